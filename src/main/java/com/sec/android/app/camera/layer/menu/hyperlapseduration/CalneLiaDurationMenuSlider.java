/*
 * Combines a SeekBar, a horizontal list of step items and a row of tick images into a stepped
 * slider. The seek bar runs on a finer scale, step × smoothness factor. Each change is rounded to
 * the nearest step, the matching list item is marked selected through the adapter, and the new
 * step goes to ProgressChangeListener. initialize must run after construction and before
 * setProgress or any accessibility scrolling, because it fixes the step count and smoothness
 * factor and attaches the listeners. Releasing a touch snaps the thumb onto its step.
 */
package com.sec.android.app.camera.layer.menu.hyperlapseduration;

import app.feature.ConfigHolder;

import app.feature2.CameraFeature;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.util.AccessibilityFocusManager;
import com.sec.android.app.camera.util.Util;

import android.widget.ScrollView;

import app.databinding.SeekBarRecyclerBinding;
import androidx.databinding.DataBindingUtil;

import java.util.Optional;

public class CalneLiaDurationMenuSlider extends FrameLayout {
    private CalneLiaDurationListAdapter mAdapter;
    /**
     * Equal to the adapter's item count; the seek bar has this many positions, from 0 to
     * mNumberOfSteps - 1.
     */
    private int mNumberOfSteps;
    /**
     * Current step index, not the raw seek bar value.
     */
    private int mProgress;
    private ProgressChangeListener mProgressChangeListener;
    /**
     * Raw seek bar units per step; it stays 0 until updateSteps runs.
     */
    private int mSmoothnessFactor;
    private TrackingTouchListener mTrackingTouchListener;
    private SeekBarRecyclerBinding mViewBinding;

    public interface ProgressChangeListener {
        /**
         * Receives the step index only when it changes, and only from seek bar movement, not from
         * setProgress.
         */
        void onProgressChanged(int step);
    }

    public interface TrackingTouchListener {
        void onStartTrackingTouch();

        void onStopTrackingTouch();
    }

    /**
     * Presents the seek bar to accessibility services as a scrollable ScrollView, so screen
     * readers offer scroll gestures that step the slider.
     */
    public class SliderScrollViewAccessibilityDelegate extends AccessibilityDelegateCompat {
        private SliderScrollViewAccessibilityDelegate() {
        }

        @Override // androidx.core.view.AccessibilityDelegateCompat
        public void onInitializeAccessibilityNodeInfo(View view, AccessibilityNodeInfoCompat accessibilityNodeInfoCompat) {
            super.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfoCompat);
            accessibilityNodeInfoCompat.setClassName(ScrollView.class.getName());
            accessibilityNodeInfoCompat.setScrollable(true);
            // The scroll forward and scroll backward actions move the slider one step.
            accessibilityNodeInfoCompat.addAction(AccessibilityNodeInfoCompat.ACTION_SCROLL_FORWARD);
            accessibilityNodeInfoCompat.addAction(AccessibilityNodeInfoCompat.ACTION_SCROLL_BACKWARD);
        }

