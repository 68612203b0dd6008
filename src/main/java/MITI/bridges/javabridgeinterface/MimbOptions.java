package MITI.bridges.javabridgeinterface;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The options given to a bridge, in order.
 */
public class MimbOptions implements Iterable<MimbOption>
{
    private final List<MimbOption> options = new ArrayList<>();

    /**
     * Adds an option for a parameter, set to its default value.
     *
     * @param parameter the parameter
     * @return the option
     */
    public MimbOption addOption(Parameter parameter)
    {
        MimbOption option = addOption(parameter.getName(), parameter.getDefaultValue(), "");
        option.setParameter(parameter);
        return option;
    }

    /**
     * Adds an option.
     *
     * @param name       the name
     * @param value      the value
     * @param clientText the text the client gave
     * @return the option
     */
    public MimbOption addOption(String name, String value, String clientText)
    {
        MimbOption option = new MimbOption(name, value, clientText);
        options.add(option);
        return option;
    }

    /**
     * @param name the name
     * @return the first option of that name, or null
     */
    public MimbOption getOption(String name)
    {
        for (MimbOption option : options)
        {
            if (option.getName().equals(name))
                return option;
        }
        return null;
    }

    /**
     * @param name the name
     * @return the value of the option of that name, or null
     */
    public String getOptionValue(String name)
    {
        MimbOption option = getOption(name);
        return option == null ? null : option.getValue();
    }

    /**
     * @return the number of options
     */
    public int getCount()
    {
        return options.size();
    }

    @Override
    public Iterator<MimbOption> iterator()
    {
        return options.iterator();
    }
}
