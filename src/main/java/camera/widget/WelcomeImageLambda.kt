package camera.widget

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import androidx.glance.GlanceModifier
import androidx.glance.ImageProvider
import androidx.glance.layout.size
import app.iconbutton.SeslIconButton

/**
 * Button content that draws an icon button from resId, sized to the Dp it receives (written back
 * as the composable that the decompiled lambda class stood for). The background ratio is 0, so
 * only the icon shows, at the full height.
 */
@Composable
fun WelcomeImageLambda(resId: Int, size: Dp) {
    SeslIconButton(ImageProvider(resId), GlanceModifier.size(size), 0.0f, 1.0f, false)
}
