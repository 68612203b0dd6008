package MITI.mimb.executable.actions;

import MITI.MIRException;
import MITI.bridges.mimb.MIRModelBridges;
import MITI.messages.Mimb.MIMB;
import MITI.mimb.executable.MimbExecutable;
import MITI.mimb.executable.handler.RequestHandler;
import MITI.mimb.executable.requests.GetBridgeListRequest;

/**
 * Action that lists the installed bridges of one direction.
 */
public class GetBridgeListAction extends Action
{
    private final boolean isExport;

    /**
     * Creates the action for an executable request.
     *
     * @param handler the handler
     * @param request the request, giving the direction
     */
    public GetBridgeListAction(RequestHandler<?,?> handler, GetBridgeListRequest request)
    {
        super(handler);
        isExport = request.isExport();
    }

    /**
     * Creates the action for a driver request.
     *
     * @param handler the handler
     * @param request the request, giving the direction
     */
    public GetBridgeListAction(RequestHandler<?,?> handler, MITI.mimb.message.mimb.request.GetBridgeListRequest request)
    {
        super(handler);
        isExport = request.isExport();
    }

    @Override
    protected boolean run()
    {
        try
        {
            return handler.buildResponse(MIRModelBridges.load(env.getSetup().getHomeDirectory()).getBridges(isExport));
        }
        catch (MIRException e)
        {
            MIMB.GENERAL_ERROR.log(e, e.getMessage());
            return handler.buildResponse(MimbExecutable.MIMBReturnCode.ERROR_EXE);
        }
    }
}
