/*
 * Tests three ways of listing bridges: typed requests through CommandLineRequestHandler, request
 * XML through MimbExeRequestHandler, and driver XML through DriverRequestHandler. Each test copies
 * the shipped home/ folder through Home, builds an environment for one OEM code and runs the
 * handler's actions with Home.run. It then checks the return code and the response text, mostly
 * with regular expressions. Some tests first edit conf/ModelBridgeList.xml or a bridge.properties
 * in the copy, and failure cases read the messages gathered through Home.logText.
 */
package MITI.mimb.executable;

import static MITI.mimb.executable.MimbExecutable.MIMBReturnCode.ERROR_EXE;
import static MITI.mimb.executable.MimbExecutable.MIMBReturnCode.SUCCESS;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import MITI.messages.Mimb.MIMB;
import MITI.mimb.executable.handler.CommandLineRequestHandler;
import MITI.mimb.executable.handler.DriverRequestHandler;
import MITI.mimb.executable.handler.MimbExeRequestHandler;
import MITI.mimb.executable.handler.RequestHandler;
import MITI.mimb.executable.oem.OEMCode;
import MITI.mimb.executable.requests.GetBridgeInformationRequest;
import MITI.mimb.executable.requests.GetBridgeListRequest;
import MITI.mimb.executable.requests.Request;
import MITI.mimb.executable.responses.BridgeInformationResponse;
import MITI.mimb.message.mimb.request.MimbRequest;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Listing the bridges, the catalogue of specifications and the information of one bridge, from
 * typed options, a request file and the driver format, run behind the licence check.
 */
class ListingTest {
  /**
   * JUnit gives each test a fresh folder, so edits made to the copied conf files never reach
   * another test.
   */
  @TempDir
  File temp;

  /** Runs a request file (or, with format="driver", a driver request) as the program does. */
  private static RequestHandler<?, ?> run(Home home, OEMCode oem, String xml) throws Exception {
    MimbEnv env = home.env(oem);
    // The choice rests on a plain substring test of the whole text, so format="driver" anywhere in
    // the request selects the driver handler and MimbRequest parsing.
    return home.run(xml.contains("format=\"driver\"")
        ? new DriverRequestHandler(env, MimbRequest.fromXml(Home.xml(xml)))
        : new MimbExeRequestHandler(env, Request.decodeXmlRequest(Home.xml(xml))));
  }

  /**
   * A default GetBridgeListRequest, with no direction set, lists one line per bridge in the form
   * id, tab, display name, newline, in catalogue order.
   */
  @Test
  void listsTheBridgesOfADirection() throws Exception {
    Home home = new Home(temp);
    // -i list, as decodeCommandLineRequest builds it
    GetBridgeListRequest typed = new GetBridgeListRequest();
    RequestHandler<?, ?> list = home.run(new CommandLineRequestHandler(home.env(OEMCode.NOT_OEM), typed));
    assertEquals(SUCCESS, list.getReturnCode());
    assertEquals("MetaIntegrationXml\tXML model file\nMetaIntegrationMultiModelXml\tXML model folder\n",
        list.getResponseText());

    String xml = run(home, OEMCode.NOT_OEM,
        "<GetBridgeListRequest direction=\"EXPORT\" withSpecification=\"true\"/>").getResponseText();
    // (?s) lets . cross line breaks, so the pattern spans the whole response, and the order of the
    // fragments also checks the order of the bridges.
    assertTrue(xml.matches("(?s).*<GetBridgeListResponse[^>]* direction=\"EXPORT\".*"
        + "bridgeIdentifier=\"MetaIntegrationXml\".*<Specification[^>]* productName=\"XML model file\".*"
        + "bridgeIdentifier=\"MetaIntegrationMultiModelXml\".*isMultiModel=\"true\".*"), xml);

    // <export>false</export> asks for the import direction, which the expected
    // <direction>IMPORT</direction> entries confirm.
    String driver = run(home, OEMCode.NOT_OEM, "<GetBridgeListRequest format=\"driver\"><export>false"
        + "</export><withSpecification>true</withSpecification></GetBridgeListRequest>").getResponseText();
    assertTrue(driver.matches("(?s).*<id>MetaIntegrationXml</id><direction>IMPORT</direction>.*"
        + "<displayName>XML model file</displayName>.*<productName>XML model file</productName>.*"
        + "<id>MetaIntegrationMultiModelXml</id>.*<multiModel>true</multiModel>.*"), driver);
  }

