package com.samsung.android.app.sdk.deepsky.textextraction.capsule.viewtable

import android.content.res.Resources
import com.samsung.android.app.sdk.deepsky.textextraction.R
import kotlin.math.max
import kotlin.math.roundToInt

class TableAreaSpec(resources: Resources) {
    private val density = resources.displayMetrics.density
    private val defaultSideMarginPx =
        resources.getDimension(R.dimen.view_table_side_margin)

    val fixedAreaWidthPx = resources.getDimension(R.dimen.view_table_fixed_area_width)
    val landscapePanelWidthPx =
        resources.getDimension(R.dimen.view_table_landscape_panel_width)
    /**
     * getFraction with base 1 returns the plain fraction, for example 30% as 0.3.
     */
    private val portraitMinWidthRatio =
        resources.getFraction(R.fraction.view_table_min_column_width_ratio, 1, 1)
    private val landscapeMinWidthRatio =
        resources.getFraction(R.fraction.view_table_landscape_min_column_width_ratio, 1, 1)
    val maxFitColumns = resources.getInteger(R.integer.view_table_max_fit_columns)

    private val percentMarginMinWidthPx =
        resources.getDimension(R.dimen.view_table_percent_margin_min_screen_width)
    private val fixedAreaMinWidthPx =
        resources.getDimension(R.dimen.view_table_fixed_area_min_screen_width)
    private val sideMarginRatio =
        resources.getFraction(R.fraction.view_table_side_margin_ratio, 1, 1)
    private val sideMinWidthRatio =
        resources.getFraction(R.fraction.view_table_side_min_width_ratio, 1, 1)
    private val sideMaxWidthRatio =
        resources.getFraction(R.fraction.view_table_side_max_width_ratio, 1, 1)
    private val bottomDefaultHeightRatio =
        resources.getFraction(R.fraction.view_table_bottom_default_height_ratio, 1, 1)

    /** Initial bottom panel height: a share of the screen height plus the button area
     *  and the bottom bar. */
    fun bottomDefaultHeightPx(screenHeightPx: Int, buttonAreaHeightPx: Int, bottomBarHeightPx: Int): Int =
        (screenHeightPx * bottomDefaultHeightRatio).roundToInt() + buttonAreaHeightPx + bottomBarHeightPx

    /**
     * Width in dp times density gives px, to compare with the dimension resources, which are in
     * px.
     */
    fun hasFixedAreaWidth(screenWidthDp: Int, isPortrait: Boolean): Boolean =
        isPortrait && (screenWidthDp * density) >= fixedAreaMinWidthPx

    /** True in landscape when the screen is narrower than the fixed-area minimum width. */
    fun coversStatusBar(screenWidthDp: Int, isPortrait: Boolean): Boolean =
        !isPortrait && (screenWidthDp * density) < fixedAreaMinWidthPx

    fun tableStartPaddingPx(screenWidthDp: Int, isPortrait: Boolean, iconSizePx: Float): Float {
        val margin = sideMarginPx(screenWidthDp, isPortrait)
        return if (isPortrait) {
            // The icon sits inside the margin, so the padding is the margin minus the icon size.
            margin - iconSizePx
        } else {
            // Keep a 25dp floor in landscape.
            max(margin - iconSizePx, 25f * density)
        }
    }

    /** Margin per side: a share of the width on mid-size portrait screens, else the default. */
    fun sideMarginPx(screenWidthDp: Int, isPortrait: Boolean): Float {
        val widthPx = screenWidthDp * density
        val portraitPercentMarginWidth =
            widthPx in percentMarginMinWidthPx..<fixedAreaMinWidthPx
        return if (isPortrait && portraitPercentMarginWidth) {
            widthPx * sideMarginRatio
        } else {
            defaultSideMarginPx
        }
    }

    /** Minimum column width ratio for the given orientation. */
    fun minWidthRatio(isPortrait: Boolean): Float = if (isPortrait) portraitMinWidthRatio else landscapeMinWidthRatio

    /** Minimum side panel width as a share of the screen width. */
    fun sideMinWidthPx(screenWidthPx: Int): Int = (screenWidthPx * sideMinWidthRatio).roundToInt()

    /** Maximum side panel width: the fixed area width on wide screens, else a share of the screen width. */
    fun sideMaxWidthPx(screenWidthDp: Int, screenWidthPx: Int): Int = if (screenWidthDp * density >= fixedAreaMinWidthPx) {
        fixedAreaWidthPx.roundToInt()
    } else {
        (screenWidthPx * sideMaxWidthRatio).roundToInt()
    }
}
