/*
 * Shows the dual panorama guide: a rail with a front and a rear rectangle, a live thumbnail for
 * each, a preview image that wiggles next to a hand arrow while idle, and direction arrows during
 * capture. show2 puts the guide in the IDLE state, startCapture switches it to CAPTURING, and
 * finishCapture or hide end the capture. Most placement work happens in onLayout, which redoes it
 * when bounds change or layoutDirty is set. In CAPTURING, onLayout calls
 * alignPendingCaptureThumbnails and then replays updateGuideRectPositions with the stored
 * progress. Drift levels reach the outer layer through DriftListener. The flags capturing,
 * resetting and pendingTransition are shared across these paths and cleared together whenever
 * running transitions are ended.
 */
package com.sec.android.app.camera.shootingmode.panorama;


import app.animation.AnimatorDispatchListener;

import android.animation.Keyframe;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.transition.ChangeBounds;
import android.transition.ChangeImageTransform;
import android.transition.ChangeTransform;
import android.transition.TransitionManager;
import android.transition.TransitionSet;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.PathInterpolator;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.math.MathUtils;
import androidx.annotation.Nullable;
import androidx.appcompat.animation.a_2;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;

import app.databinding.DualPanoramaGuideBinding;



import com.airbnb.lottie.LottieAnimationView;
import com.sec.android.app.camera.R;

import app.request.TaskRunnable2;

import app.panorama.GripType;
import app.panorama.GuideState;
import app.panorama.GuideTransitionListener;
import app.panorama.PanDirection;


public class DualPanoramaGuide extends ConstraintLayout {

    /**
     * Zero, used as the reset value when show2 and startCapture clear the drift, offset and
     * progress counters.
     */
    public static final int NO_FLAG = 0;

    private static final int MSG_CHANGE_WARNING_UI = 0;
    private static final int MSG_UPDATE_DUAL_WARNING = 1;

    /**
     * The popup message queued once per entry into danger level 2 (updateGuideRectPositions)
     * shows the dual warning popup; leaving level 2 removes it and hides the popup there.
     */
    public final Handler handler = new Handler(Looper.getMainLooper(), message -> {
        if (message.what == MSG_UPDATE_DUAL_WARNING) {
            updateDualWarningPopup(true);
            return true;
        }
        // Returning false passes any other message on to the Handler's own handleMessage.
        return false;
    });

    public final DualPanoramaGuideBinding binding;

    /**
     * What the dual guide tells the layer that shows it: the drift warning turning on or off, the
     * warning popup to show or hide, and a drift too big to go on with the capture.
     */
    public interface DriftListener {
        void onDriftWarningChanged(boolean enable);

        void onWarningPopupChanged(boolean show);

        void onDriftTooBig();
    }

    /**
     * May be null; every call site checks it before notifying.
     */
    public DriftListener panoramaWarningListener;

    /**
     * show2 sets IDLE and startCapture sets CAPTURING; onLayout and setGripType only act in these
     * states, and most capture updates return early unless CAPTURING.
     */
    public GuideState captureState = GuideState.IDLE;

    public GripType gripType = GripType.LEFT_HAND;

    public PanDirection arrowDirection = PanDirection.NONE;

    /**
     * Pan offsets and the threshold that choose the direction arrow in updateGuideRectPositions; a
     * value of 0 or less counts as no offset on that side.
     */
    public int leftOffset = 0, rightOffset = 0;
    public int arrowThreshold = 0;

    /**
     * Drift level last applied to each rect's background: leftWarnLevel follows the front rect and
     * rightWarnLevel the rear rect. Backgrounds are only redrawn when a new level differs.
     */
    public int leftWarnLevel = 0, rightWarnLevel = 0;
    /**
     * maxDrift is the divisor for every rail position; while it is 0, updateGuideRectPositions
     * does not move the rects, and the thumbnail fractions fall back to the middle (0.5).
     */
    public int frontDrift = 0, maxDrift = 0;

    /**
     * Last progress and padding values received, kept even when positioning is skipped so onLayout
     * can replay them.
     */
    public int frontProgress = 0, frontPadding = 0;
    public int rearProgress = 0, rearPadding = 0;

    /**
     * Which thumbnail holds a bitmap. Unready views are skipped when laying out, and scaleToRail
     * prefers the rear size over the front. hideFrontPreview and startCapture clear both flags.
     */
    public boolean frontReady = false, rearReady = false;

    public int frontBitmapWidth = 0, frontBitmapHeight = 0;
    public int rearBitmapWidth = 0, rearBitmapHeight = 0;

    /**
     * Width-to-height ratio of each guide rect on the rail; with 0.75 and a 200 px rail the rect
     * is 150 px wide.
     */
    public float frontRatio = 0.75f;
    public float rearRatio = 0.75f;

    /**
     * True from the first update at danger level 2 until the level drops or the rects are reset,
     * so the popup message is queued only once per entry.
     */
    public boolean dangerPending = false;

    /**
     * Set to +15 or -15 from the grip's mirroring each time the idle wiggle starts.
     */
    public float rotationAngle;
    public final ValueAnimator rotationAnimator;

    /**
     * True from startCapture until both thumbnails are sized and aligned; while set,
     * updateGuideRectPositions stores values but does not move the rects.
     */
    public boolean capturing;

    /**
     * The capture layout transition last begun. With IDLE it marks the guide as returning to
     * preview; the shown paths that end transitions set it to null.
     */
    public TransitionSet pendingTransition;
    public boolean driftWarningShown = false;

    /**
     * Switches the preview frame and the warning view together, then notifies the listener;
     * callers only invoke it when the state actually changes.
     */
    private void setDriftWarning(boolean enable) {
        driftWarningShown = enable;

        binding.preview.setForeground(getContext().getDrawable(
                enable ? R.drawable.widget_panorama_guide_warning_rectangle : R.drawable.widget_panorama_guide_rectangle));
        binding.driftWarningView.setVisibility(enable ? View.VISIBLE : View.INVISIBLE);

        if (panoramaWarningListener != null) {
            panoramaWarningListener.onDriftWarningChanged(enable);
        }
    }

