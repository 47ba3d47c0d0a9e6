/*
 * Builds a row of gauge images inside a RelativeLayout and highlights one of them as the focused
 * position. Construction reads the styled attributes, falling back to resource defaults, then
 * creates one ImageView per gauge, spaced evenly across the layout width. setSliderFocus restores
 * the previously focused gauge to the normal drawable and size, gives the new one the focus
 * drawable and size, and reports the new index to the registered listener. Positions are
 * zero-based indices into mSliderGuages, and -1 means no gauge is focused yet.
 */
package com.sec.android.app.camera.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.sec.android.app.camera.R;

import java.util.ArrayList;
import java.util.List;

public class TwSlider extends RelativeLayout {
    /**
     * Callback for focus changes; it receives the zero-based gauge index that setSliderFocus
     * accepted.
     */
    public interface OnSliderValueChangedListener {
        public void onSliderValueChanged(int sliderPosition);
    }

    protected int mNumberOfGauge;
    protected int mSliderLayoutWidth;
    protected int mSliderBarImageResourceId;
    protected int mFocusSliderBarImageResourceId;
    protected int mSliderBarImageWidth;
    protected int mFocusSliderBarWidth;
    protected int mSliderBarMarginTop;
    protected int mFocusSliderBarMarginTop;
    protected int mSliderImageWidth;
    protected int mSliderImageHeight;
    protected int mSliderFocusImageWidth;
    protected int mSliderFocusImageHeight;
    /**
     * Zero-based index of the focused gauge, or -1 before any focus is set; setSliderFocus uses -1
     * to skip restoring a previous gauge.
     */
    protected int mFocusSliderPosition;
    /**
     * Gauge views in creation order, so list index i holds the view whose id is i + 1.
     */
    protected List<ImageView> mSliderGuages = new ArrayList<ImageView>();
    private OnSliderValueChangedListener mSliderValueChangedListener = null;

    public TwSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
        mFocusSliderPosition = -1;
        init(attrs);
    }

    public TwSlider(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mFocusSliderPosition = -1;
        init(attrs);
    }

    /**
     * initAttrs must run first, because initSliderLayout uses the gauge count, width, drawables
     * and margins it sets.
     */
    protected void init(AttributeSet attrs) {
        initAttrs(attrs);
        initSliderLayout();
    }

    /**
     * The indices 0 to 5 are positions within the TwSlider styleable array, and each value falls
     * back to a resource default when its attribute is absent.
     */
    private void initAttrs(AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.TwSlider);
        mSliderBarImageResourceId = typedArray.getResourceId(
                0,
                R.drawable.tw30_camera_ev_gauge);
        mFocusSliderBarImageResourceId = typedArray.getResourceId(
                1,
                R.drawable.tw30_camera_ev_gauge_focus);
        mNumberOfGauge = typedArray.getInteger(
                2,
                getResources().getInteger(R.integer.default_slider_number_of_gauge));
        mSliderLayoutWidth = (int) typedArray.getDimension(
                3,
                getResources().getDimension(R.dimen.default_slider_layout_width));
        // Bar widths and heights come from the drawables' intrinsic sizes rather than from
        // attributes.
        mSliderBarImageWidth = getResources().getDrawable(mSliderBarImageResourceId)
                .getIntrinsicWidth();
        mFocusSliderBarWidth = getResources().getDrawable(mFocusSliderBarImageResourceId)
                .getIntrinsicWidth();

        mSliderBarMarginTop = (int) typedArray.getDimension(
                4,
                getResources().getDimension(R.dimen.default_slider_bar_margin_top));

        mFocusSliderBarMarginTop = (int) typedArray.getDimension(
                5,
                getResources().getDimension(R.dimen.default_slider_focus_bar_margin_top));

        mSliderImageWidth = mSliderBarImageWidth;
        mSliderImageHeight = getResources().getDrawable(mSliderBarImageResourceId)
                .getIntrinsicHeight();
        mSliderFocusImageWidth = mFocusSliderBarWidth;
        mSliderFocusImageHeight = getResources().getDrawable(mFocusSliderBarImageResourceId)
                .getIntrinsicHeight();
        // The TypedArray is recycled once all values are read and must not be used afterwards.
        typedArray.recycle();
    }

    private void initSliderLayout() {
        RelativeLayout.LayoutParams lp;
        // Dividing by count + 1 leaves a gap at both ends: width 300 with 5 gauges gives gap 50,
        // so the left margins are 50, 100, 150, 200 and 250.
        float gap = (float) mSliderLayoutWidth / (float) (mNumberOfGauge + 1);
        ImageView iv;
        for (int i = 1; i <= mNumberOfGauge; i++) {
            iv = new ImageView(getContext());
            iv.setBackgroundResource(mSliderBarImageResourceId);
            // View ids start at 1, while list indices start at 0.
            iv.setId(i);
            lp = new RelativeLayout.LayoutParams(mSliderImageWidth, mSliderImageHeight);
            lp.leftMargin = (int) (gap * (i));
            lp.topMargin = mSliderBarMarginTop;
            addView(iv, lp);
            mSliderGuages.add(iv);
        }
    }

    /**
     * Out-of-range positions return silently, with no state change and no listener call.
     */
    public void setSliderFocus(int sliderPosition) {
        // slider position check
        if (sliderPosition < 0 || sliderPosition > mNumberOfGauge - 1) {
            return;
        }

        // reset previous slider position, if there is previous slider focus
        if (mFocusSliderPosition != -1) {
            // Undoes the earlier focus step by adding back the width difference it subtracted and
            // restoring the normal drawable, size and top margin.
            ImageView currentImageView = mSliderGuages.get(mFocusSliderPosition);
            RelativeLayout.LayoutParams currentlp = (RelativeLayout.LayoutParams) currentImageView
                    .getLayoutParams();
            currentlp.leftMargin += mFocusSliderBarWidth - mSliderBarImageWidth;
            currentlp.topMargin = mSliderBarMarginTop;
            currentlp.width = mSliderImageWidth;
            currentlp.height = mSliderImageHeight;
            currentImageView.setBackgroundResource(mSliderBarImageResourceId);
            currentImageView.setLayoutParams(currentlp);
        }

        // set new focus slider position
        mFocusSliderPosition = sliderPosition;
        ImageView imageView = mSliderGuages.get(mFocusSliderPosition);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
        // Shifting left by the width difference while widening by the same amount keeps the right
        // edge in place: with normal width 10 and focus width 16, a margin of 100 becomes 94, and
        // the right edge stays at 110.
        lp.leftMargin -= (mFocusSliderBarWidth - mSliderBarImageWidth);
        lp.topMargin = mFocusSliderBarMarginTop;
        lp.height = mSliderFocusImageHeight;
        lp.width = mSliderFocusImageWidth;
        imageView.setBackgroundResource(mFocusSliderBarImageResourceId);
        imageView.setLayoutParams(lp);
        // The listener also fires when the same position is set again, because the gauge is
        // restored and refocused with no net change.
        if(mSliderValueChangedListener != null){
            mSliderValueChangedListener.onSliderValueChanged(mFocusSliderPosition);
        }
    }

    public int getCurrentSliderPosition() {
        return mFocusSliderPosition;
    }
    
    public void setOnSliderValueChangedListener(OnSliderValueChangedListener listener){
        mSliderValueChangedListener = listener;
    }
    
    /**
     * Passes events straight to RelativeLayout and adds no touch handling of its own.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }
}
