/*
 * Holds every value one camera widget screen needs and renders them in Content as a SeslScaffold.
 * The whole scaffold is clickable, and its actions slot is filled by WidgetContentBody. The fields
 * go through unchanged, and the class adds only the click intent and the top bar settings.
 */
package camera.widget

import android.content.Context
import android.graphics.Bitmap
import androidx.compose.runtime.Composable
import androidx.glance.GlanceModifier
import androidx.glance.action.clickable
import androidx.glance.appwidget.action.actionStartActivity
import androidx.glance.layout.fillMaxSize
import androidx.glance.unit.ColorProvider
import app.lorrolio.AdvancedRecordingOptionsFragment
import kotlin.jvm.internal.m0_2
import app.glance.layout.SeslScaffold

/**
 * All fields are private vals fixed at construction, so showing different data means building a
 * new instance.
 */
class WidgetContentLambda2(
    private val context: Context,
    private val widgetId: Int,
    private val launchTarget: ColorStyle,
    private val label: String,
    private val sizeInfo: m0_2,
    private val widget: CameraWidgetTemplate,
    private val widgetTheme: WidgetTheme,
    private val flag: Boolean,
    private val logoBitmap: Bitmap,
    private val previewBitmap: Bitmap,
    private val enabled: Boolean,
    private val title: String,
    private val subtitle: String,
    private val color: ColorProvider,
    private val width: Int,
    private val height: Int,
    private val timestamp: Long,
) {

    @Composable
    fun Content() {
        // A tap anywhere starts the activity from WidgetUtil.createWidgetIntent with isInnerLaunch
        // true, this widget's id and launchTarget as the action. label becomes the top bar title,
        // and WidgetContentBody gets every other field.
        SeslScaffold(
            modifier = GlanceModifier.Companion.fillMaxSize().clickable(
                onClick = actionStartActivity(
                    intent = WidgetUtil.createWidgetIntent(
                        context = context,
                        isInnerLaunch = true,
                        appWidgetId = widgetId,
                        widgetAction = launchTarget
                    )
                )
            ),
            topBarTitle = label,
            topBarType = AdvancedRecordingOptionsFragment.Default,
            actions = {
                WidgetContentBody(
                    sizeInfo = sizeInfo,
                    widget = widget,
                    context = context,
                    widgetId = widgetId,
                    widgetTheme = widgetTheme,
                    launchTarget = launchTarget,
                    flag = flag,
                    logoBitmap = logoBitmap,
                    previewBitmap = previewBitmap,
                    enabled = enabled,
                    title = title,
                    subtitle = subtitle,
                    color = color,
                    width = width,
                    height = height,
                    timestamp = timestamp
                )
            }
        )
    }
}
