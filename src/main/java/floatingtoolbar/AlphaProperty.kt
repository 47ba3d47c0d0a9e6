/*
 * Exposes a View's alpha as a named FloatProperty so animators can read and write it.
 */
package floatingtoolbar

import android.util.FloatProperty
import android.view.View

public class AlphaProperty(name: String, val mode: Int) : FloatProperty<Any?>(name) {
    @Override
    override fun get(`object`: Any?): Float {
        // Every mode value takes the same path, and a target that is not a View throws
        // ClassCastException.
        return when (mode) {
            0 -> (`object` as View).alpha
            else -> (`object` as View).alpha
        }
    }

    @Override
    override fun setValue(`object`: Any?, value: Float) {
        when (mode) {
            0 -> (`object` as View).alpha = value
            else -> (`object` as View).alpha = value
        }
    }

}