    public DualPanoramaGuide(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        // Inflates the layout straight into this ConstraintLayout, so the bound views are its
        // children.
        LayoutInflater inflater = LayoutInflater.from(getContext());
        binding = DataBindingUtil.inflate(inflater, R.layout.shooting_mode_dual_panorama_guide, this, true,
                DataBindingUtil.getDefaultComponent());

        final int duration = getResources().getInteger(R.integer.dual_panorama_preview_cue_rotation_duration);
        final int pauseTime = getResources().getInteger(R.integer.dual_panorama_preview_cue_hold_duration);
        final int delay = getResources().getInteger(R.integer.dual_panorama_preview_cue_rest_duration);
        final int wiggleDuration = 2 * duration + pauseTime;
        final int totalTime = wiggleDuration + delay;
        // The value rises 0 to 1, holds, falls back to 0 and rests. For example, with rotation
        // 300, hold 500 and rest 1000 ms, wiggle is 1100 and the total 2100 ms. The keyframes then
        // fall at fractions 0, 0.143, 0.381, 0.524 and 1.
        rotationAnimator = ValueAnimator.ofPropertyValuesHolder(
                PropertyValuesHolder.ofKeyframe("turnedRatio",
                        Keyframe.ofFloat(0.0f, 0.0f),
                        Keyframe.ofFloat((float) duration / totalTime, 1.0f),
                        Keyframe.ofFloat((float) (duration + pauseTime) / totalTime, 1.0f),
                        Keyframe.ofFloat((float) wiggleDuration / totalTime, 0.0f),
                        Keyframe.ofFloat(1.0f, 0.0f)));
        rotationAnimator.setDuration(totalTime);
        rotationAnimator.setInterpolator(new LinearInterpolator());
        // Loops until stopRotation cancels it; the linear interpolator leaves all easing to the
        // keyframe timing.
        rotationAnimator.setRepeatCount(ValueAnimator.INFINITE);
        rotationAnimator.addUpdateListener(new a_2(this, 15));
        rotationAnimator.addListener(new AnimatorDispatchListener(this, 21));
    }

    /**
     * value held between 0 and max: a ratio kept within 0 to 1, a rect's top or an arrow's left
     * kept on the guide.
     */
    private static float clampToRange(float value, float max) {
        return MathUtils.clamp(value, 0f, max);
    }

    /**
     * The left edge of a view of the given width that moves along a span from start, at fraction t
     * of the room the span leaves it (t 0: at start; t 1: its right edge at start + length).
     */
    private static float positionInSpan(float start, float length, int width, float t) {
        // Example: start 100, length 300, width 100, t 0.5 gives 100 + 200 * 0.5 = 200.
        return start + (length - width) * t;
    }

    /**
     * The width a bitmap of bitmapWidth x bitmapHeight takes when scaled to the given height; 0
     * while no bitmap size is known.
     */
    private static int scaledWidth(int height, int bitmapWidth, int bitmapHeight) {
        // Example: height 200 with a 4000 x 1000 bitmap gives round(200 * 4000 / 1000) = 800.
        return bitmapHeight > 0 ? Math.round((float) height * bitmapWidth / bitmapHeight) : 0;
    }

    /**
     * The drift level of a guide rect moved off its rail by move px, from the move's share of the
     * rect's height: 0 below 30 %, 1 (warning) below 50 %, 2 (danger popup) below 100 %, 3 (the
     * capture is cancelled) from there on. The levels and thresholds are the burst panorama's drift
     * warning levels (NONE, LOW, HIGH, STOP at 30, 50 and 100 %); 0 while the rect has no height.
     */
    private static int driftLevel(float move, int height) {
        if (height <= 0) {
            return 0;
        }
        // Example: a move of -45 px on a 100 px rect is 45 %, which is level 1; the sign of the
        // move is ignored.
        final float rate = Math.abs(move) * 100f / height;
        if (rate < 30f) {
            return 0;
        } else if (rate < 50f) {
            return 1;
        } else if (rate < 100f) {
            return 2;
        }
        return 3;
    }

    /**
     * Width of one thumbnail canvas on the rail for the given height. The rear bitmap's aspect is
     * used if ready, otherwise the front's. With neither ready, the result is 0.
     */
    public final int scaleToRail(int sourceHeight) {
        if (rearReady) {
            return scaledWidth(sourceHeight, rearBitmapWidth, rearBitmapHeight);
        } else if (frontReady) {
            return scaledWidth(sourceHeight, frontBitmapWidth, frontBitmapHeight);
        } else {
            return scaledWidth(sourceHeight, 0, 0);
        }
    }

    public final void showToast(int stringId) {
        Toast.makeText(getContext(), stringId, Toast.LENGTH_LONG).show();
    }

