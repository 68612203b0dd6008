package MITI.mimb.executable.handler;

import MITI.mimb.executable.MimbEnv;
import MITI.mimb.executable.requests.Request;

/**
 * Handles a request made from the command line options: as an executable request, but the
 * response is given as plain text.
 */
public class CommandLineRequestHandler extends MimbExeRequestHandler {
    /**
     * Creates a new request handler.
     * @param env metadata holder of the global settings
     * @param request request decoded from the command line
     */
    public CommandLineRequestHandler(MimbEnv env, Request request) {
        super(env, request);
    }

    /**
     * @return Returns the plain text of the response.
     */
    @Override
    public String getResponseText() {
        StringBuilder text = new StringBuilder();
        getResponse().printTo(text);
        return text.toString();
    }
}
