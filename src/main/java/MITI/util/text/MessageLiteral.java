package MITI.util.text;

import MITI.util.log.LogEvent;
import MITI.util.log.MIRLogger;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A message text with placeholders {0}, {1}... and a severity taken from its key: keys starting
 * with "dbg_" are debug, "wrn_" warning, "err_" or containing "error" error, all others info.
 */
public abstract class MessageLiteral
{
    private static final Pattern ARGUMENT = Pattern.compile("\\{(\\d{1,9})\\}");

    private final String text;
    private final int severity;

    /**
     * @param key the key, which gives the severity
     * @param text the text
     */
    protected MessageLiteral(String key, String text)
    {
        this.text = text;
        this.severity = key.startsWith("dbg_") ? LogEvent.DEBUG : key.startsWith("wrn_") ? LogEvent.WARNING
            : key.startsWith("err_") || key.contains("error") ? LogEvent.ERROR : LogEvent.INFO;
    }

    /**
     * @return the text, placeholders unchanged
     */
    public String getText()
    {
        return text;
    }

    /**
     * Replaces each {n} of the text with String.valueOf(args[n]); nothing else changes (quotes
     * stay), and a placeholder without an argument stays as it is.
     *
     * @param args the arguments
     * @return the message
     */
    public String getMessage(Object... args)
    {
        Matcher matcher = ARGUMENT.matcher(text);
        StringBuffer message = new StringBuffer();
        while (matcher.find())
        {
            int n = Integer.parseInt(matcher.group(1));
            String value = args != null && n < args.length ? String.valueOf(args[n]) : matcher.group();
            matcher.appendReplacement(message, Matcher.quoteReplacement(value));
        }
        return matcher.appendTail(message).toString();
    }

    /**
     * Logs the message to the current logger.
     *
     * @param args the arguments
     */
    public void log(Object... args)
    {
        log(MIRLogger.getLogger(), null, args);
    }

    /**
     * Logs the message with its cause to the current logger.
     *
     * @param throwable the cause
     * @param args the arguments
     */
    public void log(Throwable throwable, Object... args)
    {
        log(MIRLogger.getLogger(), throwable, args);
    }

    /**
     * Logs the message to the given logger.
     *
     * @param logger the logger
     * @param args the arguments
     */
    public void log(MIRLogger logger, Object... args)
    {
        log(logger, null, args);
    }

    /**
     * Logs the message with its cause to the given logger.
     *
     * @param logger the logger
     * @param throwable the cause, may be null
     * @param args the arguments
     */
    public void log(MIRLogger logger, Throwable throwable, Object... args)
    {
        logger.log(new LogEvent(severity, getMessage(args), throwable));
    }
}
