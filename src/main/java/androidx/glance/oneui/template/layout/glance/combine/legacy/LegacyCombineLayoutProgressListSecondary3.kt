/*
 * Turns secondaryContent into a two-parameter composable lambda. It checks the changed flags
 * first, opens a trace event when tracing runs, then delegates to a_2.x.
 */
package androidx.glance.oneui.template.layout.glance.combine.legacy

import androidx.compose.foundation.text.a_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import kotlin.jvm.internal.Lambda

internal class LegacyCombineLayoutProgressListSecondary3(private val secondaryContent: (Composer, Int) -> Unit) : Lambda<Unit>(2),
    (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // Skipping also needs composer.skipping to be true, so a masked value of 2 still
        // recomposes whenever the composer cannot skip.
        if ((changed and 11) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        if (isTraceInProgress()) {
            // The -1 passed after changed is the second flag group. The descriptive string labels
            // this event in the trace output.
            traceEventStart(257764391, changed, -1, "androidx.glance.oneui.template.layout.glance.combine.legacy.Legacy70PreviewCombineLayout.progressListInSecondary.<anonymous>.<anonymous> (LegacyCombineLayout.kt:169)")
        }
        if (a_2.x(secondaryContent, composer, 0)) {
            traceEventEnd()
        }
    }
}
