/*
 * Renders a camera home-screen widget with Glance. It shows a welcome page for a widget id that is
 * not registered, and otherwise a background image under the camera title and mode text.
 * provideGlance wraps composeWidgetContent in ContentWrapper, whose theme and font locals the
 * layout helpers cast to WindowSize and AppWidgetSizeHelper. composeWidgetContent reads the
 * options bundle and the WidgetInfoUpdater settings to pick a style, a size class and a tile
 * shape. It then places a RemoteViews layer and stacks size-specific Glance content over it. A
 * background change is animated by fading the previous bitmap out and the new one in, after which
 * a LaunchedEffect clears the stored flag.
 */
package camera.widget

import android.appwidget.AppWidgetManager
import android.content.Context
import android.graphics.Bitmap
import android.text.TextUtils
import android.util.Log
import android.util.Size
import android.widget.SemRemoteViewsPropertyAnimation
import androidx.compose.remote.creation.dsl.SwitchBiDelegate
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import androidx.core.graphics.applyCanvas
import androidx.core.graphics.createBitmap
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.glance.GlanceId
import androidx.glance.GlanceModifier
import androidx.glance.GlanceTheme
import androidx.glance.ImageProvider
import androidx.glance.LocalContext
import androidx.glance.LocalGlanceId
import androidx.glance.LocalSize
import androidx.glance.appwidget.AndroidRemoteViews
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.GlanceAppWidgetManager
import androidx.glance.appwidget.LocalAppWidgetOptions
import androidx.glance.appwidget.SizeMode
import androidx.glance.appwidget.provideContent
import androidx.glance.color.ColorProviders
import androidx.glance.layout.Alignment
import androidx.glance.layout.Box
import androidx.glance.layout.Column
import androidx.glance.layout.fillMaxSize
import androidx.glance.layout.padding
import androidx.glance.text.FontFamily
import androidx.glance.text.FontWeight
import androidx.glance.text.Text
import androidx.glance.text.TextAlign
import androidx.glance.text.TextStyle
import androidx.glance.unit.ColorProvider
import app.camera2.CameraSettingsManager
import app.camera2.CameraUtil
import app.camera2.WidgetInfoUpdater
import app.glance.content.ContentWrapper
import app.glance.layout.leftButtonLayout
import app.lorrolio.AppWidgetSizeHelper
import app.lorrolio.FontLocals
import app.lorrolio.ThemeLocals
import app.lorrolio.WindowSize
import app.lorrolio.getAppWidgetSize
import app.theme.colors.ColorSchemes
import camera.scan.ScanUtils
import com.sec.android.app.camera.R

/**
 * Glance widget whose whole layout is decided per composition from the widget options and the
 * stored per-widget settings.
 */
class CameraWidgetTemplate : GlanceAppWidget() {

    /**
     * Exact mode composes for the actual displayed size, so LocalSize below is the real cell size
     * used to compute bitmap pixel dimensions.
     */
    override val sizeMode: SizeMode
        get() = SizeMode.Exact

    /**
     * Every composition goes through composeWidgetContent inside ContentWrapper, which must run
     * first because the helpers below cast its locals without checking.
     */
    override suspend fun provideGlance(context: Context, id: GlanceId) {
        // The size type, size helper and padding scale the content reads (ThemeLocals,
        // FontLocals) are provided by the One UI content wrapper
        provideContent {
            ContentWrapper {
                composeWidgetContent()
            }
        }
    }

