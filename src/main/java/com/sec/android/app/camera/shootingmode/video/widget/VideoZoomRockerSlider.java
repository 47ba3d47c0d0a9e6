/*
 * A zoom rocker made of a SeslSeekBar between minus and plus buttons. While a finger holds the
 * slider, the current step is reported to the listener every 10 ms, and on release the slider
 * springs back to 0. Progress is kept in step units in mProgress, while the seek bar holds that
 * value multiplied by mSmoothnessFactor, which updateSteps derives from the measured slider
 * length. A scroll orientation of 0 lays the parts out in a row; any other value stacks them, with
 * the sizes and layout rules swapped. Center-based mode uses a symmetric range and draws its own
 * fill in onDraw, and show and hide slide and fade the whole view.
 */
package com.sec.android.app.camera.shootingmode.video.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.SeslSeekBar;
import androidx.databinding.DataBindingUtil;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.LayoutState;
import com.sec.android.app.camera.interfaces.Scrollable;
import com.sec.android.app.camera.util.FoldUtil;

import binding.ZoomRockerSliderBinding;

public class VideoZoomRockerSlider extends RelativeLayout implements View.OnTouchListener, Scrollable {
    private static final String TAG = "VideoZoomRockerSlider";

    /**
     * Callbacks from the rocker. Positions are in step units, and button deltas are fixed at plus
     * or minus 50.
     */
    public interface ZoomRockerEventListener {
        public void onTouchedPositionChanged(int position);
        public void onZoomRockerTouchDown();
        public void onZoomRockerTouchUp();
        public void onZoomButtonPressed(int delta);
        void onMinusButtonTouchUp();
        void onPlusButtonTouchUp();
    }

    /**
     * Milliseconds between repeated position reports while the slider is held.
     */
    private static final long DELAY_TIME_TO_SEND_STEP = 10;
    /**
     * Step count passed to initialize when the view is first built.
     */
    private static final int SLIDER_STEP_NUM = 200;
    private ZoomRockerSliderBinding mViewBinding;
    /**
     * When true, the seek bar range is symmetric around 0 and onDraw paints a fill from the centre
     * out to the thumb.
     */
    private boolean mIsCenterBased;
    private int mNumberOfSteps;
    /**
     * Current position in step units, not in seek bar units.
     */
    private int mProgress;
    /**
     * Seek bar units per step; mProgress times this value gives the seek bar progress.
     */
    private int mSmoothnessFactor;

    /**
     * Posted through updateProgress, and it posts itself again, which forms a polling loop that
     * lasts while mIsTouchDown stays true.
     */
    private final Runnable mCheckDragPositionRunnable = this::updateTouchedPosition;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Gates the polling loop; it is set on slider ACTION_DOWN and cleared on up or cancel.
     */
    private boolean mIsTouchDown = false;
    private Drawable mProgressDrawable;
    private ZoomRockerEventListener mZoomRockerEventListener;

    /**
     * 0 for the row layout; any other value selects the stacked layout.
     */
    private int mScrollOrientation = 0;

    public VideoZoomRockerSlider(Context context) {
        super(context);
        initView();
    }

    public VideoZoomRockerSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * Rounds x to the nearest multiple of mSmoothnessFactor, with halves going away from zero.
     * Java integer division truncates toward zero, so negative values need a negative half-offset.
     * With a factor of 10: 14 gives 10, 15 gives 20, and -15 gives (-20/10)*10 = -20.
     */
    private int getSmoothProgress(int x) {
        final int h = x < 0 ? mSmoothnessFactor / 2 * -1 : mSmoothnessFactor / 2;
        return ((x + h) / mSmoothnessFactor) * mSmoothnessFactor;
    }

