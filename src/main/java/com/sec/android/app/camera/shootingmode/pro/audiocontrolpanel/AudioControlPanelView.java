/*
 * Runs the pro video audio control panel: a row of input items from the adapter, one level slider
 * per input type shown inside the FloatingContainerWidget, and pop-up option lists for audio
 * source and direction. The presenter drives it: it selects items, enables buttons and sliders,
 * and sets levels, while user clicks and slider ticks go back to it. updatingSlider separates
 * levels set by code from levels moved by the user, so only user moves reach the presenter. The
 * background theme follows darkTheme, and in light theme it follows how the panel sits against the
 * preview bottom. initialize must run before showSlider, setSliderEnabled or selectLevel, because
 * it creates the sliders list.
 */
package com.sec.android.app.camera.shootingmode.pro.audiocontrolpanel;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;

import app.databinding.AudioControlPanelBinding;


import com.sec.android.app.camera.widget.dialer.DialerParams;
import com.sec.android.app.camera.widget.dialer.DialerParamsBuilder;
import com.sec.android.app.camera.widget.dialer.DialerProperties;
import com.sec.android.app.camera.widget.dialer.DialerPropertiesBuilder;
import camera.dialer.ScrollPhase;
import camera.dialer.ScrollListener;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.widget.FloatingContainerWidget;


import app.dralatia.OneShotLayoutListener;



import app.camera2.VoiceAssistantManager;
import app.camera2.BlurHelper;
import app.camera2.CameraUtil;

import app.camera.portrait.PanelEventForwarder;

import androidx.window.area.CameraActionTask;

import app.feature2.CameraFeature;
import feature.FeatureChecker;


