/*
 * Tests running bridges end to end: XML RunMimbExtendedRequest through MimbExeRequestHandler,
 * driver requests through DriverRequestHandler, and typed command-line options in a child JVM
 * started by Home.exec. Home.run gives the import a fresh work folder and passes that folder and
 * the import's Miscellaneous parameters on to the export, stopping at the first action that fails.
 * Because of this, an import failure means the export never runs. The helpers bridge and
 * driverBridge build request elements from name and value pairs, and file writes fixtures under
 * the test's temporary folder.
 */
package MITI.mimb.executable;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import MITI.mimb.executable.MimbExecutable.MIMBReturnCode;
import MITI.mimb.executable.handler.DriverRequestHandler;
import MITI.mimb.executable.handler.MimbExeRequestHandler;
import MITI.mimb.executable.oem.OEMCode;
import MITI.mimb.executable.requests.Request;
import MITI.mimb.message.mimb.request.MimbRequest;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Running bridges on a model: an import then an export, or an import alone, from an XML request,
 * a driver request and the typed options.
 */
class RunTest {
  @TempDir
  File temp;

  @Test
  void runsImportAndExportFromXmlRequest() throws Exception {
    Home home = new Home(temp);
    File in = file("in.xml", "<Model name=\"a\">\n  <Class/>\n</Model>\n");
    File out = new File(temp, "out.xml");
    MimbExeRequestHandler handler = run(home, "validationLevel=\"ADVANCED\" logLevel=\"5\" resetCache=\"CLEAN_ALL\"",
        bridge("Import", "MetaIntegrationXml", "", "File", in.getPath())
        + bridge("Export", "MetaIntegrationXml", "", "File", out.getPath()));

    // The import followed by an export through the same XML bridge must reproduce the input file
    // byte for byte.
    assertEquals(MIMBReturnCode.SUCCESS, handler.getReturnCode());
    assertEquals(Files.readString(in.toPath()), Files.readString(out.toPath()));
    assertTrue(handler.getResponseText().contains("<RunMimbResponse"), handler.getResponseText());
    String log = home.logText();
    // Each parameter is logged as its display name, its id in brackets and its value, for both
    // import and export.
    for (String line : new String[] {"Setting the MIMB log level to 5", "Import tool: ",
        "Import bridge: 'MetaIntegrationXml'", "Model file (File) = " + in.getPath(),
        "Import completed successfully", "Export tool: ", "Export bridge: 'MetaIntegrationXml'",
        "Model file (File) = " + out.getPath(), "Export completed successfully"}) {
      assertTrue(log.contains(line), line + " in\n" + log);
    }
  }

  @Test
  void runsMultiModelFoldersFromDriverRequest() throws Exception {
    Home home = new Home(temp);
    File from = new File(temp, "from");
    file("from/a.xml", "<Model name=\"a\"/>");
    file("from/b.xml", "<Model name=\"b\"/>");
    file("from/notes.txt", "not a model");
    // Two passes: an empty Model option exports every model of the folder, while "b.xml" selects
    // one. The target folders are "to" and "tob.xml".
    for (String model : new String[] {"", "b.xml"}) {
      File to = new File(temp, "to" + model);
      DriverRequestHandler handler = home.run(new DriverRequestHandler(home.env(OEMCode.NOT_OEM),
          MimbRequest.fromXml(Home.xml("<RunMimbExtendedRequest format=\"driver\"><logLevel>3</logLevel>"
              + driverBridge("import", "IMPORT", "Directory", from.getPath(), "Model", model)
              + driverBridge("export", "EXPORT", "Directory", to.getPath())
              + "<validationLevel>NONE</validationLevel></RunMimbExtendedRequest>"))));

      assertEquals(MIMBReturnCode.SUCCESS, handler.getReturnCode(), home.logText());
      String[] names = to.list();
      Arrays.sort(names);
      // notes.txt is never expected in the target, because only the models and the generated
      // multimodel.xml are written.
      assertArrayEquals(model.isEmpty() ? new String[] {"a.xml", "b.xml", "multimodel.xml"}
          : new String[] {"b.xml", "multimodel.xml"}, names);
      assertTrue(Files.readString(new File(to, "multimodel.xml").toPath()).contains("\"b.xml\""));
    }
  }

