package MITI.util.cmd;

import java.io.File;

/**
 * An option that takes one value of a type.
 */
public abstract class TypedOption extends CommandLineOption
{
    /**
     * The type of the value.
     */
    public enum Type
    {
        /** Any text. */
        STRING,
        /** An integer. */
        INT
    }

    private final Type type;
    private String value;

    /**
     * @param names the names
     * @param description the description
     * @param type the value's type
     */
    protected TypedOption(String[] names, String description, Type type)
    {
        super(names, description);
        this.type = type;
    }

    @Override
    void setValue(String value)
    {
        if (type == Type.INT)
            Integer.parseInt(value);
        super.setValue(value);
        this.value = value;
    }

    /**
     * @return the value, null when not set
     */
    public String getStringValue()
    {
        return value;
    }

    /**
     * @return the value as a file, null when not set
     */
    public File getFileValue()
    {
        return value == null ? null : new File(value);
    }

    /**
     * @return the value as an integer, 0 when not set
     */
    public int getIntValue()
    {
        return value == null ? 0 : Integer.parseInt(value);
    }
}
