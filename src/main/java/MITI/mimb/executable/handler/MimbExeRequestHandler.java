/*
 * Turns one parsed request into the actions to run and supplies the concrete response objects for
 * it. generateActions picks the branch by the request's runtime type and may, as a side effect,
 * set the local log level and the cache-reset flags. The base class's buildResponse overloads
 * decide which build* hook to call and store the result. getResponseText serializes that stored
 * response with the logger's events, so a buildResponse call must come before it.
 */
package MITI.mimb.executable.handler;

import MITI.bridges.cache.MIMBCache;
import MITI.bridges.javabridgeinterface.BridgeSpecification;
import MITI.bridges.javabridgeinterface.Parameters;
import MITI.bridges.mimb.BridgeLibrary;
import MITI.bridges.mimb.MIRModelBridges;
import MITI.mimb.executable.MimbEnv;
import MITI.mimb.executable.MimbExecutable;
import MITI.mimb.executable.actions.Action;
import MITI.mimb.executable.actions.Bridge;
import MITI.mimb.executable.actions.BrowseAction;
import MITI.mimb.executable.actions.ExportAction;
import MITI.mimb.executable.actions.GetBridgeInformationAction;
import MITI.mimb.executable.actions.GetBridgeListAction;
import MITI.mimb.executable.actions.GetBridgeSpecsAction;
import MITI.mimb.executable.actions.ImportAction;
import MITI.mimb.executable.actions.ImportGenericOperationAction;
import MITI.mimb.executable.actions.InvalidAction;
import MITI.mimb.executable.actions.TestAction;
import MITI.mimb.executable.requests.BridgeRunRequest;
import MITI.mimb.executable.requests.BrowseRequest;
import MITI.mimb.executable.requests.DataQualityRequest;
import MITI.mimb.executable.requests.GenericOperationRequest;
import MITI.mimb.executable.requests.GetBridgeInformationRequest;
import MITI.mimb.executable.requests.GetBridgeListRequest;
import MITI.mimb.executable.requests.GetBridgeSpecsRequest;
import MITI.mimb.executable.requests.Request;
import MITI.mimb.executable.requests.RunMimbExtendedRequest;
import MITI.mimb.executable.requests.TestRequest;
import MITI.mimb.executable.responses.BridgeInformationResponse;
import MITI.mimb.executable.responses.BridgeListResponse;
import MITI.mimb.executable.responses.BridgeSpecsResponse;
import MITI.mimb.executable.responses.ErrorResponse;
import MITI.mimb.executable.responses.Response;
import MITI.mimb.executable.responses.RunMimbResponse;
import MITI.sdk.validation.MIRValidationLevel;
import MITI.util.text.BridgeSpecificationLiteral;
import MITI.util.xml.SoapUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Provides processing in the context of the executables.
 */
public class MimbExeRequestHandler extends RequestHandler<Request, Response> {
    // ************************************************************************
    // Constructors
    // ************************************************************************
    /**
     * Creates a new request handler.
     * @param env metadata holder of the global settings
     * @param request request message sent to the executable
     */
    public MimbExeRequestHandler(MimbEnv env, Request request) {
        // The base stores env and request; the response stays null until one of the base
        // buildResponse overloads runs.
        super(env, request);
    }
    
    // ************************************************************************
    // Public methods
    // ************************************************************************
    /* (non-Javadoc)
     * @see MITI.mimb.executable.handler.RequestHandler#getRequestText()
     */
    @Override
    public String getRequestText() {
        // Uses the request's own toString, so a null request would throw here.
        return getRequest().toString();
    }

    /* (non-Javadoc)
     * @see MITI.mimb.executable.handler.RequestHandler#getLanguage()
     */
    @Override
    public String getLanguage() {
        return getRequest().getLanguage();
    }

    /* (non-Javadoc)
     * @see MITI.mimb.executable.handler.RequestHandler#getResponseText()
     */
    @Override
    public String getResponseText() {
        // Precondition: buildResponse has already stored a response; the logger's collected events
        // go into the XML with it.
        return getResponse().toXmlString(getEnv().getLogger().getEvents());
    }