  @Test
  void typedOptionsBecomeTheRequestAndStopAtTheLicenceCheck() throws Exception {
    Home home = new Home(temp);
    File conversation = new File(temp, "conversation");
    conversation.mkdir();
    // Pointing the conversation directory into the temporary folder lets the test read the request
    // the child JVM built from its options.
    Files.writeString(new File(home.dir, "conf/conf.properties").toPath(),
        "ModelBridgeXmlConversationDirectory=" + conversation.getPath());

    Home.Result result = home.exec("-i", "MetaIntegrationXml", "-f", "in.xml", "-o", " Miscellaneous = -x a=b",
        "-e", "MetaIntegrationMultiModelXml", "-t", "out", "-p", "Miscellaneous=", "-c", "2");
    // Exit code 7 and the licence message show that the options were turned into a full request
    // before the run stopped.
    assertEquals(7, result.code, result.err);
    assertTrue(result.err.contains("No valid license allows this request."), result.err);
    File[] requests = conversation.listFiles((dir, name) -> name.startsWith("RunMimbExtendedRequest_1_"));
    assertEquals(1, requests.length);
    // The regex strips every parameter value, so the checks below compare only element order and
    // parameter ids.
    String request = Files.readString(requests[0].toPath()).replaceAll(">[^<]*</BridgeParameter>", "/>");
    assertTrue(request.contains(" validationLevel=\"ADVANCED\""), request);
    // -f and -t both become a File/Directory parameter, and the -o text with spaces around the
    // name still lands on Miscellaneous.
    assertTrue(request.contains("<Import bridgeIdentifier=\"MetaIntegrationXml\" disableLog=\"false\">"
        + "<BridgeParameter bridgeParameterIdentifier=\"File/Directory\"/>"
        + "<BridgeParameter bridgeParameterIdentifier=\"Miscellaneous\"/></Import>"), request);
    assertTrue(request.contains("<Export bridgeIdentifier=\"MetaIntegrationMultiModelXml\" disableLog=\"false\">"
        + "<BridgeParameter bridgeParameterIdentifier=\"File/Directory\"/>"
        + "<BridgeParameter bridgeParameterIdentifier=\"Miscellaneous\"/></Export>"), request);

    Home.Result noEquals = home.exec("-i", "MetaIntegrationXml", "-f", "in.xml", "-o", "Miscellaneous");
    // An -o value without "=" ends with exit code 1, and the option text appears on standard
    // error.
    assertEquals(1, noEquals.code, noEquals.err);
    assertTrue(noEquals.err.contains("Miscellaneous"), noEquals.err);
  }

  @Test
  void mandatoryAndMissingFilesStopTheRun() throws Exception {
    Home home = new Home(temp);
    File in = file("in.xml", "<Model/>");
    String export = bridge("Export", "MetaIntegrationXml", "", "File", new File(temp, "out.xml").getPath());

    MimbExeRequestHandler noFile = run(home, "", bridge("Import", "MetaIntegrationXml", "", "Miscellaneous", "") + export);
    // Code 3 marks an import failure: here the mandatory File parameter is absent, since only
    // Miscellaneous was given.
    assertEquals(3, noFile.getReturnCode().getCode());
    assertTrue(home.logText().contains("Mandatory bridge parameter 'File' is not set"), home.logText());

    File missing = new File(temp, "missing.xml");
    MimbExeRequestHandler noInput = run(home, "", bridge("Import", "MetaIntegrationXml", "", "File", missing.getPath()) + export);
    assertEquals(3, noInput.getReturnCode().getCode());
    assertTrue(home.logText().contains("Required file or directory not found: " + missing.getPath()), home.logText());
    // Because the failed import stops Home.run, no export line may appear in the log.
    assertFalse(home.logText().contains("Export"), home.logText());

    File noFolder = new File(temp, "no/out.xml");
    MimbExeRequestHandler noTarget = run(home, "", bridge("Import", "MetaIntegrationXml", "", "File", in.getPath())
        + bridge("Export", "MetaIntegrationXml", "", "File", noFolder.getPath()));
    // Code 4 marks an export failure: the target's missing parent folder is reported, not the file
    // itself.
    assertEquals(4, noTarget.getReturnCode().getCode());
    assertTrue(home.logText().contains("Required file or directory not found: " + noFolder.getParent()), home.logText());
  }

  @Test
  void intermediateStepCopiesAndMovesWithoutTheBridge() throws Exception {
    Home home = new Home(temp);
    file("from/multimodel.xml", "<MultiModel/>");
    file("from/notes.txt", "not a model");
    File to = new File(temp, "to");
    // The display name "MIMB Intermediate Step" makes both steps move the folder's files directly,
    // without running the bridge.
    MimbExeRequestHandler handler = run(home, "",
        bridge("Import", "MetaIntegrationMultiModelXml", "MIMB Intermediate Step", "Directory", new File(temp, "from").getPath())
        + bridge("Export", "MetaIntegrationMultiModelXml", "MIMB Intermediate Step", "Directory", to.getPath()));

    assertEquals(MIMBReturnCode.SUCCESS, handler.getReturnCode(), home.logText());
    assertEquals("not a model", Files.readString(new File(to, "notes.txt").toPath()));
    assertEquals("<MultiModel/>", Files.readString(new File(to, "multimodel.xml").toPath()));
    // No work folder is left in home after the run, and non-model files such as notes.txt arrive
    // too.
    assertEquals(0, home.dir.list((dir, name) -> name.startsWith("work")).length);
    assertFalse(home.logText().contains("completed successfully"), home.logText());
  }

