package app.animation

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.view.View
import filtermenu.FilterMenuV2Presenter2

// Animator listener shared by several views; the constructor used decides what each callback does.
class ViewAnimationListener : AnimatorListenerAdapter {

    /**
     * Each constructor fixes one type, and the callbacks cast mA, mB and mC by that type, so one
     * slot holds different objects for different types.
     */
    enum class Type {
        REVEAL, POP
    }

    val mType: Type
    val mA: Any?
    val mB: Any?
    val mC: Any?

    /**
     * The argument order differs from the slot order: cacheTarget goes to mA, drawer to mB and
     * ghost to mC.
     */
    constructor(ghost: View, drawer: View, cacheTarget: View) : super() {
        mType = Type.REVEAL
        mA = cacheTarget
        mB = drawer
        mC = ghost
    }

    constructor(presenter: FilterMenuV2Presenter2, ghost: View, anim: ValueAnimator) : super() {
        mType = Type.POP
        mA = presenter
        mB = anim
        mC = ghost
    }

    override fun onAnimationCancel(animation: Animator) {
        when (this.mType) {
            Type.POP -> {
                val presenter2 = this.mA as FilterMenuV2Presenter2
                val view2 = this.mC as View
                val va2 = this.mB as ValueAnimator
                // Cleanup runs only while the presenter still maps this view to this same
                // animator, so a newer animator for the view is left alone and a second pass finds
                // nothing to do.
                if (presenter2.listeners.get(view2) === va2) {
                    va2.removeAllUpdateListeners()
                    va2.removeAllListeners()
                    presenter2.listeners.remove(view2)
                    presenter2.cache.remove(view2)
                }
            }
            else -> super.onAnimationCancel(animation)
        }
    }

    override fun onAnimationEnd(animation: Animator) {
        when (this.mType) {
            // A null clip makes the drawer draw unclipped again. The view shown at start is hidden
            // again here.
            Type.REVEAL -> {
                (this.mC as View).setVisibility(View.INVISIBLE)
                (this.mB as View).setClipBounds(null)
                (this.mA as View).setVisibility(View.INVISIBLE)
            }
            Type.POP -> {
                val presenter = this.mA as FilterMenuV2Presenter2
                val popView = this.mC as View
                val anim = this.mB as ValueAnimator
                if (presenter.listeners.get(popView) === anim) {
                    anim.removeAllUpdateListeners()
                    anim.removeAllListeners()
                    presenter.listeners.remove(popView)
                    presenter.cache.remove(popView)
                }
            }
        }
    }

    override fun onAnimationStart(animation: Animator) {
        when (this.mType) {
            Type.REVEAL -> (this.mA as View).setVisibility(View.VISIBLE)
            else -> super.onAnimationStart(animation)
        }
    }
}
