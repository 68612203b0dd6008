/*
 * Defines the message texts of the MIMB command line tool as one collection of keyed literals. A
 * private constructor builds the single instance kept in COLLECTION. Each public constant is an
 * inner TextLiteral created against that instance, with a lookup key and a default English text;
 * many texts carry numbered placeholders such as {0}. Callers either use the constants directly or
 * fetch a literal by its key string through get. Every literal depends on COLLECTION already
 * existing when it is built.
 */
package MITI.messages.Mimb;

import MITI.util.text.TextLiteralCollection;

/**
 * Inherits the collection behaviour and the inner TextLiteral type from TextLiteralCollection,
 * which is why TextLiteral needs no qualifier in the declarations below.
 */
public class MIMB extends TextLiteralCollection
{
    /**
     * Private, so the COLLECTION field below creates the only instance and no other code can build
     * a second collection of these keys.
     */
    private MIMB()
    {
        // Passes "MIMB" to the base class as this collection's name; the same name sits in the
        // class and package.
        super("MIMB");
    }
    
    /**
     * Static fields initialize in textual order, so this line runs before any literal below. If it
     * were moved beneath them, each COLLECTION.new TextLiteral would meet a null outer instance
     * and throw NullPointerException during class initialization. Every key in this class is the
     * field name in lower case, for example TOOL_FAILED uses "tool_failed", so new entries should
     * keep that pattern.
     */
    private static TextLiteralCollection COLLECTION = new MIMB();    
    /**
     * The PARAM_DESCR_* group holds one help text per command line switch, and the letter after
     * PARAM_DESCR_ matches the letter in the key. These texts have no placeholders and print as
     * written.
     */
    public static final TextLiteral PARAM_DESCR_L                   = COLLECTION.new TextLiteral("param_descr_l","log file: stderr by default");
    public static final TextLiteral PARAM_DESCR_R                   = COLLECTION.new TextLiteral("param_descr_r","request XML File");
    public static final TextLiteral PARAM_DESCR_Y                   = COLLECTION.new TextLiteral("param_descr_y","reply  XML File");
    public static final TextLiteral PARAM_DESCR_I                   = COLLECTION.new TextLiteral("param_descr_i","import bridge name: CaErwin3Erx, ...");
    public static final TextLiteral PARAM_DESCR_F                   = COLLECTION.new TextLiteral("param_descr_f","file or directory to import from");
    public static final TextLiteral PARAM_DESCR_O                   = COLLECTION.new TextLiteral("param_descr_o","import bridge option: name=value");
    public static final TextLiteral PARAM_DESCR_E                   = COLLECTION.new TextLiteral("param_descr_e","export bridge name: IbmRationalRose98, ...");
    public static final TextLiteral PARAM_DESCR_T                   = COLLECTION.new TextLiteral("param_descr_t","file or directory to export to");
    public static final TextLiteral PARAM_DESCR_P                   = COLLECTION.new TextLiteral("param_descr_p","export bridge option: name=value");
    /**
     * Two texts cover validation level: this one lists numeric levels 0, 1 and 2 and marks them
     * deprecated, while PARAM_DESCR_V below lists the named levels NONE, BASIC and ADVANCED.
     */
    public static final TextLiteral PARAM_DESCR_C                   = COLLECTION.new TextLiteral("param_descr_c","validation level <Deprecated>: 0, 1 ,2");   
    public static final TextLiteral PARAM_DESCR_V                   = COLLECTION.new TextLiteral("param_descr_v","validation level: NONE, BASIC, ADVANCED");
    /**
     * Describes printing the process ID on the first output line; MSG_PID further down holds the
     * text for that line.
     */
    public static final TextLiteral PARAM_DESCR_X                   = COLLECTION.new TextLiteral("param_descr_x","print process ID in the first output line of STDOUT");	
    /**
     * This text and PARAM_DESCR_J form a pair: one names the file for the metamodel mapping, as
     * xml or csv, and the other lists the join types INNER, OUTER_EXPORT, OUTER_IMPORT and
     * FULL_OUTER.
     */
    public static final TextLiteral PARAM_DESCR_M                   = COLLECTION.new TextLiteral("param_descr_m","file to save the metamodel mapping to: xml or csv");
    public static final TextLiteral PARAM_DESCR_J                   = COLLECTION.new TextLiteral("param_descr_j","metamodel mapping join type: INNER,OUTER_EXPORT,OUTER_IMPORT,FULL_OUTER");
    public static final TextLiteral PARAM_DESCR_D                   = COLLECTION.new TextLiteral("param_descr_d","download bridge drivers");
    /**
     * Uses the two-letter key suffix "ts", unlike the one-letter suffixes above.
     */
    public static final TextLiteral PARAM_DESCR_TS                  = COLLECTION.new TextLiteral("param_descr_ts","generate a troubleshooting package in the specified directory");
    
