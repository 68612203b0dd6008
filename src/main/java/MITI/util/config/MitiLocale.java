package MITI.util.config;

import java.util.Locale;

/**
 * The language of the process.
 */
public class MitiLocale
{
    /**
     * Sets the default locale.
     *
     * @param language a language tag such as "en" or "fr_FR"
     */
    public static void setLocale(String language)
    {
        Locale.setDefault(Locale.forLanguageTag(language.replace('_', '-')));
    }
}
