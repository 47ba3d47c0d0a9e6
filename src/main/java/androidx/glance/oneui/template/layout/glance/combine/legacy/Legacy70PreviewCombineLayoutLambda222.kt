package androidx.glance.oneui.template.layout.glance.combine.legacy

import functions.ComposableSlot
import androidx.compose.runtime.Composer

/** Shows the tertiary content of the legacy 70 preview layout. */
internal class Legacy70PreviewCombineLayoutLambda222(
    private val tertiaryContent: ComposableSlot,
) : ComposableSlot {
    override fun invoke(
        p1: Composer?,
        p2: Int,
    ) {
        // Passes p1 through as it is, and 0 in place of this call's p2.
        tertiaryContent.invoke(p1, 0)
    }
}
