package MITI.util.text;

import java.util.HashMap;
import java.util.Map;

/**
 * A named collection of message literals, found by key.
 */
public class TextLiteralCollection
{
    private final Map<String, TextLiteral> literals = new HashMap<>();

    /**
     * @param name the collection's name; it labels the literal class and is not kept
     */
    protected TextLiteralCollection(String name)
    {
    }

    /**
     * @param key the literal's key
     * @return the literal, or null when the key is unknown
     */
    public TextLiteral getLiteral(String key)
    {
        return literals.get(key);
    }

    /**
     * A literal of this collection; it registers itself under its key.
     */
    public class TextLiteral extends MessageLiteral
    {
        /**
         * @param key the key
         * @param text the text
         */
        public TextLiteral(String key, String text)
        {
            super(key, text);
            literals.put(key, this);
        }
    }
}
