/*
 * Runs an import bridge and reports the outcome through the handler as SUCCESS or ERROR_IMPORT.
 * run() loads the bridge and then takes one of three paths. The first is a copy-only intermediate
 * step that moves the user's file or directory into the working directory. The second is a Windows
 * fallback that hands an import-plus-export chain to MimbCpp when the bridge has no Java interface
 * here. The third calls the bridge interface's run method directly with options built from the
 * user options.
 */
package MITI.mimb.executable.actions;

import MITI.bridges.javabridgeinterface.BridgeEnvironment;
import MITI.bridges.javabridgeinterface.MimbOption;
import MITI.bridges.javabridgeinterface.MimbOptions;
import MITI.bridges.mimb.MIRModelBridges;
import MITI.messages.Mimb.MIMB;
import MITI.mimb.executable.MimbCpp;
import MITI.mimb.executable.MimbExecutable;
import MITI.mimb.executable.handler.RequestHandler;
import MITI.mimb.executable.requests.BridgeRunRequest;
import MITI.mimb.executable.requests.RunMimbExtendedRequest;
import MITI.mimb.executable.responses.ErrorResponse;
import MITI.mimb.executable.responses.Response;
import MITI.mimb.message.mimb.request.BridgeConfig;
import MITI.sdk.mix.MIRMixManager;
import MITI.sdk.validation.MIRValidationLevel;
import MITI.util.file.FileUtil;
import MITI.util.log.MIRLogger;
import MITI.util.os.MachineInfo;
import MITI.util.text.BridgeSpecificationLiteral;

import java.io.File;

public class ImportAction extends BridgeAction
{
	/**
	 * Log level that is read only by the Windows fallback, which puts it on the extended request.
	 */
	private String logLevel;

	public ImportAction(RequestHandler<?, ?> handler, BridgeRunRequest request, MIRValidationLevel.Enum validationLevel, String logLevel, String language)
	{
		super(handler, request, validationLevel);
		this.logLevel = logLevel;
		// The request-based superclass constructor takes no language, so it is set here; the
		// config-based constructor passes it to super instead.
		this.language = language;
	}

	public ImportAction(RequestHandler<?, ?> handler, BridgeConfig config, MIRValidationLevel.Enum validationLevel, String logLevel, String language)
	{
		super(handler, config, validationLevel, language);
		this.logLevel = logLevel;
	}

	public BridgeSpecificationLiteral getBridgeSpec()
	{
		return MIRModelBridges.getBridgeSpecificationLiteral(this.bridgeId, false);
	}

