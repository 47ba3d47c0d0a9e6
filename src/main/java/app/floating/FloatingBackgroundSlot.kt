/*
 * Value type for a floating background slot: an id, the views it spans and an inset, which
 * defaults to an empty Rect. Equality compares all three.
 */
package app.floating

import android.graphics.Rect
import android.view.View

class FloatingBackgroundSlot(val id: String, val referenceViews: List<View>, val inset: Rect = Rect()) {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is FloatingBackgroundSlot || id != other.id || referenceViews != other.referenceViews || inset != other.inset) {
            return false
        }
        return true
    }

    /**
     * 923521 is 31 to the fourth power. Only id, referenceViews and inset feed the hash, which
     * matches the fields equals compares.
     */
    override fun hashCode(): Int {
        // The four callbacks are always null and only add their 31 multipliers.
        return (inset.hashCode() + androidx.compose.animation.b.f(id.hashCode() * 31, 31, referenceViews)) * 923521
    }

    override fun toString(): String {
        return "FloatingBackgroundSlot(id=" + id + ", referenceViews=" + referenceViews + ", inset=" + inset + ", onShow=null, onHide=null, onBackgroundVisibilityStart=null, onBackgroundVisibilityEnd=null)"
    }
}