    /* (non-Javadoc)
     * @see MITI.mimb.executable.handler.RequestHandler#generateActions()
     */
    @Override
    public List<Action> generateActions() {
        // A null request yields an empty list, not an InvalidAction, so the caller gets no actions
        // at all in that case.
        List<Action> actions = new ArrayList<>();
        Request request = getRequest();
        if (request != null) {
            // The instanceof tests run in this order and the first match wins, so each request
            // produces at most one branch.
            if (request instanceof GetBridgeListRequest) {
                actions.add(new GetBridgeListAction(this, (GetBridgeListRequest)request));
            }
            else if (request instanceof GetBridgeSpecsRequest) {
                actions.add(new GetBridgeSpecsAction(this, (GetBridgeSpecsRequest)request));
            }
            else if (request instanceof GetBridgeInformationRequest) {
                actions.add(new GetBridgeInformationAction(this, (GetBridgeInformationRequest)request));
            }
            else if (request instanceof BrowseRequest) {
                // The level string is converted by SoapUtil.getInt; the base setLogLevel applies
                // it only for values 1 to 6 and only when no troubleshooting package is set.
                setLogLevel(SoapUtil.getInt(((BrowseRequest)request).getLogLevel()));
                actions.add(new BrowseAction(this, (BrowseRequest)request, MIRValidationLevel.getDefaultLevel()));
            }
            else if (request instanceof TestRequest) {
                setLogLevel(SoapUtil.getInt(((TestRequest)request).getLogLevel()));
                actions.add(new TestAction(this, (TestRequest)request));
            }
            else if (request instanceof RunMimbExtendedRequest) {
                RunMimbExtendedRequest runRequest = (RunMimbExtendedRequest)request;
                String logLevel = runRequest.getLogLevel();
                setLogLevel(SoapUtil.getInt(logLevel));
                String language = runRequest.getLanguage();
                String resetCache = runRequest.getResetCache();
                // Only the two exact strings act: CLEAN_XMI_ONLY sets the XMI reset flag,
                // CLEAN_ALL sets both flags, and any other value, null included, leaves the flags
                // as they were rather than clearing them.
                if ("CLEAN_XMI_ONLY".equals(resetCache)) {
                    MIMBCache.setResetXmiCache(true);
                }
                else if ("CLEAN_ALL".equals(resetCache)) {
                    MIMBCache.setResetXmiCache(true);
                    MIMBCache.setResetNativeCache(true);
                }

                // Import is added before export, so a request with both yields two actions in that
                // order; with neither it yields an empty list.
                BridgeRunRequest importRequest = runRequest.getImportRequest();
                if (importRequest != null) {
                    // Both run actions get the raw log-level string and the language rather than
                    // the parsed int, plus the request's validation level.
                    actions.add(new ImportAction(this, importRequest, runRequest.getValidationLevel(), logLevel, language));
                }
                BridgeRunRequest exportRequest = runRequest.getExportRequest();
                if (exportRequest != null) {
                    actions.add(new ExportAction(this, exportRequest, runRequest.getValidationLevel(), logLevel, language));
                }
            }
            else if ((request instanceof DataQualityRequest) || (request instanceof GenericOperationRequest)) {
                actions.add(new ImportGenericOperationAction(this, (GenericOperationRequest)request));
            }
            else {
                // Any non-null request type not matched above gets exactly one InvalidAction.
                actions.add(new InvalidAction(this));
            }
        }
        return actions;
    }

    /* (non-Javadoc)
     * @see MITI.mimb.executable.handler.RequestHandler#buildErrorResponse(MITI.mimb.executable.MimbExecutable.MIMBReturnCode)
     */
    @Override
    protected Response buildErrorResponse(MimbExecutable.MIMBReturnCode rc) {
        // The base buildResponse calls this when the return code's numeric code is greater than
        // zero.
        return new ErrorResponse(rc);
    }

    /* (non-Javadoc)
     * @see MITI.mimb.executable.handler.RequestHandler#buildMimbResponse(MITI.mimb.executable.MimbExecutable.MIMBReturnCode)
     */
    @Override
    protected Response buildMimbResponse(MimbExecutable.MIMBReturnCode rc) {
        // The base buildResponse calls this when the return code's numeric code is zero or less,
        // for example SUCCESS.
        return new RunMimbResponse(rc);
    }

    /* (non-Javadoc)
     * @see MITI.mimb.executable.handler.RequestHandler#buildBridgeSpecsResponse(java.util.Map)
     */
    @Override
    protected Response buildBridgeSpecsResponse(Map<BridgeSpecificationLiteral, BridgeLibrary> bridges) {
        BridgeSpecsResponse response = new BridgeSpecsResponse();
        // The base overload only calls this with a non-null, non-empty map, and the map is passed
        // to the response unchanged.
        response.setSpecs(bridges);
        return response;
    }

    /* (non-Javadoc)
     * @see MITI.mimb.executable.handler.RequestHandler#buildBridgeListResponse(java.util.Collection)
     */
    @Override
    protected Response buildBridgeListResponse(Collection<BridgeLibrary> libraries) {
        // Precondition: the current request is a GetBridgeListRequest, since both flags come from
        // casting it; any other request type throws ClassCastException here.
        boolean isExport = ((GetBridgeListRequest)getRequest()).isExport();
        boolean withSpec = ((GetBridgeListRequest)getRequest()).withSpecification();
        BridgeListResponse result = new BridgeListResponse();
        for (BridgeLibrary library : libraries) {
            // Disabled libraries are skipped; for enabled ones the specification literal is looked
            // up by bridge id and direction, and the library is kept only if the environment's OEM
            // code accepts that literal for the same direction.
            if (library.isEnabled()) {
                BridgeSpecificationLiteral literal = MIRModelBridges.getBridgeSpecificationLiteral(library.getBridgeId(), isExport);
                if (getEnv().getOemCode().isValidBridge(literal, isExport)) {
                    // The literal is attached only when the request asked for specifications;
                    // otherwise the bridge is added with null.
                    result.addBridge(library, withSpec ? literal : null);
                }
            }
        }
        // The base only checked that the input collection was non-empty, so the response can still
        // hold zero bridges once every library is filtered out.
        result.setIsExport(isExport);
        result.setWithSpecification(withSpec);
        return result;
    }

    /* (non-Javadoc)
     * @see MITI.mimb.executable.handler.RequestHandler#buildBridgeInfoResponse(MITI.mimb.executable.actions.Bridge, MITI.bridges.javabridgeinterface.BridgeSpecification, MITI.bridges.javabridgeinterface.Parameters)
     */
    @Override
    protected Response buildBridgeInfoResponse(Bridge bridge, BridgeSpecification spec, Parameters params) {
        BridgeInformationResponse response = new BridgeInformationResponse();
        // Id, display name and direction come from the bridge, while language and user identity
        // are copied from the request.
        response.setBridgeId(bridge.getBridgeId());
        response.setBridgeDisplayName(bridge.getDisplayName());
        response.setIsExport(bridge.isExport());
        response.setSpecification(spec);
        response.setParameters(params);
        response.setLanguage(getRequest().getLanguage());
        response.setUserIdentity(getRequest().getUserIdentity());
        return response;
    }
}
