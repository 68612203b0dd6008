package MITI.mimb.executable.actions;

import MITI.CloudIdentity.CloudProvider;
import MITI.CloudIdentity.CloudProviderType;
import MITI.CloudIdentity.MIRCloudIdentity;
import MITI.MIRException;
import MITI.bridges.javabridgeinterface.MimbOption;
import MITI.bridges.javabridgeinterface.MimbOptions;
import MITI.bridges.javabridgeinterface.Parameter;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.messages.Mimb.MIMB;
import MITI.mimb.executable.handler.RequestHandler;
import MITI.mimb.executable.requests.BridgeRunRequest;
import MITI.mimb.message.mimb.request.BridgeConfig;
import MITI.sdk.validation.MIRValidationLevel;
import MITI.util.Encryption;
import MITI.util.MiscParams;
import MITI.util.StringUtil;
import MITI.util.VersionInfo;
import MITI.util.file.FileUtil;
import MITI.util.text.MessageLiteral;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Root class of all actions invoking a bridge.
 */
public abstract class BridgeAction extends Action
{
    /**
     * Shown in logs in place of passwords and password-like misc values.
     */
    private static final String MASK = "******"; //NON-NLS$

    // bridge id as defined in the data access interface
    protected String bridgeId;

    // bridge display name
    protected String bridgeDisplayName;

    // validation level
    protected MIRValidationLevel.Enum validationLevel;

    //Defines the language
    protected String language;

    /**
     * Construct a Bridge Action from a  request.
     *
     * @param handler       the handler
     * @param request       the request
     * @param validationLevel   the validation level
     */
    public BridgeAction(RequestHandler<?,?> handler, BridgeRunRequest request, MIRValidationLevel.Enum validationLevel)
    {
        super(handler);
        this.bridgeId = request.getBridgeId();
        this.bridgeDisplayName = request.getBridgeDisplayName();
        // User options must be added before disableLog is computed, because isMIMBIntermediateStep
        // inspects them.
        this.userOptions.add(request.getUserOptions());

        // disable logging when requested or for a MIMB intermediate step
        disableLog = request.getDisablelog() ||
                     (isMIMBIntermediateStep());
        this.validationLevel = validationLevel;
        this.language = request.getLanguage();

    }

    /**
     * Construct a Bridge Action from a bridge configuration.
     *
     * @param handler           the handler
     * @param config            the config
     * @param validationLevel   the validation level
     * @param language          the language
     */
    public BridgeAction(RequestHandler<?,?> handler, BridgeConfig config, MIRValidationLevel.Enum validationLevel, String language)
    {
        super(handler);
        this.bridgeId = config.getBridgeId().getId();
        this.bridgeDisplayName = config.getBridgeDisplayName();
        // Options are added first for the same reason as in the other constructor.
        this.userOptions.add(config.getBridgeOptions());

        // if it is a MIMB intermediate step, disable logging
        disableLog = isMIMBIntermediateStep();

        this.validationLevel = validationLevel;
        this.language = language;
    }

    /**
     * Get the bridge id
     *
     * @return the bridge id
     */
    public String getBridgeId()
    {
        return bridgeId;
    }

    /**
     * Get the bridge display name
     *
     * @return the bridge display name
     */
    public String getBridgeDisplayName()
    {
        return bridgeDisplayName;
    }

    /**
     * Get the validation level
     *
     * @return the validation level
     */
    public MIRValidationLevel.Enum getValidationLevel()
    {
        return validationLevel;
    }

    /**
     * get the language
     * @return if available, the language for log localization
     */
    public String getLanguage()
    {
        return language;
    }

    /**
     * Check if the Bridge Action from a  request is a MIMB intermediate step.
     * @return true, if the Bridge Action is a MIMB intermediate step
     */
    public final boolean isMIMBIntermediateStep()
    {
        // An intermediate step has exactly one user option, either File or Directory.
        // bridgeDisplayName must not be null here.
        return isMitiBridge(bridgeId)
               && bridgeDisplayName.equals("MIMB Intermediate Step")//NON-NLS
               && userOptions.getCount() == 1
               && (userOptions.getOption(BO_FILE) != null || userOptions.getOption(BO_DIRECTORY) != null);
    }

