package MITI.mimb.executable.handler;

import MITI.bridges.javabridgeinterface.BridgeSpecification;
import MITI.bridges.javabridgeinterface.Parameters;
import MITI.bridges.mimb.BridgeLibrary;
import MITI.messages.Mimb.MIMB;
import MITI.mimb.executable.MimbEnv;
import MITI.mimb.executable.MimbExecutable;
import MITI.mimb.executable.actions.Action;
import MITI.mimb.executable.actions.Bridge;
import MITI.util.text.BridgeSpecificationLiteral;

import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Builds the system action to execute for the given function.
 * @param <I> type of the input request
 * @param <O> type of the output response
 */
public abstract class RequestHandler<I, O> {
    // ************************************************************************
    // Private variables
    // ************************************************************************
    private MimbEnv env;
    private I request;
    private O response;
    /**
     * Starts as SUCCESS. Only buildResponse(MIMBReturnCode) replaces it, either directly or
     * through the fallback used by the other overloads.
     */
    private MimbExecutable.MIMBReturnCode returnCode = MimbExecutable.MIMBReturnCode.SUCCESS;
    
    // ************************************************************************
    // Constructors
    // ************************************************************************
    /**
     * Creates a new request handler.
     * @param env metadata holder of the global settings
     * @param request request message sent to the executable
     */
    protected RequestHandler(MimbEnv env, I request) {
        this.env = env;
        this.request = request;
    }
    
    // ************************************************************************
    // Public methods
    // ************************************************************************
    /**
     * @return Returns the global settings.
     */
    public MimbEnv getEnv() {
        return env;
    }

    /**
     * @return Returns the request
     */
    public I getRequest() {
        return request;
    }

    /**
     * @return Returns the response
     */
    public O getResponse() {
        return response;
    }

    /**
     * @return Returns the returnCode.
     */
    public MimbExecutable.MIMBReturnCode getReturnCode() {
        return returnCode;
    }
    
    /**
     * @return Returns the source of the request message.
     */
    public abstract String getRequestText();
    
    /**
     * @return Returns the user-defined language of the request message.
     */
    public abstract String getLanguage();

    /**
     * @return Returns the target of the response message.
     */
    public abstract String getResponseText();

    /**
     * Iterates through the xml request to generate the corresponding action objects.
     * @return list of action containing the information about the current request thread.
     */
    public abstract List<Action> generateActions();

    /**
     * Transform the result into the corresponding response object
     * @param rc validation result
     * @return true if the response is built successfully, otherwise false
     */
    public boolean buildResponse(MimbExecutable.MIMBReturnCode rc) {
        // The code is stored before branching, so getReturnCode reports it whichever response is
        // built. Codes above zero produce an error response and return false. Zero and negative
        // codes produce a run response and return true.
        returnCode = rc;
        if (returnCode.getCode() > 0) {
            response = buildErrorResponse(returnCode);
            return false;
        }
        response = buildMimbResponse(returnCode);
        return true;
    }

    /**
     * Transform the result into the corresponding response object
     * @param bridges validation result
     * @return true if the response is built successfully, otherwise false
     */
    public boolean buildResponse(Map<BridgeSpecificationLiteral, BridgeLibrary> bridges) {
        // Null or empty input is treated as a failure and reported as ERROR_EXE through the
        // return-code overload, which also records that code.
        if (bridges == null || bridges.isEmpty()) {
            return buildResponse(MimbExecutable.MIMBReturnCode.ERROR_EXE);
        }
        // A successful specs response leaves returnCode at whatever it was before.
        response = buildBridgeSpecsResponse(bridges);
        return true;
    }

    /**
     * Transform the result into the corresponding response object
     * @param bridges validation result
     * @return true if the response is built successfully, otherwise false
     */
    public boolean buildResponse(Collection<BridgeLibrary> bridges) {
        // Same fallback as the map overload: null or empty input becomes ERROR_EXE.
        if (bridges == null || bridges.isEmpty()) {
            return buildResponse(MimbExecutable.MIMBReturnCode.ERROR_EXE);
        }
        response = buildBridgeListResponse(bridges);
        return true;
    }

    /**
     * Transform the result into the corresponding response object
     * @param bridge bridge to provide information for
     * @param spec specification information
     * @param params parameters definition
     * @return true if the response is built successfully, otherwise false
     */
    public boolean buildResponse(Bridge bridge, BridgeSpecification spec, Parameters params) {
        // All three arguments are required, and any null one is reported as ERROR_EXE.
        if (bridge == null || spec == null || params == null) {
            return buildResponse(MimbExecutable.MIMBReturnCode.ERROR_EXE);
        }
        response = buildBridgeInfoResponse(bridge, spec, params);
        return true;
    }

    // ************************************************************************
    // Protected methods
    // ************************************************************************
    /**
     * Creates a build error response action.
     * @param rc The validation result.
     */
    protected abstract O buildErrorResponse(MimbExecutable.MIMBReturnCode rc);

    /**
     * Creates a mimb response action.
     * @param rc The validation result.
     */
    protected abstract O buildMimbResponse(MimbExecutable.MIMBReturnCode rc);

    /**
     * Creates a bridge specs response action.
     * @param bridges list of specification literals
     */
    protected abstract O buildBridgeSpecsResponse(Map<BridgeSpecificationLiteral, BridgeLibrary> bridges);

    /**
     * Creates a bridge list response action.
     * @param libraries list of library objects
     */
    protected abstract O buildBridgeListResponse(Collection<BridgeLibrary> libraries);

    /**
     * Creates a bridge information response action.
     * @param bridge bridge to provide information for
     * @param spec specification information
     * @param params parameters definition
     */
    protected abstract O buildBridgeInfoResponse(Bridge bridge, BridgeSpecification spec, Parameters params);

    /**
     * Sets the local log level
     * @param level to assign to the local logger
     */
    protected void setLogLevel(int level) {
        // Levels outside 1 to 6 are ignored without notice. Every level is ignored while a
        // troubleshooting package is set, so the request's level never replaces it there. For
        // example, level 0 or 7 changes nothing.
        if ((env.getTroubleshootingPackage() == null) && (level >= 1) && (level <= 6)) {
            getEnv().getLogger().setLocalLevel(level);
            // The change is logged only when it was actually applied.
            MIMB.LOG_LEVEL.log(getEnv().getLogger(), level);
        }
    }
}