    /**
     * Section headings printed as plain text; BRIDGE_DOCUMENTATION below belongs with these two.
     */
    public static final TextLiteral BRIDGE_INFORMATION              = COLLECTION.new TextLiteral("bridge_information","BRIDGE INFORMATION");
    public static final TextLiteral BRIDGE_DISCLAIMER               = COLLECTION.new TextLiteral("bridge_disclaimer","DISCLAIMER");
    /**
     * One literal built by joining four Java string pieces; the embedded \n separators split the
     * printed text into four lines. The text takes no arguments.
     */
    public static final TextLiteral MAVEN_DOWNLOAD_DISCLAIMER       = COLLECTION.new TextLiteral("maven_download_disclaimer",
        "This bridge requires internet access to https://repo.maven.apache.org/maven2/ (and exceptionally a few other tool sites)\n" +
        "in order to download the necessary third party software libraries into $HOME/data/download/MIMB/\n" +
        "(such directory can be copied from another MIMB server with internet access).\n" +
        "By running this bridge, you hereby acknowledge responsibility for the license terms and any potential security vulnerabilities from these downloaded third party software libraries.");
    public static final TextLiteral BRIDGE_DOCUMENTATION            = COLLECTION.new TextLiteral("bridge_documentation","BRIDGE DOCUMENTATION");
    
