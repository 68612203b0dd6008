package MITI.bridges.mimb;

import MITI.MIRException;
import MITI.bridges.bridgelib.MIRBridgeLib;
import MITI.messages.MIRBridgeConstants.MBLST;
import MITI.util.log.MIRLogger;
import MITI.util.text.BridgeSpecificationLiteral;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The bridges installed, as listed in conf/ModelBridgeList.xml:
 * {@code <ModelBridgeList><Bridge id=".." direction="Import|Export" displayName=".." enabled="true"/>...}
 */
public class MIRModelBridges
{
    private final List<BridgeLibrary> imports = new ArrayList<>();
    private final List<BridgeLibrary> exports = new ArrayList<>();

    /**
     * Reads the bridge list of a home directory.
     *
     * @param home the home directory
     * @return the bridges
     * @throws MIRException when the list can't be read
     */
    public static MIRModelBridges load(File home) throws MIRException
    {
        MIRModelBridges bridges = new MIRModelBridges();
        NodeList list = MIRBridgeLib.parseXmlFile(new File(home, "conf/ModelBridgeList.xml"), false, MIRLogger.getLogger())
                                    .getElementsByTagName("Bridge");
        for (int i = 0; i < list.getLength(); i++)
        {
            Element e = (Element) list.item(i);
            BridgeLibrary library = new BridgeLibrary(e.getAttribute("id"), e.getAttribute("displayName"),
                                                      Boolean.parseBoolean(e.getAttribute("enabled")));
            ("Export".equalsIgnoreCase(e.getAttribute("direction")) ? bridges.exports : bridges.imports).add(library);
        }
        return bridges;
    }

    /**
     * @param isExport true for the export bridges
     * @return the bridges of a direction, in file order
     */
    public Collection<BridgeLibrary> getBridges(boolean isExport)
    {
        return isExport ? exports : imports;
    }

    /**
     * @param bridgeId the bridge id
     * @param isExport true for the export side
     * @return the bridge, or null when not listed
     */
    public BridgeLibrary loadBridgeLibrary(String bridgeId, boolean isExport)
    {
        for (BridgeLibrary library : getBridges(isExport))
        {
            if (library.getBridgeId().equals(bridgeId))
                return library;
        }
        return null;
    }

    /**
     * @param bridgeId the bridge id
     * @param isExport true for the export side
     * @return the catalogue entry of a bridge, or null when unknown
     */
    public static BridgeSpecificationLiteral getBridgeSpecificationLiteral(String bridgeId, boolean isExport)
    {
        return MBLST.get(bridgeId, isExport);
    }
}
