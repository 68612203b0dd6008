package MITI.mimb.executable.actions;

import MITI.MIRException;
import MITI.bridges.mimb.BridgeLibrary;
import MITI.bridges.mimb.MIRModelBridges;
import MITI.messages.MIRBridgeConstants.MBLST;
import MITI.messages.Mimb.MIMB;
import MITI.mimb.executable.MimbExecutable;
import MITI.mimb.executable.handler.RequestHandler;
import MITI.mimb.executable.requests.GetBridgeSpecsRequest;
import MITI.util.text.BridgeSpecificationLiteral;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Action that lists every bridge of the catalogue with its installed library, if any.
 */
public class GetBridgeSpecsAction extends Action
{
    /**
     * Creates the action for an executable request.
     *
     * @param handler the handler
     * @param request the request
     */
    public GetBridgeSpecsAction(RequestHandler<?,?> handler, GetBridgeSpecsRequest request)
    {
        super(handler);
    }

    /**
     * Creates the action for a driver request.
     *
     * @param handler the handler
     * @param request the request
     */
    public GetBridgeSpecsAction(RequestHandler<?,?> handler, MITI.mimb.message.mimb.request.GetBridgeSpecsRequest request)
    {
        super(handler);
    }

    @Override
    protected boolean run()
    {
        try
        {
            MIRModelBridges bridges = MIRModelBridges.load(env.getSetup().getHomeDirectory());
            // Catalogue order; the library is null when the bridge is not installed.
            Map<BridgeSpecificationLiteral, BridgeLibrary> specs = new LinkedHashMap<>();
            for (BridgeSpecificationLiteral spec : MBLST.getAll())
            {
                specs.put(spec, bridges.loadBridgeLibrary(spec.getBridge_Id(), "Export".equals(spec.getBridge_Direction())));
            }
            return handler.buildResponse(specs);
        }
        catch (MIRException e)
        {
            MIMB.GENERAL_ERROR.log(e, e.getMessage());
            return handler.buildResponse(MimbExecutable.MIMBReturnCode.ERROR_EXE);
        }
    }
}
