package MITI.mimb.executable.responses;

import MITI.bridges.mimb.BridgeLibrary;
import MITI.util.XmlUtil;
import MITI.util.log.LogEvent;
import MITI.util.text.BridgeSpecificationLiteral;

import java.util.Collection;
import java.util.Map;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Response listing the bridges of the catalogue: id, direction, whether installed, vendor and tool.
 */
public class BridgeSpecsResponse extends Response
{
  private Map<BridgeSpecificationLiteral, BridgeLibrary> specs;

  /**
   * @param in_specs each catalogue entry with its installed library, or null when not installed
   */
  public void setSpecs (Map<BridgeSpecificationLiteral, BridgeLibrary> in_specs)
  {
    specs = in_specs;
  }

  @Override
  public Element printTo (Node in_parentNode, Collection<LogEvent> in_log)
  {
    Element rootElement = appendRoot(in_parentNode, "GetBridgeSpecsResponse");
    for (Map.Entry<BridgeSpecificationLiteral, BridgeLibrary> entry : specs.entrySet())
    {
      BridgeSpecificationLiteral spec = entry.getKey();
      Element specElement = XmlUtil.appendNewElement(rootElement, null, "BridgeSpecification");
      specElement.setAttribute("bridgeIdentifier", spec.getBridge_Id());
      specElement.setAttribute("direction", "Export".equals(spec.getBridge_Direction()) ? "EXPORT" : "IMPORT");
      specElement.setAttribute("installed", String.valueOf(entry.getValue() != null));
      specElement.setAttribute("vendor", spec.getVendor_Name());
      specElement.setAttribute("tool", spec.getTool_Name());
    }
    return rootElement;
  }

  /**
   * Writes one line per bridge, tab separated: id, direction, installed or not, vendor, tool.
   */
  @Override
  public void printTo (StringBuilder in_out_builder)
  {
    for (Map.Entry<BridgeSpecificationLiteral, BridgeLibrary> entry : specs.entrySet())
    {
      BridgeSpecificationLiteral spec = entry.getKey();
      in_out_builder.append(spec.getBridge_Id()).append('\t').append(spec.getBridge_Direction())
          .append(entry.getValue() != null ? "\tinstalled\t" : "\tnot installed\t")
          .append(spec.getVendor_Name()).append('\t').append(spec.getTool_Name()).append('\n');
    }
  }
}
