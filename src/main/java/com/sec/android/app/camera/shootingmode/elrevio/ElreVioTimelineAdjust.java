/*
 * Lets the user pick a capture time in seconds. It shows a compact time indicator; tapping it
 * shrinks the indicator away and brings in a horizontally scrolling tick slider, and hiding the
 * slider copies the slider's label back into the indicator. initView builds one tick ImageView per
 * step. Each scroll change maps scrollX to a step, updates the label, notifies the step listener,
 * fades the ticks and re-posts a delayed runnable that snaps the view to the nearest tick.
 * setTickAlpha stores the closest tick and its distance in fields, and the snap runnable reads
 * them, so the runnable relies on a scroll change having run first. Orientation updates rotate the
 * indicator and label and translate them to make up for the rotation.
 */
package com.sec.android.app.camera.shootingmode.elrevio;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.PathInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.databinding.ShootingModeElreVioTimelineAdjustBinding;
import com.sec.android.app.camera.logging.SamsungAnalyticsLogUtil;
import com.sec.android.app.camera.util.interpolator.CustomPath;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Optional;

public class ElreVioTimelineAdjust extends RelativeLayout implements View.OnScrollChangeListener, View.OnTouchListener {

    /**
     * Gap between neighbouring ticks, applied as marginStart on every tick after the first.
     */
    private final int INNER_PADDING = (int) getResources().getDimension(R.dimen.single_take_slider_bar_inner_padding);
    /**
     * Number of ticks and steps. Step indexes run from 0 to STEP_COUNT - 1, and the shown seconds
     * are MIN_TIME + step.
     */
    private final int STEP_COUNT = getResources().getInteger(R.integer.single_take_time_slider_step_count);
    private final int MIN_TIME = getResources().getInteger(R.integer.single_take_time_slider_min_time);
    /**
     * Scroll distance per step, since tick centres are one bar width plus one gap apart. For
     * example, a bar width of 4 and a gap of 20 give 24 pixels per step.
     */
    private final int ITEM_WIDTH = INNER_PADDING + (int) getResources().getDimension(R.dimen.single_take_slider_bar_width);
    /**
     * Half a bar width, the distance from a tick's left edge to its centre. setTickAlpha and the
     * snap runnable subtract it to turn tick positions into scroll offsets.
     */
    private final int START_OFFSET = (int) (getResources().getDimension(R.dimen.single_take_slider_bar_width) / 2f);

    /**
     * Ticks within VISIBLE_TICK_LENGTH - FADING_LENGTH (5 items) of the scroll position are
     * opaque. They fade over the next 5 items and are fully transparent beyond 10.
     */
    private final int FADING_LENGTH = ITEM_WIDTH * 5;
    private final int VISIBLE_TICK_LENGTH = ITEM_WIDTH * 10;
    private final int ANIMATION_DURATION = getResources().getInteger(R.integer.animation_duration_single_take_timeline_adjust);

    private ShootingModeElreVioTimelineAdjustBinding mViewBinding;
    /**
     * Written by setTickAlpha on every scroll change and read by mRepositionSliderRunnable as the
     * snap target.
     */
    private ImageView mClosestTickForScroll;
    private ArrayList<ImageView> mSliderTickList = new ArrayList<>();
    private AnimatorSet mTimeIndicatorAppearingAnimation;
    private int mOrientation;
    /**
     * Starts at -1, so the first scroll change always counts as a step change and sets the label.
     */
    private int mPreviousStep = -1;
    private int mMinDistanceFromCenter;
    /**
     * Position of ACTION_DOWN. On ACTION_UP it is used to tell a tap from a drag, then cleared.
     */
    private PointF mLastTouchPoint;
    private TimeIndicatorOnClickListener mTimeIndicatorOnClickListener;
    private TimelineAdjustStepChangedListener mTimelineAdjustStepChangedListener;

    public ElreVioTimelineAdjust(Context context) {
        super(context);
        initView();
    }

