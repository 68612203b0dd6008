package MITI.util.cmd;

/**
 * An option with one value that the usage does not show.
 */
public class HiddenOption extends Option
{
    /**
     * @param names the names
     */
    public HiddenOption(String[] names)
    {
        super(names, null);
    }
}
