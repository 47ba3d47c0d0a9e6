/*
 * Adapts primaryContent to the (Composer, Int) function type with arity 2. On each call the lambda
 * skips when the flags and composer permit, otherwise it traces and invokes the content.
 */
package androidx.glance.oneui.template.layout.glance.combine.legacy

import androidx.compose.foundation.text.a_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import kotlin.jvm.internal.Lambda

internal class LegacyCombineLayoutProgressListPrimary4(private val primaryContent: (Composer, Int) -> Unit) : Lambda<Unit>(2),
    (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // skipToGroupEnd must be called before returning early so the composer moves past this
        // group's recorded content instead of leaving it unvisited.
        if ((changed and 11) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        // A trace event starts only while tracing is active, tagged with this lambda's fixed key
        // and the incoming changed flags.
        if (isTraceInProgress()) {
            traceEventStart(1516814814, changed, -1, "androidx.glance.oneui.template.layout.glance.combine.legacy.Legacy70PreviewCombineLayout.progressListInSecondary.<anonymous>.<anonymous> (LegacyCombineLayout.kt:175)")
        }
        if (a_2.x(primaryContent, composer, 0)) {
            traceEventEnd()
        }
    }
}
