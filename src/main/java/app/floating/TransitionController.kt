package app.floating

import android.graphics.Rect
import android.view.View
import androidx.core.oneui.animation.SeslFloatingCrossAnimatableView
import animation.DelayedValueAnimator
import animation.RectAnimator
import animation.ViewSpringAnimator
import app.popup.FlagDispatchTask
import androidx.core.oneui.common.internal.debug.SeslLogCategory
import androidx.core.oneui.common.internal.debug.SeslPropLog
import androidx.core.oneui.common.internal.log.LogTagHelperKt
import com.samsung.android.sdk.scs.ai.core.ScsCoreUtils
import com.sec.android.app.camera.receiver.DispatchingRunnable
import floating.BlurForeground
import floating.FloatingSlotAction

/**
 * Coordinates cross animations between two sets of views and keeps the
 * clip bounds of the affected views tracked on the host view.
 *
 * @property hostView The view whose window hosts the tracked views.
 * @property engineContentTranslations Per-view entries, removed once a view's animation ends.
 * @property contentSlot The floating toolbar this controller belongs to.
 * @property slotId The identifier of the slot managed by this controller.
 * @property contentSlotOwners Map of views to their assigned content slot IDs.
 */
class TransitionController(
    val hostView: BlurFloatingView,
    val engineContentTranslations: LinkedHashMap<View, AeAfManager>,
    val contentSlot: FloatingToolbar,
    val slotId: String,
    val contentSlotOwners: LinkedHashMap<View, String>
) {
    /** The currently active transition frame. */
    var currentFrame: TransitionFrame? = null

    /**
     * Views tracked in addition to a running frame's views. With no frame, they are tracked only
     * while shown is true.
     */
    var fallbackViews: List<View> = emptyList()

    /** The last processed frame, used for refresh comparisons. */
    var lastFrame: TransitionFrame? = null

    /** The last processed content list, used for refresh comparisons. */
    var lastContent: Any? = null

    /** The last shown state, used for refresh comparisons. */
    var lastShown = false

    /**
     * Cleared by refreshAttachedViews once no spring, attach animation, receiver or pending
     * animation remains.
     */
    var shown = false

    var hasPendingAnimation = false

    val clipBounds = Rect()

    /** Whether view tracking is enabled. */
    var enabled = false

    /** Manages clip bounds for the visible views. */
    val tracker = ClipBoundsTracker(hostView, BlurForeground(this, 3))

    var attachedReceiver: Runnable? = null

    /** Views currently selected for clip tracking. */
    var visibleViews: List<View> = emptyList()

    var suspended = false

    /** The pending first reveal (firstReveal), cleared when it runs. */
    var dragHelper: Runnable? = null

    var updatePending = false

    var pendingContent: List<View> = emptyList()

    var inTransition = false

    var hiddenViews: Set<View> = emptySet()

    var forceRefresh = false

    var cachedVisible: Boolean? = null

    var hasPendingUpdate: Boolean? = null

    var slotIndex = 0

    val activeViews = LinkedHashSet<View>()

    /** Controls spring animation for rect transitions. */
    val motionController: RectAnimator = RectAnimator(1.0f).apply {
        springGroup.setSpringParams(0.65f, 650.0f)
        rectListener = DispatchFunction(this@TransitionController, 1)
        listeners.add(BlurForeground(this@TransitionController, 4))
    }

    val attachChecker = ViewSpringAnimator(hostView)

    /** Animates the outgoing views towards 0. */
    val enterAnimator: DelayedValueAnimator

    /** Animates the incoming views towards 1. */
    val exitAnimator: DelayedValueAnimator

    init {
        val interpolator = BitrateLevel.pathInterpolator
        enterAnimator = DelayedValueAnimator(interpolator, 4)
        // The incoming views start 50 ms late and run for 100 ms, so they trail the outgoing ones.
        exitAnimator = DelayedValueAnimator(
            duration = 100L,
            interpolator = interpolator,
            delay = 50L
        )
    }

    /**
     * Companion object for static helper logic.
     */
    companion object {
        /**
         * Resolves the correct progress value for a view within a transition frame.
         *
         * @param frame The active transition frame.
         * @param views List of views to match.
         * @param defaultProgress Default progress to use if no match is found.
         * @return The progress value of the matching view or [defaultProgress].
         */
        fun resolveProgress(
            frame: TransitionFrame?,
            views: List<SeslFloatingCrossAnimatableView>,
            defaultProgress: Float
        ): Float {
            // Only the first view is matched, and a match in fromViews wins over toViews. A view
            // caught mid-way at 0.4 in the previous frame resumes from 0.4 instead of jumping
            // back.
            if (frame != null && views.isNotEmpty()) {
                val view = views.first().view
                val fromMatch = frame.fromViews.any { it.view == view }
                if (fromMatch) return frame.fromProgress
                val toMatch = frame.toViews.any { it.view == view }
                if (toMatch) return frame.toProgress
            }
            return defaultProgress
        }
    }

    /**
     * Removes tracking information for a view that should no longer be managed.
     *
     * @param view The view to be removed.
     */
    fun removeViewState(view: View) {
        engineContentTranslations.remove(view)
    }

    /**
     * Sets the current frame index and attempts to complete the transition if eligible.
     *
     * @param frameIndex Target frame index to set.
     */
    fun setFrameIndex(frameIndex: Int) {
        // Ignored while the rect spring runs or when there is no frame to finish.
        if (motionController.springGroup.isRunning() || currentFrame == null) return
        currentFrame?.apply {
            this.frameIndex = frameIndex
            finishRequested = true
            finishTransition(this)
        }
    }

    /**
     * Completes a transition when all conditions are satisfied.
     *
     * Applies final states to all views and clears the current frame reference.
     *
     * @param frame The transition frame to finalize.
     */
    fun finishTransition(frame: TransitionFrame) {
        // All four checks must pass. Only a frame that skipped its incoming animation finishes
        // here, and a replaced frame is ignored, so late callbacks cannot settle the new one.
        if (!frame.finishRequested) return
        if (!frame.finished) return
        if (!frame.skipExit) return
        if (currentFrame != frame) return

        // Outgoing views settle at 0 and incoming views at 1 before their entries are dropped.
        frame.fromViews.forEach { view ->
            view.onAfterEndAnimation(frame.startFrame, 0.0f)
            removeViewState(view.view)
        }
        frame.toViews.forEach { view ->
            view.onAfterEndAnimation(frame.startFrame, 1.0f)
            removeViewState(view.view)
        }
        currentFrame = null
        // Runs after currentFrame is cleared, so tracking falls back to fallbackViews.
        refreshAttachedViews(true)
    }

    /**
     * Enables or disables transition tracking.
     *
     * @param enabled Whether to enable transitions.
     */
    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
        if (enabled) {
            refreshAttachedViews(true)
        } else {
            // Clearing the comparison state forces the next enable to rebuild visibleViews.
            tracker.clear()
            lastFrame = null
            lastContent = null
            visibleViews = emptyList()
        }
    }

    /**
     * Starts a transition between two frames.
     *
     * @param startFrame Index of the starting frame.
     * @param endFrame Index of the ending frame.
     * @param fromViews Views at the start of the transition.
     * @param toViews Views at the end of the transition.
     * @param clearBounds Bounds handed to the new frame.
     * @param animated Whether to animate the transition.
     */
    fun startTransition(
        startFrame: Int,
        endFrame: Int,
        fromViews: List<SeslFloatingCrossAnimatableView>,
        toViews: List<SeslFloatingCrossAnimatableView>,
        clearBounds: Rect,
        animated: Boolean
    ) {
        val previousFrame = currentFrame
        // Progress is inherited from an interrupted frame. With no match, outgoing views start at
        // 1 and incoming views at 0.
        val fromProgress = resolveProgress(previousFrame, fromViews, 1.0f)
        val toProgress = resolveProgress(previousFrame, toViews, 0.0f)

        val frame = TransitionFrame(startFrame, endFrame, fromViews, toViews, clearBounds).apply {
            this.fromProgress = fromProgress
            this.toProgress = toProgress
            // Nothing to bring in, or already fully in: the exit animator is not run for this
            // frame.
            skipExit = toViews.isEmpty() || toProgress == 1.0f
        }
        currentFrame = frame

        // Stops animators that will not restart, so they cannot keep driving the replaced frame.
        if (fromViews.isEmpty()) enterAnimator.cancel()
        if (frame.skipExit) exitAnimator.cancel()

        // Views of the old frame that are absent from the new one are settled at their end values.
        // Shared views are left for the new frame to continue.
        previousFrame?.let { prev ->
            val prevStart = prev.startFrame
            val newViews = fromViews + toViews
            val uniqueViews = newViews.map { it.view }.toSet()

            prev.fromViews.filter { it.view !in uniqueViews }.forEach { view ->
                view.onAfterEndAnimation(prevStart, 0.0f)
                removeViewState(view.view)
            }
            prev.toViews.filter { it.view !in uniqueViews }.forEach { view ->
                view.onAfterEndAnimation(prevStart, 1.0f)
                removeViewState(view.view)
            }
        }

        fromViews.forEach { it.onBeforeStartAnimation(startFrame, endFrame, false, fromProgress) }
        toViews.forEach { it.onBeforeStartAnimation(startFrame, endFrame, true, toProgress) }

        refreshAttachedViews(true)

        if (fromViews.isNotEmpty()) {
            enterAnimator.animate(
                fromProgress,
                0.0f,
                animated,
                ModifierPredicate(frame, 0),
                FilterLayoutHelper(frame, this@TransitionController, 0)
            )
        }
        if (!frame.skipExit) {
            exitAnimator.animate(
                toProgress,
                1.0f,
                animated,
                ModifierPredicate(frame, 1),
                FilterLayoutHelper(frame, this@TransitionController, 1)
            )
        }
    }

    /**
     * Updates clipping and tracking of attached views.
     *
     * @param refresh Whether to recalculate clip bounds immediately.
     */
    fun refreshAttachedViews(refresh: Boolean) {
        if (!enabled) return

        if (shown && !motionController.springGroup.isRunning() && !attachChecker.isRunning() && attachedReceiver == null && !hasPendingAnimation) {
            shown = false
        }

        val currentFrame = currentFrame
        // References are compared, not contents. A new fallbackViews list, frame or shown value
        // triggers a rebuild.
        if (lastFrame === currentFrame && lastContent === fallbackViews && lastShown == shown) {
            // State unchanged
        } else {
            val controlledViews = currentFrame?.let {
                val allViews = it.fromViews + it.toViews
                allViews.map { prog -> prog.view } + fallbackViews
            } ?: if (shown) {
                fallbackViews
            } else {
                emptyList()
            }
            // Views owned by another slot are skipped. Views without an owner are kept.
            visibleViews = controlledViews.toList().filter {
                val owner = contentSlotOwners[it]
                owner == null || owner == slotId
            }

            lastFrame = currentFrame
            lastContent = fallbackViews
            lastShown = shown
        }

        val viewsToTrack = visibleViews
        val listener = tracker.attachListener
        val parent = tracker.fillView

        // With the host detached, nothing can be clipped, so all tracking is dropped.
        if (!parent.isAttachedToWindow) {
            tracker.clear()
            return
        }

        tracker.retainViews { !viewsToTrack.contains(it) }

        val trackedMap = tracker.trackedViews
        viewsToTrack.forEach { view ->
            if (view.isAttachedToWindow && view.rootView == parent.rootView) {
                if (trackedMap[view] == null) {
                    view.addOnAttachStateChangeListener(listener)
                    trackedMap[view] = ClipState().apply {
                        clipBounds = view.clipBounds
                    }
                }
            }
        }

        if (viewsToTrack.isEmpty()) {
            tracker.clear()
            return
        }

        var observer = tracker.treeObserver
        // A ViewTreeObserver can stop being alive. The pre-draw listener is then registered again
        // on the parent's current observer.
        if (observer == null || !observer.isAlive) {
            observer = parent.viewTreeObserver
            observer.addOnPreDrawListener(tracker.preDrawListener)
            tracker.treeObserver = observer
            parent.addOnAttachStateChangeListener(listener)
        }

        if (refresh) {
            tracker.updateClipBounds()
        }
    }

    /**
     * Run when the attached views are settled: the receiver is cleared before the animation starts
     * and before the setter is told the controller is ready.
     */
    fun onAttached(controlSetter: ControlSetter) {
        attachedReceiver = null
        val viewSpringAnimator: ViewSpringAnimator = attachChecker
        viewSpringAnimator.setSpringParams(1.0f, 420.0f)
        viewSpringAnimator.animateTo(1.0f, 1.0f)
        controlSetter.onControllerReady(this)
    }

    /**
     * The first reveal of this slot by controlSetter (kind 4 of the old popup.FlagDispatchTask, the
     * runnable this controller keeps in dragHelper; nothing in the tree builds it).
     */
    fun firstReveal(controlSetter: ControlSetter, imm: Boolean) {
        val controller = this
        val info: BlurForeground = controller.hostView
        val category = SeslLogCategory.FLOATING_SLOT
        // The debug message is built only when the floating-slot log category is enabled.
        if (SeslPropLog.isEnabled(category)) {
            val sb = StringBuilder("[")
            LogTagHelperKt.debug(controlSetter,
                sb.append(ScsCoreUtils.startLogMessage(category, sb, "] ", "firstReveal run id=")
                    .append(controller.slotId)
                    .append(" immediate=").append(imm)
                    .append(" alpha=").append(info.getAlpha())
                    .append(" joinedContainerScaleSpring=").append(controller.updatePending)
                    .toString())
                    .toString())
        }
        controller.dragHelper = null
        val spring: ViewSpringAnimator = controller.attachChecker
        controller.suspended = true
        // In the immediate path, alpha is set straight to 1 and the frame and content are
        // made visible without animation.
        if (imm) {
            info.setAlpha(1.0f)
            controlSetter.refreshState(controller)
            // Scale is left untouched while an update is pending, in both paths.
            if (!controller.updatePending) {
                info.setScaleX(1.0f)
                info.setScaleY(1.0f)
            }
            ControlSetter.setFrameVisible(controller, true)
            ControlSetter.setContentVisible(controller, true)
        } else {
            if (!controller.updatePending) {
                spring.setSpringParams(0.65f, 650.0f)
                spring.animateTo(1.0f, 1.0f)
            }
            // Already fully opaque: only the state is refreshed, and this branch does not
            // touch frame or content visibility.
            if (info.getAlpha() == 1.0f) {
                controlSetter.refreshState(controller)
            } else {
                ControlSetter.setFrameVisible(controller, true)
                // With an update pending, the running alpha animation is cancelled and the
                // slot jumps to full opacity. Otherwise it fades in over cfg.duration and
                // the finish is scheduled.
                if (controller.updatePending) {
                    info.cancelAnimation()
                    info.setAlpha(1.0f)
                    controlSetter.refreshState(controller)
                    ControlSetter.setContentVisible(controller, true)
                } else {
                    val cfg: BaseVisibilityConfig = controlSetter.visibilityConfig
                    info.animateAlpha(1.0f, 0L, cfg.duration, cfg.interpolator,
                        FloatingSlotAction(controlSetter, controller, 1))
                    controlSetter.scheduleFinish(controller)
                }
            }
        }
    }
}