    // internal options, excluded from the misc parameter validation
    private static final Collection<String> MISC_INTERNAL_OPTIONS = Arrays.asList("-dp", "-dpo", "-dpt", "-dpv", "-dps", "-Informatica", "-purview");//NON-NLS

    // pattern for extracting the key from the misc parameter description
    private static final Pattern MISC_PARAM_KEY = Pattern.compile("^(-[^\\s]++)(.*+)$", Pattern.MULTILINE);

    // markers of encrypted passwords
    private static final String MIMB_ENCRYPTED_PASSWORD_START = "$MIMB_Encrypted_Start$";

    /**
     * The text between the start and end markers is a hex string that is decrypted in getValue.
     */
    private static final String MIMB_ENCRYPTED_PASSWORD_END = "$MIMB_Encrypted_End$";

    /**
     * Builds the options for a specified bridge. Those options takes into account user options and mandatory options, as well as absolute paths.
     * @param bridge the bridge
     * @return the MimbOptions containing the options for the bridge, or null if user options have missing mandatory options or invalid options
     * @throws MIRException    when unexpected error occurs
     */
    protected MimbOptions buildOptions(Bridge bridge) throws MIRException
    {
        // Failures only clear this flag, so every parameter is still checked and all problems are
        // logged before null is returned.
        boolean result = true;

        // An action that is neither import nor export skips the file checks and the
        // troubleshooting-package bookkeeping.
        boolean isImport = this instanceof ImportAction || this instanceof ImportGenericOperationAction;
        boolean isExport = this instanceof ExportAction;

        MimbOptions options = new MimbOptions();
        for (Parameter p: bridge.getInterface().getParameters())
        {
            // Every interface parameter gets an option, including those the user left unset.
            MimbOption option = options.addOption(p);
            MimbOption userOption = getOption(userOptions.get(), option);
            if (userOption != null)
            {
                userOption.setParameter(p);
                String value = getValue(p, userOption);
                // A rejected value is logged but does not fail the build; the option simply does
                // not receive the user's value.
                if (value == null)
                {
                    MIMB.TOOL_INVALID_BRIDGE_OPTION_VALUE.log(userOption.getName(), userOption.getValue() );
                }
                else
                {
                    option.setValue(value);
                    if (p.getType() == Parameter.Type.FILE || p.getType() == Parameter.Type.DIRECTORY)
                    {
                        option.setClientSpecifiedText(userOption.getClientSpecifiedText());
                        if (p.isMandatory())
                        {
                            if (isImport)
                            {
                                // On import, mandatory paths must already exist unless the
                                // parameter is opened for writing only.
                                if (p.getOpenMode() != Parameter.OpenMode.WRITE &&
                                    !new File(value).exists())
                                {
                                    BLIB.ERR_MISSING_REQUIRED_FILE.log(value);
                                    result = false;
                                }
                            }
                            else if (isExport)
                            {
                                // On export, only the parent directory must exist. An existing
                                // target must be writable. A bare file name has no parent and
                                // skips the directory check.
                                if (p.getType() == Parameter.Type.FILE &&
                                    p.getOpenMode() != Parameter.OpenMode.READ)
                                {
                                    File f = new File(value);
                                    File dir = f.getParentFile();
                                    if (dir != null && !dir.isDirectory())
                                    {
                                        BLIB.ERR_MISSING_REQUIRED_FILE.log(dir.getPath());
                                        result = false;
                                    }
                                    else if (f.exists() && !f.canWrite())
                                    {
                                        BLIB.ERR_FILE_NOT_WRITABLE.log(value);
                                        result = false;
                                    }
                                }
                            }
                        }
                    }

                    // Problems found in Miscellaneous are only logged; they never make the build
                    // fail.
                    if (BO_MISCELLANEOUS.equals(option.getName()) && !value.isEmpty()) // skip empty values
                    {
                        Map<String,Collection<String>> mimbMisc = MiscParams.validate(value); // parse the Miscellaneous argument
                        // Internal options are dropped first so they are never reported as
                        // unsupported.
                        mimbMisc.keySet().removeAll(MISC_INTERNAL_OPTIONS);
                        // Each description line starting with '-' declares a key; the rest of the
                        // line describes its value. Example: "-x <value> (optional)" gives key
                        // "-x" and description "<value> (optional)".
                        Matcher matcher = MISC_PARAM_KEY.matcher(p.getDescription()); // parse the API misc argument
                        while (matcher.find())
                        {
                            String param = matcher.group(1);
                            String desc = matcher.group(2).trim();

                            // Matched keys are removed so that whatever remains in the map is
                            // unrecognized.
                            Collection<String> values = mimbMisc.remove(matcher.group(1));
                            if (values != null)
                            {
                                // skip informative text at the end
                                if (desc.endsWith(")"))
                                {
                                    // A trailing parenthesized note is stripped, so "<value>
                                    // (optional)" becomes "<value>".
                                    int noteStart = desc.lastIndexOf('(');
                                    if (noteStart != -1)
                                        desc = desc.substring(0, noteStart).trim();
                                }

                                // Repetition is allowed only when the description contains '=' or
                                // ends with "...".
                                boolean multiValueAllowed = desc.contains("=") || desc.endsWith("...");

                                // check multi-value
                                if (values.size() > 1 && !multiValueAllowed)
                                {
                                    MIMB.TOOL_MULTI_VALUED_MISC_OPTION.log(p.getDisplayName(), param);
                                }

                                // check if param => no value
                                for (String val: values)
                                {
                                    // An empty description means a flag that takes no value; a
                                    // non-empty one requires a value.
                                    if (val == null && !desc.isEmpty())
                                    {
                                        MIMB.TOOL_EMPTY_MISC_OPTION.log(p.getDisplayName(), param);
                                    }
                                    else if (val != null && desc.isEmpty())
                                    {
                                        MIMB.TOOL_NON_EMPTY_MISC_OPTION.log(p.getDisplayName(), param, val);
                                    }
                                }
                            }
                        }

                        // Entries under "#" are reported as invalid, and are removed first so they
                        // are not also reported as unsupported.
                        Collection<String> invalids = mimbMisc.remove("#"); // NON-NLS

                        // check if unrecognized MIMB option
                        for (Map.Entry<String, Collection<String>> misc : mimbMisc.entrySet())
                        {
                            MIMB.TOOL_UNSUPPORTED_MISC_OPTION.log(p.getDisplayName(), misc.getKey());
                        }

                        // check if invalid misc
                        if (invalids != null)
                        {
                            for (String invalid : invalids)
                            {
                                MIMB.TOOL_INVALID_MISC_OPTION.log(p.getDisplayName(), invalid);
                            }
                        }
                    }
                }
            }
            else if (p.isMandatory())
            {
                // repository model/subset parameters are not required when browsing
                if ((p.getType() == Parameter.Type.REPOSITORY_MODEL || p.getType() == Parameter.Type.REPOSITORY_SUBSET) && this instanceof BrowseAction)
                {
                    // OK - do nothing
                }
                else
                {
                    // A missing mandatory option fails the build, except repository model/subset
                    // parameters when browsing.
                    MIMB.TOOL_INVALID_MANDATORY_OPTION.log(option.getName());
                    result = false;
                }
            }
        }

        for (MimbOption mo: userOptions.get())
        {
            // Unknown user options are only logged. Names starting with "__" are exempt from this
            // check.
            if (!mo.getName().startsWith("__") &&  options.getOption(mo.getName()) == null)
                MIMB.TOOL_INVALID_BRIDGE_OPTION.log(mo.getName());
        }

        // validate miscellaneous parameter (get the -backup option, and make sure the -java.memory option is set)
        MimbOption option = options.getOption(BO_MISCELLANEOUS);
        MiscParams misc = null;
        if (option != null)
        {
            // Parsed from the built option, so this reflects the user's value after validation.
            misc = MiscParams.parse(option.getValue());
            if (isImport)
            {
                // if a troubleshooting package is used and no -backup option is given, back up into its folder
                if (env.getTroubleshootingPackage() != null && !misc.contains("-backup"))
                {
                    // The option text is rewritten so the bridge receives the added -backup.
                    misc.addValue("-backup", env.getTroubleshootingPackage().getBackupFolder().getAbsolutePath()); // NON-NLS
                    option.setValue(misc.toString());
                }

                // remember the parameters when -java.memory is specified
                if (misc.contains("-java.memory")) // NON-NLS
                    setMiscParams(misc);
            }
            else if (isExport)
            {
                // reuse the remembered -java.memory when none is specified
                if (getMiscParams() != null && !misc.contains("-java.memory")) // NON-NLS
                {
                    misc.addValue("-java.memory", getMiscParams().getValue("-java.memory")); // NON-NLS
                    option.setValue(misc.toString());
                }
            }
        }

        // add referenced file to troubleshooting package
        if (env.getTroubleshootingPackage() != null)
        {
            ArrayList<File> files = new ArrayList<>();

            // add backup folder
            if (misc != null)
            {
                String backupDirectory = null;
                if (isImport)
                {
                    backupDirectory = misc.getValue("-backup");
                }
                else if (isExport)
                {
                    // The export backup folder is taken from -backup.only rather than -backup.
                    backupDirectory = misc.getValue("-backup.only");
                }
                if (backupDirectory != null && !backupDirectory.isEmpty())
                    files.add(new File(backupDirectory));
            }

            // add all transferable files read on import or written on export
            for (MimbOption mimbOption : options)
            {
                // Only transferable file or directory options are packaged: those read on import,
                // or those written on export.
                if (!mimbOption.getValue().isEmpty() && mimbOption.getParameter().isTransferable() &&
                    (mimbOption.getParameter().getType() == Parameter.Type.FILE ||
                     mimbOption.getParameter().getType() == Parameter.Type.DIRECTORY) &&
                    ((isImport && mimbOption.getParameter().getOpenMode() != Parameter.OpenMode.WRITE) ||
                     (isExport && mimbOption.getParameter().getOpenMode() != Parameter.OpenMode.READ)))
                {
                    files.add(new File(mimbOption.getValue()));
                }
            }

            for (File file : files)
            {
                if (isImport)
                    env.getTroubleshootingPackage().addImportFile(file);
                else if (isExport)
                    env.getTroubleshootingPackage().addExportFile(file);
            }
        }

        // Null signals failure; callers must check for it before running the bridge.
        return result ? options : null;
    }

