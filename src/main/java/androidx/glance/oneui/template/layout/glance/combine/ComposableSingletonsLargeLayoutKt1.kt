/*
 * Supplies Row content that draws nothing: invoking it only brackets an empty body with trace
 * start and end events while a trace runs.
 */
package androidx.glance.oneui.template.layout.glance.combine

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.glance.layout.RowScope
import kotlin.jvm.internal.Lambda

// Empty content of the Row in LargeLayout; it only emits the trace events.
internal object `ComposableSingletons$LargeLayoutKt$1` : Lambda<Unit>(3), Function3<RowScope, Composer, Int, Unit> {
    override fun invoke(rowScope: RowScope, composer: Composer, changed: Int) {
        if (isTraceInProgress()) {
            // Uses the key given to composableLambdaInstance and passes the caller's changed flags
            // as the first dirty value.
            traceEventStart(
                11665614, changed, -1,
                "androidx.glance.oneui.template.layout.glance.combine.ComposableSingletons\$LargeLayoutKt.lambda-1.<anonymous> (LargeLayout.kt:174)"
            )
        }
        // Checked again on its own, since no content sits between start and end.
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
