/*
 * Adds to a bridge run the direction, log level, the parameter to browse, the target file and a
 * validation level, all read and written as attributes of the same element after the inherited
 * ones. parse and serialize each call the superclass first, so the bridge id, options and base
 * attributes are handled there.
 */
package MITI.mimb.executable.requests;

import MITI.sdk.validation.MIRValidationLevel;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Request to browse the values of one parameter of a bridge into a file.
 */
public class BrowseRequest extends BridgeRunRequest
{
  private boolean isExport;
  private String logLevel;
  private String browseParameterIdentifier;
  private String browseFile;
  private MIRValidationLevel.Enum validationLevel;

  public void parse (Element p_element)
  {
    super.parse(p_element);
    // Only the exact text EXPORT selects the export side; a missing or other value means import,
    // and serialize then writes IMPORT, so such a request does not come back unchanged.
    isExport = "EXPORT".equals(p_element.getAttribute("direction"));
    logLevel = p_element.getAttribute("logLevel");
    browseParameterIdentifier = p_element.getAttribute("browseParameterIdentifier");
    browseFile = p_element.getAttribute("browseFile");
    // The level comes from the attribute text through the library lookup; serialize writes it back
    // only when it is not null, using its toString form.
    validationLevel = MIRValidationLevel.getByName(p_element.getAttribute("validationLevel"));
  }

  protected void serialize (Document p_document, Element p_rootElement)
  {
    super.serialize(p_document, p_rootElement);
    p_rootElement.setAttribute("direction", isExport ? "EXPORT" : "IMPORT");
    setAttribute(p_rootElement, "logLevel", logLevel);
    setAttribute(p_rootElement, "browseParameterIdentifier", browseParameterIdentifier);
    setAttribute(p_rootElement, "browseFile", browseFile);
    if (validationLevel != null)
      p_rootElement.setAttribute("validationLevel", validationLevel.toString());
  }

  public boolean isExport ()
  {
    return isExport;
  }

  public void setIsExport (boolean p_isExport)
  {
    isExport = p_isExport;
  }

  public String getLogLevel ()
  {
    return logLevel;
  }

  public void setLogLevel (String p_logLevel)
  {
    logLevel = p_logLevel;
  }

  public String getBrowseParameterIdentifier ()
  {
    return browseParameterIdentifier;
  }

  public void setBowseParameterIdentifier (String p_browseParameterIdentifier)
  {
    browseParameterIdentifier = p_browseParameterIdentifier;
  }

  public String getBrowseFile ()
  {
    return browseFile;
  }

  public void setBrowseFile (String p_browseFile)
  {
    browseFile = p_browseFile;
  }

  public void setValidationLevel (MIRValidationLevel.Enum p_validationLevel)
  {
    validationLevel = p_validationLevel;
  }
}