    private MimbOption getOption(MimbOptions userOptions, MimbOption option)
    {
        MimbOption userOption = userOptions.getOption(option.getName());
        // File and Directory parameters fall back to a user option named "File/Directory".
        if (userOption == null && (BO_FILE.equals(option.getName()) || BO_DIRECTORY.equals(option.getName())))
        {
            userOption = userOptions.getOption(BO_FILE_DIRECTORY);
        }
        return userOption;
    }

    private String getValue(Parameter parameter, MimbOption userOption)
    {
        String val = userOption.getValue();
        // An impossible value is rejected, except a non-empty FILE value, which only warns about
        // its extension.
        if (!parameter.isPossibleValue(val))
        {
            if (!val.isEmpty() && parameter.getType() == Parameter.Type.FILE)
            {
                // Don't fail on invalid extension
                MIMB.TOOL_INVALID_FILE_EXTENSION.log(val, StringUtil.join(parameter.getFileExtensions()));
            }
            else
            {
                return null;
            }
        }

        if (!val.isEmpty())
        {
            if (parameter.getType() == Parameter.Type.PASSWORD)
            {
                // decrypt password
                if (val.startsWith(MIMB_ENCRYPTED_PASSWORD_START) && val.endsWith(MIMB_ENCRYPTED_PASSWORD_END))
                {
                    // The hex payload between the markers is decrypted. The first 8 decrypted
                    // bytes are dropped, so the result must be at least 8 bytes long.
                    byte[] bytes = Encryption.decrypt(
                        Encryption.hexToBytes
                            (val.substring(MIMB_ENCRYPTED_PASSWORD_START.length(), val.length() - MIMB_ENCRYPTED_PASSWORD_END.length())));
                    // the first 8 decrypted bytes are skipped
                    val = new String(bytes, 8, bytes.length - 8, FileUtil.UTF8);
                }

                // handling cloud identity
                CloudProviderType cloudType = CloudProviderType.get(val);
                // A value naming a cloud provider type is replaced by the secret it resolves to.
                // If lookup fails, the error is logged with a masked value and val keeps the
                // unresolved text.
                if (cloudType != null)
                {
                    try
                    {
                        val = MIRCloudIdentity.getSecret(env.getSetup(), cloudType, CloudProvider.Service.SECRET, val, null);
                    }
                    catch (Exception ex)
                    {
                        MIMB.TOOL_INVALID_BRIDGE_OPTION_VALUE.log(userOption.getName(), MASK);
                    }

                }
            }
            else if (parameter.getType() == Parameter.Type.FILE)
            {
                File f = new File(val);
                // A path that exists but is not a file is rejected; a path that does not exist is
                // accepted.
                if (f.exists() && !f.isFile())
                    return null;
            }
            else if (parameter.getType() == Parameter.Type.DIRECTORY)
            {
                File f = new File(val);
                if (f.exists() && !f.isDirectory())
                    return null;
            }
            else if (parameter.getType() == Parameter.Type.STRING || parameter.getType() == Parameter.Type.REPOSITORY_MODEL ||
                     parameter.getType() == Parameter.Type.REPOSITORY_SUBSET)
            {
                File dataParamDir = env.getSetup().getDataParamsDirectory();

                // if path under the data parameters directory, then send content of parameter file (instead of the parameter file name)
                if (FileUtil.isSubPath(dataParamDir, val))
                {
                    File file = new File(dataParamDir, val);
                    if (file.exists() && file.isFile() && file.canRead())
                    {
                        String content = FileUtil.readContent(file, StandardCharsets.UTF_8);
                        if (content != null)
                            return content;
                    }
                }
            }
        }
        return val;
    }

