/*
 * Works out which toolbar child fills each floating slot and the pixel insets used to anchor that
 * slot. Two pieces of state feed both overridden methods. The pixel dimensions are read from
 * resources at construction. The navigationView and menuView getters query the live view tree on
 * every call, so results follow the current layout. Each getter reads either the view returned by
 * FloatingToolbarLayout.B or toolbarLayout.toolbar, chosen by toolbarLayout.E0. The returned Rect
 * carries insets rather than coordinates: start inset in left, the vertical inset in top and
 * bottom, and the end inset in right.
 */
package app.floating

import android.content.Context
import android.content.res.Configuration
import android.graphics.Rect
import android.view.View
import androidx.appcompat.view.menu.ActionMenuItemView
import androidx.appcompat.widget.ActionMenuView
import animators.CallbackAdapter
import com.google.android.material.oneui.floatingactioncontainer.FloatingToolbarLayout
import com.sec.android.app.camera.R

/**
 * Holds the toolbar layout for its whole lifetime and keeps the inset dimensions as mutable
 * fields, so onConfigurationChanged can replace them in place after a density change.
 */
open class ToolbarAnchorProvider(val toolbarLayout: FloatingToolbarLayout) : CallbackAdapter(null, 9) {
    val context: Context
    /**
     * Used only as the baseline for the densityDpi comparison in onConfigurationChanged.
     */
    var configuration: Configuration
    var iconMenuStartInset: Int
    var menuEndInset: Int
    var moreIconEndInset: Int
    var moreIconStartInset: Int
    var navUpStartPadding: Int
    var singleItemIconDelta: Int
    var textMenuStartInset: Int
    /**
     * Used both as the height that vertical insets centre against and as the width that identifies
     * a single custom icon item.
     */
    var toolbarHeight: Int

    init {
        val context = toolbarLayout.context
        this.context = context
        this.textMenuStartInset = context.getResources().getDimensionPixelSize(R.dimen.sesl_projection_bg_text_menu_start_padding_inset)
        this.iconMenuStartInset = context.getResources().getDimensionPixelSize(R.dimen.sesl_projection_bg_icon_menu_start_padding_inset)
        this.menuEndInset = context.getResources().getDimensionPixelSize(R.dimen.sesl_projection_bg_menu_end_padding_inset)
        context.getResources().getDimensionPixelSize(R.dimen.sesl_projection_bg_text_menu_end_padding_inset)
        this.moreIconStartInset = context.getResources().getDimensionPixelSize(R.dimen.sesl_projection_bg_menu_more_icon_start_padding_inset)
        this.moreIconEndInset = context.getResources().getDimensionPixelSize(R.dimen.sesl_projection_bg_menu_more_icon_end_padding_inset)
        this.navUpStartPadding = context.getResources().getDimensionPixelSize(R.dimen.sesl_projection_bg_navup_start_padding)
        this.toolbarHeight = context.getResources().getDimensionPixelSize(R.dimen.sesl_projection_bg_toolbar_component_height)
        this.singleItemIconDelta = context.getResources().getDimensionPixelSize(R.dimen.sesl_projection_bg_single_custom_menu_icon_item_delta)
        // Copies the resources configuration, so later changes to that object cannot alter the
        // stored densityDpi baseline.
        this.configuration = Configuration(context.getResources().getConfiguration())
    }

    /** The menu view of the action mode or toolbar, or null when it has no children. */
    val menuView: ActionMenuView?
        get() {
            val toolbarLayout = this.toolbarLayout
            val menuView: ActionMenuView?
            if (toolbarLayout.E0) {
                val contextView = FloatingToolbarLayout.B(toolbarLayout)
                menuView = if (contextView != null) {
                    contextView.seslGetMenuView()
                } else {
                    null
                }
            } else {
                val toolbar = toolbarLayout.toolbar
                menuView = if (toolbar != null) {
                    toolbar.seslGetMenuView()
                } else {
                    null
                }
            }
            // An empty menu is treated as absent. getContentView then returns null for END_FIRST,
            // and getAnchorRect returns an empty Rect.
            if (menuView != null && menuView.getChildCount() != 0) {
                return menuView
            }
            return null
        }

    /**
     * Null unless the chosen button exists and has a parent.
     */
    val navigationView: View?
        get() {
            val toolbarLayout = this.toolbarLayout
            if (toolbarLayout.E0) {
                val contextView = FloatingToolbarLayout.B(toolbarLayout)
                if (contextView != null) {
                    val closeButton = contextView.seslGetCloseButton()
                    // The close button must also be VISIBLE; the toolbar's navigation button below
                    // has no visibility check, only a parent check.
                    if (closeButton != null && closeButton.getVisibility() == View.VISIBLE && closeButton.getParent() != null) {
                        return closeButton
                    }
                    return null
                }
                return null
            }
            val toolbar = toolbarLayout.toolbar
            if (toolbar != null) {
                val navButtonView = toolbar.getNavButtonView()
                if (navButtonView != null && navButtonView.getParent() != null) {
                    return navButtonView
                }
                return null
            }
            return null
        }

