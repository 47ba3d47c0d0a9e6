/*
 * A horizontal GL slider that draws a row of tick images, large ones at main steps and small ones
 * between, with a gauge marker and a small point image that follows the marker. When animation is
 * enabled, holding a touch still for 500 ms spreads the ticks outward from the current step
 * through a ValueAnimator, and lifting or cancelling the touch shrinks them back. Every animation
 * frame moves the ticks, copies their positions into the inherited step positions and re-places
 * the marker and point. An optional listener gets each tick's displacement per frame, an
 * end-of-frame call, and a reset call when the expansion stops.
 */
package com.sec.android.app.camera.widget.gl;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.PointF;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.samsung.android.glview.GLContext;
import com.samsung.android.glview.GLImage;
import com.samsung.android.glview.GLSlider;
import com.samsung.android.glview.GLView;
import com.samsung.android.glview.GLViewGroup;
import com.sec.android.app.camera.R;

import java.lang.ref.WeakReference;

public class TickSlider extends GLSlider implements ValueAnimator.AnimatorUpdateListener {
    private static final String TAG = "TickSlider";
    private static final int ANIMATION_DURATION = 200;
    private final float TICK_MARGIN;
    private final float TICK_BAR_WIDTH;
    private final float TICK_BAR_HEIGHT;
    private final float GAUGE_MARKER_WIDTH;
    private final float GAUGE_MARKER_HEIGHT;
    private final float GAUGE_MARKER_POINT_HEIGHT;
    private final float GAUGE_MARKER_TOP_MARGIN;
    private final float LONG_PRESS_TOUCH_AREA;
    private final float GAUGE_MARKER_POINT_ALPHA_OFFSET;

    private static final int LONG_PRESS_MSG = 0;
    private static final int LONG_PRESS_DURATION = 500; //ms unit

    /**
     * Step under the marker when the expand animation started; ticks spread symmetrically around
     * it.
     */
    private int mTouchOfStep;
    private int mSubStep;
    private boolean mIsAnimationEnabled;
    private boolean mIsExpanded;
    /**
     * Base gap between neighbouring ticks, also the end value of the expand animation.
     */
    private float mOffset;
    private ValueAnimator mExpandAnimation;
    private ValueAnimator mShrinkAnimation;
    private PointF mTouchDownPosition = new PointF(0, 0);
    /**
     * Current extra spacing per step of distance from mTouchOfStep; 0 when collapsed.
     */
    private float mInterval = 0;

    private boolean mIsLongPressStarted = false;
    /**
     * Runs on the main looper and holds the slider weakly, so a pending long-press message does
     * not keep the slider alive.
     */
    private SliderHandler mHandler = new SliderHandler(this);
    private TickSliderLayoutUpdateListener mTickSliderLayoutUpdateListener = null;

    private GLImage mGaugeMarkerPoint;

    private static class SliderHandler extends Handler {
        private final WeakReference<TickSlider> mSlider;

        public SliderHandler(TickSlider slider) {
            super(Looper.getMainLooper());

            mSlider = new WeakReference<>(slider);
        }

        public void clear() {
            // Drops the slider reference so any message still queued is ignored by handleMessage.
            mSlider.clear();
        }

        @Override
        public void handleMessage(Message msg) {
            TickSlider slider = mSlider.get();
            if (slider != null) {
                switch (msg.what) {
                    case LONG_PRESS_MSG:
                        // The flag is cleared by stopLongPressTimer when the touch lifts or
                        // drifts, so a message that still arrives after that starts nothing.
                        if (slider.mIsLongPressStarted) {
                            slider.startSliderExpandAnimation();
                            slider.stopLongPressTimer();
                        }
                        break;
                }
            }
        }
    }

    private GLViewGroup mTickGroup;
    private GLView[] mTick;

