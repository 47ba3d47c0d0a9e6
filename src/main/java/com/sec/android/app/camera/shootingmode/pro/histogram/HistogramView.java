/*
 * Draws a small histogram box with two pages, an RGB graph and a luma graph, and lets the user
 * swipe horizontally between them. handleTouchEvent feeds a VelocityTracker. Once a move passes
 * the touch slop and is mostly horizontal, it drags pageScrollX between 0 (first page) and the box
 * width (second page). fling then picks the page from the release velocity or position and settles
 * there with a spring, while pageSpring separately scales the pages during a drag. isPageOpen
 * holds the chosen page, and getHistogram, the mode dots and resetPageState all follow it.
 */
package com.sec.android.app.camera.shootingmode.pro.histogram;

import app.analytics.SaLogUtil;
import app.animation.RunnableDispatcher;
import app.animation.SwitchTouchListener;
import app.animation.util.AnimationEndHandler;
import app.animation.util.HistogramUpdateListener;
import app.animation.util.RoundedOutlineProvider;
import app.animation.util.ViewFadeTask;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import app.camera2.DeviceUtils;
import app.databinding.HistogramBinding;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;

import androidx.dynamicanimation.animation.FloatValueHolder;
import androidx.dynamicanimation.animation.SpringAnimation;
import androidx.dynamicanimation.animation.SpringForce;

import camera.dialer.DeferredTask;

import com.samsung.android.sdk.scs.ai.core.a_2;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.shootingmode.pro.widget.Histogram;

import java.util.Optional;

import scanning.ScanRunnable;

public class HistogramView extends RelativeLayout implements HistogramContract.View, View.OnClickListener {
    /**
     * Told when the histogram's visibility animation starts and ends, with the visibility that it
     * goes to.
     */
    public interface HistogramVisibilityChangeListener {
        void onHistogramChangeAnimationStart(boolean isVisible);

        void onHistogramChangeAnimationEnd(boolean isVisible);
    }

    public static final int DEFAULT_VALUE = 0;

    public final HistogramBinding binding;

    /**
     * Scaled for screen density. A horizontal move must exceed this before a drag begins.
     */
    public final int touchSlop;

    /**
     * Release speed, in pixels per second, above which the direction of a fling decides the page
     * instead of its position.
     */
    public final int minFlingVelocity;

    /**
     * True while the first (RGB) page is the chosen one.
     */
    public volatile boolean isPageOpen = true;

    public HistogramVisibilityChangeListener visibilityListener;

    public HistogramContract.Presenter presenter;

    /**
     * Set by requestShow and show, and consumed by applyPendingShow.
     */
    public boolean pendingShow;

    public boolean isDragging;

    /**
     * Set when a drag begins and cleared by resetPageState.
     */
    public volatile boolean touchActive;

    public float touchStartX;

    public float touchStartY;

    /**
     * pageScrollX at the start of the drag, the base that finger movement is added to.
     */
    public float dragStartPageX;

    /**
     * A value of 0 shows the first page, and the box width shows the second.
     */
    public float pageScrollX;

    /**
     * Scales the pages. It rests at 1, is pointed at 0.9 during a drag and is pointed back at 1 in
     * fling.
     */
    public final SpringAnimation pageSpring;

    /**
     * The scroll settle started by fling, replaced on each fling.
     */
    public SpringAnimation pageAnimation;

    public VelocityTracker velocityTracker;

    public HistogramView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.binding = HistogramBinding.inflate(LayoutInflater.from(getContext()), this, true);
        ViewConfiguration configuration = ViewConfiguration.get(getContext());
        this.touchSlop = configuration.getScaledTouchSlop();
        this.minFlingVelocity = configuration.getScaledMinimumFlingVelocity();

