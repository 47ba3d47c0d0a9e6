package androidx.glance.oneui.template.layout.glance.combine.legacy

import functions.ComposableSlot
import androidx.compose.runtime.Composer

/** Shows the secondary content of the legacy 70 preview layout. */
internal class Legacy70PreviewCombineLayoutLambda221(
    private val secondaryContent: ComposableSlot,
) : ComposableSlot {
    override fun invoke(
        p1: Composer?,
        p2: Int,
    ) {
        // The same composer goes to secondaryContent; the flag argument is always 0 here.
        secondaryContent.invoke(p1, 0)
    }
}