    @Composable
    fun composeWidgetContent() {
        // startTime only feeds the elapsed-time logs on the welcome-page and normal paths.
        val startTime = System.currentTimeMillis()
        val context = LocalContext.current
        val widgetId = GlanceAppWidgetManager(context).getAppWidgetId(LocalGlanceId.current)
        // toSizeType throws for any flag other than 1, 2, 8 or 16, so an unmapped size fails the
        // composition. This is a var because the theme's own size flag can override it further
        // down.
        var localSizeType = toSizeType(LocalAppWidgetOptions.current.getAppWidgetSize(context,
                LocalGlanceId.current, LocalSize.current).flag)

        val bundle = LocalAppWidgetOptions.current
        // A missing key gives 0x1. Only 0x2 selects MONOTONE, so every other value, including the
        // default, gives COLORFUL.
        val exactMode: Int = bundle.getInt("semWidgetStyle", 0x1)
        val widgetStyle = if (exactMode == 0x2) ColorStyle.MONOTONE else ColorStyle.COLORFUL
        val currentStateKey = stringPreferencesKey("StateKey")
        // A missing state becomes an empty string; the value is a LaunchedEffect key and appears
        // in the log.
        val currentState: String = androidx.glance.currentState(currentStateKey) ?: ""
        Log.i(TAG, "WidgetContent : widgetId=$widgetId, size=$localSizeType, style=$widgetStyle, " +
                "currentState=$currentState")
        // Decides between the welcome page and the configured content further down.
        var isWidgetIdExist: Boolean = WidgetInfoUpdater.getInstance(context).getWidgetIds().contains(widgetId)
        // On shop demo devices, default info is written and an unknown widget is registered with
        // its current settings. The flag is then forced true, so the welcome page is never shown
        // there.
        if (CameraUtil.isShopDemo(context)) {
            WidgetUtil.updateDefaultWidgetInfoForShopDemo(context)
            if (!isWidgetIdExist) {
                val widgetInfo = WidgetInfoUpdater.getInstance(context).getSettings(widgetId)
                WidgetInfoUpdater.getInstance(context).registerWidget(widgetId, context, widgetInfo)
            }
            isWidgetIdExist = true
        }
        val colorProviders = getColorProviders(widgetStyle)
        // Starts as WidgetUtil's text color for drawing over a thumbnail. It is replaced by the
        // theme's onBackground when no thumbnail will be drawn, which is always the case in
        // monotone style.
        var textColorProvider: ColorProvider = ColorProvider(Color(WidgetUtil.getTextColor(context, true)))

        val appWidgetManager = AppWidgetManager.getInstance(context)
        // Holds the row span from the options, not provider info; a missing key reads as 0.
        val appWidgetProviderInfo = appWidgetManager.getAppWidgetOptions(widgetId)
                .getInt("semAppWidgetRowSpan")
        val column = appWidgetManager.getAppWidgetOptions(widgetId).getInt(
                "semAppWidgetColumnSpan")
        // Only a 2x2 span can be shaped. An unregistered widget or an empty stored name gives
        // IRREGULAR_1, otherwise the stored name is parsed. Any other span, such as 2 rows by 4
        // columns, gives SIMPLE.
        val widgetShape = if ((appWidgetProviderInfo == 2) && (column == 2)) {
            if (!WidgetInfoUpdater.getInstance(context).getWidgetIds().contains(widgetId)) {
                TileShape.IRREGULAR_1
            } else {
                val tileShapeName: String = WidgetInfoUpdater.getInstance(context).getSettings(widgetId)
                        .getString("widget_shape")
                if (tileShapeName.isEmpty()) {
                    TileShape.IRREGULAR_1
                } else {
                    WidgetUtil.parseWidgetShape(tileShapeName)
                }
            }
        } else {
            TileShape.SIMPLE
        }
        // Returns before any settings or thumbnail are read. The welcome page gets the WidgetUtil
        // text color, not onBackground.
        if (!isWidgetIdExist) {
            welcomePageContent(widgetId, widgetStyle, textColorProvider, widgetShape)
            Log.v(TAG, "WidgetContent : welcome page [${System.currentTimeMillis() - startTime}]")
            return
        }
        val currentWidgetInfo = WidgetInfoUpdater.getInstance(context).getSettings(widgetId)
        val widgetThumbnail = WidgetUtil.getThumbnailData(context, currentWidgetInfo, true)
        val thumbnailBitmap = widgetThumbnail.bitmap
        val prevBitmap = currentWidgetInfo.previousBackgroundBitmap
        // The transition, thumbnail and shaped image all require COLORFUL, so monotone style never
        // draws a background bitmap.
        val isBackgroundImageChanged = (widgetStyle == ColorStyle.COLORFUL) && currentWidgetInfo.previousBackgroundFlag
        val hasThumbnail = (widgetStyle == ColorStyle.COLORFUL) && (thumbnailBitmap != null)
        val isShapedImage: Boolean = (widgetStyle == ColorStyle.COLORFUL) && (widgetShape != TileShape.SIMPLE)
        // The flag is cleared only after this composition, once per new thumbnail path and state
        // pair. The value captured above still drives the fade for this pass.
        if (currentWidgetInfo.previousBackgroundFlag) {
            LaunchedEffect(widgetThumbnail.path, currentState) {
                currentWidgetInfo.previousBackgroundFlag = false
            }
        }
        Log.v(TAG, "WidgetContent : isBackgroundImageChanged=$isBackgroundImageChanged, " +
                "widgetShape=$widgetShape")
        // An empty or null title falls back to the custom-camera string.
        var title = WidgetInfoUpdater.getInstance(context).getSettings(widgetId).cameraTitle
        val modeOption = WidgetInfoUpdater.getInstance(context).getSettings(widgetId).cameraFacing
        val modeId = WidgetInfoUpdater.getInstance(context).getSettings(widgetId).startingMode
        if (TextUtils.isEmpty(title)) {
            title = CameraSettingsManager.getString2(R.string.widget_setting_custom_camera)
        }
        val modeTitle: String = WidgetUtil.getModeTitle(context, modeId, modeOption)
        // SMALL centers text both ways; other sizes align it to the top and start.
        var startVerticalAlign = if (localSizeType == WidgetSize.SMALL) Alignment.CenterVertically else Alignment.Top
        var textAlign = if (localSizeType == WidgetSize.SMALL) TextAlign.Center else TextAlign.Start
        if (!hasThumbnail) {
            textColorProvider = colorProviders.onBackground
        }
        GlanceTheme(colors = colorProviders) {
            // If the wrapper's size flag disagrees with the options-derived one, the wrapper's
            // flag wins. The alignments are then recomputed so the RemoteViews layout and the text
            // use the same size class.
            val currentLocalSizeFlag = (ThemeLocals.LocalTheme.current as WindowSize).flag
            if (localSizeType != toSizeType(currentLocalSizeFlag)) {
                Log.w(TAG, "WidgetContent : LocalSizeType=${WindowSize.nameOf(currentLocalSizeFlag)}")
                localSizeType = toSizeType(currentLocalSizeFlag)
                startVerticalAlign = if (localSizeType == WidgetSize.SMALL) Alignment.CenterVertically else Alignment.Top
                textAlign = if (localSizeType == WidgetSize.SMALL) TextAlign.Center else TextAlign.Start
            }
            // The RemoteViews is built for the final size and shape and placed first, so later
            // Glance content draws over it. Shaped images are set on this same instance
            // afterwards.
            val widgetRemoteViews = WidgetUtil.createRemoteViews(context, widgetId, localSizeType, widgetShape)
            AndroidRemoteViews(widgetRemoteViews)
            if (widgetStyle == ColorStyle.COLORFUL) {
                val metrics = LocalContext.current.resources.displayMetrics
                // Converts dp to pixels for the bitmaps; for example, 160 dp at density 2.75 gives
                // 440 px.
                val widthPx =
                    ScanUtils.roundFloatToInt(LocalSize.current.width.value * metrics.density)
                val heightPx =
                    ScanUtils.roundFloatToInt(LocalSize.current.height.value * metrics.density)
                val imageSize = Size(widthPx, heightPx)
                // Shaped tiles use RemoteViews image views. A thumbnail is masked by
                // applyWidgetShape and dimmed. Without a thumbnail, a solid bitmap in the
                // empty-image color is masked but not dimmed.
                if (isShapedImage) {
                    val widgetImage =
                        if (thumbnailBitmap != null) WidgetUtil.applyWidgetShape(context, thumbnailBitmap, widgetShape,
                                imageSize.width, imageSize.height).also { WidgetUtil.dimBitmap(context, it) }
                        else WidgetUtil.applyWidgetShape(context, createBitmap(imageSize.width, imageSize.height).
                        applyCanvas { drawColor(ContextCompat.getColor(context, R.color.widget_empty_image_background_color)) },
                                widgetShape, imageSize.width, imageSize.height)
                    // The previous image exists only when a transition is pending and a previous
                    // bitmap is stored. Otherwise null is set on widget_prev_image.
                    val prevImage =
                        if (isBackgroundImageChanged && prevBitmap != null) WidgetUtil.applyWidgetShape(context, prevBitmap,
                                widgetShape, imageSize.width, imageSize.height).also { WidgetUtil.dimBitmap(context, it) }
                        else null
                    widgetRemoteViews.setImageViewBitmap(R.id.widget_prev_image, prevImage)
                    widgetRemoteViews.setImageViewBitmap(R.id.widget_image, widgetImage)
                    // The fade-out is attached only when there is a previous image, and the
                    // fade-in only when the new image is non-null.
                    if (isBackgroundImageChanged) {
                        if (prevImage != null) {
                            widgetRemoteViews.semSetAnimation(
                                SemRemoteViewsPropertyAnimation(R.id.widget_prev_image, R.animator.widget_background_fade_out_animation)
                            )
                        }
                        if (widgetImage != null) {
                            widgetRemoteViews.semSetAnimation(
                                SemRemoteViewsPropertyAnimation(R.id.widget_image, R.animator.widget_background_fade_in_animation))
                        }
                    }
                } else {
                    // SIMPLE tiles draw the background as Glance image layers instead of
                    // RemoteViews bitmaps.
                    backgroundImage(thumbnailBitmap, prevBitmap, isBackgroundImageChanged, imageSize,
                        ContextCompat.getColor(context, R.color.widget_empty_image_background_color))
                }
            }
            // Each of the four size classes gets its own foreground; TINY shows only an icon, with
            // no mode text.
            when (localSizeType) {
                WidgetSize.TINY -> {
                    imageForTiny(widgetId, title)
                }
                WidgetSize.SMALL -> {
                    textForSmall(title, modeTitle, textColorProvider,
                        textAlign, startVerticalAlign)
                }
                WidgetSize.MEDIUM,
                WidgetSize.LARGE -> {
                    textForMediumLarge(widgetShape, title, modeTitle, textColorProvider)
                }
            }
            Log.i(TAG, "WidgetContent [${System.currentTimeMillis() - startTime}]")
        }
    }

