/*
 * Exports a model by running an export bridge on the model directory held by the action, and
 * reports the outcome as a return code through the request handler. The bridge is loaded first.
 * Then one of three paths runs: an intermediate step that only relocates files already on disk, a
 * native delegation through MimbCpp when no Java interface is available (Windows only), or a
 * direct Java bridge run. Before either bridge path, a converter chosen from the bridge
 * specification may rewrite the directory's model in place. The private converter selector is
 * called only from run.
 */
package MITI.mimb.executable.actions;

import MITI.bridges.javabridgeinterface.BridgeEnvironment;
import MITI.bridges.javabridgeinterface.BridgeInterface;
import MITI.bridges.javabridgeinterface.MimbOption;
import MITI.bridges.javabridgeinterface.MimbOptions;
import MITI.bridges.mimb.MIRModelBridges;
import MITI.converter.MIRBiModelConverter;
import MITI.converter.MIRErModelConverter;
import MITI.converter.MIRErMultiModelConverter;
import MITI.converter.MIRExcelModelConverter;
import MITI.converter.MIRModelConverter;
import MITI.converter.MIRMultiModelConverter;
import MITI.converter.MIRNoModelConverter;
import MITI.converter.etl.MIREtlModelConverter;
import MITI.messages.MIRBridgeConstants.MBLST;
import MITI.messages.MIRModelBridge.BLIB;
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

/**
 * Action that runs an export bridge.
 * 
 */
public class ExportAction extends BridgeAction {
  
  /** Log level. */
  private String logLevel;
  
  /**
   * The constructor.
   * 
   * @param handler         The request handler.
   * @param request         The request related to this export action.
   * @param validationLevel The validation level.
   * @param logLevel        The log level.
   * @param language        The current language.
   */
  public ExportAction(RequestHandler<?, ?> handler, BridgeRunRequest request, MIRValidationLevel.Enum validationLevel, String logLevel, String language) {
    super(handler, request, validationLevel);
    this.logLevel = logLevel;
    // The request-based superclass constructor takes no language, so this constructor stores it
    // itself, while the config-based one hands it to super.
    this.language = language;
  }
  
  /**
   * The constructor.
   * 
   * @param handler         The request handler.
   * @param config          The MIMB bridge configuration.
   * @param validationLevel The validation level.
   * @param logLevel        The log level.
   * @param language        The current language.
   */
  public ExportAction(RequestHandler<?, ?> handler, BridgeConfig config, MIRValidationLevel.Enum validationLevel, String logLevel, String language) {
    super(handler, config, validationLevel, language);
    this.logLevel = logLevel;
  }
  
  /**
   * Get the bridge spec for this action.
   * 
   * @return A bridge specification literal.
   */
  public BridgeSpecificationLiteral getBridgeSpec() { 
    // This is the same specification lookup that run passes to getConverter.
    return MIRModelBridges.getBridgeSpecificationLiteral(bridgeId, true); 
  }

