/*
 * Builds and configures a scrolling dialer for one of several numbered slider items, taking
 * orientation, minimum values, the shutter range and item labels from the owning container view.
 * setupSlider works out the step count, first-value offset and labels for the item. It then builds
 * the tick drawables, label spacing and text parameters, passes them to the base dialer's
 * initialize, and sizes the centre bar and the level text. The level text width is set to fit the
 * widest candidate label, and updateDisplayLevelImage reads that width to position the level
 * image. setSliderDimmed writes the dimmed flag and hasScrollSupport reads it.
 */
package app.dralatia;

import app.animation.ArrayFactory;
import app.animation.ComparatorDispatch;
import app.animation.IntExtractor;
import app.camera.mapping.SwitchFunction;
import app.camera2.TypefaceUtil;
import app.promode.ProUtil;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import camera.dialer.ListLookup;

import com.samsung.vcore.sum.core.channel.SwitchConsumer;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.shootingmode.pro.proslidercontainer.DralaTiaContainerView;
import com.sec.android.app.camera.widget.dialer.Dialer;
import com.sec.android.app.camera.widget.dialer.DialerParams;
import com.sec.android.app.camera.widget.dialer.DialerParamsBuilder;
import com.sec.android.app.camera.widget.dialer.DialerProperties;
import com.sec.android.app.camera.widget.dialer.DialerPropertiesBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;
import java.util.stream.IntStream;
import java.util.stream.Stream;

public final class DralaTiaDialer extends Dialer {
    /**
     * Owning view that supplies orientation, each item's minimum value, the shutter range and the
     * slider item labels.
     */
    public final DralaTiaContainerView container;
    /**
     * Written only by setSliderDimmed and read by hasScrollSupport; false until the first call.
     */
    public boolean dimmed;

    public DralaTiaDialer(DralaTiaContainerView container, Context context) {
        super(context);
        this.container = container;
        // The consumer runs only when the base dialer has a level text view.
        Optional.ofNullable(getDisplayLevelText())
                .ifPresent(new SwitchConsumer(this, 22));
    }

    /**
     * Maps an item number to its value string-array resource: items 1 to 6 each have one array,
     * and any other number returns 0.
     */
    public static int getValueArrayRes(int i) {
        if (i == 4) {
            return R.array.mf_value;
        }
        if (i == 6) {
            return R.array.color_tint_value;
        }
        if (i == 1) {
            return R.array.shutter_time_value;
        }
        if (i == 2) {
            return R.array.iso_value;
        }
        if (i == 3) {
            return R.array.exposure_value;
        }
        if (i != 5) {
            return 0;
        }
        return R.array.kelvin_value;
    }

    /** The steps, the value offset of the first step and one label a step of a slider item. */
    static final class BitrateConfig {
        final int totalStep;
        /**
         * The container's minimum value for the item; setupSlider uses its negation as the index
         * of the zero tick.
         */
        final int valueOffset;
        final List labels;

        BitrateConfig(int totalStep, int valueOffset, List labels) {
            this.totalStep = totalStep;
            this.valueOffset = valueOffset;
            this.labels = labels;
        }
    }

    public final boolean hasScrollSupport() {
        // A dimmed slider cannot be scrolled (setSliderDimmed dims the scroll view itself).
        return !this.dimmed;
    }

    /**
     * No title view is used, so this override always returns null.
     */
    @Override
    public final TextView getDisplayTitleText() {
        return null;
    }

    /**
     * In landscape, the bounds come from unionChildBounds with the container's linear layout; in
     * portrait, the base rule applies.
     */
    @Override
    public final void getViewBounds(View child, RectF bounds) {
        if (this.container.isLandscape()) {
            unionChildBounds(child, bounds, this.container.binding.linearLayout);
        } else {
            super.getViewBounds(child, bounds);
        }
    }

    /**
     * Only landscape labels get a stroke; portrait labels are drawn with a width of 0.
     */
    @Override
    public final float getSelectedLabelTextStrokeWidth() {
        if (!this.container.isLandscape()) {
            return 0.0f;
        }
        return getResources().getDimension(R.dimen.pro_slider_landscape_label_text_stroke_width);
    }

