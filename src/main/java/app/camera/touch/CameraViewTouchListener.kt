/*
 * Routes touches from many camera views through one View.OnTouchListener, where the kind given at
 * construction picks a branch and target is cast to that branch's view type. Each branch either
 * returns its own answer or falls out to the shared return true, which consumes the event. Several
 * branches hand the event to something the target already owns: a gesture detector, a lens list
 * touch handler, or the activity's scale gesture detector. Others act on the event here: zoom lens
 * edge taps, a press scale animation, and a left swipe that dismisses a thumbnail, which keeps its
 * drag state in the target's fields between events.
 */
package app.camera.touch

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.graphics.Rect
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.animation.LinearInterpolator
import android.view.animation.PathInterpolator
import androidx.recyclerview.widget.RecyclerView
import app.camera.settings.ZoomControlType
import app.camera2.CameraUtil
import app.camera2.VoiceAssistantManager
import app.evnefen.IntelligentScanTask
import app.listeners.ActionConsumer
import com.sec.android.app.camera.Camera
import com.sec.android.app.camera.R
import com.sec.android.app.camera.layer.keyscreen.shootingmodelist.ShootingModeListView
import com.sec.android.app.camera.layer.keyscreen.zoom.ZoomView
import com.sec.android.app.camera.layer.keyscreen.zoom.lenslist.ZoomLensListView
import com.sec.android.app.camera.layer.keyscreen.zoom.widget.ZoomTextView
import com.sec.android.app.camera.shootingmode.common.britelio.BriteLioView
import com.sec.android.app.camera.shootingmode.common.evnefen.IntelligentView
import com.sec.android.app.camera.shootingmode.photo.zoommapui.ZoomMapView
import britelio.BriteLioAnimationUpdater
import britelio.BriteLioAnimatorListener
import zoom.LensItemViewHolder
import com.sec.android.app.camera.layer.keyscreen.zoom.widget.ZoomLensButton

/**
 * Shared touch listener. kind selects the branch, and target must be the exact view type that
 * branch casts to. A branch that ends without returning falls through to the final return true.
 * There are no kinds 0, 2 and 4: nothing built them, and the layer manager view, the quick
 * setting entry button and the left side button take their touches themselves (the copies here
 * read members those views do not declare). The default kind (IntelligentView's thumbnail) swipes
 * the thumbnail away; a plain tap is not handled here, since the accept it ran went through the
 * other version's presenter (app.evnefen.KeyScreenHolder), which IntelligentView never holds.
 */
