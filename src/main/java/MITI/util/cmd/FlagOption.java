package MITI.util.cmd;

/**
 * An option without value.
 */
public class FlagOption extends CommandLineOption
{
    /**
     * @param names the names
     * @param description the description
     */
    public FlagOption(String[] names, String description)
    {
        super(names, description);
    }

    @Override
    boolean takesValue()
    {
        return false;
    }
}
