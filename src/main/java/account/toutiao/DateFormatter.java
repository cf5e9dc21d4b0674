/*
 * Formats Unix timestamps given in seconds as date or date-and-minute strings. Each call builds
 * its own SimpleDateFormat, so no formatter object is shared.
 */
package account.toutiao;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateFormatter {

    public static String getYMDByLocale(long second, Locale locale) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", locale);
        // Seconds are scaled to the milliseconds Date expects; 86400 becomes 86400000 ms, one day
        // after the epoch, shown in the default time zone.
        return dateFormat.format(new Date(second * 1000L));
    }

    public static String getYMDWithoutLocale(long second) {
        // Uses the device's default locale.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        return dateFormat.format(new Date(second * 1000L));
    }

    public static String getHMWithoutLocale(long second, Locale locale) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", locale);
        return dateFormat.format(new Date(second * 1000L));
    }
}
