package app.camera.action

import android.util.Log
import android.view.View
import app.action.AbstractAction
import app.action.ValueHolder
import app.animation.SwitchAnimatorListener
import app.galbefen.ConditionSupplier
import app.camera.pro.MultiTypeHolder
import app.camera2.DeviceUtils
import app.camera3.ActionId
import androidx.appcompat.app.g_2
import android.animation.ObjectAnimator
import com.samsung.android.camera.core2.callback.forwarder.ForwardFunction
import java.lang.ref.WeakReference
import java.util.Optional
import java.util.UUID

/**
 * One map serves several roles chosen by kind. Nothing fills it at construction, so the methods
 * assume their own value types (animators, weak view references, fragments) for the kind in use.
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
     * When no key list contains the id, the Optional is empty and orElseThrow raises whatever
     * ConditionSupplier(3) supplies.
     */
    fun resolveAction(actionId: ActionId, holder: MultiTypeHolder): AbstractAction =
        entries.entries.run {
            firstOrNull { (it.key as List<*>).contains(actionId) }
        }?.value.let { value ->
            Optional.ofNullable(value as ValueHolder?)
                .map(ForwardFunction(8, actionId, holder))
                .orElseThrow(ConditionSupplier(3)) as AbstractAction
        }

    fun cancelAnimations() {
        entries.values
            .forEach { entry ->
                (entry as ObjectAnimator).let {
                    // Listeners are removed before cancel so the cancel and end callbacks do not
                    // run for an animation being discarded.
                    it.removeAllListeners()
                    it.cancel()
                }
            }
        entries.clear()
    }

    fun unregisterView(view: View): WeakReference<*>? {
        // The tag holds the UUID key. Clearing both the tag and the entry keeps them in step, and
        // a view that was never registered returns null.
        return view.getTag(1029537645)?.let {
            view.setTag(1029537645, null)
            val reference = entries[it] as WeakReference<*>?
            entries.remove(it)
            reference
        }
    }

    fun getListOrDefault(key: String, default: List<Any>): List<Any> {
        val entry = getEntry(key)
        return if (entry != null && entry.operands.isNotEmpty()) entry.operands
        else default
    }

    fun getBoolean(key: String): Boolean {
        val entry = getEntry(key)
        if (entry == null || entry.operands.isEmpty()) return false
        // Only the Int values 0 and 1 count. Any other number, such as 1L or 1.0, is logged and
        // read as false.
        val number = entry.operands[0] as Number
        return when {
            number is Int && number == 0 -> false
            number is Int && number == 1 -> true
            else -> {
                Log.w("PdfBox-Android", "Expected boolean, got $number, returning default " + false)
                false
            }
        }
    }

    fun getCumulativeList(key: String): MutableList<Any>? {
        val entry = getEntry(key)
        if (entry != null && entry.operands.isNotEmpty()) {
            val list = ArrayList(entry.operands)
            // Each element becomes the running sum of the previous one and itself
            for (i in 1 until list.size) {
                // For example, [3, 4, 5] becomes [3, 7, 12]; toInt truncates fractional operands.
                list[i] = ((list[i - 1] as Number).toInt() + (list[i] as Number).toInt())
            }
            return list
        }
        return null
    }

    fun getEntry(key: String): ApvFragment? {
        return entries[key] as ApvFragment?
    }

    fun getNumberOrDefault(number: Number, key: String): Number {
        val entry = getEntry(key)
        return if (entry != null && entry.operands.isNotEmpty()) entry.getOperand(0)
        else number
    }

    fun registerView(view: View): WeakReference<View> {
        var key = view.getTag(1029537645)
        if (key != null) {
            // A UUID tag whose entry is gone is kept and registered again under the same key.
            if (key is UUID) {
                val reference = entries[key] as WeakReference<View>?
                if (reference != null) return reference
            } else {
                Log.e("VUID", "key(=1029537645) of the tag on a view has corrupted by me.")
                key = UUID.randomUUID()
            }
        } else {
            key = UUID.randomUUID()
        }
        view.setTag(1029537645, key)
        // A weak reference lets the map avoid holding the view in memory.
        val weakView = WeakReference(view)
        entries[key] = weakView
        return weakView
    }

    fun animateRotation(view: View, rotation: Float, animate: Boolean) {
        (entries.remove(view) as ObjectAnimator?)?.run {
            removeAllListeners()
            cancel()
        }
        // Hidden views are set directly, since animating them would show nothing.
        if (animate && view.isShown) {
            DeviceUtils.animateRotation(view, rotation, SwitchAnimatorListener(12, this, view))
            return
        }
        view.rotation = rotation
    }

    override fun toString(): String = when (kind) {
        0 -> {
            val builder = StringBuilder()
            g_2.y(ActionRouter::class.java, builder, "[entries=")
            builder.append(entries).append("]").toString()
        }
        else -> super.toString()
    }

}