    public TickSlider(GLContext glContext, float x, float y, float width, float height, int mainStepNum, int subStepNum,
            boolean isAnimationEnabled) {
        // Total steps are the main steps plus the sub steps between each pair, e.g. 5 main and 3
        // sub gives 5 + 4 * 2 = 13 ticks.
        super(glContext, x, y, width, height, (mainStepNum + (mainStepNum - 1) * (subStepNum - 1)));

        TICK_MARGIN = GLContext.getDimension(R.dimen.tick_slider_tickbar_margin);
        TICK_BAR_WIDTH = GLContext.getDimension(R.dimen.tick_slider_tickbar_width);
        TICK_BAR_HEIGHT = GLContext.getDimension(R.dimen.tick_slider_tickbar_height);
        GAUGE_MARKER_WIDTH = GLContext.getDimension(R.dimen.tick_slider_gauge_marker_width);
        GAUGE_MARKER_HEIGHT = GLContext.getDimension(R.dimen.tick_slider_gauge_marker_height);
        GAUGE_MARKER_POINT_HEIGHT = GLContext.getDimension(R.dimen.tick_slider_gauge_marker_point_height);
        GAUGE_MARKER_TOP_MARGIN = GLContext.getDimension(R.dimen.tick_slider_gauge_marker_top_margin);
        LONG_PRESS_TOUCH_AREA = GLContext.getDimension(R.dimen.tick_slider_long_press_touch_area);
        GAUGE_MARKER_POINT_ALPHA_OFFSET =
                GLContext.getDimension(R.dimen.tick_slider_gauge_marker_point_alpha_offset);

        mIsAnimationEnabled = isAnimationEnabled;
        mSubStep = subStepNum;
        // Spreads the ticks evenly over the width: with width 244, tick width 4 and 13 ticks, (244
        // - 52) / 12 = 16, so tick i starts at 20 * i and the last ends at 244.
        mOffset = (width - TICK_BAR_WIDTH * mNumOfStep) / (mNumOfStep - 1);

        mTickGroup = new GLViewGroup(glContext, 0, 0, width, height);
        mTickGroup.setClipping(false);

        mTick = new GLImage[mNumOfStep];

        for (int i = 0; i < mNumOfStep; i++) {
            // Every subStepNum-th tick is a main step and gets the large image; with 13 ticks and
            // 3 sub steps that is ticks 0, 3, 6, 9 and 12.
            int drawable = (i % subStepNum == 0) ? R.drawable.camera_control_bar_2_div_large :
                    R.drawable.camera_control_bar_2_div_small;
            mTick[i] = new GLImage(glContext, (i * (TICK_BAR_WIDTH + mOffset)), TICK_MARGIN,
                    TICK_BAR_WIDTH, TICK_BAR_HEIGHT, true, drawable);
            mTickGroup.addView(mTick[i]);
        }

        // The tick group must exist before this call, because the overridden setGaugeMarker adds
        // the marker point to it.
        setGaugeMarker(TICK_BAR_WIDTH / 2.0f, GAUGE_MARKER_TOP_MARGIN, GAUGE_MARKER_WIDTH, GAUGE_MARKER_HEIGHT,
                R.drawable.camera_control_bar_2_div_focus, R.drawable.camera_control_bar_2_div_press, 0);
        setGaugeMarkerPositionUpdatedListener((x1, y1) -> updateGaugeMarkerPoint());
        mGaugeMarker.enableRippleEffect(false);

        updateStepPosition();

        if (mIsAnimationEnabled) {
            setAnimation();
        }

        init();
        setClipping(false);
        setFocusable(true);
        setDraggable(false);
        mIsLongPressStarted = false;
        mIsExpanded = false;
    }

    @Override
    public synchronized void clear() {
        // The timer is stopped before the handler reference is dropped so no long-press message
        // fires during teardown.
        stopLongPressTimer();
        mHandler.clear();
        super.clear();
        if (mTickGroup != null) {
            mTickGroup.clear();
            mTickGroup = null;
        }
    }

    @Override
    public void expandTouchAreaFromCenter(float dx, float dy) {
        // The slider's own layout grows by dx and dy on each side, while the ticks and marker
        // shift by the same amount the other way, so they stay where they were on screen.
        super.moveLayout(-dx, -dy);
        super.setSize(getWidth() + (2 * dx), getHeight() + (2 * dy));
        if (mTickGroup != null) {
            mTickGroup.moveLayout(dx, dy);
        }
        if (mGaugeMarker != null) {
            mGaugeMarker.moveLayout(dx, dy);
        }
    }

    @Override
    public boolean getLoaded() {
        super.getLoaded();
        // The result depends only on the tick group loading.
        return mTickGroup != null && mTickGroup.load();
    }

    public boolean isExpanded() {
        // True while the expand animation runs or after it has finished; always false when
        // animation is disabled.
        return mIsAnimationEnabled ? mExpandAnimation.isStarted() | mIsExpanded : false;
    }

