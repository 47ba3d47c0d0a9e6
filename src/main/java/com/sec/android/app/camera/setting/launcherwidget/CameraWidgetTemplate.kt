/*
 * Builds the camera launcher widget from Glance template components each time it is composed.
 * TemplateContent reads the widget id and size and picks one of two layouts. If WidgetInfoUpdater
 * does not know the id and shop demo mode is off, it shows the welcome page. Otherwise it shows
 * the configured layout: it compares the current thumbnail URI with the last one shown and stores
 * the new one. It then either masks bitmaps into a shaped RemoteViews for irregular shapes, or
 * stacks full-size background images with fade animations. Last, it adds text or an icon chosen by
 * size. The widgetId and widgetSize fields are set at the start of TemplateContent and read by
 * later helpers.
 */
package com.sec.android.app.camera.setting.launcherwidget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.Log
import android.widget.RemoteViews
import android.widget.SemRemoteViewsPropertyAnimation
import androidx.appcompat.content.res.AppCompatResources
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.glance.GlanceModifier
import androidx.glance.ImageProvider
import androidx.glance.LocalContext
import androidx.glance.LocalGlanceId
import androidx.glance.currentState
import androidx.glance.appwidget.AndroidRemoteViews
import androidx.glance.appwidget.GlanceAppWidgetManager
import androidx.glance.appwidget.action.actionStartActivity
import androidx.glance.appwidget.animation.RemoteAnimation
import androidx.glance.color.ColorProviders
import androidx.glance.layout.Alignment
import androidx.glance.layout.Box
import androidx.glance.layout.Column
import androidx.glance.layout.fillMaxSize
import androidx.glance.layout.fillMaxWidth
import androidx.glance.layout.padding
import androidx.glance.layout.wrapContentHeight
import androidx.glance.oneui.common.AppWidgetSize
import androidx.glance.oneui.common.AppWidgetStyle
import androidx.glance.oneui.template.AppWidgetBackground
import androidx.glance.oneui.template.GlanceTemplateAppWidget
import androidx.glance.oneui.template.ImageButtonData
import androidx.glance.oneui.template.ImageData
import androidx.glance.oneui.template.ImageType
import androidx.glance.oneui.template.LocalWidgetSize
import androidx.glance.oneui.template.LocalWidgetStyle
import androidx.glance.oneui.template.TextBlockData
import androidx.glance.oneui.template.TextBlockItem
import androidx.glance.oneui.template.TextBlockTemplate
import androidx.glance.oneui.template.TextData
import androidx.glance.oneui.template.TextType
import androidx.glance.oneui.template.TypedTextData
import androidx.glance.oneui.template.TypedTextListData
import androidx.glance.oneui.template.WelcomePageData
import androidx.glance.oneui.template.WelcomePageTemplate
import androidx.glance.oneui.template.color.createColorProviders
import androidx.glance.oneui.template.component.TemplateImage
import androidx.glance.oneui.template.component.TemplateText
import androidx.glance.oneui.template.layout.TopLevelLayout
import androidx.glance.text.FontWeight
import androidx.glance.text.TextAlign
import androidx.glance.unit.ColorProvider
import com.sec.android.app.camera.R
import com.sec.android.app.camera.util.CameraResources
import com.sec.android.app.camera.util.ImageUtils
import com.sec.android.app.camera.util.Util
import com.sec.android.app.camera.util.WidgetInfoUpdater

class CameraWidgetTemplate : GlanceTemplateAppWidget() {
    /**
     * Overwritten at the start of every TemplateContent call. WelcomePageLayout,
     * CustomTemplateImageForTiny, WelcomePageTemplate, getEmptyImageBitmap and
     * getImageBitmapWithShape all read it, so they must run only after that assignment.
     */
    private var widgetId = 0
    private val TAG = CameraWidgetTemplate::class.java.simpleName
    /**
     * Read only for the log line in TemplateContent. Nothing in this class writes to this key.
     */
    private val stateKey = stringPreferencesKey("StateKey")
    /**
     * Stays MEDIUM until the first composition sets it. getRemoteViews and
     * getWelcomePageImageResourceId receive it, so they must run after that assignment.
     */
    private var widgetSize = WidgetUtil.WidgetSize.MEDIUM

