/*
 * Runs test, browse and generic operation requests through the handlers the program uses, in both
 * the request file form and the driver form. It checks return codes, log messages and written
 * files. Each test gets a fresh Home, two small models in temp/in and an output folder temp/out.
 * run chooses the handler from the request text, while bridge, operation and driverOperation build
 * that text. TestBridge, swapped in through bridge.properties, records each generic operation's
 * options object for the class checks.
 */
package MITI.mimb.executable;

import static MITI.mimb.executable.MimbExecutable.MIMBReturnCode.ERROR_BROWSE;
import static MITI.mimb.executable.MimbExecutable.MIMBReturnCode.ERROR_IMPORT;
import static MITI.mimb.executable.MimbExecutable.MIMBReturnCode.ERROR_TEST;
import static MITI.mimb.executable.MimbExecutable.MIMBReturnCode.SUCCESS;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import MITI.bridges.javabridgeinterface.AccessHistoryOptions;
import MITI.bridges.javabridgeinterface.DataQualityOptions;
import MITI.bridges.javabridgeinterface.MimbGenericKeyValueOptions;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.messages.Mimb.MIMB;
import MITI.mimb.executable.MimbExecutable.MIMBReturnCode;
import MITI.mimb.executable.handler.DriverRequestHandler;
import MITI.mimb.executable.handler.MimbExeRequestHandler;
import MITI.mimb.executable.oem.OEMCode;
import MITI.mimb.executable.requests.Request;
import MITI.mimb.message.mimb.request.MimbRequest;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Testing a bridge's settings, browsing a repository parameter and running a generic operation,
 * from a request file and from the driver format, run behind the licence check.
 */
class TestBrowseOperationTest {
  @TempDir
  File temp;
  /**
   * A new Home is made in each test's own temp folder, so a bridge.properties written by one test
   * doesn't reach the others.
   */
  Home home;
  /** Two model files of our own, and a folder for the output. */
  String in;
  String out;

  @BeforeEach
  void setUp() throws Exception {
    home = new Home(temp);
    File models = new File(temp, "in");
    models.mkdirs();
    // m1 holds 1 Model, 2 Class and 1 Attribute, and m2 holds 1 Model and 1 Class. The CSV counts
    // below are built from these.
    Files.writeString(new File(models, "m1.xml").toPath(), "<Model><Class/><Class/><Attribute/></Model>");
    Files.writeString(new File(models, "m2.xml").toPath(), "<Model><Class/></Model>");
    in = models.getPath();
    File output = new File(temp, "out");
    output.mkdir();
    out = output.getPath();
  }

  /** Runs a request file (or, with format="driver", a driver request) as the program does. */
  private MIMBReturnCode run(String xml) throws Exception {
    MimbEnv env = home.env(OEMCode.NOT_OEM);
    // A substring test on format="driver" chooses the parser and handler. Only the return code of
    // home.run is kept.
    return home.run(xml.contains("format=\"driver\"")
        ? new DriverRequestHandler(env, MimbRequest.fromXml(Home.xml(xml)))
        : new MimbExeRequestHandler(env, Request.decodeXmlRequest(Home.xml(xml)))).getReturnCode();
  }

  /** A bridge of the driver format: id, direction and one option. */
  private static String bridge(String tag, String id, String direction, String option, String value) {
    // The tag is "bridge" for test and browse requests and "importBridge" for generic operations.
    // Only one bridgeOption is written.
    return "<" + tag + "><bridgeId><id>" + id + "</id><direction>" + direction + "</direction></bridgeId>"
        + "<bridgeDisplayName/><bridgeOption><name>" + option + "</name><value>" + value
        + "</value></bridgeOption></" + tag + ">";
  }

  private String read(String name) throws Exception {
    return Files.readString(new File(out, name).toPath());
  }