    /**
     * Rebuilds the whole dialer for one item: it picks steps and labels, tick drawables, label
     * interval and text style, then calls initialize and finally resizes the centre bar and level
     * text.
     */
    public final void setupSlider(final int item) {
        int tickDistanceRes;

        int length;
        BitrateConfig config;
        // This is read before branching for every item, but only the tint branch uses it.
        int arrayLength = getResources().getStringArray(getValueArrayRes(item)).length;

        if (item == 4) {
            // Manual focus gets one label per step from ProUtil.formatManualFocusPosition; for
            // example, 5 steps give labels for steps 0 to 4.
            int focusStepCount = getResources().getInteger(R.integer.pro_manual_focus_slider_num_of_steps);
            ArrayList focusLabels = new ArrayList();
            for (int step = 0; step < focusStepCount; step++) {
                focusLabels.add(ProUtil.formatManualFocusPosition(step, getContext()));
            }
            config = new BitrateConfig(focusStepCount, this.container.getMinValue(item), focusLabels);
        } else {
            if (item == 1) {
                // The inclusive range gives the step count: lower 3 and upper 10 give 8 steps,
                // labelled with sliderItems entries 3 to 10.
                length = ((((Integer) this.container.shutterSpeedRange.getUpper()).intValue() - ((Integer) this.container.shutterSpeedRange.getLower()).intValue()) + 1);
                ArrayList shutterLabels = new ArrayList();
                for (int value = ((Integer) this.container.shutterSpeedRange.getLower()).intValue(); value <= ((Integer) this.container.shutterSpeedRange.getUpper()).intValue(); value++) {
                    shutterLabels.add((String) this.container.sliderItems.get(value));
                }
                config = new BitrateConfig(length, this.container.getMinValue(item), shutterLabels);
            } else if (item == 6) {
                // Tint labels are the integers from the item's minimum value through half the
                // array length, inclusive; for example, an array of 20 and a minimum of −9 give −9
                // to 10.
                int halfLength = arrayLength / 2;
                List tintLabels = (List) IntStream.rangeClosed(this.container.getMinValue(item), halfLength).mapToObj(new ArrayFactory(13)).collect(Collectors.toList());
                config = new BitrateConfig(arrayLength, this.container.getMinValue(item), tintLabels);
            } else {
                // The remaining items take their step count and labels directly from the value
                // array.
                length = getResources().getStringArray(getValueArrayRes(item)).length;
                config = new BitrateConfig(length, this.container.getMinValue(item), Stream.of((Object[]) getResources().getStringArray(getValueArrayRes(item))).collect(Collectors.toList()));
            }
        }

        boolean orientation = this.container.isLandscape();
        boolean isManualFocus = item == 4;
        DialerPropertiesBuilder scale = DialerPropertiesBuilder.create();
        int totalLevels = config.totalStep;
        scale.totalStep = totalLevels;
        Resources resources = getResources();
        // Each item has its own tick spacing resource, and any unknown item uses the generic one.
        switch (item) {
            case 1:
                tickDistanceRes = R.dimen.pro_slider_shutter_speed_tick_distance;
                break;
            case 2:
                tickDistanceRes = R.dimen.pro_slider_iso_tick_distance;
                break;
            case 3:
                tickDistanceRes = R.dimen.pro_slider_exposure_value_tick_distance;
                break;
            case 4:
                tickDistanceRes = R.dimen.pro_slider_mf_tick_distance;
                break;
            case 5:
                tickDistanceRes = R.dimen.pro_slider_wb_tick_distance;
                break;
            case 6:
                tickDistanceRes = R.dimen.pro_slider_tint_tick_distance;
                break;
            default:
                tickDistanceRes = R.dimen.pro_slider_tick_distance;
                break;
        }
        scale.tickDistance = resources.getDimensionPixelSize(tickDistanceRes);
        // Landscape uses the landscape bar for every item, while portrait uses the half bar for
        // manual focus and the full bar for the others.
        int stepId = orientation ? R.drawable.slider_bar_land : isManualFocus ? R.drawable.slider_bar_half : R.drawable.slider_bar;
        // Every step index 0 to totalLevels−1 first gets the base drawable, and the puts below
        // overwrite single indices.
        SparseIntArray map = new SparseIntArray(totalLevels);
        for (int index = 0; index < totalLevels; index++) {
            map.put(index, stepId);
        }
        // The zero tick sits at −offset; for example, a minimum value of −30 places zero at index
        // 30.
        int offset = config.valueOffset;
        if (item != 3) {
            if (item == 6) {
                map.put(-offset, this.container.isLandscape() ? R.drawable.slider_bar_zero_land : R.drawable.slider_bar_zero);
            }
        } else {
            // Mark every tenth tick counted from zero, then the zero tick itself.
            int shortcutId = this.container.isLandscape() ? R.drawable.slider_bar_shortcut_land : R.drawable.slider_bar_shortcut;
            int zeroIndex = -offset;
            // floorMod keeps the start non-negative: a zeroIndex of 23 marks 3, 13, 23, 33 and so
            // on, and the put after the loop then replaces index 23 with the zero drawable.
            for (int tick = Math.floorMod(zeroIndex, 10); tick < map.size(); tick += 10) {
                map.put(tick, shortcutId);
            }
            map.put(zeroIndex, this.container.isLandscape() ? R.drawable.slider_bar_zero_land : R.drawable.slider_bar_zero);
        }
        scale.stepIntervals = map;
        scale.labels = config.labels;
        int labelInterval;
        // Item 5 uses the every-step interval, and unknown items fall back to the ISO interval.
        switch (item) {
            case 1:
                labelInterval = getResources().getInteger(R.integer.shutter_speed_slider_text_step_interval);
                break;
            case 2:
                labelInterval = getResources().getInteger(R.integer.iso_slider_text_step_interval);
                break;
            case 3:
                labelInterval = getResources().getInteger(R.integer.exposure_slider_text_step_interval);
                break;
            case 4:
                labelInterval = getResources().getInteger(R.integer.mf_slider_text_step_interval);
                break;
            case 5:
                labelInterval = getResources().getInteger(R.integer.dialer_label_display_interval_every_step);
                break;
            case 6:
                labelInterval = getResources().getInteger(R.integer.tint_slider_text_step_interval);
                break;
            default:
                labelInterval = getResources().getInteger(R.integer.iso_slider_text_step_interval);
                break;
        }
        scale.displayedLabelInterval = labelInterval;
        scale.tickFadingLength = getResources().getDimension(R.dimen.dialer_selected_label_fade_margin);
        if (item == 5) {
            // For item 5, each label is mapped through ListLookup over the same list, while the
            // formatter receives the unmapped config.labels.
            scale.labels = (List) scale.labels.stream().map(new ListLookup(scale.labels, 1)).collect(Collectors.toList());
            scale.labelFormatter = new IndexedStringFunction(config.labels, 0);
        }

        // The program's dialer takes the tick margin, label offset, text size, typeface and the
        // centred label's colour; the tick size, stroke and label rotation come from its
        // resources and its own orientation handling.
        DialerParamsBuilder text = DialerParamsBuilder.createDefault();
        text.resources = getResources();
        DialerParams tickParams;
        if (orientation) {
            text.labelOffset = getResources().getDimensionPixelSize(R.dimen.pro_slider_landscape_label_text_margin_top);
            text.textSize = getResources().getDimension(R.dimen.pro_slider_landscape_label_text_size);
            text.typeface = TypefaceUtil.getSemiBoldTypeface();
            text.topMargin = getResources().getDimensionPixelSize(R.dimen.pro_slider_landscape_tick_margin_top);
            // The params are built after the builder fields are set, and the highlight colour is
            // set on the built object only in landscape.
            tickParams = new DialerParams(text);
            tickParams.highlightTextColor = getResources().getColor(R.color.pro_scroll_text_active, null);
        } else {
            text.labelOffset = getResources().getDimensionPixelSize(R.dimen.pro_slider_tick_label_top_margin);
            // Portrait uses the "sec-num-fixed" family at weight 400, not italic, and keeps the
            // default text size.
            text.typeface = Typeface.create(Typeface.create("sec-num-fixed", 0), 400, false);
            tickParams = new DialerParams(text);
        }

        // Passes the value offset, the built properties and the text params to the base dialer.
        initialize(Integer.valueOf(0), offset, new DialerProperties(scale), tickParams);
        View centerBar = getDialerCenterBar();
        // The cast throws ClassCastException if the centre bar's layout params are not margin
        // params.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) centerBar.getLayoutParams();
        if (orientation) {
            centerBar.setBackgroundResource(R.drawable.slider_bar_focus_land);
            params.width = getResources().getDimensionPixelSize(R.dimen.dialer_center_bar_thickness);
            params.height = getResources().getDimensionPixelSize(R.dimen.pro_slider_landscape_center_bar_length);
            params.topMargin = getResources().getDimensionPixelSize(R.dimen.pro_slider_landscape_center_bar_margin_top);
        } else {
            // Portrait manual focus pairs a half-height centre bar and its own thickness with the
            // half tick drawables.
            centerBar.setBackgroundResource(isManualFocus ? R.drawable.slider_bar_focus_half : R.drawable.slider_bar_focus);
            params.width = getResources().getDimensionPixelSize(isManualFocus ? R.dimen.pro_slider_mf_center_bar_thickness : R.dimen.dialer_center_bar_thickness);
            params.height = getResources().getDimensionPixelSize(R.dimen.dialer_center_bar_length);
            params.topMargin = getResources().getDimensionPixelSize(R.dimen.dialer_center_bar_margin_top);
        }
        centerBar.setLayoutParams(params);
        TextView displayLevelText = getDisplayLevelText();
        // Without a level text view, both the width sizing and the image positioning are skipped.
        if (displayLevelText == null) {
            return;
        }
        float maxTextWidth = 0.0f;
        if (item == 4) {
            // A copy of the paint is measured so the displayed view's typeface is left unchanged.
            TextPaint paint = displayLevelText.getPaint();
            TextPaint copy = new TextPaint(paint);
            copy.setTypeface(Typeface.create(Typeface.create("sec-num-fixed", 0), 600, false));
            // Each focus step is measured at weight 600, the widest is kept, and the AF title is
            // then measured in semibold and compared against it.
            maxTextWidth = (float) IntStream.range(0, getResources().getInteger(R.integer.pro_manual_focus_slider_num_of_steps)).mapToDouble(new TextWidthMeasurer(this, copy)).max().orElse(0.0d);
            copy.setTypeface(TypefaceUtil.getSemiBoldTypeface());
            maxTextWidth = Math.max(maxTextWidth, copy.measureText(getResources().getString(R.string.focus_slider_title_af)));
        } else {
            // Candidates start from the value array; shutter adds the container's items, ISO adds
            // a zero run and items 1, 2 and 5 add the AUTO label.
            ArrayList<String> labelCandidates = new ArrayList<>(List.of(getResources().getStringArray(getValueArrayRes(item))));
            if (item == 1 && this.container.sliderItems != null) {
                labelCandidates.addAll(this.container.sliderItems);
            }
            if (item == 2) {
                // The run is one character longer than the largest IntExtractor value over the
                // candidates; for example, a maximum of 4 gives "00000".
                labelCandidates.add("0".repeat((labelCandidates.stream().mapToInt(new IntExtractor(6)).max().orElse(0)) + 1));
            }
            if (item == 2 || item == 1 || item == 5) {
                labelCandidates.add(getResources().getString(R.string.Abb_AUTO));
            }
            // Each candidate is mapped through SwitchFunction for the level text and the largest
            // is kept, giving 0 when there are no candidates.
            maxTextWidth = (Float) labelCandidates.stream()
                    .map(new SwitchFunction(displayLevelText, 19))
                    .max(new ComparatorDispatch(8))
                    .orElse(0.0f);
        }
        // Rounding up keeps the width at least the measured text: 57.2 becomes 58.
        int width = (int) Math.ceil(maxTextWidth);
        int contentWidth = width + displayLevelText.getCompoundPaddingLeft() + displayLevelText.getCompoundPaddingRight();
        ViewGroup.LayoutParams layoutParams = displayLevelText.getLayoutParams();
        // Layout is requested only when the width actually changes.
        if (layoutParams.width != contentWidth) {
            layoutParams.width = contentWidth;
            displayLevelText.setLayoutParams(layoutParams);
        }
        // This must follow the width update because it reads layoutParams.width.
        updateDisplayLevelImage();
    }

