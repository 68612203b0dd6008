package MITI.util.cmd;

import java.util.ArrayList;
import java.util.List;

/**
 * An option that may be given several times, each with a value.
 */
public class RepeatableOption extends TypedOption
{
    private final List<String> values = new ArrayList<>();

    /**
     * @param names the names
     * @param description the description
     */
    public RepeatableOption(String[] names, String description)
    {
        super(names, description, Type.STRING);
    }

    @Override
    void setValue(String value)
    {
        super.setValue(value);
        values.add(value);
    }

    /**
     * @return every value, in command line order
     */
    public List<String> getValues()
    {
        return values;
    }
}
