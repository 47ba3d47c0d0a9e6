/*
 * Holds the arguments for an icon button and replays them later into one of two
 * IconButtonComposables functions, so the same inputs can drive either variant.
 */
package app.iconbutton

import androidx.compose.runtime.Composable
import androidx.glance.GlanceModifier
import androidx.glance.ImageProvider
import androidx.glance.unit.ColorProvider

/** Re-runs one of the two icon button composables with the captured arguments, chosen by [mode]. */
internal class IconButtonWrapper(
    private val provider: ImageProvider,
    private val modifier: GlanceModifier,
    private val imageWidth: Float,
    private val imageHeight: Float,
    private val isSelected: Boolean,
    private val colorProvider: ColorProvider,
    private val mode: Int,
) {
    @Composable
    operator fun invoke() {
        when (mode) {
            // Mode 0 selects iconButton; any other value, negatives included, selects
            // iconButtonImage, with the same six arguments in the same order.
            0 -> IconButtonComposables.iconButton(provider, modifier, imageWidth, imageHeight, isSelected, colorProvider)
            else -> IconButtonComposables.iconButtonImage(provider, modifier, imageWidth, imageHeight, isSelected, colorProvider)
        }
    }
}
