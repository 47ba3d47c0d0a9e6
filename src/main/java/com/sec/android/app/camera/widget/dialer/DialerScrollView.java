/*
 * Hosts the dial's tick strip in a horizontal scroller and turns touch, fling, key and
 * accessibility input into moves between ticks. Each scroll change is passed to the tick view,
 * which reports index changes and tick crossings back through ScrollViewHolder to the listeners
 * stored here. updateScrollEvent sends START, MOVE and END phases to both the tick view and
 * scrollEventListener. With the magnetic effect on, flings and taps run one shared ValueAnimator
 * that lands on the nearest tick, and other scroll changes post snapRunnable 100 ms later. Touch
 * handling keeps timestamps for logging and a ring of recent samples, which is used on release to
 * drop a slow roll-off flick.
 */
package com.sec.android.app.camera.widget.dialer;

import accessibility.AccessibilityScrollListener;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.util.Range;
import android.util.Size;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.databinding.DataBindingUtil;
import androidx.room.coroutines.b;

import app.databinding.DialerTickBinding;

import app.camera.ui.ButtonAccessibilityDelegate;

import app.popup.ComposeMath;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.util.DeferredActionRunnable;
import com.sec.android.app.camera.util.VoiceAssistantManager;

import java.util.Optional;

public class DialerScrollView extends HorizontalScrollView implements AccessibilityScrollListener {
    public static final int DEFAULT_FLAG = 0;
    /**
     * The largest absolute fling velocity, applied after fling has scaled the incoming velocity by
     * 0.3.
     */
    public final int magneticMaxFlingVelocity = getResources().getInteger(R.integer.dialer_slider_max_fling_velocity);
    /**
     * Main-looper handler that every snap and tick move is posted to, so
     * removeCallbacks(snapRunnable) can cancel a pending snap before a new move is queued.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final DialerTickBinding binding;
    public LevelScrollListener scrollChangeListener = null;
    public ScrollEventListener scrollEventListener = null;
    public TickReachListener scrollReachListener = null;
    public KeyboardKeyListener keyboardEventListener = null;
    public AccessibilityScrollListener accessibilityScrollActionListener = null;
    /**
     * The last phase given to scrollEventListener; updateScrollEvent notifies only when the phase
     * changes.
     */
    public ScrollState scrollEvent = ScrollState.END;
    /**
     * True from ACTION_DOWN until ACTION_UP or ACTION_CANCEL.
     */
    public boolean touching = false;
    /**
     * Set on DOWN, MOVE and UP and by translateTo; cleared when the phase becomes END and by
     * setDialerData.
     */
    public boolean isTouchActive = false;
    /**
     * Set on every scroll change and cleared when a scroll animation ends; it selects
     * smoothScrollTo over scrollTo in translateTo, and it blocks tap-to-move on UP.
     */
    public boolean scrolling = false;
    /**
     * Set once a tablet's programmatic setValue has scrolled (AbstractDialer's completion
     * runnable); the next touch clears it.
     */
    public boolean overScrollBlocked = false;
    /**
     * The check that the snap posts after its smooth scroll; AbstractDialer.clear() drops it.
     */
    public Runnable pendingScrollRunnable;
    public boolean magneticEffectEnabled = true;
    public long touchDownTime = 0;
    public long touchUpTime = 0;
    /**
     * flingTime, lastFlingVelocityX, programmaticTime and lastProgrammaticReason are read in this
     * class only to build log messages.
     */
    public long flingTime = 0;
    public int lastFlingVelocityX = 0;
    public long programmaticTime = 0;
    public String lastProgrammaticReason = "none";
    public long lastScrollTime = 0;
    public int lastScrollDeltaX = 0;
    public int scrollEventCount = 0;
    public boolean warnedAfterRelease = false;
    public final float density = getResources().getDisplayMetrics().density;
    /**
     * lastTouchX, offsetAccumulator, lastEventTime and velocityAccumulator hold the drag-damping
     * state between MOVE events, and ACTION_DOWN resets them.
     */
    public float lastTouchX = 0f;
    public float offsetAccumulator = 0f;
    public long lastEventTime = 0;
    public float velocityAccumulator = 0f;
    /**
     * One animator shared by fling and animateScrollTo; each cancels a running one before
     * replacing it, and ACTION_DOWN cancels it so the finger takes over.
     */
    public ValueAnimator scrollAnimator;
    public final Runnable snapRunnable;
    private static final int SAMPLE_COUNT = 16;
    /**
     * The release check looks only at samples from 90 to 30 ms before UP, needs them to span at
     * least 20 ms, and flags speeds below 0.20 dp per ms.
     */
    private static final int RELEASE_WINDOW_MIN_MS = 30;
    private static final int RELEASE_WINDOW_MAX_MS = 90;
    private static final float RELEASE_VELOCITY_MAX_DP_PER_MS = 0.20f;
    private static final long RELEASE_VELOCITY_MIN_DURATION_MS = 20;
    /**
     * Ring buffer of recent touch samples: sampleWriteIndex is the next slot to write and
     * sampleCount counts the valid entries, up to 16.
     */
    public final long[] sampleTimes = new long[SAMPLE_COUNT];
    public final float[] sampleXs = new float[SAMPLE_COUNT];
    public int sampleWriteIndex = 0;
    public int sampleCount = 0;
    /**
     * Set on UP when the release looks spurious, and consumed by the next fling call.
     */
    public boolean suppressNextFling = false;



