package MITI.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The Miscellaneous text of a bridge: "-key value" pairs, separated by white space; a value may be
 * double-quoted. A key may repeat, a key without value has a null value, and text that is neither
 * a key nor its value is kept under the key "#".
 */
public class MiscParams
{
    private static final Pattern TOKEN = Pattern.compile("\"([^\"]*)\"|(\\S+)");

    private final Map<String, List<String>> values = new LinkedHashMap<>();

    /**
     * @param text the Miscellaneous text
     * @return its keys and values
     */
    public static MiscParams parse(String text)
    {
        MiscParams params = new MiscParams();
        List<String> last = null;
        Matcher matcher = TOKEN.matcher(text);
        while (matcher.find())
        {
            String token = matcher.group(2);
            if (token != null && token.startsWith("-"))
            {
                last = params.list(token);
                last.add(null);
            }
            else
            {
                if (token == null)
                    token = matcher.group(1);
                if (last != null && last.get(last.size() - 1) == null)
                    last.set(last.size() - 1, token);
                else
                    params.addValue("#", token);
            }
        }
        return params;
    }

    /**
     * @param text the Miscellaneous text
     * @return each key with its values in order (null for a key without value), "#" for the rest
     */
    public static Map<String, Collection<String>> validate(String text)
    {
        return new LinkedHashMap<String, Collection<String>>(parse(text).values);
    }

    private List<String> list(String key)
    {
        return values.computeIfAbsent(key, k -> new ArrayList<>());
    }

    /**
     * @param key the key
     * @return whether the key is given
     */
    public boolean contains(String key)
    {
        return values.containsKey(key);
    }

    /**
     * Adds one more value of the key.
     *
     * @param key the key
     * @param value the value, null for none
     */
    public void addValue(String key, String value)
    {
        list(key).add(value);
    }

    /**
     * @param key the key
     * @return the key's last value, or null
     */
    public String getValue(String key)
    {
        List<String> list = values.get(key);
        return list == null ? null : list.get(list.size() - 1);
    }

    /**
     * @return the keys, in order of first appearance
     */
    public Collection<String> getKeys()
    {
        return values.keySet();
    }

    /**
     * @param key the key
     * @return the key's values: a "name=value" value as name to value, any other as itself to null
     */
    public Map<String, String> getMappedValues(String key)
    {
        Map<String, String> map = new LinkedHashMap<>();
        for (String value : values.getOrDefault(key, new ArrayList<>()))
        {
            int i = value == null ? -1 : value.indexOf('=');
            map.put(i < 0 ? value : value.substring(0, i), i < 0 ? null : value.substring(i + 1));
        }
        return map;
    }

    /**
     * @return the text again: each key with its values, the "#" text bare
     */
    @Override
    public String toString()
    {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, List<String>> entry : values.entrySet())
        {
            for (String value : entry.getValue())
            {
                if (!entry.getKey().equals("#"))
                    text.append(' ').append(entry.getKey());
                if (value != null)
                    text.append(' ').append(value.isEmpty() || value.startsWith("-") || value.matches("(?s).*\\s.*") ? "\"" + value + "\"" : value);
            }
        }
        return text.toString().trim();
    }
}
