package androidx.core.oneui.common.internal.debug

import android.util.Log

import androidx.annotation.RestrictTo

import java.util.Locale

/**
 * Debug log gated by the system property [PROPERTY].
 *
 * Property value grammar:
 *  - empty              -> nothing logged
 *  - categories         -> comma-separated, e.g. `floating,appbar.state`
 *  - `all`              -> every category in [SeslLogCategory]
 *
 * Categories are tokens of the form `<feature>.<token>`, e.g. `floating.slot`.
 * A bare `<feature>` acts as a parent-level alias that enables every category
 * under that feature (`floating` turns on `floating.slot`, `floating.blur`, ...).
 * Malformed tokens are silently ignored.
 *
 * The mask is only re-read when a caller invokes [refresh].
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
object SeslPropLog {

    const val PROPERTY = "sesl.debug.log"

    private const val TAG = "SeslPropLog"
    private const val TOKEN_ALL = "all"

    /**
     * Volatile so a mask set by refresh on one thread is seen by readers on others.
     */
    @Volatile
    private var mask = 0L

    @JvmStatic
    fun isEnabled(category: SeslLogCategory): Boolean =
        (mask and (1L shl category.ordinal)) != 0L

    @JvmStatic
    inline fun log(tag: String, category: SeslLogCategory, msg: () -> String) {
        if (isEnabled(category)) {
            Log.d(tag, "[${category.key}] ${msg()}")
        }
    }

    /**
     * Re-reads [PROPERTY]. Logs and returns true only when the mask changed.
     */
    @JvmStatic
    fun refresh(): Boolean {
        val raw = SeslDebug.getDebugPropertyValue(PROPERTY)
        val newMask = parse(raw)
        // An unchanged mask returns false without logging.
        if (newMask == mask) return false
        mask = newMask
        Log.i(TAG, "$PROPERTY=$raw mask=0x${newMask.toString(16)}")
        return true
    }

    private fun parse(raw: String): Long {
        val categories = SeslLogCategory.values()
        var m = 0L
        for (token in raw.split(',')) {
            // Tokens ignore case and surrounding spaces; empty pieces like those in "a,,b" are
            // skipped.
            val t = token.trim().lowercase(Locale.ROOT)
            if (t.isEmpty()) continue
            // Sets the low categories.size bits: with 15 categories, -1L ushr 49 is 0x7fff.
            if (t == TOKEN_ALL) return -1L ushr (Long.SIZE_BITS - categories.size)
            for (category in categories) {
                // A bare feature matches every category with that feature, so "floating" sets bits
                // 0 to 5.
                if (category.key == t || category.feature == t) {
                    m = m or (1L shl category.ordinal)
                }
            }
        }
        return m
    }
}