  @Test
  void miscellaneousIsCheckedMaskedAndPassedOn() throws Exception {
    Home home = new Home(temp);
    File in = file("in.xml", "<Model/>");
    File backup = new File(temp, "backup");
    File exportBackup = new File(temp, "exportBackup");
    MimbExeRequestHandler handler = run(home, "",
        bridge("Import", "MetaIntegrationXml", "", "File", in.getPath(), "Foo", "bar", "Miscellaneous",
            "-backup " + backup.getPath() + " -java.memory 2G -x password=secret stray")
        + bridge("Export", "MetaIntegrationXml", "", "File", new File(temp, "out.xml").getPath(),
            "Miscellaneous", "-backup.only " + exportBackup.getPath()));

    assertEquals(MIMBReturnCode.SUCCESS, handler.getReturnCode(), home.logText());
    assertTrue(new File(backup, "in.xml").isFile());
    assertEquals("<Model/>", Files.readString(new File(exportBackup, "out.xml").toPath()));
    String log = home.logText();
    // Foo is unknown and is logged as invalid. -x is refused by this bridge, "stray" is reported
    // as not understood, and the password value is masked in the logged parameter.
    for (String line : new String[] {"Invalid bridge parameter (Foo)",
        "The Miscellaneous option -x is not supported by this bridge.",
        "The following text was not understood in the Miscellaneous option: stray.",
        "Miscellaneous = -backup " + backup.getPath() + " -java.memory 2G -x password=****** stray",
        "Miscellaneous = -backup.only " + exportBackup.getPath() + " -java.memory 2G\n"}) {
      assertTrue(log.contains(line), line + " in\n" + log);
    }
    // The secret must appear nowhere, and -backup.only must not be reported as an unsupported
    // option.
    assertFalse(log.contains("secret") || log.contains("option -backup.only"), log);
  }

  /** Runs an XML RunMimbExtendedRequest past the licence check. */
  private static MimbExeRequestHandler run(Home home, String attributes, String runs) throws Exception {
    // Every run uses NOT_OEM, and any attributes are placed verbatim on the root element.
    return home.run(new MimbExeRequestHandler(home.env(OEMCode.NOT_OEM), Request.decodeXmlRequest(
        Home.xml("<RunMimbExtendedRequest " + attributes + ">" + runs + "</RunMimbExtendedRequest>"))));
  }

  /** An Import or Export element of an XML request, with parameter names and values in pairs. */
  private static String bridge(String tag, String id, String displayName, String... parameters) {
    // Parameters must come in pairs, or parameters[i + 1] goes out of bounds. Values are inserted
    // as raw text, so they must not contain XML markup characters.
    StringBuilder xml = new StringBuilder("<" + tag + " bridgeIdentifier=\"" + id
        + "\" bridgeDisplayName=\"" + displayName + "\">");
    for (int i = 0; i < parameters.length; i += 2) {
      xml.append("<BridgeParameter bridgeParameterIdentifier=\"" + parameters[i] + "\">" + parameters[i + 1]
          + "</BridgeParameter>");
    }
    return xml.append("</" + tag + ">").toString();
  }

  /** The multi-model bridge config of a driver request, with option names and values in pairs. */
  private static String driverBridge(String side, String direction, String... options) {
    // side is "import" or "export", giving importBridge or exportBridge, and the bridge is always
    // the multi-model folder bridge.
    StringBuilder xml = new StringBuilder("<" + side + "Bridge><bridgeId><id>MetaIntegrationMultiModelXml</id>"
        + "<direction>" + direction + "</direction></bridgeId>");
    for (int i = 0; i < options.length; i += 2) {
      xml.append("<bridgeOption><name>" + options[i] + "</name><value>" + options[i + 1] + "</value></bridgeOption>");
    }
    return xml.append("</" + side + "Bridge>").toString();
  }

  /** Writes a file under the temporary folder. */
  private File file(String path, String content) throws Exception {
    File file = new File(temp, path);
    // Creating the parent folders lets fixtures use nested paths such as from/a.xml.
    file.getParentFile().mkdirs();
    Files.writeString(file.toPath(), content);
    return file;
  }
}
