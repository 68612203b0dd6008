package MITI.mimb.message;

import java.util.LinkedHashMap;
import java.util.Map;

import org.w3c.dom.Element;

/**
 * Reads and writes the options of a generic operation as
 * &lt;Option name="key"&gt;value&lt;/Option&gt; children of its element.
 */
public class XmlUtil {
  private static final String XML_OPTION = "Option";

  /**
   * @param element the generic operation element
   * @return its options, in document order
   */
  public static Map<String, String> getGenericOperationOptions(final Element element) {
    Map<String, String> options = new LinkedHashMap<>();
    for (Element option : MITI.util.XmlUtil.getChildElements(element, XML_OPTION)) {
      options.put(option.getAttribute("name"), option.getTextContent());
    }
    return options;
  }

  /**
   * Appends the options to the generic operation element.
   * @param element the generic operation element
   * @param options the options
   */
  public static void addGenericOperationOptions(final Element element, final Map<String, String> options) {
    for (Map.Entry<String, String> entry : options.entrySet()) {
      Element option = MITI.util.XmlUtil.appendNewElement(element, null, XML_OPTION);
      option.setAttribute("name", entry.getKey());
      MITI.util.XmlUtil.setElementValue(option, entry.getValue());
    }
  }
}
