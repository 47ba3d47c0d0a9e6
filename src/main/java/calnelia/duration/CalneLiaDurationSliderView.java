/*
 * Builds a horizontal duration slider that stacks a SeekBar, a RecyclerView of labels and a row of
 * tick images. The seek bar spans itemCount - 1 steps of progressScale each: list index i maps to
 * progress i * progressScale, and snapToStep rounds any progress to the nearest step. setItems
 * must run before setProgress or the accessibility actions, because it sets the adapter, the step
 * size and the ticks. setProgress marks the new entry selected, rebinds the old and new label
 * holders and then moves the bar.
 */
package calnelia.duration;

import app.accessibility.delegate.ModeEntry2;
import java.util.ArrayList;
import android.os.Bundle;
import android.view.View;
import android.widget.ScrollView;
import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import app.camera2.FaceFocusDispatcher;


import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.view.ViewCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.databinding.SeekBarRecyclerBinding;

import app.zoom.listeners.ZoomRockerSeekBarListener;

import com.sec.android.app.camera.R;

import java.util.Optional;

import androidx.recyclerview.widget.RecyclerView;

public final class CalneLiaDurationSliderView extends FrameLayout {
    public int itemCount;
    /**
     * This is the seek bar distance between two adjacent items. It must be nonzero, because
     * snapToStep and the accessibility actions divide by it.
     */
    public int progressScale;
    public CaptureResultNotifier items;
    public DurationPresenterRef progressChangeListener;
    /**
     * This is the index of the currently selected entry. setProgress compares against it before
     * overwriting it.
     */
    public int selectedIndex;
    public final SeekBarRecyclerBinding binding;
    public CameraHost tickReachListener;
    public DurationMenuRef trackingTouchListener;
    public int lastReportedProgress = Integer.MIN_VALUE;
    public int tickSize;

    public CalneLiaDurationSliderView(Context context) {
        super(context);
        this.binding = (SeekBarRecyclerBinding) ViewDataBinding.inflateInternal(LayoutInflater.from(getContext()), R.layout.menu_hyper_lapse_duration_menu_slider, this, true, DataBindingUtil.getDefaultComponent());
    }

    public final int snapToStep(int raw) {
        // (raw >>> 31) is 1 only for negative values, so half a step is added to positive input
        // and subtracted from negative input before truncating division. This rounds half away
        // from zero. For example, with scale 100: 149 gives 100, 150 gives 200, and -150 gives
        // -200.
        int sign = (raw >>> 31) == 0 ? 1 : -1;
        return ((sign * (this.progressScale / 2)) + raw) / this.progressScale * this.progressScale;
    }