    @Composable
    override fun TemplateContent() {
        val startTime = System.currentTimeMillis()

        // Turns the Glance id of this composition into the platform app widget id that
        // WidgetInfoUpdater and WidgetUtil are keyed by.
        widgetId = GlanceAppWidgetManager(LocalContext.current).getAppWidgetId(LocalGlanceId.current)
        // getWidgetSize throws IllegalArgumentException for any size other than Tiny, Small,
        // Medium or Large, so composition fails for any other size.
        widgetSize = getWidgetSize(LocalWidgetSize.current)

        Log.i(TAG, "TemplateContent : widgetId=$widgetId, size=${LocalWidgetSize.current}, " +
                "style=${LocalWidgetStyle.current}, currentState=${currentState(stateKey)}")

        var isWidgetIdExist = WidgetInfoUpdater.getInstance(LocalContext.current).isWidgetIdListContains(widgetId)
        // In shop demo mode, default settings are written first, so the id counts as registered
        // and the welcome page is never shown.
        if (Util.isShopDemo(LocalContext.current)) {
            updateShotDemo(LocalContext.current, widgetId, isWidgetIdExist)
            isWidgetIdExist = true
        }

        val textColor = ColorProvider(Color(WidgetUtil.getTextColor(LocalContext.current, true)))
        // Nullable, as the later !! shows. The welcome page path and the Medium/Large and
        // irregular-shape paths all dereference it with !!, so a null shape throws there.
        val widgetShape = WidgetUtil.getInitialWidgetShape(LocalContext.current, widgetId)

        // An id with no saved settings gets only the welcome page. The early return skips every
        // thumbnail lookup and save below.
        if (!isWidgetIdExist) {
            WelcomePageLayout(textColor, widgetShape!!)
            Log.i(TAG, "TemplateContent : welcome page [${System.currentTimeMillis() - startTime}]")
            return
        }

        val initialThumbnailData = WidgetUtil.getThumbnailData(LocalContext.current,
            WidgetInfoUpdater.getInstance(LocalContext.current).getWidgetInfo(widgetId), true)
        var displayedImageBitmap = initialThumbnailData.bitmap
        var displayedImageUri = initialThumbnailData.uri
        // The bitmap and URI saved by an earlier saveDisplayedImage call. They act as the
        // "previous" image for the change check and the fade-out.
        val prevDisplayedBitmap = WidgetInfoUpdater.getInstance(LocalContext.current).getWidgetInfo(widgetId).getDisplayedBitmap()
        val prevDisplayedUri = WidgetInfoUpdater.getInstance(LocalContext.current).getWidgetInfo(widgetId).get("widget_background_displayed_image_uri")
        // True only in Colorful style, when at least one of the two URIs is non-empty and they
        // differ. For example, new "a" and old "" gives true, but "" and "" gives false. Because
        // || short-circuits, prevDisplayedUri!! is evaluated only when displayedImageUri is empty.
        val isBackgroundImageChanged = LocalWidgetStyle.current == AppWidgetStyle.Colorful && (displayedImageUri!!.isNotEmpty() || prevDisplayedUri!!.isNotEmpty())
                && (displayedImageUri != prevDisplayedUri)
        // True only for Colorful with a decoded bitmap. In Monotone style both this flag and the
        // change flag are false, so no background image or fade is drawn.
        val isDefaultOrUserBgImage = LocalWidgetStyle.current == AppWidgetStyle.Colorful &&
                (displayedImageBitmap != null)
        // Colorful with an irregular shape. The background then goes through masked RemoteViews
        // bitmaps instead of full-size TemplateImage layers.
        val isBgShrinkRequired = LocalWidgetStyle.current == AppWidgetStyle.Colorful &&
                (widgetShape != WidgetUtil.WidgetShape.SIMPLE)
        Log.v(TAG, "TemplateContent : isBackgroundImageChanged=$isBackgroundImageChanged, widgetShape=$widgetShape")

        // Saving the new URI makes it the "previous" value on the next composition, so the change
        // check and the fade happen once per new image. When there is neither a bitmap nor a URI,
        // null and an empty string are recorded.
        if (isBackgroundImageChanged) {
            if (displayedImageBitmap != null) {
                WidgetInfoUpdater.getInstance(LocalContext.current).saveDisplayedImage(LocalContext.current,
                    widgetId, initialThumbnailData.bitmap, displayedImageUri)
            } else {
                if (displayedImageUri.isNotEmpty()) {
                    WidgetInfoUpdater.getInstance(LocalContext.current).saveDisplayedImage(LocalContext.current, widgetId,
                        initialThumbnailData.bitmap, displayedImageUri)
                } else {
                    WidgetInfoUpdater.getInstance(LocalContext.current).saveDisplayedImage(LocalContext.current, widgetId,
                        null, "")
                }
            }
        }

        val demoPair = getTextPair(LocalContext.current, widgetId)
        val title = demoPair.first
        val detail = demoPair.second

        // Small widgets center their text block both vertically and horizontally. Other sizes
        // align it to the top and start.
        val columnVertical = if (LocalWidgetSize.current == AppWidgetSize.Small) Alignment.CenterVertically else Alignment.Top
        val columnHorizontal = if (LocalWidgetSize.current == AppWidgetSize.Small) TextAlign.Center else TextAlign.Start
        // With a background image, the text gets the explicit color from getTextColor. Otherwise
        // the color is null, and TextData gets no explicit color while themeColor supplies the
        // dynamic colors.
        val textColorForText = if (isDefaultOrUserBgImage) {
            textColor
        } else {
            null
        }
        val themeColor = getThemeColor(LocalContext.current, isDefaultOrUserBgImage)
        val cameraTitle = WidgetInfoUpdater.getInstance(LocalContext.current).getCameraTitle(widgetId)
        // getCameraTitle's result is dereferenced with !!, so a null title throws here. The title
        // is passed as the main image text only for Tiny widgets, which show just an icon.
        val isCameraTitleRequired = cameraTitle!!.isNotEmpty() && LocalWidgetSize.current == AppWidgetSize.Tiny

        TopLevelLayout(
            mainTextAndImageText = title + "\n" + detail,
            backgroundColor = if (!isDefaultOrUserBgImage && !isBgShrinkRequired) {
                AppWidgetBackground.Color()
            } else {
                AppWidgetBackground.Transparent
            },
            dynamicColors = themeColor,
            mainClickAction = actionStartActivity(WidgetUtil.getIntent(LocalContext.current, true, widgetId,
                getWidgetStyle(LocalWidgetStyle.current))),
            mainTextAndImageImage = if (isCameraTitleRequired) cameraTitle else null
        ) {
            // The RemoteViews layout depends on size and shape. For irregular shapes its image
            // views are filled with masked bitmaps before it is handed to AndroidRemoteViews.
            val remoteViews = WidgetUtil.getRemoteViews(LocalContext.current, widgetId, widgetSize, widgetShape)
            if (isBgShrinkRequired) {
                setImageViewWithShape(LocalContext.current, remoteViews, displayedImageBitmap, prevDisplayedBitmap, widgetShape!!,
                    isBackgroundImageChanged)
            }
            AndroidRemoteViews(remoteViews)
            // Full-size background path, used for SIMPLE shapes in Colorful style or any shape in
            // Monotone style. On a change, the old image fades out and the new one fades in. The
            // dim overlay goes over the new image, and its animation id 0 means it never animates.
            if (!isBgShrinkRequired) {
                if (isBackgroundImageChanged) {
                    if (prevDisplayedBitmap != null) {
                        TemplateImageForBackgroundImage(
                            ImageProvider(prevDisplayedBitmap), true, R.animator.widget_background_fade_out_animation,
                        )
                    }
                }
                if (isDefaultOrUserBgImage) {
                    TemplateImageForBackgroundImage(
                        ImageProvider(displayedImageBitmap), isBackgroundImageChanged,
                        R.animator.widget_background_fade_in_animation
                    )
                    TemplateImageForBackgroundImage(ImageProvider(R.drawable.widget_dim_image), isBackgroundImageChanged, 0)
                }
            }

            // The content layer depends on size: a text block for Small, a mode icon for Tiny, and
            // shape-dependent text for Medium and Large. Any other size adds nothing.
            when (LocalWidgetSize.current) {
                AppWidgetSize.Small -> {
                    TextBlockTemplateForSmall(title, detail, textColorForText, columnHorizontal, columnVertical)
                }
                AppWidgetSize.Tiny -> {
                    CustomTemplateImageForTiny()
                }
                AppWidgetSize.Medium, AppWidgetSize.Large -> {
                    CustomTemplateTextForMediumLarge(widgetShape!!, title, detail, textColorForText)
                }
                else -> {
                }
            }
            Log.i(TAG, "TemplateContent [${System.currentTimeMillis() - startTime}]")
        }
    }