    public ElreVioTimelineAdjust(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    @Override
    public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // Rounds to the nearest step and caps it at the last step. With ITEM_WIDTH 24, scrollX 35
        // gives 1.46, so step 1, and scrollX 37 gives 1.54, so step 2.
        int step = Math.min(Math.round(scrollX / (float) ITEM_WIDTH), STEP_COUNT - 1);
        if (mPreviousStep != step) {
            // Reporting only while the slider is visible stops scrolls made while it is hidden,
            // such as the scrollTo in setCaptureTime, from reaching the listener.
            if (mTimelineAdjustStepChangedListener != null && isSliderVisible()) {
                mTimelineAdjustStepChangedListener.onStepChanged(step);
            }
            mViewBinding.sliderText.setText(getResources().getString(R.string.night_mode_timer_seconds, MIN_TIME + step));
            // Formats with Locale.UK so the spoken number uses plain digits whatever the device
            // locale is.
            mViewBinding.sliderText.setContentDescription(String.format(Locale.UK, "%d", MIN_TIME + step) + getContext().getResources().getString(R.string.tts_seconds));
            mPreviousStep = step;
        }
        setTickAlpha(scrollX);
        // Removing and re-posting acts as a debounce. The snap runs only after no scroll change
        // has come in for the whole delay.
        removeCallbacks(mRepositionSliderRunnable);
        postDelayed(mRepositionSliderRunnable, getResources().getInteger(R.integer.single_take_time_slider_scroll_end_delay));
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (isSliderVisible()) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mLastTouchPoint = new PointF(event.getX(), event.getY());
                    break;
                case MotionEvent.ACTION_UP:
                    // Horizontal travel shorter than one bar width counts as a tap. The view then
                    // scrolls by the tap's x minus half the width, which brings the tapped point
                    // to the centre. For example, width 1000 and a tap at 700 scroll by 200.
                    if (mLastTouchPoint != null && Math.abs(event.getX() - mLastTouchPoint.x) < getResources().getDimension(R.dimen.single_take_slider_bar_width)) {
                        mViewBinding.horizontalScrollView.smoothScrollBy((int) event.getX() - getWidth() / 2, 0);
                    }
                    mLastTouchPoint = null;
                    break;
            }
        }
        // Every event is passed on to the scroll view, even while the slider is hidden, so drags
        // keep scrolling and the scroll view's result is returned.
        return mViewBinding.horizontalScrollView.onTouchEvent(event);
    }

    void cancelTimeIndicatorAppearingAnimation() {
        // Does nothing when no appearing animation has been started yet or it has already
        // finished.
        Optional.ofNullable(mTimeIndicatorAppearingAnimation).ifPresent(animatorSet -> {
            if (animatorSet.isStarted()) {
                animatorSet.cancel();
            }
        });
    }

    void hideTimeSlider(boolean isAnimation) {
        // Stops any fade still running from an earlier show or hide. Cancelled
        // ViewPropertyAnimator end actions do not run, so they cannot flip visibility afterwards.
        mViewBinding.timeIndicatorLayout.animate().cancel();
        mViewBinding.sliderGroup.animate().cancel();
        mViewBinding.sliderText.animate().cancel();
        // The indicator appears only when the label's fade ends, and it takes the label's text and
        // description at that moment.
        if (isAnimation) {
            mViewBinding.sliderGroup.setAlpha(1);
            mViewBinding.sliderGroup.animate().alpha(0)
                    .setDuration(getResources().getInteger(R.integer.animation_duration_single_take_timeline_adjust))
                    .withEndAction(() -> mViewBinding.sliderGroup.setVisibility(INVISIBLE));
            mViewBinding.sliderText.setAlpha(1);
            mViewBinding.sliderText.animate().alpha(0)
                    .setDuration(getResources().getInteger(R.integer.animation_duration_single_take_timeline_adjust))
                    .withEndAction(() -> {
                        mViewBinding.sliderText.setVisibility(INVISIBLE);
                        // Copies the slider value into the indicator, so the indicator shows what
                        // the user chose.
                        mViewBinding.timeIndicatorText.setText(mViewBinding.sliderText.getText());
                        mViewBinding.timeIndicatorText.setContentDescription(mViewBinding.sliderText.getContentDescription());
                        calibrateTimeIndicatorLayoutPadding();
                        mViewBinding.timeIndicatorLayout.setVisibility(VISIBLE);
                    });
        } else {
            mViewBinding.sliderGroup.setVisibility(INVISIBLE);
            mViewBinding.sliderText.setVisibility(INVISIBLE);
            mViewBinding.timeIndicatorText.setText(mViewBinding.sliderText.getText());
            mViewBinding.timeIndicatorText.setContentDescription(mViewBinding.sliderText.getContentDescription());
            calibrateTimeIndicatorLayoutPadding();
            mViewBinding.timeIndicatorLayout.setVisibility(VISIBLE);
        }
    }

    boolean isSliderVisible() {
        return mViewBinding.sliderGroup.getVisibility() == VISIBLE;
    }

    /**
     * Checks whether the event's x/y lies inside this view's visible rectangle in global
     * coordinates.
     */
    boolean onTouch(MotionEvent ev) {
        Rect boundary = new Rect();
        getGlobalVisibleRect(boundary);
        return boundary.contains((int) ev.getX(), (int) ev.getY());
    }

    void setCaptureTime(int time) {
        mViewBinding.sliderText.setText(getResources().getString(R.string.night_mode_timer_seconds, time));
        // Scrolls to the centre of the matching tick. For example, with MIN_TIME 3, time 5 and
        // ITEM_WIDTH 24 the offset is 48, which is step 2.
        mViewBinding.horizontalScrollView.scrollTo((time - MIN_TIME) * ITEM_WIDTH, 0);
        mViewBinding.timeIndicatorText.setText(getResources().getString(R.string.night_mode_timer_seconds, time));
        // The two dummy texts hold time - 1 and time - 2, which roll past before the real value in
        // the appearing animation.
        mViewBinding.dummyText01.setText(getResources().getString(R.string.night_mode_timer_seconds, time - 1));
        mViewBinding.dummyText02.setText(getResources().getString(R.string.night_mode_timer_seconds, time - 2));
        mViewBinding.timeIndicatorText.setContentDescription(String.format(Locale.UK, "%d", time) + getContext().getResources().getString(R.string.tts_seconds));
        // The padding depends on the text's width, so it is recomputed after every text change.
        calibrateTimeIndicatorLayoutPadding();
    }

    void setTimeIndicatorOnClickListener(TimeIndicatorOnClickListener timeIndicatorOnClickListener) {
        mTimeIndicatorOnClickListener = timeIndicatorOnClickListener;
    }

    void setTimelineAdjustStepChangedListener(TimelineAdjustStepChangedListener timelineAdjustStepChangedListener) {
        mTimelineAdjustStepChangedListener = timelineAdjustStepChangedListener;
    }

    void showTimeIndicator(boolean isAnimation) {
        if (isAnimation) {
            // Alpha is set to 0 before the view becomes visible, so it fades in instead of
            // flashing at full opacity.
            mViewBinding.timeIndicatorLayout.setAlpha(0f);
            mViewBinding.timeIndicatorLayout.setVisibility(VISIBLE);
            mViewBinding.timeIndicatorLayout.animate().alpha(1f)
                    .setDuration(getResources().getInteger(R.integer.animation_duration_single_take_timeline_adjust));
        } else {
            mViewBinding.timeIndicatorLayout.setVisibility(VISIBLE);
        }
    }

    void startTimeIndicatorAppearingAnimation() {
        // A new set is built on every call and kept in the field so
        // cancelTimeIndicatorAppearingAnimation can stop it. The text rolling plays only after the
        // scale-up ends.
        mTimeIndicatorAppearingAnimation = new AnimatorSet();
        mTimeIndicatorAppearingAnimation.play(getTimeIndicatorTextRollingAnimation())
                .after(getTimeIndicatorScaleUpAnimation());
        mTimeIndicatorAppearingAnimation.start();
    }

    void updateOrientation(int degree) {
        // Stored in the field; of the methods here, only this one reads or writes it.
        mOrientation = degree;
        updateTimeIndicatorOrientation(degree);
        mViewBinding.timeIndicatorLayout.setRotation(degree);
        updateSliderTextOrientation(degree);
        mViewBinding.sliderText.setRotation(degree);
    }

    interface TimeIndicatorOnClickListener {
        void onClicked();
    }

    interface TimelineAdjustStepChangedListener {
        void onStepChanged(int step);
    }

    /**
     * Logs an analytics event, then shrinks and fades the indicator. The end action restores scale
     * and alpha, so the next time the indicator is shown it is full size, and then it brings in
     * the slider.
     */
    private void StartHideTimeIndicatorAnimation() {
        SamsungAnalyticsLogUtil.sendSALog("8100");
        mViewBinding.timeIndicatorLayout.animate().scaleX(0.8f).scaleY(0.8f).alpha(0f).setDuration(ANIMATION_DURATION)
                .setInterpolator(new LinearInterpolator())
                .withEndAction(() -> {
                    mViewBinding.timeIndicatorLayout.setVisibility(INVISIBLE);
                    mViewBinding.timeIndicatorLayout.setScaleX(1f);
                    mViewBinding.timeIndicatorLayout.setScaleY(1f);
                    mViewBinding.timeIndicatorLayout.setAlpha(1f);
                    showTimeSlider();
                });
    }

    private void addBarImage(int drawableId, int marginStart, int width, int height) {
        ImageView tick = new ImageView(getContext());
        // The tick is added before its layout params are touched, because the parent fills them in
        // when it adds the view. The cast to LinearLayout.LayoutParams depends on that parent.
        mViewBinding.sliderBarLayout.addView(tick);
        tick.getLayoutParams().height = height;
        tick.getLayoutParams().width = width;
        ((LinearLayout.LayoutParams) tick.getLayoutParams()).setMarginStart(marginStart);
        tick.setBackground(getContext().getDrawable(drawableId));
        // List order matches layout order, so list index i is the tick for step i.
        mSliderTickList.add(tick);
    }

    private void calibrateTimeIndicatorLayoutPadding() {
        Rect bounds = new Rect();
        mViewBinding.timeIndicatorText.getPaint().getTextBounds(mViewBinding.timeIndicatorText.getText().toString(), 0,
                mViewBinding.timeIndicatorText.getText().length(), bounds);
        // Text that fits within the indicator size gets no padding. Wider text gets horizontal
        // padding on both sides.
        if ((int) getResources().getDimension(R.dimen.single_take_time_indicator_size) >= bounds.width()) {
            mViewBinding.timeIndicatorLayout.setPadding(0, 0, 0, 0);
        } else {
            int padding = (int) getResources().getDimension(R.dimen.single_take_time_indicator_padding);
            mViewBinding.timeIndicatorLayout.setPadding(padding, 0, padding, 0);
        }
    }

    private ValueAnimator getTimeIndicatorScaleUpAnimation() {
        // The layout's current height sets the roll distance, so the layout has to be laid out
        // before the animation is built.
        final float offset = mViewBinding.timeIndicatorLayout.getHeight();
        ValueAnimator scaleUpAnimation = ValueAnimator.ofFloat(0f, 1f);
        scaleUpAnimation.setDuration(getResources().getInteger(R.integer.animation_duration_single_take_time_indicator_scale_up));
        scaleUpAnimation.setInterpolator(new CustomPath(0.17f, 0.84f, 0.32f, 1.09f));
        scaleUpAnimation.addUpdateListener(animation -> {
            float value = (float) animation.getAnimatedValue();
            mViewBinding.timeIndicatorLayout.setScaleX(value);
            mViewBinding.timeIndicatorLayout.setScaleY(value);
        });
        scaleUpAnimation.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // Stacks the three texts: the real value two heights up, time - 1 one height up
                // and time - 2 in place. While the indicator scales up, time - 2 is the one that
                // shows.
                mViewBinding.timeIndicatorText.setTranslationY(-offset * 2);
                mViewBinding.dummyText01.setTranslationY(-offset);
                mViewBinding.dummyText02.setTranslationY(0f);
                mViewBinding.dummyText01.setVisibility(VISIBLE);
                mViewBinding.dummyText02.setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                mViewBinding.timeIndicatorLayout.setScaleX(1f);
                mViewBinding.timeIndicatorLayout.setScaleY(1f);
            }
        });
        return scaleUpAnimation;
    }

    private ValueAnimator getTimeIndicatorTextRollingAnimation() {
        final float offset = mViewBinding.timeIndicatorLayout.getHeight();
        // Moves all three texts down together by 0 to two heights. With a height of 60 and a value
        // of 60, the real text is at -60, time - 1 at 0 and time - 2 at 60, so time - 1 shows. At
        // the end the real value sits at 0.
        ValueAnimator textRollingAnimation = ValueAnimator.ofFloat(0f, offset * 2);
        textRollingAnimation.setDuration(getResources().getInteger(R.integer.animation_duration_single_take_time_indicator_text_rolling));
        textRollingAnimation.setInterpolator(new CustomPath(0.22f, 0.59f, 0f, 1f));
        textRollingAnimation.addUpdateListener(animation -> {
            float value = (float) animation.getAnimatedValue();
            mViewBinding.timeIndicatorText.setTranslationY(value - offset * 2);
            mViewBinding.dummyText01.setTranslationY(value - offset);
            mViewBinding.dummyText02.setTranslationY(value);
        });
        textRollingAnimation.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Pins the real text in place and hides the dummies so only the current value
                // remains.
                mViewBinding.timeIndicatorText.setTranslationY(0f);
                mViewBinding.dummyText01.setVisibility(GONE);
                mViewBinding.dummyText02.setVisibility(GONE);
            }
        });
        return textRollingAnimation;
    }

    private void initView() {
        mViewBinding = ShootingModeElreVioTimelineAdjustBinding.inflate(LayoutInflater.from(getContext()), this, true);
        int outerBarWidth = (int) getResources().getDimension(R.dimen.single_take_slider_bar_width);
        int outerBarHeight = (int) getResources().getDimension(R.dimen.single_take_end_slider_bar_height);
        int normalBarHeight = (int) getResources().getDimension(R.dimen.single_take_normal_slider_bar_height);
        // Builds one end bar with no margin, then STEP_COUNT - 2 middle bars, then a final end
        // bar. For example, STEP_COUNT 8 gives 1 + 6 + 1 ticks, one per step.
        addBarImage(R.drawable.ic_camera_elrevio_ic_timeline_end, 0, outerBarWidth, outerBarHeight);
        for (int step = 0; step < STEP_COUNT - 2; step++) {
            addBarImage(R.drawable.ic_camera_elrevio_ic_timeline_mid, INNER_PADDING, (int) getResources().getDimension(R.dimen.single_take_slider_bar_width), normalBarHeight);
        }
        addBarImage(R.drawable.ic_camera_elrevio_ic_timeline_end, INNER_PADDING, (int) getResources().getDimension(R.dimen.single_take_slider_bar_width), outerBarHeight);
        mViewBinding.timeIndicatorLayout.setOnClickListener((view) -> {
            // The listener is called before the hide animation starts, and only if one has been
            // set.
            Optional.ofNullable(mTimeIndicatorOnClickListener).ifPresent(TimeIndicatorOnClickListener::onClicked);
            StartHideTimeIndicatorAnimation();
        });
        mViewBinding.horizontalScrollView.setOnScrollChangeListener(this);
        mViewBinding.horizontalScrollView.setOnTouchListener(this);
    }


    private void setTickAlpha(int scrollX) {
        // Starts the search from the first tick, with the view width as the distance to beat.
        mClosestTickForScroll = mSliderTickList.get(0);
        mMinDistanceFromCenter = getWidth();
        for (ImageView tick : mSliderTickList) {
            // Subtracting the padding and START_OFFSET makes the first tick's centre 0, and tick
            // i's centre i * ITEM_WIDTH, in scroll coordinates.
            int centerPositionX = (int) (tick.getRight() - (tick.getWidth() / 2f) - mViewBinding.sliderBarLayout.getPaddingLeft() - START_OFFSET);
            int distance = Math.abs(centerPositionX - scrollX);
            if (distance < mMinDistanceFromCenter) {
                mMinDistanceFromCenter = distance;
                mClosestTickForScroll = tick;
            }
            // With 10 visible items and 5 fading items, a tick 7.5 items away gets (10 - 7.5) / 5
            // = 0.5 alpha.
            if (distance > VISIBLE_TICK_LENGTH) {
                tick.setAlpha(0f);
            } else if (distance > (VISIBLE_TICK_LENGTH - FADING_LENGTH)) {
                tick.setAlpha((VISIBLE_TICK_LENGTH - distance) / (float) FADING_LENGTH);
            } else {
                tick.setAlpha(1f);
            }
        }
    }

    private void showTimeSlider() {
        // The slider grows from half width while it fades in. The label is shown only once that
        // finishes.
        mViewBinding.sliderGroup.setScaleX(0.5f);
        mViewBinding.sliderGroup.setAlpha(0f);
        mViewBinding.sliderGroup.setVisibility(VISIBLE);
        mViewBinding.sliderGroup.animate().scaleX(1f).alpha(1f).setInterpolator(new PathInterpolator(0.25f, 0f, 0.25f, 1f))
                .setDuration(ANIMATION_DURATION)
                .withEndAction(() -> {
                    mViewBinding.sliderText.setAlpha(1f);
                    mViewBinding.sliderText.setVisibility(VISIBLE);
                });
    }

    private void updateSliderTextOrientation(int degree) {
        if (degree == 0) {
            mViewBinding.sliderText.setTranslationY(0f);
        } else {
            // measure(0, 0) asks for the view's natural size even before layout. Rotation happens
            // around the centre, so the view is shifted by half of its width minus its height.
            mViewBinding.sliderText.measure(0, 0);
            float offset = (mViewBinding.sliderText.getMeasuredWidth() - mViewBinding.sliderText.getMeasuredHeight()) / 2f;
            mViewBinding.sliderText.setTranslationY(-offset);
        }
    }

    private void updateTimeIndicatorOrientation(int degree) {
        if (degree == 0) {
            mViewBinding.timeIndicatorLayout.setTranslationX(0f);
            mViewBinding.timeIndicatorLayout.setTranslationY(0f);
        } else {
            mViewBinding.timeIndicatorLayout.measure(0, 0);
            float offset = (mViewBinding.timeIndicatorLayout.getMeasuredWidth() - mViewBinding.timeIndicatorLayout.getMeasuredHeight()) / 2f;
            // Same correction as for the slider label, but the indicator is shifted on both axes.
            mViewBinding.timeIndicatorLayout.setTranslationX(offset);
            mViewBinding.timeIndicatorLayout.setTranslationY(-offset);
        }
    }

    // Snaps the scroll position to the closest tick once scrolling has settled.
    private Runnable mRepositionSliderRunnable = new Runnable() {
        @Override
        public void run() {
            // Skips the snap when the view is already exactly on a tick. The distance is the one
            // the last setTickAlpha call computed.
            if (mMinDistanceFromCenter > 0.0f) {
                // Same tick-centre-to-scroll-offset conversion as in setTickAlpha, here using
                // integer division of the tick width.
                int scrollX = mClosestTickForScroll.getRight()
                        - mClosestTickForScroll.getWidth() / 2
                        - mViewBinding.sliderBarLayout.getPaddingLeft() - START_OFFSET;
                mViewBinding.horizontalScrollView.smoothScrollTo(scrollX, 0);
            }
        }
    };

}
