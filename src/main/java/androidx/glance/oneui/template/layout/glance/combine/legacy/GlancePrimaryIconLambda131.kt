/*
 * Draws the first text of the primary icon layout through GlanceCombineText with 5dp of horizontal
 * padding.
 */
package androidx.glance.oneui.template.layout.glance.combine.legacy

import functions.ComposableSlot
import androidx.compose.runtime.Composer
import androidx.compose.ui.unit.Dp
import androidx.glance.GlanceModifier
import androidx.glance.layout.padding
import androidx.glance.oneui.template.TypedTextData

/** First text of the primary icon layout with 5dp horizontal padding. */
internal class GlancePrimaryIconLambda131(
    private val firstText: TypedTextData,
) : ComposableSlot {
    override fun invoke(
        p1: Composer?,
        p2: Int,
    ) {
        // 5dp matches the first text's padding in GlancePrimaryIconLambda12 and 13, while
        // GlancePrimaryIconLambda11 uses 6dp.
        GlanceCombineText(
            firstText,
            GlanceModifier.padding(horizontal = Dp(5f)),
        )
    }
}
