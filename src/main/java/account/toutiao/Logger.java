package account.toutiao;

import android.util.Log;

/** PipoPay's log: each line goes to the host's LogListener through LogDispatcher. */
public final class Logger {

    public static void v(String tag, String msg, Object... args) {
        log(Log.VERBOSE, tag, msg, args);
    }

    public static void d(String tag, String msg, Object... args) {
        log(Log.DEBUG, tag, msg, args);
    }

    public static void i(String tag, String msg, Object... args) {
        log(Log.INFO, tag, msg, args);
    }

    public static void w(String tag, String msg, Object... args) {
        log(Log.WARN, tag, msg, args);
    }

    public static void e(String tag, String msg, Object... args) {
        log(Log.ERROR, tag, msg, args);
    }

    private static void log(int level, String tag, String msg, Object... args) {
        LogDispatcher.getInstance().onLog(level, tag, args.length == 0 ? msg : String.format(msg, args));
    }
}
