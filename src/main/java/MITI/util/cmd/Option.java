package MITI.util.cmd;

/**
 * An option with one value; given twice, the last value counts.
 */
public class Option extends TypedOption
{
    /**
     * @param names the names
     * @param description the description
     */
    public Option(String[] names, String description)
    {
        this(names, description, Type.STRING);
    }

    /**
     * @param names the names
     * @param description the description
     * @param type the value's type
     */
    public Option(String[] names, String description, Type type)
    {
        super(names, description, type);
    }
}
