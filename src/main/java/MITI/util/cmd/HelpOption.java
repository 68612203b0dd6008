package MITI.util.cmd;

/**
 * The option -h, --help.
 */
public class HelpOption extends FlagOption
{
    /**
     * Builds the option.
     */
    public HelpOption()
    {
        super(new String[] { "-h", "--help" }, "print this help");
    }
}
