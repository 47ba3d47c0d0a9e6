/*
 * Logging front end that joins its varargs into one message and passes it to the base Log at the
 * matching level. secure output is emitted only on builds whose type is not "user".
 */
package com.samsung.android.sdk.scs.ai.asr;

import android.os.Build;

import androidx.compose.animation.b;

import com.samsung.android.sdk.scs.base.utils.Log;

public class ASRLog extends Log {
    public static final boolean isDevelop = !"user".equals(Build.TYPE);

    /**
     * Formats input as follows: a null array gives "null", an empty one gives "[]", one element
     * gives its String.valueOf, and more give "[a, b, c]" with ", " between items.
     */
    private static String createMsg(Object[] args) {
        if (args == null) {
            return "null";
        }
        int index = 0;
        int lastIndex = args.length - 1;
        if (lastIndex == -1) {
            return "[]";
        }
        if (lastIndex == 0) {
            return String.valueOf(args[0]);
        }
        StringBuilder builder = new StringBuilder("[");
        while (true) {
            builder.append(args[index]);
            if (index == lastIndex) {
                return builder.append(']').toString();
            }
            builder.append(", ");
            index++;
        }
    }

    public static void d(String tag, Object... args) {
        Log.d(tag, createMsg(args));
    }

    public static void e(String tag, Object... args) {
        Log.e(tag, createMsg(args));
    }

    public static void i(String tag, Object... args) {
        Log.i(tag, createMsg(args));
    }

    public static void secure(String tag, Object... args) {
        if (isDevelop) {
            Log.d(b.concatTwo(tag, "@Dbg"), createMsg(args));
        }
    }

    public static void w(String tag, Object... args) {
        Log.w(tag, createMsg(args));
    }
}
