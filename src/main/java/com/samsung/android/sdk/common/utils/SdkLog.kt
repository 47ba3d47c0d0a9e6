/*
 * Writes Android log lines with a fixed prefix prepended to every tag, splitting each message into
 * pieces of at most 512 characters that are logged one after another. The object holds no state,
 * and every method is @JvmStatic so Java callers can call it without an instance.
 */
package com.samsung.android.sdk.common.utils

import android.os.Build
import android.util.Log

internal object SdkLog {
    private const val PREFIX = "QS_SDK_1.3.26060209_"
    /**
     * A 1200-character message is logged as three lines of 512, 512 and 176 characters; an empty
     * message yields no chunks, so nothing is logged.
     */
    private const val LINE_LENGTH = 512

    @JvmStatic
    fun v(tag: String, message: String) {
        message.chunked(LINE_LENGTH).forEach {
            Log.v(PREFIX + tag, it)
        }
    }

    // Sensitive messages are only written on eng builds
    @JvmStatic
    fun s(tag: String, message: String) {
        if (Build.TYPE == "eng") {
            message.chunked(LINE_LENGTH).forEach {
                Log.d(PREFIX + tag, it)
            }
        }
    }

    @JvmStatic
    fun d(tag: String, message: String) {
        message.chunked(LINE_LENGTH).forEach {
            Log.d(PREFIX + tag, it)
        }
    }

    @JvmStatic
    fun i(tag: String, message: String) {
        message.chunked(LINE_LENGTH).forEach {
            Log.i(PREFIX + tag, it)
        }
    }

    @JvmStatic
    fun w(tag: String, message: String) {
        message.chunked(LINE_LENGTH).forEach {
            Log.w(PREFIX + tag, it)
        }
    }

    @JvmStatic
    fun e(tag: String, msg: String?) {
        // A null message is dropped without logging anything.
        msg ?: return
        // The empty text is replaced because an empty string would produce no chunks and so no log
        // line.
        val message = if (msg.isEmpty()) "empty error message" else msg
        message.chunked(LINE_LENGTH).forEach {
            Log.e(PREFIX + tag, it)
        }
    }

    @JvmStatic
    fun e(tag: String, e: Exception) {
        // Only toString() is logged, which gives the class name and message but no stack trace.
        e.toString().chunked(LINE_LENGTH).forEach {
            Log.e(PREFIX + tag, it)
        }
    }
}
