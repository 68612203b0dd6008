/*
 * Names one bridge and its direction in three attributes of its element, read and written after
 * the base class attributes; the id and display name are left out of the XML when null or empty.
 */
package MITI.mimb.executable.requests;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Request for the specification and parameters of one bridge.
 */
public class GetBridgeInformationRequest extends Request
{
  private String bridgeId;
  private String bridgeDisplayName;
  private boolean isExport;

  public void parse (Element p_element)
  {
    super.parse(p_element);
    bridgeId = p_element.getAttribute("bridgeIdentifier");
    bridgeDisplayName = p_element.getAttribute("bridgeDisplayName");
    // A direction other than the exact text EXPORT, including none at all, is read as import, and
    // serialize always writes one of the two words.
    isExport = "EXPORT".equals(p_element.getAttribute("direction"));
  }

  protected void serialize (Document p_document, Element p_rootElement)
  {
    super.serialize(p_document, p_rootElement);
    setAttribute(p_rootElement, "bridgeIdentifier", bridgeId);
    setAttribute(p_rootElement, "bridgeDisplayName", bridgeDisplayName);
    p_rootElement.setAttribute("direction", isExport ? "EXPORT" : "IMPORT");
  }

  public String getBridgeId ()
  {
    return bridgeId;
  }

  public void setBridgeId (String p_bridgeId)
  {
    bridgeId = p_bridgeId;
  }

  public String getBridgeDisplayName ()
  {
    return bridgeDisplayName;
  }

  public void setBridgeDisplayName (String p_bridgeDisplayName)
  {
    bridgeDisplayName = p_bridgeDisplayName;
  }

  public boolean isExport ()
  {
    return isExport;
  }

  public void setIsExport (boolean p_isExport)
  {
    isExport = p_isExport;
  }
}