	@Override
	public boolean run()
	{
		// The try-with-resources closes the loaded bridge on every return below, including the
		// early error returns and the catch.
		try (Bridge bridge = Bridge.load(this.env, this.bridgeId, false, this.bridgeDisplayName))
		{
			if (bridge == null)
			{
				return handler.buildResponse(MimbExecutable.MIMBReturnCode.ERROR_IMPORT);
			}

			// This check comes before the interface check, so the copy-only step runs even for a
			// bridge with no Java interface on this platform.
			if (this.isMIMBIntermediateStep())
			{
				// MIMB Intermediate step used between windows platform and MIMB external bridge.
				// The file content is copied from source directory to target directory.
				boolean fileCopied = false;
				// A File option wins over a Directory option; when neither exists, fileCopied
				// stays false and the step reports ERROR_IMPORT.
				MimbOption fileOption = this.userOptions.getOption("File");

				if (fileOption != null)
				{
					final File file = new File(fileOption.getValue());
					// A single file is copied to the model file location inside the working
					// directory, whereas a Directory option is copied into the working directory
					// itself.
					final File target = MIRMixManager.getModelFile(this.dir);

					MIMB.DBG_MOVING_FILES.log(file.getPath(), target.getPath());
					fileCopied = FileUtil.copy(file, target);
				}
				else
				{
					fileOption = this.userOptions.getOption("Directory");

					if (fileOption != null)
					{
						final File dir = new File(fileOption.getValue());

						MIMB.DBG_MOVING_FILES.log(dir.getPath(), this.dir.getPath());
						fileCopied = FileUtil.copy(dir, this.dir);
					}
				}

				return handler.buildResponse(fileCopied ? MimbExecutable.MIMBReturnCode.SUCCESS : MimbExecutable.MIMBReturnCode.ERROR_IMPORT);
			}

			if (bridge.getInterface() == null)
			{
				// Unknown bridge/translator for operating system.
				// Maybe the bridge is a Windows bridge.
				if (MachineInfo.isWindows())
				{
					// The import half reuses this action's bridge id, display name, user options
					// and log flag, with an empty language; the caller's language goes on the
					// extended request instead.
					BridgeRunRequest importRequest = new BridgeRunRequest();
					importRequest.setLanguage("");
					importRequest.setBridgeId(this.bridgeId);
					importRequest.setBridgeDisplayName(this.bridgeDisplayName);
					importRequest.setUserOptions(this.userOptions.get());
					importRequest.setDisableLog(disableLog);

					// Intermediate step writing the imported model into the working directory.
					BridgeRunRequest exportRequest = new BridgeRunRequest();
					exportRequest.setLanguage("");
					// The export half writes the imported model into this action's working
					// directory through its Directory option, with its own log disabled.
					exportRequest.setBridgeId("MetaIntegrationMultiModelXml");
					exportRequest.setBridgeDisplayName("MIMB Intermediate Step");

					MimbOptions userOptions = new MimbOptions();
					userOptions.addOption("Directory", this.dir.getPath(), "");

					// Parameters used on intermediate step
					userOptions.addOption("Verboseness Level", "Low", "");
					userOptions.addOption("Remove textual information", "False", "");

					exportRequest.setUserOptions(userOptions);
					exportRequest.setDisableLog(true);

					RunMimbExtendedRequest extendedRequest = new RunMimbExtendedRequest();
					extendedRequest.setLanguage(language);
					extendedRequest.setImportRequest(importRequest);
					extendedRequest.setExportRequest(exportRequest);
					extendedRequest.setValidationLevel(validationLevel);
					extendedRequest.setCommandLineFile("");
					extendedRequest.setLogLevel(logLevel);

					// A null result or an ErrorResponse from the external run becomes
					// ERROR_IMPORT; any other response counts as success.
					Response response = MimbCpp.execute(extendedRequest, env.getSetup(), MIRLogger.getLogger(), this.getOemToken());
					if (response == null || response instanceof ErrorResponse)
					{
						return handler.buildResponse(MimbExecutable.MIMBReturnCode.ERROR_IMPORT);
					}

					return handler.buildResponse(MimbExecutable.MIMBReturnCode.SUCCESS);
				}

				MIMB.BRIDGE_NOT_AVAILABLE_FOR_OPERATING_SYSTEM.log(this.bridgeId, MachineInfo.getOsInfo().getName());
				return handler.buildResponse(MimbExecutable.MIMBReturnCode.ERROR_IMPORT);
			}

			// A null from buildOptions stops the import with ERROR_IMPORT before anything is
			// displayed or run.
			final MimbOptions options = this.buildOptions(bridge);

			if (options == null)
			{
				return handler.buildResponse(MimbExecutable.MIMBReturnCode.ERROR_IMPORT);
			}

			this.displayBridgeInfo(bridge, options);

			MIMB.CALLING_RUN_METHOD.log();

			final BridgeEnvironment bridgeEnv = new BridgeEnvironment(this.env.getSetup(), this.getOemToken(), this.validationLevel);

			// The bridge imports into this.dir under the action's validation level; a false return
			// is the only failure signal besides exceptions.
			if (!bridge.getInterface().run(this.bridgeId, this.dir, options, bridgeEnv, MIRLogger.getLogger()))
			{
				return handler.buildResponse(MimbExecutable.MIMBReturnCode.ERROR_IMPORT);
			}

			MIMB.TOOL_MODEL_IMPORTED.log(this.getCurrentDate());
			return handler.buildResponse(MimbExecutable.MIMBReturnCode.SUCCESS);
		}
		catch(Throwable e)
		{
			// Any Throwable, including one from loading or closing the bridge, is logged with its
			// message and becomes ERROR_IMPORT.
			MIMB.GENERAL_ERROR.log(e, e.getMessage());
			return handler.buildResponse(MimbExecutable.MIMBReturnCode.ERROR_IMPORT);
		}
	}
}
