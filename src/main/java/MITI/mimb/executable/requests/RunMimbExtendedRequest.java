package MITI.mimb.executable.requests;

import MITI.sdk.validation.MIRValidationLevel;
import MITI.util.XmlUtil;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Request to run an import bridge, an export bridge or both, the bridge runs held by the Import and
 * Export child elements.
 */
public class RunMimbExtendedRequest extends Request
{
  private static final String XML_IMPORT = "Import";
  private static final String XML_EXPORT = "Export";

  private String logLevel;
  private MIRValidationLevel.Enum validationLevel;
  private String resetCache;
  private String commandLineFile;
  private BridgeRunRequest importRequest;
  private BridgeRunRequest exportRequest;

  public void parse (Element p_element)
  {
    super.parse(p_element);
    logLevel = p_element.getAttribute("logLevel");
    validationLevel = MIRValidationLevel.getByName(p_element.getAttribute("validationLevel"));
    resetCache = p_element.getAttribute("resetCache");
    commandLineFile = p_element.getAttribute("commandLineFile");
    importRequest = parseRun(p_element, XML_IMPORT);
    exportRequest = parseRun(p_element, XML_EXPORT);
  }

  protected void serialize (Document p_document, Element p_rootElement)
  {
    super.serialize(p_document, p_rootElement);
    setAttribute(p_rootElement, "logLevel", logLevel);
    if (validationLevel != null)
      p_rootElement.setAttribute("validationLevel", validationLevel.toString());
    setAttribute(p_rootElement, "resetCache", resetCache);
    setAttribute(p_rootElement, "commandLineFile", commandLineFile);
    serializeRun(p_document, p_rootElement, XML_IMPORT, importRequest);
    serializeRun(p_document, p_rootElement, XML_EXPORT, exportRequest);
  }

  /**
   * @return the bridge run of the named child element, null when there is none
   */
  private static BridgeRunRequest parseRun (Element p_element, String p_name)
  {
    Element runElement = XmlUtil.getFirstElement(p_element, p_name);
    if (runElement == null)
      return null;
    BridgeRunRequest run = new BridgeRunRequest();
    run.parse(runElement);
    return run;
  }

  /**
   * Writes a bridge run, when there is one, into a new child element.
   */
  private static void serializeRun (Document p_document, Element p_rootElement, String p_name, BridgeRunRequest p_run)
  {
    if (p_run != null)
      p_run.serialize(p_document, XmlUtil.appendNewElement(p_rootElement, null, p_name));
  }

  public String getLogLevel ()
  {
    return logLevel;
  }

  public void setLogLevel (String p_logLevel)
  {
    logLevel = p_logLevel;
  }

  public MIRValidationLevel.Enum getValidationLevel ()
  {
    return validationLevel;
  }

  public void setValidationLevel (MIRValidationLevel.Enum p_validationLevel)
  {
    validationLevel = p_validationLevel;
  }

  /**
   * @return the cache to clear before the run: CLEAN_XMI_ONLY, CLEAN_ALL, or anything else for none
   */
  public String getResetCache ()
  {
    return resetCache;
  }

  public void setCommandLineFile (String p_commandLineFile)
  {
    commandLineFile = p_commandLineFile;
  }

  public BridgeRunRequest getImportRequest ()
  {
    return importRequest;
  }

  public void setImportRequest (BridgeRunRequest p_importRequest)
  {
    importRequest = p_importRequest;
  }

  public BridgeRunRequest getExportRequest ()
  {
    return exportRequest;
  }

  public void setExportRequest (BridgeRunRequest p_exportRequest)
  {
    exportRequest = p_exportRequest;
  }
}
