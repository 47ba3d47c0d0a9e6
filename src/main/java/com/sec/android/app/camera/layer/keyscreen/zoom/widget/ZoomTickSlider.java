package com.sec.android.app.camera.layer.keyscreen.zoom.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.util.Pair;
import android.util.Range;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.databinding.SingleLayoutBinding;

import com.sec.android.app.camera.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.IntStream;

import app.camera.settings.MenuKeyMap;

import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CommandId;

import welvelor.CenterCropImageView;

/**
 * Row of tick marks that fade out toward the masked horizontal edges as the slider scrolls.
 */
public class ZoomTickSlider extends FrameLayout {
    public SingleLayoutBinding binding;
    public final ArrayList ticks = new ArrayList<>();
    public int firstResId = 0;
    public int secondResId = 0;
    public int selectedIndex = -1;
    public final float fadeRatio = 0.7F;
    public final int tickWidth;
    public final float tickDistance;
    /**
     * Set by initializeView: the slider view rebuilds the ticks on a refresh only after that.
     */
    public boolean enabled;
    public int horizontalMaskingMargin = 0;
    public int parentWidth = 0;
    public int currentOffset = 0;

    public ZoomTickSlider(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            // Both ids stay 0 when attrs is null or an attribute is absent. Closing the TypedArray
            // recycles it.
            try (TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.ZoomTickSlider)) {
                firstResId = array.getResourceId(R.styleable.ZoomTickSlider_normalBarResource, 0);
                secondResId = array.getResourceId(R.styleable.ZoomTickSlider_shortcutBarResource, 0);
            }
        }
        tickWidth = getResources().getDimensionPixelSize(R.dimen.overlay_layout_zoom_group_slider_tick_width);
        tickDistance = getResources().getDimension(R.dimen.overlay_layout_zoom_group_slider_tick_distance_default);
    }

    /**
     * setViewBinding must be called first, because binding is dereferenced here. Ticks have a
     * fixed width, full height, and are spaced by their left margin. A large tick (mode 2) puts
     * its zoom value's scroll position (its left edge inside the padding) into centerPos once laid
     * out.
     */
    public final void addTick(SparseIntArray centerPos, int resId, int margin, int value, int mode) {
        CenterCropImageView tickView = new CenterCropImageView(getContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(tickWidth, LinearLayout.LayoutParams.MATCH_PARENT);
        params.leftMargin = margin;
        tickView.setLayoutParams(params);
        tickView.setImageResource(resId);
        tickView.setMode(mode);
        binding.rootLayout.addView(tickView);
        if (mode == 2) {
            tickView.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) ->
                    centerPos.put(value, left - binding.rootLayout.getPaddingLeft()));
        }
    }

    private int getTickMargin() {
        return Math.max(0, Math.round(tickDistance) - tickWidth);
    }

    public static void addHiddenBarImageView(ZoomTickSlider slider, int index) {
        slider.addTick(null, slider.firstResId, slider.getTickMargin(), index, 1);
        slider.binding.rootLayout.getChildAt(slider.binding.rootLayout.getChildCount() - 1).setVisibility(View.INVISIBLE);
    }

    public static void addVisibleBarImageView(ZoomTickSlider slider, int index) {
        slider.addTick(null, slider.firstResId, slider.getTickMargin(), index, 1);
    }

    /**
     * The small ticks of one shortcut range (count of them, hidden for the front wide lens),
     * then the range's closing large tick at settingValue.
     */
    public static void initializeShortcutBars(ZoomTickSlider slider, boolean isFrontWide, Integer settingValue,
            SparseIntArray centerPos, Integer count) {
        IntStream.range(0, count).forEach(new IndexedTickConsumer(slider, isFrontWide ? 0 : 1));
        slider.addTick(centerPos, slider.secondResId, slider.getTickMargin(), settingValue, 2);
    }

    /**
     * Builds the ticks from the shortcut zoom values: a large tick per shortcut, and between two
     * shortcuts the small-tick count that barCountMap gives for their range (a range it lacks adds
     * nothing). Returns zoom value to scroll position of the large ticks, which fills once they are
     * laid out; it stays empty on bad resource ids or empty data.
     */
    public SparseIntArray initializeView(List<CommandId> shortcutData, Map<Range<Integer>, Integer> barCountMap, boolean isFrontWide) {
        SparseIntArray centerPos = new SparseIntArray();
        if (firstResId == 0 || secondResId == 0) {
            Log.e("ZoomTickSlider", "initialize : Resource id is wrong.");
            return centerPos;
        }
        if (shortcutData == null || shortcutData.isEmpty() || barCountMap == null || barCountMap.isEmpty()) {
            Log.e("ZoomTickSlider", "initialize : Shortcut data is empty.");
            return centerPos;
        }
        enabled = true;
        binding.rootLayout.removeAllViews();
        clear();
        AtomicInteger previousValue = new AtomicInteger(MenuKeyMap.getSettingValue(shortcutData.get(0)));
        addTick(centerPos, secondResId, 0, previousValue.get(), 2);
        shortcutData.stream().skip(1).map(MenuKeyMap::getSettingValue).forEach(settingValue ->
                Optional.ofNullable(barCountMap.get(new Range<>(previousValue.getAndSet(settingValue), settingValue)))
                        .ifPresent(count -> initializeShortcutBars(this, isFrontWide, settingValue, centerPos, count)));
        return centerPos;
    }

    public boolean isInitializingViewRequested() {
        return enabled;
    }

    /**
     * Tick hit ranges (scroll range, mode), built once from the laid-out ticks.
     */
    public void addBarRangeData() {
        if (!ticks.isEmpty() || binding == null) {
            return;
        }
        for (int i = 0; i < binding.rootLayout.getChildCount(); i++) {
            CenterCropImageView tickView = (CenterCropImageView) binding.rootLayout.getChildAt(i);
            int left = tickView.getLeft() - binding.rootLayout.getPaddingLeft();
            ticks.add(new Pair<>(new Range<>(left, tickView.getWidth() + left), tickView.getMode()));
        }
    }

    /**
     * Haptics fire only when the scroll enters a different tick (a small tick, mode 1, gets
     * SLIDER, a large one ZOOM_SLIDER_LARGE_TICK). Leaving all ticks resets the index, so
     * re-entering the same tick fires again.
     */
    public List<CameraContext.HapticPattern> getHapticPattern(int scrollValue) {
        List<CameraContext.HapticPattern> patterns = new ArrayList<>();
        for (int index = 0; index < ticks.size(); index++) {
            Pair<Range<Integer>, Integer> tick = (Pair<Range<Integer>, Integer>) ticks.get(index);
            if (tick.first.contains(scrollValue)) {
                if (index != selectedIndex) {
                    selectedIndex = index;
                    patterns.add(tick.second == 1 ? CameraContext.HapticPattern.SLIDER
                            : CameraContext.HapticPattern.ZOOM_SLIDER_LARGE_TICK);
                }
                return patterns;
            }
        }
        selectedIndex = -1;
        return patterns;
    }

    public void clear() {
        ticks.clear();
        selectedIndex = -1;
    }

    public final void updateTickAlpha(int scrollOffset) {
        currentOffset = scrollOffset;
        // The offset is recorded even on early return, so later calls such as
        // setHorizontalMaskingMargin reuse it.
        if (parentWidth <= 0 || binding == null) {
            return;
        }
        // Ticks fade in near the left masking edge and fade out near the right one.
        int center = parentWidth / 2;
        // The fade zones are the first 9.8% and the last 10% of the unmasked width. With a width
        // of 1000 and a margin of 50: fadeStart is 138, fadeEnd is 860 and rightEdge is 950.
        int fadeStart = horizontalMaskingMargin + Math.round((parentWidth - (horizontalMaskingMargin * 2)) * 0.098F);
        int fadeEnd = horizontalMaskingMargin + Math.round((parentWidth - (horizontalMaskingMargin * 2)) * 0.9F);
        int rightEdge = parentWidth - horizontalMaskingMargin;

        for (int i = 0; i < binding.rootLayout.getChildCount(); i++) {
            // Assumes every child is a tick added by addTick.
            CenterCropImageView tickView = (CenterCropImageView) binding.rootLayout.getChildAt(i);
            // Tick position relative to the viewport centre, after removing padding and the scroll
            // offset.
            int tickCenterX = tickView.getLeft() - binding.rootLayout.getPaddingLeft() - scrollOffset + center;
            float alpha;

            if (tickCenterX <= horizontalMaskingMargin) {
                alpha = 0.0f;
            }
            else if (tickCenterX <= fadeStart) {
                // Linear ramp: at 94 with the numbers above, alpha is 44/88 = 0.5. Ties are caught
                // by earlier branches, so neither divisor reaches zero here.
                float progress = (float) (tickCenterX - horizontalMaskingMargin) / (float) (fadeStart - horizontalMaskingMargin);
                alpha = 0.0f + 1.0f * progress;
            }
            else if (tickCenterX < fadeEnd) {
                alpha = 1.0f;
            }
            else if (tickCenterX < rightEdge) {
                float progress = (float) (rightEdge - tickCenterX) / (float) (rightEdge - fadeEnd);
                alpha = 0.0f + 1.0f * progress;
            }
            else {
                alpha = 0.0f;
            }
            tickView.setAlpha(alpha);
        }
    }

    public void setHorizontalMaskingMargin(int margin) {
        horizontalMaskingMargin = margin;
        updateTickAlpha(currentOffset);
    }

    public void setParentWidth(int width) {
        // Does not refresh alphas; the new width applies from the next updateTickAlpha.
        parentWidth = width;
    }

    public void setSliderPadding(int padding) {
        binding.rootLayout.setPadding(padding, 0, padding, 0);
    }

    public void setViewBinding(ViewDataBinding binding) {
        this.binding = (SingleLayoutBinding) binding;
    }
}
