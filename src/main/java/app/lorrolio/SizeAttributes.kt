package app.lorrolio

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize

/**
 * One widget size that the launcher reports in the widget's options, with the size type, unit
 * height, spans, display density, font scale and wallpaper flags given for it
 * (Bundle.getAppWidgetSizeAttributes).
 */
data class SizeAttributes(
    val dpSize: DpSize,
    val sizeType: WindowSize,
    val unitHeight: Dp,
    val rowSpan: Int,
    val columnSpan: Int,
    val density: Float,
    val fontScale: Float,
    val canBlurWallpaper: Boolean,
    val isWallpaperLight: Boolean?,
)
