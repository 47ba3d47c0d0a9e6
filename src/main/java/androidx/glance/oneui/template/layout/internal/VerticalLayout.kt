package androidx.glance.oneui.template.layout.internal

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.DpSize
import androidx.glance.GlanceModifier
import androidx.glance.GlanceNode
import androidx.glance.LocalSize
import androidx.glance.background
import androidx.glance.layout.Alignment
import androidx.glance.layout.EmittableColumn
import androidx.glance.layout.WeightValue
import androidx.glance.layout.fillMaxSize
import androidx.glance.oneui.template.component.padding.Padding
import androidx.glance.oneui.template.component.padding.padding
import androidx.glance.oneui.template.utils.getLocalSizeWithoutPadding
import androidx.glance.unit.ColorProvider

/**
 * VerticalLayout for addressing the item collectively as a Single Column form throughout the Module Template
 * Note that it's only for internal usage and has no direct interaction with the Application
 */
@Composable
private fun VerticalLayout(
    modifier: GlanceModifier = GlanceModifier,
    verticalAlignment: Alignment.Vertical = Alignment.Top,
    horizontalAlignment: Alignment.Horizontal = Alignment.Start,
    content: @Composable VerticalScopeImplInstance.() -> Unit
) {
    // Emits an EmittableColumn directly so the content runs in VerticalScopeImplInstance
    GlanceNode(
        factory = ::EmittableColumn,
        update = {
            this.set(modifier) { this.modifier = it }
            this.set(horizontalAlignment) { this.horizontalAlignment = it }
            this.set(verticalAlignment) { this.verticalAlignment = it }
        },
        content = {
            VerticalScopeImplInstance.content()
        }
    )
}

/**
 * VerticalRatioLayout is for addressing the RatioLayout items throughout the ModuleTemplate
 * Basic idea is splitting the Layout according to weight ratio within VerticalScope
 * Note that it's only for internal usage and has no direct interaction with the Application
 */
@Composable
internal fun VerticalRatioLayout(
    padding: Padding = Padding.None,
    backgroundColor: ColorProvider = ColorProvider(Color.Transparent),
    content: List<Triple<WeightValue, Padding, @Composable () -> Unit>>
) {
    // LocalSize is reduced by the outer padding before the column reads it, so every slice below
    // is computed from the inner area rather than the full widget size.
    CompositionLocalProvider(LocalSize provides getLocalSizeWithoutPadding(padding)) {
        VerticalLayout(modifier = GlanceModifier
            .fillMaxSize()
            .background(backgroundColor)
            .padding(padding)
        ) {
            val localSize = LocalSize.current
            // Sum of all weights; each child's share is its weight over this total. An empty list
            // never reaches the division.
            val totalHeightRatio = content.map { it.first.value }.sum()
            content.forEach {
                val (weight, childPadding, composable) = it
                // Width is kept and height is split by ratio, e.g. 300dp inner height with weights
                // 1 and 2 gives 100dp and 200dp.
                val newLocalSize = DpSize(
                    localSize.width, localSize.height * weight.value / totalHeightRatio
                )
                // weight here resolves to VerticalScopeImplInstance.weight, because the content
                // lambda runs with that receiver.
                FullLayout(
                    modifier = GlanceModifier.weight(weight)
                        .padding(childPadding)
                ) {
                    // The child padding is taken off the slice too, so the composable sees only
                    // its own drawable size.
                    CompositionLocalProvider(LocalSize provides getLocalSizeWithoutPadding(childPadding, newLocalSize)) {
                        composable()
                    }
                }
            }
        }
    }
}
