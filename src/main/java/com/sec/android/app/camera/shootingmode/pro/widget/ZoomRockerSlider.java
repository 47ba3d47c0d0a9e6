/*
 * Turns a SeekBar into a spring-back rocker that, while held, reports its current step to a
 * listener every 10 ms. Positions are kept in steps in mProgress, and the SeekBar's raw range is
 * the step count times mSmoothnessFactor (measured width divided by steps). onTouch starts the
 * repeating runnable on press, and on release or cancel it stops the runnable and snaps the slider
 * back to 0. In center-based mode, onDraw paints a fill from the track's center to the thumb.
 * initialize must run before the factor is used; the constructors call it with defaults.
 */
package com.sec.android.app.camera.shootingmode.pro.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.sec.android.app.camera.R;

import databinding.ZoomRockerSliderBinding;

public class ZoomRockerSlider extends RelativeLayout implements View.OnTouchListener {
    /**
     * Interval in milliseconds between position reports while the rocker is held.
     */
    private static final long DELAY_TIME_TO_SEND_STEP = 10;
    /**
     * Default step count; centered, this gives steps from -100 to 100.
     */
    private static final int SLIDER_STEP_NUM = 200;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private int mNumberOfSteps;
    private boolean mIsCenterBased;
    private boolean mIsTouchDown = false;
    private Drawable mProgressDrawable;
    private int mProgress;
    private ZoomRockerSliderBinding mViewBinding;
    /**
     * Raw SeekBar units per step; set in updateSteps and used as a divisor everywhere.
     */
    private int mSmoothnessFactor;
    private ZoomRockerEventListener mZoomRockerEventListener;

    public ZoomRockerSlider(Context context) {
        super(context);
        initView();
    }

    public ZoomRockerSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public interface ZoomRockerEventListener {
        void onTouchedPositionChanged(int position);

        void onZoomRockerTouchUp();

        void onZoomRockerTouchDown();
    }

    public void setZoomRockerEventListener(ZoomRockerEventListener listener) {
        mZoomRockerEventListener = listener;
    }

    /**
     * Rounds a raw value to the nearest multiple of the factor, with halves rounded away from
     * zero. The signed correction is needed because Java integer division truncates toward zero.
     * With factor 10: 14 becomes 10, 15 becomes 20, and -15 becomes -20.
     */
    private int getSmoothProgress(int progress) {
        int direction = progress < 0 ? -1 : 1;
        int correction = direction * (mSmoothnessFactor / 2);
        int x = (progress + correction) / mSmoothnessFactor;
        return x * mSmoothnessFactor;
    }

    private void initView() {
        mViewBinding = ZoomRockerSliderBinding.inflate(LayoutInflater.from(getContext()), this, true);
        mProgressDrawable = getContext().getDrawable(R.drawable.widget_zoom_rocker_slider_progress);
        mViewBinding.seekBar.setOnTouchListener(this);
        // Defaults: centered, 200 steps, progress 0 and no rotation.
        initialize(R.string.zoom_rocker, SLIDER_STEP_NUM, true, 0, false);
    }

    /**
     * Reports the latest step and then reposts itself, so reports repeat every 10 ms. The loop
     * ends once the touch is released or no listener is set.
     */
    private final Runnable mCheckDragPositionRunnable = () -> {
        if (mZoomRockerEventListener != null && mIsTouchDown) {
            mZoomRockerEventListener.onTouchedPositionChanged(mProgress);
            updateProgress();
        }
    };

    private void updateProgress() {
        // Removing first keeps at most one pending instance, so a repeated press cannot start a
        // second loop.
        mHandler.removeCallbacks(mCheckDragPositionRunnable);
        mHandler.postDelayed(mCheckDragPositionRunnable, DELAY_TIME_TO_SEND_STEP);
    }

    /**
     * Sets the raw range from the measured width. With a width of 1000 and 200 steps, the factor
     * is 5: centered gives -500..500, otherwise 0..995. Before measurement, or with zero steps, it
     * falls back to a resource default.
     */
    private void updateSteps() {
        int smoothnessFactor;
        if (mViewBinding.seekBar.getMeasuredWidth() != 0 && mNumberOfSteps != 0) {
            smoothnessFactor = mViewBinding.seekBar.getMeasuredWidth() / mNumberOfSteps;
        } else {
            smoothnessFactor = getContext().getResources().getInteger(R.integer.slider_default_smoothness_factor);
        }

        mSmoothnessFactor = smoothnessFactor;

        if (mIsCenterBased) {
            int halfNumberOfSteps = mNumberOfSteps / 2;
            mViewBinding.seekBar.setMin(-smoothnessFactor * halfNumberOfSteps);
            mViewBinding.seekBar.setMax(smoothnessFactor * halfNumberOfSteps);
        } else {
            mViewBinding.seekBar.setMin(0);
            mViewBinding.seekBar.setMax(smoothnessFactor * (mNumberOfSteps - 1));
        }

        // Reapplies the stored step in the new raw units, so the thumb keeps its step when the
        // factor changes.
        mViewBinding.seekBar.setProgress(mProgress * smoothnessFactor);
    }

    /**
     * Returns raw SeekBar units, not steps.
     */
    public int getProgress() {
        return mViewBinding.seekBar.getProgress();
    }