    @Composable
    private fun WelcomePageLayout(textColor: ColorProvider?, widgetShape: WidgetUtil.WidgetShape) {
        val textPair = getTextPairForWelcomePage(LocalContext.current, LocalWidgetSize.current)
        val title = textPair.first
        val detail = textPair.second

        TopLevelLayout(
            mainTextAndImageText = title + "\n" + detail,
            backgroundColor = AppWidgetBackground.Transparent,
            mainClickAction = actionStartActivity(WidgetUtil.getIntent(LocalContext.current, false, widgetId,
                getWidgetStyle(LocalWidgetStyle.current))),
        ) {
            val bitmap = if (widgetShape != WidgetUtil.WidgetShape.SIMPLE) {
                WidgetInfoUpdater.getInstance(LocalContext.current).getIrregularWelcomePageBitmap(LocalContext.current)
            } else {
                null
            }
            val remoteViews = WidgetUtil.getRemoteViews(LocalContext.current, widgetId, widgetSize, widgetShape)
            remoteViews.setImageViewBitmap(R.id.widget_image, bitmap)
            AndroidRemoteViews(remoteViews)

            if (LocalWidgetStyle.current == AppWidgetStyle.Colorful && widgetShape == WidgetUtil.WidgetShape.SIMPLE) {
                TemplateImageForBackgroundImage(ImageProvider(WidgetUtil.getWelcomePageImageResourceId(widgetSize)), false, 0)
            }
            // Tiny centers the icon and text. Other supported sizes align them to the start. An
            // unsupported size throws IllegalArgumentException.
            val alignment = when (LocalWidgetSize.current) {
                AppWidgetSize.Tiny -> Alignment.Horizontal.CenterHorizontally
                AppWidgetSize.Small, AppWidgetSize.Medium, AppWidgetSize.Large -> Alignment.Horizontal.Start
                else -> {
                    throw IllegalArgumentException()
                }
            }
            WelcomePageTemplate(title, detail, textColor, alignment)
        }
    }

