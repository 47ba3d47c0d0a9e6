package com.sec.android.app.camera.layer.menu.effects.filterV2;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.util.Range;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import app.accessibility.delegate.NameHolder;
import app.camera.filter.FilterParam;
import app.camera2.CameraUtil;
import app.camera2.TypefaceUtil;
import app.databinding.FilterDetailBinding;
import camera.interfaces.menu.ScanItemInfo;

import com.sec.android.app.camera.R;


import java.util.ArrayList;

/**
 * Holds one binding per detail slider.
 */
public class FilterDetailSliderLayout extends FrameLayout {
    public final ArrayList items = new ArrayList<>();
    /**
     * The list index must equal the detail type, because the big slider looks items up by
     * detailType.
     */
    public final ArrayList<FilterDetailBinding> sliderItems = new ArrayList<>();
    public static final int DEFAULT_VALUE = 0;
    public FilterDetailEventListener eventListener;

    /**
     * The filter menu view (FilterMenuV2View registers itself): a tap on a detail item opens the
     * big slider for that detail type with its range, default, progress and step.
     */
    public interface FilterDetailEventListener {
        void onDetailViewClick(int detailType, Range<Integer> range, int total, int progress, int scale, String name);
    }
    public boolean expanded = false;

    public FilterDetailSliderLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public final void updateSliderColors() {
        for (FilterDetailBinding binding : sliderItems) {
            FilterDetailSmallSliderView smallSlider = binding.slider;
            ImageView icon = binding.icon;
            Range<Integer> range = smallSlider.getRange();
            // Sliders with no range or an empty range keep their icon as it is.
            if (range == null || range.getLower().equals(range.getUpper())) {
                continue;
            }
            if (smallSlider.dim) {
                icon.setColorFilter(getResources().getColor(R.color.filter_detail_dim_text_color, null), PorterDuff.Mode.SRC_IN);
            } else {
                icon.setColorFilter(null);
            }

            // Half the point width, so the icon is centred on the bar.
            final float offset = getResources().getDimension(R.dimen.filter_detail_small_slider_point_width) / 2;
            icon.setTranslationX(smallSlider.getDefaultPosX() - offset);
            icon.setVisibility(VISIBLE);
        }
    }

    /**
     * Dim sliders are skipped and keep their current text colour.
     */
    public final void updateTextColors(int position) {
        for (int i = 0; i < sliderItems.size(); i++) {
            if (sliderItems.get(i).slider.dim) {
                continue;
            }
            if (i == position) {
                sliderItems.get(i).name.setTextColor(getResources().getColor(R.color.filter_detail_view_name_selected_color, null));
            } else {
                sliderItems.get(i).name.setTextColor(getResources().getColor(R.color.default_text_color, null));
            }
        }
    }

    /**
     * Marks the dragged detail's point with the selected colour while the big slider is dragged;
     * sliderItems is indexed by detailType.
     */
    public final void onSliderChangeStart(int index) {
        sliderItems.get(index).icon.setColorFilter(
                getResources().getColor(R.color.filter_detail_small_point_selected_color, null));
    }

    /**
     * Builds one detail item per parameter (strength, temperature, contrast, saturation, grain):
     * each item's index is its slider's detail type, and items stand one width plus one gap
     * apart from the first margin. A tap on an enabled, bound item hands its slider's range,
     * default, value, step and filter name to the event listener. The recording flag changes
     * nothing here.
     */
    public final void initialize(boolean isRecordingMode) {
        float margin = getResources().getDimension(R.dimen.filter_detail_between_layout_margin);
        float maxValue = getResources().getDimension(R.dimen.filter_detail_first_layout_left_margin);
        float factor = getResources().getDimension(R.dimen.filter_detail_layout_width);

        items.add(new NameHolder(getContext().getResources().getString(R.string.filter_detail_strength)));
        items.add(new NameHolder(getContext().getResources().getString(R.string.filter_detail_temparature)));
        items.add(new NameHolder(getContext().getResources().getString(R.string.filter_detail_contrast)));
        items.add(new NameHolder(getContext().getResources().getString(R.string.filter_detail_saturation)));
        items.add(new NameHolder(getContext().getResources().getString(R.string.filter_detail_grain)));

        int cursor = (int) maxValue;

        // Direction is set before any item is added, so the start margins below are measured from
        // the right in RTL.
        setLayoutDirection(CameraUtil.isRtlLayout() ? LAYOUT_DIRECTION_RTL : LAYOUT_DIRECTION_LTR);

        for (int i = 0; i < items.size(); i++) {
            FilterDetailBinding binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()),
                    R.layout.filter_detail_layout, this, false);
            sliderItems.add(binding);

