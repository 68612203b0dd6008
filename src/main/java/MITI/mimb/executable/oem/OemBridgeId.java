package MITI.mimb.executable.oem;

import MITI.mimb.executable.actions.Action;

/**
 * A bridge id pattern of an OEM filter: "X*" stands for the ids starting with X, "MITI" for the
 * program's own bridges, any other text for that id alone.
 */
class OemBridgeId {
    private final String pattern;

    OemBridgeId(String pattern) {
        this.pattern = pattern;
    }

    /**
     * @param bridgeId a bridge id
     * @return true when the pattern matches the bridge id
     */
    public boolean equals(String bridgeId) {
        if (pattern.endsWith("*")) {
            return bridgeId.startsWith(pattern.substring(0, pattern.length() - 1));
        }
        return pattern.equals("MITI") ? Action.isMitiBridge(bridgeId) : pattern.equals(bridgeId);
    }
}
