/*
 * Wraps the primary slot used under progressListInSecondary in a combined layout as a two-argument
 * composable lambda. Each call skips its group when allowed; otherwise it optionally traces and
 * sends the slot to a_2.x.
 */
package androidx.glance.oneui.template.layout.glance

import androidx.compose.animation.a_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import functions.ComposableSlot
import kotlin.jvm.internal.Lambda

internal class CombineLayoutProgressPrimaryContent(
    private val primaryContent: ComposableSlot
) : Lambda<Unit>(2), ComposableSlot {
    override fun invoke(composer: Composer, changed: Int) {
        // Skip when no input changed and the composer allows skipping
        if ((changed and 0xb) == 2 && composer.skipping) {
            // changed = 2 with a skipping composer lands here. changed = 7 masks to 3, so the slot
            // runs instead.
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    482928221, changed, -1,
                    "androidx.glance.oneui.template.layout.glance.GlanceCombineLayout.progressListInSecondary.<anonymous>.<anonymous> (CombineLayout.kt:155)"
                )
            }
            // Whether the trace closes depends on the Boolean from a_2.x.
            if (a_2.x(primaryContent, composer, 0)) {
                traceEventEnd()
            }
        }
    }
}
