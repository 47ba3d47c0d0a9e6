/*
 * Responds to a view being attached to or detached from its window for an owner whose class
 * depends on kind. With kind 1 the owner is an OriginalViewController: attaching does nothing, and
 * detaching calls its detach. With any other kind the owner is a ViewHolderBlur. Its touch
 * exploration listener is registered with its accessibility manager on attach, but only when both
 * are set and the owner reports being attached. The listener is unregistered on detach.
 */
package app.floating

import android.view.View
import app.blur.ViewHolderBlur
import filtermenu.OriginalViewController

class AttachStateListener(
    val owner: Any,
    val kind: Int
) : View.OnAttachStateChangeListener {

    private fun scheduleUpdate(view: View) {
    }

    private fun clearUpdate(view: View) {
    }

    private fun notifyAttached(view: View) {
    }

    override fun onViewAttachedToWindow(view: View) {
        when (kind) {
            1 -> {
            }
            else -> {
                (owner as ViewHolderBlur).let {
                    if (it.touchExplorationListener != null && it.accessibilityManager != null) {
                        if (it.isAttachedToWindow()) {
                            it.accessibilityManager?.addTouchExplorationStateChangeListener(it.touchExplorationListener!!)
                        }
                    }
                }
            }
        }
    }

    override fun onViewDetachedFromWindow(view: View) {
        when (kind) {
            1 -> {
                (owner as OriginalViewController).let {
                    it.detach()
                }
            }
            else -> {
                (owner as ViewHolderBlur).let {
                    if (it.touchExplorationListener != null) {
                        it.accessibilityManager?.removeTouchExplorationStateChangeListener(it.touchExplorationListener!!)
                    }
                }
            }
        }
    }
    
}
