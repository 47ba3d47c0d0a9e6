/*
 * Rect callback for a FloatingToolbar. With i 0 it updates rectsByView only for views already
 * present there and never adds new ones. Any other i only logs the view's class, tag and rect.
 */
package app.floating

import android.graphics.Rect
import android.view.View
import androidx.core.oneui.common.internal.log.debug

class FloatingRectCallback(val floatingToolbar: FloatingToolbar, val i: Int) : (View, Rect) -> Unit {
    override fun invoke(view: View, rect: Rect) {
        if (i == 0) {
            if (view in floatingToolbar.rectsByView) {
                floatingToolbar.rectsByView[view] = rect
            }
        } else {
            floatingToolbar.debug(
                "OnPreDrawListener invalidateRect " + view::class.java.simpleName + " " + view.tag + " " + rect
            )
        }
    }
}