    @Override
    public final String getTitleText() {
        return null;
    }

    public final void setSliderDimmed(boolean dimmed) {
        this.dimmed = dimmed;
        // INVISIBLE keeps the centre bar's space, so the layout does not shift when dimming.
        getDialerCenterBar().setVisibility(this.dimmed ? View.INVISIBLE : View.VISIBLE);
        getDialerScrollView().setLabelEnabled(!this.dimmed);
        getDialerScrollView().setDimmed(this.dimmed);
    }

    public final void updateDisplayLevelImage() {
        TextView levelText = getDisplayLevelText();
        View levelImage = getDisplayLevelImage();
        if (levelText == null || levelImage == null) {
            return;
        }
        int width = levelText.getLayoutParams().width;
        // A negative width is MATCH_PARENT or WRAP_CONTENT, and then no offset can be computed, so
        // the image is reset to 0.
        if (width < 0) {
            levelImage.setTranslationX(0.0f);
            return;
        }
        // The offset is half of the space left inside the padding after the text: width 120,
        // paddings 10 and 10, and text 60 give (100−60)/2 = 20, with a floor of 0.
        float xOffset = Math.max(0.0f, (((width - levelText.getCompoundPaddingLeft()) - levelText.getCompoundPaddingRight()) - levelText.getPaint().measureText(levelText.getText().toString())) / 2.0f);
        // The value 1 is View.LAYOUT_DIRECTION_RTL, so the image shifts the other way.
        if (levelText.getLayoutDirection() == 1) {
            xOffset = -xOffset;
        }
        levelImage.setTranslationX(xOffset);
    }
}