    @Composable
    private fun backgroundImage(
        widgetImage: Bitmap?,
        prevBitmap: Bitmap?,
        isTransitionNeeded: Boolean,
        imageSize: Size,
        emptyImageBackgroundColor: Int
    ) {
        // Layers are drawn in call order, so the fading-out previous image sits beneath the new
        // one.
        if (isTransitionNeeded && (prevBitmap != null)) {
            val fadeOutResId: Int = R.animator.widget_background_fade_out_animation
            val prevImage: ImageProvider = ImageProvider(prevBitmap)

            backgroundImageLayer(prevImage, fadeOutResId)
        }
        // Without a transition the new image gets 0 as its animation resource.
        val fadeInResId: Int = if (isTransitionNeeded) R.animator.widget_background_fade_in_animation else 0
        if (widgetImage != null) {
            val image: ImageProvider = ImageProvider(widgetImage)

            backgroundImageLayer(image, fadeInResId)
            // The dim drawable is layered only over a real thumbnail; the empty-color fill stays
            // undimmed, as in the shaped path.
            backgroundImageLayer(ImageProvider(R.drawable.widget_dim_image), 0)
        } else {
            // The fill bitmap matches the widget's pixel size computed by the caller.
            val image: ImageProvider = ImageProvider(createBitmap(imageSize.width, imageSize.height).
                    applyCanvas{drawColor(emptyImageBackgroundColor)})

            backgroundImageLayer(image, fadeInResId)
        }
    }

