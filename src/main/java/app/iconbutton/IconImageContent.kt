/*
 * Draws one image scaled to fit a square of the given size, with an optional drawable animation
 * added through a Glance animation modifier; there is no content description and no color filter.
 */
package app.iconbutton

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import androidx.glance.GlanceModifier
import androidx.glance.Image
import androidx.glance.ImageProvider
import androidx.glance.appwidget.animation
import androidx.glance.appwidget.animation.SeslRemoteAnimation
import androidx.glance.layout.ContentScale
import androidx.glance.layout.size

internal class IconImageContent(
    private val provider: ImageProvider,
    private val iconSize: Dp,
    private val drawableAnimation: SeslRemoteAnimation.DrawableAnimation?,
) {
    @Composable
    operator fun invoke() {
        // When drawableAnimation is null, the elvis yields the empty GlanceModifier, so then()
        // adds nothing and only the size applies.
        Image(
            provider = provider,
            contentDescription = null,
            modifier = GlanceModifier.size(iconSize)
                .then(drawableAnimation?.let { GlanceModifier.animation(it) } ?: GlanceModifier),
            contentScale = ContentScale.Fit,
            colorFilter = null,
        )
    }
}
