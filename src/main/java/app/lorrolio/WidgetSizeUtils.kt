/*
 * Works out which WindowSize flag a widget should use from the options Bundle the host passes.
 * getAppWidgetSize tries four sources in turn: the preview table for a widget with no id, a
 * per-size attribute entry with a set sizeType, the semWidgetSize option, and finally a value
 * computed from resolveDpSize. getAppWidgetSizeAttributes builds SizeAttributes either from
 * per-size bundles or from parallel arrays, and returns the one that matches the requested size.
 * LogPrefix is shared state that is rewritten before the later log calls.
 */
package app.lorrolio

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.util.SizeF
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.glance.GlanceId
import app.layoutspec.PhoneLayoutSpec
import app.layoutspec.TabletLayoutSpec

/**
 * The order sets precedence: an exact attribute match overrides semWidgetSize, which overrides any
 * computed size. At each stage WindowSize(0) means unset and falls through to the next source.
 */
fun Bundle.getAppWidgetSize(
    context: Context,
    id: GlanceId,
    widgetSize: DpSize,
): WindowSize {
    // A widget with no real id is treated as a preview, so the size comes from the preview table;
    // that call throws when the host type has no table.
    if (id == WidgetIds.NO_WIDGET) {
        return PreviewSizeResolver(context).getPreviewId(widgetSize)
    }

    val selectOptions = getAppWidgetSizeAttributes(widgetSize)
    if (selectOptions != null) {
        val sizeType = selectOptions.sizeType
        if (sizeType != WindowSize(0)) {
            val message = "${WindowSize.nameOf(sizeType.flag)} is selected for $widgetSize size."
            Log.i("GWT:OptionsHelper", "${LogPrefix.value} $message")
            return sizeType
        }
    }

    val packageName = context.packageName
    // Keeps only the last package segment, so app.lorrolio gives
    // [lorrolio,glance-appwidget-support-2.4.3]. substringAfterLast returns the whole name when it
    // has no dot.
    LogPrefix.value =
        "[" + packageName.substringAfterLast('.', packageName) + ",glance-appwidget-support-2.4.3]"

    val mode = getInt("semWidgetSize", 0).toWindowFlag()

    LogPrefix.P("OptionsHelper", "mode=${WindowSize.nameOf(mode.flag)} from options")

    if (mode == WindowSize(0)) {
        val isOneUi8dot1 = getInt("semWidgetStyle", 1) == 2
        return if (isOneUi8dot1) {
            val dpSize = context.resolveDpSize(this)
            // The choice here rests on aspect ratio alone: 200×150 dp gives 1.33, below 1.5, so
            // WindowSize(1), while 300×150 gives 2.0, so WindowSize(2). An unspecified size gives
            // NaN, which fails the test and yields WindowSize(2).
            if (dpSize.width.value / dpSize.height.value < 1.5) {
                WindowSize(1)
            } else {
                WindowSize(2)
            }
        } else {
            val appPackageName = context.packageName
            LogPrefix.value =
                "[" + appPackageName.substringAfterLast('.', appPackageName) + ",glance-appwidget-support-2.4.3]"
            val configuration = context.resources.configuration
            val dpSize = context.resolveDpSize(this)
            // Screens whose smallest width is at least 800 dp pass a scale of 1.3 to the size
            // level calculation; all others pass 1.
            val scaleFactor = if (configuration.smallestScreenWidthDp >= 800) 1.3f else 1f
            // Portrait uses the tablet spec and landscape the phone spec; the resulting level is
            // logged and then returned.
            val sizeLevel =
                if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                        TabletLayoutSpec.INSTANCE.sizeLevel(dpSize.width.value, dpSize.height.value, scaleFactor)
                    } else {
                        PhoneLayoutSpec.INSTANCE.sizeLevel(dpSize.width.value, dpSize.height.value, scaleFactor)
                    }
            LogPrefix.P("OptionsHelper", "${WindowSize.nameOf(sizeLevel.flag)} size is calculated at 3rd launcher")
            sizeLevel
        }
    }
    // A nonzero semWidgetSize is returned as given.
    return mode
}

