/*
 * Stand-in for com.samsung.vcore.platform.SLog, the log helper of the vendor's bundled media
 * library (vcore), whose own sources are not in the tree. Not served by any registry: v, d, i, w
 * and e are SemLog's, which hands them on to android.util.Log with the same tag and priority;
 * tagOf gives a class's simple name.
 */
package com.samsung.vcore.platform;

import android.util.Log;

import com.samsung.android.util.SemLog;

import java.util.function.Supplier;

public class SLog extends SemLog {

    protected SLog() {
    }

    public static String tagOf(Class<?> cls) {
        return cls.getSimpleName();
    }

    /** The message is made only when verbose logging of the tag is on. */
    public static void v(String tag, Supplier<String> msg) {
        if (Log.isLoggable(tag, Log.VERBOSE)) {
            Log.v(tag, msg.get());
        }
    }
}
