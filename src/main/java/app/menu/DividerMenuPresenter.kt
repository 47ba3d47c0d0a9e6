/*
 * Adapts a DividerButtonLayout to appcompat's MenuPresenter so a MenuBuilder can use the layout as
 * its menu view. Only updateMenuView and getMenuView reach the layout; every other hook is a no-op
 * or returns false, 0 or null. menuView must be assigned before either of those two runs.
 */
package app.menu

import android.content.Context
import android.os.Parcelable
import android.view.ViewGroup
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.view.menu.MenuItemImpl
import androidx.appcompat.view.menu.MenuPresenter
import androidx.appcompat.view.menu.MenuView
import androidx.appcompat.view.menu.SubMenuBuilder
import com.google.android.material.oneui.dividerbuttonlayout.DividerButtonLayout

/**
 * [MenuPresenter] whose menu view is a [DividerButtonLayout].
 */
class DividerMenuPresenter : MenuPresenter {

    /**
     * Reading this before assignment throws UninitializedPropertyAccessException, so it must be
     * set before updateMenuView or getMenuView is called.
     */
    lateinit var menuView: DividerButtonLayout

    /** When true, [updateMenuView] does nothing. */
    var suppressUpdates: Boolean = false

    override fun initForMenu(context: Context, menu: MenuBuilder) {}

    override fun updateMenuView(cleared: Boolean) {
        if (suppressUpdates) {
            return
        }
        // While updates are suppressed neither call happens; otherwise cleared selects a() and any
        // other update selects c().
        if (cleared) {
            menuView.a()
        } else {
            menuView.c()
        }
    }

    override fun setCallback(cb: MenuPresenter.Callback) {}

    override fun onSubMenuSelected(subMenu: SubMenuBuilder): Boolean = false

    override fun onCloseMenu(menu: MenuBuilder, allMenusAreClosing: Boolean) {}

    override fun getId(): Int = 0

    override fun onSaveInstanceState(): Parcelable? = null

    override fun onRestoreInstanceState(state: Parcelable) {}

    override fun getMenuView(root: ViewGroup?): MenuView = menuView

    override fun flagActionItems(): Boolean = false

    override fun expandItemActionView(menu: MenuBuilder, item: MenuItemImpl): Boolean = false

    override fun collapseItemActionView(menu: MenuBuilder, item: MenuItemImpl): Boolean = false
}
