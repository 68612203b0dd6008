/*
 * Serves driver-side MIMB requests. The request and response objects are turned into XML text,
 * generateActions maps the request's concrete type to the actions that carry it out, and the
 * build*Response hooks, called back by the base handler, convert bridge library data into MIMB
 * response messages. The bridge list, specification and information responses each translate
 * internal bridge descriptors into message types whose bridge id has an IMPORT or EXPORT
 * direction.
 */
package MITI.mimb.executable.handler;

import MITI.bridges.javabridgeinterface.Parameter;
import MITI.bridges.javabridgeinterface.Parameters;
import MITI.bridges.mimb.BridgeLibrary;
import MITI.bridges.mimb.MIRModelBridges;
import MITI.mimb.bridge.Bridge;
import MITI.mimb.bridge.BridgeId;
import MITI.mimb.bridge.BridgeInfo;
import MITI.mimb.bridge.BridgeParameter;
import MITI.mimb.bridge.BridgeParameterValue;
import MITI.mimb.bridge.BridgeSpecification;
import MITI.mimb.driver.ValidationLevel;
import MITI.mimb.executable.MimbEnv;
import MITI.mimb.executable.MimbExecutable;
import MITI.mimb.executable.actions.Action;
import MITI.mimb.executable.actions.BrowseAction;
import MITI.mimb.executable.actions.ExportAction;
import MITI.mimb.executable.actions.GetBridgeInformationAction;
import MITI.mimb.executable.actions.GetBridgeListAction;
import MITI.mimb.executable.actions.GetBridgeSpecsAction;
import MITI.mimb.executable.actions.ImportAction;
import MITI.mimb.executable.actions.ImportGenericOperationAction;
import MITI.mimb.executable.actions.InvalidAction;
import MITI.mimb.executable.actions.TestAction;
import MITI.mimb.message.mimb.request.BridgeConfig;
import MITI.mimb.message.mimb.request.BrowseRequest;
import MITI.mimb.message.mimb.request.GetBridgeInformationRequest;
import MITI.mimb.message.mimb.request.GetBridgeListRequest;
import MITI.mimb.message.mimb.request.GetBridgeSpecsRequest;
import MITI.mimb.message.mimb.request.MimbRequest;
import MITI.mimb.message.mimb.request.RunMimbExtendedRequest;
import MITI.mimb.message.mimb.request.RunMimbGenericOperationRequest;
import MITI.mimb.message.mimb.request.StartMimbRequest;
import MITI.mimb.message.mimb.request.TestRequest;
import MITI.mimb.message.mimb.response.BridgeInformationResponse;
import MITI.mimb.message.mimb.response.BridgeListResponse;
import MITI.mimb.message.mimb.response.BridgeSpecsResponse;
import MITI.mimb.message.mimb.response.MimbErrorResponse;
import MITI.mimb.message.mimb.response.MimbResponse;
import MITI.mimb.message.mimb.response.RunMimbResponse;
import MITI.sdk.validation.MIRValidationLevel;
import MITI.util.text.BridgeSpecificationLiteral;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Handles a driver request and generates the corresponding actions.
 */
public class DriverRequestHandler extends RequestHandler<MimbRequest, MimbResponse>
{
    public DriverRequestHandler(MimbEnv env, MimbRequest request)
    {
        super(env, request);
    }

    @Override
    public String getRequestText()
    {
        // Request and response text come from toXml; this is what Conversation writes to the
        // conversation and troubleshooting files.
        return this.getRequest().toXml();
    }

    @Override
    public String getLanguage()
    {
        return this.getRequest().getLanguage();
    }

    @Override
    public String getResponseText()
    {
        return this.getResponse().toXml();
    }