/**
 * Returns null when no entry has exactly the requested width and height, including when the bundle
 * carries neither size list.
 */
fun Bundle.getAppWidgetSizeAttributes(size: DpSize): SizeAttributes? {
    // An empty list is treated like a missing one, so the array-based path is used instead.
    val semAppWidgetSizeAttributesList =
        getParcelableArrayList("semAppWidgetSizeAttributes", Bundle::class.java)?.takeIf { it.isNotEmpty() }

    // Density defaults to 0 and font scale to 1 when the host leaves them out.
    val defaultDensity = 0f
    val defaultFontScale = 1f

    // Without semAppWidgetSizeAttributes, the attributes are built from appWidgetSizes and semWidgetSizes.
    val sizeAttributes =
        if (semAppWidgetSizeAttributesList != null) {
            // Entries without a semAppWidgetSize are dropped; the typed getParcelable is tried
            // first, then the untyped deprecated form.
            semAppWidgetSizeAttributesList.mapNotNull { bundle ->
                @Suppress("DEPRECATION")
                val semAppWidgetSizeF =
                    bundle.getParcelable("semAppWidgetSize", SizeF::class.java)
                        ?: bundle.getParcelable<SizeF>("semAppWidgetSize")
                        ?: return@mapNotNull null

                val widgetSize = DpSize(semAppWidgetSizeF.width.dp, semAppWidgetSizeF.height.dp)
                val windowSize =
                    bundle
                        .getInt("semAppWidgetSizeType", 0)
                        .toWindowFlag()

                val unitHeight =
                    bundle.getFloat("semAppWidgetUnitHeight", 0f).dp
                val rowSpan = bundle.getInt("semAppWidgetRowSpan", 0)
                val columnSpan = bundle.getInt("semAppWidgetColumnSpan", 0)
                val density =
                    bundle.getFloat(
                        "semDisplayDensity",
                        defaultDensity,
                    )
                val fontScale =
                    bundle.getFloat(
                        "semFontScale",
                        defaultFontScale,
                    )
                val canBlurWallpaper =
                    bundle.getBoolean("semIsWallpaperBlurSupported", true)
                // Stays null rather than false when the key is absent, so an unknown wallpaper
                // tone can be told apart from a dark one.
                val isWallpaperLight =
                    bundle.takeIf { it.containsKey("semIsWallpaperLight") }
                        ?.getBoolean("semIsWallpaperLight", false)

                SizeAttributes(
                    dpSize = widgetSize,
                    sizeType = windowSize,
                    unitHeight = unitHeight,
                    rowSpan = rowSpan,
                    columnSpan = columnSpan,
                    density = density,
                    fontScale = fontScale,
                    canBlurWallpaper = canBlurWallpaper,
                    isWallpaperLight = isWallpaperLight,
                )
            }
        } else {
            val appWidgetSizeFList =
                getParcelableArrayList(
                    AppWidgetManager.OPTION_APPWIDGET_SIZES,
                    SizeF::class.java,
                )
                    ?.takeIf { it.isNotEmpty() }

            // Size types, unit heights and OPTION_APPWIDGET_SIZES are parallel arrays read by the
            // same index. Span, density, font scale and wallpaper values are shared by every size.
            val semAppWidgetSizeTypes = getIntArray("semWidgetSizes") ?: IntArray(0)
            val semAppWidgetSizeTypeList = List(semAppWidgetSizeTypes.size) { semWidgetSize ->
                semAppWidgetSizeTypes[semWidgetSize].toWindowFlag()
            }
            val semAppWidgetUnitHeightList = getFloatArray("semAppWidgetUnitHeights")
            val rowSpan = getInt("semAppWidgetRowSpan", 0)
            val columnSpan = getInt("semAppWidgetColumnSpan", 0)
            val density =
                getFloat(
                    "semDisplayDensity",
                    defaultDensity,
                )
            val fontScale =
                getFloat(
                    "semFontScale",
                    defaultFontScale,
                )
            val canBlurWallpaper =
                getBoolean("semIsWallpaperBlurSupported", true)
            val isWallpaperLight =
                takeIf { it.containsKey("semIsWallpaperLight") }
                    ?.getBoolean("semIsWallpaperLight", false)

            // A missing size type at an index falls back to the bundle-wide semWidgetSize, and a
            // missing unit height falls back to 0 dp. With no OPTION_APPWIDGET_SIZES the list is
            // empty.
            appWidgetSizeFList?.mapIndexed { index, semAppWidgetSizeF ->
                SizeAttributes(
                    dpSize = DpSize(semAppWidgetSizeF.width.dp, semAppWidgetSizeF.height.dp),
                    sizeType =
                        semAppWidgetSizeTypeList.getOrNull(index)
                            ?: getInt("semWidgetSize", 0)
                                .toWindowFlag(),
                    unitHeight = (semAppWidgetUnitHeightList?.getOrNull(index) ?: 0f).dp,
                    rowSpan = rowSpan,
                    columnSpan = columnSpan,
                    density = density,
                    fontScale = fontScale,
                    canBlurWallpaper = canBlurWallpaper,
                    isWallpaperLight = isWallpaperLight,
                )
            } ?: emptyList()
        }

    // Dp equality is exact, so a size that differs by a fraction of a dp finds no match.
    return sizeAttributes.firstOrNull {
        it.dpSize.width == size.width && it.dpSize.height == size.height
    }
}