    @Composable
    private fun CustomTemplateTextForMediumLarge(widgetShape: WidgetUtil.WidgetShape,
                                                 title: String, detail: String, textColor: ColorProvider?) {
        var verticalAlignment = Alignment.Top
        var horizontalAlignment = Alignment.Start
        var titlePaddingTop = 0.dp
        var titlePaddingBottom = 0.dp
        var modeTextTopMargin = 0.dp
        var textAlignment = Alignment.Start
        var titleHorizontalAlignment = TextAlign.Start
        var titleTextSize = 0.dp
        var detailTextSize = 0.dp

        when (widgetShape) {
            WidgetUtil.WidgetShape.SIMPLE -> {
                verticalAlignment = Alignment.Top
                horizontalAlignment = Alignment.Start
                titlePaddingTop = 14.dp
                textAlignment = Alignment.Start
                titleHorizontalAlignment = TextAlign.Start
                titleTextSize = 18.dp
                detailTextSize = 12.dp
                modeTextTopMargin = 4.dp
            }
            WidgetUtil.WidgetShape.IRREGULAR_1,
            WidgetUtil.WidgetShape.IRREGULAR_2 -> {
                verticalAlignment = Alignment.Bottom
                horizontalAlignment = Alignment.CenterHorizontally
                titlePaddingBottom = 14.dp
                textAlignment = Alignment.CenterHorizontally
                titleHorizontalAlignment = TextAlign.Center
                titleTextSize = 14.dp
                detailTextSize = 12.dp
            }
            WidgetUtil.WidgetShape.IRREGULAR_3,
            WidgetUtil.WidgetShape.IRREGULAR_4 -> {
                verticalAlignment = Alignment.CenterVertically
                horizontalAlignment = Alignment.CenterHorizontally
                textAlignment = Alignment.CenterHorizontally
                titleHorizontalAlignment = TextAlign.Center
                titleTextSize = 14.dp
                detailTextSize = 12.dp
            }
        }

        // The outer column places the text group, and each inner column aligns one line inside the
        // full width. Both texts use titleHorizontalAlignment. The title wraps to at most 4 lines
        // and the detail to 2.
        Column(
            modifier = GlanceModifier.fillMaxSize()
                .padding(start = 16.dp, top = titlePaddingTop, end = 16.dp, bottom = titlePaddingBottom),
            verticalAlignment = verticalAlignment,
            horizontalAlignment = horizontalAlignment
        ) {
            Column(
                modifier = GlanceModifier.fillMaxWidth().wrapContentHeight(),
                horizontalAlignment = textAlignment
            ) {
                TemplateText(
                    TextData(
                        text = title,
                        color = textColor,
                        textAlign = titleHorizontalAlignment,
                        maxLines = 4
                    ),
                    titleTextSize,
                    FontWeight.SemiBold
                )
            }
            Column(
                modifier = GlanceModifier.fillMaxWidth().wrapContentHeight()
                    .padding(start = 0.dp, top = modeTextTopMargin, end = 0.dp, bottom = 0.dp),
                horizontalAlignment = textAlignment,
            ) {
                TemplateText(
                    TextData(
                        text = detail,
                        color = textColor,
                        textAlign = titleHorizontalAlignment,
                        maxLines = 2
                    ),
                    detailTextSize,
                    FontWeight.Normal,
                )
            }
        }
    }