    @Override
    public void onAlphaUpdated() {
        super.onAlphaUpdated();
        if (mTickGroup != null) {
            mTickGroup.onAlphaUpdated();
        }
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        mInterval = (float) animation.getAnimatedValue();

        // i is the distance from the held step, and each tick at distance i moves i * mInterval
        // away from it, so with mInterval at its end value of 16 every gap doubles from 16 to 32;
        // indices outside 0..mNumOfStep-1 are skipped.
        for (int i = 1; i <= mNumOfStep; i++) {
            if (mTouchOfStep + i < mNumOfStep) {
                mTick[mTouchOfStep + i].translateAbsolute(i * mInterval, 0, false);
                if (mTickSliderLayoutUpdateListener != null) {
                    mTickSliderLayoutUpdateListener.onTickSliderLayoutUpdating(translateStepByOrdering
                            (mTouchOfStep + i), mInterval * i);
                }
            }
            if (mTouchOfStep - i >= 0) {
                mTick[mTouchOfStep - i].translateAbsolute(-i * mInterval, 0, false);
                if (mTickSliderLayoutUpdateListener != null) {
                    mTickSliderLayoutUpdateListener.onTickSliderLayoutUpdating(translateStepByOrdering
                            (mTouchOfStep - i), -mInterval * i);
                }
            }
        }

        mTickGroup.updateLayout();

        if (mTickSliderLayoutUpdateListener != null) {
            mTickSliderLayoutUpdateListener.onTickSliderLayoutUpdated();
        }

        // Step positions, marker and point are refreshed after the ticks move so the marker stays
        // on the current step's moved tick.
        updateStepPosition();
        updateGaugeMarkerPosition();
        updateGaugeMarkerPoint();
    }

