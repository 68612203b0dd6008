package MITI.messages.MIRBridgeConstants;

import MITI.util.XmlUtil;
import MITI.util.text.BridgeSpecificationLiteral;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.NodeList;

/**
 * The catalogue of known bridges, read from the resource MBLST.xml beside this class: one
 * BridgeSpecification element per bridge and direction.
 */
public class MBLST
{
    private MBLST()
    {
    }

    // Must stay above the constants, which are looked up in it.
    private static final List<BridgeSpecificationLiteral> ALL = load();

    /** The ER/Studio DM1 export bridge. */
    public static final BridgeSpecificationLiteral BRIDGE_SPEC_EMBARCADEROERSTUDIODM1_EXPORT = get("EmbarcaderoErStudioDM1", true);

    private static List<BridgeSpecificationLiteral> load()
    {
        List<BridgeSpecificationLiteral> list = new ArrayList<>();
        try (InputStream in = MBLST.class.getResourceAsStream("MBLST.xml"))
        {
            NodeList nodes = XmlUtil.getDocumentBuilder().parse(in).getElementsByTagName("BridgeSpecification");
            for (int i = 0; i < nodes.getLength(); i++)
            {
                NamedNodeMap attributes = nodes.item(i).getAttributes();
                Map<String, String> map = new HashMap<>();
                for (int j = 0; j < attributes.getLength(); j++)
                    map.put(attributes.item(j).getNodeName(), attributes.item(j).getNodeValue());
                list.add(new BridgeSpecificationLiteral(map));
            }
        }
        catch (Exception e)
        {
            throw new IllegalStateException("Cannot read the bridge catalogue", e);
        }
        return list;
    }

    /**
     * @param bridgeId the bridge id
     * @param isExport true for the export direction
     * @return the bridge's entry, or null when unknown
     */
    public static BridgeSpecificationLiteral get(String bridgeId, boolean isExport)
    {
        String direction = isExport ? "Export" : "Import";
        for (BridgeSpecificationLiteral literal : ALL)
            if (literal.getBridge_Id().equals(bridgeId) && literal.getBridge_Direction().equals(direction))
                return literal;
        return null;
    }

    /**
     * @return every entry, in file order
     */
    public static Collection<BridgeSpecificationLiteral> getAll()
    {
        return Collections.unmodifiableList(ALL);
    }
}
