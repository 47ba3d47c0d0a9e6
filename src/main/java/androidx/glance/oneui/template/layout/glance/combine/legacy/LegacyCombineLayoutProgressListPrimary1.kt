/*
 * Wraps primaryContent as a two-argument (Composer, Int) lambda that either skips its composition
 * group or runs the content inside an optional trace section.
 */
package androidx.glance.oneui.template.layout.glance.combine.legacy

import androidx.compose.foundation.text.a_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import kotlin.jvm.internal.Lambda

internal class LegacyCombineLayoutProgressListPrimary1(private val primaryContent: (Composer, Int) -> Unit) : Lambda<Unit>(2),
    (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // Masking with 11 keeps bits 0, 1 and 3. For example, changed 2 gives 2, so the group is
        // skipped when the composer allows it, while changed 3 gives 3 and always runs.
        if ((changed and 11) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        if (isTraceInProgress()) {
            traceEventStart(-2002604962, changed, -1, "androidx.glance.oneui.template.layout.glance.combine.legacy.Legacy70PreviewCombineLayout.progressListInSecondary.<anonymous>.<anonymous> (LegacyCombineLayout.kt:156)")
        }
        // traceEventEnd runs only when a_2.x returns true for primaryContent, which is called with
        // 0 as its flag.
        if (a_2.x(primaryContent, composer, 0)) {
            traceEventEnd()
        }
    }
}
