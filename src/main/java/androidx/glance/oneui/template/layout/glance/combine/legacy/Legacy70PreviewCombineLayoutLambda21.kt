package androidx.glance.oneui.template.layout.glance.combine.legacy

import functions.ComposableSlot
import androidx.compose.runtime.Composer

/** Shows the primary content of the legacy 70 preview layout. */
internal class Legacy70PreviewCombineLayoutLambda21(
    private val primaryContent: ComposableSlot,
) : ComposableSlot {
    override fun invoke(
        p1: Composer?,
        p2: Int,
    ) {
        // Forwards the composer it receives unchanged but passes 0 rather than p2.
        primaryContent.invoke(p1, 0)
    }
}
