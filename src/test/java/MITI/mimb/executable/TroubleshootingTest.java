/*
 * Checks the troubleshooting package zip, the conversation files, the shutdown file and the driver
 * download, mostly through Home.exec runs that stop at the licence check. read lists a zip's
 * entries and can append one entry's text. conversation writes conf.properties naming the
 * conversation folder. packageOfABridgeRun drives a MimbExeRequestHandler by hand with a package
 * set on the env. The shutdown test starts MimbExecutable in a separate java process.
 */
package MITI.mimb.executable;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import MITI.bridges.mimb.MIRSetup;
import MITI.messages.MIRModelBridge.MBCM;
import MITI.messages.Mimb.MIMB;
import MITI.messages.Mimb.MMGR;
import MITI.mimb.executable.actions.Action;
import MITI.mimb.executable.actions.BridgeAction;
import MITI.mimb.executable.debug.Conversation;
import MITI.mimb.executable.debug.TroubleshootingPackage;
import MITI.mimb.executable.handler.MimbExeRequestHandler;
import MITI.mimb.executable.oem.OEMCode;
import MITI.mimb.executable.requests.Request;
import MITI.util.VersionInfo;
import MITI.util.log.MIRLogger;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Troubleshooting package, conversation files, shutdown file and driver download.
 */
class TroubleshootingTest {
  /**
   * This is the version of the jar that holds MimbExecutable, and it goes into every package and
   * patch zip name.
   */
  static final String VERSION = VersionInfo.loadMitiJar(MimbExecutable.class).getVersionString();

  @TempDir
  File temp;

  /** @return the entry names of a zip, and the text of the entry named, if any, last */
  static List<String> read(final File file, final String text) throws Exception {
    // Names come in the zip's order. When text is given, that entry's content is appended last, so
    // callers index past the names.
    try (ZipFile zip = new ZipFile(file)) {
      List<String> names = zip.stream().map(ZipEntry::getName).collect(Collectors.toList());
      if (text != null) {
        names.add(new String(zip.getInputStream(zip.getEntry(text)).readAllBytes(), "UTF-8"));
      }
      return names;
    }
  }

  /** Writes conf/conf.properties naming a conversation folder. */
  static void conversation(final Home home, final File dir) throws Exception {
    // This overwrites the home's conf.properties so that it holds only this key.
    Files.writeString(Paths.get(home.dir.getPath(), "conf", "conf.properties"),
        "ModelBridgeXmlConversationDirectory=" + dir.getPath());
  }

  @Test
  void packageAndConversationFilesOfARequest() throws Exception {
    Home home = new Home(temp);
    File ts = new File(temp, "ts");
    File tmp = new File(temp, "tmp");
    File conv = new File(temp, "conv");
    tmp.mkdirs();
    conv.mkdirs();
    conversation(home, conv);
    // java.io.tmpdir is set to a private folder through JAVA_TOOL_OPTIONS, so the test can check
    // that the package leaves nothing there.
    Home.Result run = home.exec(Map.of("JAVA_TOOL_OPTIONS", "-Djava.io.tmpdir=" + tmp),
        "<GetBridgeListRequest/>", "-ts", ts.getPath(), "-r", "stdin");
    assertEquals(7, run.code, run.err);
    assertTrue(run.out.contains("errorCode=\"7\""), run.out);
    String[] zips = ts.list();
    assertEquals(1, zips.length);
    // With no bridge run, the name has only the version, eight date digits and six time digits.
    assertTrue(zips[0].matches("MIMB-" + Pattern.quote(VERSION) + "-\\d{8}-\\d{6}\\.zip"), zips[0]);
    List<String> zip = read(new File(ts, zips[0]), "log.txt");
    // request, response and log are the first three entries, and the appended log text carries the
    // DEBUG MAC address line.
    assertEquals(List.of("request.xml", "response.xml", "log.txt"), zip.subList(0, 3));
    assertTrue(zip.get(3).contains("DEBUG: " + MIMB.DBG_MAC_ADDRESS.getMessage("")), zip.get(3));
    assertEquals(0, tmp.list().length);

    String[] files = conv.list();
    Arrays.sort(files);
    assertEquals(2, files.length);
    // Names are the message type, then _1_ and a number. Sorted, the ErrorResponse comes before
    // the request.
    assertTrue(files[0].matches("ErrorResponse_1_\\d+\\.xml"), files[0]);
    assertTrue(files[1].matches("GetBridgeListRequest_1_\\d+\\.xml"), files[1]);
  }

