/*
 * Reacts to animator events according to kind, which also decides what target must be. For kind 3
 * the target is a ProcessingLightConfig: start and end are logged, and a repeat may pause the
 * animation and post a deferred action after repeatDelay. Kinds 0 to 2 do nothing on start, and
 * any other kind treats the target as an ObjectAnimator whose view is shown on start.
 */
package floatingtoolbar

import android.animation.Animator
import android.animation.ObjectAnimator
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import app.processing.ProcessingLightConfig
import androidx.compose.foundation.text.a_2
import com.sec.android.app.camera.util.DeferredActionRunnable

public class AnimatorCallback
    (
    val target: Any,
    val kind: Int
) : android.animation.Animator.AnimatorListener {
    @Override
    override fun onAnimationCancel(animation: Animator) {}

    @Override
    override fun onAnimationEnd(animation: Animator) {
        when (kind) {
            0 -> return
            3 -> {
                Log.i("ProcessingLightConfig", "Processing - onAnimationEnd")
            }
        }
    }

    @Override
    override fun onAnimationRepeat(animation: Animator) {
        var processDelay: Long

        if (kind == 3) {
            processDelay = (target as ProcessingLightConfig).repeatDelay
            // A repeatDelay of zero or less lets the repeat continue unpaused; for example, 500
            // pauses now and posts after 500 ms.
            if (processDelay > 0) {
                animation.pause()
                Handler(Looper.getMainLooper()).postDelayed(DeferredActionRunnable(animation, 6), processDelay)
            }
        }
    }

    @Override
    override fun onAnimationStart(animation: Animator) {
        when (kind) {
            0, 1, 2 -> {
            }
            3 -> {
                val config = target as ProcessingLightConfig

                val duration = config.durationInMillis
                val processDelay = config.repeatDelay

                Log.i("ProcessingLightConfig", a_2.newBuilderLongStrings(duration, "Processing - onAnimationStart duration:", "L repeatDelay:").append(processDelay).append("L").toString())
            }
            else -> {
                // Only kinds outside 0 to 3 reach this branch, so target must be an ObjectAnimator
                // here.
                val animatedTarget = (target as ObjectAnimator).target

                // An animated target that is not a View is skipped; the 0 below is View.VISIBLE.
                val view = animatedTarget as? View
                if (view != null) {
                    view.visibility = 0
                }
            }
        }

        return
    }
}