    public void hide() {
        animate().translationY(-getResources().getDimension(R.dimen.slider_widget_moving_height))
                .alpha(0.0f)
                .setDuration(getResources().getInteger(R.integer.animation_duration_slider_hide))
                .withEndAction(() -> {
                    setTranslationY(0.0f);
                    setVisibility(INVISIBLE);
                });
        // Clears every pending runnable on this handler, which ends the reporting loop.
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * progress is in steps. A horizontal slider is rotated by 270 degrees.
     */
    public void initialize(int descriptionId, int numberOfSteps, boolean isCenterBased, int progress, boolean isHorizontal) {
        mProgress = progress;
        mNumberOfSteps = numberOfSteps;
        mIsCenterBased = isCenterBased;

        if (isHorizontal) {
            setRotation(270);
        }

        mViewBinding.seekBar.setContentDescription(getResources().getString(descriptionId));
        if (mIsCenterBased) {
            mViewBinding.seekBar.setProgressDrawable(getContext().getDrawable(R.drawable.widget_zoom_rocker_slider_background));
            // A ViewGroup skips onDraw unless this flag is cleared, and the centered fill is drawn
            // there.
            this.setWillNotDraw(false);
        } else {
            mViewBinding.seekBar.setProgressDrawable(getContext().getDrawable(R.drawable.widget_zoom_rocker_slider_progress_drawable));
            this.setWillNotDraw(true);
        }


        mViewBinding.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Converts the raw value to the nearest step before storing it, so mProgress is
                // always in steps.
                progress = getSmoothProgress(progress) / mSmoothnessFactor;
                invalidate();
                mProgress = progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Snaps the thumb onto the exact raw position of the nearest step.
                int progress = getSmoothProgress(seekBar.getProgress()) / mSmoothnessFactor;
                mProgress = progress;
                seekBar.setProgress(mProgress * mSmoothnessFactor);
            }
        });
        // Must come after the listener and mode are set, because setProgress in it triggers
        // onProgressChanged.
        updateSteps();
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (mIsCenterBased && mProgressDrawable != null) {
            // The fill runs from the track's midpoint to progressX, which is offset by progress
            // scaled from raw units to track pixels. At progress 0 both ends meet and nothing
            // shows. min/max order the edges so a negative value fills to the left.
            int progressMidPoint = mViewBinding.seekBar.getLeft() + mViewBinding.seekBar.getWidth() / 2;
            int progressX = progressMidPoint + mViewBinding.seekBar.getProgress()
                    * (mViewBinding.seekBar.getWidth() - mViewBinding.seekBar.getPaddingStart() - mViewBinding.seekBar.getPaddingEnd())
                    / ((mNumberOfSteps - 1) * mSmoothnessFactor);
            // Top of the fill: the track of maxHeight centered vertically inside the SeekBar's
            // padded area.
            int max = mViewBinding.seekBar.getTop() + mViewBinding.seekBar.getPaddingTop() + (mViewBinding.seekBar.getHeight() - mViewBinding.seekBar.getPaddingTop() - mViewBinding.seekBar.getPaddingBottom() - mViewBinding.seekBar.getMaxHeight()) / 2;
            int progressBottom = mViewBinding.seekBar.getMaxHeight() + max;

            int left = Math.min(progressX, progressMidPoint);
            int right = Math.max(progressX, progressMidPoint);

            mProgressDrawable.setBounds(left, max, right, progressBottom);
            mProgressDrawable.draw(canvas);
        }
        super.onDraw(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Recomputes only when the width per step has grown past the current factor, for example
        // after the first real measure replaces the resource default.
        if (mNumberOfSteps != 0 && mSmoothnessFactor < mViewBinding.seekBar.getMeasuredWidth() / mNumberOfSteps) {
            updateSteps();
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Returning false lets the SeekBar still handle the press and drags.
                mIsTouchDown = true;
                if (mZoomRockerEventListener != null) {
                    mZoomRockerEventListener.onZoomRockerTouchDown();
                }
                updateProgress();
                mViewBinding.seekBar.setBackground(getContext().getDrawable(R.drawable.widget_zoom_rocker_ripple));
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mIsTouchDown = false;
                mHandler.removeCallbacks(mCheckDragPositionRunnable);

                if (mZoomRockerEventListener != null) {
                    mZoomRockerEventListener.onZoomRockerTouchUp();
                }
                // Releasing springs the rocker back to center. Returning true consumes the event,
                // so the SeekBar's own handling of it is skipped.
                setProgress(0);
                mViewBinding.seekBar.setBackground(null);
                return true;
        }

        return false;
    }

    /**
     * progress is in steps. The product is already a multiple of the factor, so the rounding
     * leaves it unchanged.
     */
    public void setProgress(int progress) {
        mProgress = progress;
        mViewBinding.seekBar.setProgress(getSmoothProgress(progress * mSmoothnessFactor));
    }

    public void show() {
        // Starts raised and transparent, then slides down while fading in.
        setTranslationY(-getResources().getDimension(R.dimen.slider_widget_moving_height));
        setAlpha(0.0f);
        setVisibility(VISIBLE);
        animate().translationY(0)
                .alpha(1f)
                .setDuration(getResources().getInteger(R.integer.animation_duration_normal));
    }
}