  @Test
  void testsTheSettingsOfABridge() throws Exception {
    // A TestRequest on an existing file succeeds. The driver form checks the export side with an
    // existing output folder.
    assertEquals(SUCCESS, run("<TestRequest bridgeIdentifier=\"MetaIntegrationXml\" direction=\"IMPORT\">"
        + "<BridgeParameter bridgeParameterIdentifier=\"File\">" + in + "/m1.xml</BridgeParameter></TestRequest>"));
    assertEquals(SUCCESS, run("<TestRequest format=\"driver\">"
        + bridge("bridge", "MetaIntegrationMultiModelXml", "EXPORT", "Directory", out) + "</TestRequest>"));
  }

  @Test
  void browsesTheModelsOfAFolder() throws Exception {
    assertEquals(SUCCESS, run("<BrowseRequest bridgeIdentifier=\"MetaIntegrationMultiModelXml\" direction="
        + "\"IMPORT\" browseParameterIdentifier=\"Model\" browseFile=\"" + out + "/models.txt\">"
        + "<BridgeParameter bridgeParameterIdentifier=\"Directory\">" + in + "</BridgeParameter></BrowseRequest>"));
    // Browsing the Model parameter writes one model file name per line.
    assertEquals("m1.xml\nm2.xml\n", read("models.txt"));
    assertEquals(SUCCESS, run("<BrowseRequest format=\"driver\">"
        + bridge("bridge", "MetaIntegrationMultiModelXml", "IMPORT", "Directory", in)
        + "<browseParameterIdentifier>Model</browseParameterIdentifier><browseFile>" + out
        + "/driver.txt</browseFile></BrowseRequest>"));
    assertEquals("m1.xml\nm2.xml\n", read("driver.txt"));
  }

  /** A request file running a generic operation after the import of m1.xml. */
  private String operation(String tag, String name, String options) {
    // The import of m1.xml comes first, then the GenericOperation writing under out. Options go
    // inside as Option elements.
    return "<" + tag + "><Import bridgeIdentifier=\"MetaIntegrationXml\"><BridgeParameter bridgeParameterIdentifier="
        + "\"File\">" + in + "/m1.xml</BridgeParameter></Import><GenericOperation name=\"" + name + "\" path=\""
        + out + "\">" + options + "</GenericOperation></" + tag + ">";
  }

  /** A driver request running a generic operation after an import. */
  private String driverOperation(String id, String option, String value, String name) {
    return "<RunMimbGenericOperationRequest format=\"driver\">" + bridge("importBridge", id, "IMPORT", option, value)
        + "<genericOperationName>" + name + "</genericOperationName><genericOperationOptions><entry><key>a</key>"
        + "<value>b</value></entry></genericOperationOptions><genericOperationOutputPath>" + out
        + "</genericOperationOutputPath></RunMimbGenericOperationRequest>";
  }

  @Test
  void runsAGenericOperation() throws Exception {
    String options = "<Option name=\"k\">v</Option>";
    // Counts.csv holds m1's element counts followed by each option as key,value. DataQuality with
    // no options holds only the counts.
    assertEquals(SUCCESS, run(operation("RunMimbGenericOperationRequest", "Counts", options)));
    assertEquals("Model,1\nClass,2\nAttribute,1\nk,v\n", read("Counts.csv"));
    assertEquals(SUCCESS, run(operation("DataQualityRequest", "DataQuality", "")));
    assertEquals("Model,1\nClass,2\nAttribute,1\n", read("DataQuality.csv"));
    // The multi-model import adds up both files: Model 1+1=2, Class 2+1=3, Attribute 1+0=1, then
    // the driver option a,b.
    assertEquals(SUCCESS, run(driverOperation("MetaIntegrationMultiModelXml", "Directory", in, "AccessHistory")));
    assertEquals("Model,2\nClass,3\nAttribute,1\na,b\n", read("AccessHistory.csv"));
  }

