package app.animation

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

// Animator listener shared by several views; the constructor used decides what each callback does.
class ViewAnimationListener : AnimatorListenerAdapter {

    /**
     * The constructor fixes the type, and the callbacks cast mA, mB and mC by it (the POP type,
     * built only by filtermenu/FilterMenuView, stands there).
     */
    enum class Type {
        REVEAL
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

    override fun onAnimationEnd(animation: Animator) {
        when (this.mType) {
            // A null clip makes the drawer draw unclipped again. The view shown at start is hidden
            // again here.
            Type.REVEAL -> {
                (this.mC as View).setVisibility(View.INVISIBLE)
                (this.mB as View).setClipBounds(null)
                (this.mA as View).setVisibility(View.INVISIBLE)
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
