package MITI.util;

import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * DOM helpers. Child elements are matched by local name (node name when not namespace aware).
 */
public class XmlUtil
{
    /**
     * @return a new namespace-aware document builder
     * @throws ParserConfigurationException when none can be made
     */
    public static DocumentBuilder getDocumentBuilder() throws ParserConfigurationException
    {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        return factory.newDocumentBuilder();
    }

    /**
     * @param parent the parent element
     * @param name the child's name
     * @return the first child element of that name, or null
     */
    public static Element getFirstElement(Element parent, String name)
    {
        List<Element> elements = getChildElements(parent, name);
        return elements.isEmpty() ? null : elements.get(0);
    }

    /**
     * @param parent the parent element
     * @param name the children's name
     * @return the child elements of that name, in order
     */
    public static List<Element> getChildElements(Element parent, String name)
    {
        List<Element> elements = new ArrayList<>();
        for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling())
            if (node instanceof Element && name.equals(node.getLocalName() != null ? node.getLocalName() : node.getNodeName()))
                elements.add((Element) node);
        return elements;
    }

    /**
     * @param element the element
     * @return its text
     */
    public static String getElementValue(Element element)
    {
        return element.getTextContent();
    }

    /**
     * @param element the element
     * @param value its new text
     */
    public static void setElementValue(Element element, String value)
    {
        element.setTextContent(value);
    }

    /**
     * @param parent the document or node to append to
     * @param namespace the namespace URI, or null for none
     * @param name the element's name
     * @return the new element
     */
    public static Element appendNewElement(Node parent, String namespace, String name)
    {
        Document document = parent instanceof Document ? (Document) parent : parent.getOwnerDocument();
        return (Element) parent.appendChild(namespace == null ? document.createElement(name) : document.createElementNS(namespace, name));
    }
}