    @Override
    public void onReset() {
        super.onReset();
        if (mTickGroup != null) {
            mTickGroup.reset();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean retValue = true;

        if (mIsAnimationEnabled) {
            // While the expand animation runs, the base slider gets no events, so the step cannot
            // change mid-spread.
            if (!mExpandAnimation.isStarted()) {
                retValue &= super.onTouchEvent(event);
            }
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // A new press only arms the long-press timer when the ticks are collapsed.
                    if (!mIsExpanded) {
                        mTouchDownPosition.set(event.getX(), event.getY());
                        startLongPressTimer();
                        retValue = true;
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    // Once the expand has started, stopSliderExpand below handles the timer
                    // instead.
                    if (mIsLongPressStarted && !mExpandAnimation.isStarted()) {
                        stopLongPressTimer();
                    }
                    if (mExpandAnimation.isStarted() || mIsExpanded) {
                        stopSliderExpand();
                    }
                    retValue = true;
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Only horizontal drift beyond LONG_PRESS_TOUCH_AREA from the down position
                    // cancels the pending long press.
                    if (mIsLongPressStarted && !mExpandAnimation.isStarted() &&
                            !isLongPressTouchArea(event.getX(), event.getY())) {
                        stopLongPressTimer();
                    }
                    retValue = true;
                    break;
            }
        } else {
            retValue &= super.onTouchEvent(event);
        }

        updateGaugeMarkerPoint();
        return retValue;
    }

    public void setAnimation() {
        // Expanding animates the spacing from 0 to mOffset over 200 ms and shrinking animates it
        // back; both feed onAnimationUpdate.
        mExpandAnimation = ValueAnimator.ofFloat(0, mOffset);
        mExpandAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        mExpandAnimation.addUpdateListener(this);
        mExpandAnimation.setDuration(ANIMATION_DURATION);
        mExpandAnimation.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                Log.d(TAG, "onAnimationEnd");
                super.onAnimationEnd(animation);
                // Set only on the expand animation, so isExpanded reports true from here until
                // stopSliderExpand clears it.
                mIsExpanded = true;
            }
        });

        mShrinkAnimation = ValueAnimator.ofFloat(mOffset, 0);
        mShrinkAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        mShrinkAnimation.addUpdateListener(this);
        mShrinkAnimation.setDuration(ANIMATION_DURATION);
    }

    @Override
    public boolean setCurrentStep(int step) {
        boolean retValue = false;
        retValue |= super.setCurrentStep(step);

        // The point is repositioned only when the base slider reports a change and the step is
        // valid.
        if (retValue && mCurrentStep != -1) {
            updateGaugeMarkerPoint();
        }
        return retValue;
    }

    @Override
    public void setGaugeMarker(float left, float top, int normalId, int pressResId, int dimmedId) {
        super.setGaugeMarker(left, top, normalId, pressResId, dimmedId);
        // The marker point sits above the tick row at y = -GAUGE_MARKER_POINT_HEIGHT and lives in
        // the tick group so it is drawn with the ticks.
        mGaugeMarkerPoint = new GLImage(getContext(), 0, -GAUGE_MARKER_POINT_HEIGHT,
                R.drawable.camera_control_bar_2_point);
        mTickGroup.addView(mGaugeMarkerPoint);
    }

    @Override
    public void setGaugeMarker(float left, float top, float width, float height, int normalId, int pressResId,
                               int dimmedId) {
        super.setGaugeMarker(left, top, width, height, normalId, pressResId, dimmedId);
        mGaugeMarkerPoint = new GLImage(getContext(), 0, -GAUGE_MARKER_POINT_HEIGHT,
                GAUGE_MARKER_POINT_HEIGHT, GAUGE_MARKER_POINT_HEIGHT, true, R.drawable.camera_control_bar_2_point);
        mTickGroup.addView(mGaugeMarkerPoint);
    }

    @Override
    public void setMarkerVisible(int visible) {
        super.setMarkerVisible(visible);
        // Requires setGaugeMarker to have run so the point image exists.
        mGaugeMarkerPoint.setVisibility(visible);
    }

    public void setTickSliderOffsetChangeListener(TickSliderLayoutUpdateListener listener) {
        // Replaces any previous listener; null stops the callbacks.
        mTickSliderLayoutUpdateListener = listener;
    }

    public void stopSliderExpand() {
        Log.d(TAG, "stopSliderExpand");
        stopLongPressTimer();
        if (mIsAnimationEnabled) {
            // end() jumps to the final value and fires onAnimationEnd, which sets mIsExpanded to
            // true, so the false assignment must come after it.
            if (mExpandAnimation.isStarted()) {
                mExpandAnimation.end();
            }
            mIsExpanded = false;
            // The shrink animation starts from full spacing even when the expand was cut short,
            // because end() has already moved the ticks to their final spread.
            startSliderShrinkAnimation();
        }
        mTickGroup.updateLayout();
        if (mTickSliderLayoutUpdateListener != null) {
            mTickSliderLayoutUpdateListener.onTickSliderLayoutReset();
            mTickSliderLayoutUpdateListener.onTickSliderLayoutUpdated();
        }
        // mInterval is reset right away, though the shrink animation keeps overwriting it on each
        // frame until it reaches 0.
        mInterval = 0;
    }

    public void updateStepPosition() {
        for (int i = 0; i < mNumOfStep; i++) {
            PointF pt = mStepPosition.get(i);
            // Adds the animated translation to the layout x so the slider's steps follow the
            // spread ticks; y takes only the layout value.
            pt.set(mTick[i].getLayoutX() + mTick[i].getTranslateX(), mTick[i].getLayoutY());
        }
    }

    @Override
    protected void onDraw() {
        if (mTickGroup != null) {
            // The tick group is drawn first so the gauge marker appears on top of the ticks.
            mTickGroup.draw(getMatrix(), getClipRect());
        }
        if (mGaugeMarker != null) {
            mGaugeMarker.draw(getMatrix(), getClipRect());
        }
    }

    @Override
    protected void onLayoutUpdated() {
        super.onLayoutUpdated();
        if (mTickGroup != null) {
            mTickGroup.onLayoutUpdated();
        }
    }

    @Override
    protected boolean onLoad() {
        boolean loaded = super.onLoad();
        if (mTickGroup != null) {
            loaded &= mTickGroup.load();
        }
        return loaded;
    }

    // find the main step of the tick bar which lies at the given x position, or -1 if none.
    private int getNearestMainStep(float x, float y) {
        for (int i = 0; i < mNumOfStep; i++) {
            if ((i % mSubStep == 0) && (mTick[i].getCurrentLeft() - GAUGE_MARKER_POINT_ALPHA_OFFSET <= x) &&
                    (mTick[i].getCurrentRight() + GAUGE_MARKER_POINT_ALPHA_OFFSET >= x)) {
                return i;
            }
        }
        return -1;
    }

    private void init() {
        if (mTickGroup != null) {
            // Links the tick group to this slider through its parent field; the group is not added
            // with addView.
            mTickGroup.mParent = this;
        }
    }

    private boolean isLongPressTouchArea(float x, float y) {
        // Only x is compared, so any vertical movement keeps the press inside the area.
        return !((x > mTouchDownPosition.x + LONG_PRESS_TOUCH_AREA) || (x < mTouchDownPosition.x - LONG_PRESS_TOUCH_AREA));
    }

    private void startLongPressTimer() {
        Log.d(TAG, "startLongPressTimer");
        if (mHandler != null) {
            mIsLongPressStarted = true;
            // Fires handleMessage after LONG_PRESS_DURATION unless stopLongPressTimer removes the
            // message first.
            mHandler.sendEmptyMessageDelayed(LONG_PRESS_MSG, LONG_PRESS_DURATION);
        }
    }

    private void startSliderExpandAnimation() {
        Log.d(TAG, "startSliderExpandAnimation");
        // Does nothing without a current step, when animation is disabled, or when already
        // expanding or expanded.
        if (mCurrentStep != -1 && mIsAnimationEnabled && !mExpandAnimation.isStarted() && !mIsExpanded) {
            mTouchOfStep = mCurrentStep;
            mExpandAnimation.start();
        }
    }

    private void startSliderShrinkAnimation() {
        Log.d(TAG, "startSliderShrinkAnimation");
        // No guard here, so the caller must have checked that animation is enabled and the
        // animators exist.
        mShrinkAnimation.start();
    }

    private void stopLongPressTimer() {
        Log.d(TAG, "stopLongPressTimer");
        if (mHandler != null) {
            mHandler.removeMessages(LONG_PRESS_MSG);
        }
        mIsLongPressStarted = false;
    }

    private void updateGaugeMarkerPoint() {
        // Keeps the marker from running past the right end by clamping its x and moving the marker
        // back.
        float sliderMaxWidth = getWidth() + getMoveLayoutX() * 2 - mGaugeMarker.getWidth() / 2;
        if (mGaugeMarkerPos.x > sliderMaxWidth) {
            mGaugeMarker.translateAbsolute(sliderMaxWidth, 0);
            mGaugeMarkerPos.x = sliderMaxWidth;
        }
        // Centres the point over the marker's tick: marker x plus half a tick width minus half the
        // point width.
        mGaugeMarkerPoint.translateAbsolute(mGaugeMarkerPos.x + (TICK_BAR_WIDTH / 2) - mGaugeMarkerPoint.getWidth() / 2, 0);

        if (mGaugeMarker.getCurrentLeft() < getLeft() ||
                (mGaugeMarker.getCurrentRight() > getRight())) {
            // The point is hidden whenever the marker extends past either side of the slider.
            mGaugeMarkerPoint.setAlpha(0.0f);
        } else {
            // Near a main tick the point fades with the horizontal gap between the marker's right
            // edge and that tick's right edge, less half the offset, divided by the offset: with
            // offset 20, a gap of 5 gives 0 and a gap of 20 gives 0.5.
            int step = getNearestMainStep(mGaugeMarker.getCurrentLeft(), mGaugeMarker.getCurrentTop());
            float gapFromRight = 0.0f;
            if (step >= 0) {
                if (mGaugeMarker.getCurrentRight() - mTick[step].getCurrentRight() < 0) {
                    gapFromRight = mTick[step].getCurrentRight() - mGaugeMarker.getCurrentRight();
                } else {
                    gapFromRight = mGaugeMarker.getCurrentRight() - mTick[step].getCurrentRight();
                }
                gapFromRight -= GAUGE_MARKER_POINT_ALPHA_OFFSET / 2;
                float alpha = (gapFromRight < 0) ? 0 : gapFromRight / GAUGE_MARKER_POINT_ALPHA_OFFSET;
                mGaugeMarkerPoint.setAlpha(alpha);
            } else {
                // Away from every main tick the point is fully shown.
                mGaugeMarkerPoint.setAlpha(1.0f);
            }
        }
    }

    private void updateGaugeMarkerPosition() {
        // Requires mCurrentStep to be a valid index into the step positions.
        mGaugeMarkerPos.set(mStepPosition.get(mCurrentStep).x, mStepPosition.get(mCurrentStep).y);
        if (mGaugeMarker != null) {
            mGaugeMarker.translateAbsolute(mGaugeMarkerPos.x, 0); // do not update y position
        }
    }

    public interface TickSliderLayoutUpdateListener {
        /**
         * Called for each moved tick on every animation frame with its step and its signed
         * horizontal offset, negative for ticks before the held step.
         */
        void onTickSliderLayoutUpdating(int step, float offset);

        void onTickSliderLayoutUpdated();

        void onTickSliderLayoutReset();
    }
}
