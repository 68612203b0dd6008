/*
 * Runs a named generic operation, such as data quality or access history, through an import bridge
 * and reports SUCCESS or ERROR_IMPORT through the handler. A constructor builds the operation
 * options. run() then loads the bridge, builds the bridge options and calls runGenericOperation
 * when the bridge interface supports it. Validation is fixed at BASIC throughout.
 */
package MITI.mimb.executable.actions;

import MITI.bridges.javabridgeinterface.AccessHistoryOptions;
import MITI.bridges.javabridgeinterface.BridgeEnvironment;
import MITI.bridges.javabridgeinterface.DataQualityOptions;
import MITI.bridges.javabridgeinterface.MimbGenericKeyValueOptions;
import MITI.bridges.javabridgeinterface.MimbGenericOperationBridgeInterface;
import MITI.bridges.javabridgeinterface.MimbGenericOperationOptions;
import MITI.bridges.javabridgeinterface.MimbOptions;
import MITI.messages.Mimb.MIMB;
import MITI.mimb.executable.MimbExecutable;
import MITI.mimb.executable.handler.RequestHandler;
import MITI.mimb.executable.requests.GenericOperationRequest;
import MITI.mimb.message.mimb.request.RunMimbGenericOperationRequest;
import MITI.sdk.validation.MIRValidationLevel;
import MITI.util.log.MIRLogger;
import MITI.util.os.MachineInfo;

public class ImportGenericOperationAction extends BridgeAction
{
	/**
	 * Operation options set by the constructors, logged as a bridge parameter and passed to
	 * runGenericOperation.
	 */
	MimbGenericOperationOptions opOptions;

	public ImportGenericOperationAction(RequestHandler<?, ?> handler, GenericOperationRequest request)
	{
		super(handler, request.getImportRequest(), MIRValidationLevel.BASIC);
		this.opOptions = request.getOptions();
	}

	public ImportGenericOperationAction(RequestHandler<?, ?> handler, RunMimbGenericOperationRequest request)
	{
		super(handler, request.getImportBridge(), MIRValidationLevel.BASIC, request.getLanguage());
		// The operation name selects the options type: DataQuality and AccessHistory get their own
		// classes, and any other name, null included, becomes key-value options carrying that
		// name.
		if ("DataQuality".equals(request.getGenericOperatioName()))
		{
			this.opOptions = new DataQualityOptions();
		}
		else if ("AccessHistory".equals(request.getGenericOperatioName()))
		{
			this.opOptions = new AccessHistoryOptions();
		}
		else
		{
			this.opOptions = new MimbGenericKeyValueOptions(request.getGenericOperatioName());
		}
		// The options text and output path are applied after the type is chosen, so every branch
		// is filled the same way.
		this.opOptions.valueOf(request.getGenericOperationOptions());
		this.opOptions.setOutputPath(request.getGenericOperationOutputPath());
	}

	@Override
	protected boolean run()
	{
		try (Bridge bridge = Bridge.load(this.env, this.bridgeId, false, this.bridgeDisplayName))
		{
			if (bridge == null)
			{
				return this.handler.buildResponse(MimbExecutable.MIMBReturnCode.ERROR_IMPORT);
			}

			// There is no Windows fallback here: a missing interface always ends in ERROR_IMPORT.
			if (bridge.getInterface() == null)
			{
				MIMB.BRIDGE_NOT_AVAILABLE_FOR_OPERATING_SYSTEM.log(this.bridgeId, MachineInfo.getOsInfo().getName());

				return handler.buildResponse(MimbExecutable.MIMBReturnCode.ERROR_IMPORT);
			}

			final MimbOptions options = this.buildOptions(bridge);

			if (options == null)
			{
				return handler.buildResponse(MimbExecutable.MIMBReturnCode.ERROR_IMPORT);
			}

			this.displayBridgeInfo(bridge, options);

			MIMB.TOOL_BRIDGE_PARAMETER.log("Options", this.opOptions.toString());

			final BridgeEnvironment bridgeEnv = new BridgeEnvironment(this.env.getSetup(), this.getOemToken(), MIRValidationLevel.BASIC);

			// A bridge without generic operation support only logs a warning, and the method still
			// goes on to log the import and return SUCCESS.
			if (bridge.getInterface() instanceof MimbGenericOperationBridgeInterface)
			{
				MIMB.CALLING_DATAPROFILE_METHOD.log();
				((MimbGenericOperationBridgeInterface)(bridge.getInterface())).runGenericOperation(this.bridgeId, options, bridgeEnv, this.opOptions, MIRLogger.getLogger());
			}
			else
			{
				MIMB.WRN_DATAPROFILING_NOTSUPPORTED.log();
			}

			MIMB.TOOL_MODEL_IMPORTED.log(this.getCurrentDate());

			return handler.buildResponse(MimbExecutable.MIMBReturnCode.SUCCESS);
		}
		catch(Throwable e)
		{
			// Any Throwable is logged with its message and mapped to ERROR_IMPORT.
			MIMB.GENERAL_ERROR.log(e, e.getMessage());
			return handler.buildResponse(MimbExecutable.MIMBReturnCode.ERROR_IMPORT);
		}
	}
}