    /**
     * Inflates the layout and attaches the three touch handlers. It then sets up a center-based
     * slider with SLIDER_STEP_NUM steps at progress 0, and on foldable devices applies the
     * row-layout slider params straight away.
     */
    private void initView() {
        mViewBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()),
                R.layout.widget_video_zoom_rocker_slider, this, true);
        mProgressDrawable = getContext().getDrawable(R.drawable.widget_video_zoom_rocker_slider_progress);

        mViewBinding.zoomSlider.setOnTouchListener(this);
        mViewBinding.plusButton.setOnTouchListener(this::onPlusButtonTouch);
        mViewBinding.minusButton.setOnTouchListener(this::onMinusButtonTouch);

        // The slider has not been measured yet, so updateSteps inside initialize falls back to the
        // default smoothness factor resource until onMeasure raises it.
        initialize(R.string.zoom_rocker, SLIDER_STEP_NUM, true, 0, false);
        if (FoldUtil.isFoldableDevice()) {
            updateSliderParams();
        }
    }

    /**
     * End action of hide. Translation is reset after the fade so that show can start again from
     * its own offset, and INVISIBLE keeps the view's layout space.
     */
    private void hideTranslationY() {
        setTranslationY(0f);
        setVisibility(View.INVISIBLE);
    }

    private void hideTranslationX() {
        setTranslationX(0f);
        setVisibility(View.INVISIBLE);
    }

    /**
     * Reports mProgress and then reschedules itself. The loop stops when touch up clears
     * mIsTouchDown and removes the callback, or when hide removes all pending messages.
     */
    private void updateTouchedPosition() {
        if (mZoomRockerEventListener != null && mIsTouchDown) {
            mZoomRockerEventListener.onTouchedPositionChanged(mProgress);
            updateProgress();
        }
    }

    /**
     * Every event delivered to the minus button sends a delta of -50, including move and up
     * events, so a single tap sends at least two deltas. Returning true keeps the whole gesture on
     * this button.
     */
    private boolean onMinusButtonTouch(View view, MotionEvent event) {
        if (mZoomRockerEventListener != null) {
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                mZoomRockerEventListener.onZoomRockerTouchDown();
            }
            mZoomRockerEventListener.onZoomButtonPressed(-50);
            if (event.getActionMasked() == MotionEvent.ACTION_UP || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
                mZoomRockerEventListener.onMinusButtonTouchUp();
            }
        }
        return true;
    }

    /**
     * Same as the minus handler, but with a delta of +50 and the plus touch-up callback.
     */
    private boolean onPlusButtonTouch(View view, MotionEvent event) {
        if (mZoomRockerEventListener != null) {
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                mZoomRockerEventListener.onZoomRockerTouchDown();
            }
            mZoomRockerEventListener.onZoomButtonPressed(50);
            if (event.getActionMasked() == MotionEvent.ACTION_UP || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
                mZoomRockerEventListener.onPlusButtonTouchUp();
            }
        }
        return true;
    }

    /**
     * RelativeLayout rules persist on the params, so the rules of the other orientation are
     * removed before new ones are added. Without that, CENTER_VERTICAL and ABOVE could both be
     * active at once.
     */
    private void updatePlusMinusParams() {
        RelativeLayout.LayoutParams minusLayoutParams = (RelativeLayout.LayoutParams) mViewBinding.minusButton.getLayoutParams();
        RelativeLayout.LayoutParams plusLayoutParams = (RelativeLayout.LayoutParams) mViewBinding.plusButton.getLayoutParams();

        if (mScrollOrientation == 0) {
            plusLayoutParams.removeRule(RelativeLayout.ABOVE);
            plusLayoutParams.removeRule(RelativeLayout.CENTER_HORIZONTAL);
            plusLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            plusLayoutParams.addRule(RelativeLayout.END_OF, mViewBinding.zoomSlider.getId());

            minusLayoutParams.removeRule(RelativeLayout.BELOW);
            minusLayoutParams.removeRule(RelativeLayout.CENTER_HORIZONTAL);
            minusLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            minusLayoutParams.addRule(RelativeLayout.START_OF, mViewBinding.zoomSlider.getId());
        } else {
            plusLayoutParams.removeRule(RelativeLayout.CENTER_VERTICAL);
            plusLayoutParams.removeRule(RelativeLayout.END_OF);
            plusLayoutParams.addRule(RelativeLayout.ABOVE, mViewBinding.zoomSlider.getId());
            plusLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

            minusLayoutParams.removeRule(RelativeLayout.CENTER_VERTICAL);
            minusLayoutParams.removeRule(RelativeLayout.START_OF);
            minusLayoutParams.addRule(RelativeLayout.BELOW, mViewBinding.zoomSlider.getId());
            minusLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        }

        mViewBinding.minusButton.setLayoutParams(minusLayoutParams);
        mViewBinding.plusButton.setLayoutParams(plusLayoutParams);
    }

    /**
     * Removing before posting keeps at most one pending runnable, so a repeated ACTION_DOWN cannot
     * start a second loop.
     */
    private void updateProgress() {
        mHandler.removeCallbacks(mCheckDragPositionRunnable);
        mHandler.postDelayed(mCheckDragPositionRunnable, DELAY_TIME_TO_SEND_STEP);
    }

    /**
     * Sizes the seek bar along the scroll axis. Its min and max thickness are pinned to the
     * bar-height dimension on the cross axis, and the other axis's limits are zeroed.
     */
    private void updateSliderParams() {
        SeslSeekBar slider = mViewBinding.zoomSlider;

        RelativeLayout.LayoutParams params =
                (RelativeLayout.LayoutParams) slider.getLayoutParams();

        int sideDimen = getResources().getDimensionPixelSize(R.dimen.video_zoom_rocker_slider_bar_height);

        if (mScrollOrientation == 0) {
            params.width = getResources().getDimensionPixelSize(R.dimen.video_zoom_rocker_slider_width);
            params.height = LayoutParams.MATCH_PARENT;
            params.removeRule(RelativeLayout.CENTER_VERTICAL);
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            params.semSetMarginsRelative(0, 0, 0, 0);
            slider.setMode(5);
            slider.setMinWidth(0);
            slider.setMaxWidth(0);
            slider.setMinHeight(sideDimen);
            slider.setMaxHeight(sideDimen);
        } else {
            params.width = LayoutParams.MATCH_PARENT;
            params.height = getResources().getDimensionPixelSize(R.dimen.video_zoom_rocker_slider_width);
            params.removeRule(RelativeLayout.CENTER_HORIZONTAL);
            params.addRule(RelativeLayout.CENTER_VERTICAL);
            params.semSetMarginsRelative(0, 0, 0, 0);
            slider.setMode(6);
            slider.setMinWidth(sideDimen);
            slider.setMaxWidth(sideDimen);
            slider.setMinHeight(0);
            slider.setMaxHeight(0);
        }
        slider.setLayoutParams(params);

        // Center-based mode uses a background drawable because onDraw paints the fill itself. A
        // RelativeLayout skips onDraw unless setWillNotDraw(false) is called.
        if (mIsCenterBased) {
            slider.setProgressDrawable(AppCompatResources.getDrawable(getContext(),
                    R.drawable.widget_video_zoom_rocker_slider_background));
            setWillNotDraw(false);
        } else {
            slider.setProgressDrawable(AppCompatResources.getDrawable(getContext(),
                    R.drawable.widget_video_zoom_rocker_slider_progress_drawable));
            setWillNotDraw(true);
        }
        slider.setThumb(AppCompatResources.getDrawable(getContext(), R.drawable.zoom_rocker_slide_bt));
    }

    /**
     * The smoothness factor is the measured length along the scroll axis divided by the step
     * count. It falls back to a resource value when the slider is unmeasured or the step count is
     * 0, which also avoids dividing by zero. For example, a width of 1000 with 200 steps gives a
     * factor of 5, a center-based range of -500 to 500, or 0 to 995 otherwise. The last line
     * restores mProgress in the new units.
     */
    private void updateSteps() {
        if (mScrollOrientation == 0) {
            if (mViewBinding.zoomSlider.getMeasuredWidth() == 0 || mNumberOfSteps == 0) {
                mSmoothnessFactor = getContext().getResources().getInteger(
                        R.integer.slider_default_smoothness_factor);
            } else {
                mSmoothnessFactor = mViewBinding.zoomSlider.getMeasuredWidth() / mNumberOfSteps;
            }
        } else {
            if (mViewBinding.zoomSlider.getMeasuredHeight() == 0 || mNumberOfSteps == 0) {
                mSmoothnessFactor = getContext().getResources().getInteger(
                        R.integer.slider_default_smoothness_factor);
            } else {
                mSmoothnessFactor = mViewBinding.zoomSlider.getMeasuredHeight() / mNumberOfSteps;
            }
        }

        if (mIsCenterBased) {
            mViewBinding.zoomSlider.setMin(-(mNumberOfSteps / 2 * mSmoothnessFactor));
            mViewBinding.zoomSlider.setMax(mNumberOfSteps / 2 * mSmoothnessFactor);
        } else {
            mViewBinding.zoomSlider.setMin(0);
            mViewBinding.zoomSlider.setMax((mNumberOfSteps - 1) * mSmoothnessFactor);
        }
        mViewBinding.zoomSlider.setProgress(mProgress * mSmoothnessFactor);
    }

    /**
     * Returns raw seek bar units, not step units.
     */
    public int getProgress() {
        return mViewBinding.zoomSlider.getProgress();
    }

    /**
     * Row layout slides up and stacked layout slides to the positive X side while fading out. All
     * pending handler messages are dropped, which also ends any polling loop.
     */
    public void hide() {
        if (mScrollOrientation == 0) {
            animate().translationY(-getResources().getDimension(R.dimen.slider_widget_moving_height))
                    .alpha(0f)
                    .setDuration(getResources().getInteger(R.integer.animation_duration_slider_hide))
                    .withEndAction(this::hideTranslationY);
        } else {
            animate().translationX(getResources().getDimension(R.dimen.slider_widget_moving_height))
                    .alpha(0f)
                    .setDuration(getResources().getInteger(R.integer.animation_duration_slider_hide))
                    .withEndAction(this::hideTranslationX);
        }
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Resets progress, step count and mode, then recomputes the range. The 270-degree rotation is
     * applied only when the flag is true, and a later call with false does not undo it.
     */
    public void initialize(int contentDescResId, int numberOfSteps, boolean isCenterBased,
                           int defaultProgress, boolean isRotatePortraitReversePlatform) {
        mProgress = defaultProgress;
        mNumberOfSteps = numberOfSteps;
        mIsCenterBased = isCenterBased;
        if (isRotatePortraitReversePlatform) {
            setRotation(270f);
        }

        mViewBinding.zoomSlider.setContentDescription(getResources().getString(contentDescResId));
        if (mIsCenterBased) {
            mViewBinding.zoomSlider.setProgressDrawable(AppCompatResources.getDrawable(getContext(),
                    R.drawable.widget_video_zoom_rocker_slider_background));
            setWillNotDraw(false);
        } else {
            mViewBinding.zoomSlider.setProgressDrawable(AppCompatResources.getDrawable(getContext(),
                    R.drawable.widget_video_zoom_rocker_slider_progress_drawable));
            setWillNotDraw(true);
        }
        // onProgressChanged converts to step units and invalidates so that the center fill is
        // redrawn. onStopTrackingTouch snaps the thumb to the nearest step; with a factor of 5,
        // progress 13 rounds to 15, which is step 3.
        mViewBinding.zoomSlider.setOnSeekBarChangeListener(new SeslSeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStartTrackingTouch(SeslSeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeslSeekBar seekBar) {
                mProgress = getSmoothProgress(seekBar.getProgress()) / mSmoothnessFactor;
                seekBar.setProgress(mProgress * mSmoothnessFactor);
            }

            @Override
            public void onProgressChanged(SeslSeekBar seekBar, int progress,
                                          boolean fromUser) {
                progress = getSmoothProgress(progress) / mSmoothnessFactor;
                invalidate();
                mProgress = progress;
            }
        });
        // Runs last so the min and max use the new step count and mode.
        updateSteps();
    }

    /**
     * Children are drawn after onDraw, so this fill sits beneath the seek bar.
     */
    @Override
    public void onDraw(Canvas canvas) {

        if (mIsCenterBased && mProgressDrawable != null) {
            if (mScrollOrientation == 0) {
                // The fill starts at the horizontal centre of the slider.
                final int left = mViewBinding.zoomSlider.getLeft() + (mViewBinding.zoomSlider.getWidth() / 2);
                // Centres the bar, whose height is maxHeight, vertically within the slider's
                // padded height.
                final int top = mViewBinding.zoomSlider.getTop() + mViewBinding.zoomSlider.getPaddingTop()
                        + ((mViewBinding.zoomSlider.getHeight() - mViewBinding.zoomSlider.getPaddingTop()
                        - mViewBinding.zoomSlider.getPaddingBottom() - mViewBinding.zoomSlider.getMaxHeight()) / 2);

                // Signed fill length: track length times progress, divided by the full span. With
                // a track of 1000, 200 steps, a factor of 5 and progress 250, this gives
                // 250000/995 = 251. Negative progress gives a negative width.
                final int width = ((mViewBinding.zoomSlider.getWidth() - mViewBinding.zoomSlider.getPaddingStart()
                        - mViewBinding.zoomSlider.getPaddingEnd()) * mViewBinding.zoomSlider.getProgress())
                        / ((mNumberOfSteps - 1) * mSmoothnessFactor);

                final int actualTop = top;
                final int actualBottom = top + mViewBinding.zoomSlider.getMaxHeight();
                // Min and max order the edges so that negative progress extends the fill left of
                // the centre.
                final int actualLeft = Math.min(left + width, left);
                final int actualRight = Math.max(left + width, left);
                mProgressDrawable.setBounds(actualLeft, actualTop, actualRight, actualBottom);
                mProgressDrawable.draw(canvas);
            } else {
                // Stacked layout: the bar, maxWidth wide, is centred horizontally within the
                // padding, and the fill grows from the vertical centre.
                final int left = mViewBinding.zoomSlider.getLeft() + mViewBinding.zoomSlider.getPaddingStart()
                        + ((mViewBinding.zoomSlider.getWidth() - mViewBinding.zoomSlider.getPaddingStart()
                        - mViewBinding.zoomSlider.getPaddingEnd() - mViewBinding.zoomSlider.getMaxWidth()) / 2);
                final int right = left + mViewBinding.zoomSlider.getMaxWidth();
                final int top = mViewBinding.zoomSlider.getTop() + (mViewBinding.zoomSlider.getHeight() / 2);
                final int height = ((mViewBinding.zoomSlider.getHeight() - mViewBinding.zoomSlider.getPaddingTop()
                        - mViewBinding.zoomSlider.getPaddingBottom()) * mViewBinding.zoomSlider.getProgress())
                        / ((mNumberOfSteps - 1) * mSmoothnessFactor);

                final int actualLeft = left;
                final int actualRight = right;
                // Positive progress grows the fill upward (top - height); negative progress grows
                // it downward.
                final int actualTop = Math.min(top - height, top);
                final int actualBottom = Math.max(top - height, top);
                mProgressDrawable.setBounds(actualLeft, actualTop, actualRight, actualBottom);
                mProgressDrawable.draw(canvas);
            }
        }
        super.onDraw(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Recompute the smoothness factor when the measured slider size allows a larger one
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Only a larger quotient triggers recomputation, so shrinking keeps the old factor. The
        // check on mNumberOfSteps guards the division.
        if (mScrollOrientation == 0) {
            if (mNumberOfSteps != 0 && mSmoothnessFactor < mViewBinding.zoomSlider.getMeasuredWidth() / mNumberOfSteps) {
                updateSteps();
            }
        } else {
            if (mNumberOfSteps != 0 && mSmoothnessFactor < mViewBinding.zoomSlider.getMeasuredHeight() / mNumberOfSteps) {
                updateSteps();
            }
        }
    }

    /**
     * Slider touches only; the buttons have their own handlers.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            // Starts the polling loop and shows the selected thumb. Returning false lets the seek
            // bar still handle the drag.
            case MotionEvent.ACTION_DOWN:
                mIsTouchDown = true;
                if (mZoomRockerEventListener != null) {
                    mZoomRockerEventListener.onZoomRockerTouchDown();
                }
                updateProgress();
                mViewBinding.zoomSlider.setThumb(AppCompatResources.getDrawable(getContext(),
                        R.drawable.zoom_rocker_slide_selected_bt));
                return false;

            // Stops the loop, notifies the listener and springs the rocker back to 0, so a zoom
            // rocker stays centred when released.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mIsTouchDown = false;
                mHandler.removeCallbacks(mCheckDragPositionRunnable);
                if (mZoomRockerEventListener != null) {
                    mZoomRockerEventListener.onZoomRockerTouchUp();
                }
                setProgress(0);
                mViewBinding.zoomSlider.setThumb(AppCompatResources.getDrawable(getContext(), R.drawable.zoom_rocker_slide_bt));
                return true;
        }
        return false;
    }

    /**
     * Takes step units. For example, 3 with a factor of 5 becomes seek bar progress 15, which
     * rounding leaves unchanged.
     */
    public void setProgress(int progress) {
        mProgress = progress;
        mViewBinding.zoomSlider.setProgress(getSmoothProgress(progress * mSmoothnessFactor));
    }

    public void setZoomRockerEventListener(
            ZoomRockerEventListener zoomRockerEventListener) {
        mZoomRockerEventListener = zoomRockerEventListener;
    }

    /**
     * Starts offset and transparent, then animates into place. In the stacked layout, reverse
     * landscape starts on the positive X side, and other orientations start on the negative side.
     */
    public void show() {
        if (mScrollOrientation == 0) {
            setTranslationY(-getResources().getDimension(R.dimen.slider_widget_moving_height));
            setAlpha(0f);
            setVisibility(View.VISIBLE);
            animate().translationY(0f).alpha(1f).setDuration(
                    getResources().getInteger(R.integer.animation_duration_normal));
        } else {
            float translationX = FoldUtil.isLandscapeReverse(getContext()) ?
                    getResources().getDimension(R.dimen.slider_widget_moving_height) :
                    -getResources().getDimension(R.dimen.slider_widget_moving_height);
            setTranslationX(translationX);
            setAlpha(0f);
            setVisibility(View.VISIBLE);
            animate().translationX(0f).alpha(1f).setDuration(
                    getResources().getInteger(R.integer.animation_duration_normal));
        }
    }

    /**
     * The taller height applies only to flex-horizontal layouts with the preview at the top; every
     * other state uses the small height.
     */
    public void updateLayoutSize(LayoutState layoutState) {
        RelativeLayout.LayoutParams params =
                (RelativeLayout.LayoutParams) mViewBinding.sliderLayout.getLayoutParams();
        int height = getResources().getDimensionPixelSize(R.dimen.video_zoom_rocker_height_small);
        if (layoutState.getType() == LayoutState.Type.FLEX_HORIZONTAL &&
                layoutState.isPreviewPositionTop()) {
            height = getResources().getDimensionPixelSize(R.dimen.video_zoom_rocker_height);
        }
        params.height = height;
        mViewBinding.sliderLayout.setLayoutParams(params);
    }

    /**
     * Rotates only the minus button, by the given number of degrees.
     */
    public void updateOrientation(int orientation) {
        mViewBinding.minusButton.setRotation(orientation);
    }

    /**
     * Returns early when the orientation is unchanged, so layout is not redone. Otherwise it swaps
     * the container's dimensions, then reapplies the button rules and slider params. The
     * smoothness factor is left to onMeasure, which changes it only when the new axis allows a
     * larger one.
     */
    @Override
    public void updateScrollOrientation(int scrollOrientation) {
        if (mScrollOrientation == scrollOrientation) {
            return;
        }
        mScrollOrientation = scrollOrientation;

        ViewGroup.LayoutParams sliderLayoutParams = mViewBinding.sliderLayout.getLayoutParams();
        if (scrollOrientation == 0) {
            sliderLayoutParams.width = LayoutParams.MATCH_PARENT;
            sliderLayoutParams.height = getResources().getDimensionPixelSize(R.dimen.video_zoom_rocker_slider_height);
        } else {
            sliderLayoutParams.width = getResources().getDimensionPixelSize(R.dimen.video_zoom_rocker_slider_height);
            sliderLayoutParams.height = LayoutParams.MATCH_PARENT;
        }
        mViewBinding.sliderLayout.setLayoutParams(sliderLayoutParams);

        // Button parameters also need to be changed
        updatePlusMinusParams();
        updateSliderParams();
    }
}
