/*
 * Draws one text of the primary icon layout through GlanceCombineText with 6dp of horizontal
 * padding.
 */
package androidx.glance.oneui.template.layout.glance.combine.legacy

import functions.ComposableSlot
import androidx.compose.runtime.Composer
import androidx.compose.ui.unit.Dp
import androidx.glance.GlanceModifier
import androidx.glance.layout.padding
import androidx.glance.oneui.template.TypedTextData

/** First text of the primary icon layout with 6dp horizontal padding. */
internal class GlancePrimaryIconLambda11(
    private val firstText: TypedTextData,
) : ComposableSlot {
    override fun invoke(
        p1: Composer?,
        p2: Int,
    ) {
        // The modifier starts from a bare GlanceModifier, so only side padding is applied. The 6dp
        // here differs from the 5dp used for the first text in GlancePrimaryIconLambda12 and 131.
        GlanceCombineText(
            firstText,
            GlanceModifier.padding(horizontal = Dp(6f)),
        )
    }
}