    @Override
    public List<Action> generateActions()
    {
        // The list stays empty when the request is null, so nothing runs in that case.
        List<Action> actions = new ArrayList<>();

        MimbRequest request = this.getRequest();

        if (request != null)
        {
            // Checked outside the dispatch chain below, so the log level is set first and the
            // request still reaches whichever branch matches its type.
            if (request instanceof StartMimbRequest)
            {
                this.setLogLevel(((StartMimbRequest) request).getLogLevel());
            }

            // Branches are tested in order and the first matching type wins; each branch except
            // the extended run adds exactly one action.
            if (request instanceof GetBridgeListRequest)
            {
                GetBridgeListRequest r = (GetBridgeListRequest) request;
                GetBridgeListAction action = new GetBridgeListAction(this, r);
                actions.add(action);
            }
            else if (request instanceof GetBridgeSpecsRequest)
            {
                GetBridgeSpecsRequest r = (GetBridgeSpecsRequest) request;
                GetBridgeSpecsAction action = new GetBridgeSpecsAction(this, r);
                actions.add(action);
            }
            else if (request instanceof GetBridgeInformationRequest)
            {
                GetBridgeInformationRequest r = (GetBridgeInformationRequest) request;
                GetBridgeInformationAction action = new GetBridgeInformationAction(this, r);
                actions.add(action);
            }
            else if (request instanceof BrowseRequest)
            {
                BrowseRequest r = (BrowseRequest) request;
                // Browsing uses the default validation level rather than one taken from the
                // request.
                BrowseAction action = new BrowseAction(this, r, MIRValidationLevel.getDefaultLevel());
                actions.add(action);
            }
            else if (request instanceof TestRequest)
            {
                TestRequest r = (TestRequest) request;
                TestAction action = new TestAction(this, r);
                actions.add(action);
            }
            else if (request instanceof RunMimbExtendedRequest)
            {
                RunMimbExtendedRequest r = (RunMimbExtendedRequest) request;
                // The log level is handed to the actions as text.
                String logLvl = String.valueOf(r.getLogLevel());
                String language = r.getLanguage();

                BridgeConfig importBridgeConfig = r.getImportBridge();
                
                // Import is added before export, so an extended run with both bridges imports
                // first; with neither bridge configured the list stays empty.
                if (importBridgeConfig != null)
                {
                    // The validation level is converted separately for each action; an unset level
                    // becomes BASIC via convert.
                    actions.add(new ImportAction(this, importBridgeConfig, this.convert(r.getValidationLevel()), logLvl, language));
                }

                BridgeConfig exportBridgeConfig = r.getExportBridge();
                
                if (exportBridgeConfig != null)
                {
                    actions.add(new ExportAction(this, exportBridgeConfig, this.convert(r.getValidationLevel()), logLvl, language));
                }
            }
            else if (request instanceof RunMimbGenericOperationRequest)
            {
                ImportGenericOperationAction action = new ImportGenericOperationAction(this, (RunMimbGenericOperationRequest) request);
                actions.add(action);
            }
            else
            {
                // Any other request type still yields one action, an InvalidAction, rather than an
                // empty list.
                actions.add(new InvalidAction(this));
            }
        }

        return actions;
    }

    /**
     * Maps the driver's validation level to the SDK's: ADVANCED and NONE map to themselves, while
     * BASIC, null and any other value fall to BASIC.
     */
    private MIRValidationLevel.Enum convert(ValidationLevel vl)
    {
        if (vl == ValidationLevel.ADVANCED)
        {
            return MIRValidationLevel.ADVANCED;
        }
        else if (vl == ValidationLevel.NONE)
        {
            return MIRValidationLevel.NONE;
        }
        else
        {
            // default value if unset
            return MIRValidationLevel.BASIC;
        }
    }

    @Override
    protected MimbResponse buildErrorResponse(MimbExecutable.MIMBReturnCode errorCode)
    {
        MimbErrorResponse response = new MimbErrorResponse();
        response.setErrorCode(errorCode.getCode());
        // Example: a return code whose message is "X" gives the error text "MIMB failed with X"
        // next to its numeric code.
        response.setErrorMessage("MIMB failed with " + errorCode.getMessage());

        return response;
    }

    @Override
    protected MimbResponse buildMimbResponse(MimbExecutable.MIMBReturnCode errorCode)
    {
        // The return code is ignored; this always returns an empty RunMimbResponse.
        return new RunMimbResponse();
    }