class CameraViewTouchListener(
    private val target: Any,
    private val kind: Int,
) : View.OnTouchListener {
    /**
     * The result follows View.OnTouchListener: true consumes the event, and false lets the view's
     * own onTouchEvent run.
     */
    override fun onTouch(
        view: View,
        event: MotionEvent,
    ): Boolean {
        when (kind) {
            3 -> {
                val view1 = target as ShootingModeListView
                // While gestures are locked, the event is logged and falls through to the final
                // return true, so it is swallowed rather than reaching the list.
                if (view1.gestureLocked) {
                    Log.w("ShootingModeListView", "onTouchListener return, isGestureLocked")
                } else {
                    // Otherwise the gesture detector's own answer decides whether the event is
                    // consumed.
                    return view1.gestureDetector.onTouchEvent(event)
                }
            }

            5 -> {
                val view1 = target as ZoomView
                val presenter = view1.presenter
                // Zoom touch work runs only when no presenter is attached or the presenter agrees
                // to take touches; if it refuses, the branch returns false.
                if (presenter == null || presenter.onTouchEventRequested()) {
                    if (view1.supportUiSet.contains(ZoomControlType.SLIDER) &&
                        view1.binding.sliderLayout.visibility == View.VISIBLE
                    ) {
                        // The slider is tried first, and only when it declines the event does the
                        // lens edge check below run.
                        if (view1.handleSliderTransferTouch(event)) {
                            return true
                        }
                    }
                    if (view1.supportUiSet.contains(ZoomControlType.LENS) &&
                        view1.binding.lensButtonLayout.visibility != View.INVISIBLE
                    ) {
                        // The lens list's global visible rect gives a band on the touch's y axis,
                        // and orientation picks its bounds: 90 uses left to right, -90 mirrors
                        // right and left against the window width, and any other value uses top to
                        // bottom.
                        val y = event.y
                        val topList = view1.binding.lensList
                        val rect = Rect()
                        topList.getGlobalVisibleRect(rect)
                        val orientation = view1.orientation
                        // For -90 with a 1080 px wide window and a rect from 100 to 300, the band
                        // is 780 to 980, so y = 800 passes both bounds.
                        if (y >= (
                                if (orientation == 90) {
                                    rect.left
                                } else if (orientation == -90) {
                                    CameraUtil.getWindowSize(view1.context).width -
                                        rect.right
                                } else {
                                    rect.top
                                }
                            )
                        ) {
                            val y1 = event.y
                            val bottomList = view1.binding.lensList
                            val rect1 = Rect()
                            bottomList.getGlobalVisibleRect(rect1)
                            val currentOrientation = view1.orientation
                            if (y1 <= (
                                    if (currentOrientation == 90) {
                                        rect1.right
                                    } else if (currentOrientation == -90) {
                                        CameraUtil.getWindowSize(view1.context).width -
                                            rect1.left
                                    } else {
                                        rect1.bottom
                                    }
                                )
                            ) {
                                val adapter = view1.binding.lensList.adapter
                                // With a missing or empty adapter there is nothing to click, so
                                // the branch goes on to return false.
                                if (adapter != null && adapter.itemCount != 0) {
                                    // extraTouchArea widens each end of the list, so a touch just
                                    // outside it still selects the nearest lens.
                                    val extraTouchArea =
                                        view1.resources
                                            .getDimension(R.dimen.overlay_layout_zoom_group_lens_button_extra_touch_area)
                                            .toInt()
                                    val lastIndex = adapter.itemCount - 1
                                    // Left margin: the gap between the list's left edge and x must
                                    // be strictly between 0 and extraTouchArea. With left 200 and
                                    // an area of 40, x = 170 gives 30 and hits, while x = 150
                                    // gives 50 and misses.
                                    if (view1.binding.lensList.left - event.x > 0.0f &&
                                        view1.binding.lensList.left - event.x < extraTouchArea
                                    ) {
                                        val listView = view1.binding.lensList
                                        // Down and move inside the margin are consumed too, so the
                                        // gesture stays here, but only ACTION_UP clicks; child 0
                                        // must be a ZoomLensButton or the cast throws.
                                        if (event.action == MotionEvent.ACTION_UP) {
                                            (listView.getChildAt(0) as ZoomLensButton).performClick()
                                        }
                                        return true
                                    }
                                    // The right margin mirrors the left one against the list's
                                    // right edge and targets the last adapter position.
                                    if (event.x - view1.binding.lensList.right > 0.0f &&
                                        event.x - view1.binding.lensList.right < extraTouchArea
                                    ) {
                                        val listView = view1.binding.lensList
                                        // findViewByPosition gives null when the last item has no
                                        // laid-out view; the safe cast then skips the click while
                                        // the event is still consumed.
                                        if (event.action == MotionEvent.ACTION_UP) {
                                            (listView.layoutManager?.findViewByPosition(lastIndex) as? ZoomLensButton)?.performClick()
                                        }
                                        return true
                                    }
                                }
                            }
                        }
                    }
                }
                // Touches that miss every zone, or that arrive while the presenter refuses them,
                // return false so other handlers can see them.
                return false
            }

            6 -> {
                val holder = target as LensItemViewHolder
                val lensAdapter = holder.adapter
                val listener = lensAdapter.backLensListView
                // With no back lens list view there is nothing to forward to, so the item does not
                // consume the touch.
                return if (listener == null) {
                    false
                } else if (holder.bindingAdapterPosition != RecyclerView.NO_POSITION) {
                    listener.onTouch(view, event)
                } else {
                    Log.w("ZoomLensListAdapter", "onTouch : Returned because the view is not bound.")
                    false
                }
            }

            7 -> {
                val view1 = target as ZoomLensListView
                // Kind 7: the handler sees the event, and false still lets the item handle it.
                // When item touch is unavailable, the final return consumes the event. The list's
                // own onTouch hands the event to its touch handler.
                if (view1.isItemTouchAvailable) {
                    view1.onTouch(view, event)
                    return false
                }
            }

            8 -> {
                val view1 = target as ZoomTextView
                // While the voice assistant is active, the zoom text consumes every touch so the
                // view never acts on it; otherwise false leaves the touch to the view.
                return VoiceAssistantManager.isVoiceAssistantActive(view1.context)
            }

            10 -> {
                // The view's context itself must be the Camera activity, because a wrapped context
                // fails the cast below.
                val view1 = target as ZoomMapView
                // Kind 10: the result comes from the layer manager's scale gesture detector of the
                // camera activity the view lives in.
                return ((view1.context as Camera).getLayerManagerView().scaleGestureDetector)
                    .onTouchEvent(event)
            }

            11 -> {
                val view1 = target as BriteLioView
                // Only down, up and cancel drive the press feedback; moves and other actions pass
                // through untouched.
                when (event.actionMasked) {
                    MotionEvent.ACTION_DOWN -> {
                        // Each press first stops the view's animators, and any hide or update
                        // animator set still held is handed to ActionConsumer(16) before a new set
                        // replaces it.
                        view1.cancelAnimators()

                        // ofNullable with ifPresent runs the consumer only when that field is
                        // non-null, so a first touch with no earlier animation skips it.
                        java.util.Optional
                            .ofNullable(view1.hideAnimator)
                            .ifPresent(
                                ActionConsumer(16),
                            )

                        java.util.Optional
                            .ofNullable(view1.updateAnimator)
                            .ifPresent(
                                ActionConsumer(16),
                            )

                        // A press animates a value from 1 to 0.9 linearly over the scale-down
                        // duration from resources, fed to BriteLioAnimationUpdater with 2.
                        val animator = ValueAnimator.ofFloat(1F, 0.9F)
                        animator.setDuration(
                            view1.context.resources
                                .getInteger(
                                    R.integer.animation_duration_scene_detect_background_scale_down,
                                ).toLong(),
                        )
                        animator.interpolator = LinearInterpolator()
                        animator.addUpdateListener(
                            BriteLioAnimationUpdater(
                                view1,
                                2,
                            ),
                        )

                        val set = AnimatorSet()
                        // The set is stored in updateAnimator before it starts, so the next touch
                        // can reach it through the two field checks above.
                        view1.updateAnimator = set
                        set.addListener(
                            BriteLioAnimatorListener(
                                view1,
                                2,
                            ),
                        )
                        set.play(animator)
                        set.start()
                    }

                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                        view1.cancelAnimators()

                        java.util.Optional
                            .ofNullable(view1.hideAnimator)
                            .ifPresent(
                                ActionConsumer(16),
                            )

                        java.util.Optional
                            .ofNullable(view1.updateAnimator)
                            .ifPresent(
                                ActionConsumer(16),
                            )

                        // Release or cancel runs the reverse, from 0.9 back to 1, with a
                        // cubic-bezier PathInterpolator whose second control point (0, 1) makes it
                        // decelerate into the end value.
                        val animator = ValueAnimator.ofFloat(0.9F, 1F)
                        animator.setDuration(
                            view1.context.resources
                                .getInteger(
                                    R.integer.animation_duration_scene_detect_background_scale_up,
                                ).toLong(),
                        )
                        animator.interpolator =
                            PathInterpolator(0.22f, 0.25f, 0f, 1f)
                        animator.addUpdateListener(
                            BriteLioAnimationUpdater(
                                view1,
                                3,
                            ),
                        )

                        val set = AnimatorSet()
                        // This set goes into hideAnimator, so the next press cancels it and hands
                        // it on just like the press animation.
                        view1.hideAnimator = set
                        set.addListener(
                            BriteLioAnimatorListener(
                                view1,
                                3,
                            ),
                        )
                        set.play(animator)
                        set.start()
                    }
                }
                // false keeps this listener out of the way, so the view's own onTouchEvent still
                // runs for every action.
                return false
            }

            else -> {
                // touchPoint is a reusable array that mapTouchPoint writes into; indices 0 and 1
                // are then read as x and y in swipeView's coordinates.
                val touchPoint = (target as IntelligentView).touchPoint
                val swipeView = target.binding.thumbnailContainer
                // Events are handled only from a down onward while a drag is live; a stray event
                // with no drag in progress skips to return true and is consumed.
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN || target.dragging) {
                    val scaledTouchSlop =
                        ViewConfiguration.get(target.context)
                            .scaledTouchSlop
                    // During a drag, pointer events and any action other than down, move, up and
                    // cancel return false.
                    when (event.getActionMasked()) {
                        MotionEvent.ACTION_DOWN -> {
                            target.dragging = true
                            // The down position becomes the drag origin, and pressed is cleared
                            // because it marks a confirmed horizontal swipe, not a plain touch.
                            IntelligentView.mapTouchPoint(swipeView, event, touchPoint)
                            target.offsetX = touchPoint[0]
                            target.offsetY = touchPoint[1]
                            target.pressed = false
                            // A running return or dismiss animation is cancelled so the finger
                            // takes over from the current translation.
                            swipeView.animate().cancel()
                            target.animateBackground(true)
                            // Blocking the parent from intercepting keeps later moves of this drag
                            // coming here, even if the parent would scroll.
                            swipeView.getParent().requestDisallowInterceptTouchEvent(true)
                        }

                        MotionEvent.ACTION_MOVE -> {
                            IntelligentView.mapTouchPoint(swipeView, event, touchPoint)
                            val x = touchPoint[0] - target.offsetX
                            val y = touchPoint[1] - target.offsetY
                            // The swipe latches once horizontal travel passes the touch slop and
                            // outweighs vertical travel. With slop 24, x = -30 and y = 10 latches,
                            // but x = -30 and y = 40 does not. It then stays latched until
                            // release.
                            if (!target.pressed &&
                                Math.abs(x) > scaledTouchSlop &&
                                Math.abs(x) > Math.abs(y)
                            ) {
                                target.pressed = true
                            }
                            if (target.pressed) {
                                // min(0, x) lets the thumbnail follow only leftward drags;
                                // dragging right of the origin holds it at 0.
                                swipeView.setTranslationX(Math.min(0.0f, x))
                            }
                            return true
                        }

                        MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                            // Release and cancel both end the drag, restore the background and
                            // give interception back to the parent.
                            target.dragging = false
                            target.animateBackground(false)
                            swipeView.getParent().requestDisallowInterceptTouchEvent(false)
                            if (target.pressed) {
                                // Dismissing needs a leftward translation of at least a third of
                                // the width. For 300 px that is -100, so -120 dismisses and -80
                                // springs back.
                                val dismissThreshold = -swipeView.getWidth() * 0.33333334f
                                // A cancel never dismisses, however far the drag went, and always
                                // takes the spring-back branch.
                                if (event.getActionMasked() == MotionEvent.ACTION_UP &&
                                    swipeView.getTranslationX() <= dismissThreshold
                                ) {
                                    // The slide-out runs only with a presenter attached: it moves
                                    // to -width at alpha 0 over 100 ms, then runs
                                    // IntelligentScanTask(target, 1) as its end action.
                                    if (target.presenter != null) {
                                        swipeView.animate().cancel()
                                        com.samsung.android.sdk.scs.ai.core.a_2.applyLinearInterpolator(
                                            swipeView.animate()
                                                .translationX((-swipeView.getWidth()).toFloat())
                                                .alpha(0.0f)
                                                .setDuration(100L),
                                        ).withEndAction(IntelligentScanTask(target, 1)).start()
                                    }
                                } else {
                                    // Short swipes and cancels animate back to 0 over 100 ms.
                                    swipeView.animate().translationX(0.0f).setDuration(100L)
                                        .setInterpolator(LinearInterpolator()).start()
                                }
                            }
                            // pressed is cleared once the release is settled, whether or not the
                            // thumbnail was swiped.
                            target.pressed = false
                        }

                        else -> return false
                    }
                }
                // Reaching here after down or release consumes the event; returning true on down
                // is what keeps the rest of the gesture coming to this view.
                return true
            }
        }
        // Branches that finish without returning land here and consume the event, for example a
        // locked mode list or a lens list whose item touch is unavailable.
        return true
    }
}
