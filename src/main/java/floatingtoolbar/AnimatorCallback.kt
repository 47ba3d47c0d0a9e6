package floatingtoolbar

import android.animation.Animator
import android.animation.ObjectAnimator
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import app.logging.DebugLog
import app.processing.ProcessingLightConfig
import androidx.compose.foundation.text.a_2
import com.google.android.material.oneui.floatingactioncontainer.FloatingToolbarLayout
import com.sec.android.app.camera.util.DeferredActionRunnable

/**
 * kind picks the behavior and the type target must have; a mismatched target fails with
 * ClassCastException.
 */
public class AnimatorCallback
    (
    val target: Any,
    val kind: Int
) : android.animation.Animator.AnimatorListener {
    @Override
    override fun onAnimationCancel(animation: Animator) {}

    @Override
    override fun onAnimationEnd(animation: Animator) {
        var bool = true

        when (kind) {
            0 -> return
            1 -> {
                val holder = target as FloatingToolbarHolder
                for (listener in holder.listeners) {
                    // No entries are expected here; any entry ends in an exception
                    if (listener != null) {
                        throw ClassCastException()
                    }
                    val alpha = holder.alpha
                    val state = if (alpha == 0.0f) DialerRenderParams.STATE_HIDE else if (alpha == 1.0f) DialerRenderParams.STATE_SHOW else DialerRenderParams.STATE_SHOW
                    if (state != DialerRenderParams.STATE_NONE) {
                        throw NullPointerException()
                    }
                }
            }
            2 -> {
                val floatingToolbarLayout = target as FloatingToolbarLayout
                val toolbar = floatingToolbarLayout.toolbar
                // Hover is eaten whenever the layout is not fully opaque.
                toolbar?.seslSetEatingHover(!(floatingToolbarLayout.alpha == 1.0f))

                val contextView = FloatingToolbarLayout.o(floatingToolbarLayout)
                if (contextView != null) {
                    // bool stays true only at alpha exactly 1, so touch eating is on at any other
                    // alpha.
                    if (floatingToolbarLayout.alpha != 1.0f) {
                        bool = false
                    }
                    contextView.seslSetEatingTouchOnly(!bool)
                }
            }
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
            // With a positive repeatDelay, each repeat pauses and posts a runnable for the
            // animation after that many milliseconds; zero or less repeats at once.
            if (processDelay > 0) {
                animation.pause()
                Handler(Looper.getMainLooper()).postDelayed(DeferredActionRunnable(animation, 6), processDelay)
            }
        }
    }

    @Override
    override fun onAnimationStart(animation: Animator) {
        when (kind) {
            0 -> {
                val awareVar = ClickListener.getLayout(target as ClickListener).floatingAware
                // Alpha exactly 0 at start reports hidden; any other value reports shown.
                if (target.alpha == 0.0f) awareVar.onFloatingHidden() else awareVar.onFloatingShown()
            }
            1, 2 -> {
            }
            3 -> {
                val config = target as ProcessingLightConfig

                val duration = config.durationInMillis
                val processDelay = config.repeatDelay

                DebugLog.logAppended(a_2.r(duration, "Processing - onAnimationStart duration:", "L repeatDelay:"), processDelay, "L", "ProcessingLightConfig")
            }
            else -> {
                // Other kinds expect an ObjectAnimator target; its target View, if any, is made
                // visible (0).
                val animatedTarget = (target as ObjectAnimator).target

                val view = animatedTarget as? View
                if (view != null) {
                    view.visibility = 0
                }
            }
        }

        return
    }
}
