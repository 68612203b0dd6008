package MITI.mimb.executable.actions;

import MITI.bridges.javabridgeinterface.BridgeSpecification;
import MITI.bridges.javabridgeinterface.Parameter;
import MITI.bridges.javabridgeinterface.Parameters;
import MITI.messages.Mimb.MIMB;
import MITI.mimb.bridge.BridgeId;
import MITI.mimb.executable.MimbCpp;
import MITI.mimb.executable.MimbExecutable;
import MITI.mimb.executable.handler.RequestHandler;
import MITI.mimb.executable.oem.OEMCode;
import MITI.mimb.executable.requests.GetBridgeInformationRequest;
import MITI.mimb.executable.responses.BridgeInformationResponse;
import MITI.mimb.executable.responses.Response;
import MITI.util.log.MIRLogger;
import MITI.util.os.MachineInfo;

import java.util.Iterator;

/**
 * Action that gets the specification and parameters of a bridge.
 * 
 */
public class GetBridgeInformationAction extends Action {
  
  /** Id of the bridge to run. */
  protected String bridgeId;
  /** Bridge display name. */
  protected String bridgeDisplayName;
  /** Is it an export bridge? */
  protected boolean isExport;
  /** The language used. */
  protected String language;

  /**
   * The constructor.
   * 
   * @param handler The request handler.
   * @param request The request related to this bridge info action.
   */
  public GetBridgeInformationAction(RequestHandler<?, ?> handler, GetBridgeInformationRequest request) {
    super(handler);
    this.bridgeId = request.getBridgeId();
    this.bridgeDisplayName = request.getBridgeDisplayName();
    this.isExport = request.isExport();
    this.language = request.getLanguage();
  }

  /**
   * The constructor.
   * 
   * @param handler The request handler.
   * @param request The request related to this bridge info action.
   */
  public GetBridgeInformationAction(RequestHandler<?, ?> handler, MITI.mimb.message.mimb.request.GetBridgeInformationRequest request) {
    super(handler);
    // The message-based request gives the id and direction in one object.
    this.bridgeId          = request.getBridgeId().getId();
    this.bridgeDisplayName = request.getBridgeDisplayName();
    // Any direction other than EXPORT is treated as an import bridge.
    this.isExport          = request.getBridgeId().getDirection() == BridgeId.Direction.EXPORT;
    this.language          = request.getLanguage();
  }

  /**
   * Execute this action.
   *
   * @return If this operation was successful or not.
   */
  @Override
  public boolean run() {
    // load the bridge
    try (Bridge bridge = Bridge.load(env, bridgeId, isExport, bridgeDisplayName)) {
      // is bridge loaded?
      if (bridge == null) {
        // The bridge could not be loaded, so neither specification nor parameters are available.
        return handler.buildResponse(MimbExecutable.MIMBReturnCode.ERROR_EXE);
      }
      // only on windows we can pass only the id to create the interface
      if (bridge.getInterface() == null) {
        // Only Windows can answer with just the id, through the native call. Any response other
        // than BridgeInformationResponse, null included, falls through to ERROR_EXE.
        if (MachineInfo.isWindows()) {
          GetBridgeInformationRequest request = new GetBridgeInformationRequest();
          request.setLanguage(language);
          request.setBridgeId(bridgeId);
          request.setBridgeDisplayName(bridgeDisplayName);
          request.setIsExport(isExport);
          Response resp = MimbCpp.execute(request, env.getSetup(), MIRLogger.getLogger(), getOemToken());
          if (resp instanceof BridgeInformationResponse) {
            BridgeInformationResponse response = (BridgeInformationResponse)resp;
            // The native answer is returned as is, without the "__" filtering below.
            return handler.buildResponse(bridge, response.getSpecification(), response.getParameters());
          }
        } else {
          MIMB.BRIDGE_NOT_AVAILABLE_FOR_OPERATING_SYSTEM.log(bridgeId, MachineInfo.getOsInfo().getName());
        }
        return handler.buildResponse(MimbExecutable.MIMBReturnCode.ERROR_EXE);
      }
      BridgeSpecification spec;
      // Specification and parameters are fetched in separate blocks so each failure logs its own
      // message.
      try {
        spec = bridge.getInterface().getSpecification(bridgeId);
      } catch (Throwable t) {
        MIMB.TOOL_CANNOT_GET_SPECS.log(t, bridgeId, t.getMessage());
        return handler.buildResponse(MimbExecutable.MIMBReturnCode.ERROR_EXE);
      }
      Parameters params;
      try {
        params = bridge.getInterface().getParameters();
      } catch (Throwable t) {
        MIMB.TOOL_CANNOT_GET_OPTS.log(t, bridgeId, t.getMessage());
        return handler.buildResponse(MimbExecutable.MIMBReturnCode.ERROR_EXE);
      }
      
      // Parameters named with a leading "__" are hidden unless the OEM code is MIR_WEB. They are
      // removed through the iterator so the loop can go on after each removal.
      if (env.getOemCode() != OEMCode.MIR_WEB) {
        for (Iterator<Parameter> it = params.iterator(); it.hasNext(); ) {
          Parameter p = it.next();
          if (p.getName().startsWith("__")) {
            it.remove();
          }
        }
      }
      return handler.buildResponse(bridge, spec, params);
    } catch (Throwable t) {
      // Any other Throwable, including one raised while loading or closing the bridge, becomes
      // ERROR_EXE.
      MIMB.GENERAL_ERROR.log(t, t.getMessage());
      return handler.buildResponse(MimbExecutable.MIMBReturnCode.ERROR_EXE);
    }
  }
}