    public final void setItems(CaptureResultNotifier adapter) {
        this.items = adapter;
        this.itemCount = this.items.items.size();
        this.tickSize = getResources().getDimensionPixelSize(R.dimen.menu_hyper_lapse_duration_menu_slider_seek_bar_tick_size);
        this.binding.recyclerView.setAdapter(this.items);
        // Layout requests and scrolling of the label list are suppressed.
        this.binding.recyclerView.suppressLayout(true);
        // 0 means horizontal, and the layout is not reversed.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), 0, false);
        this.binding.recyclerView.setLayoutManager(layoutManager);
        this.binding.recyclerView.setItemAnimator(null);
        this.binding.recyclerView.addItemDecoration(new CalneLiaDurationItemDecoration(this));
        // 2 is OVER_SCROLL_NEVER, which turns off the overscroll glow on the label list.
        this.binding.recyclerView.setOverScrollMode(2);
        // The tick list width is split evenly. For example, 300 px over 7 items gives
        // Math.round(42.86) = 43 px per tick.
        int tickWidth = Math.round(getResources().getDimension(R.dimen.menu_hyper_lapse_duration_menu_slider_seek_bar_tick_list_width) / this.itemCount);
        for (int i = 0; i < this.itemCount; i++) {
            ImageView tickView = new ImageView(getContext());
            tickView.setImageResource(R.drawable.menu_hyper_lapse_duration_menu_slider_tick);
            tickView.setScaleType(ImageView.ScaleType.CENTER);
            tickView.setFocusable(false);
            // -1 fills the height, and 8388611 is Gravity.START, so each tick's start margin
            // places it.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(tickWidth, -1, 8388611);
            // Tick i starts at i * tickWidth, so the ticks sit edge to edge.
            layoutParams.setMarginStart(i * tickWidth);
            this.binding.frameLayout.addView(tickView, layoutParams);
        }
        this.binding.seekBar.setOnSeekBarChangeListener(new ZoomRockerSeekBarListener(this, 1));
        // An unmeasured bar (width 0) or an empty list falls back to an integer resource;
        // otherwise the step is width / itemCount. For example, width 700 with 7 items gives a
        // step of 100 and a max of 600.
        this.progressScale = (this.binding.seekBar.getMeasuredWidth() == 0 || this.itemCount == 0) ? getContext().getResources().getInteger(R.integer.slider_default_smoothness_factor) : this.binding.seekBar.getMeasuredWidth() / this.itemCount;
        this.binding.seekBar.setMin(0);
        this.binding.seekBar.setMax((this.itemCount - 1) * this.progressScale);
        // The bar is restored to whatever selectedIndex already holds, which is 0 on a fresh
        // slider.
        this.binding.seekBar.setProgress(this.selectedIndex * this.progressScale);
        // This announces the selected entry's label as the bar's accessibility state.
        Optional.ofNullable(this.items).ifPresent(new ItemStateDescriptionConsumer(this, 0));
        // Was app.accessibility.delegate.ViewAccessibilityDelegate kind 9, built only here: the
        // slider reports itself as a scrollable container with both scroll actions, and each of
        // those actions moves one step.
        ViewCompat.setAccessibilityDelegate(this.binding.seekBar, new AccessibilityDelegateCompat() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                info.setClassName(ScrollView.class.getName());
                info.setScrollable(true);
                // Scroll forward / scroll backward actions
                info.addAction(4096);
                info.addAction(8192);
            }

            @Override
            public boolean performAccessibilityAction(View host, int action, Bundle args) {
                CalneLiaDurationSliderView target = CalneLiaDurationSliderView.this;
                switch (action) {
                    case 64:
                        // 64 is the accessibility focus action.
                        FaceFocusDispatcher.updateFocusedView(host);
                        return super.performAccessibilityAction(host, action, args);
                    case 4096:
                        // The bar first snaps to the nearest step, so a half-dragged bar moves
                        // from there; it then goes one step forward. For example, with scale 100,
                        // progress 260 snaps to index 3 and moves to 400. SeekBar clamps the value
                        // at max.
                        target.selectedIndex = target.snapToStep(target.binding.seekBar.getProgress()) / target.progressScale;
                        target.binding.seekBar.setProgress((target.selectedIndex + 1) * target.progressScale);
                        return true;
                    case 8192:
                        // Backward mirrors the forward step. At index 0 the target is
                        // -progressScale, which SeekBar clamps to its min of 0.
                        target.selectedIndex = target.snapToStep(target.binding.seekBar.getProgress()) / target.progressScale;
                        target.binding.seekBar.setProgress((target.selectedIndex - 1) * target.progressScale);
                        return true;
                    default:
                        return super.performAccessibilityAction(host, action, args);
                }
            }
        });
    }

    public final void notifyTickChange(int oldPos, int newPos) {
        // The selected flags are updated before the holders are rebound, so both rebinds see the
        // new selection. A null adapter skips that step.
        Optional.ofNullable(this.items).ifPresent(target -> selectTick(target, newPos));
        // findViewHolderForAdapterPosition returns null for positions that are not laid out, and
        // those are skipped.
        Optional.ofNullable(this.binding.recyclerView.findViewHolderForAdapterPosition(oldPos)).ifPresent(CalneLiaDurationSliderView::handleDuration);
        Optional.ofNullable(this.binding.recyclerView.findViewHolderForAdapterPosition(newPos)).ifPresent(CalneLiaDurationSliderView::handleDuration);
    }

    /** The holder must be a DurationHandler; it handles its own duration. */
    private static void handleDuration(RecyclerView.ViewHolder holder) {
        DurationHandler durationHandler = (DurationHandler) holder;
        durationHandler.handle(durationHandler.duration);
    }

    public final boolean semRequestAccessibilityFocus() {
        return this.binding.seekBar.semRequestAccessibilityFocus();
    }

    public void setProgress(int selectedIndex) {
        // The old selectedIndex is passed before it is overwritten, so the previously selected
        // holder is rebound as well.
        notifyTickChange(this.selectedIndex, selectedIndex);
        this.selectedIndex = selectedIndex;
        this.binding.seekBar.setProgress(this.selectedIndex * this.progressScale);
    }

    public void setProgressChangeListener(DurationPresenterRef durationPresenterRef) {
        this.progressChangeListener = durationPresenterRef;
    }

    public void setTickReachListener(CameraHost cameraHost) {
        this.tickReachListener = cameraHost;
    }

    public void setTrackingTouchListener(DurationMenuRef durationMenuRef) {
        this.trackingTouchListener = durationMenuRef;
    }

    /** Kind 22 of the old animation.ValueDispatcher (built only here): marks the item at value selected. */
    private static void selectTick(Object target, int value) {
                    ArrayList items = ((DurationAdapter) target).items;
                    // Every entry is rewritten, so exactly one entry is selected when value is in
                    // range and none is selected otherwise.
                    for (int index = 0; index < items.size(); index++) {
                        ((ModeEntry2) items.get(index)).selected = index == value;
                    }
    }
}