    protected void displayBridgeInfo(Bridge bridge, MimbOptions options)
    {
        MessageLiteral specMsg;
        MessageLiteral modelMsg;
        MessageLiteral bridgeMsg;

        if (bridge.isExport())
        {
            specMsg = MIMB.TOOL_EXPORT_SPECIFICATION;
            modelMsg = MIMB.TOOL_MODEL_EXPORT;
            bridgeMsg = MIMB.TOOL_EXPORT_BRIDGE;
        }
        else
        {
            specMsg = MIMB.TOOL_IMPORT_SPECIFICATION;
            modelMsg = MIMB.TOOL_MODEL_IMPORT;
            bridgeMsg = MIMB.TOOL_IMPORT_BRIDGE;
        }

        // May be null, in which case an empty version is logged.
        VersionInfo vi = VersionInfo.loadMitiJar(bridge.getInterface().getClass());

        specMsg.log(bridge.getBridgeSpecs().getVendor_Name(), bridge.getBridgeSpecs().getTool_Name(), bridge.getBridgeSpecs().getTool_Versions(), bridge.getBridgeSpecs().getTool_Web());
        modelMsg.log(bridge.getBridgeSpecs().getMethodology_Summary(), bridge.getDisplayName(), getCurrentDate());
        bridgeMsg.log(bridge.getBridgeId(), vi != null ? vi.toString() : ""); //NON-NLS

        for (MimbOption mo: options)
        {
            Parameter param = mo.getParameter();

            String name = param.getDisplayName();
            // When the display name differs from the internal name, both are shown, e.g. "Model
            // file (File)".
            if (!mo.getName().equals(name))
                name = name +  " (" + mo.getName() + ")"; //NON-NLS$

            String value = getDisplayValue(mo, param);
            // For enumerated and boolean options, the raw value follows the display text in
            // parentheses.
            if (!mo.getValue().equals(value))
                value = value + " (" + mo.getValue() + ")"; //NON-NLS$

            if (param.getType() == Parameter.Type.PASSWORD)
            {
                // Masking happens after the display value is composed, so the raw password never
                // reaches the log.
                value = MASK;
            }
            else if (param.getType() == Parameter.Type.STRING)
            {
                // hide sensitive passwords in misc
                if (BO_MISCELLANEOUS.equals(param.getName()))
                {
                    value = hideSensitivePasswords(value);
                }
            }
            else if ((param.getType() == Parameter.Type.FILE || param.getType() == Parameter.Type.DIRECTORY) && !mo.getClientSpecifiedText().isEmpty())
            {
                // show the path as specified by the user
                value = mo.getClientSpecifiedText();
            }

            MIMB.TOOL_BRIDGE_PARAMETER.log(name, value);
        }
    }