    @Override
    protected MimbResponse buildBridgeSpecsResponse(Map<BridgeSpecificationLiteral, BridgeLibrary> bridges)
    {
        // Build a MimbResponse reponse based on bridge specs
        BridgeSpecsResponse response = new BridgeSpecsResponse();

        // Every entry yields one specification, including entries whose library is null.
        for (Map.Entry<BridgeSpecificationLiteral, BridgeLibrary> e : bridges.entrySet())
        {
            BridgeSpecificationLiteral s = e.getKey();
            BridgeLibrary bridgeLibrary = e.getValue();

            BridgeSpecification spec = new BridgeSpecification();
            // Only the exact string "Export" gives EXPORT; any other direction, null included,
            // gives IMPORT, and calling equals on the literal avoids a NullPointerException.
            spec.setBridgeId(new BridgeId(s.getBridge_Id(), "Export".equals(s.getBridge_Direction()) ? BridgeId.Direction.EXPORT : BridgeId.Direction.IMPORT));
            spec.setDisplayName(bridgeLibrary != null ? bridgeLibrary.getDisplayName() : "");
            // A missing library marks the bridge disabled with an empty display name, while its
            // flags and descriptive parts still come from the literal.
            spec.setEnabled(bridgeLibrary != null);
            spec.setWindowsOnly(s.isBridge_IsWindowsOnly());
            spec.setAlias(s.isBridge_IsAlias());
            spec.setToolRequired(s.isBridge_IsToolRequired());
            spec.setRepositoryMultiModel(s.isBridge_IsRepositoryMultiModel());
            spec.setRepositoryBrowsable(s.isBridge_IsRepositoryBrowsable());
            spec.setIncrementallyHarvestable(s.isBridge_IsIncrementallyHarvestable());
            spec.setDataProfile(s.isBridge_IsDataProfile());
            spec.setMimbOemEnabled(s.isBridge_IsMimbOemEnabled());

            spec.setPartnershipLevel(s.getBridge_PartnershipLevel());

            spec.setVendor(new BridgeSpecification.Vendor(s.getVendor_Id(), s.getVendor_Name(), s.getVendor_Web()));
            spec.setTool(new BridgeSpecification.Tool(s.getTool_Name(), s.getTool_PreviousName(), s.getTool_Versions(), s.getTool_Web()));
            spec.setMethodology(new BridgeSpecification.Methodology(s.getMethodology_Summary(), s.getMethodology_ToolCategory()));
            spec.setToolInterface(new BridgeSpecification.ToolInterface(s.getToolInterface_Summary(), s.getToolInterface_Api(), s.getToolInterface_File()));

            response.addBridgeSpec(spec);
        }

        return response;
    }

    @Override
    protected MimbResponse buildBridgeListResponse(Collection<BridgeLibrary> bridges)
    {
        // Both casts assume this handler's request is a GetBridgeListRequest; with any other type
        // they throw ClassCastException, so this hook must only serve bridge list requests.
        boolean isExport = ((GetBridgeListRequest) this.getRequest()).isExport();
        boolean isWithSpec = ((GetBridgeListRequest) this.getRequest()).withSpecification();

        BridgeListResponse response = new BridgeListResponse();
        // The direction flag applies to every bridge in the response, since one list is either all
        // import or all export.
        response.setIsExport(isExport);

        for (BridgeLibrary b : bridges)
        {
            // A bridge is listed only if it is enabled and the OEM code accepts its specification
            // literal for this direction; others are skipped without notice.
            if (b.isEnabled())
            {
                BridgeSpecificationLiteral bsl = MIRModelBridges.getBridgeSpecificationLiteral(b.getBridgeId(), isExport);
                if (this.getEnv().getOemCode().isValidBridge(bsl, isExport))
                {
                    Bridge bridge = new Bridge(new BridgeId(b.getBridgeId(), isExport ? BridgeId.Direction.EXPORT : BridgeId.Direction.IMPORT));
                    bridge.setDisplayName(b.getDisplayName());
                    bridge.setDescription("");

                    if (isWithSpec)
                    {
                        BridgeInfo info = new BridgeInfo();

                        // Bridge version and product version are both filled from the literal's
                        // tool versions.
                        info.setVersion(bsl.getTool_Versions());
                        info.setMethodology(bsl.getMethodology_Summary());
                        info.setProductName(bsl.getTool_Name());
                        info.setProductVersion(bsl.getTool_Versions());
                        info.setProductCompany(bsl.getVendor_Name());
                        info.setProductWeb(bsl.getTool_Web());
                        info.setMultiModel(bsl.isBridge_IsRepositoryMultiModel());

                        bridge.setInfo(info);
                    }

                    response.addBridge(bridge);
                }
            }
        }

        return response;
    }

