/*
 * Exposes an alpha value to property animations in one of two modes set by the constructor. Kind 0
 * reads and writes the animated object's View alpha. Kind 1 reads the title text view alpha of the
 * object cast to Toolbar, and writes through FloatingToolbarLayout.C.
 */
package app.floating

import android.util.FloatProperty
import android.view.View
import androidx.appcompat.widget.Toolbar
import com.google.android.material.oneui.floatingactioncontainer.FloatingToolbarLayout

class FloatingAlphaProperty : FloatProperty<Any?> {
    private val kind: Int
    private val target: FloatingToolbar

    constructor(floatingToolbarLayout: FloatingToolbarLayout) : super("titleAlphaAnimProperty") {
        this.kind = 1
        this.target = floatingToolbarLayout
    }

    constructor(floatingToolbar: FloatingToolbar) : super("FloatingLayoutAlphaAnim") {
        this.kind = 0
        this.target = floatingToolbar
    }

    override fun get(floatingToolbarLayout: Any?): Float {
        if (kind == 0) {
            return (floatingToolbarLayout as View).alpha
        }
        val titleTextView = (floatingToolbarLayout as Toolbar).titleTextView
        // A missing title view reads as alpha 0.
        return if (titleTextView == null) 0.0f else titleTextView.alpha
    }

    override fun setValue(floatingToolbarLayout: Any?, value: Float) {
        if (kind == 0) {
            val view = floatingToolbarLayout as View
            view.alpha = value
        } else {
            // Kind 1 writes to the layout stored at construction, not to the object passed in,
            // while get reads from the passed object.
            FloatingToolbarLayout.C(target as FloatingToolbarLayout, value)
        }
    }
}
