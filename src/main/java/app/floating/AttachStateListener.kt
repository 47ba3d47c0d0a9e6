package app.floating

import android.view.View
import app.blur.ViewHolderBlur
import com.google.android.material.behavior.HideBottomViewOnScrollBehavior
import com.google.android.material.behavior.HideViewOnScrollBehavior
import filtermenu.OriginalViewController

/**
 * One listener type serves several owners: kind selects what owner is cast to, so a kind that does
 * not match the owner's class throws ClassCastException on the first callback.
 */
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
            0 -> {
            }
            3 -> {
            }
            2 -> {
            }
            1 -> {
            }
            else -> {
                (owner as ViewHolderBlur).let {
                    if (it.touchExplorationListener != null && it.accessibilityManager != null) {
                        // The listener is registered only when both it and the manager exist and
                        // the holder reports itself attached.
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
            0 -> {
                (owner as ClipBoundsTracker).let {
                    // Detaching the fill view tears down all tracking. Any other tracked view
                    // drops only its own entry and gets its clip back.
                    if (view === it.fillView) {
                        it.clear()
                    } else {
                        @Suppress("UNCHECKED_CAST")
                        val clipState = (it.trackedViews as LinkedHashMap<View, ClipState>).remove(view)
                        // Null when the view is no longer tracked, so a repeated detach changes
                        // nothing.
                        if (clipState != null) {
                            view.removeOnAttachStateChangeListener(it.attachListener as AttachStateListener)
                            ClipBoundsTracker.restoreClip(view, clipState)
                        }
                    }
                }
            }
            1 -> {
                (owner as OriginalViewController).let {
                    it.detach()
                }
            }
            2 -> {
                (owner as HideBottomViewOnScrollBehavior).let {
                    val touchExplorationStateChangeListener = it.h
                    if (touchExplorationStateChangeListener != null) {
                        val accessibilityManager = it.g
                        if (accessibilityManager != null) {
                            accessibilityManager.removeTouchExplorationStateChangeListener(touchExplorationStateChangeListener)
                            // The reference is cleared only after it has been unregistered.
                            it.h = null
                        }
                    }
                }
            }
            3 -> {
                (owner as HideViewOnScrollBehavior).let {
                    val touchExplorationStateChangeListener = it.c
                    if (touchExplorationStateChangeListener != null) {
                        val accessibilityManager = it.b_2
                        if (accessibilityManager != null) {
                            accessibilityManager.removeTouchExplorationStateChangeListener(touchExplorationStateChangeListener)
                            it.c = null
                        }
                    }
                }
            }
            else -> {
                (owner as ViewHolderBlur).let {
                    if (it.touchExplorationListener != null) {
                        // The listener reference is kept here, unlike kinds 2 and 3, so the attach
                        // branch can register it again later.
                        it.accessibilityManager?.removeTouchExplorationStateChangeListener(it.touchExplorationListener!!)
                    }
                }
            }
        }
    }
    
}
