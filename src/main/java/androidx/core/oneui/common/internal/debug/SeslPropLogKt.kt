@file:JvmName("SeslPropLogKt")

package androidx.core.oneui.common.internal.debug

import android.content.res.Resources
import android.view.View

import androidx.annotation.RestrictTo
import androidx.core.oneui.common.internal.log.LogTag
import androidx.core.oneui.common.internal.log.debug

/** Logs [msg] at debug level with this tag when [category] is enabled in [SeslPropLog]. */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
inline fun LogTag.propLog(category: SeslLogCategory, msg: () -> String) {
    // msg is only evaluated when the category is enabled.
    if (SeslPropLog.isEnabled(category)) {
        debug("[${category.key}] ${msg()}")
    }
}

/**
 * String form of a [View] identifier for log output.
 *
 * [seslDebugName] formats a human-readable description you can grep in logcat:
 * the resource entry name prefixed with `#` when the id resolves (e.g. `#floating_container`),
 * a hex id otherwise, the identity hash (so distinct instances disambiguate even
 * when sharing the same id), size, visibility, plus attach/layout state so you
 * can tell *where* in the lifecycle the log fired.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
fun View.seslDebugName(): String {
    // A view without an id contributes no name part.
    val resName = if (id == View.NO_ID) {
        ""
    } else {
        // An id with no resource entry throws, so its hex value is shown instead.
        try {
            "#" + resources.getResourceEntryName(id)
        } catch (_: Resources.NotFoundException) {
            "#0x" + Integer.toHexString(id)
        }
    }
    // Example: "FrameLayout#floating_container@1a2b3c 0x0 vis=0 attached=false laidOut=false".
    return "${this::class.java.simpleName}$resName@${Integer.toHexString(System.identityHashCode(this))} " +
        "${width}x$height vis=$visibility attached=$isAttachedToWindow laidOut=${isLaidOut}"
}
