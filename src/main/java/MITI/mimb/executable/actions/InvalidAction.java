package MITI.mimb.executable.actions;

import MITI.mimb.executable.MimbExecutable;
import MITI.mimb.executable.handler.RequestHandler;

/**
 * Action for a request that names no known job: it answers with a usage error.
 */
public class InvalidAction extends Action
{
    /**
     * Creates the action.
     *
     * @param handler the handler
     */
    public InvalidAction(RequestHandler<?,?> handler)
    {
        super(handler);
    }

    @Override
    protected boolean run()
    {
        return handler.buildResponse(MimbExecutable.MIMBReturnCode.ERROR_USAGE);
    }
}
