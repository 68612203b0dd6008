package MITI.util;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * Date formatting.
 */
public class DateUtil
{
    /**
     * @param time the time in milliseconds
     * @param utc true to format in UTC, false in the local time zone
     * @return the time as yyyy-MM-dd HH:mm:ss
     */
    public static String formatSimpleDate(long time, boolean utc)
    {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        if (utc)
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return formatDate(time, format);
    }

    /**
     * @param time the time in milliseconds
     * @param format the format
     * @return the formatted time
     */
    public static String formatDate(long time, DateFormat format)
    {
        return format.format(new Date(time));
    }
}