        // No bounce, so the scale never overshoots 1.
        SpringForce spring = new SpringForce(1f)
                .setDampingRatio(SpringForce.DAMPING_RATIO_NO_BOUNCY)
                .setStiffness(250f);
        // The library's default smallest visible change is one pixel, far too coarse for a scale
        // between 0.9 and 1, so a finer step is set.
        this.pageSpring = new SpringAnimation(new FloatValueHolder(1f))
                .setSpring(spring)
                .setMinimumVisibleChange(0.002f);
        pageSpring.addUpdateListener(new HistogramUpdateListener(this, 0));
    }

    @Override
    public final void initialize() {
        View histogramBox = this.binding.histogramBox;
        histogramBox.setOutlineProvider(
                new RoundedOutlineProvider(
                        getResources().getDimension(R.dimen.pro_histogram_layout_bg_radius),
                        0
                )
        );
        histogramBox.setClipToOutline(true);
        histogramBox.setOnClickListener(this);
        histogramBox.setOnTouchListener(new SwitchTouchListener(this, 5));
        // The dots start out matching the chosen page.
        updateModeDots(this.isPageOpen);
    }

    @Override
    public void setPresenter(HistogramContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void clear() {

    }

    public View getHistogramLayout() {
        return this.binding.histogramLayout;
    }

    public void setHistogramVisibilityChangedListener(HistogramVisibilityChangeListener listener) {
        this.visibilityListener = listener;
    }

    public final void onOrientationChanged(int degree) {
        this.binding.histogramLayout.setRotation(degree);
    }

    public final void requestShow() {
        pendingShow = true;
        // While hidden, the request stays pending until updateTheme makes the view visible and
        // applies it.
        if (getVisibility() == VISIBLE) {
            applyPendingShow();
        }
    }

    public final boolean isHistogramOpen() {
        return isPageOpen;
    }

    /**
     * The histogram of the page in view: the RGB one on the first page, the luma one on the
     * second.
     */
    @Override
    public Histogram getHistogram() {
        return isPageOpen ? binding.rgbHistogram : binding.lumaHistogram;
    }

    /** Shows the histogram with the indicator of its pages, telling the listener. */
    @Override
    public void show() {
        // Both listener calls fire within this call, while the indicator fade started by
        // updateTheme may still be running.
        Optional.ofNullable(visibilityListener).ifPresent(l -> l.onHistogramChangeAnimationStart(true));
        pendingShow = true;
        updateTheme();
        Optional.ofNullable(visibilityListener).ifPresent(l -> l.onHistogramChangeAnimationEnd(true));
    }

    /** Stops the animations and hides the histogram, telling the listener. */
    @Override
    public void hide() {
        Optional.ofNullable(visibilityListener).ifPresent(l -> l.onHistogramChangeAnimationStart(false));
        // reset leaves isPageOpen as it is, so the next show returns to the same page.
        reset();
        Optional.ofNullable(visibilityListener).ifPresent(l -> l.onHistogramChangeAnimationEnd(false));
    }

    @Override
    public void cancelAnimator() {
        // Only stops animations; scroll, scale and alpha stay where they were.
        if (pageAnimation != null) {
            pageAnimation.cancel();
        }
        pageSpring.cancel();
        binding.fadeGuide.animate().cancel();
    }

    /** The page indicator follows the page in view. */
    @Override
    public void updateHistogramIndicator() {
        updateModeDots(isPageOpen);
    }

    public boolean isHistogramVisible() {
        return getVisibility() == VISIBLE;
    }

    public boolean isHistogramIndicatorVisible() {
        // A guide still fading counts as visible as long as its alpha is above 0.
        return binding.fadeGuide.getAlpha() > 0f;
    }

    public final void updateTheme() {
        boolean highContrast = DeviceUtils.isHighContrastEnabled(getContext());
        binding.histogramBox.setBackgroundResource(
                highContrast ? R.drawable.histogram_bg_high_contrast : R.drawable.camera_pro_mode_ic_histogram_bg
        );
        updateModeDots(isPageOpen);
        // The view is made visible before applyPendingShow, so the pending fade runs now instead
        // of waiting.
        setVisibility(VISIBLE);
        applyPendingShow();
    }

    public final void updateRgbHistogramData(int[] red, int[] green, int[] blue, int min, boolean postProcess) {
        Histogram rgbHistogram = binding.rgbHistogram;
        // Posted so the new data reaches the graph on the UI thread.
        rgbHistogram.post(new ScanRunnable(
                rgbHistogram,
                red,
                min,
                postProcess,
                green,
                blue
        ));
    }

    public final void updateHistogramData(int[] histogram, int min, boolean postProcess) {
        Histogram lumaHistogram = binding.lumaHistogram;
        lumaHistogram.post(new DeferredTask(lumaHistogram, histogram, min, postProcess, 2));
    }

    public float getHistogramBoxTop() {
        // The sum of the layout's top in this view and the box's own top. For example, 40 and 12
        // give 52, and with a box height of 120 the centre is at 112.
        return binding.histogramLayout.getTop() + binding.histogramBox.getTop();
    }

    public float getHistogramBoxCenterY() {
        return getHistogramBoxTop() + binding.histogramBox.getHeight() / 2f;
    }

    public final boolean isTouchActive() {
        return touchActive;
    }

    public static void updatePageScale(HistogramView view, float scale) {
        view.setPageScale(scale);
    }

    public static void updatePageScrollX(HistogramView view, float value) {
        view.setPageScrollX(value);
    }

    // horizontal swipe handling on the histogram box, switching between the two pages
    public static boolean handleTouchEvent(HistogramView view, View touchedView, MotionEvent event) {
        float x = event.getX();

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A new tracker is obtained for each gesture, and the old one is recycled first.
                view.touchStartX = x;
                view.touchStartY = event.getY();

                view.recycleVelocityTracker();
                view.velocityTracker = VelocityTracker.obtain();
                view.velocityTracker.addMovement(event);

                // Touching while the page is still settling catches it mid-flight and starts a
                // drag at once.
                if (view.pageAnimation != null && view.pageAnimation.isRunning()) {
                    view.beginDrag(touchedView);
                    return true;
                }
                return false;

            case MotionEvent.ACTION_MOVE:
                if (view.velocityTracker == null) {
                    return false;
                }

                view.velocityTracker.addMovement(event);

                if (!view.isDragging) {
                    float deltaX = x - view.touchStartX;
                    float deltaY = event.getY() - view.touchStartY;

                    // A move must exceed the slop and be more horizontal than vertical before a
                    // drag starts; otherwise the event is left to others.
                    if (Math.abs(deltaX) <= view.touchSlop) {
                        return false;
                    }

                    if (Math.abs(deltaX) <= Math.abs(deltaY)) {
                        return false;
                    }

                    // Resetting the start to this point makes the page move from here, with no
                    // jump by the slop distance.
                    view.touchStartX = x;

                    view.beginDrag(touchedView);
                }

                // Moving the finger left raises the scroll toward the second page. With
                // dragStartPageX 0, a 50 px move left gives 50, and a move right gives -50,
                // clamped to 0.
                float next = view.dragStartPageX - (x - view.touchStartX);
                next = Math.max(0f, Math.min(view.binding.histogramBox.getWidth(), next));
                view.setPageScrollX(next);
                return true;

            case MotionEvent.ACTION_UP:
                if (!view.isDragging) {
                    view.recycleVelocityTracker();
                    return false;
                }

                if (view.velocityTracker != null) {
                    view.velocityTracker.addMovement(event);
                }
                // Velocity is in pixels per second, the unit fling compares with minFlingVelocity.
                view.velocityTracker.computeCurrentVelocity(1000);
                view.fling(view.velocityTracker.getXVelocity());
                return true;

            case MotionEvent.ACTION_CANCEL:
                if (!view.isDragging) {
                    view.recycleVelocityTracker();
                    return false;
                }

                // A cancelled drag settles by position alone, since a zero velocity never counts
                // as a fling.
                view.fling(0f);
                return true;
        }

        // For other actions, the event is consumed only mid-drag.
        return view.isDragging;
    }

    @Override
    public final void onClick(View view) {
        SaLogUtil.sendEvent(SaLogEventId.PRO_EXPANDED_HISTOGRAM);
    }

    public final void fling(float velocityX) {
        isDragging = false;
        recycleVelocityTracker();

        float boxWidth = binding.histogramBox.getWidth();
        boolean shouldOpen;

        // With a box width of 300, a scroll of 120 and a slow release, the first page opens since
        // 120 < 150. A fast rightward fling (positive velocity) opens it whatever the position.
        if (Math.abs(velocityX) > minFlingVelocity) {
            shouldOpen = velocityX > 0;
        } else {
            shouldOpen = pageScrollX < (boxWidth / 2f);
        }

        // The swipe event is logged only when the chosen page actually changes.
        if (shouldOpen != isPageOpen) {
            isPageOpen = shouldOpen;
            SaLogUtil.sendEvent(SaLogEventId.PRO_HISTOGRAM_SWIPE);
        }

        pageSpring.animateToFinalPosition(1f);
        fadeInGuide();

        float targetScroll = shouldOpen ? 0f : boxWidth;
        // The scroll runs against the finger, so the finger's velocity is negated.
        float releaseVelocity = -velocityX;

        // drop a release velocity pointing away from the target, cap the rest
        float displacement = targetScroll - pageScrollX;
        if (releaseVelocity * displacement <= 0f) {
            releaseVelocity = 0f;
        } else {
            // The square root of the stiffness is the spring's natural frequency for unit mass,
            // and the start speed is capped at that frequency times the distance left. For
            // example, 200 px to go caps it near 15.8 × 200 ≈ 3162 px/s.
            float frequency = (float) Math.sqrt(250.0);
            float maxBoundedVelocity = frequency * Math.abs(displacement);
            releaseVelocity = (float) Math.copySign(
                    Math.min(Math.abs(releaseVelocity), maxBoundedVelocity),
                    releaseVelocity
            );
        }

        SpringForce scrollSpring = new SpringForce(targetScroll)
                .setDampingRatio(0.948f)
                .setStiffness(250f);

        // The settle starts from the current scroll, so a drag released mid-page continues from
        // where it was.
        pageAnimation = new SpringAnimation(new FloatValueHolder(pageScrollX))
                .setSpring(scrollSpring)
                .setStartVelocity(releaseVelocity);
        pageAnimation.addUpdateListener(new HistogramUpdateListener(this, 1));
        pageAnimation.addEndListener(new AnimationEndHandler(this, 0));
        pageAnimation.start();
    }

    public final void reset() {
        // Cancels the drag, animations and fade, and returns scale, guide alpha and scroll to rest
        // before hiding.
        isDragging = false;
        recycleVelocityTracker();

        if (pageAnimation != null) {
            pageAnimation.cancel();
        }

        pageSpring.cancel();

        setPageScale(1f);

        binding.fadeGuide.animate().cancel();
        binding.fadeGuide.setAlpha(0f);

        resetPageState();
        setVisibility(INVISIBLE);
    }

    /** A page settle that ran to its end leaves only the page in view shown. */
    public final void onSpringAnimationEnd() {
        resetPageState();
    }

    /** After the indicator has faded in on a show, it fades out again. */
    public final void updateDistribution() {
        new ViewFadeTask(binding.fadeGuide, 0, 100L).run();
    }

    public final void resetPageState() {
        touchActive = false;
        // scrolled to the first page when open, to the second page otherwise
        setPageScrollX(isPageOpen ? 0 : binding.histogramBox.getWidth());

        // Only the page in view stays visible; the other is hidden until the next drag.
        binding.leftPage.setVisibility(isPageOpen ? VISIBLE : INVISIBLE);
        binding.rightPage.setVisibility(isPageOpen ? INVISIBLE : VISIBLE);
    }

    public final void applyPendingShow() {
        if (!pendingShow) {
            return;
        }
        // The flag is cleared even during a drag, so a show requested then is dropped, not
        // deferred.
        pendingShow = false;
        if (isDragging) {
            return;
        }

        View guide = binding.fadeGuide;
        guide.animate().cancel();
        a_2.applyLinearInterpolator(guide.animate().alpha(1f).setStartDelay(0L).setDuration(100L))
                .withEndAction(new RunnableDispatcher(this, 14))
                .start();
    }

    private void setPageScale(float scale) {
        binding.leftPage.setScaleX(scale);
        binding.leftPage.setScaleY(scale);
        binding.rightPage.setScaleX(scale);
        binding.rightPage.setScaleY(scale);
    }

    private void setPageScrollX(float value) {
        this.pageScrollX = value;
        float boxWidth = binding.histogramBox.getWidth();
        // With a box width of 300 and a value of 100, the left page sits at -100 and the right at
        // 200. The first dot stays active since 100 < 150.
        binding.leftPage.setTranslationX(-value);
        binding.rightPage.setTranslationX(boxWidth - value);
        updateModeDots(value < boxWidth / 2f);
    }

    public final void beginDrag(View touchedView) {
        isDragging = true;
        touchActive = true;
        // Keeps parents from intercepting the rest of the gesture.
        touchedView.getParent().requestDisallowInterceptTouchEvent(true);
        // cancel the touched view's own gesture handling once dragging starts
        MotionEvent cancel = MotionEvent.obtain(0L, 0L, MotionEvent.ACTION_CANCEL, 0f, 0f, 0);
        touchedView.onTouchEvent(cancel);
        // The synthetic event was obtained here, so it is recycled here.
        cancel.recycle();

        // At rest the scroll snaps to the chosen page's position. Mid-settle, the animation is
        // stopped where it is, so the drag picks up from there.
        if (pageAnimation == null || !pageAnimation.isRunning()) {
            setPageScrollX(isPageOpen ? 0f : binding.histogramBox.getWidth());
        } else {
            pageAnimation.cancel();
        }
        dragStartPageX = pageScrollX;

        // Both pages are shown while dragging, so the incoming one slides in beside the other.
        binding.leftPage.setVisibility(VISIBLE);
        binding.rightPage.setVisibility(VISIBLE);
        pageSpring.animateToFinalPosition(0.9f);
        binding.fadeGuide.animate().cancel();
        binding.fadeGuide.animate()
                .alpha(1f)
                .setStartDelay(0L)
                .setDuration(100L)
                .setInterpolator(new LinearInterpolator())
                .start();
    }

    public final void recycleVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    public final void fadeInGuide() {
        View guide = binding.fadeGuide;
        guide.animate().cancel();
        // The fade takes only the share of 100 ms still left: alpha 0.4 gives 60 ms, and alpha 1
        // gives 0.
        float remaining = 1f - guide.getAlpha();
        long duration = (long) (100 * remaining);
        a_2.applyLinearInterpolator(guide.animate().alpha(1f).setStartDelay(0L).setDuration(duration))
                .withEndAction(new ViewFadeTask(guide, 0, duration))
                .start();
    }

    public final void updateModeDots(boolean openPage) {
        // The first dot is active for the first page, and the second dot for the other.
        binding.modeDotFirst.setBackgroundResource(
                openPage ? R.drawable.camera_pro_mode_histogram_mode_dot_active : R.drawable.camera_pro_mode_histogram_mode_dot_inactive
        );
        binding.modeDotSecond.setBackgroundResource(
                openPage ? R.drawable.camera_pro_mode_histogram_mode_dot_inactive : R.drawable.camera_pro_mode_histogram_mode_dot_active
        );
    }
}
