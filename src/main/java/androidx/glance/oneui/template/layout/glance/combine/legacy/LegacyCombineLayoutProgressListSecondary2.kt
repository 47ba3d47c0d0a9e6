/*
 * Holds secondaryContent and exposes it as a (Composer, Int) lambda that skips its group, or runs
 * the content between optional trace start and end events.
 */
package androidx.glance.oneui.template.layout.glance.combine.legacy

import androidx.compose.foundation.text.a_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import kotlin.jvm.internal.Lambda

internal class LegacyCombineLayoutProgressListSecondary2(private val secondaryContent: (Composer, Int) -> Unit) : Lambda<Unit>(2),
    (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // A value of 2 after masking with 11 is the only case that can skip. Values 0, 1 or any
        // value with bit 3 set fall through and recompose.
        if ((changed and 11) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        if (isTraceInProgress()) {
            traceEventStart(1059041365, changed, -1, "androidx.glance.oneui.template.layout.glance.combine.legacy.Legacy70PreviewCombineLayout.progressListInSecondary.<anonymous>.<anonymous> (LegacyCombineLayout.kt:162)")
        }
        // secondaryContent always receives 0 rather than the caller's changed value, and a true
        // result from a_2.x closes the trace event.
        if (a_2.x(secondaryContent, composer, 0)) {
            traceEventEnd()
        }
    }
}
