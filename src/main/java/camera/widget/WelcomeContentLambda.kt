package camera.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.util.Log
import android.widget.RemoteViews
import androidx.appcompat.content.res.AppCompatResources
import androidx.compose.runtime.Composer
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
 * One composable body with two modes chosen by the constructor. Tag 0 draws the whole welcome page
 * inside a clickable scaffold, and any other tag only draws the small welcome text held in data.
 */
class WelcomeContentLambda : Function2<Any?, Any?, Any?> {
    private val tag : Int
    private val appWidgetId : Int
    private val data : Any?
    private val renderer : CameraWidgetTemplate
    private val colors : ColorProvider
    private val style : ColorStyle

    /**
     * Full-page mode. Here data holds the tile shape that picks how the background is drawn.
     */
    constructor(appWidgetId : Int, style : ColorStyle, renderer : CameraWidgetTemplate, data : TileShape, colors : ColorProvider) {
        this.tag = 0
        this.appWidgetId = appWidgetId
        this.data = data
        this.renderer = renderer
        this.colors = colors
        this.style = style
    }

    /**
     * Text-only mode. Here data holds the title string that is passed straight to
     * welcomePageSmall.
     */
    constructor(renderer : CameraWidgetTemplate, data : String, colors : ColorProvider, style : ColorStyle, appWidgetId : Int) {
        this.tag = 2
        this.appWidgetId = appWidgetId
        this.data = data
        this.renderer = renderer
        this.colors = colors
        this.style = style
    }

