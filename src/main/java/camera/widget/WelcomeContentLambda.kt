/*
 * Draws a widget's welcome page inside a scaffold that opens the camera for this widget id and
 * style when tapped. The size class comes from the theme's window-size flag, and it picks the
 * title and description strings. Non-colorful styles hand those strings to a tiny or small
 * renderer call and stop. The colorful style first lays down a background and then draws the text
 * over it. A non-simple tile shape gets a masked sample bitmap, cached on the instance returned by
 * WidgetInfoUpdater.getInstance. A simple tile shape gets a size-specific sample drawable.
 */
package camera.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.util.Log
import android.widget.RemoteViews
import androidx.appcompat.content.res.AppCompatResources
import androidx.compose.runtime.Composable
import androidx.glance.GlanceModifier
import androidx.glance.ImageProvider
import androidx.glance.LocalContext
import androidx.glance.LocalGlanceId
import androidx.glance.LocalSize
import androidx.glance.action.clickable
import androidx.glance.appwidget.AndroidRemoteViews
import androidx.glance.appwidget.LocalAppWidgetOptions
import androidx.glance.appwidget.action.actionStartActivity
import androidx.glance.layout.fillMaxSize
import androidx.glance.unit.ColorProvider
import app.camera2.CameraSettingsManager
import app.camera2.ImageUtils2
import app.camera2.WidgetInfoUpdater
import app.glance.layout.SeslScaffold
import app.lorrolio.ScaffoldMode
import app.lorrolio.ThemeLocals
import app.lorrolio.WindowSize
import app.lorrolio.getAppWidgetSize
import com.sec.android.app.camera.R

/**
 * The welcome page of a widget that has no settings yet, inside a scaffold that opens the camera
 * for this widget id and style (mForceStart off) when tapped. type picks how the background is
 * drawn.
 */