    @Composable
    private fun CustomTemplateImageForTiny() {
        val resourceId = WidgetUtil.getModeImageResourceId(WidgetInfoUpdater.getInstance(LocalContext.current).
        getStartingMode(widgetId))

        val iconImage = ImageData(
            image = ImageProvider(resourceId),
        )
        Box(
            modifier = GlanceModifier.fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            TemplateImage(iconImage, 40.dp, 40.dp)
        }
    }

    @Composable
    private fun WelcomePageTemplate(
        title: String,
        detail: String,
        textColor: ColorProvider?,
        crossAxisAlignment: Alignment.Horizontal
    ) {
        val widgetAppIcon = if (LocalWidgetStyle.current == AppWidgetStyle.Colorful) {
            R.drawable.homescreen_widget_app_icon
        } else {
            R.drawable.brief_widget_app_icon
        }
        val monotoneAppIcon = LocalContext.current.getColor(R.color.widget_monotone_app_icon_background_color)
        val providerColor = if (LocalWidgetStyle.current == AppWidgetStyle.Monotone) {
            ColorProvider(Color(monotoneAppIcon))
        } else {
            null
        }
        val welcomePageMainText = TextData(text = title, color = textColor)
        val welcomePageSubText = if (detail != "") TextData(text = detail, color = textColor, maxLines = 3) else null

        val clickAction = if (LocalWidgetSize.current != AppWidgetSize.Small) {
            actionStartActivity(WidgetUtil.getIntent(LocalContext.current, false, widgetId,
                getWidgetStyle(LocalWidgetStyle.current)))
        } else {
            null
        }

        val welcomePageIcon = ImageButtonData(
            background = ImageProvider(resId = widgetAppIcon),
            imageType = ImageType.Image,
            backgroundColor = providerColor,
            clickAction = clickAction
        )

        val data = WelcomePageData(
            welcomePageIcon = welcomePageIcon,
            welcomePageMainText = welcomePageMainText,
            welcomePageSubText = welcomePageSubText,
            paddingStart = crossAxisAlignment,
        )

        WelcomePageTemplate(data)
    }