  /**
   * Execute this action.
   *
   * @return If this operation was successful or not.
   */
  @Override
  public boolean run() {
    // The try-with-resources closes the bridge on every return, including the error returns from
    // the catch block. The third argument is the one GetBridgeInformationAction fills with its
    // export flag, so true loads this bridge for export.
    try (Bridge bridge = Bridge.load(env, bridgeId, true, bridgeDisplayName)) {
      MIRModelConverter converter = null;
      if (bridge == null) {
        return handler.buildResponse(MimbExecutable.MIMBReturnCode.ERROR_EXPORT);
      }
      // In the intermediate step the model is already written into dir, so only files are
      // relocated and no converter or bridge runs.
      if (isMIMBIntermediateStep()) {
        boolean moved;
        // Whether a multi-model file exists decides between moving the whole directory to the
        // Directory option and moving the single model file to the File option.
        if (MIRMixManager.getMultiModelFile(dir).exists()) {
          MimbOption op = userOptions.getOption("Directory");
          if (op == null) {
            MIMB.GENERAL_ERROR.log("Directory parameter is not set");
            return handler.buildResponse(MimbExecutable.MIMBReturnCode.ERROR_EXPORT);
          }
          File newDir = new File(op.getValue());
          moved = FileUtil.move(dir, newDir);
          if (!moved) {
            BLIB.DBG_ERROR_COPYING_FILE.log(dir.getPath(), newDir.getPath());
          }
          dir = newDir;
        } else {
          MimbOption op = userOptions.getOption("File");
          if (op == null) {
            // When File is absent, the Directory option is rewritten in place to a model.xml path.
            // For example, Directory "/out" becomes "/out/model.xml", which then serves as the
            // move target.
            op = userOptions.getOption("Directory");
            if (op == null) {
              MIMB.GENERAL_ERROR.log("File parameter is not set");
              return handler.buildResponse(MimbExecutable.MIMBReturnCode.ERROR_EXPORT);
            }
            File newDir = new File(op.getValue());
            op.setValue(new File(newDir, "model.xml").getPath());
          }
          File file = MIRMixManager.getModelFile(dir);
          File newFile = new File(op.getValue());
          MIMB.DBG_MOVING_FILES.log(file.getPath(), newFile.getPath());
          moved = FileUtil.move(file, newFile);
          if (!moved) {
            BLIB.DBG_ERROR_COPYING_FILE.log(file.getPath(), newFile.getPath());
          }
        }
        // A failed move is logged above but still ends as ERROR_EXPORT, so success requires the
        // move to return true.
        return handler.buildResponse(moved ? MimbExecutable.MIMBReturnCode.SUCCESS : MimbExecutable.MIMBReturnCode.ERROR_EXPORT);
      }
      // Converter.
      converter = getConverter(MIRModelBridges.getBridgeSpecificationLiteral(bridgeId, true), bridge.getInterface());
      if (converter != null) {
        // The Connection option value is handed to the converter as its subset value.
        converter.setSubsetValue(userOptions.getOptionValue("Connection"));
        // A converter failure stops the export before any bridge runs.
        if (!converter.run(dir)) {
          MIMB.GENERAL_ERROR.log("Failed to convert model");
          return handler.buildResponse(MimbExecutable.MIMBReturnCode.ERROR_EXPORT);
        }
      } else {
        MIMB.DBG_NO_CONVERTER.log();
      }
      // Run, the bridge is not loaded (only on windows).
      if (bridge.getInterface() == null) {
        if (MachineInfo.isWindows()) {
          // The native run is a chained import then export. The import reads the multi-model XML
          // from dir, and the export uses the caller's bridge id and options.
          BridgeRunRequest intermediateRequest = new BridgeRunRequest();
          intermediateRequest.setLanguage("");
          intermediateRequest.setBridgeId("MetaIntegrationMultiModelXml");
          intermediateRequest.setBridgeDisplayName("MIMB Intermediate Step");
          MimbOptions intermediateOptions = new MimbOptions();
          intermediateOptions.addOption("Directory", dir.getPath(), "");
          intermediateRequest.setUserOptions(intermediateOptions);
          intermediateRequest.setDisableLog(true); //always true for intermediate call
          
          BridgeRunRequest exportRequest = new BridgeRunRequest();
          exportRequest.setLanguage("");
          exportRequest.setBridgeId(bridgeId);
          exportRequest.setBridgeDisplayName(bridgeDisplayName);
          exportRequest.setUserOptions(userOptions.get());
          exportRequest.setDisableLog(disableLog);
          
          RunMimbExtendedRequest exportExtRequest = new RunMimbExtendedRequest();
          exportExtRequest.setLanguage(language);
          exportExtRequest.setImportRequest(intermediateRequest);
          exportExtRequest.setExportRequest(exportRequest);
          exportExtRequest.setValidationLevel(validationLevel);
          exportExtRequest.setCommandLineFile("");
          exportExtRequest.setLogLevel(logLevel);
          Response resp = MimbCpp.execute(exportExtRequest, env.getSetup(), MIRLogger.getLogger(), getOemToken());
          // Only a null result or an ErrorResponse counts as failure, so any other response type
          // is reported as success.
          if (resp == null || resp instanceof ErrorResponse) {
            return handler.buildResponse(MimbExecutable.MIMBReturnCode.ERROR_EXPORT);
          } else {
            return handler.buildResponse(MimbExecutable.MIMBReturnCode.SUCCESS);
          }
        } else {
          MIMB.BRIDGE_NOT_AVAILABLE_FOR_OPERATING_SYSTEM.log(bridgeId, MachineInfo.getOsInfo().getName());
          return handler.buildResponse(MimbExecutable.MIMBReturnCode.ERROR_EXPORT);
        }
      } else {
        // Build bridge options.
        MimbOptions options = buildOptions(bridge);
        // A null option set from buildOptions is treated as an export failure before any bridge
        // information is displayed.
        if (options == null) {
          return handler.buildResponse(MimbExecutable.MIMBReturnCode.ERROR_EXPORT);
        }
        // Display bridge information.
        displayBridgeInfo(bridge, options);
        // Run bridge.
        MIMB.CALLING_RUN_METHOD.log();
        // The bridge environment always gets validation level NONE, not the action's
        // validationLevel.
        BridgeEnvironment bridgeEnv = new BridgeEnvironment(env.getSetup(), getOemToken(), MIRValidationLevel.NONE);
        if (!bridge.getInterface().run(bridgeId, dir, options, bridgeEnv, MIRLogger.getLogger())) {
          return handler.buildResponse(MimbExecutable.MIMBReturnCode.ERROR_EXPORT);
        }
        MIMB.TOOL_MODEL_EXPORTED.log(getCurrentDate());
        return handler.buildResponse(MimbExecutable.MIMBReturnCode.SUCCESS);
      }
    } catch (Throwable e) {
      // Catching Throwable also turns Errors, and any NullPointerException from getConverter's
      // string comparisons, into ERROR_EXPORT.
      MIMB.GENERAL_ERROR.log(e, e.getMessage());
      return handler.buildResponse(MimbExecutable.MIMBReturnCode.ERROR_EXPORT);
    }
  }
  