    public DialerScrollView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        this.binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.widget_dialer_scroll_view, this, true);
        // The snap runnable that scheduleSnapToNearestTick posts 100 ms after the latest scroll
        // change.
        this.snapRunnable = new DeferredActionRunnable(this, 1);

        ButtonAccessibilityDelegate accessibilityDelegate = new ButtonAccessibilityDelegate();
        accessibilityDelegate.target = this;
        ViewCompat.setAccessibilityDelegate(this, accessibilityDelegate);
        // Both tick callbacks wrap this view in ScrollViewHolder; DialerTickView casts them to
        // that type to reach this view's listeners.
        this.binding.tickView.setTickChangeListener(new ScrollViewHolder(this));
        this.binding.tickView.setTickReachListener(new ScrollViewHolder(this));
        // Children are not clipped to the padding, so ticks stay visible in the half-width padding
        // that onLayout adds.
        setClipChildren(false);
        setClipToPadding(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    /**
     * Returns -1 when the start was never recorded (0); otherwise the elapsed milliseconds, for
     * example 250 for a stamp taken 250 ms ago.
     */
    public static long elapsedSince(long startMillis) {
        return startMillis == 0 ? -1 : System.currentTimeMillis() - startMillis;
    }

    @Override
    public final void onScrollBackward() {
        Optional.ofNullable(this.accessibilityScrollActionListener).ifPresent(AccessibilityScrollListener::onScrollBackward);
    }

    /**
     * Once full, the buffer overwrites the oldest slot: after 20 samples sampleWriteIndex is 4 and
     * sampleCount stays at 16.
     */
    public final void recordTouchSample(float x, long eventTime) {
        sampleTimes[sampleWriteIndex] = eventTime;
        sampleXs[sampleWriteIndex] = x;

        sampleWriteIndex = (sampleWriteIndex + 1) % SAMPLE_COUNT;
        if (sampleCount < SAMPLE_COUNT) sampleCount++;
    }

    /**
     * Steps one value back only when getValue() - 1 lies inside getRange(); any pending snap is
     * removed so it cannot pull the strip back.
     */
    public final void scrollToPreviousTick() {
        int candidateIndex = this.binding.tickView.getValue() - 1;
        if (this.binding.tickView.getRange().contains(Integer.valueOf(candidateIndex))) {
            this.handler.removeCallbacks(this.snapRunnable);
            this.handler.post(() -> translateTo(candidateIndex, new NearestTickScrollRunnable(this, candidateIndex, 0), true));
        }
    }

    /**
     * The tick view receives every phase, even a repeat, because each call rebuilds its alpha
     * animations; the listener hears only changes.
     */
    public final void updateScrollEvent(ScrollState newState) {
        this.binding.tickView.setScrollEvent(newState);
        if (this.scrollEvent != newState) {
            this.scrollEvent = newState;
            Optional.ofNullable(this.scrollEventListener).ifPresentOrElse(new DialerEventConsumer(1, newState),
                    () -> Log.w("DialerScrollView", "handleScrollEvent, listener is null."));
        }
        if (newState == ScrollState.END) {
            this.isTouchActive = false;
        }
    }

    /**
     * The forward counterpart of scrollToPreviousTick, checked the same way against getRange().
     */
    public final void scrollToNextTick() {
        int candidateIndex = this.binding.tickView.getValue() + 1;
        if (this.binding.tickView.getRange().contains(Integer.valueOf(candidateIndex))) {
            this.handler.removeCallbacks(this.snapRunnable);
            this.handler.post(() -> translateTo(candidateIndex, new NearestTickScrollRunnable(this, candidateIndex, 1), true));
        }
    }

    /**
     * Scrolls to the tick at index, smoothly while a scroll is under way. The runnable runs first:
     * the step checks above report START when the scroll has yet to move.
     */
    public final void translateTo(int index, Runnable beforeScroll, boolean touchActive) {
        Optional.ofNullable(beforeScroll).ifPresent(Runnable::run);
        // Turns the index into a scroll offset, for example index 3 with a spacing of 40 gives
        // 120.
        int scrollX = this.binding.tickView.tickOffset(index);
        this.lastProgrammaticReason = "translateTo(int)";
        this.programmaticTime = System.currentTimeMillis();
        this.isTouchActive = touchActive;
        // A move made during a scroll is animated, while a move made at rest jumps straight to the
        // offset.
        if (this.scrolling) {
            smoothScrollTo(scrollX, 0);
        } else {
            scrollTo(scrollX, 0);
        }
    }

    /**
     * Moves to the tick at index on the next loop, in place of any pending snap.
     */
    public final void scrollToTick(int index, Runnable beforeScroll) {
        this.handler.removeCallbacks(this.snapRunnable);
        this.handler.post(() -> translateTo(index, beforeScroll, false));
    }

    /**
     * Resetting tickSpacing to -1 makes the next layoutTicks rebuild the renderers; if this view
     * is unmeasured, onLayout or the tick view's onAttachedToWindow does it later.
     */
    public final void setDialerData(DialerProperties properties, DialerParams params) {
        this.isTouchActive = false;
        DialerTickView tickView = this.binding.tickView;
        Size size = new Size(getWidth(), getHeight());
        tickView.tickModel = properties;
        tickView.tickConfig = params;
        tickView.tickSpacing = -1;
        if (size.getWidth() > 0 && size.getHeight() > 0) {
            tickView.layoutTicks(size);
        }
    }

    /**
     * Scales the velocity down and clamps it. With the magnetic effect on, it replaces the
     * platform fling with an animation that ends on a tick, unless a spurious release was flagged,
     * in which case the fling is dropped.
     */
    @Override
    public final void fling(int velocityX) {
        if (suppressNextFling) {
            suppressNextFling = false;
            flingTime = System.currentTimeMillis();
            lastFlingVelocityX = 0;
            b.logInfoInt(velocityX, "fling: suppressed spurious release flick (large-contact roll-off), velocityX=", "DialerScrollView");
            return;
        }
        // For example, 5000 px/s becomes 1500, and a result above magneticMaxFlingVelocity in
        // either direction is clamped to its signed limit.
        int clampedVelocityX = (int) (((float) velocityX) * 0.3f);
        if (Math.abs(clampedVelocityX) >= this.magneticMaxFlingVelocity) {
            clampedVelocityX = clampedVelocityX >= 0 ? this.magneticMaxFlingVelocity : -this.magneticMaxFlingVelocity;
        }
        flingTime = System.currentTimeMillis();
        lastFlingVelocityX = clampedVelocityX;
        if (this.magneticEffectEnabled) {
            // Projects the scaled velocity times 0.25 as pixels ahead, then adds the signed
            // distance to the nearest tick: velocity 800 at scrollX 100 gives startX 300.
            int startX = ((int) (((float) clampedVelocityX) * 0.25f)) + getScrollX();
            int finalScrollX = startX + this.binding.tickView.getScrollToNearestTick(startX);
            this.handler.removeCallbacks(this.snapRunnable);
            if (this.scrollAnimator != null && this.scrollAnimator.isRunning()) {
                this.scrollAnimator.cancel();
            }
            // Takes 0.7 ms per pixel plus 200, kept within 300 to 2500 ms: a 200 px move lasts 340
            // ms, and a 10 px move is raised to 300 ms.
            int duration = Math.max(300, Math.min(2500, (int) (((float) Math.abs(finalScrollX - getScrollX())) * 0.7f) + 200));
            this.scrollAnimator = ValueAnimator.ofInt(new int[]{getScrollX(), finalScrollX});
            this.scrollAnimator.setDuration((long) duration);
            b.setPathInterpolator(0.25f, 0.46f, 0.45f, 0.94f, this.scrollAnimator);
            this.scrollAnimator.addUpdateListener(this::onScrollAnimationUpdate);
            // Cancelling the animator also reaches onAnimationEnd, so a replaced or touched-down
            // animation still clears scrolling and reports END.
            this.scrollAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    scrolling = false;
                    updateScrollEvent(ScrollState.END);
                }
            });
            this.scrollAnimator.start();
            return;
        }
        // Without the magnetic effect, the platform fling runs with the scaled and clamped
        // velocity.
        super.fling(clampedVelocityX);
    }

    /**
     * A debounce: each call removes and reposts the snap, so it runs 100 ms after the latest
     * scroll change. It is skipped while a scroll animation runs, because that animation already
     * ends on a tick.
     */
    public final void scheduleSnapToNearestTick() {
        if (!this.magneticEffectEnabled) {
            Log.w("DialerScrollView", "notifyNearestTickScroll: delay = " + 100 + ", returned because magnetic effect disabled");
        } else if (this.scrollAnimator == null || !this.scrollAnimator.isRunning()) {
            this.handler.removeCallbacks(this.snapRunnable);
            this.handler.postDelayed(this.snapRunnable, 100L);
        }
    }

    public int getValue() {
        return this.binding.tickView.getValue();
    }

    /**
     * A fixed 200 ms eased move, used by the tap-to-move path on ACTION_UP.
     */
    public final void animateScrollTo(int targetScrollX) {
        if (this.scrollAnimator != null && this.scrollAnimator.isRunning()) {
            this.scrollAnimator.cancel();
        }
        this.scrollAnimator = ValueAnimator.ofInt(new int[]{getScrollX(), targetScrollX});
        this.scrollAnimator.setDuration(200L);
        b.setPathInterpolator(0.25f, 0.46f, 0.45f, 0.94f, this.scrollAnimator);
        this.scrollAnimator.addUpdateListener(this::onScrollAnimationUpdate);
        this.scrollAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                scrolling = false;
                updateScrollEvent(ScrollState.END);
            }
        });
        this.scrollAnimator.start();
    }

    /**
     * Each frame scrolls the view, which passes through onScrollChanged to the tick view; the snap
     * is not scheduled because the animator is still running.
     */
    private void onScrollAnimationUpdate(ValueAnimator animation) {
        scrollTo((Integer) animation.getAnimatedValue(), 0);
    }

    @Override
    public final void onScrollForward() {
        Optional.ofNullable(this.accessibilityScrollActionListener).ifPresent(AccessibilityScrollListener::onScrollForward);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Arrow keys are handled only while enabled and with a listener set; other keys, or no
        // listener, fall back to the scroller's default handling.
        if (isEnabled() && this.keyboardEventListener != null) {
            if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                this.keyboardEventListener.onKeyboardLeftKey();
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                this.keyboardEventListener.onKeyboardRightKey();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Padding each side by half the width lets the first and last tick reach the centre: a 1080 px
     * view gets 540 px on both sides.
     */
    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (changed) {
            int viewWidth = r - l;
            int viewHeight = b - t;
            int padding = viewWidth / 2;
            setPaddingRelative(padding, 0, padding, 0);
            this.binding.tickView.layoutTicks(new Size(viewWidth, viewHeight));
        }
    }

    /**
     * Records the change for logging, marks the view as scrolling, moves the tick view's position
     * (which fires index and crossing callbacks) and re-arms the delayed snap.
     */
    @Override
    public final void onScrollChanged(int newX, int newY, int oldX, int oldY) {
        super.onScrollChanged(newX, newY, oldX, oldY);
        this.lastScrollTime = System.currentTimeMillis();
        this.lastScrollDeltaX = newX - oldX;
        // touching is true from ACTION_DOWN until ACTION_UP or CANCEL, so this counts scroll
        // changes after the finger lifted. The warning is logged once per gesture, on the third
        // such change.
        if (!this.touching && this.touchUpTime != 0 && this.touchUpTime >= this.touchDownTime) {
            this.scrollEventCount++;
            if (!this.warnedAfterRelease && this.scrollEventCount >= 3) {
                this.warnedAfterRelease = true;
                Log.w("DialerScrollView", "scroll is still changing after release before END, count=" + this.scrollEventCount + ", lastScrollDeltaX=" + this.lastScrollDeltaX + ", releaseElapsedTime=" + elapsedSince(this.touchUpTime) + ", lastFlingVelocityX=" + this.lastFlingVelocityX + ", lastProgrammaticReason=" + this.lastProgrammaticReason);
            }
        }
        this.scrolling = true;
        this.binding.tickView.setScrollPosition(newX);
        this.handler.removeCallbacks(null);
        scheduleSnapToNearestTick();
    }

    /**
     * While disabled, every event is consumed and returns true, so nothing scrolls.
     */
    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        int actionMasked = 0;
        if (!isEnabled()) {
            Log.w("DialerScrollView", "onTouchEvent: returned because not enabled");
            return true;
        }
        int action = event.getActionMasked();
        // Uses MotionEvent's masked codes: 0 is DOWN, 1 is UP, 2 is MOVE and 3 is CANCEL.
        if (action != 0) {
            float maxVelocity = 1.0f;
            if (action != 1) {
                if (action == 2) {
                    this.isTouchActive = true;
                    float currentX = event.getX();
                    long duration = event.getEventTime() - this.lastEventTime;
                    // Speed in px per ms, with the interval clamped to 1 to 100 ms, so 12 px over
                    // 8 ms gives 1.5.
                    float normalizedVelocity = (currentX - this.lastTouchX) / ((float) Math.max(1, Math.min(100, duration)));
                    // Exponential smoothing that keeps 70% of the earlier speed.
                    this.velocityAccumulator = (this.velocityAccumulator * 0.7f) + (normalizedVelocity * 0.3f);
                    float absVelocity = Math.abs(this.velocityAccumulator);
                    float minVelocity = 0.2f * this.density;
                    float effectiveMax = maxVelocity * this.density;
                    // This holds whenever density is positive, because the bounds are 1.0 and 0.2
                    // dp per ms.
                    if (effectiveMax > minVelocity) {
                        // Maps the smoothed speed linearly to a factor from 0.7 to 1.0: at density
                        // 3 the bounds are 0.6 and 3.0, so a speed of 1.8 gives t 0.5 and a factor
                        // of 0.85.
                        float t = Math.max(0.0f, Math.min(1.0f, (absVelocity - minVelocity) / (effectiveMax - minVelocity)));
                        maxVelocity = 0.7f + (t * 0.3f);
                    } else {
                        maxVelocity = 0.7f;
                    }
                    this.offsetAccumulator = ComposeMath.scaleFloat(maxVelocity, 1.0f, currentX - this.lastTouchX, this.offsetAccumulator);
                    // Shifts the event by the accumulated offset before the platform scroller sees
                    // it.
                    event.offsetLocation(this.offsetAccumulator, 0.0f);
                    this.lastTouchX = currentX;
                    this.lastEventTime = event.getEventTime();
                    recordTouchSample(currentX, event.getEventTime());
                    updateScrollEvent(ScrollState.MOVE);
                }
                // Every action other than CANCEL goes straight to the scroller; CANCEL falls
                // through to the reset below.
                if (action != 3) {
                    return super.onTouchEvent(event);
                }
                // CANCEL resets the release bookkeeping as UP does, but runs no spurious check and
                // no snap.
                this.touchUpTime = System.currentTimeMillis();
                // actionMasked is still 0 here, so this resets the count.
                this.scrollEventCount = actionMasked;
                this.warnedAfterRelease = false;
                this.touching = false;
                Log.w("DialerScrollView", "onTouchEvent: ACTION_CANCEL, scrollX=" + getScrollX() + ", flingElapsedTime=" + elapsedSince(this.flingTime) + ", lastFlingVelocityX=" + this.lastFlingVelocityX);
                return super.onTouchEvent(event);
            }
            this.isTouchActive = true;
            this.touchUpTime = System.currentTimeMillis();
            this.scrollEventCount = actionMasked;
            this.warnedAfterRelease = false;
            Log.i("DialerScrollView", "onTouchEvent: ACTION_UP isScrolling = " + this.scrolling + ", scrollX=" + getScrollX() + ", touchElapsedTime=" + elapsedSince(this.touchDownTime) + ", flingElapsedTime=" + elapsedSince(this.flingTime) + ", lastFlingVelocityX=" + this.lastFlingVelocityX + ", lastProgrammaticReason=" + this.lastProgrammaticReason + ", programmaticElapsedTime=" + elapsedSince(this.programmaticTime));
            this.touching = false;
            long eventTime = event.getEventTime();
            // A slow movement shortly before release marks the following fling as a spurious roll-off flick.
            boolean spurious = false;
            // For example, with UP at 1000 the window is 910 to 970. If the first sample is at 912
            // with x 300 and the last at 968 with x 330, then 30 px over 56 ms at density 3 is
            // about 0.18 dp/ms, below 0.20, so the next fling is suppressed.
            if (sampleCount >= 2) {
                long windowHigh = eventTime - RELEASE_WINDOW_MIN_MS;
                long windowLow = eventTime - RELEASE_WINDOW_MAX_MS;
                // Finds the oldest stored sample: writing slot 4 with 16 samples gives 4, and
                // writing slot 3 with 3 samples gives 0.
                int startIdx = ((sampleWriteIndex - sampleCount) + SAMPLE_COUNT) % SAMPLE_COUNT;
                int firstInWindow = -1;
                int lastInWindow = -1;
                for (int i = 0; i < sampleCount; i++) {
                    int idx = (startIdx + i) % SAMPLE_COUNT;
                    if (sampleTimes[idx] >= windowLow && sampleTimes[idx] <= windowHigh) {
                        if (firstInWindow == -1) {
                            firstInWindow = idx;
                        }
                        lastInWindow = idx;
                    }
                }
                // At least two distinct samples inside the window, spanning 20 ms or more, are
                // needed; otherwise the release counts as genuine.
                if (firstInWindow != -1 && lastInWindow != -1 && firstInWindow != lastInWindow) {
                    long windowDuration = sampleTimes[lastInWindow] - sampleTimes[firstInWindow];
                    if (windowDuration >= RELEASE_VELOCITY_MIN_DURATION_MS) {
                        float releaseVelocity = (Math.abs(sampleXs[lastInWindow] - sampleXs[firstInWindow]) / ((float) windowDuration)) / this.density;
                        spurious = releaseVelocity < RELEASE_VELOCITY_MAX_DP_PER_MS;
                    }
                }
            }
            this.suppressNextFling = spurious;
            if (spurious) {
                Log.i("DialerScrollView", "onTouchEvent: ACTION_UP spurious release flick detected, fling will be suppressed");
            }
            // Tap-to-move: at rest and without a screen reader, the strip moves by the lift
            // point's distance from the centre, then on to the nearest tick. For example, width
            // 1080 and lift at 740 give 200, and with scrollX 400 the target is 600 before
            // snapping.
            if (!this.scrolling && !VoiceAssistantManager.isScreenReaderEnabled(getContext())) {
                DialerTickBinding viewBinding = this.binding;
                DialerTickView tickView = viewBinding.tickView;
                int touchX = (int) (event.getX() - (((float) getWidth()) / 2.0f));
                int scrollX = getScrollX();
                int scrollOffset;
                // The offset is clamped so the target stays between 0 and the tick view's width.
                if (touchX > 0 && tickView.getWidth() > scrollX) {
                    scrollOffset = Math.min(touchX, tickView.getWidth() - scrollX);
                } else if (touchX < 0 && scrollX > 0) {
                    scrollOffset = Math.max(touchX, -scrollX);
                } else {
                    scrollOffset = 0;
                }
                int targetScrollX = getScrollX() + scrollOffset;
                animateScrollTo(targetScrollX + viewBinding.tickView.getScrollToNearestTick(targetScrollX));
                return super.onTouchEvent(event);
            }
            // While scrolling, or with a screen reader on, the delayed snap settles the strip
            // instead.
            scheduleSnapToNearestTick();
            return super.onTouchEvent(event);
        }
        Log.i("DialerScrollView", "onTouchEvent: ACTION_DOWN");
        this.isTouchActive = true;
        this.touchDownTime = System.currentTimeMillis();
        // Cancelling here reports END through the animator's end listener before this method sends
        // START.
        if (!(this.scrollAnimator == null || !this.scrollAnimator.isRunning() || this.scrollAnimator == null || !this.scrollAnimator.isRunning())) {
            this.scrollAnimator.cancel();
        }
        this.scrollEventCount = actionMasked;
        this.warnedAfterRelease = false;
        this.touching = true;
        this.overScrollBlocked = false;
        this.lastTouchX = event.getX();
        this.offsetAccumulator = 0.0f;
        this.lastEventTime = event.getEventTime();
        this.velocityAccumulator = 0.0f;
        // actionMasked is 0 here, so the sample ring starts empty and the down point becomes its
        // first entry.
        this.sampleWriteIndex = actionMasked;
        this.sampleCount = actionMasked;
        this.suppressNextFling = false;
        long downTime = event.getEventTime();
        recordTouchSample(event.getX(), downTime);
        updateScrollEvent(ScrollState.START);
        return super.onTouchEvent(event);
    }

    public void setAccessibilityScrollActionListener(AccessibilityScrollListener listener) {
        this.accessibilityScrollActionListener = listener;
    }

    public void setDimmed(boolean isDimmedValue) {
        this.binding.tickView.setDimmed(isDimmedValue);
    }

    public void setKeyboardEventListener(KeyboardKeyListener listener) {
        this.keyboardEventListener = listener;
    }

    public void setLabelEnabled(boolean labelEnabled) {
        this.binding.tickView.setLabelEnabled(labelEnabled);
    }

    /**
     * When this is off, fling falls back to the platform and scheduleSnapToNearestTick only logs.
     */
    public void setMagneticEffectEnabled(boolean enabled) {
        this.magneticEffectEnabled = enabled;
    }

    public void setRange(Range<Integer> range) {
        this.binding.tickView.setRange(range);
    }

    public void setScrollChangeListener(LevelScrollListener listener) {
        this.scrollChangeListener = listener;
    }

    public void setScrollEventListener(ScrollEventListener listener) {
        this.scrollEventListener = listener;
    }

    public void setScrollReachListener(TickReachListener listener) {
        this.scrollReachListener = listener;
    }
}
