/*
 * Centers the sized icon image inside a Box that carries the caller's icon modifier. The image is
 * built by IconImageContent, which gets the size and optional animation unchanged.
 */
package app.iconbutton

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import androidx.glance.GlanceModifier
import androidx.glance.ImageProvider
import androidx.glance.appwidget.animation.SeslRemoteAnimation
import androidx.glance.layout.Alignment
import androidx.glance.layout.Box

internal class IconBoxContent(
    private val iconModifier: GlanceModifier,
    private val iconProvider: ImageProvider,
    private val iconSize: Dp,
    private val drawableAnimation: SeslRemoteAnimation.DrawableAnimation?,
) {
    @Composable
    operator fun invoke() {
        Box(modifier = iconModifier, contentAlignment = Alignment.Center) {
            // Building IconImageContent and invoking it at once emits the image as this Box's only
            // child.
            IconImageContent(iconProvider, iconSize, drawableAnimation)()
        }
    }
}
