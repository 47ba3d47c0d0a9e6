/*
 * Picks one of two arrangements for primary and secondary content inside a combined layout. When
 * progressListInSecondary is true it calls progressListInSecondary with the alignment and both
 * slots; otherwise it calls LayoutVertical, which also receives data. Each branch sits in its own
 * replaceable group, and the trace section closes only if tracing is active.
 */
package androidx.glance.oneui.template.layout.glance

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.glance.oneui.template.CombineData
import functions.ComposableSlot
import kotlin.jvm.internal.Lambda

internal class CombineLayoutGlance3bLayout(
    private val progressListInSecondary: Boolean,
    private val secondaryContentAlign: Int,
    private val primaryContent: ComposableSlot,
    private val secondaryContent: ComposableSlot,
    private val data: CombineData
) : Lambda<Unit>(2), ComposableSlot {
    override fun invoke(composer: Composer, changed: Int) {
        // Skip when no input changed and the composer allows skipping
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    -1774958478, changed, -1,
                    "androidx.glance.oneui.template.layout.glance.GlanceCombineLayout.<anonymous>.<anonymous> (CombineLayout.kt:240)"
                )
            }
            if (progressListInSecondary) {
                // The two branches use different group keys so the composer can tell them apart
                // when the flag changes between compositions. Each start must be closed by its
                // matching end before the next call.
                composer.startReplaceableGroup(1436372339)
                progressListInSecondary(secondaryContentAlign, primaryContent, secondaryContent, composer, 0)
                composer.endReplaceableGroup()
            } else {
                composer.startReplaceableGroup(1436372398)
                // This is the only branch that reads data.
                LayoutVertical(data, secondaryContentAlign, primaryContent, secondaryContent, composer, 0)
                composer.endReplaceableGroup()
            }
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
