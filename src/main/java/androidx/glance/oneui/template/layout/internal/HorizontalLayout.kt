/*
 * Splits the available width among composable children in proportion to their weights.
 * HorizontalRatioLayout first provides LocalSize as getLocalSizeWithoutPadding(padding) and emits
 * a full-size row with the background and padding. Each triple's content is then wrapped in
 * FullLayout with a weight and its own padding. That content sees a LocalSize whose width is the
 * weight's share of the row. HorizontalLayout emits the EmittableRow node and runs the content
 * with HorizontalScopeImplInstance as receiver, which is where weight() comes from.
 */
package androidx.glance.oneui.template.layout.internal

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ComposeNode
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.DpSize
import androidx.glance.Applier
import androidx.glance.GlanceModifier
import androidx.glance.LocalSize
import androidx.glance.background
import androidx.glance.layout.Alignment
import androidx.glance.layout.EmittableRow
import androidx.glance.layout.WeightValue
import androidx.glance.layout.fillMaxSize
import androidx.glance.oneui.template.component.padding.Padding
import androidx.glance.oneui.template.component.padding.padding
import androidx.glance.oneui.template.utils.getLocalSizeWithoutPadding
import androidx.glance.unit.ColorProvider

@Composable
private fun HorizontalLayout(
    modifier: GlanceModifier = GlanceModifier,
    horizontalAlignment: Alignment.Horizontal = Alignment.Start,
    verticalAlignment: Alignment.Vertical = Alignment.Top,
    content: @Composable HorizontalScopeImplInstance.() -> Unit
) {
    // Emits a row node whose children get HorizontalScopeImplInstance as receiver
    ComposeNode<EmittableRow, Applier>(
        factory = ::EmittableRow,
        update = {
            this.set(modifier) { this.modifier = it }
            this.set(verticalAlignment) { this.verticalAlignment = it }
            this.set(horizontalAlignment) { this.horizontalAlignment = it }
        },
        content = { HorizontalScopeImplInstance.content() }
    )
}

@Composable
fun HorizontalRatioLayout(
    padding: Padding = Padding.none,
    backgroundColor: ColorProvider = ColorProvider(Color.Transparent),
    content: List<Triple<WeightValue, Padding, @Composable () -> Unit>>
) {
    CompositionLocalProvider(
        LocalSize provides getLocalSizeWithoutPadding(padding)
    ) {
        HorizontalLayout(
            modifier = GlanceModifier
                .fillMaxSize()
                .background(backgroundColor)
                .padding(padding)
        )
        {
            // Read inside the outer provider, so this is the size after
            // getLocalSizeWithoutPadding(padding), not the caller's size.
            val localSize = LocalSize.current
            // The total weight is the divisor for every child's share: weights 1 and 3 give a
            // total of 4, so on a 200dp width the children get 50dp and 150dp.
            content.sumOf { it.first.value }.let { total ->
                content.forEach { (weight, padding, content) ->
                    val dividedSize =
                        localSize.run {
                            // Only the width is divided, because a row places children side by
                            // side and each child keeps the full height.
                            DpSize(
                                width * weight.value / total,
                                height
                            )
                        }
                    // weight() resolves through the HorizontalScopeImplInstance receiver, so this
                    // slot expands in width and takes its weighted share of the row.
                    FullLayout(
                        modifier = GlanceModifier.weight(weight).padding(padding)
                    ) {
                        // Passing dividedSize here makes the child's LocalSize match its own slot
                        // rather than the whole row.
                        CompositionLocalProvider(
                            LocalSize provides getLocalSizeWithoutPadding(padding, dividedSize)
                        ) {
                            content()
                        }
                    }
                }
            }
        }
    }
}
