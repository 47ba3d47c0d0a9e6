package androidx.glance.oneui.template

import androidx.compose.runtime.Composable
import androidx.glance.appwidget.animation.RemoteAnimation
import androidx.glance.unit.ColorProvider

/**
 * Arc progress data whose content is provided by [CustomContent].
 *
 * @param value The current progress value
 * @param icon The icon of the arc progress
 * @param text The text of the arc progress
 * @param progressColor Color of the arc progress indicator
 * @param backgroundColor Color of the arc background (track)
 */
public abstract class CustomArcProgressData(
    value: Float,
    icon: ImageData,
    text: TextData,
    progressColor: ColorProvider? = null,
    backgroundColor: ColorProvider? = null,
    animation: RemoteAnimation.ProgressAnimation? = null,
    keepColor: Boolean = false,
) : ArcProgressData(
    value,
    icon,
    text,
    progressColor,
    backgroundColor,
    animation,
    keepColor
) {
    /**
     * Custom content that will be inserted into the component.
     */
    @Composable
    public abstract fun CustomContent(data : CustomArcProgressData)
}
