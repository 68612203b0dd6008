/*
 * Runs a bridge's browse operation for one named parameter and reports the outcome as SUCCESS or
 * ERROR_BROWSE through the request handler. Either constructor fills the same four fields from its
 * own request type, and run() then loads the bridge. A bridge without a Java interface is handed
 * to MimbCpp as a rebuilt BrowseRequest, which is allowed only on Windows. Otherwise run() builds
 * the options, checks that the named parameter is a repository model or subset, and calls the
 * interface's browse method. Every exit, including any Throwable, returns the value of
 * handler.buildResponse.
 */
package MITI.mimb.executable.actions;

import MITI.bridges.javabridgeinterface.BridgeEnvironment;
import MITI.bridges.javabridgeinterface.MimbOption;
import MITI.bridges.javabridgeinterface.MimbOptions;
import MITI.bridges.javabridgeinterface.Parameter;
import MITI.messages.Mimb.MIMB;
import MITI.mimb.bridge.BridgeId;
import MITI.mimb.executable.MimbCpp;
import MITI.mimb.executable.MimbExecutable;
import MITI.mimb.executable.handler.RequestHandler;
import MITI.mimb.executable.requests.BrowseRequest;
import MITI.mimb.executable.responses.ErrorResponse;
import MITI.mimb.executable.responses.Response;
import MITI.sdk.validation.MIRValidationLevel;
import MITI.util.log.MIRLogger;
import MITI.util.os.MachineInfo;

import java.io.File;

/**
 * Action that calls the bridge interface's browse(...) method
 *
 */
public class BrowseAction extends BridgeAction {
   /** Whether the bridge is an export bridge */
   protected boolean isExport;

   /** The user provided parameter identifier */
   private String browseParameterIdentifier;

   /** The user provided model file */
   private File browseFile;

   /** The user provided log level. */
   private String logLevel;

   public BrowseAction(RequestHandler<?, ?> handler, BrowseRequest request, MIRValidationLevel.Enum validationLevel) {
      super(handler, request, validationLevel);

      this.isExport = request.isExport();
      this.browseParameterIdentifier = request.getBrowseParameterIdentifier();
      // java.io.File throws NullPointerException on a null path, so a request without a browse
      // file fails here, during construction.
      this.browseFile = new File(request.getBrowseFile());
      this.logLevel = request.getLogLevel();
   }

   public BrowseAction(RequestHandler<?, ?> handler, MITI.mimb.message.mimb.request.BrowseRequest request,
                       MIRValidationLevel.Enum validationLevel) {
      super(handler, request.getBridge(), validationLevel, request.getLanguage());

      // Export is read from the bridge id's direction: only EXPORT sets isExport, and any other
      // direction leaves it false.
      this.isExport = request.getBridge().getBridgeId().getDirection() == BridgeId.Direction.EXPORT;
      this.browseParameterIdentifier = request.getBrowseParameterIdentifier();
      this.browseFile = new File(request.getBrowseFile());
      // The log level is converted to text so both constructors store the same form, which run()
      // later copies into the MimbCpp request.
      this.logLevel = String.valueOf(request.getLogLevel());
   }

   public boolean isExport() {
      return this.isExport;
   }

   @Override
   public boolean run() {
      // try-with-resources closes the loaded bridge on every return path, and it skips closing
      // when load returns null.
      try (Bridge bridge = Bridge.load(this.env, this.bridgeId, this.isExport, this.bridgeDisplayName)) {
         if (bridge == null) {
            return this.handler.buildResponse(MimbExecutable.MIMBReturnCode.ERROR_BROWSE);
         }
         // if the bridge has no Java interface then run it using MimbCpp, which is only available on Windows
         else if (bridge.getInterface() == null) {
            if (MachineInfo.isWindows()) {
               // The native request is rebuilt from this action's fields so MimbCpp receives the
               // same bridge, options, file, parameter and log level.
               BrowseRequest request = new BrowseRequest();
               request.setLanguage(this.language);
               request.setBridgeId(this.bridgeId);
               request.setBridgeDisplayName(this.bridgeDisplayName);
               request.setDisableLog(this.disableLog);
               request.setUserOptions(this.userOptions.get());
               request.setIsExport(this.isExport);
               request.setLogLevel(this.logLevel);
               request.setBrowseFile(this.browseFile.getPath());
               request.setBowseParameterIdentifier(this.browseParameterIdentifier);
               request.setValidationLevel(this.validationLevel);

               Response response = MimbCpp.execute(request, this.env.getSetup(), MIRLogger.getLogger(), getOemToken());
               // A null response is treated like an ErrorResponse, so both map to ERROR_BROWSE.
               if (response == null || response instanceof ErrorResponse) {
                  return this.handler.buildResponse(MimbExecutable.MIMBReturnCode.ERROR_BROWSE);
               } else {
                  return this.handler.buildResponse(MimbExecutable.MIMBReturnCode.SUCCESS);
               }
            } else {
               MIMB.BRIDGE_NOT_AVAILABLE_FOR_OPERATING_SYSTEM.log(this.bridgeId, MachineInfo.getOsInfo().getName());
               return this.handler.buildResponse(MimbExecutable.MIMBReturnCode.ERROR_BROWSE);
            }
         }

         // A null result from buildOptions is reported as a browse failure.
         MimbOptions options = buildOptions(bridge);
         if (options == null) {
            return this.handler.buildResponse(MimbExecutable.MIMBReturnCode.ERROR_BROWSE);
         }

         // The option is looked up by the identifier the user supplied.
         MimbOption option = options.getOption(this.browseParameterIdentifier);
         // Only REPOSITORY_MODEL and REPOSITORY_SUBSET parameters can be browsed; a missing option
         // or any other type is logged and rejected.
         if (option == null || ((option.getParameter().getType() != Parameter.Type.REPOSITORY_MODEL)
               && (option.getParameter().getType() != Parameter.Type.REPOSITORY_SUBSET))) {

            MIMB.TOOL_INVALID_BROWSE_PARAMETER.log(this.browseParameterIdentifier);
            return this.handler.buildResponse(MimbExecutable.MIMBReturnCode.ERROR_BROWSE);
         }

         displayBridgeInfo(bridge, options);
         MIMB.CALLING_BROWSE_METHOD.log(this.browseParameterIdentifier);

         // The bridge environment always uses MIRValidationLevel.BROWSE here, not this action's
         // validationLevel, which only reaches the native path.
         BridgeEnvironment environment = new BridgeEnvironment(this.env.getSetup(), getOemToken(),
               MIRValidationLevel.BROWSE);
         // call the browse method in the bridge interface
         if (!bridge.getInterface().browse(this.bridgeId, this.browseFile, this.browseParameterIdentifier, options,
               environment, MIRLogger.getLogger())) {
            // A false return from the bridge's browse maps to ERROR_BROWSE.
            return this.handler.buildResponse(MimbExecutable.MIMBReturnCode.ERROR_BROWSE);
         }

         return this.handler.buildResponse(MimbExecutable.MIMBReturnCode.SUCCESS);
      }
      catch (Throwable e) {
         // Any Throwable, including Errors, is logged with its message and turned into
         // ERROR_BROWSE instead of propagating.
         MIMB.GENERAL_ERROR.log(e, e.getMessage());
         return this.handler.buildResponse(MimbExecutable.MIMBReturnCode.ERROR_BROWSE);
      }
   }
}