  @Test
  void packageOfABridgeRun() throws Exception {
    Home home = new Home(temp);
    File ts = new File(temp, "ts");
    ts.mkdirs();
    File in = new File(temp, "in.xml");
    Files.writeString(in.toPath(), "<Model/>");
    String run = "<RunMimbExtendedRequest><Import bridgeIdentifier=\"MetaIntegrationXml\">"
        + "<BridgeParameter bridgeParameterIdentifier=\"File\">" + in + "</BridgeParameter></Import>"
        + "<Export bridgeIdentifier=\"MetaIntegrationXml\"><BridgeParameter bridgeParameterIdentifier=\"File\">"
        + new File(temp, "out.xml") + "</BridgeParameter></Export></RunMimbExtendedRequest>";
    // temp/tmp is the package's working folder, and it must be gone once close has run.
    TroubleshootingPackage pack = new TroubleshootingPackage(ts, new File(temp, "tmp"));
    MimbEnv env = new MimbEnv(MIRSetup.loadSetup(home.dir),
        MIRLogger.init(null, home.log, pack.getLogHandler()), OEMCode.NOT_OEM);
    env.setTroubleshootingPackage(pack);
    MimbExeRequestHandler handler = new MimbExeRequestHandler(env, Request.decodeXmlRequest(Home.xml(run)));
    // the action loop of MimbExecutable past the licence check, with a package set
    for (Action action : handler.generateActions()) {
      // The cast holds for this request's import and export actions. Each bridge id goes into the
      // zip name, and each model goes into the xmi folder.
      pack.addBridgeId(((BridgeAction) action).getBridgeId());
      action.setDirectory(pack.getXmiFolder());
      assertTrue(action.execute(), home.logText());
    }
    // The conversation is written and the package closed only after all actions, so the zip holds
    // the request, response and gathered files.
    Conversation.write(env, handler);
    pack.close();
    assertEquals(0, handler.getReturnCode().getCode(), home.logText());
    String[] zips = ts.list();
    assertTrue(zips[0].matches("MIMB-" + Pattern.quote(VERSION)
        + "-MetaIntegrationXml-MetaIntegrationXml-\\d{8}-\\d{6}\\.zip"), zips[0]);
    List<String> zip = read(new File(ts, zips[0]), "request.xml");
    // The input and output files are copied under import/ and export/ beside xmi/model.xml. The
    // seventh element is the text of request.xml.
    assertEquals(List.of("request.xml", "response.xml", "log.txt", "xmi/model.xml", "import/in.xml",
        "export/out.xml"), zip.subList(0, 6));
    assertTrue(zip.get(6).contains("RunMimbExtendedRequest"), zip.get(6));
    assertFalse(new File(temp, "tmp").exists());
  }