    @Composable
    fun backgroundImageLayer(
        image: ImageProvider,
        animResId: Int
    ) {
        // Each layer fills the widget and centers its image, so stacked layers overlap exactly.
        Box(
            modifier = GlanceModifier.fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            ImageComposable(image, animResId)
        }
    }

    @Composable
    private fun imageForTiny(widgetId: Int, title: String) {
        // No per-mode icon table or art stands (WidgetUtil.sizePolicy has no members and nothing
        // fills it), so the app icon stands for every starting mode.
        val goToCameraIcon: Int = R.drawable.homescreen_widget_app_icon

        Box(
            modifier = GlanceModifier.fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            // The title is passed together with the icon to ImageComposable.
            ImageComposable(goToCameraIcon, title)
        }
    }

    @Composable
    private fun textForMediumLarge(
        widgetShape: TileShape,
        title: String,
        modeTitle: String,
        textColorProvider: ColorProvider
    ) {
        // The cast depends on ContentWrapper supplying an AppWidgetSizeHelper as the font-scale
        // local.
        val fontSize = FontLocals.LocalFontScale.current as AppWidgetSizeHelper
        val alignHorizontal: Alignment.Horizontal
        val alignVertical: Alignment.Vertical
        val verticalPadding: Dp
        val horizontalPadding: Dp
        val textAlign: TextAlign
        val titleTextSize: Int
        // SIMPLE tiles put the text top-start with padding levels 2 vertical and 1 horizontal and
        // a title size of 12. Shaped tiles put it bottom-centered with level 1 padding on all
        // sides and a title size of 14.
        when (widgetShape) {
            TileShape.SIMPLE
                -> { alignVertical = Alignment.Top
                    alignHorizontal = Alignment.Start
                    verticalPadding = fontSize.paddingFor(2).dp
                    horizontalPadding = fontSize.paddingFor(1).dp
                    textAlign = TextAlign.Start
                    titleTextSize = 12
            }
            else
                -> { verticalPadding = fontSize.paddingFor(1).dp
                    horizontalPadding = fontSize.paddingFor(1).dp
                    alignVertical = Alignment.Bottom
                    alignHorizontal = Alignment.CenterHorizontally
                    textAlign = TextAlign.Center
                    titleTextSize = 14
            }
        }
        // Only the padding differs per side; it is mirrored, so start equals end and top equals
        // bottom.
        Column(
            modifier = GlanceModifier
                .fillMaxSize()
                .padding(start = horizontalPadding, top = verticalPadding,
                    end = horizontalPadding, bottom = verticalPadding),
            verticalAlignment = alignVertical,
            horizontalAlignment = alignHorizontal
        ) {
            MediumLargeTextColumn(alignHorizontal, title, fontSize, titleTextSize,
                    textColorProvider, textAlign, modeTitle)
        }
    }

