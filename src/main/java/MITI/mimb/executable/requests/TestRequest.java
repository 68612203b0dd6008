/*
 * Carries a bridge test request. parse reads the inherited bridge-run attributes, then the
 * direction and log level, and serialize writes them back onto the element in the same order.
 */
package MITI.mimb.executable.requests;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Request to test that a bridge can run with its options.
 */
public class TestRequest extends BridgeRunRequest
{
  private boolean isExport;
  private String logLevel;

  public void parse (Element p_element)
  {
    super.parse(p_element);
    // Only the exact text EXPORT selects export; a missing attribute reads as an empty string, so
    // it counts as import.
    isExport = "EXPORT".equals(p_element.getAttribute("direction"));
    logLevel = p_element.getAttribute("logLevel");
  }

  protected void serialize (Document p_document, Element p_rootElement)
  {
    super.serialize(p_document, p_rootElement);
    p_rootElement.setAttribute("direction", isExport ? "EXPORT" : "IMPORT");
    setAttribute(p_rootElement, "logLevel", logLevel);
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
}
