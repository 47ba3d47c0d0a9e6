/*
 * Maps a numeric mode to bottom-navigation dimension resources. Mode 0 and mode 1 pick their own
 * ids, and every other value falls to text-mode ids. Only mode 0 changes item padding and padding
 * application; other modes defer to NavigationStyle. Subclasses reach the mode-0 paths through the
 * open getMinPaddingHorizontal and getMinIconPadding hooks.
 */
package app.navigation

import android.content.res.Resources
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.sec.android.app.camera.R
import com.sec.android.app.camera.layer.captureview.widget.BottomMenuView

/**
 * Bottom-navigation style whose dimension resources depend on [mode].
 */
open class ModeNavigationStyle(val mode: Int) : NavigationStyle() {

    override fun getInnerPaddingHorizontal(): Int = when (mode) {
        0 -> R.dimen.sesl_navigation_bar_icon_text_mode_padding_horizontal
        1 -> R.dimen.sesl_navigation_bar_floating_icon_only_mode_inner_padding_horizontal
        else -> R.dimen.sesl_navigation_bar_text_mode_padding_horizontal
    }

    /**
     * Mode 0 chooses between the min and base ids and resolves through resolveDimension, so a -1
     * from an overriding hook gives 0 px.
     */
    override fun getItemPadding(resources: Resources, isMinPadding: Boolean): Int = when (mode) {
        0 -> {
            val resId = if (isMinPadding) getMinIconPadding() else getBasePadding()
            resolveDimension(resources, resId)
        }
        else -> super.getItemPadding(resources, isMinPadding)
    }

    override fun getBasePadding(): Int = when (mode) {
        0 -> R.dimen.sesl_bottom_navigation_icon_mode_padding_horizontal
        else -> super.getBasePadding()
    }

    override fun getHeight(): Int = when (mode) {
        0 -> R.dimen.sesl_bottom_navigation_icon_mode_height
        1 -> R.dimen.sesl_bottom_navigation_icon_only_mode_height
        else -> R.dimen.sesl_bottom_navigation_text_mode_height
    }

    override fun applyPadding(nav: BottomNavigationView) = when (mode) {
        0 -> {
            val menuView = nav.menuView as? BottomMenuView
            // If the menu view is not a BottomMenuView the count is 0, which selects the min
            // padding only when maxItemCount is also 0.
            val itemCount = menuView?.visibleItemCount ?: 0
            val paddingRes = when (itemCount) {
                // For example, with maxItemCount 5, five visible items take the min padding and
                // four take the inner padding; top and bottom padding are kept.
                nav.maxItemCount -> getMinPaddingHorizontal()
                else -> getInnerPaddingHorizontal()
            }
            val paddingHorizontal = resolveDimension(nav.resources, paddingRes)
            nav.setPadding(paddingHorizontal, nav.paddingTop, paddingHorizontal, nav.paddingBottom)
        }
        else -> super.applyPadding(nav)
    }

    open fun getMinPaddingHorizontal(): Int =
        R.dimen.sesl_navigation_bar_icon_text_mode_min_padding_horizontal

    open fun getMinIconPadding(): Int =
        R.dimen.sesl_bottom_navigation_icon_mode_min_padding_horizontal
}
