package MITI.mimb.executable.handler;

import MITI.bridges.javabridgeinterface.BridgeSpecification;
import MITI.messages.Mimb.MIMB;

/**
 * Builds the description text of a bridge.
 */
public class BridgeDescription {
    /**
     * Builds the description of a bridge: the information (tool, version, methodology), the
     * disclaimer when the bridge downloads its drivers, and the documentation (tooltip).
     * @param bridgeId id of the bridge
     * @param spec specification of the bridge, may be null
     * @return the description, only the bridge id when there is no specification
     */
    public static String build(String bridgeId, BridgeSpecification spec) {
        if (spec == null) {
            return bridgeId;
        }
        StringBuilder text = new StringBuilder(MIMB.BRIDGE_INFORMATION.getText()).append('\n')
            .append(spec.getProductName()).append(' ').append(spec.getProductVersion()).append('\n')
            .append(spec.getProductMethodology()).append("\n\n");
        if (spec.getDriverLiveDownloadEnabled()) {
            text.append(MIMB.BRIDGE_DISCLAIMER.getText()).append('\n')
                .append(MIMB.MAVEN_DOWNLOAD_DISCLAIMER.getText()).append("\n\n");
        }
        return text.append(MIMB.BRIDGE_DOCUMENTATION.getText()).append('\n')
            .append(spec.getBridgeTooltip()).toString();
    }
}
