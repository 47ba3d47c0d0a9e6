package co.miveza.mgcsc.utils;

import android.util.Log;

import java.util.Locale;

/**
 * The engine's log: messages below the level (an android.util.Log priority) are dropped. A message
 * with arguments is a format string; one without is logged as written.
 */
public class Logger {
    private static final String TAG = "MivezaMGC";

    private int level;

    public Logger(int level) {
        this.level = level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void trace(String msg, Object... args) {
        print(Log.VERBOSE, msg, args);
    }

    public void debug(String msg, Object... args) {
        print(Log.DEBUG, msg, args);
    }

    public void log(String msg, Object... args) {
        print(Log.INFO, msg, args);
    }

    public void info(String msg, Object... args) {
        print(Log.INFO, msg, args);
    }

    private void print(int priority, String msg, Object... args) {
        if (priority < level) {
            return;
        }
        Log.println(priority, TAG, args.length == 0 ? msg : String.format(Locale.US, msg, args));
    }
}
