/*
 * Moves a float from one value to another, either at once or through an AnimatorStarter that may
 * be posted to the main-looper handler. Each animate call first cancels any posted starter and any
 * running animator, so only the latest request stays active.
 */
package animation

import android.animation.TimeInterpolator
import android.animation.ValueAnimator
import android.os.Handler
import android.os.Looper
import android.view.animation.LinearInterpolator
import functions.AlphaListener
import kotlin.math.abs

class DelayedValueAnimator(
    val delay: Long = DEFAULT_DELAY,
    val interpolator: TimeInterpolator = LinearInterpolator(),
    val duration: Long = 0L,
) {

    var animator: ValueAnimator? = null
    var pendingRunnable: AnimatorStarter? = null
    val handler: Handler = Handler(Looper.getMainLooper())

    fun cancel() {
        // Removing the posted starter keeps an older request from firing after a newer one.
        pendingRunnable?.let { handler.removeCallbacks(pendingRunnable!!) }
        pendingRunnable = null
        animator?.cancel()
        animator = null
    }

    fun animate(value: Float, newValue: Float, skipAnimation: Boolean, onUpdate: (Float) -> Any?, onEnd: AlphaListener) {
        cancel()
        // Example: 0.5f to 0.505f differs by 0.005, under 0.01, so onUpdate gets 0.505f and onEnd
        // runs with no animator created.
        if (skipAnimation || abs(value - newValue) < EPSILON) {
            onUpdate.invoke(newValue)
            onEnd.invoke()
            return
        }

        val starter = AnimatorStarter(this, value, newValue, onUpdate, onEnd)
        if (duration > 0L) { // If duration is greater then 0 it means that animation will start later
            pendingRunnable = starter
            handler.postDelayed(starter, duration)
        } else {
            starter.run()
        }
    }

    private companion object {
        const val EPSILON = 0.01f
        const val DEFAULT_DELAY = 150L
    }
}
