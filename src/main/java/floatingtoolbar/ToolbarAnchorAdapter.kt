/*
 * Implements FloatingAware for a FloatingToolbarLayout by choosing anchor views and insets from
 * one of two sources. When toolbarLayout.U is true, the menu, close button and custom view come
 * from the object that FloatingToolbarLayout.o returns; otherwise they come from the toolbar. Both
 * getAnchorView and getInsets go through getMenuView and navigationButton. As a result, an empty
 * menu or a detached button gives a null anchor and an empty Rect rather than an error.
 */
package floatingtoolbar

import android.graphics.Rect
import android.view.View
import androidx.appcompat.view.menu.ActionMenuItemView
import androidx.appcompat.widget.ActionMenuView
import com.google.android.material.oneui.floatingactioncontainer.FloatingToolbarLayout

public open class ToolbarAnchorAdapter
    (
    val toolbarLayout: FloatingToolbarLayout
) : FloatingAware {
    // These pixel sizes are read from resources once, at construction, and getInsets uses them as
    // start and end offsets.
    val overflowStart = toolbarLayout.context.resources.getDimensionPixelSize(2131168766)
    val textButtonStart = toolbarLayout.context.resources.getDimensionPixelSize(2131168773)
    val defaultEnd = toolbarLayout.context.resources.getDimensionPixelSize(2131168763)
    val textButtonEnd = toolbarLayout.context.resources.getDimensionPixelSize(2131168772)
    val overflowStartCompact = toolbarLayout.context.resources.getDimensionPixelSize(2131168765)
    val overflowEnd = toolbarLayout.context.resources.getDimensionPixelSize(2131168764)
    val navStartMargin = toolbarLayout.context.resources.getDimensionPixelSize(2131168770)
    val bottomInset = toolbarLayout.context.resources.getDimensionPixelSize(2131168774)

    // Returns a menu view only when it has at least one child, so callers treat an empty menu the
    // same as a missing one.
    fun getMenuView(): ActionMenuView? {
        var menuView: ActionMenuView?
        if (toolbarLayout.U) {
            val contextView = FloatingToolbarLayout.o(toolbarLayout)
            menuView = contextView?.seslGetMenuView()
        } else {
            menuView = toolbarLayout.toolbar?.seslGetMenuView()
        }
        val nonEmptyMenu = menuView?.run { if (childCount != 0) this else null }
        return nonEmptyMenu
    }

    // In the U branch the close button must be both VISIBLE (0) and attached. In the toolbar
    // branch being attached is enough, so a nav button that is not visible still counts.
    val navigationButton: View?
        get() {
            if (toolbarLayout.U) {
                val button = FloatingToolbarLayout.o(toolbarLayout)?.seslGetCloseButton()
                val visibleButton = button?.run { if (visibility == 0 && parent != null) button else null }
                return visibleButton
            } else {
                val navButton = toolbarLayout.toolbar?.getNavButtonView()
                val attachedButton = navButton?.run { if (parent != null) navButton else null }
                return attachedButton
            }
        }

    // START_FIRST prefers the navigation button and falls back to the custom view. START_SECOND
    // gives the custom view only when a navigation button exists, so the custom view never fills
    // both slots. END_FIRST is the menu view, and every other side has no anchor.
    @Override
    override fun getAnchorView(type: FloatingSide): View? {
        val navigationButton = navigationButton
        var overflowButton: View?
        if (toolbarLayout.U) {
            overflowButton = FloatingToolbarLayout.o(toolbarLayout)?.seslGetCustomView()
        } else {
            overflowButton = toolbarLayout.toolbar?.seslGetCustomView()
        }
        val menuView = getMenuView()
        return when (type) {
            FloatingSide.START_FIRST -> navigationButton ?: overflowButton
            FloatingSide.START_SECOND -> navigationButton?.let { overflowButton ?: null }
            FloatingSide.END_FIRST -> menuView
            else -> null
        }
    }

    @Override
    override fun getInsets(type: FloatingSide): Rect {
        val rect: Rect
        // The branch is picked by ordinal: 0 uses the navigation button, 1 is always empty and 2
        // uses the menu. Any other ordinal throws.
        val i = type.ordinal
        when (i) {
            0 -> {
                val navigationButton = navigationButton
                return navigationButton
                    ?.run {
                        val start = navStartMargin
                        // Splits the leftover height evenly above and below. For example, height
                        // 56 and bottomInset 40 give 8 px on each side, and with integer division
                        // a height of 57 also gives 8.
                        val verticalInset = (height - bottomInset) / 2
                        Rect(start, verticalInset, 0, verticalInset)
                    } ?: Rect()
            }
            1 -> {
                rect = Rect()
            }
            2 -> {
                val menuView = getMenuView()
                rect = menuView?.run {
                    var menuRect: Rect? = null
                    if (childCount > 0) {
                        // An item that is not an ActionMenuItemView counts as having no visible
                        // text.
                        val firstItem = getChildAt(0) as? ActionMenuItemView
                        val lastItem = getChildAt(childCount - 1) as? ActionMenuItemView
                        val startTextVisible = firstItem?.seslIsTextButtonVisible() ?: false
                        val endTextVisible = lastItem?.seslIsTextButtonVisible() ?: false

                        val verticalInset = (height - bottomInset) / 2

                        // A lone child with the overflow button shown takes the compact start.
                        // Otherwise a text button in the first position selects textButtonStart.
                        val start = if (childCount == 1 && seslIsShowOverflowButton()) {
                            overflowStartCompact
                        } else {
                            if (startTextVisible) textButtonStart else overflowStart
                        }
                        // The overflow button decides the end offset first; the last item's text
                        // visibility is checked only when no overflow button is shown.
                        val end = if (seslIsShowOverflowButton()) overflowEnd else (if (endTextVisible) textButtonEnd else defaultEnd)

                        menuRect = Rect(start, verticalInset, end, verticalInset)
                    }
                    menuRect
                } ?: Rect()
            }
            else -> throw NoWhenBranchMatchedException()
        }
        return rect
    }
}
