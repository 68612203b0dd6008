/*
 * Collects installed bridges, each with an optional specification, and writes them either as a
 * GetBridgeListResponse XML element or as tab-separated text lines. Callers set the direction and
 * the specification flag and add bridges before either printTo runs. Both printTo methods walk the
 * same map in the order the bridges were added.
 */
package MITI.mimb.executable.responses;

import MITI.bridges.mimb.BridgeLibrary;
import MITI.util.XmlUtil;
import MITI.util.log.LogEvent;
import MITI.util.text.BridgeSpecificationLiteral;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Response listing the installed bridges of one direction, each with its specification when asked.
 */
public class BridgeListResponse extends Response
{
  /**
   * The map keeps insertion order, so output follows the order of addBridge calls; adding a bridge
   * that is already present replaces its specification but keeps its first position.
   */
  private final Map<BridgeLibrary, BridgeSpecificationLiteral> bridges = new LinkedHashMap<>();
  private boolean isExport;
  private boolean withSpecification;

  /**
   * @param in_bridge the bridge to list
   * @param in_spec its specification, or null
   */
  public void addBridge (BridgeLibrary in_bridge, BridgeSpecificationLiteral in_spec)
  {
    bridges.put(in_bridge, in_spec);
  }

  public void setIsExport (boolean in_isExport)
  {
    isExport = in_isExport;
  }

  public void setWithSpecification (boolean in_withSpecification)
  {
    withSpecification = in_withSpecification;
  }

  @Override
  public Element printTo (Node in_parentNode, Collection<LogEvent> in_log)
  {
    Element rootElement = appendRoot(in_parentNode, "GetBridgeListResponse");
    // Both flags are written on every response; if the setters were never called, they read false,
    // meaning import and no specifications.
    rootElement.setAttribute("direction", isExport ? "EXPORT" : "IMPORT");
    rootElement.setAttribute("withSpecification", String.valueOf(withSpecification));
    for (Map.Entry<BridgeLibrary, BridgeSpecificationLiteral> entry : bridges.entrySet())
    {
      Element bridgeElement = XmlUtil.appendNewElement(rootElement, null, "Bridge");
      bridgeElement.setAttribute("bridgeIdentifier", entry.getKey().getBridgeId());
      bridgeElement.setAttribute("bridgeDisplayName", entry.getKey().getDisplayName());
      BridgeSpecificationLiteral spec = entry.getValue();
      // A Specification child appears only for bridges added with a non-null specification; the
      // withSpecification flag is not consulted here.
      if (spec != null)
      {
        Element specElement = XmlUtil.appendNewElement(bridgeElement, null, "Specification");
        specElement.setAttribute("version", spec.getTool_Versions());
        specElement.setAttribute("methodology", spec.getMethodology_Summary());
        specElement.setAttribute("productName", spec.getTool_Name());
        specElement.setAttribute("productVersion", spec.getTool_Versions());
        specElement.setAttribute("productCompany", spec.getVendor_Name());
        specElement.setAttribute("productWeb", spec.getTool_Web());
        specElement.setAttribute("isMultiModel", String.valueOf(spec.isBridge_IsRepositoryMultiModel()));
      }
    }
    return rootElement;
  }

  /**
   * Writes one line per bridge: id, tab, display name.
   */
  @Override
  public void printTo (StringBuilder in_out_builder)
  {
    // The text form lists only ids and display names; specifications never appear in it.
    for (BridgeLibrary bridge : bridges.keySet())
      in_out_builder.append(bridge.getBridgeId()).append('\t').append(bridge.getDisplayName()).append('\n');
  }
}
