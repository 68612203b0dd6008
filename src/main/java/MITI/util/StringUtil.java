package MITI.util;

import java.util.Collection;

/**
 * String helpers.
 */
public class StringUtil
{
    /**
     * @param values the values
     * @return the values separated by ", "
     */
    public static String join(Collection<String> values)
    {
        return join(values, ", ");
    }

    /**
     * @param values the values
     * @param separator the separator
     * @return the values separated by the separator
     */
    public static String join(Collection<String> values, String separator)
    {
        return String.join(separator, values);
    }
}