    @Composable
    private fun textForSmall(
        title: String,
        modeTitle: String,
        textColorProvider: ColorProvider,
        textAlign: TextAlign,
        startVerticalAlign: Alignment.Vertical
    ) {
        val fontSize = FontLocals.LocalFontScale.current as AppWidgetSizeHelper
        // Uses padding level 3 on all sides and always centers horizontally. The vertical and text
        // alignment come from the caller's size-derived values.
        Column(
            modifier = GlanceModifier
                .fillMaxSize()
                .padding(fontSize.paddingFor(3).dp),
            verticalAlignment = startVerticalAlign,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            SmallTextLambda(title, fontSize,
                textColorProvider, textAlign, modeTitle)
        }
    }

    @Composable
    private fun welcomePageContent(
        widgetId: Int,
        widgetStyle: ColorStyle,
        textColorProvider: ColorProvider,
        widgetShape: TileShape
    ) {
        // Applies the same style-based color providers as the configured page. It passes this
        // template instance to WelcomeContentLambda along with the shape and text color.
        GlanceTheme(colors = getColorProviders(widgetStyle)) {
            WelcomeContentLambda(widgetId, widgetStyle, this, widgetShape,
                textColorProvider)
        }
    }

    @Composable
    fun welcomePageMediumLarge(
        currentState: String,
        subtitle: String,
        textColorProvider: ColorProvider,
        localSizeType: WidgetSize,
        widgetStyle: ColorStyle
    ) {
        val fontSize: AppWidgetSizeHelper = FontLocals.LocalFontScale.current as AppWidgetSizeHelper
        // The medium and large welcome page fills the widget and anchors its content top-start.
        Column(
            modifier = GlanceModifier
                .fillMaxSize(),
            verticalAlignment = Alignment.Top,
            horizontalAlignment = Alignment.Start
        ) {
            WelcomePageContent(fontSize, currentState,
                textColorProvider, subtitle)
        }
    }