        @Override // androidx.core.view.AccessibilityDelegateCompat
        public boolean performAccessibilityAction(View view, int action, Bundle bundle) {
            // On the accessibility focus action the focused view is recorded before the default
            // handling.
            if (action == AccessibilityNodeInfoCompat.ACTION_ACCESSIBILITY_FOCUS) {
                AccessibilityFocusManager.setFocusedView(view);
                return super.performAccessibilityAction(view, action, bundle);
            } else if (action == AccessibilityNodeInfoCompat.ACTION_SCROLL_FORWARD) {
                CalneLiaDurationMenuSlider calneLiaDurationMenuSlider = CalneLiaDurationMenuSlider.this;
                // Worked example with a factor of 100 and raw value 230: rounding gives 200, so
                // step 2, and the thumb moves to 300. The resulting onProgressChanged then selects
                // step 3 and notifies the listener. Past the last step, the seek bar clamps the
                // value to its max.
                int smoothProgress = calneLiaDurationMenuSlider.getSmoothProgress(calneLiaDurationMenuSlider.mViewBinding.seekBar.getProgress()) / CalneLiaDurationMenuSlider.this.mSmoothnessFactor;
                CalneLiaDurationMenuSlider.this.mProgress = smoothProgress;
                CalneLiaDurationMenuSlider.this.mViewBinding.seekBar.setProgress((CalneLiaDurationMenuSlider.this.mProgress + 1) * CalneLiaDurationMenuSlider.this.mSmoothnessFactor);
                return true;
            } else if (action != AccessibilityNodeInfoCompat.ACTION_SCROLL_BACKWARD) {
                return super.performAccessibilityAction(view, action, bundle);
            } else {
                CalneLiaDurationMenuSlider calneLiaDurationMenuSlider2 = CalneLiaDurationMenuSlider.this;
                int smoothProgress2 = calneLiaDurationMenuSlider2.getSmoothProgress(calneLiaDurationMenuSlider2.mViewBinding.seekBar.getProgress()) / CalneLiaDurationMenuSlider.this.mSmoothnessFactor;
                CalneLiaDurationMenuSlider.this.mProgress = smoothProgress2;
                // At step 0 this asks for -factor, which the seek bar clamps to its min of 0, so
                // the slider stays on step 0.
                CalneLiaDurationMenuSlider.this.mViewBinding.seekBar.setProgress((CalneLiaDurationMenuSlider.this.mProgress - 1) * CalneLiaDurationMenuSlider.this.mSmoothnessFactor);
                return true;
            }
        }
    }

    public class ContentsItemDecoration extends RecyclerView.ItemDecoration {
        public ContentsItemDecoration() {
        }

        @Override // androidx.recyclerview.widget.RecyclerView.ItemDecoration
        public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
            int offset;
            // An empty list gets no offset; otherwise every item gets the same dimension-resource
            // offset on one side.
            if (state.getItemCount() == 0) {
                offset = 0;
            } else {
                offset = (int) CalneLiaDurationMenuSlider.this.getResources().getDimension(R.dimen.menu_hyper_lapse_duration_menu_list_item_offset);
            }
            // An RTL locale always puts the offset on the left. Otherwise the side follows the
            // list's own layout direction.
            if (Util.isLocaleRTL()) {
                rect.set(offset, 0, 0, 0);
            } else {
                // With an LTR locale, a list laid out RTL gets its offset on the left and an LTR
                // list gets it on the right.
                rect.set(CalneLiaDurationMenuSlider.this.mViewBinding.recyclerView.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL ? offset : 0, 0, CalneLiaDurationMenuSlider.this.mViewBinding.recyclerView.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL ? 0 : offset, 0);
            }
            // On tablets each item view is rotated 90 degrees; this runs on every offset query and
            // is not undone elsewhere.
            if (ConfigHolder.isEnabled(CameraFeature.DEVICE_TABLET)) {
                view.setRotation(90.0f);
            }
        }
    }

    private void initView() {
        // The slider layout is a merge: the mapper binds its added views as SeekBarListBinding.
        this.mViewBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()),
                R.layout.menu_hyper_lapse_duration_menu_slider, this, true);
    }

    /**
     * The step count must be known before the ticks and the seek bar range are built, so the
     * adapter is stored first. suppressLayout freezes the list's layout and scrolling.
     */
    public void initialize(CalneLiaDurationListAdapter calneLiaDurationListAdapter) {
        this.mAdapter = calneLiaDurationListAdapter;
        this.mNumberOfSteps = calneLiaDurationListAdapter.getItemCount();
        this.mViewBinding.recyclerView.setAdapter(this.mAdapter);
        this.mViewBinding.recyclerView.suppressLayout(true);
        initializeList();
        initializeSeekBarBackground();
        initializeSeekBar();
        if (ConfigHolder.isEnabled(CameraFeature.DEVICE_TABLET)) {
            updateLayoutForTablet();
        }
    }

    public boolean semRequestAccessibilityFocus() {
        return this.mViewBinding.seekBar.semRequestAccessibilityFocus();
    }

    private void initializeList() {
        // Orientation 0 is horizontal and the list is not reversed.
        this.mViewBinding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), 0, false));
        RecyclerView recyclerView = this.mViewBinding.recyclerView;
        recyclerView.setItemAnimator(null);
        recyclerView.addItemDecoration(new ContentsItemDecoration());
        // Mode 2 disables the overscroll glow.
        recyclerView.setOverScrollMode(2);
    }

    /**
     * The old step is passed in before mProgress is overwritten, so its holder can be rebound as
     * unselected. The resulting seek bar callback rounds to the step already stored and returns
     * without calling the listener.
     */
    public void setProgress(int progress) {
        updateSelectedListItem(this.mProgress, progress);
        this.mProgress = progress;
        this.mViewBinding.seekBar.setProgress(this.mProgress * this.mSmoothnessFactor);
    }

    private void initializeSeekBarBackground() {
        // One tick per step, each tick width equal to the total width divided by the step count,
        // rounded. With 600 px and 5 steps, ticks are 120 px wide at start margins 0, 120, 240,
        // 360 and 480.
        int dimension = Math.round(getResources().getDimension(R.dimen.menu_hyper_lapse_duration_menu_slider_seek_bar_tick_list_width) / ((float) this.mNumberOfSteps));
        for (int i = 0; i < this.mNumberOfSteps; i++) {
            ImageView imageView = new ImageView(getContext());
            imageView.setImageResource(R.drawable.menu_hyper_lapse_duration_menu_slider_tick);
            imageView.setScaleType(ImageView.ScaleType.CENTER);
            imageView.setFocusable(false);
            // MATCH_PARENT height, aligned to the start edge, so margins count from the start side
            // in either direction.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(dimension, -1, 8388611);
            layoutParams.setMarginStart(dimension * i);
            this.mViewBinding.frameLayout.addView(imageView, layoutParams);
        }
    }

    private void initializeSeekBar() {
        // The listener is attached before updateSteps, so the thumb position set there is handled
        // by the listener too.
        this.mViewBinding.seekBar.setOnSeekBarChangeListener(createSeekBarChangeListener());
        updateSteps();
        // Screen readers announce the current step's iconName as the seek bar's state.
        Optional.ofNullable(this.mAdapter).ifPresent(adapter -> this.mViewBinding.seekBar.setStateDescription(adapter.getContentDescription(this.mProgress)));
        ViewCompat.setAccessibilityDelegate(this.mViewBinding.seekBar, new SliderScrollViewAccessibilityDelegate());
    }

    private void updateSteps() {
        // Before layout the measured width is 0, so the resource default factor is used; the
        // factor is not recomputed after measurement anywhere shown.
        if (this.mViewBinding.seekBar.getMeasuredWidth() == 0 || this.mNumberOfSteps == 0) {
            this.mSmoothnessFactor = getContext().getResources().getInteger(R.integer.slider_default_smoothness_factor);
        } else {
            // A width of 1000 with 5 steps gives a factor of 200 and a max of 800, so steps 0 to 4
            // sit at raw values 0, 200, 400, 600 and 800.
            this.mSmoothnessFactor = this.mViewBinding.seekBar.getMeasuredWidth() / this.mNumberOfSteps;
        }
        this.mViewBinding.seekBar.setMin(0);
        this.mViewBinding.seekBar.setMax(this.mSmoothnessFactor * (this.mNumberOfSteps - 1));
        this.mViewBinding.seekBar.setProgress(this.mProgress * this.mSmoothnessFactor);
    }

    private void updateLayoutForTablet() {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) this.mViewBinding.contentView.getLayoutParams();
        // Gravity 49 is top plus horizontal centre; the content, ticks and seek bar are all pinned
        // there.
        layoutParams.gravity = 49;
        this.mViewBinding.contentView.setLayoutParams(layoutParams);
        FrameLayout.LayoutParams layoutParams2 = (FrameLayout.LayoutParams) this.mViewBinding.frameLayout.getLayoutParams();
        layoutParams2.gravity = 49;
        this.mViewBinding.frameLayout.setLayoutParams(layoutParams2);
        int dimension = (int) getResources().getDimension(R.dimen.menu_hyper_lapse_duration_menu_seek_bar_padding_horizontal);
        FrameLayout.LayoutParams layoutParams3 = (FrameLayout.LayoutParams) this.mViewBinding.seekBar.getLayoutParams();
        layoutParams3.gravity = 49;
        ProgressBar progressBar = this.mViewBinding.seekBar;
        // Only the horizontal padding changes; the top and bottom padding are kept.
        progressBar.setPadding(dimension, progressBar.getPaddingTop(), dimension, this.mViewBinding.seekBar.getPaddingBottom());
        this.mViewBinding.seekBar.setLayoutParams(layoutParams3);
        FrameLayout.LayoutParams layoutParams4 = (FrameLayout.LayoutParams) this.mViewBinding.recyclerView.getLayoutParams();
        // Gravity 81 puts the list at the bottom centre, with a height taken from the tablet
        // dimension.
        layoutParams4.gravity = 81;
        layoutParams4.height = (int) getResources().getDimension(R.dimen.menu_hyper_lapse_duration_menu_slider_list_height_for_tablet);
        this.mViewBinding.recyclerView.setLayoutParams(layoutParams4);
    }

    // Rounds the raw seek bar progress to the nearest multiple of the smoothness factor.
    private int getSmoothProgress(int progress) {
        int sign;
        if (progress < 0) {
            sign = -1;
        } else {
            sign = 1;
        }
        int halfFactor = this.mSmoothnessFactor / 2;
        // Adding half a factor before Java's truncating division rounds to the nearest step. With
        // a factor of 100, 149 gives 100 and 150 gives 200. The sign keeps negatives symmetric, so
        // -150 gives -200.
        return ((halfFactor * sign) + progress) / this.mSmoothnessFactor * this.mSmoothnessFactor;
    }

    private void updateSelectedListItem(int previousStep, int newStep) {
        // Flags are updated for the whole list, but only the previous and new holders are rebound.
        // Holders not currently laid out come back null and are skipped; they pick up the flags on
        // their next bind.
        Optional.ofNullable(this.mAdapter).ifPresent(adapter -> adapter.setSelected(newStep));
        Optional.ofNullable(this.mViewBinding.recyclerView.findViewHolderForAdapterPosition(previousStep)).ifPresent(viewHolder -> ((CalneLiaDurationListAdapter.ViewHolder) viewHolder).updateItem());
        Optional.ofNullable(this.mViewBinding.recyclerView.findViewHolderForAdapterPosition(newStep)).ifPresent(viewHolder -> ((CalneLiaDurationListAdapter.ViewHolder) viewHolder).updateItem());
    }

    public void setProgressChangeListener(ProgressChangeListener progressChangeListener) {
        this.mProgressChangeListener = progressChangeListener;
    }

    public void setTrackingTouchListener(TrackingTouchListener trackingTouchListener) {
        this.mTrackingTouchListener = trackingTouchListener;
    }

    private SeekBar.OnSeekBarChangeListener createSeekBarChangeListener() {
        return new SeekBar.OnSeekBarChangeListener() {

            @Override // android.widget.SeekBar.OnSeekBarChangeListener
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Callers divide by the factor again to turn the rounded raw value into a step
                // index.
                int smoothProgress = CalneLiaDurationMenuSlider.this.getSmoothProgress(progress) / CalneLiaDurationMenuSlider.this.mSmoothnessFactor;
                // Movement inside one step's rounding range changes nothing here, so the listener
                // fires once per step crossed, not once per pixel.
                if (CalneLiaDurationMenuSlider.this.mProgress != smoothProgress) {
                    CalneLiaDurationMenuSlider.this.updateSelectedListItem(CalneLiaDurationMenuSlider.this.mProgress, smoothProgress);
                    CalneLiaDurationMenuSlider.this.mProgress = smoothProgress;
                    Optional.ofNullable(CalneLiaDurationMenuSlider.this.mAdapter).ifPresent(adapter -> CalneLiaDurationMenuSlider.this.mViewBinding.seekBar.setStateDescription(adapter.getContentDescription(CalneLiaDurationMenuSlider.this.mProgress)));
                    if (CalneLiaDurationMenuSlider.this.mProgressChangeListener != null) {
                        CalneLiaDurationMenuSlider.this.mProgressChangeListener.onProgressChanged(smoothProgress);
                    }
                }
            }

            @Override // android.widget.SeekBar.OnSeekBarChangeListener
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (CalneLiaDurationMenuSlider.this.mTrackingTouchListener != null) {
                    CalneLiaDurationMenuSlider.this.mTrackingTouchListener.onStartTrackingTouch();
                }
            }

            @Override // android.widget.SeekBar.OnSeekBarChangeListener
            public void onStopTrackingTouch(SeekBar seekBar) {
                CalneLiaDurationMenuSlider calneLiaDurationMenuSlider = CalneLiaDurationMenuSlider.this;
                // Snaps the released thumb to its step: with a factor of 200, a release at 530
                // rounds to 600, which is step 3.
                int smoothProgress = calneLiaDurationMenuSlider.getSmoothProgress(seekBar.getProgress()) / CalneLiaDurationMenuSlider.this.mSmoothnessFactor;
                CalneLiaDurationMenuSlider.this.mProgress = smoothProgress;
                int progress = CalneLiaDurationMenuSlider.this.mSmoothnessFactor * CalneLiaDurationMenuSlider.this.mProgress;
                seekBar.setProgress(progress);
                // Stop is reported only after mProgress and the thumb are on the snapped step.
                if (CalneLiaDurationMenuSlider.this.mTrackingTouchListener != null) {
                    CalneLiaDurationMenuSlider.this.mTrackingTouchListener.onStopTrackingTouch();
                }
            }
        };
    }

    public CalneLiaDurationMenuSlider(Context context) {
        super(context);
        // Inflating here makes the bindings available to initialize; the slider still has no steps
        // until initialize is called.
        initView();
    }

    public CalneLiaDurationMenuSlider(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initView();
    }
}