  @Test
  void listsTheCatalogue() throws Exception {
    Home home = new Home(temp);
    RequestHandler<?, ?> specs = run(home, OEMCode.NOT_OEM, "<GetBridgeSpecsRequest format=\"driver\"/>");
    String driver = specs.getResponseText();
    assertEquals(SUCCESS, specs.getReturnCode());
    // Splitting on a tag and subtracting one counts its occurrences: "a<x>b<x>c" splits into three
    // parts, which is two tags. Trailing empty parts are dropped, so the count is short by one
    // only if the text ends with the tag.
    assertEquals(5, driver.split("<bridgeSpecification>").length - 1, driver);
    // Five specifications, of which four are enabled; the disabled one is the ErStudio export
    // checked below.
    assertEquals(4, driver.split("</displayName><enabled>true<").length - 1, driver);
    assertTrue(driver.contains("<id>MetaIntegrationMultiModelXml</id><direction>IMPORT</direction>"
        + "</bridgeId><displayName>XML model folder</displayName><enabled>true<"), driver);
    // An empty display name may be written either as a self-closing element or as an empty pair,
    // so both forms are accepted.
    assertTrue(driver.matches("(?s).*<id>EmbarcaderoErStudioDM1</id><direction>EXPORT</direction>"
        + "</bridgeId><displayName(/>|></displayName>)<enabled>false<.*"), driver);

    // without the multi-model export in the bridge list, only its import is installed
    Path list = new File(home.dir, "conf/ModelBridgeList.xml").toPath();
    // Without DOTALL, .* stops at line ends, so this blanks only the one catalogue line that holds
    // the multi-model Export entry.
    Files.writeString(list, Files.readString(list).replaceFirst(".*MultiModelXml\" direction=\"Export.*", ""));
    String xml = run(home, OEMCode.NOT_OEM, "<GetBridgeSpecsRequest/>").getResponseText();
    // Installation is judged for each direction on its own, so removing the export entry leaves
    // the import installed.
    assertTrue(xml.contains("\"MetaIntegrationMultiModelXml\" direction=\"IMPORT\" installed=\"true\""), xml);
    assertTrue(xml.contains("\"MetaIntegrationMultiModelXml\" direction=\"EXPORT\" installed=\"false\""), xml);
    assertTrue(xml.contains("\"EmbarcaderoErStudioDM1\" direction=\"EXPORT\" installed=\"false\""), xml);
  }

  @Test
  void describesABridge() throws Exception {
    Home home = new Home(temp);
    // -i MetaIntegrationXml -f specs, as decodeCommandLineRequest builds it
    GetBridgeInformationRequest typed = new GetBridgeInformationRequest();
    typed.setBridgeId("MetaIntegrationXml");
    // The empty display name matches what the command line decoder sets when only an id is given.
    typed.setBridgeDisplayName("");
    RequestHandler<?, ?> info = home.run(new CommandLineRequestHandler(home.env(OEMCode.NOT_OEM), typed));
    assertEquals(SUCCESS, info.getReturnCode());
    String text = info.getResponseText();
    // The text layout is an [id] header, the information text, product name and version, the
    // documentation, then specification and parameter sections indented by two and four spaces.
    // Note the trailing space after the file extension.
    assertTrue(text.matches("(?s)\\[MetaIntegrationXml]\n" + MIMB.BRIDGE_INFORMATION.getText()
        + "\nXML model file 1.0\n.*" + MIMB.BRIDGE_DOCUMENTATION.getText() + "\nReads the model file\n"
        + "\\[Bridge Specification].*  productName:XML model file\n.*\\[Bridge Parameters]\n"
        + "  \\[File]\n.*    type:FILE\n    mandatory:true\n.*    openMode:READ\n    file extensions:xml \n"
        + "    default value:\n  \\[Miscellaneous]\n    .*"), text);

    String xml = run(home, OEMCode.NOT_OEM, "<GetBridgeInformationRequest bridgeIdentifier="
        + "\"MetaIntegrationMultiModelXml\" direction=\"EXPORT\"/>").getResponseText();
    assertTrue(xml.matches("(?s).*<GetBridgeInformationResponse[^>]* bridgeDisplayName=\"XML model folder\"[^>]*"
        + " description=\"" + MIMB.BRIDGE_INFORMATION.getText() + ".*<Specification[^>]* productName="
        + "\"XML model folder\".*<BridgeParameter bridgeParameterIdentifier=\"Directory\"[^>]* mandatory=\"true\""
        + "[^>]* openMode=\"WRITE\".*<BridgeParameter bridgeParameterIdentifier=\"Miscellaneous\".*"), xml);
    // The folder bridge's export lists no Model parameter, while the driver import below does, as
    // REPOSITORY_MODEL.
    assertFalse(xml.contains("\"Model\""), xml);
    // a response read back without a Specification element still prints and writes
    BridgeInformationResponse bare = new BridgeInformationResponse("UTF-8",
        Home.xml("<GetBridgeInformationResponse bridgeIdentifier=\"B\" direction=\"IMPORT\"/>"));
    StringBuilder printed = new StringBuilder();
    bare.printTo(printed);
    // With no Specification element, printing falls back to the id as the only line between the
    // header and the parameter section.
    assertEquals("[B]\nB\n[Bridge Parameters]\n", printed.toString());
    assertFalse(bare.toXmlString(java.util.List.of()).contains("Specification"));

    String driver = run(home, OEMCode.NOT_OEM, "<GetBridgeInformationRequest format=\"driver\"><bridgeId>"
        + "<id>MetaIntegrationMultiModelXml</id><direction>IMPORT</direction></bridgeId>"
        + "</GetBridgeInformationRequest>").getResponseText();
    assertTrue(driver.matches("(?s).*<description>" + MIMB.BRIDGE_INFORMATION.getText() + ".*"
        + MIMB.BRIDGE_DOCUMENTATION.getText() + ".*<bridgeParameterIdentifier>Model</bridgeParameterIdentifier>"
        + ".*<type>REPOSITORY_MODEL</type>.*"), driver);
  }