    @Override
    protected MimbResponse buildBridgeInfoResponse(MITI.mimb.executable.actions.Bridge bridge, MITI.bridges.javabridgeinterface.BridgeSpecification spec, Parameters params)
    {
        // Build a MimbResponse reponse based on bridge specs
        Bridge bridgeInfo = new Bridge(new BridgeId(bridge.getBridgeId(), bridge.isExport() ? BridgeId.Direction.EXPORT : BridgeId.Direction.IMPORT));
        bridgeInfo.setDisplayName(bridge.getDisplayName());
        // The description is built even when spec is null; only the info block below depends on
        // spec.
        bridgeInfo.setDescription(BridgeDescription.build(bridge.getBridgeId(), spec));

        if (spec != null)
        {
            BridgeInfo info = new BridgeInfo();
            info.setVersion(spec.getBridgeVersion());
            info.setMethodology(spec.getProductMethodology());
            info.setProductName(spec.getProductName());
            info.setProductVersion(spec.getProductVersion());
            info.setProductCompany(spec.getProductCompany());
            info.setProductWeb(spec.getProductWeb());
            info.setMultiModel(spec.getMultiModel());

            bridgeInfo.setInfo(info);
        }

        List<BridgeParameter> mimbParams = new ArrayList<>();

        for (Iterator<Parameter> i = params.iterator(); i.hasNext(); )
        {
            Parameter param = i.next();
            BridgeParameter mimbParam = new BridgeParameter();
            mimbParam.setBridgeParameterIdentifier(param.getName());
            mimbParam.setDisplayName(param.getDisplayName());
            mimbParam.setDescription(param.getDescription());
            // Type and open mode are matched by constant name; a name with no constant of the same
            // name in BridgeParameter's enums makes valueOf throw IllegalArgumentException.
            mimbParam.setType(BridgeParameter.ParameterType.valueOf(param.getType().name()));
            mimbParam.setMandatory(param.isMandatory());
            mimbParam.setDeprecated(param.isDeprecated());
            mimbParam.setTransferable(param.isTransferable());
            mimbParam.setOpenMode(BridgeParameter.OpenMode.valueOf(param.getOpenMode().name()));
            mimbParam.setFileExtensions(param.getFileExtensions());
            mimbParam.setDefaultValue(new BridgeParameterValue(param.getDefaultValue()));

            // Possible values are set only when there are some, so a parameter without choices
            // carries no list rather than an empty one.
            if (!param.getPossibleValues().isEmpty())
            {
                List<BridgeParameterValue> possibleValues = new ArrayList<>();
                for (Map.Entry<String, String> possibleValue : param.getPossibleValues().entrySet())
                {
                    // Each map entry becomes one value, key first, in the map's iteration order.
                    possibleValues.add(new BridgeParameterValue(possibleValue.getKey(), possibleValue.getValue()));
                }
                mimbParam.setPossibleValues(possibleValues);
            }

            mimbParams.add(mimbParam);
        }

        // Parameters keep the order in which params iterates.
        bridgeInfo.setBridgeParameters(mimbParams);

        BridgeInformationResponse response = new BridgeInformationResponse();
        response.setBridge(bridgeInfo);

        return response;
    }
}
