package androidx.glance.oneui.template.layout.elemental.full

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.graphics.Color
import androidx.glance.GlanceModifier
import androidx.glance.LocalSize
import androidx.glance.background
import androidx.glance.layout.Alignment
import androidx.glance.layout.fillMaxSize
import androidx.glance.oneui.template.component.padding.Padding
import androidx.glance.oneui.template.component.padding.padding
import androidx.glance.oneui.template.layout.internal.FullLayout
import androidx.glance.oneui.template.utils.getLocalSizeWithoutPadding
import androidx.glance.unit.ColorProvider

/**
 * A composable that represents a full layout.
 *
 * @param padding The padding applied to the layout.
 * @param backgroundColor The background color of the layout.
 * @param contentAlignment The alignment of the content.
 * @param content The content of the layout.
 */
@Composable
public fun FullLayout(
    padding: Padding = Padding.none,
    backgroundColor: ColorProvider =
        ColorProvider(Color.Transparent),
    contentAlignment: Alignment = Alignment.Center,
    content: @Composable () -> Unit,
) {
    // The layout fills all available space, and the padding applied here insets the content, which
    // is why LocalSize is replaced below.
    FullLayout(
        modifier =
            GlanceModifier.fillMaxSize().padding(padding).background(backgroundColor),
        contentAlignment = contentAlignment,
    ) {
        // Content that reads LocalSize gets getLocalSizeWithoutPadding(padding) instead of the
        // full widget size. This keeps its size in step with the padding applied to the modifier.
        CompositionLocalProvider(LocalSize provides getLocalSizeWithoutPadding(padding)) {
            content()
        }
    }
}