  @Test
  void shutdownFileEndsTheProcess() throws Exception {
    Home home = new Home(temp);
    File stop = new File(temp, "stop");
    // A separate JVM on the test classpath is used, since the shutdown file ends the process
    // itself. Its output is discarded.
    ProcessBuilder builder = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "java")
        .toString(), "-cp", System.getProperty("java.class.path"), MimbExecutable.class.getName(),
        "-r", "stdin", "-s", stop.getPath()).redirectOutput(ProcessBuilder.Redirect.DISCARD)
        .redirectError(ProcessBuilder.Redirect.DISCARD);
    builder.environment().put("MIMB_HOME", home.dir.getPath());
    Process process = builder.start();
    try {
      // it waits for the request on standard input, which stays open
      assertFalse(process.waitFor(2, TimeUnit.SECONDS));
      // Creating the -s file must end the waiting process within 20 seconds. destroyForcibly in
      // finally stops it if either assertion fails.
      stop.createNewFile();
      assertTrue(process.waitFor(20, TimeUnit.SECONDS));
    } finally {
      process.destroyForcibly();
    }
  }

  @Test
  void driverDownloadMakesThePatchZip() throws Exception {
    Home home = new Home(temp);
    // This empty pom sits under the download folder, so -d records it in pom.db and packs it into
    // the patch zip.
    File pom = new File(home.dir, "data/download/MIMB/org/acme/lib/2.1/lib-2.1.pom");
    pom.getParentFile().mkdirs();
    pom.createNewFile();
    Home.Result all = home.exec("-d");
    assertEquals(0, all.code, all.err);
    assertFalse(all.err.contains(MMGR.MANAGER_LICENSE_UNSPECIFIED.getText()), all.err);
    // only the import of MetaIntegrationXml enables driver live download in the catalogue
    String download = MBCM.MSG_MAVEN_DOWNLOADING_FILE.getMessage("drivers for ");
    // Splitting on the message yields one more part than there are occurrences, so exactly one
    // download line is expected.
    assertEquals(1, all.err.split(download).length - 1, all.err);
    assertTrue(all.err.contains(download + "MetaIntegrationXml"), all.err);
    assertEquals("org.acme:lib:2.1=org/acme/lib/2.1/lib-2.1.pom\n",
        Files.readString(new File(home.dir, "data/download/MIMB/pom.db").toPath()));
    // The name has the version without dots and today's date as yyyyMMdd, under the home folder.
    File zip = new File(home.dir, "MIMB-ThirdParty-Patch-" + VERSION.replace(".", "") + "-"
        + new SimpleDateFormat("yyyyMMdd").format(new Date()) + ".zip");
    assertTrue(all.err.contains(MIMB.TOOL_DOWNLOADED_DRIVERS.getMessage(zip.getAbsolutePath())), all.err);
    List<String> names = read(zip, null);
    names.sort(null);
    assertEquals(List.of("data/download/MIMB/org/acme/lib/2.1/lib-2.1.pom", "data/download/MIMB/pom.db"), names);

    // -i with a bridge id limits the download to that bridge.
    Home.Result one = home.exec("-d", "-i", "MetaIntegrationXml");
    assertEquals(0, one.code, one.err);
    assertTrue(one.err.contains(download + "MetaIntegrationXml"), one.err);
  }

  @Test
  void missingFoldersTurnTheFilesOff() throws Exception {
    Home home = new Home(temp);
    File conv = new File(temp, "conv");
    conversation(home, conv);
    // the troubleshooting folder can't be made under a file
    File ts = new File(home.dir, "conf/ModelBridgeList.xml/ts");
    File tmp = new File(temp, "tmp");
    tmp.mkdirs();
    // The run still reaches the licence error even though the package folder can't be made.
    Home.Result run = home.exec(Map.of("JAVA_TOOL_OPTIONS", "-Djava.io.tmpdir=" + tmp), null,
        "-ts", ts.getPath(), "-i", "list");
    assertEquals(7, run.code, run.err);
    assertTrue(run.err.contains(MMGR.MANAGER_LICENSE_UNSPECIFIED.getText()), run.err);
    // no package: nothing is written into a temporary folder
    try (Stream<Path> paths = Files.walk(tmp.toPath())) {
      // Files.walk descends into subfolders, so no regular file may exist anywhere under tmp.
      assertTrue(paths.noneMatch(Files::isRegularFile));
    }
    // Besides home, tmp and the two output files, nothing is created in temp: neither conv nor a
    // package folder.
    assertArrayEquals(new String[] { "home", "stderr.txt", "stdout.txt", "tmp" },
        Arrays.stream(temp.list()).sorted().toArray());
  }
}
