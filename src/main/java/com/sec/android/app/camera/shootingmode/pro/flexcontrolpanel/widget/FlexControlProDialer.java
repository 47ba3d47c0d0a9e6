/*
 * A horizontal pro-mode dialer that shows one flex bar item at a time, with a title, a value label
 * and a click target for the auto/manual toggle. The constructor builds dialer properties for six
 * item ids from resources and keeps them in a map. refreshSlider selects an item, swaps in its
 * properties and drops into a label-only state; applyValue later scrolls the dialer to a value and
 * enables it. Scroll, accessibility and keyboard callbacks reach the listeners only after
 * setDialerListenersEnabled(true), and each carries the current item id. Recording mode and, for
 * shutter speed, a value range change how values and labels are derived.
 */
package com.sec.android.app.camera.shootingmode.pro.flexcontrolpanel.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Range;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.activity.a_2;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.widget.dialer.DialerScrollView;

import accessibility.DialerAccessibilityDelegate;

import prosetting.DialerUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import bindings.FlexControlProDialerBinding;

import flexdialer.AutoManualClickListener;

import promode.ProRecordingMode;
import promode.ProValueConverter;

import com.sec.android.app.camera.shootingmode.pro.interfaces.ScrollStateListener;

import com.sec.android.app.camera.shootingmode.pro.widget.ProHorizontalScrollView.KeyboardEventListener;

import dialer.AccessibilityScrollActionListener;
import com.sec.android.app.camera.widget.dialer.DialerProperties;
import com.sec.android.app.camera.widget.dialer.DialerPropertiesBuilder;
import com.sec.android.app.camera.widget.dialer.DialerScrollListener;
import dialer.DialerScrollRunnable;
import com.sec.android.app.camera.widget.dialer.ScrollState;

import whitebalance.ShortcutMapper;