    // in an expression containing sensitive password directly or associated to a known sensitive password key, replace its value by *****
    private static String hideSensitivePasswords(String val)
    {
        // The input string is returned unchanged unless something was masked, so unmasked
        // expressions keep their original formatting.
        boolean hidden = false;

        MiscParams expression = MiscParams.parse(val);
        MiscParams newExpression = MiscParams.parse("");

        ArrayList<String> keys = new ArrayList<>(expression.getKeys());
        for (String key : keys)
        {
            Map<String, String> valueMap = expression.getMappedValues(key);
            for (Map.Entry<String, String> entry : valueMap.entrySet())
            {
                String expVal = entry.getKey();
                String paramValue = entry.getValue();
                // An entry with no right-hand side is masked whole if either the key or the value
                // looks like a password.
                if (paramValue == null)
                {
                    // if param key or param value is a sensitive password, hide param  value
                    if (isSensitivePassword(key) || (expVal != null && isSensitivePassword(expVal)))
                    {
                        hidden = true;
                        newExpression.addValue(key, MASK);
                    }
                    else
                    {
                        newExpression.addValue(key, expVal);
                    }
                }
                else
                {
                    // For a name=value entry, only the value is masked, e.g. ("password", "b")
                    // becomes "password=******".
                    if (isSensitivePassword(expVal))
                    {
                        hidden = true;
                        newExpression.addValue(key, expVal + "=" + MASK); //NON-NLS$
                    }
                    else
                    {
                        newExpression.addValue(key, expVal + "=" + paramValue); //NON-NLS$
                    }
                }
            }
        }

        return hidden ? newExpression.toString() : val;
    }

    private static boolean isSensitivePassword(String key)
    {
        // Case-insensitive substring match, so "dbPassword" and "PASSWD_FILE" both count as
        // sensitive.
        String k = key.toLowerCase();
        String[] tokens = {"password", "passwd"}; //NON-NLS$

        for (String token : tokens)
        {
            if (k.contains(token))
                return true;
        }
        return false;
    }

    private String getDisplayValue(MimbOption option, Parameter param)
    {
        // Only enumerated and boolean values are mapped to display text; all others are shown as
        // stored.
        if (param.getType() == Parameter.Type.ENUMERATED || param.getType() == Parameter.Type.BOOLEAN)
        {
            return param.getDisplayPossibleValue(option.getValue());
        }
        else
        {
            return option.getValue();
        }
    }

}
