package MITI.messages.MIRModelBridge;

import MITI.util.text.TextLiteralCollection;

/**
 * Messages about the Java virtual machine and bridge options.
 */
public class MBCM extends TextLiteralCollection
{
    private MBCM()
    {
        super("MBCM");
    }

    // Must stay above the literals, which are built on it.
    private static TextLiteralCollection COLLECTION = new MBCM();

    /** Arguments: Java version, Java home, memory, JVM options. */
    public static final TextLiteral MSG_STARTING_JVM           = COLLECTION.new TextLiteral("msg_starting_jvm", "Java {0} from {1} with {2} of memory and options: {3}");
    /** Argument: the option as given. */
    public static final TextLiteral INVALID_PARAM_FORMAT       = COLLECTION.new TextLiteral("invalid_param_format", "Bridge option {0} is not of the form name=value");
    /** Argument: what is downloaded. */
    public static final TextLiteral MSG_MAVEN_DOWNLOADING_FILE = COLLECTION.new TextLiteral("msg_maven_downloading_file", "Downloading {0}");
}