    override fun invoke(composerRaw : Any?, i : Any?) : Any? {
        // Any nonzero tag is treated as text-only mode, so data must then be a String or the cast
        // throws.
        if (this.tag != 0) {
            val composer = composerRaw as Composer

            // Restarts the small welcome page text with the same arguments
            renderer.welcomePageSmall(data as String, colors, style, composer)
            return Unit
        }

        val appWidgetId = appWidgetId
        val type = data as TileShape
        val composer = composerRaw as Composer
        val modifier = GlanceModifier.fillMaxSize()
        val context : Context = composer.consume(LocalContext)
        val style = style
        // The whole scaffold is clickable and opens the activity built for this widget id and
        // style, with mForceStart off.
        SeslScaffold(
            modifier = modifier.clickable(actionStartActivity(intent = WidgetUtil.createWidgetIntent(context, mForceStart = false, appWidgetId, style))),
            titleBar = null,
            contentScrollSupport = ScaffoldMode.Default,
            content = invoke@{ iRaw : Composer, _ : Int ->
                val appWidgetId1 = appWidgetId

                val localWindowSize = ThemeLocals.LocalTheme
                val consume = iRaw.consume(localWindowSize)
                val calculateWidgetSize = getAppWidgetSize(
                    iRaw.consume(LocalAppWidgetOptions),
                    iRaw.consume(LocalContext),
                    iRaw.consume(LocalGlanceId),
                    iRaw.consume(LocalSize)
                )
                val calculateCssSize = consume.flag
                // A mismatch between the theme's size flag and the size computed from the widget
                // options is only logged. The theme flag still decides the layout below.
                if (calculateCssSize != calculateWidgetSize) {
                    Log.w("CameraWidgetTemplate", "WelcomePageContent : LocalSizeType=${WindowSize.nameOf(iRaw.consume(localWindowSize).flag)}")
                }
                val calculateWidgetSize1 = CameraWidgetTemplate.toSizeType(iRaw.consume(localWindowSize).flag)
                val strTitle : String
                val strDescription : String
                // Small and tiny sizes get a title only, with an empty description.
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
                val style = style
                val colors = colors
                // Non-colorful styles support only tiny and small sizes, and medium or large
                // throws. This branch returns before any background image is emitted.
                if (style != ColorStyle.COLORFUL) {
                    when (calculateWidgetSize1) {
                        WidgetSize.TINY -> {
                            renderer.welcomePageTinyMonotone(strTitle, strDescription, iRaw)
                        }
                        WidgetSize.SMALL -> {
                            renderer.welcomePageSmall(strTitle, colors, style, iRaw)
                        }
                        else -> {
                            throw IllegalArgumentException("Not supported widget size in brief style : $calculateWidgetSize1")
                        }
                    }
                    return@invoke Unit
                }

                // create background image of widget
                if (type != TileShape.SIMPLE) {
                    val widgetInfo = WidgetInfoUpdater.getInstance(iRaw.consume(LocalContext))
                    val context1 = iRaw.consume(LocalContext)
                    // Irregular sample image is built once: the medium sample image masked by the irregular shape
                    if (widgetInfo.irregularWelcomePageBitmap == null) {
                        val currentTimeMillis = System.currentTimeMillis()
                        val bitmap : Bitmap = ImageUtils2.getBitmap(R.drawable.widget_sample_image_medium, context1)
                        // The mask side is the shorter image edge capped at 1024. For example, a
                        // 1200x900 sample gives a 900x900 mask.
                        val min = Math.min(Math.min(bitmap.width, bitmap.height), 1024)
                        val drawable : Drawable? = AppCompatResources.getDrawable(context1, R.drawable.widget_irregular_shape_1)
                        val canvas = Canvas()
                        val maskBitmap = Bitmap.createBitmap(min, min, Bitmap.Config.ARGB_8888)
                        canvas.setBitmap(maskBitmap)
                        // AppCompatResources.getDrawable can return null, so a missing shape
                        // throws here.
                        drawable!!.setBounds(0, 0, min, min)
                        drawable.draw(canvas)
                        // Stored on the WidgetInfoUpdater instance so the null check above skips
                        // this work on later compositions.
                        widgetInfo.irregularWelcomePageBitmap = ImageUtils2.maskBitmap(bitmap, maskBitmap)
                        Log.v("WidgetInfoUpdater", "initializeIrregularWelcomePageBitmap : [" + (System.currentTimeMillis() - currentTimeMillis) + "]")
                    }
                    // The same irregular bitmap is used for every size. Only the RemoteViews
                    // layout depends on size and shape.
                    val previewBitmap = widgetInfo.irregularWelcomePageBitmap
                    val rvs : RemoteViews = WidgetUtil.createRemoteViews(iRaw.consume(LocalContext), appWidgetId1, calculateWidgetSize1, type)
                    rvs.setImageViewBitmap(R.id.widget_image, previewBitmap)
                    AndroidRemoteViews(rvs, null, iRaw)
                } else {
                    // Simple tiles pick a sample image by size, and tiny has none, so it throws.
                    val imageId = when (calculateWidgetSize1) {
                        WidgetSize.LARGE -> R.drawable.widget_sample_image_large
                        WidgetSize.MEDIUM -> R.drawable.widget_sample_image_medium
                        WidgetSize.SMALL -> R.drawable.widget_sample_image_small
                        else -> throw IllegalArgumentException("Not supported widget size : ${calculateWidgetSize1.name}")
                    }
                    val imageProvider = ImageProvider(imageId)
                    renderer.backgroundImageLayer(imageProvider, 0, iRaw)
                }
                // Colorful style draws text for small, medium and large. For non-simple shapes,
                // tiny throws here after the background was already emitted.
                when (calculateWidgetSize1) {
                    WidgetSize.SMALL -> {
                        val style1 = style
                        renderer.welcomePageSmall(strTitle, colors, style1, iRaw)
                    }
                    WidgetSize.LARGE, WidgetSize.MEDIUM -> {
                        renderer.welcomePageMediumLarge(strTitle, strDescription, colors, calculateWidgetSize1, style, iRaw)
                    }
                    else -> {
                        throw IllegalArgumentException("Not supported widget size in colorful style : $calculateWidgetSize1")
                    }
                }
                Unit
            },
            composer,
        )
        return Unit
    }
}
