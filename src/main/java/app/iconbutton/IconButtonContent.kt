/*
 * Nests two centering boxes: the outer one takes the container modifier and holds an
 * IconBoxContent, whose inner box takes the icon modifier, so the two modifiers apply to separate
 * layers.
 */
package app.iconbutton

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import androidx.glance.GlanceModifier
import androidx.glance.ImageProvider
import androidx.glance.appwidget.animation.SeslRemoteAnimation
import androidx.glance.layout.Alignment
import androidx.glance.layout.Box

internal class IconButtonContent(
    private val containerModifier: GlanceModifier,
    private val iconModifier: GlanceModifier,
    private val iconProvider: ImageProvider,
    private val iconSize: Dp,
    private val drawableAnimation: SeslRemoteAnimation.DrawableAnimation?,
) {
    @Composable
    operator fun invoke() {
        Box(modifier = containerModifier, contentAlignment = Alignment.Center) {
            // Invoked right after construction so its Box is emitted as the only child of this
            // box.
            IconBoxContent(iconModifier, iconProvider, iconSize, drawableAnimation)()
        }
    }
}
