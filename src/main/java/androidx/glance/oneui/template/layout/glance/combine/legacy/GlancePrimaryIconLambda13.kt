package androidx.glance.oneui.template.layout.glance.combine.legacy

import functions.ComposableSlot
import androidx.compose.runtime.Composer
import androidx.compose.ui.unit.Dp
import androidx.glance.GlanceModifier
import androidx.glance.layout.Alignment
import androidx.glance.layout.Box
import androidx.glance.layout.fillMaxWidth
import androidx.glance.layout.height
import androidx.glance.layout.padding
import androidx.glance.oneui.template.R
import androidx.glance.oneui.template.TypedTextData
import androidx.glance.oneui.template.size.CombineTemplateDp
import androidx.glance.visibility

/** First text top-aligned in a box, then the second text, whose visibility comes from a resource. */
internal class GlancePrimaryIconLambda13(
    private val secondText: TypedTextData,
    private val firstText: TypedTextData,
) : ComposableSlot {
    /**
     * The constructor takes secondText before firstText, the reverse of GlancePrimaryIconLambda12,
     * so positional callers must follow this order.
     */
    override fun invoke(
        p1: Composer?,
        p2: Int,
    ) {
        // TopCenter holds firstText at the top of the fixed-height box.
        Box(
            modifier =
                GlanceModifier
                    .fillMaxWidth()
                    .height(CombineTemplateDp.TINY_MULTIPLE_TEXT_HEIGHT),
            contentAlignment = Alignment.TopCenter,
            content = {
                GlanceCombineText(
                    firstText,
                    GlanceModifier.padding(horizontal = Dp(5f)),
                )
            },
        )
        // Only secondText can be hidden, through the resource-driven visibility.
        GlanceCombineText(
            secondText,
            GlanceModifier
                .padding(horizontal = Dp(5f))
                .visibility(
                    R.integer
                        .sesl_glance_combine_body_tiny_2nd_text_visibility,
                ),
        )
    }
}
