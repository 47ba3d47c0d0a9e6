/*
 * Forwards debug, info, warning and error messages to Android's Log, putting a fixed library
 * prefix in front of every tag so that all of this library's output can be filtered together.
 */
package com.samsung.android.app.sdk.deepsky.textextraction.logger

import android.util.Log

internal object LibLogger {

    /**
     * The prefix is joined to the caller's tag with no separator, so a tag "Foo" is logged as this
     * prefix followed directly by "Foo".
     */
    private const val LIB_STR = "dslte[9.5.37]@"

    @JvmStatic
    fun d(tag: String, message: String): Int {
        return Log.d("$LIB_STR$tag", message)
    }

    @JvmStatic
    fun e(tag: String, message: String): Int {
        return Log.e("$LIB_STR$tag", message)
    }

    @JvmStatic
    fun i(tag: String, message: String): Int {
        return Log.i("$LIB_STR$tag", message)
    }

    @JvmStatic
    fun w(tag: String, message: String): Int {
        return Log.w("$LIB_STR$tag", message)
    }

    @JvmStatic
    fun e(tag: String, message: String, throwable: Throwable): Int {
        return Log.e("$LIB_STR$tag", message, throwable)
    }
}