    @Composable
    private fun TextBlockTemplateForSmall(
        title: String,
        detail: String,
        textColor: ColorProvider?,
        columnHorizontal: TextAlign,
        columnVertical: Alignment.Vertical
    ) {
        // These locals shadow the title and detail parameters, so the list below holds the styled
        // title then body text, in that order.
        val title = TypedTextData(
            text = title,
            textTypeStyle = TextType.Title,
            color = textColor,
            textAlign = columnHorizontal
        )
        val detail = TypedTextData(
            text = detail,
            textTypeStyle = TextType.Body,
            color = textColor,
            textAlign = columnHorizontal
        )
        val textList = TypedTextListData(
            textList = listOf(title, detail),
        )
        // columnVertical, which is CenterVertically when this is called for Small, becomes the
        // block's cross-axis alignment.
        val data = TextBlockData(
            textBlockItem = TextBlockItem(
                data = textList,
                crossAxisAlignment = columnVertical,
            ),
        )
        TextBlockTemplate(data)
    }

    @Composable
    fun TemplateImageForBackgroundImage(imageProvider: ImageProvider, isBackgroundChanged: Boolean, animationId: Int) {
        Box(
            modifier = GlanceModifier.fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            val propertyAnimation = if (isBackgroundChanged && animationId != 0) {
                RemoteAnimation.PropertyAnimation(animationId)
            } else {
                null
            }
            val backgroundImage = ImageData(
                image = imageProvider,
                imageType = ImageType.Image,
                animation = propertyAnimation,
            )
            TemplateImage(backgroundImage, 0.dp, 0.dp)
        }
    }

    /**
     * The title falls back to a default string resource when the saved camera title is null or
     * empty. The detail is the mode name for the saved starting mode and camera facing. A null
     * mode name throws at the !! on return.
     */
    private fun getTextPair(context: Context, widgetId: Int): Pair<String, String> {
        var cameraTitle = WidgetInfoUpdater.getInstance(context).getCameraTitle(widgetId)
        if (TextUtils.isEmpty(cameraTitle)) {
            cameraTitle = CameraResources.getString(R.string.widget_setting_custom_camera)
        }
        val cameraFacing = WidgetInfoUpdater.getInstance(context).getCameraFacing(widgetId)
        val modeName = WidgetUtil.getModeNameWithFacing(context, WidgetInfoUpdater.getInstance(context)
            .getStartingMode(widgetId), cameraFacing)
        return Pair(cameraTitle!!, modeName!!)
    }

    /**
     * Tiny and Small show only a short title with an empty detail. Medium and Large show a longer
     * title plus a description. Any other size throws IllegalArgumentException.
     */
    private fun getTextPairForWelcomePage(context: Context, widgetSize: AppWidgetSize): Pair<String, String> {
        val title: String
        val detail: String
        when (widgetSize) {
            AppWidgetSize.Tiny, AppWidgetSize.Small -> {
                title = CameraResources.getString(R.string.widget_welcome_page_tiny_small_title)
                detail = ""
            }
            AppWidgetSize.Medium, AppWidgetSize.Large -> {
                title = CameraResources.getString(R.string.widget_welcome_page_medium_large_title)
                detail = CameraResources.getString(R.string.widget_welcome_page_description)
            }
            else -> {
                throw IllegalArgumentException()
            }
        }
        return Pair(title, detail)
    }

    /**
     * Returns null when a background image is shown, so no dynamic color set is passed. Otherwise
     * it builds Material3 color providers from the RAM-dependent background color and the text
     * color from getTextColor with the flag false.
     */
    private fun getThemeColor(context: Context, isBackgroundImageRequired: Boolean): ColorProviders? {
        return if (isBackgroundImageRequired) {
            null
        } else {
            androidx.glance.material3.ColorProviders(
                createColorProviders(
                    background = Color(context.getColor(getWidgetBgColor(context))),
                    onBackground = Color(WidgetUtil.getTextColor(context, false))
                )
            )
        }
    }

