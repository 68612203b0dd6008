package MITI.mimb.executable.responses;

import MITI.mimb.executable.requests.Request;
import MITI.util.XmlUtil;
import MITI.util.log.LogEvent;
import MITI.util.xml.SoapUtil;

import java.util.Collection;

import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Response of the executable, given as XML (with the log) or as plain text.
 */
public abstract class Response
{
  /** The document that printTo(Node, Collection) writes into when it has no parent node. */
  protected Document document;
  private String language;
  private String userIdentity;

  public Response ()
  {
  }

  /**
   * Constructor that uses DOM Element: reads the language and user identity.
   */
  public Response (String in_charset, Element in_element)
  {
    language = in_element.getAttribute("language");
    userIdentity = in_element.getAttribute("userIdentity");
  }

  public void setLanguage (String in_language)
  {
    language = in_language;
  }

  public void setUserIdentity (String in_userIdentity)
  {
    userIdentity = in_userIdentity;
  }

  /**
   * Writes the response element.
   * @param in_parentNode the node to append it to, the document when null
   * @param in_log the log events
   * @return the response element
   */
  public abstract Element printTo (Node in_parentNode, Collection<LogEvent> in_log);

  /**
   * Writes the plain text of the response.
   */
  public abstract void printTo (StringBuilder in_out_builder);

  /**
   * @param in_log the log events to add
   * @return the XML text of the response, with a Log child holding the events
   */
  public String toXmlString (Collection<LogEvent> in_log)
  {
    try { document = XmlUtil.getDocumentBuilder().newDocument(); }
    catch (ParserConfigurationException in_exc) { return in_exc.toString(); }
    Element rootElement = printTo(null, in_log);
    if (language != null)
      rootElement.setAttribute("language", language);
    if (userIdentity != null)
      rootElement.setAttribute("userIdentity", userIdentity);
    Element logElement = XmlUtil.appendNewElement(rootElement, null, "Log");
    for (LogEvent event : in_log)
    {
      Element eventElement = XmlUtil.appendNewElement(logElement, null, "LogEvent");
      eventElement.setAttribute("severity", String.valueOf(event.getSeverity()));
      XmlUtil.setElementValue(eventElement, event.getMessage());
    }
    return Request.toString(document, rootElement);
  }

  /**
   * Appends the response element, with the namespace of the executable's messages.
   * @param in_parentNode the node to append it to, the document when null
   * @param in_name the element name
   * @return the new element
   */
  protected Element appendRoot (Node in_parentNode, String in_name)
  {
    Element rootElement = XmlUtil.appendNewElement(in_parentNode == null ? document : in_parentNode, null, in_name);
    rootElement.setAttribute("xmlns", SoapUtil.NS_MIMB_EXE.getUri());
    return rootElement;
  }
}
