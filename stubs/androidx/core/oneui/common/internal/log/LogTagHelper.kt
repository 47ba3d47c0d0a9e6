/*
 * Stand-in for the OneUI fork of androidx.core's internal log helpers (androidx.core.oneui.common.
 * internal.log, LogTagHelperKt), which the served core lacks: log a message under the receiver's
 * tag (its LogTag tag, else its class's simple name) at the named level (debug, info), through android.util.Log.
 */
@file:JvmName("LogTagHelperKt")

package androidx.core.oneui.common.internal.log

import android.util.Log

private fun Any.tagOf(): String = (this as? LogTag)?.logTag ?: javaClass.simpleName

fun Any.debug(msg: String) {
    Log.d(tagOf(), msg)
}

fun Any.info(msg: String) {
    Log.i(tagOf(), msg)
}
