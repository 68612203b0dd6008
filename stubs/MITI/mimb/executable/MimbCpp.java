/*
 * Stand-in for the native bridge runner (outside code that can't be had). It runs the bridges that have no
 * Java implementation and exists on Windows only, so here it reports every bridge as not available.
 */
package MITI.mimb.executable;

import MITI.bridges.mimb.MIRSetup;
import MITI.messages.Mimb.MIMB;
import MITI.mimb.executable.requests.BridgeRunRequest;
import MITI.mimb.executable.requests.GetBridgeInformationRequest;
import MITI.mimb.executable.requests.Request;
import MITI.mimb.executable.requests.RunMimbExtendedRequest;
import MITI.mimb.executable.responses.Response;
import MITI.util.log.MIRLogger;
import MITI.util.os.MachineInfo;

/**
 * Runs a request through the native bridge runner.
 */
public class MimbCpp
{
    /**
     * Run a request: logs that its bridge is not available for this operating system.
     *
     * @param request  a browse, test, bridge information or extended run request
     * @param setup    the setup
     * @param logger   the logger
     * @param oemToken the OEM token
     * @return null, no response
     */
    public static Response execute(Request request, MIRSetup setup, MIRLogger logger, String oemToken)
    {
        String bridgeId;
        if (request instanceof BridgeRunRequest)
            bridgeId = ((BridgeRunRequest) request).getBridgeId();
        else if (request instanceof GetBridgeInformationRequest)
            bridgeId = ((GetBridgeInformationRequest) request).getBridgeId();
        else
        {
            RunMimbExtendedRequest run = (RunMimbExtendedRequest) request;
            bridgeId = run.getImportRequest().getBridgeId() + ", " + run.getExportRequest().getBridgeId();
        }
        MIMB.BRIDGE_NOT_AVAILABLE_FOR_OPERATING_SYSTEM.log(logger, bridgeId, MachineInfo.getOsInfo().getName());
        return null;
    }
}
