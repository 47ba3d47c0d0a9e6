/*
 * Keeps per-view state in one map whose values depend on use: rotation animators keyed by the
 * view, or weak view references keyed by a UUID stored in the view's tag. registerView gives a
 * view a stable UUID, so repeated calls return the same reference until unregisterView clears both
 * the tag and the entry. animateRotation cancels any earlier animator for the view before starting
 * a new one. cancelAnimations casts every value to ObjectAnimator, so it fits only the animator
 * use.
 */
package app.camera.action

import android.util.Log
import android.view.View
import app.animation.SwitchAnimatorListener
import app.camera2.DeviceUtils
import androidx.appcompat.app.g_2
import android.animation.ObjectAnimator
import java.lang.ref.WeakReference
import java.util.UUID

/**
 * One map serves several roles chosen by kind. Nothing fills it at construction, so the methods
 * assume their own value types (animators, weak view references) for the kind in use.
 */
class ActionRouter(@JvmField val kind: Int) {
    @JvmField
    val entries = HashMap<Any, Any>()

    init {
        when (kind) {
            3 -> HashMap<Any, Any>()
        }
    }

    /**
     * Any non-animator value in the map makes the cast throw ClassCastException; listeners are
     * removed before cancel so their cancel and end callbacks do not run.
     */
    fun cancelAnimations() {
        entries.values
            .forEach { entry ->
                (entry as ObjectAnimator).let {
                    it.removeAllListeners()
                    it.cancel()
                }
            }
        entries.clear()
    }

    /**
     * Returns null when the view has no tag; otherwise it clears the tag and entry and returns the
     * stored reference, which is null if the map held none.
     */
    fun unregisterView(view: View): WeakReference<*>? {
        return view.getTag(1029537645)?.let {
            view.setTag(1029537645, null)
            val reference = entries[it] as WeakReference<*>?
            entries.remove(it)
            reference
        }
    }

    fun registerView(view: View): WeakReference<View> {
        var key = view.getTag(1029537645)
        if (key != null) {
            // A UUID tag with no map entry falls through and is registered again under the same
            // key.
            if (key is UUID) {
                val reference = entries[key] as WeakReference<View>?
                if (reference != null) return reference
            } else {
                // A non-UUID tag is overwritten by a fresh UUID key.
                Log.e("VUID", "key(=1029537645) of the tag on a view has corrupted by me.")
                key = UUID.randomUUID()
            }
        } else {
            key = UUID.randomUUID()
        }
        view.setTag(1029537645, key)
        val weakView = WeakReference(view)
        entries[key] = weakView
        return weakView
    }

    fun animateRotation(view: View, rotation: Float, animate: Boolean) {
        (entries.remove(view) as ObjectAnimator?)?.run {
            removeAllListeners()
            cancel()
        }
        // When animate is false or the view is not shown, the rotation is set at once.
        if (animate && view.isShown) {
            DeviceUtils.animateRotation(view, rotation, SwitchAnimatorListener(12, this, view))
            return
        }
        view.rotation = rotation
    }

    override fun toString(): String = when (kind) {
        0 -> {
            val builder = StringBuilder()
            g_2.appendSimpleName(ActionRouter::class.java, builder, "[entries=")
            builder.append(entries).append("]").toString()
        }
        else -> super.toString()
    }

}
