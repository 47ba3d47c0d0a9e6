@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.dispatch2

import android.animation.Animator
import android.animation.AnimatorSet
import android.app.KeyguardManager
import com.sec.android.app.camera.layer.keyscreen.shootingmodelist.ShootingModeListView

/**
 * Runnable that performs one of several deferred actions on [target], chosen by [kind].
 */
class DispatchTask(val target: Any, val kind: Int) : Runnable {

    /**
     * Each kind fixes the runtime type of target, and a mismatch throws ClassCastException.
     * Negative kinds and kinds above 27 fall to the last branch.
     */
    override fun run() {
        when (kind) {
            7 -> {
                val endColorAnimator = target as Animator
                endColorAnimator.resume()
                return
            }


            15 -> {
                val endColorAnim = target as AnimatorSet
                endColorAnim.start()
                return
            }


            27 -> {
                val dismissCallback = target as KeyguardManager.KeyguardDismissCallback
                dismissCallback.onDismissSucceeded()
                return
            }

            else -> {
                (target as ShootingModeListView).requestLayout()
                return
            }
        }
    }
}
