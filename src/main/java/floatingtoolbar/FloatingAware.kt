/*
 * Supplies an anchor view per FloatingSide; insets default to an empty Rect and the show/hide
 * callbacks do nothing.
 */
package floatingtoolbar

import android.graphics.Rect
import android.view.View

interface FloatingAware {
    abstract fun getAnchorView(type: FloatingSide): View?

    open fun getInsets(type: FloatingSide): Rect {
        return Rect()
    }

    open fun onFloatingShown() {
        // no-op default
    }

    open fun onFloatingHidden() {
        // no-op default
    }
}
