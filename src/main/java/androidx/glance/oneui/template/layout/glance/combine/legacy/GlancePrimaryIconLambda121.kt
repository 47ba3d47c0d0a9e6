/*
 * Draws the second text of the primary icon layout through GlanceCombineText with 12dp of
 * horizontal padding.
 */
package androidx.glance.oneui.template.layout.glance.combine.legacy

import functions.ComposableSlot
import androidx.compose.runtime.Composer
import androidx.compose.ui.unit.Dp
import androidx.glance.GlanceModifier
import androidx.glance.layout.padding
import androidx.glance.oneui.template.TypedTextData

/** Second text of the primary icon layout with 12dp horizontal padding. */
internal class GlancePrimaryIconLambda121(
    private val secondText: TypedTextData,
) : ComposableSlot {
    override fun invoke(
        p1: Composer?,
        p2: Int,
    ) {
        // 12dp matches the padding given to the second text inside the bottom-aligned box of
        // GlancePrimaryIconLambda12.
        GlanceCombineText(
            secondText,
            GlanceModifier.padding(horizontal = Dp(12f)),
        )
    }
}
