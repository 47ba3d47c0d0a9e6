/*
 * A FloatProperty that reads and writes a View's alpha. Every `type` value takes the same path, so
 * `type` never changes behaviour.
 */
package app.floating

import android.util.FloatProperty
import android.view.View

class AlphaProperty(
    name: String,
    val type: Int,
) : FloatProperty<View>(name) {
    override fun get(view: View): Float = when (type) {
        0 -> view.alpha
        1 -> view.alpha
        else -> {
            view.alpha
        }
    }

    /**
     * A `type` outside 0 and 1 still sets alpha, so no value is rejected.
     */
    override fun setValue(view: View, value: Float) {
        when (type) {
            0 -> view.alpha = value
            1 -> view.alpha = value
            else -> {
                view.alpha = value
            }
        }
    }
}