public class FlexControlProDialer extends FrameLayout implements DialerScrollListener,
        AccessibilityScrollActionListener, KeyboardEventListener {
    /**
     * Filled once in the constructor, except entry 2, which setDialerRange replaces; refreshSlider
     * reads from here.
     */
    public final HashMap<Integer, DialerProperties> propertiesByItemId = new HashMap<>();
    public final FlexControlProDialerBinding binding;
    /**
     * Starts true, so the constructor's updateLayoutParams call lays out the fixed variant.
     */
    public boolean fixedType = true;
    /**
     * Picks PRO_VIDEO over PRO in toSliderValue and is passed into shutter label creation; it is
     * read when the shutter properties are rebuilt, so set it before setDialerRange.
     */
    public boolean recordingMode = false;

    public FlexControlProDialer(Context context, AttributeSet attrs) {
        super(context, attrs);
        binding = FlexControlProDialerBinding.inflate(LayoutInflater.from(context), this, true);
        binding.clickTarget.setAccessibilityDelegate(new DialerAccessibilityDelegate(3));
        // Keyed by flex bar item id: 1 ISO, 2 shutter speed, 3 EV, 4 focus, 5 WB, 6 color tint
        propertiesByItemId.put(1, getIsoDialerProperties());
        // Field initializers run before this body, so dialerRange is still null here and the
        // shutter entry is built from the fixed resource array.
        propertiesByItemId.put(2, getShutterSpeedDialerProperties());
        propertiesByItemId.put(3, getEvDialerProperties());
        propertiesByItemId.put(5, getWbDialerProperties());
        propertiesByItemId.put(4, getMfDialerProperties());
        propertiesByItemId.put(6, getTintDialerProperties());
        updateLayoutParams();
    }

    public static final int DEFAULT_ITEM_ID = 0;
    /**
     * Stays -1 until refreshSlider picks an item; with -1 no id branch matches, so the click
     * target is hidden and toSliderValue takes the plain subtracting branch.
     */
    public int itemId = -1;
    /**
     * Stays -1 until applyValue stores a value; updateIndicator maps whatever is here for the WB
     * item.
     */
    public int currentValue = -1;
    public AutoManualClickListener autoManualClickListener;
    public ScrollStateListener scrollStateListener;
    /**
     * Set only while the shutter speed item is shown; when non-null, the shutter properties are
     * derived from it instead of from resources.
     */
    public Range dialerRange = null;

    /**
     * Returns size + 1 entries, all with the same drawable, keyed 0 through size inclusive: for
     * size 4 the keys are 0, 1, 2, 3 and 4.
     */
    public static SparseIntArray buildShortcutIcons(int size) {
        SparseIntArray icons = new SparseIntArray();
        for (int i = 0; i <= size; i++) {
            icons.append(i, R.drawable.camera_pro_bar_shortcut);
        }
        return icons;
    }

    /**
     * Step count, labels and intervals all come from EV resources; every dialer shares the same
     * fading edge length.
     */
    private DialerProperties getEvDialerProperties() {
        final int totalStep = getResources().getInteger(R.integer.exposure_slider_total_step);
        DialerPropertiesBuilder builder = DialerPropertiesBuilder.create();
        builder.totalStep = totalStep;
        builder.labels = Stream.of(getResources().getStringArray(R.array.exposure_value)).collect(Collectors.toList());
        builder.textStepInterval = getResources().getInteger(R.integer.exposure_slider_text_step_interval);
        builder.hideStepInterval = getResources().getInteger(R.integer.exposure_slider_hide_step_interval);
        builder.tickDistance = getResources().getDimensionPixelSize(R.dimen.pro_dialer_ev_tick_distance);
        builder.fadingEdgeLength = getResources().getDimension(R.dimen.dialer_fading_edge_length);
        builder.shortcutIcons = buildShortcutIcons(totalStep);
        return new DialerProperties(builder);
    }

    private DialerProperties getIsoDialerProperties() {
        final int totalStep = getResources().getInteger(R.integer.iso_slider_total_step);
        DialerPropertiesBuilder builder = DialerPropertiesBuilder.create();
        builder.totalStep = totalStep;
        builder.labels = Stream.of(getResources().getStringArray(R.array.iso_value)).collect(Collectors.toList());
        builder.textStepInterval = getResources().getInteger(R.integer.iso_slider_text_step_interval);
        builder.hideStepInterval = getResources().getInteger(R.integer.iso_slider_hide_step_interval);
        builder.tickDistance = getResources().getDimensionPixelSize(R.dimen.pro_dialer_iso_tick_distance);
        builder.fadingEdgeLength = getResources().getDimension(R.dimen.dialer_fading_edge_length);
        builder.shortcutIcons = buildShortcutIcons(totalStep);
        return new DialerProperties(builder);
    }

    private DialerProperties getMfDialerProperties() {
        final int totalStep = getResources().getInteger(R.integer.mf_slider_total_step);
        DialerPropertiesBuilder builder = DialerPropertiesBuilder.create();
        builder.totalStep = totalStep;
        // One label per step, 0 to totalStep - 1, built by DialerUtil rather than read from a
        // resource array.
        final List<String> labels = new ArrayList<>();
        for (int step = 0; step < totalStep; step++) {
            labels.add(DialerUtil.createMfLabel(getContext(), step));
        }
        builder.labels = labels;
        builder.textStepInterval = getResources().getInteger(R.integer.mf_slider_text_step_interval);
        builder.hideStepInterval = getResources().getInteger(R.integer.mf_slider_hide_step_interval_flex);
        // Only the focus dialer sets a value scale; the other dialers keep the builder default.
        builder.valueScale = 2;
        builder.tickDistance = getResources().getDimensionPixelSize(R.dimen.pro_dialer_focus_tick_distance);
        builder.fadingEdgeLength = getResources().getDimension(R.dimen.dialer_fading_edge_length);
        builder.shortcutIcons = buildShortcutIcons(totalStep);
        return new DialerProperties(builder);
    }

    private DialerProperties getShutterSpeedDialerProperties() {
        final int totalStep;
        final List<String> labels;
        // With a range of 3 to 10, totalStep is 7 and labels are made for 4 through 10, giving
        // exactly one label per step; the lower bound itself gets no label.
        if (dialerRange != null) {
            totalStep = (Integer) dialerRange.getUpper() - (Integer) dialerRange.getLower();
            labels = new ArrayList<>();
            for (int i = (Integer) dialerRange.getLower() + 1; i <= (Integer) dialerRange.getUpper(); i++) {
                labels.add(DialerUtil.createShutterLabel(getContext(), i, recordingMode));
            }
        } else {
            totalStep = getResources().getInteger(R.integer.shutter_speed_slider_total_step);
            labels = Stream.of(getResources().getStringArray(R.array.shutter_time_value)).collect(Collectors.toList());
        }
        DialerPropertiesBuilder builder = DialerPropertiesBuilder.create();
        builder.totalStep = totalStep;
        builder.labels = labels;
        builder.textStepInterval = getResources().getInteger(R.integer.shutter_speed_slider_text_step_interval);
        builder.hideStepInterval = getResources().getInteger(R.integer.shutter_speed_slider_hide_step_interval);
        builder.tickDistance = getResources().getDimensionPixelSize(R.dimen.pro_dialer_shutter_speed_tick_distance);
        builder.fadingEdgeLength = getResources().getDimension(R.dimen.dialer_fading_edge_length);
        builder.shortcutIcons = buildShortcutIcons(totalStep);
        return new DialerProperties(builder);
    }

    private DialerProperties getTintDialerProperties() {
        final String[] values = getResources().getStringArray(R.array.color_tint_value);
        // The step count follows the number of tint labels, not an integer resource.
        final int totalStep = values.length;
        DialerPropertiesBuilder builder = DialerPropertiesBuilder.create();
        builder.totalStep = totalStep;
        builder.labels = Stream.of(values).collect(Collectors.toList());
        builder.textStepInterval = getResources().getInteger(R.integer.tint_slider_text_step_interval);
        builder.hideStepInterval = getResources().getInteger(R.integer.tint_slider_hide_step_interval);
        builder.tickDistance = getResources().getDimensionPixelSize(R.dimen.pro_slider_tint_tick_distance);
        builder.fadingEdgeLength = getResources().getDimension(R.dimen.dialer_fading_edge_length);
        builder.shortcutIcons = buildShortcutIcons(totalStep);
        return new DialerProperties(builder);
    }

    private DialerProperties getWbDialerProperties() {
        final int totalStep = getResources().getInteger(R.integer.wb_slider_total_step);
        DialerPropertiesBuilder builder = DialerPropertiesBuilder.create();
        builder.totalStep = totalStep;
        builder.labels = Stream.of(getResources().getStringArray(R.array.kelvin_value)).collect(Collectors.toList());
        builder.textStepInterval = getResources().getInteger(R.integer.wb_slider_text_step_interval);
        builder.hideStepInterval = getResources().getInteger(R.integer.wb_slider_hide_step_interval);
        builder.tickDistance = getResources().getDimensionPixelSize(R.dimen.pro_dialer_wb_tick_distance);
        builder.fadingEdgeLength = getResources().getDimension(R.dimen.dialer_fading_edge_length);
        builder.shortcutIcons = buildShortcutIcons(totalStep);
        return new DialerProperties(builder);
    }

    /**
     * Passing false detaches all four listeners so the dialer stops reporting. The click handler
     * reads itemId at click time, so it always reports the item currently shown, and does nothing
     * while no auto/manual listener is set.
     */
    public final void setDialerListenersEnabled(boolean enabled) {
        if (enabled) {
            binding.dialer.setDialerScrollListener(this);
            binding.dialer.setAccessibilityScrollActionListener(this);
            binding.dialer.setKeyboardEventListener(this);
            binding.clickTarget.setOnClickListener(v -> Optional.ofNullable(autoManualClickListener)
                    .ifPresent(listener -> listener.onClick(itemId)));
        } else {
            binding.dialer.setDialerScrollListener(null);
            binding.dialer.setAccessibilityScrollActionListener(null);
            binding.dialer.setKeyboardEventListener(null);
            binding.clickTarget.setOnClickListener(null);
        }
    }

    @Override
    public final void onScrollStateChanged(ScrollState state) {
        // Forwards the new state together with the current item id; it is dropped when no listener
        // is set.
        Optional.ofNullable(scrollStateListener)
                .ifPresent(l -> l.onScrollStateChanged(itemId, state));
    }

    /**
     * Maps a stored value to a dialer position using a per-item offset from DialerUtil. If the
     * offset were 5, an EV value of -2 gives 3, while an ISO value of 7 gives 2. Shutter values
     * first pass through ProValueConverter for photo or video mode.
     */
    public final int toSliderValue(int value) {
        // Shutter speed values are converted before the offset is removed
        if (itemId == 2) {
            value = ProValueConverter.toDisplayValue(
                    recordingMode ? ProRecordingMode.PRO_VIDEO : ProRecordingMode.PRO, value);
            value -= DialerUtil.getOffset(getContext(), itemId);
        } else if (itemId == 3 ||
                itemId == 6) {
            // EV and color tint add the offset
            value += DialerUtil.getOffset(getContext(), itemId);
        } else {
            value -= DialerUtil.getOffset(getContext(), itemId);
        }

        return value;
    }

    /**
     * An id with no map entry, such as -1 or 0, falls back to freshly built ISO properties, while
     * itemId still keeps the unknown id.
     */
    public final void refreshSlider(int itemId) {
        a_2.logInt(itemId, "refreshSlider, itemId : ", "FlexControlProDialer");
        this.itemId = itemId;

        Optional.ofNullable(propertiesByItemId.get(itemId))
                .ifPresentOrElse(p -> binding.dialer.setDialerProperties(p),
                        () -> binding.dialer.setDialerProperties(getIsoDialerProperties()));

        // Ends in the label-only state through updateLabelText(""), so the dialer stays disabled
        // until applyValue supplies a value.
        updateLayoutParams();
        updateSliderVisibility(true);
        updateLabelText("");
    }

    /**
     * Puts the dialer into a label-only state. It clears the enabled flag that the accessibility
     * and keyboard handlers check, hides the scale labels and centre bar, and shows the text on
     * both the dialer and the label with the click target selected.
     */
    public final void updateLabelText(String text) {
        binding.dialer.enabled = false;
        DialerScrollView scrollView = binding.dialer.getDialerScrollView();
        Handler handler = scrollView.handler;
        // Removing the pending runnable before posting a scroll to position 0 keeps a single
        // scroll queued on the handler.
        handler.removeCallbacks(scrollView.pendingRunnable);
        handler.post(new DialerScrollRunnable(scrollView, 0));
        binding.dialer.getDialerScrollView().setLabelEnabled(false);
        binding.dialer.getDialerCenterBar().setVisibility(INVISIBLE);
        binding.dialer.setLevelText(text);
        binding.clickTarget.setSelected(true);
        binding.clickTarget.setEnabled(true);
        binding.label.setText(text);
        updateIndicator();
    }

    @Override
    public final void onScrollValueChanged(int value) {
        // The value itself is not passed on; listeners only learn that the direction changed.
        Optional.ofNullable(scrollStateListener)
                .ifPresent(ScrollStateListener::onScrollDirectionChanged);
    }

    public int getItemId() {
        return this.itemId;
    }

    public final void setDialerVisible(boolean show) {
        int visibility = show ? VISIBLE : INVISIBLE;
        // Visibility is set only when it differs, so repeated calls with the same flag leave the
        // view untouched.
        if (binding.dialer.getVisibility() != visibility) {
            binding.dialer.setVisibility(visibility);
        }
    }

    /**
     * The fixed layout spans the parent with equal start and end margins. The selectable layout
     * uses a set width, no horizontal margin and its own bottom margin. The top margin is always
     * 0.
     */
    public final void updateLayoutParams() {
        final ConstraintLayout.LayoutParams dialerParams = (ConstraintLayout.LayoutParams) binding.dialer.getLayoutParams();
        final int bottomMargin;
        final int horizontalMargin;
        if (fixedType) {
            dialerParams.width = ConstraintLayout.LayoutParams.MATCH_PARENT;
            bottomMargin = getResources().getDimensionPixelSize(R.dimen.pro_flex_control_panel_pro_dialer_fixed_dialer_margin_bottom);
            horizontalMargin = getResources().getDimensionPixelSize(R.dimen.pro_flex_control_panel_pro_dialer_fixed_dialer_margin_horizontal);
        } else {
            dialerParams.width = getResources().getDimensionPixelSize(R.dimen.flex_control_pro_dialer_width);
            bottomMargin = getResources().getDimensionPixelSize(R.dimen.pro_flex_control_panel_pro_dialer_selectable_dialer_margin_bottom);
            horizontalMargin = 0;
        }
        dialerParams.semSetMarginsRelative(horizontalMargin, 0, horizontalMargin, bottomMargin);
        binding.dialer.setLayoutParams(dialerParams);
    }

    /**
     * && binds tighter than ||, so the target is GONE when the item is not 1, 2 or 5, or when
     * enabled is false. Item 5 with enabled true is VISIBLE; item 3 is GONE either way.
     */
    public final void updateSliderVisibility(boolean enabled) {
        // Only ISO, shutter speed and WB offer the auto/manual toggle
        binding.clickTarget.setVisibility(itemId != 1
                && itemId != 2
                && itemId != 5
                || !enabled ? GONE : VISIBLE);
    }


    /**
     * Counterpart of updateLabelText: it re-enables the dialer, its labels and centre bar, and
     * deselects the click target. The enabled argument only decides whether the click target
     * accepts clicks.
     */
    public final void applyValue(int value, String text, boolean enabled) {
        currentValue = value;
        binding.dialer.setLevelText(text);
        // The position depends on the current itemId, so refreshSlider must have selected the item
        // first; currentValue is stored above so updateIndicator sees it.
        int position = toSliderValue(currentValue);
        binding.dialer.enabled = true;
        binding.dialer.getDialerScrollView().scrollToPosition(position, null);
        binding.dialer.getDialerScrollView().setLabelEnabled(true);
        binding.dialer.getDialerCenterBar().setVisibility(VISIBLE);
        binding.clickTarget.setSelected(false);
        binding.clickTarget.setEnabled(enabled);
        binding.label.setText(text);
        updateIndicator();
    }

    /**
     * An icon can appear only for the WB item with an enabled dialer; it is chosen by mapping
     * currentValue, and a null mapping hides it. In other states the icon view is set to GONE
     * directly when the WB icon is in use.
     */
    public final void updateIndicator() {
        if (itemId == 5 && binding.dialer.enabled) {
            Optional.ofNullable(ShortcutMapper.map(currentValue))
                    .ifPresentOrElse(binding.dialer::showWbIcon, binding.dialer::hideWbIcon);
        } else if (binding.dialer.wbIconEnabled) {
            ImageView wbIcon = binding.dialer.wbIcon;
            if (wbIcon != null) {
                wbIcon.setVisibility(GONE);
            }
        }
    }

    @Override
    public final void notifyAccessibilityScrollStart() {
        // A disabled dialer means the label-only state from updateLabelText, so accessibility
        // scrolling is ignored there.
        if (!binding.dialer.enabled) {
            return;
        }

        binding.dialer.getDialerScrollView().startAccessibilityScroll();
    }

    @Override
    public final void notifyAccessibilityScrollEnd() {
        if (!binding.dialer.enabled) {
            return;
        }

        binding.dialer.getDialerScrollView().endAccessibilityScroll();
    }

    @Override
    public final void onScrollToValue(int value) {
        Optional.ofNullable(scrollStateListener)
                .ifPresentOrElse(l -> l.onScrollToValue(itemId, value),
                        new com.samsung.android.livetranslation.text.a_2(10));
    }

    /**
     * Releasing a key ends the same accessibility scroll that pressing starts, and both are
     * ignored while the dialer is disabled.
     */
    @Override
    public final void onKeyboardUp() {
        if (!binding.dialer.enabled) {
            return;
        }

        binding.dialer.getDialerScrollView().endAccessibilityScroll();
    }

    @Override
    public final void onKeyboardDown() {
        if (!binding.dialer.enabled) {
            return;
        }

        binding.dialer.getDialerScrollView().startAccessibilityScroll();
    }

    public void setAutoManualClickListener(AutoManualClickListener listener) {
        this.autoManualClickListener = listener;
    }

    /**
     * For shutter speed only, the range rebuilds the labels and step count, and the WB icon is
     * turned off. The new properties replace map entry 2, so later refreshSlider(2) calls keep
     * them. Every item passes the range to the dialer. Call this after refreshSlider(2), since it
     * checks itemId.
     */
    public void setDialerRange(Range<Integer> range) {
        if (itemId == 2) {
            dialerRange = range;
            DialerProperties properties = getShutterSpeedDialerProperties();
            propertiesByItemId.put(2, properties);
            binding.dialer.setDialerProperties(properties);
            binding.dialer.setWbEnabled(false);
        }
        binding.dialer.setRange(range);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        binding.dialer.setEnabled(enabled);
        // A disabled dialer dims the dialer, label and click target to 40% opacity; the title
        // keeps full opacity.
        final float alpha = enabled ? 1.0f : 0.4f;
        final View[] disableViews = {
                binding.dialer,
                binding.label,
                binding.clickTarget,
        };
        Stream.of(disableViews)
                .forEach(v -> v.setAlpha(alpha));
    }

    public void setFixedType(boolean fixedType) {
        // The XOR is true only when the new flag differs, so the layout is recomputed only on an
        // actual change.
        if (this.fixedType ^ fixedType) {
            this.fixedType = fixedType;
            updateLayoutParams();
        }
    }

    /**
     * A null colour restores the dialer's default text colour; either way nothing happens while
     * the dialer has no display level text view.
     */
    public void setOverriddenDisplayTextColor(Integer color) {
        if (color != null) {
            if (binding.dialer.getDisplayLevelText() != null) {
                binding.dialer.getDisplayLevelText().setTextColor(color);
            }
        } else if (binding.dialer.getDisplayLevelText() != null) {
            binding.dialer.getDisplayLevelText().setTextColor(binding.dialer.defaultTextColor);
        }
    }

    public void setRecordingMode(boolean recordingMode) {
        this.recordingMode = recordingMode;
    }

    /**
     * This listener receives scroll state, target value and direction events, each tagged with
     * itemId where the callback takes one.
     */
    public void setScrollStateListener(ScrollStateListener scrollStateListener) {
        this.scrollStateListener = scrollStateListener;
    }

    public void setTitle(CharSequence title) {
        binding.title.setText(title);
    }
}
