package MITI.mimb.executable.requests;

import MITI.util.XmlUtil;

import java.io.StringWriter;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Request sent to the executable. Its XML element is named after the class and carries the
 * attributes language and userIdentity; parse and serialize use the same names.
 */
public abstract class Request
{
  private String language;
  private String userIdentity;

  /**
   * Builds the request that an element names and reads it.
   * @param p_element the request element, named after the request class
   * @return the request
   * @throws IllegalArgumentException when the element names no request
   */
  public static Request decodeXmlRequest (Element p_element)
  {
    String name = p_element.getTagName().replaceFirst(".*:", "");
    Request request;
    switch (name)
    {
      case "GetBridgeListRequest": request = new GetBridgeListRequest(); break;
      case "GetBridgeSpecsRequest": request = new GetBridgeSpecsRequest(); break;
      case "GetBridgeInformationRequest": request = new GetBridgeInformationRequest(); break;
      case "BrowseRequest": request = new BrowseRequest(); break;
      case "TestRequest": request = new TestRequest(); break;
      case "RunMimbExtendedRequest": request = new RunMimbExtendedRequest(); break;
      case "RunMimbGenericOperationRequest": request = new GenericOperationRequest(); break;
      case "DataQualityRequest": request = new DataQualityRequest(); break;
      default: throw new IllegalArgumentException("Unknown request: " + name);
    }
    request.parse(p_element);
    return request;
  }

  public String getLanguage ()
  {
    return language;
  }

  public void setLanguage (String p_language)
  {
    language = p_language;
  }

  public String getUserIdentity ()
  {
    return userIdentity;
  }

  public void setUserIdentity (String p_userIdentity)
  {
    userIdentity = p_userIdentity;
  }

  /**
   * Reads the request from its element.
   */
  public void parse (Element p_element)
  {
    language = p_element.getAttribute("language");
    userIdentity = p_element.getAttribute("userIdentity");
  }

  /**
   * Writes the request into its element.
   */
  protected void serialize (Document p_document, Element p_rootElement)
  {
    setAttribute(p_rootElement, "language", language);
    setAttribute(p_rootElement, "userIdentity", userIdentity);
  }

  /**
   * @return the XML text of the request
   */
  public String toString ()
  {
    Document document = null;
    try { document = XmlUtil.getDocumentBuilder().newDocument(); }
    catch (ParserConfigurationException p_exc) { return p_exc.toString(); }
    Element rootElement = document.createElement(getClass().getSimpleName());
    document.appendChild(rootElement);
    serialize(document, rootElement);
    return toString(document, rootElement);
  }

  /**
   * @return the XML text of an element, or the error text when it can't be written
   */
  public static String toString (Document p_document, Element p_element)
  {
    StringWriter writer = new StringWriter();
    try
    {
      TransformerFactory.newInstance().newTransformer().transform(new DOMSource(p_element), new StreamResult(writer));
    }
    catch (TransformerException p_exc)
    {
      return p_exc.toString();
    }
    return writer.toString();
  }

  /**
   * Sets an attribute when the value is neither null nor empty.
   */
  static void setAttribute (Element p_element, String p_name, String p_value)
  {
    if (p_value != null && !p_value.isEmpty())
      p_element.setAttribute(p_name, p_value);
  }
}