@Composable
fun WelcomeContentLambda(appWidgetId : Int, style : ColorStyle, renderer : CameraWidgetTemplate, type : TileShape, colors : ColorProvider) {
    val context : Context = LocalContext.current
    SeslScaffold(
        modifier = GlanceModifier.fillMaxSize().clickable(actionStartActivity(WidgetUtil.createWidgetIntent(context, false, appWidgetId, style))),
        visualStyle = ScaffoldMode.Default,
    ) {
        // The theme's flag drives every size decision below. The size computed from the widget
        // options is used only to detect and log a mismatch.
        val themeFlag = (ThemeLocals.LocalTheme.current as WindowSize).flag
        val calculateWidgetSize = LocalAppWidgetOptions.current.getAppWidgetSize(
            LocalContext.current,
            LocalGlanceId.current,
            LocalSize.current
        ).flag
        val calculateCssSize = themeFlag
        if (calculateCssSize != calculateWidgetSize) {
            // A mismatch is only logged. Rendering still follows themeFlag.
            Log.w("CameraWidgetTemplate", "WelcomePageContent : LocalSizeType=${WindowSize.nameOf(themeFlag)}")
        }
        val calculateWidgetSize1 = CameraWidgetTemplate.toSizeType(themeFlag)
        val strTitle : String
        val strDescription : String
        // The size classes split into two groups. Medium and large get their own title plus a
        // description. Tiny and small get a shorter title and an empty description.
        when (calculateWidgetSize1) {
            WidgetSize.LARGE, WidgetSize.MEDIUM -> {
                strTitle = CameraSettingsManager.getString2(R.string.widget_welcome_page_medium_large_title)
                strDescription = CameraSettingsManager.getString2(R.string.widget_welcome_page_description)
            }
            WidgetSize.SMALL, WidgetSize.TINY -> {
                strTitle = CameraSettingsManager.getString2(R.string.widget_welcome_page_tiny_small_title)
                strDescription = ""
            }
        }
        // Any style other than COLORFUL takes the monotone path. Tiny and small are its only
        // sizes, and medium or large throws.
        if (style != ColorStyle.COLORFUL) {
            when (calculateWidgetSize1) {
                WidgetSize.TINY -> {
                    renderer.welcomePageTinyMonotone(strTitle, strDescription)
                }
                WidgetSize.SMALL -> {
                    renderer.welcomePageSmall(strTitle, colors, style)
                }
                else -> {
                    throw IllegalArgumentException("Not supported widget size in brief style : $calculateWidgetSize1")
                }
            }
            // Returning early skips both the background layer and the colorful text section below.
            return@SeslScaffold
        }

        // create background image of widget
        if (type != TileShape.SIMPLE) {
            val widgetInfo = WidgetInfoUpdater.getInstance(LocalContext.current)
            val context1 = LocalContext.current
            // Irregular sample image is built once: the medium sample image masked by the irregular shape
            if (widgetInfo.previewBitmap == null) {
                val currentTimeMillis = System.currentTimeMillis()
                val bitmap : Bitmap = ImageUtils2.loadDrawableBitmap(R.drawable.widget_sample_image_medium, context1)
                // The mask is square, sized to the smaller side of the sample and capped at 1024.
                // For example, a 1200×900 sample gives a 900×900 mask.
                val min = Math.min(Math.min(bitmap.width, bitmap.height), 1024)
                val drawable : Drawable? = AppCompatResources.getDrawable(context1, R.drawable.widget_irregular_shape_1)
                val canvas = Canvas()
                val maskBitmap = Bitmap.createBitmap(min, min, Bitmap.Config.ARGB_8888)
                canvas.setBitmap(maskBitmap)
                // The shape drawable is stretched over the whole square mask before it is drawn
                // into the mask bitmap.
                drawable!!.setBounds(0, 0, min, min)
                drawable.draw(canvas)
                // The medium sample image is masked for every size class. The layout chosen at the
                // next step decides how it is shown.
                widgetInfo.previewBitmap = ImageUtils2.applyMask(bitmap, maskBitmap)
                Log.v("WidgetInfoUpdater", "initializeIrregularWelcomePageBitmap : [" + (System.currentTimeMillis() - currentTimeMillis) + "]")
            }
            val previewBitmap = widgetInfo.previewBitmap
            // The layout is chosen by widget id, size class and tile shape. Its widget_image view
            // receives the cached bitmap.
            val rvs : RemoteViews = WidgetUtil.createRemoteViews(LocalContext.current, appWidgetId, calculateWidgetSize1, type)
            rvs.setImageViewBitmap(R.id.widget_image, previewBitmap)
            AndroidRemoteViews(rvs)
        } else {
            // Tiny has no sample drawable and throws here. In practice this is reached only with
            // the COLORFUL style.
            val imageId = when (calculateWidgetSize1) {
                WidgetSize.LARGE -> R.drawable.widget_sample_image_large
                WidgetSize.MEDIUM -> R.drawable.widget_sample_image_medium
                WidgetSize.SMALL -> R.drawable.widget_sample_image_small
                else -> throw IllegalArgumentException("Not supported widget size : ${calculateWidgetSize1.name}")
            }
            val imageProvider = ImageProvider(imageId)
            // The background layer is drawn before the text so that the text is composed on top of
            // it.
            renderer.backgroundImageLayer(imageProvider, 0)
        }
        // Colorful text supports small, medium and large. Only medium and large also show the
        // description.
        when (calculateWidgetSize1) {
            WidgetSize.SMALL -> {
                val style1 = style
                renderer.welcomePageSmall(strTitle, colors, style1)
            }
            WidgetSize.LARGE, WidgetSize.MEDIUM -> {
                renderer.welcomePageMediumLarge(strTitle, strDescription, colors, calculateWidgetSize1, style)
            }
            else -> {
                throw IllegalArgumentException("Not supported widget size in colorful style : $calculateWidgetSize1")
            }
        }
    }
}
