/*
 * Fills a Glance row with two equally weighted boxes, secondary content first and tertiary second,
 * each only as tall as its content; it needs a RowScope receiver, which supplies defaultWeight.
 */
package androidx.glance.oneui.template.layout.glance.combine.legacy

import androidx.compose.runtime.Composable
import androidx.glance.GlanceModifier
import androidx.glance.layout.Box
import androidx.glance.layout.RowScope
import androidx.glance.layout.padding
import androidx.glance.layout.wrapContentHeight
import androidx.glance.oneui.template.size.CombineTemplateDp

internal class Legacy70PreviewCombineRowContent(
    private val secondaryContent: @Composable () -> Unit,
    private val tertiaryContent: @Composable () -> Unit,
) : @Composable RowScope.() -> Unit {
    @Composable
    override fun invoke(rowScope: RowScope) {
        with(rowScope) {
            // Only this first box carries end padding, so the gap between the two halves is taken
            // from the secondary side.
            Box(
                modifier = GlanceModifier
                    .defaultWeight()
                    .wrapContentHeight()
                    .padding(end = CombineTemplateDp.SMALL_TEXT_PADDING),
                content = { secondaryContent() },
            )
            // Same weight as the first box, so both halves get an equal share of the row width.
            Box(
                modifier = GlanceModifier
                    .defaultWeight()
                    .wrapContentHeight(),
                content = { tertiaryContent() },
            )
        }
    }
}
