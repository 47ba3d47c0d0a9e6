/*
 * Defines the base bottom-navigation style. Subclasses return dimension resource ids, with -1
 * meaning none, and applyTo resolves them to pixels and writes height and horizontal padding onto
 * a BottomNavigationView and its menu view. The open defaults return 0 for minimum item width and
 * small-screen padding, and -1 for base, outer and selected-side padding ids.
 */
package app.navigation

import android.content.res.Resources
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.sec.android.app.camera.layer.captureview.widget.BottomMenuView

abstract class NavigationStyle {

    abstract fun getInnerPaddingHorizontal(): Int
    abstract fun getHeight(): Int

    open fun getMinItemWidth(resources: Resources, visibleItemCount: Int): Int = 0
    open fun getItemPadding(resources: Resources, isMinPadding: Boolean): Int =
        resolveDimension(resources, getBasePadding())
    open fun getBasePadding(): Int = -1
    open fun getEdgePadding(resources: Resources, applyMinEdge: Boolean): Int =
        resolveDimension(resources, getOuterPadding())
    open fun getOuterPadding(): Int = -1
    open fun getSelectedSidePadding(): Int = -1
    open fun getSmallScreenPadding(resources: Resources, visibleItemCount: Int): Int = 0

    open val isFloating: Boolean get() = false

    open fun applyTo(nav: BottomNavigationView) {
        // Views whose menu view is not a BottomMenuView are left unchanged, height and padding
        // alike.
        val menuView = nav.menuView as? BottomMenuView ?: return
        val resources = menuView.resources
        // The same resolved height becomes the minimum height of both the menu view and the
        // navigation view.
        val height = resolveDimension(resources, getHeight())
        menuView.minimumHeight = height
        applyPadding(nav)
        nav.minimumHeight = height
    }

    open fun applyPadding(nav: BottomNavigationView) {
        val padding = resolveDimension(nav.resources, getInnerPaddingHorizontal())
        nav.setPadding(padding, nav.paddingTop, padding, nav.paddingBottom)
    }

    companion object {
        // -1 stands for "no dimension" and resolves to 0 px
        @JvmStatic
        fun resolveDimension(resources: Resources, resId: Int): Int =
            if (resId == -1) 0 else resources.getDimensionPixelSize(resId)
    }
}
