/*
 * Carries the bridge part of a run request between its XML element and Java. parse lets the base
 * class read its attributes first, then reads the root attributes and each BridgeParameter child
 * into the options. serialize writes the same names back in the same layout. Subclasses call both
 * methods through super first, so their own attributes sit on the same element.
 */
package MITI.mimb.executable.requests;

import MITI.bridges.javabridgeinterface.MimbOption;
import MITI.bridges.javabridgeinterface.MimbOptions;
import MITI.util.XmlUtil;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Run of one bridge: its id, display name, log switch and options, the options written as
 * &lt;BridgeParameter bridgeParameterIdentifier="name"&gt;value&lt;/BridgeParameter&gt; children.
 */
public class BridgeRunRequest extends Request
{
  private static final String XML_PARAMETER = "BridgeParameter";
  private static final String XML_PARAMETER_ID = "bridgeParameterIdentifier";

  private String bridgeId;
  private String bridgeDisplayName;
  private boolean disableLog;
  private MimbOptions userOptions = new MimbOptions();

  public void parse (Element p_element)
  {
    super.parse(p_element);
    bridgeId = p_element.getAttribute("bridgeIdentifier");
    bridgeDisplayName = p_element.getAttribute("bridgeDisplayName");
    // Only the exact text "true" turns the switch on; a missing attribute, which DOM returns as an
    // empty string, or "TRUE" leaves it false.
    disableLog = "true".equals(p_element.getAttribute("disableLog"));
    // Options are added to the list already held, in document order; an element without the
    // identifier attribute is passed on with an empty name.
    for (Element parameter : XmlUtil.getChildElements(p_element, XML_PARAMETER))
      userOptions.addOption(parameter.getAttribute(XML_PARAMETER_ID), parameter.getTextContent(), "");
  }

  protected void serialize (Document p_document, Element p_rootElement)
  {
    super.serialize(p_document, p_rootElement);
    setAttribute(p_rootElement, "bridgeIdentifier", bridgeId);
    setAttribute(p_rootElement, "bridgeDisplayName", bridgeDisplayName);
    // Written every time, even when false, unlike the two ids, which setAttribute leaves out when
    // null or empty.
    p_rootElement.setAttribute("disableLog", String.valueOf(disableLog));
    for (MimbOption option : userOptions)
    {
      Element parameter = XmlUtil.appendNewElement(p_rootElement, null, XML_PARAMETER);
      parameter.setAttribute(XML_PARAMETER_ID, option.getName());
      XmlUtil.setElementValue(parameter, option.getValue());
    }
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

  /**
   * @return true when the bridge's log is kept back unless the run fails
   */
  public boolean getDisablelog ()
  {
    return disableLog;
  }

  public void setDisableLog (boolean p_disableLog)
  {
    disableLog = p_disableLog;
  }

  public MimbOptions getUserOptions ()
  {
    return userOptions;
  }

  public void setUserOptions (MimbOptions p_userOptions)
  {
    userOptions = p_userOptions;
  }
}
