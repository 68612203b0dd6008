/*
 * Reads a generic-operation request from a DOM element and writes it back out as XML. parse lets
 * the base class read its part first, then reads an optional Import child into a nested
 * BridgeRunRequest and an optional GenericOperation child into an options object. The operation's
 * name attribute decides which options class is built. toString makes a new document whose root is
 * named by the ID constant, and serialize writes the language and user identity, the Import child
 * and the GenericOperation child under that root.
 */
package MITI.mimb.executable.requests;

import MITI.bridges.javabridgeinterface.AccessHistoryOptions;
import MITI.bridges.javabridgeinterface.DataQualityOptions;
import MITI.bridges.javabridgeinterface.MimbGenericKeyValueOptions;
import MITI.bridges.javabridgeinterface.MimbGenericOperationOptions;
import MITI.util.XmlUtil;

import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class GenericOperationRequest extends Request
{
  private static final String ID         = "RunMimbGenericOperationRequest";
  /**
   * Used by both parse and serialize, so the Import child is written under the same name it is
   * read from.
   */
  private static final String XML_IMPORT = "Import";
  
  /**
   * Stays null unless parse finds an Import child or the setter is called; serialize then writes
   * no Import element.
   */
  protected BridgeRunRequest importRequest;
  protected MimbGenericOperationOptions options;



  public void parse (Element p_element)
  {
    // Base-class state is read before this element's children are examined.
    super.parse(p_element);
    
    Element importElement = XmlUtil.getFirstElement(p_element, XML_IMPORT);
    if (importElement != null)
    {
      importRequest = new BridgeRunRequest();
      importRequest.parse(importElement);
    }
    
    Element operationElement = XmlUtil.getFirstElement(p_element, "GenericOperation");
    if (operationElement != null)
    {
      String outputDirectory = operationElement.getAttribute("path");
      String operationName = operationElement.getAttribute("name");
      // Only "DataQuality" and "AccessHistory" get their own options classes. Any other name,
      // including "" when the attribute is absent, becomes key-value options that carry that name.
      if ("DataQuality".equals(operationName))
        options = new DataQualityOptions();
      else if ("AccessHistory".equals(operationName))
        options = new AccessHistoryOptions();
      else
        options = new MimbGenericKeyValueOptions(operationName);
      // The output path is set before the option values are loaded from the element's content.
      options.setOutputPath(outputDirectory);
      options.valueOf(MITI.mimb.message.XmlUtil.getGenericOperationOptions(operationElement));
    }
  }
  
  public BridgeRunRequest getImportRequest ()
  {
    return importRequest;
  }

  public void setImportRequest (BridgeRunRequest p_importRequest)
  {
    importRequest = p_importRequest;
  }

  public MimbGenericOperationOptions getOptions ()
  {
    return options;
  }

  public void setOptions (MimbGenericOperationOptions p_options)
  {
    options = p_options;
  }

  public String toString ()
  {
    Document document = null;
    try { document = XmlUtil.getDocumentBuilder().newDocument(); }
    catch (ParserConfigurationException p_exc) { return p_exc.toString(); }
    Element rootElement = document.createElement(getId());
    document.appendChild(rootElement);
    serialize(document, rootElement);
    return toString(document, rootElement);
  }
  
  protected void serialize (Document p_document, Element p_rootElement)
  {
    // Language and user identity are written only when non-null, so an unset value adds no
    // attribute.
    if (getLanguage() != null)
      p_rootElement.setAttribute("language", getLanguage());
    if (getUserIdentity() != null)
      p_rootElement.setAttribute("userIdentity", getUserIdentity());
    
    if (importRequest != null)
    {
      Element importElement = p_document.createElement(XML_IMPORT);
      p_rootElement.appendChild(importElement);
      importRequest.serialize(p_document, importElement);
    }
    
    if (options != null)
    {
      Element genericOperationElement = p_document.createElement("GenericOperation");
      p_rootElement.appendChild(genericOperationElement);
      // The path is written as the absolute form of the options' output directory.
      genericOperationElement.setAttribute("path", options.getOutputDir().getAbsolutePath());
      genericOperationElement.setAttribute("name", options.getName());
      MITI.mimb.message.XmlUtil.addGenericOperationOptions(genericOperationElement, options.getOptions());
    }
  }
  
  static String getId ()
  {
    return ID;
  }
}