            binding.name.setText(((NameHolder) items.get(i)).name);
            binding.defaultPoint.setScaleX(CameraUtil.isRtlLayout() ? -1.0F : 1.0F);

            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) binding.sliderGroup.getLayoutParams();
            layoutParams.width = (int) factor;
            layoutParams.height = (int) getResources().getDimension(R.dimen.filter_detail_layout_height);
            layoutParams.setMarginStart(cursor);
            binding.sliderGroup.setLayoutParams(layoutParams);

            final int detailType = i;
            binding.sliderGroup.setOnClickListener(view -> {
                FilterDetailSmallSliderView slider = binding.slider;
                // An item whose slider is not bound to a filter yet has no range to show.
                if (eventListener != null && slider.getRange() != null) {
                    eventListener.onDetailViewClick(detailType, slider.getRange(), slider.getDefaultValue(),
                            slider.getCurrentValue(), slider.getStep(), slider.getFilterName());
                }
            });
            binding.slider.setDetailType(i);

            // Each item starts one width plus one gap after the previous; the int cursor
            // truncates the sum at every step.
            cursor = (int) (cursor + factor + margin);

            addView(binding.getRoot());
        }
    }

    /**
     * Follows the big slider on the dragged detail's small slider: value is absolute, min is the
     * small slider's bar for it. The detail's point stays on the default position unless the
     * range is collapsed (a disabled parameter).
     */
    public final void onSliderChanged(int index, int value, int min) {
        FilterDetailSmallSliderView smallSlider = sliderItems.get(index).slider;
        // Distance from the range's lower end: range -50..50 and value 10 give 60.
        smallSlider.offset = Math.abs(value - smallSlider.range.getLower());
        smallSlider.sliderHeight = min;
        smallSlider.invalidate();

        FilterDetailBinding detailBinding = sliderItems.get(index);
        ImageView sliderHandleView = detailBinding.icon;
        Range<Integer> sliderValueRange = detailBinding.slider.getRange();
        // Centred on the default position: default x 120 and width 24 give translation 108.
        if (sliderValueRange != null && !sliderValueRange.getLower().equals(sliderValueRange.getUpper())) {
            float handleCenterX = sliderHandleView.getWidth() / 2.0F;
            sliderHandleView.setTranslationX(detailBinding.slider.getDefaultPosX() - handleCenterX);
        }
    }

    /**
     * Clears the dragged detail's point tint when the big slider is released.
     */
    public final void onSliderChangeEnd(int index) {
        sliderItems.get(index).icon.setColorFilter(null);
    }

    /**
     * Collapses every slider to range [0, 0] with all values 0 and dims it; a collapsed range is
     * a disabled parameter.
     */
    public final void resetSliderValue() {
        for (int zeroValue = 0, zero = zeroValue; zero < sliderItems.size(); zero++) {
            sliderItems.get(zero)
                    .slider.setRangeAndValue(Range.create(zeroValue, zeroValue), zeroValue, zeroValue, zeroValue);

            sliderItems.get(zero)
                    .slider.setDim(true);
        }
    }

    /**
     * True while any detail slider stands off its default value (the menu then offers reset).
     */
    public final boolean isValueChanged() {
        for (FilterDetailBinding binding : sliderItems) {
            if (binding.slider.isChanged()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Binds each detail slider to the filter's parameter of the same index (stepIndex and
     * valueRange too). For a collapsed range the item is disabled and dimmed, and its range and
     * value are not set, so the slider keeps whatever it held before; otherwise the slider takes
     * the range, the default (total()), the value and the step.
     */
    public final void setSliderInitValue(ScanItemInfo scanItemInfo, int[] stepIndex, int[] valueRange) {
        FilterParam[] params = scanItemInfo.scanItem.params;
        for (int i = 0; i < sliderItems.size(); i++) {
            Range<Integer> range = params[i].range;

            if (range.getLower().equals(range.getUpper())) {
                sliderItems.get(i).sliderGroup.setEnabled(false);
                sliderItems.get(i).slider.setDim(true);
                sliderItems.get(i).name.setTextColor(
                        getResources().getColor(R.color.filter_detail_dim_text_color, null));
            } else {
                sliderItems.get(i).sliderGroup.setEnabled(true);
                sliderItems.get(i).slider.setDim(false);
                sliderItems.get(i).name.setTextColor(
                        getResources().getColor(R.color.default_text_color, null));
                sliderItems.get(i).slider.setFilterName(scanItemInfo.getName());
                sliderItems.get(i).slider.setRangeAndValue(range, params[i].total(), valueRange[i], stepIndex[i]);
            }

            // Labels wrapping onto more than one line get a smaller regular font. getLineCount is
            // 0 until the label has been laid out.
            if (sliderItems.get(i).name.getLineCount() > 1) {
                sliderItems.get(i).name.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        (float) getResources().getDimension(R.dimen.filter_detail_title_multi_line_font_size));
                sliderItems.get(i).name.setTypeface(TypefaceUtil.getRegularTypeface());
            }
        }
    }

    /**
     * Puts every enabled detail slider back on its default (total()), as the big slider's reset
     * does for one; collapsed ranges stay as they are.
     */
    public final void resetValue(ScanItemInfo scanItemInfo) {
        FilterParam[] params = scanItemInfo.scanItem.params;
        for (int i = 0; i < sliderItems.size(); i++) {
            FilterParam param = params[i];
            if (!param.range.getLower().equals(param.range.getUpper())) {
                sliderItems.get(i).slider.setRangeAndValue(param.range, param.total(), param.total(), param.step);
            }
        }
    }

    public void setFilterEventListener(FilterDetailEventListener eventListener) {
        this.eventListener = eventListener;
    }

    public void setExpand(boolean expanded) {
        this.expanded = expanded;
    }
}
