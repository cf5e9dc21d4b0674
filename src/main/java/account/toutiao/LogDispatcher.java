/*
 * Routes log calls through one shared instance to at most one registered listener, and drops them
 * when none is set.
 */
package account.toutiao;

public class LogDispatcher {
    private static final LogDispatcher instance = new LogDispatcher();
    private LogListener logListener;

    public static LogDispatcher getInstance() {
        return instance;
    }

    private LogDispatcher() {
    }

    public void setLogListener(LogListener listener) {
        // Replaces any earlier listener rather than adding to it.
        this.logListener = listener;
    }

    public void removeLogListener(){
        this.logListener = null;
    }

    public void onLog(int level, String tag, String msg) {
        if (this.logListener != null) {
            this.logListener.onLog(level, tag, msg);
        }

    }
}