    /**
     * START_FIRST takes the navigation view, falling back to the custom view. START_SECOND gets
     * the custom view only when both exist, so one view is never reported in two slots. Every slot
     * other than these three gets null.
     */
    public override fun getContentView(slot: SlotType): View? {
        val navigationView = this.navigationView
        val toolbarLayout = this.toolbarLayout
        val customView = if (toolbarLayout.E0) {
            val contextView = FloatingToolbarLayout.B(toolbarLayout)
            if (contextView != null) {
                contextView.seslGetCustomView()
            } else {
                null
            }
        } else {
            val toolbar = toolbarLayout.toolbar
            if (toolbar != null) {
                toolbar.seslGetCustomView()
            } else {
                null
            }
        }
        val menuView = this.menuView
        return when (slot) {
            SlotType.START_FIRST -> navigationView ?: customView
            SlotType.START_SECOND -> if (navigationView != null && customView != null) customView else null
            SlotType.END_FIRST -> menuView
            else -> null
        }
    }

    public override fun getAnchorRect(slot: SlotType): Rect {
        return when (slot) {
            SlotType.START_FIRST -> {
                val navigationView = this.navigationView
                if (navigationView != null) {
                    // Centres the toolbar height in the view. For example, a 56 px button with a
                    // 40 px toolbar height gives (56 - 40) / 2 = 8. A view shorter than the
                    // toolbar height, or not yet laid out with height 0, gives a negative inset,
                    // and odd differences truncate (15 / 2 = 7).
                    val verticalInset = (navigationView.getHeight() - this.toolbarHeight) / 2
                    Rect(this.navUpStartPadding, verticalInset, 0, verticalInset)
                } else Rect()
            }
            SlotType.START_SECOND -> {
                Rect()
            }
            SlotType.END_FIRST -> {
                val menuView = this.menuView
                if (menuView == null) {
                    Rect()
                } else {
                    var anchorRect: Rect? = null
                    if (menuView.getChildCount() > 0) {
                        val firstItem = menuView.getChildAt(0) as? ActionMenuItemView
                        val lastChild = menuView.getChildAt(menuView.getChildCount() - 1)
                        val lastItem = lastChild as? ActionMenuItemView
                        // A child that is not an ActionMenuItemView counts as having no visible
                        // text.
                        val firstTextVisible = firstItem?.seslIsTextButtonVisible() ?: false
                        val lastTextVisible = lastItem?.seslIsTextButtonVisible() ?: false
                        val verticalInset = (menuView.getHeight() - this.toolbarHeight) / 2
                        // The more-icon start inset applies only when the overflow button is shown
                        // and is the sole child. Otherwise the first item's text visibility picks
                        // between the text and icon start insets.
                        val startInset = if (menuView.getChildCount() != 1 || !menuView.seslIsShowOverflowButton()) {
                            if (firstTextVisible) this.textMenuStartInset else this.iconMenuStartInset
                        } else {
                            this.moreIconStartInset
                        }
                        val endInset = if (menuView.seslIsShowOverflowButton()) this.moreIconEndInset else if (lastTextVisible) this.menuEndInset else this.menuEndInset
                        var adjustedStartInset = startInset
                        var adjustedEndInset = endInset
                        // A single custom icon item gets extra horizontal insets
                        if (menuView.getChildCount() == 1 && !menuView.seslIsShowOverflowButton()) {
                            // A lone child with no overflow button, exactly toolbarHeight wide and
                            // not an ActionMenuItemView, is treated as a custom icon. For example,
                            // start 12, end 10 and delta 4 become insets of 16 and 14.
                            if (menuView.getChildAt(0).getWidth() == this.toolbarHeight && menuView.getChildAt(0) !is ActionMenuItemView) {
                                adjustedStartInset = startInset + this.singleItemIconDelta
                                adjustedEndInset = endInset + this.singleItemIconDelta
                            }
                        }
                        // The same verticalInset goes in top and bottom, matching the START_FIRST
                        // rect.
                        anchorRect = Rect(adjustedStartInset, verticalInset, adjustedEndInset, verticalInset)
                    }
                    anchorRect ?: Rect()
                }
            }
        }
    }

    final override fun onConfigurationChanged(newConfig: Configuration?) {
        // Only a real densityDpi change reloads the dimensions. A null config, or any change that
        // leaves densityDpi the same, returns early and also keeps the old stored configuration.
        if (newConfig == null || this.configuration.densityDpi == newConfig.densityDpi) {
            return
        }
        // Reloads the same set of dimensions as the constructor, so both places must change
        // together when an inset is added.
        this.textMenuStartInset = this.context.getResources().getDimensionPixelSize(R.dimen.sesl_projection_bg_text_menu_start_padding_inset)
        this.iconMenuStartInset = this.context.getResources().getDimensionPixelSize(R.dimen.sesl_projection_bg_icon_menu_start_padding_inset)
        this.menuEndInset = this.context.getResources().getDimensionPixelSize(R.dimen.sesl_projection_bg_menu_end_padding_inset)
        this.context.getResources().getDimensionPixelSize(R.dimen.sesl_projection_bg_text_menu_end_padding_inset)
        this.moreIconStartInset = this.context.getResources().getDimensionPixelSize(R.dimen.sesl_projection_bg_menu_more_icon_start_padding_inset)
        this.moreIconEndInset = this.context.getResources().getDimensionPixelSize(R.dimen.sesl_projection_bg_menu_more_icon_end_padding_inset)
        this.navUpStartPadding = this.context.getResources().getDimensionPixelSize(R.dimen.sesl_projection_bg_navup_start_padding)
        this.toolbarHeight = this.context.getResources().getDimensionPixelSize(R.dimen.sesl_projection_bg_toolbar_component_height)
        this.singleItemIconDelta = this.context.getResources().getDimensionPixelSize(R.dimen.sesl_projection_bg_single_custom_menu_icon_item_delta)
        // Stores the passed object itself, unlike the constructor, which stores a copy.
        this.configuration = newConfig
    }
}