    public final void setViewSize(View view, int width, int height) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // Skips unchanged sizes so no needless layout is requested; a real change sets layoutDirty
        // so the next onLayout repositions views even if the guide's own bounds stay the same.
        if (lp.width == width && lp.height == height) {
            return;
        }
        lp.width = width;
        lp.height = height;
        layoutDirty = true;
        view.setLayoutParams(lp);
    }

    public final void stopArrowAnimations() {
        // Resetting the direction lets the next drift update pick and replay an arrow from
        // scratch.
        arrowDirection = PanDirection.NONE;

        LottieAnimationView[] arrows = {binding.rightDirectionArrow, binding.leftDirectionArrow};
        for (LottieAnimationView arrow : arrows) {
            arrow.cancelAnimation();
            arrow.clearAnimation();
            arrow.setVisibility(View.INVISIBLE);
        }
    }

    public final void resetRectangles() {
        // Drops a queued danger popup before clearing levels, so the popup cannot show after the
        // reset.
        handler.removeMessages(MSG_UPDATE_DUAL_WARNING);

        leftWarnLevel = 0;
        rightWarnLevel = 0;
        binding.frontRect.setBackgroundResource(R.drawable.widget_dual_panorama_guide_rectangle);
        binding.rearRect.setBackgroundResource(R.drawable.widget_dual_panorama_guide_rectangle);
        // Only notifies the listener when a warning was actually shown, and likewise hides the
        // popup only if one was pending.
        if (driftWarningShown) {
            setDriftWarning(false);
        }

        if (dangerPending) {
            dangerPending = false;
            updateDualWarningPopup(false);
        }

    }

    /**
     * Tells the listener to show or hide the danger popup; it has no effect when no listener is
     * set.
     */
    public final void updateDualWarningPopup(boolean show) {
        if (panoramaWarningListener != null) {
            panoramaWarningListener.onWarningPopupChanged(show);
        }
    }

    /**
     * Places the rear and front thumbnails. While capturing is true, each ready thumbnail is drawn
     * at full canvas size and shifted so that its current slice lines up with its guide rect. Once
     * both are ready, have their laid-out size and maxDrift is known, a transition begins and the
     * code falls through. It then lays the two canvases side by side on the rail: rear on the
     * left, front on the right.
     */
    public final void alignPendingCaptureThumbnails() {
        // Does nothing while resetting is set.
        if (resetting) {
            return;
        }

        final View container = binding.rail;
        final ImageView rear = binding.rearThumbnail;
        final ImageView front = binding.frontThumbnail;
        // The rail must have been measured; onLayout calls again once it has.
        if (container.getWidth() <= 0 || container.getHeight() <= 0) {
            return;
        }

        final ImageView[] views = {rear, front};
        final boolean[] ready = {rearReady, frontReady};
        final int canvasHeight = getResources().getDimensionPixelSize(R.dimen.dual_panorama_guide_height);
        final int canvasWidth = scaleToRail(canvasHeight);

        // The alignment branch returns early until both thumbnails are ready and measured, so it
        // may run over several layout passes.
        if (capturing) {
            boolean bothAligned = true;
            for (int i = 0; i < views.length; i++) {
                if (!ready[i]) {
                    continue;
                }

                final boolean isRear = i == 0;
                final ImageView target = views[i];
                final View rect = isRear ? binding.rearRect : binding.frontRect;
                final float ratio = isRear ? rearRatio : frontRatio;
                final float t;
                if (isRear) {
                    // Fraction of the rail's free room at which the slice sits: rear follows drift
                    // minus padding, and the front is mirrored (1 minus). Both are clamped to
                    // 0..1, or 0.5 while maxDrift is 0.
                    t = maxDrift > 0 ? clampToRange((float) (frontDrift - rearPadding) / maxDrift, 1.0f) : 0.5f;
                } else {
                    t = maxDrift > 0 ? clampToRange(1.0f - (float) (frontDrift + frontPadding) / maxDrift, 1.0f) : 0.5f;
                }
                final float initialWidth = canvasHeight * ratio;
                final int bitmapHeight = isRear ? rearBitmapHeight : frontBitmapHeight;
                // Inset at the canvas edge, scaled from the bitmap height, with 256 when no height
                // is known. Example: canvas 200 and bitmap 1000 gives 800 / 1000 = 0.8 px.
                final float r = ((float) (canvasHeight * 4) / (bitmapHeight > 0 ? bitmapHeight : 256));
                final int railWidth = Math.min(canvasWidth, Math.round(initialWidth));
                // Offset of the rect's slice inside the canvas; subtracting it from the rect's x
                // below puts that slice under the rect.
                final float scrollInFrame = positionInSpan(r, canvasWidth - r, railWidth, t);
                final float targetX = rect.getX() - scrollInFrame;

                if (target.getLayoutParams().width != canvasWidth) {
                    Log.v("DualPanoramaGuide", "alignPendingCaptureThumbnails : " + (isRear ? "rear" : "front")
                            + " canvas on rail = " + canvasWidth + "x" + canvasHeight
                            + ", frameX = " + scrollInFrame + ", rectX = " + rect.getX());
                }

                setViewSize(target, canvasWidth, canvasHeight);
                target.setScaleType(ImageView.ScaleType.FIT_CENTER);
                target.setX(targetX);
                target.setY(rect.getY());
                target.setVisibility(View.VISIBLE);

                // The measured size only matches after a layout pass has applied setViewSize, so
                // the first pass after a resize reports false.
                bothAligned &= target.getWidth() == canvasWidth && target.getHeight() == canvasHeight;
            }

            // Stays in alignment mode until everything is ready; returning here leaves capturing
            // set, which keeps the rects frozen.
            if (!bothAligned || !frontReady || !rearReady || maxDrift == 0) {
                return;
            }

            // The transition is begun before the side-by-side sizes and positions below are set,
            // so those changes are animated from the aligned state.
            capturing = false;
            beginCaptureLayoutTransition(false);
        }

        final int leftWidth = canvasWidth;
        final int rightWidth = canvasWidth;
        // The rail holds two canvases; with canvasWidth 800 it becomes 1600 wide.
        setViewSize(container, leftWidth + rightWidth, canvasHeight);

        for (int i = 0; i < views.length; i++) {
            if (!ready[i]) {
                continue;
            }

            final ImageView target = views[i];
            final View side = i == 0 ? binding.rearRect : binding.frontRect;
            final boolean isRear = i == 0;
            final float ratio = isRear ? rearRatio : frontRatio;
            if (target.getLayoutParams().width != canvasWidth || target.getLayoutParams().height != canvasHeight) {
                Log.v("DualPanoramaGuide", "layoutCaptureThumbnails : "
                        + (isRear ? "rear" : "front") + " thumbnail on rail = " + canvasWidth + "x" + canvasHeight
                        + ", bitmap = " + (isRear ? rearBitmapWidth : frontBitmapWidth) + "x" + (isRear ? rearBitmapHeight : frontBitmapHeight)
                        + ", rail = " + (leftWidth + rightWidth) + "x" + canvasHeight);
            }
            setViewSize(target, canvasWidth, canvasHeight);
            // Rect width is ratio times height, capped at one canvas: ratio 0.75 and height 200
            // gives 150.
            setViewSize(side, Math.min(canvasWidth, Math.round(ratio * canvasHeight)), canvasHeight);
            target.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // Rear starts at the rail's left edge, front one canvas width to the right; both sit
            // on the rail's bottom.
            target.setX(container.getX() + (isRear ? 0 : leftWidth));
            target.setY(container.getY() + container.getHeight() - canvasHeight);
            target.setVisibility(View.VISIBLE);
        }
    }

    public final void beginCaptureLayoutTransition(boolean excludeRailThumbnails) {
        // A view that has never been laid out has no start bounds to animate from, so the change
        // is left to happen without animation.
        if (!isLaidOut()) {
            Log.v("DualPanoramaGuide", "beginCaptureLayoutTransition : Not laid out, no transition.");
            return;
        }

        Log.v("DualPanoramaGuide", "beginCaptureLayoutTransition : isRailThumbnailExcluded = " + excludeRailThumbnails
                + ", state = " + captureState);
        final TransitionSet transition = new TransitionSet()
                .addTransition(new ChangeBounds())
                .addTransition(new ChangeTransform())
                .addTransition(new ChangeImageTransform())
                .setDuration(getResources().getInteger(R.integer.animation_duration_normal))
                .setInterpolator(new AccelerateDecelerateInterpolator());

        // The preview, arrows, warning view and overlay keep their own animations or positions and
        // must not be swept into the bounds animation.
        transition.excludeTarget(binding.preview, true);
        transition.excludeTarget(binding.rightDirectionArrow, true);
        transition.excludeTarget(binding.leftDirectionArrow, true);
        transition.excludeTarget(binding.rightHandArrow, true);
        transition.excludeTarget(binding.leftHandArrow, true);

        transition.excludeTarget(binding.driftWarningView, true);

        transition.excludeTarget(binding.overlayView, true);
        // showWithTransition excludes the thumbnails because hideFrontPreview (through show2) has
        // just cleared and hidden them.
        if (excludeRailThumbnails) {
            transition.excludeTarget(binding.frontThumbnail, true);
            transition.excludeTarget(binding.rearThumbnail, true);
        }

        transition.addListener(new GuideTransitionListener(this, transition));
        // Stored before the transition begins so isReturningToPreview sees it while the guide is
        // IDLE.
        pendingTransition = transition;
        TransitionManager.beginDelayedTransition(this, transition);
    }

    public float getGuideRectXInRectWidth() {
        final View rect = binding.frontRect;
        // Front rect x in units of its own width: x 300 with width 150 gives 2.0; 0 before it has
        // a width.
        return rect.getWidth() > 0 ? rect.getX() / rect.getWidth() : 0.0f;
    }

    /**
     * Fade state for the rear thumbnail at capture end. fadeOutStarted allows one fade per
     * capture. rearFadingOut is true while the fade runs. fadeOutPendingFinish records that
     * finishCapture came in during the fade. hideFrontPreview clears all three.
     */
    public boolean fadeOutStarted;
    public boolean rearFadingOut;
    public boolean fadeOutPendingFinish;

    public final void fadeOutRearThumbnail() {
        // Runs at most once per capture and only in CAPTURING.
        if (captureState != GuideState.CAPTURING || fadeOutStarted) {
            Log.v("DualPanoramaGuide", "fadeOutRearThumbnail : Skipped. state = " + captureState
                    + ", isFadeOutStarted = " + fadeOutStarted);
            return;
        }

        Log.v("DualPanoramaGuide", "fadeOutRearThumbnail");
        fadeOutStarted = true;
        stopArrowAnimations();

        final ImageView rear = binding.rearThumbnail;
        // fadeOutStarted stays true here, but rearFadingOut stays false, so a later finishCapture
        // does not wait.
        if (rear.getVisibility() != View.VISIBLE) {
            Log.v("DualPanoramaGuide", "fadeOutRearThumbnail : The rear thumbnail is not visible, no fade-out.");
            return;
        }

        // Set before the animation starts, so a finishCapture arriving during the fade defers to
        // it.
        rearFadingOut = true;
        rear.clearAnimation();
        rear.animate()
                .alpha(0.0f)
                .setDuration(getResources().getInteger(R.integer.dual_panorama_rear_thumbnail_fade_out_duration))
                .withEndAction(new TaskRunnable2(this, 29))
                .start();
    }

    public final void finishCapture() {
        Log.v("DualPanoramaGuide", "finishCapture");
        // Outside a capture or before the first layout, the guide is reset directly with no
        // animation.
        if (captureState != GuideState.CAPTURING || !isLaidOut()) {
            Log.v("DualPanoramaGuide", "finishCapture : Show without the transition. state = " + captureState
                    + ", isLaidOut = " + isLaidOut());
            show2();
            return;
        }

        capturing = false;
        resetting = false;
        pendingTransition = null;

        // Ends any running transition first so the flags just cleared match the views' final
        // state.
        TransitionManager.endTransitions(this);
        stopArrowAnimations();
        resetRectangles();
        // The finish is postponed while the rear thumbnail fades. If startCapture arrives while
        // fadeOutPendingFinish is still set, it resets the guide with show2 first.
        if (rearFadingOut) {
            Log.v("DualPanoramaGuide", "finishCapture : Wait for the end of the rear thumbnail fade-out.");
            fadeOutPendingFinish = true;
            return;
        }

        showWithTransition();
    }

    public final void showWithTransition() {
        final ImageView dual = binding.preview;
        // show2 clears and hides the preview through hideFrontPreview, so its current drawable is
        // taken first when visible.
        final Drawable frontRect = dual.getVisibility() == VISIBLE ? dual.getDrawable() : null;

        show2();

        // Keep the last preview image while the guide returns to idle.
        if (frontRect != null) {
            dual.setImageDrawable(frontRect);
            dual.setVisibility(VISIBLE);
        }

        // show2 only requests a layout, so the new sizes and rest positions come in the next
        // layout pass, after the transition has recorded the current bounds.
        beginCaptureLayoutTransition(true);
    }

    public final void hide() {
        Log.v("DualPanoramaGuide", "hide");
        // Drops every queued message, including a pending danger popup, before tearing down.
        handler.removeCallbacksAndMessages(null);

        hideFrontPreview(false);
        hideRearPreview(false);

        stopArrowAnimations();
        resetRectangles();

        setVisibility(INVISIBLE);
    }

    public final void hideFrontPreview(boolean animate) {
        Log.v("DualPanoramaGuide", "hideFrontPreview : animation = " + animate
                + ", isFadeOutStarted = " + fadeOutStarted
                + ", rearAlpha = " + binding.rearThumbnail.getAlpha());
        // Ends transitions and resets the flags that suspend updates, so a later capture starts
        // fresh.
        capturing = false;
        resetting = false;
        pendingTransition = null;
        TransitionManager.endTransitions(this);

        fadeOutStarted = false;
        rearFadingOut = false;
        fadeOutPendingFinish = false;

        final ImageView[] views = {binding.preview, binding.frontThumbnail, binding.rearThumbnail};
        for (ImageView view : views) {
            // Property animations such as the rear fade are cancelled before each view is hidden
            // and its bitmap cleared.
            view.animate().cancel();
            view.clearAnimation();
            if (animate) {
                Animation fadeOut = new AlphaAnimation(1.0f, 0.0f);
                fadeOut.setDuration(200);
                fadeOut.setFillAfter(true);
                view.startAnimation(fadeOut);
            }
            view.setVisibility(INVISIBLE);
            view.setImageBitmap(null);
        }
        // The rear fade leaves alpha at 0; restoring it keeps the next capture's rear thumbnail
        // visible.
        binding.rearThumbnail.setAlpha(1.0f);

        // With no bitmaps, scaleToRail returns 0 until a thumbnail is ready again.
        frontReady = false;
        rearReady = false;
    }

    public final void hideRearPreview(boolean animate) {
        // Stops the idle wiggle and hides both hand arrows; rotation eases back only when animate
        // is true.
        stopRotation(animate);

        ImageView[] arrows = {binding.rightHandArrow, binding.leftHandArrow};
        for (ImageView arrow : arrows) {
            arrow.clearAnimation();
            arrow.setVisibility(INVISIBLE);
        }
    }

    public final void show2() {
        Log.v("DualPanoramaGuide", "show");
        captureState = GuideState.IDLE;

        // Zeroes every counter, so maxDrift is 0 and updateGuideRectPositions keeps the rects
        // still until new drift data arrives.
        frontDrift = maxDrift = leftOffset = rightOffset = arrowThreshold = NO_FLAG;
        frontProgress = frontPadding = rearProgress = rearPadding = NO_FLAG;
        hideFrontPreview(false);

        stopArrowAnimations();
        resetRectangles();

        final int w = getResources().getDimensionPixelSize(R.dimen.dual_panorama_guide_rect_width);
        final int h = getResources().getDimensionPixelSize(R.dimen.dual_panorama_guide_height);
        setViewSize(binding.rail, 2 * scaleToRail(h), h);
        setViewSize(binding.frontRect, w, h);
        setViewSize(binding.rearRect, w, h);

        // Thumbnails go back to rect size with center crop for the idle look; layoutDirty, set
        // below, makes onLayout place them.
        for (final ImageView thumbnailView : new ImageView[]{binding.frontThumbnail, binding.rearThumbnail}) {
            final ViewGroup.LayoutParams lp = thumbnailView.getLayoutParams();
            lp.width = w;
            lp.height = h;
            thumbnailView.setLayoutParams(lp);
            thumbnailView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }

        binding.overlayView.setVisibility(INVISIBLE);

        // Removes queued messages of this kind before the guide shows again.
        handler.removeMessages(MSG_CHANGE_WARNING_UI);
        setVisibility(VISIBLE);

        // Forces onLayout to redo the idle placement even if the guide's bounds do not change.
        layoutDirty = true;
        requestLayout();
    }

    public final void startArrowAnimation() {
        final View preview = binding.preview;
        // The pivot sits at the preview's bottom center. It is set before the checks below, so it
        // tracks the current size even when the wiggle does not start.
        preview.setPivotX(preview.getWidth() / 2.0f);
        preview.setPivotY(preview.getHeight());

        // No start while hidden, already running or with system animator scale turned off.
        if (!isShown() || rotationAnimator.isStarted() || !ValueAnimator.areAnimatorsEnabled()) {
            return;
        }

        rotationAngle = gripType.isMirrored() ? 15f : -15f;
        rotationAnimator.start();
        getArrowForGrip(gripType).playAnimation();
    }

    public final LottieAnimationView getArrowForGrip(GripType grip) {
        // Any grip other than RIGHT_HAND uses the left-hand arrow.
        return grip == GripType.RIGHT_HAND ? binding.rightHandArrow : binding.leftHandArrow;
    }

    public final void stopRotation(boolean animate) {
        // Cancels the wiggle, both hand arrow animations and any earlier ease-back before
        // resetting the rotation.
        rotationAnimator.cancel();
        binding.rightHandArrow.cancelAnimation();
        binding.leftHandArrow.cancelAnimation();

        View preview = binding.preview;
        preview.animate().cancel();

        // Snaps to 0 when no animation is wanted, rotation is already 0 or animators are disabled;
        // otherwise eases back over the normal duration.
        if (!animate || preview.getRotationY() == 0 || !ValueAnimator.areAnimatorsEnabled()) {
            preview.setRotationY(0);
            return;
        }

        preview.animate()
                .rotationY(0)
                .setDuration(getResources().getInteger(R.integer.animation_duration_normal))
                .setInterpolator(new AccelerateDecelerateInterpolator())
                .start();
    }

    public void setGripType(GripType grip) {
        Log.v("DualPanoramaGuide", "setGripType : " + grip + ", isReturningToPreview = " + isReturningToPreview());
        // The new grip is stored in every state, so it takes effect the next time the guide is
        // idle.
        GripType prevGrip = gripType;
        gripType = grip;

        // During a capture the rect layout is driven by drift, so only the stored grip changes.
        if (captureState != GuideState.IDLE) {
            return;
        }

        // Ends the return-to-preview transition so the grip move starts from final positions.
        if (isReturningToPreview()) {
            capturing = false;
            resetting = false;
            pendingTransition = null;
            TransitionManager.endTransitions(this);
        }

        // With nothing to animate, only relayout; onLayout places the rects and restarts the
        // wiggle.
        if (prevGrip == grip || !isShown() || !isLaidOut()) {
            stopRotation(false);
            layoutDirty = true;
            requestLayout();
            return;
        }

        Log.v("DualPanoramaGuide", "beginGripTypeTransition");
        // onLayout moves the rects and thumbnails through setX and setY (translation), which
        // ChangeTransform animates over the requested layout.
        final ChangeTransform transition = new ChangeTransform();
        transition.addTarget(binding.frontRect);
        transition.addTarget(binding.rearRect);
        transition.addTarget(binding.frontThumbnail);
        transition.addTarget(binding.rearThumbnail);
        transition.setDuration(getResources().getInteger(R.integer.dual_panorama_grip_type_rect_move_duration));
        transition.setInterpolator(new PathInterpolator(0.22f, 0.25f, 0f, 1f));
        TransitionManager.beginDelayedTransition(this, transition);

        final int fadeDuration = 150;
        final LottieAnimationView prevArrow = getArrowForGrip(prevGrip);
        // Cross-fades from the old hand arrow to the new one only if the old one was showing;
        // onLayout then makes the new arrow visible.
        if (prevArrow.getVisibility() == View.VISIBLE) {
            final Animation fadeOut = new AlphaAnimation(1f, 0f);
            fadeOut.setDuration(fadeDuration);
            fadeOut.setInterpolator(new LinearInterpolator());
            prevArrow.startAnimation(fadeOut);
            prevArrow.setVisibility(View.INVISIBLE);

            final LottieAnimationView newArrow = getArrowForGrip(gripType);
            final Animation fadeIn = new AlphaAnimation(0f, 1f);
            fadeIn.setDuration(fadeDuration);
            fadeIn.setInterpolator(new LinearInterpolator());
            newArrow.startAnimation(fadeIn);
        }
        // The wiggle is stopped here and restarted by onLayout through startArrowAnimation.
        stopRotation(false);
        layoutDirty = true;
        requestLayout();
    }

    public void setPanoramaWarningListener(DriftListener listener) {
        panoramaWarningListener = listener;
    }

    public final void startCapture() {
        Log.v("DualPanoramaGuide", "startCapture");
        // A capture that finished during the rear fade never reset; show2 does it now.
        if (fadeOutPendingFinish) {
            Log.v("DualPanoramaGuide", "startCapture : The previous capture is still waiting for the end of the fade-out, reset the guide.");
            show2();
        }

        // A second call while capturing is ignored, so the counters are not wiped mid-capture.
        if (captureState == GuideState.CAPTURING) {
            return;
        }
        captureState = GuideState.CAPTURING;
        // Starts thumbnail alignment mode: rects stay still until alignPendingCaptureThumbnails
        // clears this flag.
        capturing = true;

        frontDrift = maxDrift = leftOffset = rightOffset = arrowThreshold = NO_FLAG;
        frontProgress = frontPadding = rearProgress = rearPadding = NO_FLAG;
        frontReady = false;
        rearReady = false;

        // Hides the hand arrows and eases the preview's rotation back to 0.
        hideRearPreview(true);

        stopArrowAnimations();
        resetRectangles();
    }

    public final void updateGuideRectPositions(int frontProgress, int frontPadding, int rearProgress, int rearPadding) {
        if (captureState != GuideState.CAPTURING) {
            return;
        }

        // Stored before the early returns so onLayout can replay the latest values later.
        this.frontProgress = frontProgress;
        this.frontPadding = frontPadding;
        this.rearProgress = rearProgress;
        this.rearPadding = rearPadding;

        // Without maxDrift there is no scale, and while thumbnails align or a reset runs the rects
        // must not move.
        if (maxDrift == 0 || capturing || resetting) {
            return;
        }

        final View c = binding.rail;
        final View frontRect = binding.frontRect;
        final View rearRect = binding.rearRect;
        // The rail is split in half: the front rect travels the right half and the rear rect the
        // left half.
        final float r = c.getWidth() / 2f;

        // Vertical move per unit of progress is the free room in each half divided by maxDrift.
        // Example: rail 800, rect 150, maxDrift 50 gives (400 - 150) / 50 = 5 px per unit.
        final float frontMoveMax = Math.max(0f, r - frontRect.getWidth()) / maxDrift;
        final float rearMoveMax = Math.max(0f, c.getWidth() - r - rearRect.getWidth()) / maxDrift;

        // Horizontal fractions match those in alignPendingCaptureThumbnails, so each rect sits
        // over its thumbnail's slice.
        final float frontLeftRatio = maxDrift <= 0 ? 0.5f : clampToRange(1.0f - (float) (frontDrift + this.frontPadding) / maxDrift, 1.0f);
        final float rearLeftRatio = maxDrift > 0 ? clampToRange((float) (frontDrift - this.rearPadding) / maxDrift, 1.0f) : 0.5f;

        // The same edge inset as in thumbnail alignment, from the rail height and bitmap height
        // (256 when unknown).
        final float frontHoleSize = (float) (c.getHeight() * 4) / (frontBitmapHeight > 0 ? frontBitmapHeight : 256);
        final float rearHoleSize = (float) (c.getHeight() * 4) / (rearBitmapHeight > 0 ? rearBitmapHeight : 256);

        // Front rect x within the right half after the inset; the rear rect below uses the left
        // half.
        final float frontLeft = positionInSpan(c.getX() + r + frontHoleSize, r - frontHoleSize, frontRect.getWidth(), frontLeftRatio);
        final float frontTop = c.getY() + c.getHeight() - frontRect.getHeight();
        final float rearTop = c.getY() + c.getHeight() - rearRect.getHeight();

        // Example: progress 8 at 5 px per unit moves the rect 40 px up; on a 100 px rect that is
        // 40 %, which is level 1.
        final float frontRectMove = frontProgress * frontMoveMax;
        final float rearRectMove = rearProgress * rearMoveMax;

        // The y stays inside the guide whatever the progress, including negative progress that
        // would push a rect below the rail.
        final float frontY = clampToRange(frontTop - frontRectMove, getHeight() - frontRect.getHeight());
        binding.frontRect.setX(frontLeft);
        binding.frontRect.setY(frontY);

        final float rearLeft = positionInSpan(c.getX() + rearHoleSize, r - rearHoleSize, rearRect.getWidth(), rearLeftRatio);
        final float rearY = clampToRange(rearTop - rearRectMove, getHeight() - rearRect.getHeight());
        rearRect.setX(rearLeft);
        rearRect.setY(rearY);

        // Levels use the unclamped move, so a rect pinned at the edge still reports its full
        // drift.
        int leftLevel = driftLevel(frontRectMove, frontRect.getHeight());
        int rightLevel = driftLevel(rearRectMove, rearRect.getHeight());
        int maxLevel = Math.max(leftLevel, rightLevel);

        // The highest drift level cancels the capture.
        if (maxLevel == 3) {
            Log.v("DualPanoramaGuide", "updateGuideRectPositions"
                    + " : The drift is too big, request to cancel the capture."
                    + " front = " + frontProgress + ", rear = " + rearProgress);

            resetRectangles();

            if (panoramaWarningListener != null) {
                panoramaWarningListener.onDriftTooBig();
            }
            return;
        }

        // Backgrounds are only set when a level changes, not on every update.
        if (leftWarnLevel != leftLevel) {
            leftWarnLevel = leftLevel;
            binding.frontRect.setBackgroundResource(
                    leftLevel != 0 ? R.drawable.widget_dual_panorama_guide_warning_rectangle : R.drawable.widget_dual_panorama_guide_rectangle);
        }

        if (rightWarnLevel != rightLevel) {
            rightWarnLevel = rightLevel;
            binding.rearRect.setBackgroundResource(rightLevel != 0 ? R.drawable.widget_dual_panorama_guide_warning_rectangle : R.drawable.widget_dual_panorama_guide_rectangle);
        }

        // Any level of 1 or more shows the drift warning; level 0 on both rects hides it.
        boolean needWarning = Math.max(leftLevel, rightLevel) != 0;
        if (driftWarningShown != needWarning) {
            setDriftWarning(needWarning);
        }

        // Level 2 queues the popup message only on entry; falling to level 0 or 1 removes a queued
        // message and hides the popup.
        if (Math.max(leftLevel, rightLevel) == 2) {
            if (!dangerPending) {
                dangerPending = true;
                handler.sendEmptyMessage(MSG_UPDATE_DUAL_WARNING);
            }
        } else if (dangerPending) {
            handler.removeMessages(MSG_UPDATE_DUAL_WARNING);
            dangerPending = false;
            updateDualWarningPopup(false);
        }

        final View preview = binding.preview;
        final float delta = preview.getX();
        final float deltaY = preview.getY();
        final float panelWidth = preview.getWidth();
        final float panelHeight = preview.getHeight();

        final GripType currentGrip = gripType;
        PanDirection dir;
        // No offsets means no arrow. With only one offset, the arrow points one way if that offset
        // is still below the threshold and the opposite way otherwise. With both offsets, the
        // grip's mirroring decides.
        if (leftOffset <= 0 && rightOffset <= 0) {
            dir = PanDirection.NONE;
        } else if (leftOffset <= 0) {
            dir = (arrowThreshold > 0 && rightOffset < arrowThreshold) ? PanDirection.LEFT : PanDirection.LEFT_OPPOSITE;
        } else if (rightOffset <= 0) {
            dir = (arrowThreshold > 0 && leftOffset < arrowThreshold) ? PanDirection.RIGHT : PanDirection.RIGHT_OPPOSITE;
        } else {
            dir = currentGrip.isMirrored() ? PanDirection.RIGHT : PanDirection.LEFT;
        }

        if (dir == PanDirection.NONE) {
            if (arrowDirection != PanDirection.NONE) {
                stopArrowAnimations();
            }
            return;
        }

        final boolean isRight = (dir == PanDirection.RIGHT || dir == PanDirection.RIGHT_OPPOSITE);
        final LottieAnimationView active = isRight ? binding.rightDirectionArrow : binding.leftDirectionArrow;
        final LottieAnimationView stale = isRight ? binding.leftDirectionArrow : binding.rightDirectionArrow;
        final int arrowOffset = getResources().getDimensionPixelSize(R.dimen.dual_panorama_guide_preview_arrow_overlap);
        // A right-type arrow sits at the preview's left edge, overlapping it by arrowOffset; a
        // left-type arrow sits at its right edge.
        final float arrowRawX = isRight
                ? (delta + arrowOffset - active.getWidth())
                : (delta + panelWidth - arrowOffset);
        // Keeps the arrow inside the guide; the max with 0 guards an arrow wider than the guide.
        final float arrowX = clampToRange(arrowRawX, Math.max(0, getWidth() - active.getWidth()));
        final float arrowY = deltaY + (panelHeight - active.getHeight()) / 2;
        active.setX(arrowX);
        active.setY(arrowY);

        // Position is updated on every call, but the arrow is only switched when the direction
        // changes and the target arrow is not already showing; a change between RIGHT and
        // RIGHT_OPPOSITE uses the same view.
        if (arrowDirection != dir) {
            arrowDirection = dir;
            if (active.getVisibility() != View.VISIBLE) {
                active.clearAnimation();
                // Cross-fades over 150 ms when the other arrow was showing; otherwise the new
                // arrow appears directly.
                if (stale.getVisibility() == View.VISIBLE) {
                    stale.cancelAnimation();
                    final Animation fadeOut = new AlphaAnimation(1f, 0f);
                    fadeOut.setDuration(150);
                    fadeOut.setInterpolator(new LinearInterpolator());
                    stale.startAnimation(fadeOut);
                    stale.setVisibility(View.INVISIBLE);

                    final Animation fadeIn = new AlphaAnimation(0f, 1f);
                    fadeIn.setDuration(150);
                    fadeIn.setInterpolator(new LinearInterpolator());
                    active.startAnimation(fadeIn);
                }
                active.setVisibility(View.VISIBLE);
                active.playAnimation();
            }
        }
    }

    public final boolean isReturningToPreview() {
        // True while the guide is idle but a capture layout transition it began is still recorded.
        return captureState == GuideState.IDLE && pendingTransition != null;
    }

    public boolean resetting;

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // Placement is redone only when bounds changed or a caller marked the layout dirty.
        if (!layoutDirty && !changed) {
            return;
        }
        layoutDirty = false;

        // During capture, the thumbnails are aligned first so the rects can be placed against the
        // updated rail.
        if (captureState == GuideState.CAPTURING) {
            alignPendingCaptureThumbnails();
            updateGuideRectPositions(frontProgress, frontPadding, rearProgress, rearPadding);
            return;
        }

        // Any state other than IDLE and CAPTURING leaves views where they are.
        if (captureState != GuideState.IDLE) {
            return;
        }

        final View container = binding.rail;
        final View frontRect = binding.frontRect;
        final View rearRect = binding.rearRect;

        final float containerCenter = container.getWidth() / 2f;

        // Rest positions of the rectangles follow the grip's left/right weights.
        final int weightSum = gripType.getLeftDegree() + gripType.getRightDegree();
        // Both rest fractions use the grip's left share. Example: left 1, right 3 gives 0.25. With
        // rail width 400 and rect width 120, the front rest x is x + 200 + 80 * 0.25 = x + 220 and
        // the rear rest x is x + 80 * 0.75 = x + 60.
        final float rail = weightSum <= 0 ? 0.5f : (float) gripType.getLeftDegree() / weightSum;

        final float frontRestWeighted = weightSum <= 0 ? 0.5f : (float) gripType.getLeftDegree() / weightSum;
        final float restFrontLeft = container.getX() + containerCenter + Math.max(0f, containerCenter - frontRect.getWidth()) * frontRestWeighted;
        final float restRearLeft = container.getX() + Math.max(0f, containerCenter - rearRect.getWidth()) * (1f - rail);
        final float restTop = container.getY();

        frontRect.setX(restFrontLeft);
        frontRect.setY(restTop);
        rearRect.setX(restRearLeft);
        rearRect.setY(restTop);

        // Thumbnails start under their rects at the same rest positions.
        binding.frontThumbnail.setX(restFrontLeft);
        binding.frontThumbnail.setY(restTop);
        binding.rearThumbnail.setX(restRearLeft);
        binding.rearThumbnail.setY(restTop);

        final View preview = binding.preview;
        final float delta = preview.getX();
        final float deltaY = preview.getY();
        final float panelWidth = preview.getWidth();
        final float panelHeight = preview.getHeight();

        // Only the grip's hand arrow is shown, at the preview's side chosen by the grip; the other
        // is hidden.
        final LottieAnimationView arrow = getArrowForGrip(gripType);
        final ImageView inactive = (arrow == binding.rightHandArrow) ? binding.leftHandArrow : binding.rightHandArrow;
        inactive.setVisibility(View.INVISIBLE);
        final int arrowOffset = getResources().getDimensionPixelSize(R.dimen.dual_panorama_guide_preview_arrow_overlap);
        final float arrowRawX = gripType == GripType.RIGHT_HAND
                ? (delta + arrowOffset - arrow.getWidth())
                : (delta + panelWidth - arrowOffset);
        final float arrowX = clampToRange(arrowRawX, Math.max(0f, getWidth() - arrow.getWidth()));
        final float arrowY = deltaY + (panelHeight - arrow.getHeight()) / 2;
        arrow.setX(arrowX);
        arrow.setY(arrowY);
        arrow.setVisibility(View.VISIBLE);

        // Starts the wiggle once the arrow is in place; startArrowAnimation itself skips if
        // already running or not shown.
        startArrowAnimation();
    }

    @Override
    public final void onVisibilityAggregated(boolean isVisible) {
        super.onVisibilityAggregated(isVisible);
        // Any ancestor being hidden stops the wiggle at once.
        if (!isVisible) {
            stopRotation(false);
            return;
        }

        // On becoming visible, the wiggle resumes only in the idle state with the hand arrow
        // showing.
        if (captureState == GuideState.IDLE && getArrowForGrip(gripType).getVisibility() == View.VISIBLE) {
            startArrowAnimation();
        }
    }

    /**
     * Set whenever a size or state change needs onLayout to rerun placement; onLayout clears it.
     */
    public boolean layoutDirty = false;

    @Override
    public final void onDetachedFromWindow() {
        // Clears capture flags and ends transitions so nothing refers to a detached view.
        capturing = false;
        resetting = false;
        pendingTransition = null;
        TransitionManager.endTransitions(this);
        stopRotation(false);
        stopArrowAnimations();
        // Drops queued messages so no popup update reaches the listener after detaching.
        handler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }
}