    /**
     * Placeholder {0} receives the place where the unexpected error occurred.
     */
    public static final TextLiteral TOOL_UNEXPECTED_ERROR           = COLLECTION.new TextLiteral("tool_unexpected_error","Unexpected application error in {0}");    
    /**
     * Seven placeholders, {0} to {6}, take the counts in the order they are printed. For example,
     * arguments 1, 2, 3, 4, 5, 6, 7 print as 1 Models, 2 Packages and so on up to 7 Types.
     */
    public static final TextLiteral TOOL_MODEL_STATS                = COLLECTION.new TextLiteral("tool_model_stats","Imported Model Elements: {0} Models, {1} Packages, {2} Diagrams, {3} Classifiers, {4} Features, {5} Relationships, {6} Types");    
    public static final TextLiteral TOOL_CANNOT_OPEN_LOG_FILE       = COLLECTION.new TextLiteral("tool_cannot_open_log_file","Cannot open log file: {0}");    
    /**
     * Names a configuration file for the user to check; the export text below has the same form.
     */
    public static final TextLiteral TOOL_IMPORT_TOOL_NOT_SUPPORTED  = COLLECTION.new TextLiteral("tool_import_tool_not_supported","{0} tool is not currently supported for 'Import' operation. Please check file /conf/ModelBridgeList.xml");    
    public static final TextLiteral TOOL_EXPORT_TOOL_NOT_SUPPORTED  = COLLECTION.new TextLiteral("tool_export_tool_not_supported","{0} tool is not currently supported for 'Export' operation. Please check file /conf/ModelBridgeList.xml");    
    public static final TextLiteral TOOL_INVALID_BRIDGE_OPTION      = COLLECTION.new TextLiteral("tool_invalid_bridge_option","Invalid bridge parameter ({0})");    
    /**
     * Extends TOOL_INVALID_BRIDGE_OPTION with a second placeholder, so {0} holds the parameter and
     * {1} its rejected value.
     */
    public static final TextLiteral TOOL_INVALID_BRIDGE_OPTION_VALUE= COLLECTION.new TextLiteral("tool_invalid_bridge_option_value","Invalid bridge parameter value ({0}: {1})");    
    /**
     * {0} is the file that was given and {1} the list of accepted extensions.
     */
    public static final TextLiteral TOOL_INVALID_FILE_EXTENSION     = COLLECTION.new TextLiteral("tool_invalid_file_extension","Unrecognized file extension for {0}. It should be one of: {1}");    
    /**
     * Import and export use matching text pairs: a start line with three placeholders and a
     * completion line with one.
     */
    public static final TextLiteral TOOL_MODEL_IMPORT               = COLLECTION.new TextLiteral("tool_model_import","Import interface: {0} from {1} {2}");    
    public static final TextLiteral TOOL_MODEL_IMPORTED             = COLLECTION.new TextLiteral("tool_model_imported","Import completed successfully {0}");    
    public static final TextLiteral TOOL_MODEL_EXPORT               = COLLECTION.new TextLiteral("tool_model_export","Export interface: {0} to {1} {2}");    
    public static final TextLiteral TOOL_MODEL_EXPORTED             = COLLECTION.new TextLiteral("tool_model_exported","Export completed successfully {0}");    
    public static final TextLiteral TOOL_CANNOT_OPEN_REPLY_FILE     = COLLECTION.new TextLiteral("tool_cannot_open_reply_file","Cannot open reply file: {0}");    
    public static final TextLiteral TOOL_MISSING_USER_NAME          = COLLECTION.new TextLiteral("tool_missing_user_name","A user name is required. Parameters will not be saved.");    
    public static final TextLiteral TOOL_SUBSET_OBJECT_NOT_FOUND    = COLLECTION.new TextLiteral("tool_subset_object_not_found","While performing the subset operation, could not find the object {0} in the model.");    
    public static final TextLiteral TOOL_NO_MAPPING_SPECIFICATION_FILE = COLLECTION.new TextLiteral("tool_no_mapping_specification_file","The bridge {0} does not have mapping specification.");    
    public static final TextLiteral TOOL_CANNOT_GET_SPECS           = COLLECTION.new TextLiteral("tool_cannot_get_specs","Cannot retrieve specifications for the bridge {0}. Error message: {1}");    
    public static final TextLiteral TOOL_CANNOT_GET_OPTS            = COLLECTION.new TextLiteral("tool_cannot_get_opts","Cannot retrieve options for the bridge {0}. Error message: {1}");    
    public static final TextLiteral TOOL_CANNOT_GET_MAPPING_SPECS    = COLLECTION.new TextLiteral("tool_cannot_get_mapping_specs","Cannot create mapping specification between {0} and {1}");    
    public static final TextLiteral TOOL_IMPORT_SPECIFICATION       = COLLECTION.new TextLiteral("tool_import_specification","Import tool: {0} {1} {2} ({3})");    
    public static final TextLiteral TOOL_IMPORT_BRIDGE              = COLLECTION.new TextLiteral("tool_import_bridge","Import bridge: '{0}' {1}");    
    public static final TextLiteral TOOL_EXPORT_SPECIFICATION       = COLLECTION.new TextLiteral("tool_export_specification","Export tool: {0} {1} {2} ({3})");    
    public static final TextLiteral TOOL_EXPORT_BRIDGE              = COLLECTION.new TextLiteral("tool_export_bridge","Export bridge: '{0}' {1}");    
    /**
     * Name and value line with only the two placeholders around an equals sign.
     */
    public static final TextLiteral TOOL_BRIDGE_PARAMETER           = COLLECTION.new TextLiteral("tool_bridge_parameter","{0} = {1}");    
    public static final TextLiteral TOOL_HARDWARE_INFO              = COLLECTION.new TextLiteral("tool_hardware_info","System Hardware: {0} at {1} with {2} MB RAM");    
    public static final TextLiteral TOOL_SOFTWARE_INFO              = COLLECTION.new TextLiteral("tool_software_info","System Software: {0} {1} {2} on {3} with Office: {4}");    
    public static final TextLiteral TOOL_INVALID_MANDATORY_OPTION   = COLLECTION.new TextLiteral("tool_invalid_mandatory_option","Mandatory bridge parameter '{0}' is not set");    
    public static final TextLiteral EXECUTING_PROCESS               = COLLECTION.new TextLiteral("executing_process","Executing {0} from {1} with {2}");    
    public static final TextLiteral PARENT_PROCESS                  = COLLECTION.new TextLiteral("parent_process","Parent process is {0} executing from {1}");    
    public static final TextLiteral GRANDPARENT_PROCESS             = COLLECTION.new TextLiteral("grandparent_process","Grandparent process is {0} executing from {1}");    
    public static final TextLiteral CANT_READ_ABBREVIATION_FILE     = COLLECTION.new TextLiteral("cant_read_abbreviation_file","Could not read the abbreviation file. Please check its path, access rights and content.");
    /**
     * The whole text is {0}, so the argument passes through as the message.
     */
    public static final TextLiteral GENERAL_ERROR                   = COLLECTION.new TextLiteral("general_error","{0}");
    /**
     * The leading newline starts the inserted content on its own line, below any prefix the log
     * line already carries.
     */
    public static final TextLiteral BUFFERED_LOG_CONTENT            = COLLECTION.new TextLiteral("buffered_log_content","\n{0}");
    /**
     * Nine placeholders, {0} to {8}, one per relational element count, in the order printed.
     */
    public static final TextLiteral TOOL_MODEL_REL_STATS            = COLLECTION.new TextLiteral("tool_model_rel_stats","Imported Relational Elements: {0} Catalogs, {1} Schemas, {2} Entities/Tables, {3} Views, {4} Attributes/Columns, {5} Keys, {6} Indexes, {7} BusinessRules, {8} Stored procedures.");
    /**
     * Five placeholders, {0} to {4}, for the transformation counts.
     */
    public static final TextLiteral TOOL_MODEL_ETL_STATS            = COLLECTION.new TextLiteral("tool_model_etl_stats","Imported Transformation Elements: {0} Transformation Tasks, {1} Transformations, {2} DataSets, {3} ClassifierMaps, {4} FeaturesMaps.");
    /**
     * Ten placeholders, {0} to {9}, the most of any literal here, one per BI design count.
     */
    public static final TextLiteral TOOL_MODEL_OLAP_STATS           = COLLECTION.new TextLiteral("tool_model_olap_stats","Imported BI Design Elements: {0} OLAPSchemas, {1} Cubes, {2} Dimensions, {3} DimensionAttributes, {4} Measures, {5} Aliases, {6} Joins, {7} Hierarchies, {8} Filters, {9} Prompts.");
    /**
     * Three placeholders, {0} to {2}, for reports, report data sets and report pages.
     */
    public static final TextLiteral TOOL_MODEL_REPORT_STATS         = COLLECTION.new TextLiteral("tool_model_report_stats","Imported BI Report Elements: {0} Reports, {1} ReportDataSets, {2} ReportPages.");
    /**
     * DBG_MIMB_* texts mark progress points of a run and take no arguments; their order here is
     * declaration order only, not the order in which they are logged.
     */
    public static final TextLiteral DBG_MIMB_STARTED                = COLLECTION.new TextLiteral("dbg_mimb_started","MIMB executable has started.");
    public static final TextLiteral DBG_MIMB_COMMAND_LINE_OPTIONS_PROCESSED = COLLECTION.new TextLiteral("dbg_mimb_command_line_options_processed","MIMB command line options are processed.");
    public static final TextLiteral DBG_MIMB_REQUEST_PARSED         = COLLECTION.new TextLiteral("dbg_mimb_request_parsed","MIMB request is parsed.");
    public static final TextLiteral DBG_MIMB_IS_READY_TO_EXECUTE    = COLLECTION.new TextLiteral("dbg_mimb_is_ready_to_execute","MIMB is ready to execute request.");
    public static final TextLiteral DBG_MIMB_EXECUTED               = COLLECTION.new TextLiteral("dbg_mimb_executed","MIMB executed request.");
    public static final TextLiteral DBG_MIMB_PRINTED_REPLY          = COLLECTION.new TextLiteral("dbg_mimb_printed_reply","MIMB printed reply.");
    public static final TextLiteral DBG_MIMB_VALIDATING_REQUEST     = COLLECTION.new TextLiteral("dbg_mimb_validating_request","MIMB is validating request.");
    public static final TextLiteral DBG_MIMB_CHECKING_LICENSE       = COLLECTION.new TextLiteral("dbg_mimb_checking_license","MIMB is checking the license.");
    public static final TextLiteral TOOL_ENCODING_INFO              = COLLECTION.new TextLiteral("tool_encoding_info","System encoding: {0}");   
    public static final TextLiteral TOOL_BROWSE_TOOL_NOT_SUPPORTED  = COLLECTION.new TextLiteral("tool_browse_tool_not_supported","{0} tool is not currently supported for 'Browse' operation");   
    public static final TextLiteral TOOL_INVALID_BROWSE_PARAMETER   = COLLECTION.new TextLiteral("tool_invalid_browse_parameter","{0} is not a valid browse bridge parameter");   
    public static final TextLiteral TOOL_FAILED                     = COLLECTION.new TextLiteral("tool_failed","The tool failed with error code {0}");    
	/**
	 * Line for the process ID that PARAM_DESCR_X describes; {0} receives the ID.
	 */
	public static final TextLiteral MSG_PID                         = COLLECTION.new TextLiteral("msg_pid","MIMB process ID={0}");
    public static final TextLiteral	LOG_LEVEL					    = COLLECTION.new TextLiteral("log_level", "Setting the MIMB log level to {0}");
    public static final TextLiteral OEM_CODE                        = COLLECTION.new TextLiteral("oem_code","Using OEM license {0}");
    public static final TextLiteral DBG_NO_CONVERTER                = COLLECTION.new TextLiteral("dbg_no_converter","No model converter could be created");
    /**
     * {0} is the location where temporary files were kept instead of being deleted.
     */
    public static final TextLiteral WRN_KEPT_TEMP_EXPORT_FILES      = COLLECTION.new TextLiteral("wrn_kept_temp_export_files","Temporary MIMB files were not deleted and are kept at: {0}");
    public static final TextLiteral DBG_MOVING_FILES                = COLLECTION.new TextLiteral("dbg_moving_files","Moving files from '{0}' to '{1}'");
    public static final TextLiteral DBG_CREATED_TMP_DIR             = COLLECTION.new TextLiteral("dbg_created_tmp_dir","Created temporary directory: '{0}'");
    public static final TextLiteral DBG_REMOVING_TMP_DIR            = COLLECTION.new TextLiteral("dbg_removing_tmp_dir","Deleting temporary directory: '{0}'");
    /**
     * {0} is the bridge and {1} the operating system it cannot run on.
     */
    public static final TextLiteral BRIDGE_NOT_AVAILABLE_FOR_OPERATING_SYSTEM = COLLECTION.new TextLiteral("bridge_not_available_for_operating_system","The bridge '{0}' is not available for operating system '{1}'");
    public static final TextLiteral DBG_HOSTID                      = COLLECTION.new TextLiteral("dbg_hostid","The hostid is {0}");
    /**
     * Of the three CALLING_*_METHOD texts here, only the browse one takes an argument, the name of
     * the parameter being browsed.
     */
    public static final TextLiteral CALLING_RUN_METHOD              = COLLECTION.new TextLiteral("calling_run_method","Running bridge...");
    public static final TextLiteral CALLING_TEST_METHOD             = COLLECTION.new TextLiteral("calling_test_method","Testing bridge...");
    public static final TextLiteral CALLING_BROWSE_METHOD           = COLLECTION.new TextLiteral("calling_browse_method","Browsing bridge parameter '{0}'...");
    public static final TextLiteral DBG_MAC_ADDRESS                 = COLLECTION.new TextLiteral("dbg_mac_address","The mac address is {0}");
    public static final TextLiteral TOOL_DATA_DIRECTORY             = COLLECTION.new TextLiteral("tool_data_directory","Data directory: {0}");
    public static final TextLiteral TOOL_USER_INFO                  = COLLECTION.new TextLiteral("tool_user_info",  "Running as {0} on behalf of '{1}'");
    public static final TextLiteral TOOL_DOWNLOADED_DRIVERS         = COLLECTION.new TextLiteral("tool_downloaded_drivers","Downloaded the necessary drivers in: {0}");
    /**
     * Paired with the warning below, which covers a bridge that does not support this generic
     * operation.
     */
    public static final TextLiteral CALLING_DATAPROFILE_METHOD      = COLLECTION.new TextLiteral("calling_dataprofile_method","Calling MIMB Generic Operation...");
    public static final TextLiteral WRN_DATAPROFILING_NOTSUPPORTED  = COLLECTION.new TextLiteral("wrn_dataprofiling_notsupported","MIMB Generic Operation is not supported by the bridge...");
    public static final TextLiteral DBG_MIMB_PRINTING_REPLY         = COLLECTION.new TextLiteral("dbg_mimb_printing_reply","MIMB printing reply...");
    /**
     * {0} and {1} name what the patch applies to, and {2} says where the patch comes from.
     */
    public static final TextLiteral	PATCH_INFO					    = COLLECTION.new TextLiteral("patch_info",  "Patch for {0} {1} from {2}");	
	/**
	 * The TOOL_*_MISC_OPTION group shares one form: {0} is placed before the word "option" and {1}
	 * after it. Only TOOL_NON_EMPTY_MISC_OPTION adds {2}, the unexpected value.
	 */
	public static final TextLiteral TOOL_UNSUPPORTED_MISC_OPTION    = COLLECTION.new TextLiteral("tool_unsupported_misc_option", "The {0} option {1} is not supported by this bridge.");
	public static final TextLiteral TOOL_INVALID_MISC_OPTION        = COLLECTION.new TextLiteral("tool_invalid_misc_option", "The following text was not understood in the {0} option: {1}.");
	/**
	 * The text itself states the rule that the last of several values is used.
	 */
	public static final TextLiteral TOOL_MULTI_VALUED_MISC_OPTION   = COLLECTION.new TextLiteral("tool_multi_valued_misc_option", "The {0} option {1} is specified multiple times. Only the last value will be used.");
	public static final TextLiteral TOOL_EMPTY_MISC_OPTION          = COLLECTION.new TextLiteral("tool_empty_misc_option", "The {0} option {1} expects a value but is empty.");
	public static final TextLiteral TOOL_NON_EMPTY_MISC_OPTION      = COLLECTION.new TextLiteral("tool_non_empty_misc_option", "The {0} option {1} expects no value but is not empty: {2}.");
	                                                         
    /**
     * Looks a literal up by its key string, for example "tool_failed", in the single shared
     * collection through the inherited getLiteral. It is the route for code that holds a key
     * rather than one of the constants above. Its result for an unknown key is decided by
     * getLiteral.
     */
    public static final TextLiteral get(String key)
    {
        return COLLECTION.getLiteral(key);
    }
}