import audiopanel.AudioOption;
import audiopanel.AudioPanelButtonClickListener;
import audiopanel.AudioPanelItemClickListener;
import audiopanel.AudioSliderDialer;
import audiopanel.ThemeState;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class AudioControlPanelView extends RelativeLayout implements AudioControlPanelContract.View, ScrollListener {
    public static final int ZERO_OFFSET = 0;
    public final AudioControlPanelBinding binding;
    public AudioControlPanelContract.Presenter presenter;
    /**
     * Holds the AudioSliderDialer instances, three or four of them, in the order that
     * toSliderIndex maps to; it is null until initialize runs.
     */
    public ArrayList sliders;
    public int bottomPosition;
    public boolean darkTheme;
    public boolean listShown;
    public boolean optionsExpanded;
    /**
     * IDLE, LIGHT or DARK. updateBottomPosition calls postOrientation only when this value
     * changes, so a reset to IDLE forces the next update to post.
     */
    public ThemeState panelState;
    public int orientation;
    /**
     * True only inside showSlider's body. onTick and onPositionChanged read it and do not report
     * positions that showSlider sets.
     */
    public boolean updatingSlider;
    /**
     * Set only by setSelected with enable true. selectLevel compares an input type against it.
     */
    public int selectedIndex = 0;
    public AudioControlPanelAdapter adapter;

    public AudioControlPanelView(@NonNull Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet);
        panelState = ThemeState.IDLE;
        listShown = false;
        optionsExpanded = false;
        binding = (AudioControlPanelBinding) DataBindingUtil.inflate(LayoutInflater.from(getContext()),
                R.layout.shooting_mode_pro_audio_control_panel, this, true);
    }

    // Maps an audio input type to the index of its slider
    public static int toSliderIndex(int type) {
        // Follows the order in which initialize adds sliders (types 0, 3, 4, 5): type 3 gives 1, 4
        // gives 2, 5 gives 3, and any other type, such as 0, 1 or 2, shares slider 0.
        if (type != 3) {
            return type != 4 ? type != 5 ? 0 : 3 : 2;
        } else {
            return 1;
        }
    }

    @Override
    public final void onTick(int position) {
        // A tick counts as the user's only when showSlider is not setting the value and the
        // container's helper is not active.
        boolean fromUser = !updatingSlider && !binding.audioSliderView.isHelperActive();
        updateSliderLabel(position, fromUser);
        if (fromUser) {
            // Slider positions are offset by 12 in the level arrays
            int index = position + 12;
            // The shifted index picks both the stored level and the spoken string: position 5
            // gives entry 17, and position -12 gives entry 0.
            String[] stringArray = getResources().getStringArray(R.array.audio_input_level);
            presenter.onSliderValueChanged(index);
            VoiceAssistantManager.speakDelayed(getContext(), stringArray[index]);
        }
    }

    public final void showOptions(ArrayList list, boolean sourceOptions) {
        // An empty list changes nothing, not even listShown.
        if (list.isEmpty()) {
            return;
        }
        listShown = true;
        optionsExpanded = sourceOptions;
        View container = binding.optionListContainer;
        int id = sourceOptions ? R.id.audio_source_button : R.id.audio_direction_button;
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) container.getLayoutParams();
        // Source options are aligned to the start of the source button. Direction options are
        // aligned to the end of the direction button. -1 leaves the other constraints unset.
        layoutParams.topToTop = id;
        layoutParams.topToBottom = -1;
        int endId = -1;
        layoutParams.startToStart = sourceOptions ? id : -1;
        if (!sourceOptions) {
            endId = id;
        }
        layoutParams.endToEnd = endId;
        container.setLayoutParams(layoutParams);
        populateOptions(list, sourceOptions);
        container.setVisibility(View.VISIBLE);
        // The panel is dimmed while a list is open. hideOptions puts alpha back to 1 and hides the
        // slider container again.
        binding.panelContainer.setAlpha(0.45F);
        binding.audioSliderContainer.setVisibility(View.VISIBLE);
    }

    public final void hidePanel() {
        // Closing the options first resets listShown and optionsExpanded, so a later show starts
        // clean.
        hideOptions();
        setVisibility(View.INVISIBLE);
        binding.rootLayout.semSetBlurInfo(null);
        presenter.onSliderHide();
    }

    @Override
    public final void onStateChanged(ScrollPhase scrollPhase) {
    }

    public final void onOrientationChanged(int orientation) {
        binding.audioSliderView.setOrientation(orientation);
        // An orientation change closes any open list, and the whole panel is then rotated by the
        // orientation value.
        hideOptions();
        this.orientation = orientation;
        setRotation(orientation);
    }

    public final void selectLevel(int type, int level) {
        if (getVisibility() != View.VISIBLE) {
            return;
        }
        // When the slider for this type is already on screen, the level is applied at once.
        // Otherwise type and level go to runAfterLayout in a CameraActionTask.
        if (selectedIndex == type && binding.audioSliderView.getVisibility() == View.VISIBLE) {
            showSlider(type, level);
        } else {
            binding.audioSliderView.runAfterLayout(new CameraActionTask(this, type, level, 5));
        }
    }

    @Override
    public final void initialize() {
        // Slider order must match toSliderIndex. The fourth slider exists only with the Bluetooth
        // mix mic feature.
        sliders = new ArrayList();
        sliders.add(new AudioSliderDialer(getContext(), 0));
        sliders.add(new AudioSliderDialer(getContext(), 3));
        sliders.add(new AudioSliderDialer(getContext(), 4));
        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_PRO_VIDEO_AUDIO_BLUETOOTH_MIX_MIC)) {
            sliders.add(new AudioSliderDialer(getContext(), 5));
        }
        for (int i = 0; i < sliders.size(); i++) {
            AudioSliderDialer audioSliderDialer = (AudioSliderDialer) sliders.get(i);
            SparseIntArray sparseIntArray = new SparseIntArray();
            int leastOffset = audioSliderDialer.minOffset;
            // The zero-level bar sits at step -minOffset. For example, a minOffset of -12 puts it
            // at step 12.
            sparseIntArray.put(-leastOffset, R.drawable.slider_bar_zero);
            // The program's dialer (as DralaTiaDialer's portrait branch): the zero-level bar goes in
            // stepIntervals, the label interval in displayedLabelInterval and the fade margin in
            // tickFadingLength. The old scale's tick-bounds callback (app.popup DispatchConsumer
            // default kind: the dialer's own getViewBounds) is what the program dialer already
            // calls; its hide margin and mode 0 have no slot.
            DialerPropertiesBuilder dialerPropertiesBuilder = DialerPropertiesBuilder.create();
            dialerPropertiesBuilder.totalStep = audioSliderDialer.maxValue;
            dialerPropertiesBuilder.stepIntervals = sparseIntArray;
            dialerPropertiesBuilder.tickDistance = audioSliderDialer.getResources()
                    .getDimensionPixelSize(R.dimen.pro_slider_audio_tick_distance);
            dialerPropertiesBuilder.labels = Stream.of(audioSliderDialer
                    .getResources().getStringArray(R.array.audio_input_level)).collect(Collectors.toList());
            dialerPropertiesBuilder.displayedLabelInterval = audioSliderDialer
                    .getResources().getInteger(R.integer.audio_slider_text_step_interval);
            dialerPropertiesBuilder.tickFadingLength = audioSliderDialer
                    .getResources().getDimension(R.dimen.dialer_selected_label_fade_margin);
            DialerParamsBuilder dialerParamsBuilder = DialerParamsBuilder.createDefault();
            dialerParamsBuilder.resources = audioSliderDialer.getResources();
            dialerParamsBuilder.labelOffset = audioSliderDialer
                    .getResources().getDimensionPixelSize(R.dimen.pro_slider_tick_label_top_margin);
            dialerParamsBuilder.typeface = Typeface.create(Typeface.create("sec-num-fixed", 0), 400, false);
            // Each dialer starts at level 0 and has a PanelEventForwarder bound to this view and
            // that dialer as its scroll listener.
            audioSliderDialer.initialize(Integer.valueOf(0), leastOffset,
                    new DialerProperties(dialerPropertiesBuilder), new DialerParams(dialerParamsBuilder));
            audioSliderDialer.setValue(0);
            audioSliderDialer.setDialerScrollListener(new PanelEventForwarder(this, audioSliderDialer, 1));
        }
        AudioControlPanelBinding audioControlPanelBinding = binding;
        FloatingContainerWidget floatingContainerWidget = audioControlPanelBinding.audioSliderView;
        // The left button is the reset. updateSliderLabel shows it only while the level is not 0.
        floatingContainerWidget.setLeftButtonAction(() -> presenter.onResetButtonClicked());
        floatingContainerWidget.shadowEnabled = false;
        floatingContainerWidget.setCenterViewHorizontalMargin(
                getResources().getDimensionPixelSize(R.dimen.pro_audio_slider_center_view_horizontal_margin));
        floatingContainerWidget.setLeftButtonHorizontalMargin(
                getResources().getDimensionPixelSize(R.dimen.pro_audio_slider_reset_button_start_margin));
        floatingContainerWidget.setLeftButtonVerticalBias(1.0F);
        audioControlPanelBinding.closeButton.setOnClickListener(v -> presenter.onCloseButtonClicked());
        audioControlPanelBinding.audioSourceButtonTitle.setText(R.string.pro_audio_source_button_title);
        audioControlPanelBinding.audioDirectionButtonTitle.setText(R.string.pro_audio_direction_button_title);
        // All four click targets share one listener class, told apart by kind 1 to 4.
        audioControlPanelBinding.audioSourceOption.setOnClickListener(new AudioPanelButtonClickListener(this, 1));
        audioControlPanelBinding.audioDirectionOption.setOnClickListener(new AudioPanelButtonClickListener(this, 2));
        audioControlPanelBinding.rootLayout.setOnClickListener(new AudioPanelButtonClickListener(this, 3));
        audioControlPanelBinding.audioSliderContainer.setOnClickListener(new AudioPanelButtonClickListener(this, 4));
    }

    public final void setDarkMode(boolean dark) {
        // True only on a switch from dark to light, which then needs the slider widget restored.
        boolean leavingDark = darkTheme && !dark;
        darkTheme = dark;
        AudioControlPanelBinding audioControlPanelBinding = binding;
        audioControlPanelBinding.closeButton.setBackgroundResource(dark
                ? R.drawable.camera_toast_close_dark : R.drawable.camera_toast_close);
        // Dark theme uses an opaque background with no blur and a transparent slider, and returns
        // before the light-theme steps.
        if (dark) {
            audioControlPanelBinding.rootLayout.semSetBlurInfo(null);
            audioControlPanelBinding.rootLayout.setBackground(getContext()
                    .getResources().getDrawable(R.drawable.camera_pro_mode_ic_audio_control_panel_bg));
            panelState = ThemeState.DARK;
            audioControlPanelBinding.audioSliderView.setOverrideBackground(android.R.color.transparent);
            return;
        }
        if (leavingDark) {
            // The slider is reset and re-posted with the last bottom position and the root height.
            // IDLE lets the next updateBottomPosition choose LIGHT or DARK.
            audioControlPanelBinding.audioSliderView.resetState();
            FloatingContainerWidget floatingContainerWidget = audioControlPanelBinding.audioSliderView;
            floatingContainerWidget.shadowEnabled = false;
            floatingContainerWidget.postOrientation(bottomPosition, getRootView().getHeight());
            panelState = ThemeState.IDLE;
        }
        // Light theme always ends with no background and a background blur, whether or not it was
        // dark before.
        audioControlPanelBinding.rootLayout.setBackground(null);
        BlurHelper.applyBackgroundBlur(audioControlPanelBinding.rootLayout,
                getResources().getDimension(R.dimen.preview_lut_tips_background_blur_radius));
    }

    public final void updateBottomPosition(int bottom, int height) {
        ThemeState themeState;
        bottomPosition = bottom;
        // In dark theme only the bottom is stored, and panelState stays as setDarkMode left it.
        if (darkTheme) {
            return;
        }
        // When the panel's offset reaches the preview bottom the state is DARK: an offset of 900
        // against a bottom of 850 gives DARK, and 800 gives LIGHT.
        if (CameraUtil.getViewOffset(binding.panelContainer, orientation, height) >= bottomPosition) {
            themeState = ThemeState.DARK;
        } else {
            themeState = ThemeState.LIGHT;
        }
        if (panelState != themeState) {
            panelState = themeState;
            binding.audioSliderView.postOrientation(bottom, height);
        }
    }

    public final void showSlider(int type, int level) {
        AudioSliderDialer audioSliderDialer = (AudioSliderDialer) sliders.get(toSliderIndex(type));
        // The finally block clears the flag even if a call throws, so later user ticks are not
        // taken for programmatic ones.
        updatingSlider = true;
        try {
            binding.audioSliderView.setCenterView(audioSliderDialer);
            audioSliderDialer.setValue(level);
            // A disabled slider is shown at 0.4 alpha, the same value setSliderEnabled uses.
            audioSliderDialer.setAlpha(audioSliderDialer.isEnabled() ? 1.0F : 0.4F);
            updateSliderLabel(level, false);
            binding.audioSliderView.showAnimated(true);
        } finally {
            updatingSlider = false;
        }
        presenter.onSliderShow();
    }

    public final void updateSliderLabel(int level, boolean fromUser) {
        // The lambda keeps this level, so the reset button shows for any level except 0.
        binding.audioSliderView.setShowLeftButtonCondition(() -> level != 0);
        int previousIndex = selectedIndex;
        // The label uses the same +12 shift: level -2 reads entry 10, followed by the panel title.
        String contentDescription = getResources().getStringArray(R.array.audio_input_level)[level + 12]
                + ", " + getResources().getString(R.string.Title_Audio_Panel);
        if (previousIndex == selectedIndex) {
            binding.audioSliderView.setContentDescription(contentDescription);
        }
        binding.audioSliderView.updateButtonVisibility(fromUser);
    }

    @Override
    public final void onDetachedFromWindow() {
        // Closes any open option list before the view leaves the window.
        hideOptions();
        super.onDetachedFromWindow();
    }

    public void setDirectionButtonVisible(boolean visible) {
        // Hiding the direction button closes only a direction list, where optionsExpanded is
        // false. An open source list stays.
        if (!visible && listShown && !optionsExpanded) {
            hideOptions();
        }
        binding.audioDirectionOption.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setPresenter(AudioControlPanelContract.Presenter presentable) {
        presenter = presentable;
    }

    public final void populateOptions(ArrayList list, boolean sourceOptions) {
        ViewGroup optionList = binding.optionListContainer;
        // Rows from a previous list are removed before the new ones are inflated.
        optionList.removeAllViews();
        Iterator it = list.iterator();
        while (it.hasNext()) {
            AudioOption audioOption = (AudioOption) it.next();
            View inflate = LayoutInflater.from(getContext())
                    .inflate(R.layout.pro_audio_option_list_item, optionList, false);
            TextView textView = (TextView) inflate.findViewById(R.id.option_text);
            ImageView imageView = (ImageView) inflate.findViewById(R.id.option_check);
            textView.setText(audioOption.label);
            // The selected option gets the active colour and a visible check. The others are white
            // (-1) with the check INVISIBLE, so every row keeps the same layout.
            textView.setTextColor(audioOption.selected ? getResources()
                    .getColor(R.color.pro_button_text_active, null) : -1);
            imageView.setVisibility(audioOption.selected ? View.VISIBLE : View.INVISIBLE);
            inflate.setContentDescription(audioOption.label);
            // A click reports the list kind and the option's own index. A disabled row is dimmed
            // and gets no listener.
            if (audioOption.enabled) {
                inflate.setAlpha(1.0F);
                inflate.setOnClickListener(new AudioPanelItemClickListener(this, sourceOptions, audioOption.index));
            } else {
                inflate.setAlpha(0.45F);
                inflate.setClickable(false);
            }
            optionList.addView(inflate);
        }
    }

    @Override
    public int getOrientation() {
        return orientation;
    }

    public final void hideOptions() {
        // Does nothing when no list is shown, so callers such as hidePanel and
        // onOrientationChanged can call it at any time.
        if (!listShown) {
            return;
        }
        listShown = false;
        optionsExpanded = false;
        binding.optionListContainer.removeAllViews();
        binding.optionListContainer.setVisibility(GONE);
        binding.panelContainer.setAlpha(1.0F);
        binding.audioSliderContainer.setVisibility(GONE);
    }

    @Override
    public final void onPositionChanged(int position) {
        // Follows the same rule as onTick: the presenter is told only about positions the user
        // reached.
        if (!updatingSlider && !binding.audioSliderView.isHelperActive()) {
            presenter.onSliderReached();
        }
    }

    public void setSourceButtonExpanded(boolean expanded) {
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams)
                binding.audioSourceOption.getLayoutParams();
        // Expanded, the button has width 0 and is constrained to the parent's end (0), so it
        // stretches up to the end margin. Collapsed, it has a fixed width and no end constraint.
        if (expanded) {
            layoutParams.width = 0;
            layoutParams.endToEnd = 0;
            layoutParams.setMarginEnd(getResources().
                    getDimensionPixelSize(R.dimen.pro_audio_input_popup_button_end_margin));
        } else {
            layoutParams.width = getResources().getDimensionPixelSize(R.dimen.pro_audio_input_popup_button_width);
            layoutParams.endToEnd = -1;
            layoutParams.setMarginEnd(0);
        }
        binding.audioSourceOption.setLayoutParams(layoutParams);
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent motionEvent) {
        AudioControlPanelBinding audioControlPanelBinding = binding;
        // Any touch on the panel first releases an active helper on the slider container, then
        // dispatches as usual.
        if (audioControlPanelBinding != null && audioControlPanelBinding.audioSliderView.isHelperActive()) {
            binding.audioSliderView.releaseHelper();
        }
        return super.dispatchTouchEvent(motionEvent);
    }

    public final void showPanel() {
        // An already visible panel does nothing, so presenter.onShow is not repeated. Blur is
        // applied only in light theme.
        if (getVisibility() == View.VISIBLE) {
            return;
        }
        if (!darkTheme) {
            BlurHelper.applyBackgroundBlur(binding.rootLayout,
                    getResources().getDimension(R.dimen.preview_lut_tips_background_blur_radius));
        }
        setVisibility(View.VISIBLE);
        // The presenter selects the input, shows its slider, enables the buttons and calls
        // initButtonBackground with the preview bottom and the window height.
        presenter.onShow();
    }

    @Override
    public void initButtonBackground(int bottom, int previewHeight) {
        AudioControlPanelView audioControlPanelView = this;
        // Resetting to IDLE makes the next updateBottomPosition differ from the stored state and
        // post orientation, unless dark theme returns early.
        audioControlPanelView.panelState = ThemeState.IDLE;
        audioControlPanelView.bottomPosition = bottom;
        // Before the first layout the offset cannot be measured, so the update waits for a
        // OneShotLayoutListener.
        if (audioControlPanelView.isLaidOut()) {
            audioControlPanelView.updateBottomPosition(audioControlPanelView.bottomPosition, previewHeight);
        } else {
            audioControlPanelView.getViewTreeObserver().addOnGlobalLayoutListener(
                    new OneShotLayoutListener(audioControlPanelView, previewHeight, 3));
        }
    }

    @Override
    public void show() {
        showPanel();
    }

    @Override
    public void hide() {
        hidePanel();
    }

    @Override
    public void updateButtonBackground(int bottom, int previewHeight) {
        updateBottomPosition(bottom, previewHeight);
    }

    /**
     * The adapter holds the input items (an item index is an input type); a click selects that
     * input through the presenter.
     */
    @Override
    public void setAdapter(AudioControlPanelAdapter proControlPanelAdapter) {
        adapter = proControlPanelAdapter;
        adapter.setItemClickListener(index -> presenter.onAudioControlPanelItemClicked(index));
    }

    @Override
    public void setSelected(int index, boolean enable) {
        // With enable true, all items are unselected first, so at most one item stays selected.
        // selectedIndex changes only in this case.
        if (enable) {
            adapter.unselectAllItem();
            selectedIndex = index;
        }
        adapter.setSelected(index, enable);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void enableButton(int index, boolean enable) {
        adapter.setEnabled(index, enable);
        // Refreshes only the item at the adapter position for this input type.
        adapter.notifyItemChanged(adapter.getPosition(index));
    }

    /**
     * Input types 0, 1 and 2 are the internal mic's.
     */
    @Override
    public void enableInternalMic(boolean enabled) {
        for (int type = 0; type <= 2; type++) {
            // Types missing from the adapter, where getPosition is negative, are skipped. If type
            // 1 is missing, only 0 and 2 change.
            if (adapter.getPosition(type) >= 0) {
                enableButton(type, enabled);
            }
        }
    }

    @Override
    public void setSliderEnabled(int index, boolean enabled) {
        // The index is an input type, so it is mapped to a slider the same way showSlider maps it.
        AudioSliderDialer audioSliderDialer = (AudioSliderDialer) sliders.get(toSliderIndex(index));
        audioSliderDialer.setEnabled(enabled);
        audioSliderDialer.setAlpha(enabled ? 1.0F : 0.4F);
    }

    /**
     * Level 0 is the zero level (slider position 0, index 12 of the level list), which is also
     * stored as the input level.
     */
    @Override
    public void resetSlider(int type) {
        showSlider(type, 0);
        // 12 is the stored index of level 0 in the level list.
        presenter.onSliderValueChanged(12);
    }

    @Override
    public void startAudioControlPanelAnimation() {
        // The panel fades from transparent to opaque over 200 ms. animate() starts without an
        // explicit start call.
        binding.panelContainer.setAlpha(0.0F);
        binding.panelContainer.animate().alpha(1.0F).setDuration(200L);
    }

    @Override
    public final void clear() {
        // Releases the slider container's helper, as a touch on the panel does.
        binding.audioSliderView.releaseHelper();
    }
}
