package androidx.glance.oneui.template

import androidx.compose.runtime.Composable
import androidx.glance.appwidget.animation.RemoteAnimation
import androidx.glance.unit.ColorProvider

/**
 * Linear progress data whose content is provided by [CustomContent].
 *
 * @param value The current progress value
 * @param icon The icon of the progress bar
 * @param mainText The main text content
 * @param subText The secondary text content
 * @param progressColor Color of the linear progress indicator
 * @param backgroundColor Color of the linear background (track)
 */
public abstract class CustomLinearProgressData(
    value: Float,
    icon: ImageData? = null,
    mainText: TextData? = null,
    subText: TextData? = null,
    progressColor: ColorProvider? = null,
    backgroundColor: ColorProvider? = null,
    animation: RemoteAnimation.ProgressAnimation? = null,
    keepColor: Boolean = false
) : LinearProgressData(
    value,
    icon,
    mainText,
    subText,
    progressColor,
    backgroundColor,
    animation,
    keepColor
) {
    /**
     * Custom content that will be inserted into the component.
     */
    @Composable
    public abstract fun CustomContent(data : CustomLinearProgressData)
}