    private fun getWidgetBgColor(context: Context): Int {
        // The check is strictly greater than 4.0, so a device reporting exactly 4.0 GB gets the
        // _for_4gb color, while 6.0 GB gets the standard one.
        return if (Util.getTotalRamInGb(context) > 4.0f) {
            R.color.widget_empty_image_background_color
        } else {
            R.color.widget_empty_image_background_color_for_4gb
        }
    }

    /**
     * Builds a solid bitmap at the widget's minimum size. setImageViewWithShape masks it into the
     * shape when there is no photo.
     */
    private fun getEmptyImageBitmap(context: Context): Bitmap {
        val size = WidgetUtil.getWidgetMinSize(context, widgetId)
        val emptyImageBitmap = ImageUtils.createEmptyBitmapWithColor(context, size.width, size.height,
            getWidgetBgColor(context))
        return emptyImageBitmap
    }

    /**
     * First center-crops the source to the widget minimum size, then draws the shape mask over it
     * with DST_IN. That keeps source pixels only where the mask is opaque, scaled by the mask's
     * alpha, so everything outside the shape becomes transparent. The result is a new ARGB_8888
     * bitmap the size of the mask. The mask is recycled after drawing because nothing else holds
     * it.
     */
    private fun getImageBitmapWithShape(context: Context, sourceBitmap: Bitmap, widgetShape: WidgetUtil.WidgetShape): Bitmap {
        val startTime = System.currentTimeMillis()

        val shapeDrawable = AppCompatResources.getDrawable(context,
            WidgetUtil.getIrregularShapeDrawableResourceId(widgetShape))!!
        val size = WidgetUtil.getWidgetMinSize(context, widgetId)
        val bitmap = ImageUtils.scaleCenterCrop(sourceBitmap, size.width, size.height)
        val maskBitmap = getMaskBitmap(shapeDrawable, size.width, size.height)
        val result = Bitmap.createBitmap(maskBitmap.width, maskBitmap.height, Bitmap.Config.ARGB_8888)
        val mCanvas = Canvas(result)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
        mCanvas.drawBitmap(bitmap, 0f, 0f, null)
        // Order matters: the source must already be on the canvas as the destination before the
        // DST_IN mask is drawn, or nothing would be kept.
        mCanvas.drawBitmap(maskBitmap, 0f, 0f, paint)
        paint.xfermode = null
        maskBitmap.recycle()

        Log.v(TAG, "getImageBitmapWithShape: [${System.currentTimeMillis() - startTime}]")

        return result
    }

    /**
     * Stretches the drawable to cover the whole bitmap. The mask therefore has exactly the
     * requested size, matching the cropped source pixel for pixel.
     */
    private fun getMaskBitmap(maskDrawable: Drawable, maskWidth: Int, maskHeight: Int): Bitmap {
        val canvas = Canvas()
        val maskBitmap = Bitmap.createBitmap(maskWidth, maskHeight, Bitmap.Config.ARGB_8888)
        canvas.setBitmap(maskBitmap)
        maskDrawable.setBounds(0, 0, maskWidth, maskHeight)
        maskDrawable.draw(canvas)
        return maskBitmap
    }

    /**
     * Maps the Glance size to WidgetUtil's size enum one to one. Anything else throws with the
     * size in the message.
     */
    private fun getWidgetSize(appWidgetSize: AppWidgetSize): WidgetUtil.WidgetSize {
        return when(appWidgetSize) {
            AppWidgetSize.Tiny -> WidgetUtil.WidgetSize.TINY
            AppWidgetSize.Small -> WidgetUtil.WidgetSize.SMALL
            AppWidgetSize.Medium -> WidgetUtil.WidgetSize.MEDIUM
            AppWidgetSize.Large -> WidgetUtil.WidgetSize.LARGE
            else -> {
                throw IllegalArgumentException("Not supported widget size : $appWidgetSize")
            }
        }
    }

