package app.animation

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.view.View
import android.view.ViewGroup
import android.view.animation.PathInterpolator
import android.widget.ImageView
import app.camera.settings.CameraCommand
import app.camera.dispatch.ModeIndexFunction
import app.camera.mapping.SwitchFunction
import app.camera.dispatch2.ValueConverter
import app.listeners.ActionConsumer
import app.camera.action.ActionRouter
import app.dispatch2.DispatchTask
import animation.DelayedValueAnimator
import filtermenu.FilterMenuV2Presenter2
import imageedit.ImageViewHolder
import functions.AlphaListener
import shutter.ShutterButtonHolder
import java.util.Optional

/**
 * Shared animator listener; [type] selects which of the handled animations this instance belongs to.
 */
class SwitchAnimatorListener(
    val type: Int,
    val target: Any?,
    val extra: Any?
) : AnimatorListenerAdapter() {

    /**
     * The flag argument is ignored and extra comes before target here; this constructor only
     * reorders its arguments for the primary constructor.
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(type: Int, extra: Any?, flag: Boolean, target: Any?) : this(type, target, extra)

    /**
     * Types without a case fall through to the adapter's default, which does nothing.
     */
    override fun onAnimationStart(animator: Animator) {
        val any = this.target
        val any2 = this.extra
        when (this.type) {
            5 -> {
                super.onAnimationStart(animator)
                val x = (any as FilterMenuV2Presenter2).views
                // 0 is View.VISIBLE; the slide layout must be visible before the task runs.
                x.slideLayout.visibility = 0
                (any2 as DispatchTask).run()
            }

            // The animator is cast to ObjectAnimator, so other Animator types fail here. It stays
            // keyed by its view until type 12's end handler removes it.
            12 -> {
                (any as ActionRouter).entries.put(
                    any2 as View?,
                    animator as ObjectAnimator
                )
            }
            else -> super.onAnimationStart(animator)
        }
    }

    override fun onAnimationEnd(animator: Animator) {
        val any = this.target
        val any2 = this.extra
        when (this.type) {
            0 -> {
                super.onAnimationEnd(animator)
                val shootingModeChooserMenuView = any as ShootingModeChooserMenuView
                val moreLinearListView = shootingModeChooserMenuView.binding.moreLinearList
                val cameraCommand = any2 as CameraCommand
                // If the adapter is null, the whole chain is skipped. The drag box below is still
                // hidden and cleared.
                Optional.ofNullable(moreLinearListView.getAdapter())
                    .map(ModeIndexFunction(2, cameraCommand))
                    .map(SwitchFunction(moreLinearListView, 22))
                    .map(ValueConverter(9))
                    .ifPresent(ActionConsumer(25))
                shootingModeChooserMenuView.moreDragBox?.let {
                    it.setVisibility(
                        View.INVISIBLE
                    )
                }
                shootingModeChooserMenuView.clearMoreDragBox()
            }

            1 -> {
                (any2 as DelayedValueAnimator).let {
                    // The field is cleared only if it still holds this animator, so a replacement
                    // assigned meanwhile is kept.
                    if (it.animator === animator) {
                        it.animator = null
                    }
                }
                (any as AlphaListener?)?.invoke()
            }

            2 -> {
                val adapter = (any as ImageViewHolder).adapter
                adapter.currentScale = adapter.minScale
                (any2 as Runnable).run()
            }

            9 -> (any2 as ViewGroup).getOverlay().remove(any as ImageView)

            12 -> {
                // This listener is detached too, so a reused animator will not repeat this
                // cleanup.
                animator.removeAllListeners()
                val map = (any as ActionRouter).entries
                // The entry is removed only if it still maps to this animator, so a newer
                // animation on the same view keeps its entry.
                if (map[any2 as View?] === animator) {
                    map.remove(any2 as View?)
                }
            }

            14 -> {
                val shutterButtonHolder = any as ShutterButtonHolder
                shutterButtonHolder.buttonView.restore()
                // After the restore, the button slides back to y = 0 over 400 ms with the supplied
                // interpolator.
                val objectAnimatorOfFloat = ObjectAnimator.ofFloat(
                    shutterButtonHolder.buttonView,
                    "y", 0f
                )
                objectAnimatorOfFloat.setDuration(400L)
                objectAnimatorOfFloat.interpolator = any2 as PathInterpolator
                objectAnimatorOfFloat.start()
                super.onAnimationEnd(animator)
            }
            else -> super.onAnimationEnd(animator)
        }
    }

    override fun onAnimationCancel(animator: Animator) {
        when (this.type) {
            // Animator.cancel() also calls onAnimationEnd afterwards, which sets the same alpha
            // again; both paths leave the guide fully opaque.
            else -> super.onAnimationCancel(animator)
        }
    }

    override fun onAnimationRepeat(animator: Animator) {
        when (this.type) {
            // Each repeat replays the extra animator through the guide's animator.
            else -> super.onAnimationRepeat(animator)
        }
    }
}
