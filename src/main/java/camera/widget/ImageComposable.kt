package camera.widget

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.glance.GlanceModifier
import androidx.glance.Image
import androidx.glance.ImageProvider
import androidx.glance.appwidget.animation
import androidx.glance.appwidget.animation.SeslRemoteAnimation
import androidx.glance.layout.ContentScale
import androidx.glance.layout.fillMaxSize
import androidx.glance.layout.size
import app.lorrolio.AppWidgetSizeHelper
import app.lorrolio.FontLocals

/**
 * Image content for CameraWidgetTemplate, written back as the two composables that the decompiled
 * lambda class held (its kind 0 and kind 1).
 */

/**
 * The tiny icon: drawableRes is drawn with the description string. The side is 75% of one column
 * height. For example, a 48dp column gives a 36dp square.
 */
@Composable
fun ImageComposable(drawableRes: Int, description: String) {
    val dimens = FontLocals.LocalFontScale.current as AppWidgetSizeHelper
    Image(
        provider = ImageProvider(drawableRes),
        contentDescription = description,
        modifier = GlanceModifier.size((dimens.columnHeightFor(1) * 0.75f).dp),
    )
}

/**
 * The full-size background: fills the whole widget and crops to keep the aspect ratio, with the
 * drawable id only used as the animation.
 */
@Composable
fun ImageComposable(imageProvider: ImageProvider, drawableRes: Int) {
    Image(
        provider = imageProvider,
        contentDescription = null,
        modifier = GlanceModifier.fillMaxSize().animation(SeslRemoteAnimation.PropertyAnimation(drawableRes)),
        contentScale = ContentScale.Crop,
    )
}
