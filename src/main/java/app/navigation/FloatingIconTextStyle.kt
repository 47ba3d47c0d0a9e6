/*
 * Supplies the floating icon-and-text variant, returning fixed floating resources regardless of
 * mode like the icon-only floating style. It also overrides edge padding and the two minimum
 * paddings that ModeNavigationStyle consults in mode 0. Ids returned here become pixels only when
 * the base classes pass them to resolveDimension, where -1 yields 0.
 */
package app.navigation

import android.content.res.Resources
import com.sec.android.app.camera.R

/**
 * Floating bottom-navigation style for icon + text rendering mode.
 */
class FloatingIconTextStyle(mode: Int) : ModeNavigationStyle(mode) {

    override fun getInnerPaddingHorizontal(): Int =
        R.dimen.sesl_navigation_bar_floating_icon_text_mode_inner_padding_horizontal

    override fun getMinItemWidth(resources: Resources, visibleItemCount: Int): Int =
        resources.getDimensionPixelSize(
            when (visibleItemCount) {
                1 -> R.dimen.sesl_navigation_bar_floating_icon_text_min_width_count_1
                2 -> R.dimen.sesl_navigation_bar_floating_icon_text_min_width_count_2
                else -> R.dimen.sesl_navigation_bar_floating_icon_text_min_width_count_over_3
            }
        )

    override fun getBasePadding(): Int = -1

    /**
     * Setting applyMinEdge swaps the usual floating horizontal padding for the count-5 variant;
     * the result is already in pixels, not a resource id.
     */
    override fun getEdgePadding(resources: Resources, applyMinEdge: Boolean): Int {
        val resId = if (applyMinEdge) {
            R.dimen.sesl_bottom_navigation_floating_padding_horizontal_icon_text_count_5
        } else {
            R.dimen.sesl_bottom_navigation_floating_padding_horizontal
        }
        return resolveDimension(resources, resId)
    }

    override fun getOuterPadding(): Int =
        R.dimen.sesl_bottom_navigation_floating_padding_horizontal

    override fun getHeight(): Int =
        R.dimen.sesl_bottom_navigation_floating_height

    override fun getSelectedSidePadding(): Int =
        R.dimen.sesl_bottom_navigation_floating_icon_text_selected_side_padding

    override fun getSmallScreenPadding(resources: Resources, visibleItemCount: Int): Int =
        resources.getDimensionPixelSize(
            if (visibleItemCount <= 1) R.dimen.sesl_bottom_navigation_small_screen_outer_padding_single
            else R.dimen.sesl_bottom_navigation_small_screen_outer_padding_multi
        )

    override val isFloating: Boolean get() = true

    /**
     * In mode 0, ModeNavigationStyle.applyPadding uses this when the visible item count equals the
     * view's maxItemCount.
     */
    override fun getMinPaddingHorizontal(): Int =
        R.dimen.sesl_navigation_bar_floating_icon_text_mode_inner_padding_horizontal_count_5

    /**
     * With this and getBasePadding both -1, mode 0 getItemPadding yields 0 px whether or not
     * isMinPadding is set.
     */
    override fun getMinIconPadding(): Int = -1
}