/**
 * Returns the widget size in dp for the current orientation, or [DpSize.Unspecified] when the
 * host provides no size.
 */
fun Context.resolveDpSize(options: Bundle): DpSize {
    // Portrait pairs the narrowest width with the tallest height, and landscape pairs the widest
    // width with the shortest height. For example, sizes 100×200 and 180×120 give 100×200 in
    // portrait and 180×120 in landscape.
    val isPortrait =
        resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT

    // OPTION_APPWIDGET_SIZES is read first; if it is absent, semAppWidgetSize is cast to a list of
    // SizeF.
    @Suppress("DEPRECATION", "UNCHECKED_CAST")
    val dpSize =
        (options.getParcelableArrayList(
            AppWidgetManager.OPTION_APPWIDGET_SIZES,
            SizeF::class.java,
        )
            ?: options.getParcelable<Parcelable>("semAppWidgetSize") as ArrayList<SizeF>?)
            ?.takeIf { it.isNotEmpty() }
            ?.let { sizeList ->
                val widths = sizeList.map { it.width }
                val heights = sizeList.map { it.height }
                if (isPortrait) SizeF(widths.min(), heights.max())
                else SizeF(widths.max(), heights.min())
            }
            ?: run {
                // Without a size list, the min and max option bounds are paired by orientation in
                // the same way, but only when all four are nonzero.
                val minHeight = options.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT, 0)
                val maxHeight = options.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT, 0)
                val minWidth = options.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH, 0)
                val maxWidth = options.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_WIDTH, 0)

                if (minHeight != 0 && maxHeight != 0 && minWidth != 0 && maxWidth != 0) {
                    if (isPortrait) SizeF(minWidth.toFloat(), maxHeight.toFloat())
                    else SizeF(maxWidth.toFloat(), minHeight.toFloat())
                } else {
                    null
                }
            }

    if (dpSize != null) {
        return DpSize(width = dpSize.width.dp, height = dpSize.height.dp)
    }

    Log.e(
        "GWT:OptionsHelper",
        "${LogPrefix.value} DpSize.Unspecified will be return. Check why host is missing OPTION_APPWIDGET_SIZES in AppWidgetManager.",
    )

    // Unspecified has NaN dimensions, so arithmetic that callers do on it yields NaN.
    return DpSize.Unspecified
}

/** The launcher's size type number as the WindowSize flag it stands for. */
private fun Int.toWindowFlag(): WindowSize = WindowSize(this)
