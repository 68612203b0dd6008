package MITI.bridges.javabridgeinterface;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The parameters of a bridge, in order.
 */
public class Parameters implements Iterable<Parameter>
{
    private final List<Parameter> parameters = new ArrayList<>();

    /**
     * @param parameter the parameter to add
     */
    public void addParameter(Parameter parameter)
    {
        parameters.add(parameter);
    }

    @Override
    public Iterator<Parameter> iterator()
    {
        return parameters.iterator();
    }
}