  @Test
  void givesEachOperationItsOptionsClass() throws Exception {
    // The MetaIntegrationXml import is pointed at TestBridge in this home only. Its
    // runGenericOperation records the options instead of writing a file.
    Files.writeString(new File(home.dir, "java/MetaIntegrationXml/bridge.properties").toPath(),
        "import.class=" + TestBridge.class.getName() + "\n");
    // DataQuality and AccessHistory have their own options classes, and any other name, here
    // Other, gets the key-value class.
    Map<String, Class<?>> classes = Map.of("DataQuality", DataQualityOptions.class,
        "AccessHistory", AccessHistoryOptions.class, "Other", MimbGenericKeyValueOptions.class);
    for (Map.Entry<String, Class<?>> name : classes.entrySet()) {
      assertEquals(SUCCESS, run(operation("RunMimbGenericOperationRequest", name.getKey(), "")));
      assertEquals(name.getValue(), TestBridge.operation.getClass());
      assertEquals(SUCCESS, run(driverOperation("MetaIntegrationXml", "File", in + "/m1.xml", name.getKey())));
      assertEquals(name.getValue(), TestBridge.operation.getClass());
      // Only the driver request carries the entry a=b, which must reach the options object intact.
      assertEquals(Map.of("a", "b"), TestBridge.operation.getOptions());
    }
  }

  @Test
  void failsOnMissingFilesAndInvalidBrowseParameters() throws Exception {
    String missing = in + "/missing.xml";
    // A missing input file gives ERROR_TEST, and the log names the file.
    assertEquals(ERROR_TEST, run("<TestRequest bridgeIdentifier=\"MetaIntegrationXml\" direction=\"IMPORT\">"
        + "<BridgeParameter bridgeParameterIdentifier=\"File\">" + missing + "</BridgeParameter></TestRequest>"));
    assertTrue(home.logText().contains(BLIB.ERR_MISSING_REQUIRED_FILE.getMessage(missing)), home.logText());
    // For EXPORT the parent folder must exist, so the log names out/no rather than the file.
    assertEquals(ERROR_TEST, run("<TestRequest format=\"driver\">"
        + bridge("bridge", "MetaIntegrationXml", "EXPORT", "File", out + "/no/m.xml") + "</TestRequest>"));
    assertTrue(home.logText().contains(BLIB.ERR_MISSING_REQUIRED_FILE.getMessage(out + "/no")), home.logText());

    String browse = "<BrowseRequest bridgeIdentifier=\"MetaIntegrationMultiModelXml\" browseFile=\"" + out
        + "/models.txt\" browseParameterIdentifier=";
    // Directory isn't a browsable parameter. Browsing Model without Directory, or with a folder
    // that doesn't exist, also gives ERROR_BROWSE.
    assertEquals(ERROR_BROWSE, run(browse + "\"Directory\"><BridgeParameter bridgeParameterIdentifier="
        + "\"Directory\">" + in + "</BridgeParameter></BrowseRequest>"));
    assertTrue(home.logText().contains(MIMB.TOOL_INVALID_BROWSE_PARAMETER.getMessage("Directory")), home.logText());
    assertEquals(ERROR_BROWSE, run(browse + "\"Model\"/>"));
    assertTrue(home.logText().contains(MIMB.TOOL_INVALID_MANDATORY_OPTION.getMessage("Directory")), home.logText());
    assertEquals(ERROR_BROWSE, run(browse + "\"Model\"><BridgeParameter bridgeParameterIdentifier=\"Directory\">"
        + in + "/none</BridgeParameter></BrowseRequest>"));
    assertTrue(home.logText().contains(BLIB.ERR_MISSING_REQUIRED_FILE.getMessage(in + "/none")), home.logText());

    String none = out + "/none";
    // Only the operation path moves to a missing folder. The run reports ERROR_IMPORT, logs that
    // folder and doesn't create it.
    assertEquals(ERROR_IMPORT, run(operation("RunMimbGenericOperationRequest", "Profile", "").replace(out, none)));
    assertTrue(home.logText().contains(BLIB.ERR_MISSING_REQUIRED_FILE.getMessage(none)), home.logText());
    assertFalse(new File(none).exists());
  }
}
