package MITI.messages.MIRModelBridge;

import MITI.util.text.TextLiteralCollection;

/**
 * Messages of the bridge library.
 */
public class BLIB extends TextLiteralCollection
{
    private BLIB()
    {
        super("BLIB");
    }

    // Must stay above the literals, which are built on it.
    private static TextLiteralCollection COLLECTION = new BLIB();

    /** Argument: the path. */
    public static final TextLiteral ERR_MISSING_REQUIRED_FILE = COLLECTION.new TextLiteral("err_missing_required_file", "Required file or directory not found: {0}");
    /** Argument: the path. */
    public static final TextLiteral ERR_FILE_NOT_WRITABLE     = COLLECTION.new TextLiteral("err_file_not_writable", "Cannot write to file: {0}");
    /** Arguments: source and target paths. */
    public static final TextLiteral DBG_ERROR_COPYING_FILE    = COLLECTION.new TextLiteral("dbg_error_copying_file", "Could not copy '{0}' to '{1}'");
    /** Argument: any debug text. */
    public static final TextLiteral DBG_DEBUG                 = COLLECTION.new TextLiteral("dbg_debug", "{0}");
}