    @Composable
    fun welcomePageSmall(
        currentState: String,
        textColorProvider: ColorProvider,
        widgetStyle: ColorStyle
    ) {
        // COLORFUL uses the home-screen app icon; any other style uses the brief icon.
        val icon: Int = if (widgetStyle == ColorStyle.COLORFUL) R.drawable.homescreen_widget_app_icon
            else R.drawable.brief_widget_app_icon

        val fontSize = FontLocals.LocalFontScale.current as AppWidgetSizeHelper
        // The button is the app icon sized by the layout; the text beside it is one semi-bold
        // (Medium in Glance) line of size level 14.
        leftButtonLayout(
            modifier = GlanceModifier
                .fillMaxSize(),
            button = { size: Dp -> WelcomeImageLambda(icon, size) },
            content = {
                Text(currentState, style = TextStyle(color = textColorProvider,
                    fontSize = fontSize.fontSizeFor(14).sp, fontWeight = FontWeight.Medium,
                    fontFamily = FontFamily("sec")))
            }
        )
    }

    @Composable
    fun welcomePageTinyMonotone(currentState: String, subtitle: String) {
        // The tiny monotone welcome page centers its single element in the full widget.
        Box(
            modifier = GlanceModifier.fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            // Kind 6 draws currentState as the tiny page's one line.
            SwitchBiDelegate(currentState, 6).invoke(currentComposer, 0)
        }
    }

    companion object {
        private const val TAG = "CameraWidgetTemplate"

        /**
         * Both schemes get a transparent background, so the RemoteViews layer and the image layers
         * beneath the content stay visible.
         */
        fun getColorProviders(widgetStyle: ColorStyle) : ColorProviders {
            if (widgetStyle == ColorStyle.COLORFUL) {
                return ColorSchemes.withBackground(ColorSchemes.colorfulProviders,
                    ColorProvider(Color.Transparent))
            } else {
                return ColorSchemes.withBackground(ColorSchemes.monotoneProviders,
                    ColorProvider(Color.Transparent))
            }
        }

        /**
         * Maps a WindowSize flag to a size class; for example, 8 gives MEDIUM. A flag such as 4
         * throws, with WindowSize.nameOf supplying the name in the message.
         */
        fun toSizeType(windowSize: Int): WidgetSize {
            return when (windowSize) {
                1 -> {
                    WidgetSize.TINY
                }
                2 -> {
                    WidgetSize.SMALL
                }
                8 -> {
                    WidgetSize.MEDIUM
                }
                16 -> {
                    WidgetSize.LARGE
                }
                else -> {
                    throw IllegalArgumentException("Not supported widget size : " + WindowSize.nameOf(windowSize))
                }
            }
        }
    }
}
