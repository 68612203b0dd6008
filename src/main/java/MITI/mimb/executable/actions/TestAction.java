/*
 * Runs a bridge's test method in either the import or the export direction and reports SUCCESS or
 * ERROR_TEST through the handler. run() loads the bridge for the chosen direction. When the bridge
 * has no Java interface, it forwards the same test request to MimbCpp on Windows and fails on
 * other systems. Otherwise it builds options and calls the interface's test method.
 */
package MITI.mimb.executable.actions;

import MITI.bridges.javabridgeinterface.BridgeEnvironment;
import MITI.bridges.javabridgeinterface.MimbOptions;
import MITI.messages.Mimb.MIMB;
import MITI.mimb.bridge.BridgeId;
import MITI.mimb.executable.MimbCpp;
import MITI.mimb.executable.MimbExecutable;
import MITI.mimb.executable.handler.RequestHandler;
import MITI.mimb.executable.requests.TestRequest;
import MITI.mimb.executable.responses.ErrorResponse;
import MITI.mimb.executable.responses.Response;
import MITI.sdk.validation.MIRValidationLevel;
import MITI.util.log.MIRLogger;
import MITI.util.os.MachineInfo;

public class TestAction extends BridgeAction
{
	protected boolean isExport;
	protected String logLevel;

	public TestAction(RequestHandler<?, ?> handler, TestRequest request)
	{
		super(handler, request, MIRValidationLevel.BASIC);
		this.isExport = request.isExport();
		this.logLevel = request.getLogLevel();
	}

	public TestAction(RequestHandler<?, ?> handler, MITI.mimb.message.mimb.request.TestRequest request)
	{
		super(handler, request.getBridge(), MIRValidationLevel.BASIC, request.getLanguage());
		// The direction comes from the bridge id, so only an EXPORT id makes this an export test.
		this.isExport = request.getBridge().getBridgeId().getDirection() == BridgeId.Direction.EXPORT;
		this.logLevel = String.valueOf(request.getLogLevel());
	}

	@Override
	public boolean run()
	{
		// isExport picks the bridge direction to load, and the try-with-resources closes the
		// bridge on every return path.
		try(Bridge bridge = Bridge.load(this.env, this.bridgeId, this.isExport, this.bridgeDisplayName))
		{
			if (bridge == null)
			{
				return handler.buildResponse(MimbExecutable.MIMBReturnCode.ERROR_TEST);
			}

			if (bridge.getInterface() == null)
			{
				// Unknown bridge/translator for operating system
				// Maybe the bridge is a Windows bridge.
				if (MachineInfo.isWindows())
				{
					// External Bridge on Windows
					TestRequest request = new TestRequest();
					request.setLanguage(this.language);
					request.setBridgeId(this.bridgeId);
					request.setBridgeDisplayName(this.bridgeDisplayName);
					request.setDisableLog(this.disableLog);
					request.setUserOptions(this.userOptions.get());
					request.setIsExport(this.isExport);
					request.setLogLevel(this.logLevel);

					Response response = MimbCpp.execute(request, this.env.getSetup(), MIRLogger.getLogger(), this.getOemToken());
					// A null result or an ErrorResponse becomes ERROR_TEST; any other response
					// counts as success.
					if (response == null || response instanceof ErrorResponse)
					{
						return handler.buildResponse(MimbExecutable.MIMBReturnCode.ERROR_TEST);
					}

					return handler.buildResponse(MimbExecutable.MIMBReturnCode.SUCCESS);
				}

				MIMB.BRIDGE_NOT_AVAILABLE_FOR_OPERATING_SYSTEM.log(this.bridgeId, MachineInfo.getOsInfo().getName());
				return handler.buildResponse(MimbExecutable.MIMBReturnCode.ERROR_TEST);
			}

			final MimbOptions options = this.buildOptions(bridge);

			if (options == null)
			{
				return handler.buildResponse(MimbExecutable.MIMBReturnCode.ERROR_TEST);
			}

			this.displayBridgeInfo(bridge, options);

			MIMB.CALLING_TEST_METHOD.log();
			// The test runs with validation NONE, not the BASIC level given to the superclass
			// constructor.
			final BridgeEnvironment bridgeEnv = new BridgeEnvironment(this.env.getSetup(), this.getOemToken(), MIRValidationLevel.NONE);
			if (!bridge.getInterface().test(this.bridgeId, options, bridgeEnv, MIRLogger.getLogger()))
			{
				return handler.buildResponse(MimbExecutable.MIMBReturnCode.ERROR_TEST);
			}

			return handler.buildResponse(MimbExecutable.MIMBReturnCode.SUCCESS);
		}
		catch(Throwable e)
		{
			// Any Throwable is logged with its message and mapped to ERROR_TEST.
			MIMB.GENERAL_ERROR.log(e, e.getMessage());
			return handler.buildResponse(MimbExecutable.MIMBReturnCode.ERROR_TEST);
		}
	}
}
