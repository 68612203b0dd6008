package MITI.util.cmd;

/**
 * An option of the command line, known by one or more names.
 */
public abstract class CommandLineOption
{
    final String[] names;
    final String description;
    private boolean set;

    /**
     * @param names the names, e.g. "-h" and "--help"
     * @param description the description shown in the usage, null to leave the option out of it
     */
    protected CommandLineOption(String[] names, String description)
    {
        this.names = names;
        this.description = description;
    }

    /**
     * @return whether the command line gave the option
     */
    public boolean isSet()
    {
        return set;
    }

    /**
     * @return whether the option takes a value
     */
    boolean takesValue()
    {
        return true;
    }

    /**
     * Takes the option from the command line.
     *
     * @param value the value, null when the option takes none
     */
    void setValue(String value)
    {
        set = true;
    }
}
