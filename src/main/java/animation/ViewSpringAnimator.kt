/*
 * Animates a view's two scale axes with no-bounce springs that work in values multiplied by 1000.
 * Each spring starts with its final position at the view's current scale, and init adds an
 * AnimationEndHandler to both. animateTo, cancel, isRunning and setSpringParams each act on both
 * springs together.
 */
package animation

import android.view.View
import androidx.dynamicanimation.animation.SpringAnimation
import androidx.dynamicanimation.animation.SpringForce
import app.animation.util.AnimationEndHandler

class ViewSpringAnimator(view: View) {

    val scaleXAnimation =
        SpringAnimation(view, ScaleProperty(this, 0)).apply {
            setSpring(
                SpringForce(view.scaleX * SCALE_MULTIPLIER).apply {
                    setDampingRatio(DAMPING_RATIO)
                    setStiffness(STIFFNESS)
                }
            )
            addEndListener(EmptyEndListener())
        }
    val scaleYAnimation =
        SpringAnimation(view, ScaleProperty(this, 1)).apply {
            setSpring(
                SpringForce(view.scaleY * SCALE_MULTIPLIER).apply {
                    setDampingRatio(DAMPING_RATIO)
                    setStiffness(STIFFNESS)
                }
            )
            addEndListener(SilentEndListener())
        }

    val animations = listOf(scaleXAnimation, scaleYAnimation)
    val pendingListeners = ArrayList<() -> Unit>()

    init {
        animations.forEach { animation ->
            animation.addEndListener(AnimationEndHandler(this, 1))
        }
        ArrayList<Any>()
    }

    fun animateTo(posX: Float, posY: Float) {
        // Example: posX 1.2f becomes a final position of 1200 on the X spring.
        scaleXAnimation.animateToFinalPosition(posX * SCALE_MULTIPLIER)
        scaleYAnimation.animateToFinalPosition(posY * SCALE_MULTIPLIER)
    }

    fun cancel() {
        animations.forEach(SpringAnimation::cancel)
    }

    /**
     * True while at least one axis is still moving.
     */
    fun isRunning() = animations.any(SpringAnimation::isRunning)

    /**
     * Changes each animation's existing SpringForce in place, replacing the STIFFNESS and
     * DAMPING_RATIO set at construction.
     */
    fun setSpringParams(dampingRatio: Float, stiffness: Float) {
        animations.forEach {
            with(it.spring) {
                this.setDampingRatio(dampingRatio)
                this.setStiffness(stiffness)
            }
        }
    }

    companion object {

        private const val SCALE_MULTIPLIER = 1E3f

        private const val STIFFNESS = 1500f
        private const val DAMPING_RATIO = SpringForce.DAMPING_RATIO_NO_BOUNCY
    }
}
