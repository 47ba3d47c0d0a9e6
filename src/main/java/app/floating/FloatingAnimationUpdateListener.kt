package app.floating

import android.view.View
import androidx.dynamicanimation.animation.DynamicAnimation
import app.pelvero.PelveRoController
import kotlin.jvm.internal.Ref

/**
 * Kind 0 needs a FloatingToolbar and an ArrayList<View>. Any other kind needs a Ref.BooleanRef and
 * a PelveRoController. Any other types throw ClassCastException.
 */
class FloatingAnimationUpdateListener(private val kind: Int, private val target: Any, private val views: Any) : DynamicAnimation.OnAnimationUpdateListener {
    override fun onAnimationUpdate(dynamicAnimation: DynamicAnimation<*>?, value: Float, velocity: Float) {
        if (kind == 0) {
            val floatingToolbar = target as FloatingToolbar
            @Suppress("UNCHECKED_CAST")
            val views = views as ArrayList<View>
            // For example, a value of 9500 gives a scale of 0.95.
            val scale = value / 10000.0f
            floatingToolbar.scale = scale
            for (view in views) {
                view.scaleX = scale
                view.scaleY = scale
            }
        } else {
            val booleanRef = target as Ref.BooleanRef
            val pelveRoController = views as PelveRoController
            // Only the first update notifies the controller.
            if (!booleanRef.element) {
                pelveRoController.onFirstAnimationUpdate()
                // The flag is set after the call, so if the call throws, the next update tries
                // again.
                booleanRef.element = true
            }
        }
    }

}
