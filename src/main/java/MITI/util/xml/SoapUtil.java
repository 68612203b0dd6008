package MITI.util.xml;

/**
 * Helpers for the executable-format messages.
 */
public class SoapUtil
{
    /** The namespace of executable-format responses. */
    public static final Namespace NS_MIMB_EXE = new Namespace("urn:MITI:mimb:executable");

    /**
     * An XML namespace.
     */
    public static final class Namespace
    {
        private final String uri;

        private Namespace(String uri)
        {
            this.uri = uri;
        }

        /**
         * @return the namespace URI
         */
        public String getUri()
        {
            return uri;
        }
    }

    /**
     * @param value a number as text
     * @return the number, 0 for null or not a number
     */
    public static int getInt(String value)
    {
        try
        {
            return value == null ? 0 : Integer.parseInt(value.trim());
        }
        catch (NumberFormatException e)
        {
            return 0;
        }
    }
}
