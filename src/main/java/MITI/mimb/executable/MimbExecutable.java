package MITI.mimb.executable;

import MITI.MIRException;
import MITI.bridges.bridgelib.MIRBridgeLib;
import MITI.bridges.javabridge.JavaBridge;
import MITI.bridges.javabridgeinterface.BridgeEnvironment;
import MITI.bridges.javabridgeinterface.BridgeInterface;
import MITI.bridges.javabridgeinterface.BridgeLoader;
import MITI.bridges.javabridgeinterface.ClassPath;
import MITI.bridges.javabridgeinterface.MimbOptions;
import MITI.bridges.javabridgeinterface.Parameter;
import MITI.bridges.maven.PomDb;
import MITI.bridges.mimb.BridgeLibrary;
import MITI.bridges.mimb.MIRModelBridges;
import MITI.bridges.mimb.MIRSetup;
import MITI.messages.MIRModelBridge.MBCM;
import MITI.messages.Mimb.MIMB;
import MITI.messages.Mimb.MMGR;
import MITI.mimb.executable.actions.Action;
import MITI.mimb.executable.actions.BridgeAction;
import MITI.mimb.executable.actions.BrowseAction;
import MITI.mimb.executable.actions.ExportAction;
import MITI.mimb.executable.actions.GetBridgeInformationAction;
import MITI.mimb.executable.actions.GetBridgeListAction;
import MITI.mimb.executable.actions.GetBridgeSpecsAction;
import MITI.mimb.executable.actions.ImportAction;
import MITI.mimb.executable.actions.ImportGenericOperationAction;
import MITI.mimb.executable.actions.TestAction;
import MITI.mimb.executable.debug.Conversation;
import MITI.mimb.executable.debug.TroubleshootingPackage;
import MITI.mimb.executable.handler.CommandLineRequestHandler;
import MITI.mimb.executable.handler.DriverRequestHandler;
import MITI.mimb.executable.handler.MimbExeRequestHandler;
import MITI.mimb.executable.handler.RequestHandler;
import MITI.mimb.executable.oem.OEM;
import MITI.mimb.executable.oem.OEMCode;
import MITI.mimb.executable.requests.BridgeRunRequest;
import MITI.mimb.executable.requests.GetBridgeInformationRequest;
import MITI.mimb.executable.requests.GetBridgeListRequest;
import MITI.mimb.executable.requests.Request;
import MITI.mimb.executable.requests.RunMimbExtendedRequest;
import MITI.mimb.executable.responses.Response;
import MITI.mimb.message.mimb.request.MimbRequest;
import MITI.mimb.message.mimb.response.MimbResponse;
import MITI.sdk.validation.MIRValidationLevel;
import MITI.util.DateUtil;
import MITI.util.Shutdown;
import MITI.util.VersionInfo;
import MITI.util.cmd.CommandLineOption;
import MITI.util.cmd.CommandLineParser;
import MITI.util.cmd.FlagOption;
import MITI.util.cmd.HelpOption;
import MITI.util.cmd.HiddenOption;
import MITI.util.cmd.Option;
import MITI.util.cmd.RepeatableOption;
import MITI.util.cmd.TypedOption;
import MITI.util.config.MimbConfiguration;
import MITI.util.config.MitiDebug;
import MITI.util.config.MitiLocale;
import MITI.util.file.FileUtil;
import MITI.util.file.Zip;
import MITI.util.log.BufferedLogEventHandler;
import MITI.util.log.LogEventHandler;
import MITI.util.log.MIRLogger;
import MITI.util.log.PrintStreamLogEventHandler;
import MITI.util.log.XmlLogEventHandler;
import MITI.util.os.MachineInfo;
import MITI.util.os.OsInfo;
import MITI.util.text.BridgeSpecificationLiteral;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * This class is the main entry point for MIMB executable. See {@link #main}.
 * 
 */
public class MimbExecutable {
  /** Help option. */
  private static HelpOption helpOption = new HelpOption();

  /** Log file option. */
  private static Option logOption =
      new Option(new String[] { "-l", "--logFile" },
          MIMB.PARAM_DESCR_L.getText());

  /** Request file option. */
  private static Option requestOption = new Option(new String[] { "-r", "--request" },
      MIMB.PARAM_DESCR_R.getText());
  /** Reply file option. */
  private static Option replyOption = new Option(new String[] { "-y", "--reply" },
      MIMB.PARAM_DESCR_Y.getText());

  /** Import bridge ID. */
  private static Option importBridgeOption =
      new Option(new String[] { "-i", "--import" }, MIMB.PARAM_DESCR_I.getText());
  /** Export bridge ID. */
  private static Option exportBridgeOption =
      new Option(new String[] { "-e", "--export" }, MIMB.PARAM_DESCR_E.getText());

  /** Import file/directory path option. */
  private static Option importPathOption =
      new Option(new String[] { "-f", "--from" }, MIMB.PARAM_DESCR_F.getText());
  /** Export file/directory path option. */
  private static Option exportPathOption =
      new Option(new String[] { "-t", "--to" }, MIMB.PARAM_DESCR_T.getText());

  /** Import bridge parameter option. */
  private static RepeatableOption importBridgeParameterOption =
      new RepeatableOption(new String[] { "-o", "--importOption" },
          MIMB.PARAM_DESCR_O.getText());
  /** Export bridge parameter option. */
  private static RepeatableOption exportBridgeParameterOption =
      new RepeatableOption(new String[] { "-p", "--exportOption" },
          MIMB.PARAM_DESCR_P.getText());

  /** Validation level option. */
  private static Option consistencyOption =
      new Option(new String[] { "-c", "--consistency" }, MIMB.PARAM_DESCR_C.getText(),
          TypedOption.Type.INT);

  /** Validation level option. */
  private static Option validationOption =
      new Option(new String[] { "-v", "--validation" }, MIMB.PARAM_DESCR_V.getText());

  /** Show PID option. */
  private static FlagOption processIDOption =
      new FlagOption(new String[] { "-X", "--pid" }, MIMB.PARAM_DESCR_X.getText());

  /** Download drivers. */
  private static FlagOption downloadOption =
      new FlagOption(new String[] { "-d", "--download" }, MIMB.PARAM_DESCR_D.getText());

  /** Troubleshooting package directory. */
  private static Option troubleshootingOption =
      new Option(new String[] { "-ts", "--troubleshooting" }, MIMB.PARAM_DESCR_TS.getText());

  /** Hidden: shutdown file. */
  private static HiddenOption shutdownOption =
      new HiddenOption(new String[] { "-s", "--shutdown" });

  /** All available options. */
  private static CommandLineOption[] options = { helpOption, logOption, requestOption,
      replyOption, importBridgeOption, importPathOption, importBridgeParameterOption,
      exportBridgeOption, exportPathOption, exportBridgeParameterOption, consistencyOption,
      validationOption, processIDOption, downloadOption, troubleshootingOption,
      shutdownOption };

  /**
   * MIMB Return codes.
   * 
   */
  public static enum MIMBReturnCode {
    /**
     * The code is the process exit status passed to System.exit. 0 is success, and 1 to 11 are the
     * failure kinds.
     */
    SUCCESS(0, "success"), ERROR_EXE(1, "general error"), ERROR_USAGE(2, "usage error"),
    ERROR_IMPORT(3, "import error"), ERROR_EXPORT(4, "export error"), ERROR_VALIDATION(
        5, "validation error"), ERROR_SUBSET(6, "subset error"), ERROR_LICENSE(7,
        "license error"), ERROR_REPORT(8, "report error"), ERROR_TRANSFORM(9,
        "tranform error"), ERROR_BROWSE(10, "browse error"), ERROR_TEST(11, "test error");

    /** Error code. */
    private int code;
    /** Error message. */
    private String message;

    /**
     * Construct enumeration from given code and message for error.
     */
    private MIMBReturnCode(final int code, final String message) {
      this.code = code;
      this.message = message;
    }

    public int getCode() {
      return code;
    }

    public String getMessage() {
      return message;
    }
  }

  /**
   * Print usage info.
   * 
   */
  private static void printUsage() {
    // Usage is printed to standard output, not to stderr.
    CommandLineParser.printUsage(options, System.out);
  }

  /**
   * Print Java info.
   * 
   */
  private static void printJavaInfo() {
    MBCM.MSG_STARTING_JVM.log(MachineInfo.getJavaVersion(), MachineInfo.getJavaHome(),
        MachineInfo.getJavaMemory(), MachineInfo.getJavaOptions());
  }

  /**
   * Validate actions to execute, i.e., only one action per MIMB request,
   * except for import actions that can take place first only and
   * export actions that take place last only. <br>
   * Browse and test actions are always the only one to execute.
   * @param actions The list of actions to execute
   * @return TRUE when list is valid
   */
  private static boolean validateActions(final List<Action> actions) {
    // Browse, test, list, specs and information actions require a list of exactly one. An import
    // must be at index 0, and an export must be at the last index. Other actions may sit anywhere.
    // An empty list is valid. For example, [import, export] passes and [x, import] fails.
    int nbActions = actions.size();
    for (int i = 0; i < nbActions; i++) {
      Action action = actions.get(i);
      if (action instanceof BrowseAction || action instanceof TestAction
          || action instanceof GetBridgeListAction
          || action instanceof GetBridgeSpecsAction
          || action instanceof GetBridgeInformationAction) {
        if (nbActions != 1) {
          return false;
        }
      } else if (action instanceof ImportAction) {
        if (i != 0) {
          return false;
        }
      } else if (action instanceof ExportAction) {
        if (i != nbActions - 1) {
          return false;
        }
      }
    }
    return true;
  }

  /**
   * Main program entry point. Process command line options
   * to generate {@link Request} or parse request file.
   * Create handler for this request and execute. Then handle response returned
   * by the handler by writting it in supplied response file or standard output.
   * Possible return codes are defined by {@link MIMBReturnCode}.
   * NOTE: When using request file, you can log trace in request file
   * using XML format. However, you won't have all captured logs from MIMB if an
   * error occurred during handler creation that impacted the log file.
   * This is why we prefer using logger to print logs in a history.
   * 
   * @param args
   *          the command-line arguments
   */
  public static void main(final String[] args) {
    MIMBReturnCode returnCode = MIMBReturnCode.SUCCESS;
    int numberOfErrors = 0;
    OEMCode oemCode = OEM.getEnvOemCode();

    try {
      // Parsing starts at index 0. Bad arguments print JVM info and usage, then exit with code 1.
      CommandLineParser.process(args, 0, options);
    } catch (IllegalArgumentException ex) {
      // print usage and exit
      System.out.println(MBCM.MSG_STARTING_JVM.getMessage(

              MachineInfo.getJavaVersion(), MachineInfo.getJavaHome(),
              MachineInfo.getJavaMemory(), MachineInfo.getJavaOptions()));
      printUsage();
      System.err.println(ex.toString());
      returnCode = MIMBReturnCode.ERROR_EXE;
      System.exit(returnCode.getCode());
    }

    // print usage if user asked for help
    if (helpOption.isSet()) {
      printUsage();
      System.exit(returnCode.getCode());
    }

    // check if user asked for shutdown command
    if (shutdownOption.isSet()) {
      Shutdown.listen(shutdownOption.getFileValue());
    }

    // print PID if user asked for it
    if (processIDOption.isSet()) {
      System.out.println("PID=" + MachineInfo.getJavaProcessId());
    }
    
    // create troubleshooting package if user asked for it:
    TroubleshootingPackage ts = null;
    if (troubleshootingOption.isSet()) {
      File outDir = troubleshootingOption.getFileValue();
      // The result of mkdirs is not checked. The isDirectory test below decides instead. If the
      // temp directory cannot be made, tmpDir stays null, no package is created, and the run
      // continues without one.
      outDir.mkdirs();
      File tmpDir = null; 
      try {
        tmpDir = MIRBridgeLib.makeTempDir("troubleshooting");
      } catch (MIRException e) {
      }
      if (outDir.isDirectory() && tmpDir != null) {
        ts = new TroubleshootingPackage(outDir, tmpDir);
      }
     }

    // initialize defalt logger
    PrintStream responseStream = System.out;
    // With a request file, stderr logs are XML; otherwise they are plain text.
    LogEventHandler defaultLogEventHandler =
        requestOption.isSet() ? new XmlLogEventHandler(System.err)
            : new PrintStreamLogEventHandler(System.err);
    BufferedLogEventHandler logBufferHandler = null;
    // These OEM codes run without a log buffer.
    if (oemCode == OEMCode.MIMB_WEB || oemCode == OEMCode.MIR_WEB 
        || oemCode == OEMCode.MIMB_CLOUD_TEST 
        || oemCode == OEMCode.OEM_MICROSOFT_DATACATALOG) {
      logBufferHandler = null;
    } else {
      logBufferHandler = new BufferedLogEventHandler();
    }
    // The logger exists before the log file is opened, so a failure to open it can still be
    // logged.
    MIRLogger logger = MIRLogger.init(defaultLogEventHandler, logBufferHandler, ts == null ? null : ts.getLogHandler());

    // set log file if user asked for it
    if (logOption.isSet()) {
      File logFile = logOption.getFileValue();
      try {
        FileOutputStream logStream =
            new FileOutputStream(logFile, requestOption.isSet() && replyOption.isSet());
        if (requestOption.isSet()) {
          defaultLogEventHandler = new XmlLogEventHandler(logStream);
        } else {
          defaultLogEventHandler =
              new PrintStreamLogEventHandler(new PrintStream(logStream, false, "utf-8"));
        }
        // The file handler replaces stderr as the default handler. Only this latest handler is
        // closed in the finally block.
        logger = MIRLogger.init(defaultLogEventHandler, logBufferHandler, ts == null ? null : ts.getLogHandler());
      } catch (IOException ex) {
        MIMB.TOOL_CANNOT_OPEN_LOG_FILE.log(logger, ex, logOption.getStringValue());
        // A nonzero error count skips execution and the download, and a usage-error response is
        // built.
        numberOfErrors++;
      }
    }
    
    // set troubleshooting debug level
    if (troubleshootingOption.isSet()) {
      // Level 6 also enables MAC address logging in checkLicenseKey.
      logger.setLocalLevel(6);
    }
    
    MIMB.DBG_MIMB_COMMAND_LINE_OPTIONS_PROCESSED.log(logger);

    try {
      File setupDirectory = MimbConfiguration.getMimbHome();
      MIRSetup setup = MIRSetup.loadSetup(setupDirectory);
      
      // initialize the environment
      MimbEnv env = new MimbEnv(setup, logger, oemCode);
      env.setTroubleshootingPackage(ts);
      
      RequestHandler<?, ?> handler = null;

      // create handler from request
      if (requestOption.isSet()) {
        Document requestDoc = null;
        // "stdin", in any case, reads the request XML from standard input.
        if ("stdin".equalsIgnoreCase(requestOption.getStringValue())) {
          requestDoc = MIRBridgeLib.parseXmlStream(System.in, logger);
        } else {
          File requestFile = new File(requestOption.getStringValue());
          requestDoc = MIRBridgeLib.parseXmlFile(requestFile, true, logger);
        }
        Element reqElem = requestDoc.getDocumentElement();
        // Only format "driver" selects the driver handler. Any other value, or none, is decoded as
        // an executable request.
        if ("driver".equals(reqElem.getAttribute("format"))) {
          MimbRequest mreq = MimbRequest.fromXml(reqElem);
          handler = new DriverRequestHandler(env, mreq);
        } else {
          Request request = Request.decodeXmlRequest(reqElem);
          handler = new MimbExeRequestHandler(env, request);
        }
      } else {
        handler = new CommandLineRequestHandler(env, decodeCommandLineRequest());
      }
      MIMB.DBG_MIMB_REQUEST_PARSED.log(logger);

      // open reply file if user asked for it
      if (replyOption.isSet() && !"stdout".equalsIgnoreCase(replyOption.getStringValue())) {
        try {
          responseStream =
              new PrintStream(new File(replyOption.getStringValue()), 
                  "UTF-8");
        } catch (FileNotFoundException ex) {
          responseStream = System.out;
          MIMB.TOOL_CANNOT_OPEN_REPLY_FILE.log(logger, replyOption.getStringValue());
          numberOfErrors++;
        } catch (UnsupportedEncodingException ex) {
          responseStream = System.out;
          MIMB.TOOL_CANNOT_OPEN_REPLY_FILE.log(logger, replyOption.getStringValue());
          numberOfErrors++;
        }
      }

      // execute and/or  report response file writting
      if (numberOfErrors > 0) {
        handler.buildResponse(MIMBReturnCode.ERROR_USAGE);
      } else if (downloadOption.isSet()) {
        if (importBridgeOption.isSet()) {
          downloadDrivers(setupDirectory, logger, true, importBridgeOption.getStringValue(),
              getBridgeOptions(importBridgeParameterOption));
        } else if (exportBridgeOption.isSet()) {
          downloadDrivers(setupDirectory, logger, false, exportBridgeOption.getStringValue(),
              getBridgeOptions(exportBridgeParameterOption));
        } else {
          downloadDrivers(setupDirectory, logger, null, null, null);
        }
        handler.buildResponse(MIMBReturnCode.SUCCESS);
      } else {
        executeRequest(env, handler);
      }
      MIMB.DBG_MIMB_PRINTING_REPLY.log(logger);
      // A response always exists before printing, so something is always written to the reply.
      if (handler.getResponse() == null) {
        handler.buildResponse(MIMBReturnCode.ERROR_USAGE);
      }
      responseStream.print(handler.getResponseText());
      responseStream.flush();

      // The exit code comes from the handler. If an exception escapes before this point, it is
      // a general error.
      returnCode = handler.getReturnCode();
      MIMB.DBG_MIMB_PRINTED_REPLY.log(logger);
    } catch (Exception ex) {
      MIMB.GENERAL_ERROR.log(logger, ex, ex.getMessage());
      returnCode = MIMBReturnCode.ERROR_EXE;
    } catch (Throwable th) {
      MIMB.TOOL_UNEXPECTED_ERROR.log(logger, th, "MIMB");
      returnCode = MIMBReturnCode.ERROR_EXE;
    } finally {
      defaultLogEventHandler.close();
      // This also closes System.out when no reply file was opened.
      responseStream.close();
      if (ts != null) {
        ts.close();
      }
    }
    // Exits with the corresponding error code
    System.exit(returnCode.getCode());
  }

  /**
   * Execute MiMB specific request.
   * @param request The request to execute
   * @param logger The logger to use
   * @param setupDirectory MIMB data directory
   * @return the full computed response including logs
   * @throws MIRException
   */
  public static Response executeRequest(final Request request,
      final MIRLogger logger, final File setupDirectory) throws MIRException {
    
    // Unlike main, this entry point returns the response and never exits the JVM. The OEM code is
    // taken from the environment.
    MIRSetup setup = MIRSetup.loadSetup(setupDirectory);
    //initialize the environment
    MimbEnv env = new MimbEnv(setup, logger, OEM.getEnvOemCode());

    MimbExeRequestHandler handler = new MimbExeRequestHandler(env, request);
    executeRequest(env, handler);
    return handler.getResponse();
  }


  /**
   * Execute MiMB specific request.
   * @param request The request to execute
   * @param logger The logger to use
   * @param setupDirectory MIMB data directory
   * @param oemCodeName OEM code name
   * @return the full computed response including logs
   */
  @Deprecated
  public static Response executeRequest(final Request request, final MIRLogger logger, 
      final File setupDirectory, final String oemCodeName) throws MIRException {
    
    // The OEM code is resolved from the given name rather than from the environment.
    MIRSetup setup = MIRSetup.loadSetup(setupDirectory);

    //initialize the environment
    OEMCode oem = OEM.getOemCode(oemCodeName);
    MimbEnv env = new MimbEnv(setup, logger, oem);

    MimbExeRequestHandler handler = new MimbExeRequestHandler(env, request);
    executeRequest(env, handler);
    return handler.getResponse();
  }

  /**
   * Execute MIMB Driver request.
   * @param request The driver request to execute
   * @param logger The logger to use
   * @param setupDirectory MIMB data directory
   * @param oemCodeName OEM code name
   * @return the driver response
   * @throws MIRException
   */
  public static MimbResponse executeRequest(final MimbRequest request, final MIRLogger logger, 
      final File setupDirectory, final String oemCodeName) throws MIRException {
    
    // A driver-format request returns a MimbResponse, not a Response.
    MIRSetup setup = MIRSetup.loadSetup(setupDirectory);

    //initialize the environment
    OEMCode oem = OEM.getOemCode(oemCodeName);
    MimbEnv env = new MimbEnv(setup, logger, oem);

    DriverRequestHandler handler = new DriverRequestHandler(env, request);
    executeRequest(env, handler);
    return handler.getResponse();
  }
  
  /**
   * Execute the given MIMB specific request. 
   * @param env The environment (as described in the manager setup file)
   * @param handler The handler of the request to execute
   */
  private static void executeRequest(final MimbEnv env, final RequestHandler<?, ?> handler) throws MIRException {
    // The locale is set before actions are generated, so their messages use it. MitiLocale is
    // process-wide.
    String language = handler.getLanguage();
    if (language != null && !language.isEmpty()) {
      MitiLocale.setLocale(language);
    }
    
    List<Action> actions = handler.generateActions();
    
    try {
      executeRequest(env, handler, actions);
    } catch (MIRException e) {
      // A MIRException is absorbed here. A response built by the failing step is kept; otherwise
      // ERROR_EXE is reported. The conversation is written whether or not execution failed.
      if (handler.getResponse() == null) {
        handler.buildResponse(MIMBReturnCode.ERROR_EXE);
      }
    } finally {
      Conversation.write(env, handler);
    }
  }

  /**
   * Execute the given MIMB specific request. 
   * @param env The environment (as described in the manager setup file)
   * @param handler The handler of the request to execute
   * @param actions The list of actions to execute 
   */
  private static void executeRequest(final MimbEnv env, 
      final RequestHandler<?, ?> handler, final List<Action> actions) throws MIRException {
    
    // The process ID is narrowed to int for the log message.
    long pid =  MachineInfo.getJavaProcessId();
    MIMB.MSG_PID.log(env.getLogger(), (int) pid);

    if (OEM.isDebugOem()) {
      printJavaInfo();
    }
    
    // patch info
    VersionInfo patchInfo = VersionInfo.loadPatch(env.getSetup().getHomeDirectory(), "MIMB-OEM");
    if (patchInfo != null) {
      MIMB.PATCH_INFO.log(env.getLogger(), 
          patchInfo.getComponent(), patchInfo.getVersionNumber(), patchInfo.getDate());
    }

    // write user, hardware and software info
    OsInfo osInfo = MachineInfo.getOsInfo();
    String processorInfo = MachineInfo.getAvailableProcessors() + " CPU(s)/Core(s)"; 
    MIMB.TOOL_USER_INFO.log(env.getLogger(), 
        Platform.isRunningAsService() ? "a service" : "an application",
        MachineInfo.getUsername());
    MIMB.TOOL_HARDWARE_INFO.log(env.getLogger(), 
        MachineInfo.getHardwareProcessorId(), processorInfo, MachineInfo.getHardwareMemory());
    MIMB.TOOL_SOFTWARE_INFO.log(env.getLogger(), 
        osInfo.getName(), osInfo.getVersion(), osInfo.getArch(), MachineInfo.getHostName(), "");
    MIMB.TOOL_ENCODING_INFO.log(env.getLogger(), 
          MachineInfo.getEncoding());

    MIMB.TOOL_DATA_DIRECTORY.log(env.getLogger(), 
        env.getSetup().getDataDirectory().getAbsolutePath());

    // validate actions list
    MIMB.DBG_MIMB_VALIDATING_REQUEST.log(env.getLogger());
    // Validation runs before the license check. Either failure returns with a response built and
    // no action executed.
    if (!validateActions(actions)) {
      handler.buildResponse(MIMBReturnCode.ERROR_USAGE);
      return;
    }

    // check license
    MIMB.DBG_MIMB_CHECKING_LICENSE.log(env.getLogger());
    if (!checkLicenseKey(env, actions)) {
      handler.buildResponse(MIMBReturnCode.ERROR_LICENSE);
      return;
    }

    MIMB.DBG_MIMB_IS_READY_TO_EXECUTE.log(env.getLogger());
    // set output directory if this is the first import step
    File tmpDirectory = null;
    Action previousAction = null;
    // Each import action gets the working directory. With a troubleshooting package, this is the
    // package's XMI folder on every import. Otherwise one temp directory is created for the first
    // import and reused by later imports. Other actions inherit the directory and misc params of
    // the previous action that succeeded. A first action that is not an import gets neither.
    for (Action action : actions) {
      // set bridge ID in troubleshooting package
      if (action instanceof BridgeAction && env.getTroubleshootingPackage() != null) {
        env.getTroubleshootingPackage().addBridgeId(((BridgeAction) action).getBridgeId());
    }
      
      if (action instanceof ImportAction) {
        if (env.getTroubleshootingPackage() != null) {
          tmpDirectory = env.getTroubleshootingPackage().getXmiFolder();
        } else if (tmpDirectory == null) {
          tmpDirectory = MIRBridgeLib.makeTempDir(env.getSetup().getTempDirectory(),
              ((ImportAction) action).getBridgeId());
          MIMB.DBG_CREATED_TMP_DIR.log(tmpDirectory.getPath());
        }
        action.setDirectory(tmpDirectory);
      } else if (previousAction != null) {
        // pass result from the previous step to the next.
        action.setDirectory(previousAction.getDirectory());
        action.setMiscParams(previousAction.getMiscParams());
      }

      // A failed action stops later actions, but version printing and temp cleanup below still
      // run.
      if (!action.execute()) {
        // execution is stopped when an action fails
        break;
      }

      previousAction = action;
    }
    MIMB.DBG_MIMB_EXECUTED.log(env.getLogger());

    // print bridge version
    JavaBridge.printVersionInfos(env.getLogger());
    

    // remove the the temporary directory if any - Only valid if NO driver troubleshooting is set.
    if (env.getTroubleshootingPackage() == null && tmpDirectory != null && tmpDirectory.exists()) {
      if (MitiDebug.getFlag(MitiDebug.Flag.KEEP_TEMP_FILES)) {
        MIMB.WRN_KEPT_TEMP_EXPORT_FILES.log(env.getLogger(), tmpDirectory.getPath());
      } else {
        MIMB.DBG_REMOVING_TMP_DIR.log(env.getLogger(), tmpDirectory.getPath());
        FileUtil.delete(tmpDirectory);
      }
    }
  }

  /**
   * Decode commands line option into options and actions.
   * @return The decoded actions
   */
  private static Request decodeCommandLineRequest() {
    String userIdentity = "";
    String language = "";

    // The checks are tried in this order: import list, import specs, export list, export specs.
    // The first match wins. If none matches, the result is a run request.
    if ("list".equals(importBridgeOption.getStringValue())) {
      GetBridgeListRequest request = new GetBridgeListRequest();
      request.setIsExport(false);
      request.setWithSpecification(false);
      request.setUserIdentity(userIdentity);
      request.setLanguage(language);
      return request;
    }

    // "specs" is given as the -f path, not as the bridge ID.
    if (importBridgeOption.isSet() && "specs".equals(importPathOption.getStringValue())) {
      GetBridgeInformationRequest request = new GetBridgeInformationRequest();
      request.setBridgeId(importBridgeOption.getStringValue());
      request.setBridgeDisplayName("");
      request.setIsExport(false);
      request.setUserIdentity(userIdentity);
      request.setLanguage(language);
      return request;
    }

    if ("list".equals(exportBridgeOption.getStringValue())) {
      GetBridgeListRequest request = new GetBridgeListRequest();
      request.setIsExport(true);
      request.setWithSpecification(false);
      request.setUserIdentity(userIdentity);
      request.setLanguage(language);
      return request;
    }

    if (exportBridgeOption.isSet() && "specs".equals(exportPathOption.getStringValue())) {
      GetBridgeInformationRequest request = new GetBridgeInformationRequest();
      request.setBridgeId(exportBridgeOption.getStringValue());
      request.setBridgeDisplayName("");
      request.setIsExport(true);
      request.setUserIdentity(userIdentity);
      request.setLanguage(language);
      return request;
    }

    // generate a run MIMB Extended request
    final RunMimbExtendedRequest request = new RunMimbExtendedRequest();
    request.setLanguage(language);
    request.setLogLevel("");
    request.setUserIdentity(userIdentity);

    // -v wins over -c. With -c, 0 gives NONE, 2 gives ADVANCED and any other number gives BASIC.
    // BASIC is also the default when neither option is set.
    MIRValidationLevel.Enum validationLevel = MIRValidationLevel.BASIC;
    if (validationOption.isSet()) {
      validationLevel = MIRValidationLevel.getByName(validationOption.getStringValue());
    } else if (consistencyOption.isSet()) {
      if (consistencyOption.getIntValue() == 0) {
        validationLevel = MIRValidationLevel.NONE;
      } else if (consistencyOption.getIntValue() == 2) {
        validationLevel = MIRValidationLevel.ADVANCED;
      } else {
        validationLevel = MIRValidationLevel.BASIC;
      }
    }
    request.setValidationLevel(validationLevel);
    
    if (importBridgeOption.isSet()) {
      BridgeRunRequest run = new BridgeRunRequest();
      run.setBridgeId(importBridgeOption.getStringValue());
      run.setBridgeDisplayName("");
      run.setDisableLog(false);
      
      MimbOptions mimbOptions = new MimbOptions();
      if (importPathOption.isSet()) {
        mimbOptions.addOption("File/Directory", importPathOption.getStringValue(), "");
      }
      for(Entry<String, String> option : getBridgeOptions(importBridgeParameterOption).entrySet()) {
        mimbOptions.addOption(option.getKey(), option.getValue(), "");
      }
      run.setUserOptions(mimbOptions);
      
      request.setImportRequest(run);
    }

    if (exportBridgeOption.isSet()) {
      BridgeRunRequest run = new BridgeRunRequest();
      run.setBridgeId(exportBridgeOption.getStringValue());
      run.setBridgeDisplayName("");
      run.setDisableLog(false);
      
      MimbOptions mimbOptions = new MimbOptions();
      if (exportPathOption.isSet()) {
        mimbOptions.addOption("File/Directory", exportPathOption.getStringValue(), "");
      }
      for(Entry<String, String> option : getBridgeOptions(exportBridgeParameterOption).entrySet()) {
        mimbOptions.addOption(option.getKey(), option.getValue(), "");
      }
      run.setUserOptions(mimbOptions);
      
      request.setExportRequest(run);
    }
    
    return request;
  }

  /**
   * Get bridge parameters map.
   * @param repeatableOption repeatable option
   * @return bridge name and value map
   */
  private static Map<String, String> getBridgeOptions(final RepeatableOption repeatableOption) {
    // A LinkedHashMap keeps command-line order. A repeated key keeps its first position and takes
    // the later value.
    Map<String, String> options = new LinkedHashMap<String, String>();
    for (String parameter : repeatableOption.getValues()) {
      int separator = parameter.indexOf("=");
      // A value with no '=' (-1) or an empty key ('=' at 0) is rejected. The split is at the first
      // '=', so "a = b=c" gives key "a" and value "b=c", both trimmed.
      if (separator < 1) {
        throw new IllegalArgumentException(MBCM.INVALID_PARAM_FORMAT.getMessage(parameter));
      } else {
        options.put(parameter.substring(0, separator).trim(),
            parameter.substring(separator + 1).trim());
      }
    }
    return options;
  }

  /**
   * Check if license key if valid.
   * 
   * @param env The environment
   * @param actions The actions to execute
   * @return TRUE when the license key is valid
   */
  private static boolean checkLicenseKey(final MimbEnv env, final Collection<Action> actions) {

    String hostId = MachineInfo.getHostId();
    MIMB.DBG_HOSTID.log(env.getLogger(), hostId);

    // The MAC address is logged only at level 6 or above, which the troubleshooting option sets.
    if (env.getLogger().getLevel() >= 6) {
      String macAddress = MachineInfo.getMacAddress();
      MIMB.DBG_MAC_ADDRESS.log(env.getLogger(), macAddress);
    }

    // Print OEM code only in LogFile when not in debug mode
    if (!OEM.isDebugOem()) {
      MIMB.OEM_CODE.log(env.getLogger(), env.getOemCode().toString());
    }

    // The license is read from mimb.lic in the setup's conf directory.
    File licenseFile = new File(env.getSetup().getConfDirectory(), "mimb.lic");
    int invalids = 0;

    // When the license file itself is invalid, no per-action check runs and no bridge IDs are
    // logged.
    if (!LicenseKey.isValid(env.getOemCode(), licenseFile)) {
      invalids++;
    } else {
      ImportAction importAction = null;
      ExportAction exportAction = null;
      int nbImportAction = 0;
      int nbExportAction = 0;
      // List, specs, information and test actions need no bridge license. Intermediate steps skip
      // the bridge check, but they are still counted and remembered for the pairing rule below.
      for (Action action : actions) {
        if (action instanceof GetBridgeListAction || action instanceof GetBridgeSpecsAction
            || action instanceof GetBridgeInformationAction || action instanceof TestAction) {
          continue;
        }
        if (action instanceof ImportAction) {
          importAction = (ImportAction) action;
          nbImportAction++;
          if (importAction.isMIMBIntermediateStep()) {
            // Do not check license for ImportStep from a HyperCube.
            continue;
          }
          // The license is checked against the ID returned by BridgeLoader.getBridgeId, not
          // against the raw action ID.
          String bridgeId = BridgeLoader.getBridgeId(importAction.getBridgeId());
          if (!LicenseKey.isValidBridge(env.getOemCode(), licenseFile, bridgeId, false)) {
            invalids++;
          }
        } else if (action instanceof ExportAction) {
          exportAction = (ExportAction) action;
          nbExportAction++;
          if (exportAction.isMIMBIntermediateStep()) {
            // Do not check license for ExportStep from a HyperCube.
            continue;
          }
          String bridgeId = BridgeLoader.getBridgeId(exportAction.getBridgeId());
          if (!LicenseKey.isValidBridge(env.getOemCode(), licenseFile, bridgeId, true)) {
            invalids++;
          }
        } else if (action instanceof BrowseAction) {
          BrowseAction browseAction = (BrowseAction) action;
          String bridgeId = BridgeLoader.getBridgeId(browseAction.getBridgeId());
          if (!LicenseKey.isValidBridge(env.getOemCode(), licenseFile, bridgeId, 
              browseAction.isExport())) {
            invalids++;
          }
        } else if (action instanceof ImportGenericOperationAction) {
          // The ImportGenericOperationAction extends the BridgeAction and not the ImportAction
          // But we need to check the license.
          BridgeAction importAction2 = (BridgeAction) action;
          if (importAction2.isMIMBIntermediateStep()) {
            // Do not check license for the ImportGenericOperationAction from a HyperCube.
            continue;
          }
          String bridgeId = BridgeLoader.getBridgeId(importAction2.getBridgeId());
          if (!LicenseKey.isValidBridge(env.getOemCode(), licenseFile, bridgeId, false)) {
            invalids++;
          }
        } else {
          // Any other action kind fails the license check unless the OEM code is NOT_OEM.
          if (env.getOemCode() != OEMCode.NOT_OEM) {
            invalids++;
          }
        }
      }

      // For any OEM code other than NOT_OEM, a run with imports or exports needs exactly one of
      // each. For example, an OEM run with one import and no export counts as invalid. Internal
      // MIMB needs at least one side to be a Miti bridge. Otherwise at least one side must be a
      // bridge of this OEM, and the bridge on the other side must pass isValidBridge for that OEM.
      if (env.getOemCode() != OEMCode.NOT_OEM && (nbImportAction > 0 || nbExportAction > 0)) {
        if (nbImportAction == 1 && nbExportAction == 1 && importAction != null
            && exportAction != null) {
          // we check the bridges in ImportAction and ExportAction
          if (OEM.isInternalMimb()) {
            if (!Action.isMitiBridge(importAction.getBridgeId())
                && !Action.isMitiBridge(exportAction.getBridgeId())) {
              invalids++;
            }
          } else {
            boolean isOemBridgeImport = env.getOemCode().isOemBridge(
                importAction.getBridgeId(), false);
            boolean isOemBridgeExport = env.getOemCode().isOemBridge(exportAction.getBridgeId(), 
                true);
            if (!isOemBridgeImport && !isOemBridgeExport) {
              invalids++;
            }
            if (isOemBridgeImport && !env.getOemCode()
                .isValidBridge(exportAction.getBridgeSpec(), true)) {
              invalids++;
            }
            if (isOemBridgeExport && !env.getOemCode()
                .isValidBridge(importAction.getBridgeSpec(), false)) {
              invalids++;
            }
          }
        } else {
          // more than 1 import/export action
          invalids++;
        }
      }
      if (!OEM.isDebugOem()) {
        if (importAction != null) {
          MIMB.TOOL_IMPORT_BRIDGE.log(env.getLogger(), importAction.getBridgeId(), "");
        }
        if (exportAction != null) {
          MIMB.TOOL_EXPORT_BRIDGE.log(env.getLogger(), exportAction.getBridgeId(), "");
        }
      }
    }

    // Every kind of failure ends in the same generic license message, so the cause can only be
    // found from the debug logs above.
    if (invalids != 0) {
      MIMB.GENERAL_ERROR.log(env.getLogger(), 
          MMGR.MANAGER_LICENSE_UNSPECIFIED.getText());
      return false;
    } else {
      return true;
    }
  }

  /**
   * Download drivers.
   * @param setupDirectory setup directory
   * @param logger MIR logger
   * @param importBridge TRUE to import, OR FALSE to export OR null all
   * @param bridgeName bridge name OR null all
   * @param mimbOptions bridge options
   * @throws MIRException
   */
  private static void downloadDrivers(final File setupDirectory, final MIRLogger logger, final Boolean importBridge,
      final String bridgeName, final Map<String, String> mimbOptions) throws MIRException {
    MIRSetup setup = MIRSetup.loadSetup(setupDirectory);
    BridgeLoader bloader = new BridgeLoader(setup.getJavaDirectory());
    
    BridgeEnvironment beenv = new BridgeEnvironment(setup, null, MIRValidationLevel.NONE);
    MIRModelBridges bridges = MIRModelBridges.load(setupDirectory);

    boolean[] exportFlags;
    // The array holds isExport values, the inverse of importBridge. null gives import then export,
    // and true gives import only.
    if (importBridge == null) {
      exportFlags = new boolean[] { false, true };
    } else {
      exportFlags = new boolean[] { !importBridge };
    }

    for (boolean isExport : exportFlags) {
      Collection<BridgeLibrary> bridgesToDownload;
      if (bridgeName == null) {
        bridgesToDownload = bridges.getBridges(isExport);
      } else {
        bridgesToDownload = Collections.singleton(bridges.loadBridgeLibrary(bridgeName, isExport));
      }

      for (BridgeLibrary bridge : bridgesToDownload) {
        // A null library or specification skips the bridge. Aliases and bridges without live
        // driver download are skipped too.
        BridgeSpecificationLiteral bridgeSpec = bridge != null ? MIRModelBridges.getBridgeSpecificationLiteral(bridge.getBridgeId(), isExport) : null;
        if (bridgeSpec != null && !bridgeSpec.isBridge_IsAlias()
            && bridgeSpec.isBridge_IsDriverLiveDownloadEnabled()) {
          try {
            MBCM.MSG_MAVEN_DOWNLOADING_FILE.log("drivers for " +bridge.getBridgeId());
            ArrayList<MimbOptions> optionsList = new ArrayList<MimbOptions>();
            BridgeInterface bi = bloader.loadBridge(bridge.getBridgeId(), isExport);
            if (bi != null) {
              // Without user options, there is one download per value of the first parameter whose
              // name contains "version" in any case. An enumerated parameter with three values
              // gives three downloads. A non-enumerated one gives one download with its default,
              // if that default is non-empty. With user options, there is one download with
              // exactly those options.
              if (mimbOptions == null || mimbOptions.isEmpty()) {
                Parameter version = null;
                for (Parameter parameter : bi.getParameters()) {
                  if (parameter.getName().toLowerCase().contains("version")) {
                    version = parameter;
                    break;
                  }
                }
                if (version != null) {
                  if (version.getType() == Parameter.Type.ENUMERATED) {
                    for (String value : version.getPossibleValues().keySet()) {
                      MimbOptions mblOptions = new MimbOptions();
                      mblOptions.addOption(version.getName(), value, "");
                      optionsList.add(mblOptions);
                    }
                  } else {
                    if (!version.getDefaultValue().isEmpty()) {
                      MimbOptions mblOptions = new MimbOptions();
                      mblOptions.addOption(version.getName(), version.getDefaultValue(), "");
                      optionsList.add(mblOptions);
                    }
                  }
                }
              } else {
                MimbOptions mblOptions = new MimbOptions();
                for (Entry<String, String> entry : mimbOptions.entrySet()) {
                  mblOptions.addOption(entry.getKey(), entry.getValue(), "");
                }
                optionsList.add(mblOptions);
              }
              // An empty list still gets one entry, so a bridge without a version parameter is
              // downloaded once with no options.
              if (optionsList.isEmpty()) {
                optionsList.add(new MimbOptions());
              }
              // This first instance is used only to read parameters. Each download below loads a
              // fresh instance. When loading returns null, the list stays empty and nothing is
              // downloaded.
              bloader.unloadBridge(bi);
            }
            for (MimbOptions bridgeOptions : optionsList) {
              BridgeInterface bridgeToDownload = bloader.loadBridge(bridge.getBridgeId(), isExport);
              try {
                bridgeToDownload.configureClassPath(
                    new ClassPath(beenv, logger, bridgeOptions), bridgeOptions, beenv,
                    MIRLogger.getLogger());
              } finally {
                bloader.unloadBridge(bridgeToDownload);
              }
            }
          } catch (MIRException e) {
            MIMB.TOOL_FAILED.log(e.getMessage());
          }
        }
      }
    }

    // The POM database is rebuilt once, after all downloads.
    PomDb.build(setup.getDownloadDirectory());

    String version = VersionInfo.loadMitiJar(MimbExecutable.class).getVersionString();
    // The first ten characters of the formatted date are kept and dashes removed, so "YYYY-MM-DD"
    // becomes "YYYYMMDD". The version has its dots removed, so "a.b.c" becomes "abc".
    String date = DateUtil.formatSimpleDate(System.currentTimeMillis(), false).substring(0, 10).replace("-", "");
    
    File folderToZip = new File(setup.getDownloadDirectory().getParent());
    File zipdest = new File(setup.getHomeDirectory(),"MIMB-ThirdParty-Patch-" + version.replace(".", "") + "-" + date + ".zip");
      try {
        // An older zip with the same name, from an earlier run with the same version and day, is
        // removed first.
        zipdest.delete();
        Zip.zip(zipdest, version, "data", new File[] { folderToZip });
        MIMB.TOOL_DOWNLOADED_DRIVERS.log(zipdest.getAbsolutePath());
    } catch (IOException e) {
          // When zipping fails, the download directory's parent is reported instead, since the
          // drivers are still there.
          MIMB.TOOL_DOWNLOADED_DRIVERS.log(folderToZip.getAbsolutePath());
    }
  }

}
