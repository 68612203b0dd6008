/*
 * Asks for the bridges of one direction, optionally with their specifications, as two attributes
 * of its element after the base class ones.
 */
package MITI.mimb.executable.requests;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Request for the list of installed bridges of one direction.
 */
public class GetBridgeListRequest extends Request
{
  private boolean isExport;
  private boolean withSpecification;

  public void parse (Element p_element)
  {
    super.parse(p_element);
    isExport = "EXPORT".equals(p_element.getAttribute("direction"));
    // Only "true" sets the flag, and both it and the direction are always written back, so a
    // missing attribute comes back as "false" or IMPORT.
    withSpecification = "true".equals(p_element.getAttribute("withSpecification"));
  }

  protected void serialize (Document p_document, Element p_rootElement)
  {
    super.serialize(p_document, p_rootElement);
    p_rootElement.setAttribute("direction", isExport ? "EXPORT" : "IMPORT");
    p_rootElement.setAttribute("withSpecification", String.valueOf(withSpecification));
  }

  public boolean isExport ()
  {
    return isExport;
  }

  public void setIsExport (boolean p_isExport)
  {
    isExport = p_isExport;
  }

  /**
   * @return true when each bridge is listed with its specification
   */
  public boolean withSpecification ()
  {
    return withSpecification;
  }

  public void setWithSpecification (boolean p_withSpecification)
  {
    withSpecification = p_withSpecification;
  }
}
