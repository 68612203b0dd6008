/*
 * Runs the program's command-line services and its library entry points, each stopping at the
 * licence check with code 7. Each test builds a Home in the JUnit temporary folder. It runs the
 * program through Home.exec, with optional environment variables and standard input, and asserts
 * on the exit code, stdout, stderr and the log or reply files written. The library test calls
 * MimbExecutable.executeRequest directly and reads the events collected in home.log.
 */
package MITI.mimb.executable;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import MITI.messages.Mimb.MIMB;
import MITI.messages.Mimb.MMGR;
import MITI.mimb.executable.oem.OEM;
import MITI.mimb.executable.oem.OEMCode;
import MITI.mimb.executable.requests.Request;
import MITI.mimb.message.mimb.request.MimbRequest;
import MITI.util.log.MIRLogger;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Command-line services (log and reply files, standard input, PID) and the library calls.
 */
class ServicesTest {
  /**
   * This request needs no bridge, so from standard input or from a request file it still reaches
   * the licence error.
   */
  static final String LIST = "<GetBridgeListRequest direction=\"IMPORT\"/>";
  static final String LICENCE = MMGR.MANAGER_LICENSE_UNSPECIFIED.getText();

  @TempDir
  File temp;

  @Test
  void logReplyStdinAndPidFromTheCommandLine() throws Exception {
    Home home = new Home(temp);
    File log = new File(temp, "log.txt");
    // The log is pre-filled so the test can tell that -l alone overwrites it: the log must then
    // start with the PID line, not with "old".
    Files.writeString(log.toPath(), "old\n");
    // a plain log file, overwritten; the caller id of an OEM code that still reads the licence
    Home.Result plain = home.exec(Map.of("MITI_OEM_CALLER_ID", OEM.getOemToken(OEMCode.MIMB_WEB)),
        null, "-X", "-i", "list", "-l", log.getPath());
    assertEquals(7, plain.code, plain.err);
    // The program first prints PID=<n> on stdout. lookingAt anchors at the start, and the captured
    // number builds the expected first log line.
    Matcher pid = Pattern.compile("PID=(\\d+)\n").matcher(plain.out);
    assertTrue(pid.lookingAt(), plain.out);
    String text = Files.readString(log.toPath());
    assertTrue(text.startsWith("INFO: " + MIMB.MSG_PID.getMessage(pid.group(1)) + "\n"), text);
    assertTrue(text.contains("INFO: " + MIMB.OEM_CODE.getMessage("MIMB_WEB")), text);
    // With -l, the licence error goes to the log file and not to stderr.
    assertTrue(text.contains("ERROR: " + LICENCE), text);
    assertFalse(plain.err.contains(LICENCE), plain.err);

    // the request from standard input, XML log lines on stderr, the response in the reply file
    File reply = new File(temp, "reply.xml");
    // With -r stdin the request is read from standard input, and nothing is printed on stdout.
    Home.Result stdin = home.exec(Map.of(), LIST, "-r", "stdin", "-y", reply.getPath());
    assertEquals(7, stdin.code, stdin.err);
    assertEquals("", stdin.out);
    // Severity 1 is the XML form of the ERROR line. The same element must appear on stderr and in
    // the reply file.
    String error = "<LogEvent severity=\"1\">" + LICENCE + "</LogEvent>";
    assertTrue(stdin.err.contains(error), stdin.err);
    String xml = Files.readString(reply.toPath());
    assertTrue(xml.contains("errorCode=\"7\"") && xml.contains(error), xml);

    // with -r and -y the log file is appended to, in XML; -y stdout prints the response
    Files.writeString(reply.toPath(), LIST);
    // The reply file now holds LIST and serves as the request file. The log was plain text, so the
    // appended XML event must follow a newline.
    Home.Result append = home.exec("-r", reply.getPath(), "-l", log.getPath(), "-y", "stdout");
    assertEquals(7, append.code, append.err);
    assertTrue(append.out.contains("errorCode=\"7\""), append.out);
    text = Files.readString(log.toPath());
    assertTrue(text.startsWith("INFO: ") && text.contains("\n" + error), text);
  }

  @Test
  void libraryCallsAnswerWithTheLicenceError() throws Exception {
    Home home = new Home(temp);
    Request request = Request.decodeXmlRequest(Home.xml(LIST));
    // home.log collects the events in memory and home.logText renders them. Without a caller id,
    // the OEM code logged is NOT_OEM.
    String code = MimbExecutable.executeRequest(request, MIRLogger.init(null, home.log, null), home.dir)
        .toXmlString(List.of());
    assertTrue(code.contains("errorCode=\"7\""), code);
    assertTrue(home.logText().endsWith(MIMB.OEM_CODE.getMessage("NOT_OEM") + "\n" + LICENCE), home.logText());

    // Events are cleared between calls so that each endsWith check sees only the events of that
    // call.
    home.log.getEvents().clear();
    code = MimbExecutable.executeRequest(request, MIRLogger.init(null, home.log, null), home.dir,
        OEMCode.MIMB_WEB.getCallerId()).toXmlString(List.of());
    assertTrue(code.contains("errorCode=\"7\""), code);
    assertTrue(home.logText().endsWith(MIMB.OEM_CODE.getMessage("MIMB_WEB") + "\n" + LICENCE), home.logText());

    home.log.getEvents().clear();
    // The driver format answers with an errorCode element instead of an attribute. With an empty
    // caller id, the log still ends with the licence text.
    code = MimbExecutable.executeRequest(MimbRequest.fromXml(Home.xml("<GetBridgeListRequest format=\"driver\"/>")),
        MIRLogger.init(null, home.log, null), home.dir, "").toXml();
    assertTrue(code.contains("<errorCode>7</errorCode>"), code);
    assertTrue(home.logText().endsWith(LICENCE), home.logText());
  }

  @Test
  void filesThatCannotBeOpenedAndBadInput() throws Exception {
    Home home = new Home(temp);
    // This path lies under a regular file, so a file can't be created there.
    String bad = new File(home.dir, "conf/ModelBridgeList.xml/x").getPath();
    Home.Result log = home.exec("-i", "list", "-l", bad);
    // A log or reply file that can't be opened is a usage error: code 2 and a fixed line on
    // stdout.
    assertEquals(2, log.code, log.err);
    assertEquals("Failed with usage error (2)\n", log.out);
    assertTrue(log.err.contains(MIMB.TOOL_CANNOT_OPEN_LOG_FILE.getMessage(bad)), log.err);

    Home.Result reply = home.exec("-i", "list", "-y", bad);
    assertEquals(2, reply.code, reply.err);
    assertEquals("Failed with usage error (2)\n", reply.out);
    assertTrue(reply.err.contains(MIMB.TOOL_CANNOT_OPEN_REPLY_FILE.getMessage(bad)), reply.err);

    File request = new File(temp, "request.xml");
    Files.writeString(request.toPath(), "<GetBridgeListRequest");
    // Truncated XML fails with code 1, and the licence text never shows.
    Home.Result parse = home.exec("-r", request.getPath());
    assertEquals(1, parse.code, parse.err);
    assertFalse(parse.err.contains(LICENCE), parse.err);

    // A non-numeric -c value gives code 1, the usage text on stdout and the bad value on stderr.
    Home.Result number = home.exec("-c", "abc", "-i", "list");
    assertEquals(1, number.code);
    assertTrue(number.out.contains("-c, --consistency"), number.out);
    assertTrue(number.err.contains("abc"), number.err);
  }
}