  @Test
  void oemFilterAndDisabledBridgesNarrowTheList() throws Exception {
    Home home = new Home(temp);
    GetBridgeListRequest typed = new GetBridgeListRequest();
    // An OEM code that allows none of the shipped bridges gets an empty list and still SUCCESS, so
    // an empty result is not an error.
    RequestHandler<?, ?> none = home.run(new CommandLineRequestHandler(home.env(OEMCode.OEM_TALEND_MDM), typed));
    assertEquals(SUCCESS, none.getReturnCode());
    assertEquals("", none.getResponseText());
    assertFalse(run(home, OEMCode.UNKNOWN, "<GetBridgeListRequest format=\"driver\"><export>true</export>"
        + "</GetBridgeListRequest>").getResponseText().contains("<bridge>"));

    Path list = new File(home.dir, "conf/ModelBridgeList.xml").toPath();
    // $1 keeps the captured start of the element, and [^>]* keeps the match inside that one tag,
    // so only the import's enabled value changes to false.
    Files.writeString(list, Files.readString(list)
        .replaceFirst("(MultiModelXml\" direction=\"Import\"[^>]*enabled=)\"true\"", "$1\"false\""));
    RequestHandler<?, ?> left = home.run(new CommandLineRequestHandler(home.env(OEMCode.NOT_OEM), typed));
    assertEquals("MetaIntegrationXml\tXML model file\n", left.getResponseText());
    // No direction attribute is given; the expected import-not-supported message shows the request
    // is read as an import.
    RequestHandler<?, ?> info = run(home, OEMCode.NOT_OEM, "<GetBridgeInformationRequest bridgeIdentifier="
        + "\"MetaIntegrationMultiModelXml\"/>");
    assertEquals(ERROR_EXE, info.getReturnCode());
    assertTrue(home.logText().contains(
        MIMB.TOOL_IMPORT_TOOL_NOT_SUPPORTED.getMessage("MetaIntegrationMultiModelXml")), home.logText());
  }

  @Test
  void hidesUnderscoreParametersAndRefusesUnknownIds() throws Exception {
    Home home = new Home(temp);
    // Replacing the properties file points MetaIntegrationXml's import at TestBridge, whose
    // parameters include one whose name starts with underscores.
    Files.writeString(new File(home.dir, "java/MetaIntegrationXml/bridge.properties").toPath(),
        "import.class=" + TestBridge.class.getName() + "\n");
    String info = "<GetBridgeInformationRequest bridgeIdentifier=\"MetaIntegrationXml\"/>";
    String shown = run(home, OEMCode.MIR_WEB, info).getResponseText();
    assertTrue(shown.contains("bridgeParameterIdentifier=\"__Hidden\""), shown);
    String hidden = run(home, OEMCode.NOT_OEM, info).getResponseText();
    assertTrue(hidden.contains("bridgeParameterIdentifier=\"File\""), hidden);
    // The same parameter shows for MIR_WEB but not for NOT_OEM, so underscore parameters are
    // hidden by OEM code.
    assertFalse(hidden.contains("__Hidden"), hidden);

    RequestHandler<?, ?> unknown = run(home, OEMCode.NOT_OEM, "<GetBridgeInformationRequest format=\"driver\">"
        + "<bridgeId><id>Nope</id><direction>EXPORT</direction></bridgeId></GetBridgeInformationRequest>");
    // An unknown id fails with ERROR_EXE and logs the export message, because the driver request
    // asked for EXPORT.
    assertEquals(ERROR_EXE, unknown.getReturnCode());
    assertTrue(home.logText().contains(MIMB.TOOL_EXPORT_TOOL_NOT_SUPPORTED.getMessage("Nope")), home.logText());
  }
}
