/*
 * Supplies the floating icon-only variant of the mode-dependent navigation style. Its overrides
 * return fixed floating dimension resources whatever the mode. Item padding, edge padding and
 * padding application still come from ModeNavigationStyle and NavigationStyle, which turn these
 * ids into pixels through resolveDimension.
 */
package app.navigation

import android.content.res.Resources
import com.sec.android.app.camera.R

/**
 * Floating bottom-navigation style for icon only rendering mode.
 */
class FloatingIconOnlyStyle(mode: Int) : ModeNavigationStyle(mode) {

    override fun getInnerPaddingHorizontal(): Int =
        R.dimen.sesl_navigation_bar_floating_icon_only_mode_inner_padding_horizontal

    /**
     * Any count other than 1 or 2, including 0, falls to the over-3 width; for example, 4 visible
     * items read the over-3 dimension.
     */
    override fun getMinItemWidth(resources: Resources, visibleItemCount: Int): Int =
        resources.getDimensionPixelSize(
            when (visibleItemCount) {
                1 -> R.dimen.sesl_navigation_bar_floating_icon_only_min_width_count_1
                2 -> R.dimen.sesl_navigation_bar_floating_icon_only_min_width_count_2
                else -> R.dimen.sesl_navigation_bar_floating_icon_only_min_width_count_over_3
            }
        )

    /**
     * Returning -1 makes the inherited getItemPadding resolve to 0 px, except in mode 0 with
     * isMinPadding set, which reads the inherited icon-mode min padding instead.
     */
    override fun getBasePadding(): Int = -1

    override fun getOuterPadding(): Int =
        R.dimen.sesl_bottom_navigation_floating_padding_horizontal

    override fun getHeight(): Int =
        R.dimen.sesl_bottom_navigation_floating_height

    override fun getSelectedSidePadding(): Int =
        R.dimen.sesl_bottom_navigation_floating_icon_only_selected_side_padding

    /**
     * Zero or one visible item uses the single padding; two or more use the multi padding.
     */
    override fun getSmallScreenPadding(resources: Resources, visibleItemCount: Int): Int =
        resources.getDimensionPixelSize(
            if (visibleItemCount <= 1) R.dimen.sesl_bottom_navigation_small_screen_outer_padding_single
            else R.dimen.sesl_bottom_navigation_small_screen_outer_padding_multi
        )

    override val isFloating: Boolean get() = true
}