  /**
   * @param literal The bridge specification literal.
   * @param bi      The bridge interface (if null the bridge is NOT loaded).
   * 
   * @return The best suited converter.
   */
  private MIRModelConverter getConverter(BridgeSpecificationLiteral literal, BridgeInterface bi) {
    // A null literal yields a null converter, so run logs that no converter exists and exports the
    // model as is.
    MIRModelConverter converter = null;
    if (literal != null) {
      // The ER/Studio DM1 export skips conversion only when its Java interface is loaded. Run
      // natively, it still falls through to the category rules below.
      if (bi != null && literal.getBridge_Id().equals(MBLST.BRIDGE_SPEC_EMBARCADEROERSTUDIODM1_EXPORT.getBridge_Id())) {
        return null;
      }
      // Categories are matched with exact, case-sensitive equals. A null category, tool name,
      // bridge id or vendor id would throw a NullPointerException here.
      if (literal.getMethodology_ToolCategory().equals("Business Intelligence")) {
        converter = new MIRBiModelConverter();    
      } else if (literal.getMethodology_ToolCategory().equals("Data Integration")) {
        // Data Integration bridges whose repository is multi-model get the ETL converter, and all
        // other Data Integration bridges get the ER converter.
        if (literal.isBridge_IsRepositoryMultiModel()) {
          converter = new MIREtlModelConverter(); 
        } else {
          converter = new MIRErModelConverter();
        }
      } else if (literal.getMethodology_ToolCategory().equals("Metadata Management")) {
        // Order matters in this branch. A MITI-vendor bridge gets the no-model converter even when
        // its repository is multi-model, because the vendor test comes before the multi-model
        // test.
        if (literal.getTool_Name().equals("Metadata Excel Format")) {
          converter = new MIRExcelModelConverter();
        } else if (literal.getBridge_Id().equals("MicrosoftAzureDataCatalog") || literal.getBridge_Id().equals("ApacheAtlas")) {
          converter = new MIRNoModelConverter();
        } else if (literal.getVendor_Id().equals("MITI")) {
          converter = new MIRNoModelConverter();
        } else if (literal.isBridge_IsRepositoryMultiModel()) {
          converter = new MIRMultiModelConverter();
        } else {
          converter = new MIRErModelConverter();
        }
      } else { //Other methodology categories
        // Categories other than the three named above choose only by the multi-model flag: the ER
        // multi-model converter if it is set, otherwise the plain ER converter.
        if (literal.isBridge_IsRepositoryMultiModel()) {
          converter = new MIRErMultiModelConverter();
        } else {
          converter = new MIRErModelConverter();
        }
      }
    }
    return converter;
  }
}
