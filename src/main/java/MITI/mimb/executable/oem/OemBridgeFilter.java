/*
 * Decides by bridge id, and optionally by specification, whether an OEM may use a bridge. A plain
 * filter accepts only the ids given to its constructor and every specification; anonymous
 * subclasses replace either test.
 */
package MITI.mimb.executable.oem;

import MITI.util.text.BridgeSpecificationLiteral;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

/**
 * Returns whether a bridge is a valid oem bridge and is a valid selection for the OEM
 */
public class OemBridgeFilter {
    private ArrayList<OemBridgeId> oemIds = new ArrayList<>();
    public OemBridgeFilter(String... bridges) {
        for (String bridge : bridges)
            oemIds.add(new OemBridgeId(bridge));
    }

    /**
     * A linear scan that stops at the first OemBridgeId whose equals accepts the raw id string; a
     * filter with no ids returns false.
     */
    public boolean isOemBridge(String bridgeId) {
        boolean returnVal = false;
        for (OemBridgeId id : oemIds) {
            returnVal = id.equals(bridgeId);
            if (returnVal) return true;
        }
        return false;
    }

    public boolean isValidBridge(BridgeSpecificationLiteral spec) {
        return true;
    }

    private static final HashSet<String> INVALID_MIMB_BRIDGE_IDS = new HashSet<>(Arrays.asList("InformaticaCloudDataQualityCsv"));
    /**
     * Built with no ids, it accepts any id not in the exclusion set and inherits the accept-all
     * specification test.
     */
    public static final OemBridgeFilter MIMB_BRIDGES =  new OemBridgeFilter() {
        @Override
        public boolean isOemBridge(String bridgeId) {
            return !INVALID_MIMB_BRIDGE_IDS.contains(bridgeId);
        }
    };

    public static final OemBridgeFilter ALL_BRIDGES =  new OemBridgeFilter() {
        @Override
        public boolean isOemBridge(String bridgeId) {
            return true;
        }
    };

    /**
     * The only shared filter that also refuses every specification.
     */
    public static final OemBridgeFilter NO_BRIDGES =  new OemBridgeFilter() {
        @Override
        public boolean isOemBridge(String bridgeId) {return false; }

        @Override
        public boolean isValidBridge(BridgeSpecificationLiteral spec) {
            return false;
        }
    };


}