    /**
     * Maps Colorful and Monotone to WidgetUtil's style enum for the launch intent. Any other style
     * throws IllegalArgumentException.
     */
    private fun getWidgetStyle(appWidgetStyle: AppWidgetStyle): WidgetUtil.WidgetStyle {
        return when(appWidgetStyle) {
            AppWidgetStyle.Colorful -> WidgetUtil.WidgetStyle.COLORFUL
            AppWidgetStyle.Monotone -> WidgetUtil.WidgetStyle.MONOTONE
            else -> {
                throw IllegalArgumentException()
            }
        }
    }

    /**
     * Masks bitmaps for the irregular-shape RemoteViews. The new image is never null after this
     * step: a photo is masked and dimmed by setBitmapColorFilter with widget_black_dimmed_image,
     * and a missing photo becomes a masked empty background. The previous image is masked and
     * dimmed only when a change is being animated. Otherwise it becomes null, which clears
     * widget_prev_image.
     */
    private fun setImageViewWithShape(
        context: Context,
        remoteViews: RemoteViews,
        displayedImageBitmap: Bitmap?,
        prevDisplayedBitmap: Bitmap?,
        widgetShape: WidgetUtil.WidgetShape,
        isBackgroundImageChanged: Boolean
    ) {
        var displayedImageBitmap = displayedImageBitmap
        var prevDisplayedBitmap: Bitmap? = prevDisplayedBitmap
        if (displayedImageBitmap != null) {
            displayedImageBitmap = getImageBitmapWithShape(context, displayedImageBitmap, widgetShape)
            WidgetUtil.setBitmapColorFilter(context, displayedImageBitmap, R.color.widget_black_dimmed_image)
        } else {
            displayedImageBitmap =
                getImageBitmapWithShape(context, getEmptyImageBitmap(context), widgetShape)
        }
        if (isBackgroundImageChanged && prevDisplayedBitmap != null) {
            prevDisplayedBitmap = getImageBitmapWithShape(context, prevDisplayedBitmap, widgetShape)
            WidgetUtil.setBitmapColorFilter(context, prevDisplayedBitmap, R.color.widget_black_dimmed_image)
        } else {
            prevDisplayedBitmap = null
        }
        setImageView(remoteViews, displayedImageBitmap, prevDisplayedBitmap, isBackgroundImageChanged)
    }

    /**
     * Always sets both image views, so a null previous bitmap clears any stale fade-out image. The
     * fade-out and fade-in animations are attached only on a background change, and each only when
     * its view has a bitmap.
     */
    private fun setImageView(
        remoteViews: RemoteViews,
        displayedImageBitmap: Bitmap?,
        prevBackgroundBitmap: Bitmap?,
        isBackgroundImageChanged: Boolean
    ) {
        remoteViews.setImageViewBitmap(R.id.widget_prev_image, prevBackgroundBitmap)
        remoteViews.setImageViewBitmap(R.id.widget_image, displayedImageBitmap)
        if (isBackgroundImageChanged) {
            if (prevBackgroundBitmap != null) {
                remoteViews.semSetAnimation(
                    SemRemoteViewsPropertyAnimation(
                        R.id.widget_prev_image,
                        R.animator.widget_background_fade_out_animation
                    )
                )
            }
            if (displayedImageBitmap != null) {
                remoteViews.semSetAnimation(
                    SemRemoteViewsPropertyAnimation(
                        R.id.widget_image,
                        R.animator.widget_background_fade_in_animation
                    )
                )
            }
        }
    }

    /**
     * Writes the default shop demo widget info on every composition in demo mode. Only for an id
     * with no entry yet, it also saves the settings returned by getWidgetInfo for that id, so
     * TemplateContent can then render the configured layout.
     */
    private fun updateShotDemo(context: Context, widgetId: Int, isWidgetIdExist: Boolean) {
        WidgetUtil.updateDefaultWidgetInfoForShopDemo(context)
        if (!isWidgetIdExist) {
            val widgetInfo = WidgetInfoUpdater.getInstance(context).getWidgetInfo(widgetId)
            WidgetInfoUpdater.getInstance(context).saveWidgetSettings(context, widgetInfo, widgetId)
        }
    }
}
