/*
 * Keeps one dialer per pro item in sliderMap and shows at most one of them, the one in selectedId,
 * as the center view of a single shared floating container. In landscape a rotated text label in a
 * separate frame goes with it. Until initialize runs, every slider and widget lookup finds
 * nothing, because both go through sliderMap. setupSliderMode opens a slider and hide closes it,
 * while the view reports scroll starts, slider hides, resets and clicks to the presenter.
 * getMinValue, getMaxValue and getStepSize bound the stepping that changeValue does on
 * currentValue, and orientation decides between the landscape and portrait layout in layoutWidget,
 * refreshLayout and updateSliderLayout.
 */
package com.sec.android.app.camera.shootingmode.pro.proslidercontainer;

import app.animation.RecordingPresetMap;
import app.animation.ValueDispatcher;
import com.sec.android.app.camera.shootingmode.pro.util.ProConstants;

import app.popup.ComposeMath;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.util.Range;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.databinding.StrokedTextLayoutBinding;

import app.camera.ui.NightShutterCallback;

import app.camera.settings.ShutterSpeed;

import com.sec.android.app.camera.widget.dialer.AbstractDialer;

import camera.preset.LayoutChangeListener;

import app.dralatia.DralaTiaLayoutConsumer;
import app.dralatia.SliderViewUpdater;
import app.dralatia.FloatingWidgetConsumer;
import app.dralatia.InterruptTaskConsumer;
import app.dralatia.ConditionSupplier;
import app.dralatia.ProResetRunnable;
import app.dralatia.SliderEventListener;
import app.dralatia.DralaTiaDialer;
import app.dralatia.DralaTiaIconBinder;
import app.dralatia.OneShotLayoutListener;
import app.dralatia.DralaTiaTask;

import app.promode.ProUtil;

import app.camera2.CaptureMode;
import app.camera2.DeviceUtils;

import com.sec.android.app.camera.interfaces.AspectRatio;
import app.camera2.ShutterSpeeds;
import app.camera2.TypefaceUtil;
import app.camera2.VoiceAssistantManager;


import app.feature2.CameraFeature;
import feature.FeatureChecker;


import com.samsung.android.motionphoto.DefaultValueSupplier;
import com.samsung.vcore.sum.solution.uniimgp.ImgpValueMapper;
import androidx.databinding.DataBindingUtil;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.receiver.DispatchingRunnable;
import com.sec.android.app.camera.widget.FloatingContainerWidget;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.stream.IntStream;

/**
 * Hosts one DralaTiaDialer per pro setting, keyed by item id. Only one is shown at a time, inside
 * the shared floating container. From the titles and value texts, the ids are 1 shutter speed, 2
 * ISO, 3 exposure value, 4 manual focus, 5 white balance (kelvin) and 6 tint.
 */
public class DralaTiaContainerView extends RelativeLayout implements DralaTiaContainerContract.View, NightShutterCallback {

    /**
     * relativeLayout is the shared floating container for every slider, and frameLayout,
     * linearLayout and strokedText form the landscape label.
     */
    public final StrokedTextLayoutBinding binding;
    public DralaTiaContainerContract.Presenter presenter;

    public DralaTiaListener.DralaTiaValueChangedListener valueChangedListener;
    public DralaTiaListener.DralaTiaButtonClickedListener buttonClickedListener;
    /**
     * Filled in initialize. getWidget returns the shared container only for ids that are keys
     * here, so an item without a dialer (6 without tint support) has no widget.
     */
    public final HashMap<Integer, DralaTiaDialer> sliderMap;
    /**
     * Read only for the left button's content description in setupSliderMode.
     */
    public final RecordingPresetMap sliderNames;
    /**
     * Display texts of every shutter speed in the current capture mode, rebuilt in
     * setShutterSpeedSliderRange.
     */
    public ArrayList sliderItems;

    /**
     * The selectedId when no slider is selected.
     */
    public static final int UNSET_ID = -1;

    /**
     * Degrees; 90 and -90 count as landscape in isLandscape, and any other value counts as
     * portrait.
     */
    public int orientation;
    public int selectedId;
    /**
     * Cleared whenever a slider opens or is hidden; isScrolling returns it.
     */
    public boolean pending;
    public boolean recordingMode;
    /**
     * Moved one unit at a time by changeValue, within the bounds of the selected item.
     */
    public int currentValue;
    public boolean autoFlag;
    public boolean sliderEnabled;
    /**
     * Both ranges stay null until their setters run; getMinValue then returns 0 for that item.
     */
    public Range shutterSpeedRange;
    public Range isoRange;
    /**
     * The index of the last focus step, for example 20 when the resource gives 21 steps. The field
     * initializer runs after the super constructor, so getResources is usable here.
     */
    public final int focusMaxIndex = getResources().getInteger(R.integer.pro_manual_focus_slider_num_of_steps) - 1;
    public final int exposureOffset;
    public final int tintOffset;
    public final int shutterOffset;
    public final int isoOffset;
    public final int kelvinOffset;

    public DralaTiaContainerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.sliderNames = new RecordingPresetMap();
        this.sliderNames.put(ProConstants.PRO_ITEM_ID_ISO, getResources().getString(R.string.Title_ISO));
        this.sliderNames.put(ProConstants.PRO_ITEM_ID_SHUTTER_SPEED, getResources().getString(R.string.Title_ShutterSpeed));
        this.sliderNames.put(3, getResources().getString(R.string.Title_ExposureValue));
        this.sliderNames.put(5, getResources().getString(R.string.Title_WhiteBalance));
        this.sliderNames.put(4, getResources().getString(R.string.Title_Manual_Focus_TTS));
        this.sliderNames.put(6, getResources().getString(R.string.Title_Manual_Focus_TTS));
        this.exposureOffset = getResources().getInteger(R.integer.proslidemenu_exposure_value_offset);
        this.tintOffset = getResources().getInteger(R.integer.proslidemenu_tint_value_offset);
        this.shutterOffset = getResources().getInteger(R.integer.proslidemenu_shutter_speed_value_offset);
        this.isoOffset = getResources().getInteger(R.integer.proslidemenu_iso_value_offset);
        // The kelvin slider ends at 100, so this start leaves exactly as many values as steps: 81
        // steps give 101 - 81 = 20, a range of 20..100 with 81 values. The same number is also the
        // kelvin step size.
        this.kelvinOffset = 101 - getResources().getInteger(R.integer.proslidemenu_kelvin_level_num_of_step);
        this.selectedId = UNSET_ID;
        this.pending = false;
        this.sliderMap = new HashMap<>();
        this.sliderEnabled = true;
        // The container layout is inflated and attached to this view at once.
        this.binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.shooting_mode_pro_slider_container, this, true);
        this.binding.linearLayout.addOnLayoutChangeListener(new LayoutChangeListener(1));
    }

    public final void refreshLayout() {
        // The label frame is only shown in landscape while a slider is selected; otherwise it is
        // made invisible, not gone, so it keeps its place in the layout.
        boolean visible = isLandscape() && selectedId != UNSET_ID;
        binding.frameLayout.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        if (!visible) {
            return;
        }
        // The label is rotated by the device orientation, because the container itself is not
        // rotated in layoutWidget.
        binding.linearLayout.setRotation((float) orientation);
        binding.strokedText.setStrokeWidth(Math.round(getResources().getDimension(R.dimen.pro_slider_landscape_label_text_stroke_width)));
        binding.primaryImage.setVisibility(View.GONE);
        // These two lines refresh, for the selected dialer, the views that setDialerLevelImage
        // (mapper 10) and setSliderText (mapper 11) update; with no dialer both lines do nothing.
        Optional.ofNullable(getSliderView(selectedId)).map(new ImgpValueMapper(10)).ifPresent(new SliderViewUpdater(this, 1));
        Optional.ofNullable(getSliderView(selectedId)).map(new ImgpValueMapper(11)).ifPresent(new SliderViewUpdater(this, 2));
    }

    public final void updateResetButton(int index) {
        // Only ids 3 and 6 get a reset left button in setupSliderMode, and only while that item is
        // the selected one.
        if (index == selectedId && (index == 6 || index == 3)) {
            Optional.ofNullable(getWidget(index)).ifPresent(new FloatingWidgetConsumer(this, index, 0));
        }
    }

    @Override
    public final void onFillComplete() {
        // The pending value is committed first, then changeValue(false) steps currentValue down;
        // onReset does the same but steps it up.
        commitValue();
        changeValue(false);
    }

    public final void layoutWidget(FloatingContainerWidget floatingContainerWidget, DralaTiaDialer dralaTiaDialer) {
        boolean isLandscape = isLandscape();
        // Rotation and translation are cleared on each call, so an earlier layout leaves nothing
        // behind; only the left button turns with the orientation.
        floatingContainerWidget.setRotation(0.0f);
        floatingContainerWidget.setTranslationX(0.0f);
        floatingContainerWidget.setTranslationY(0.0f);
        floatingContainerWidget.getLeftButton().setRotation(orientation);
        floatingContainerWidget.getRightButton().setRotation(0.0f);
        if (dralaTiaDialer == null || dralaTiaDialer.getDisplayLevelText() == null) {
            return;
        }
        // In landscape the dialer grows by the label's line height plus the gap, and the negative
        // top margin of the same size lifts it by that amount, so the label area sits above the
        // container's own height.
        int i = 0;
        if (isLandscape) {
            i = dralaTiaDialer.getResources().getDimensionPixelSize(R.dimen.pro_slider_landscape_label_text_line_height)
                    + dralaTiaDialer.getResources().getDimensionPixelSize(R.dimen.pro_slider_landscape_label_gap);
        }
        if (dralaTiaDialer.getLayoutParams() instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) dralaTiaDialer.getLayoutParams();
            // -2 is WRAP_CONTENT, and gravity 48 and 16 are Gravity.TOP and
            // Gravity.CENTER_VERTICAL.
            layoutParams.height = isLandscape ? dralaTiaDialer.getResources().getDimensionPixelSize(R.dimen.widget_floating_container_height) + i : -2;
            layoutParams.topMargin = -i;
            layoutParams.gravity = isLandscape ? 48 : 16;
            dralaTiaDialer.setLayoutParams(layoutParams);
        }
        // The dialer's own label group is only used in portrait; in landscape the text shows in
        // strokedText instead.
        dralaTiaDialer.setSelectedLabelGroupVisible(!isLandscape);
    }

    public final void commitValue() {
        if (selectedId != UNSET_ID) {
            DralaTiaDialer dralaTiaDialer = getSliderView(selectedId);
            // Only a dimmed dialer of items 1, 2, 4 or 5 reports a scroll start to the presenter;
            // exposure (3) and tint (6) never do here.
            if (dralaTiaDialer != null && dralaTiaDialer.dimmed) {
                int i = selectedId;
                if (i == 2 || i == 1 || i == 5 || i == 4) {
                    presenter.onScrollStart(i);
                }
            }
        }
    }

    public final void resetFloatingContainer() {
        binding.relativeLayout.releaseHelper();
    }

    @Override
    public final void clear() {
        binding.relativeLayout.hideWithAnimation(false);
    }

    /**
     * value is an index into the item's list or string array, so it must lie between 0 and the
     * list size minus one, or the lookup throws. Unknown ids give an empty string.
     */
    public final String getValueText(int index, int value) {
        switch (index) {
            case 1:
                // Shutter texts come from the PRO_VIDEO list while recording mode is set and from
                // the PRO list otherwise.
                return getResources().getString(((ShutterSpeed) ShutterSpeeds.shutterSpeeds(recordingMode ? CaptureMode.PRO_VIDEO : CaptureMode.PRO).get(value)).getDisplayStringResId());
            case 2:
                return getContext().getResources().getStringArray(R.array.iso_value)[value];
            case 3:
                return getContext().getResources().getStringArray(R.array.exposure_value)[value];
            case 4:
                return ProUtil.formatManualFocusPosition(value, getContext());
            case 5:
                return getContext().getResources().getStringArray(R.array.kelvin_value)[value];
            case 6:
                return getContext().getResources().getStringArray(R.array.color_tint_value)[value];
            default:
                return "";
        }
    }

    public final DralaTiaDialer getSliderView(int i) {
        return this.sliderMap.get(i);
    }

    /**
     * The upper bounds are the shutter and ISO range uppers, 20 for exposure, 100 for kelvin and
     * focusMaxIndex for focus; any other id, tint included, gives 0.
     */
    public final int getMaxValue(int i) {
        if (i == 1) {
            return (Integer) shutterSpeedRange.getUpper();
        }
        if (i != 2) {
            if (i != 3) {
                if (i != 5) {
                    if (i != 4) {
                        return 0;
                    }
                    return this.focusMaxIndex;
                }
                return 100;
            }
            return 20;
        }
        return (Integer) isoRange.getUpper();
    }

    /**
     * The lower bounds are the shutter lower minus shutterOffset, the ISO lower, -exposureOffset,
     * kelvinOffset and -tintOffset; focus and unknown ids give 0.
     */
    public final int getMinValue(int i) {
        if (i != 1) {
            if (i != 2) {
                if (i != 3) {
                    if (i != 5) {
                        if (i != 6) {
                            return 0;
                        }
                        return -tintOffset;
                    }
                    return kelvinOffset;
                }
                return -exposureOffset;
            }
            Range range = isoRange;
            if (range == null) {
                return 0;
            }
            return ((Integer) range.getLower());
        }
        Range range2 = shutterSpeedRange;
        if (range2 == null) {
            return 0;
        }
        return ((Integer) range2.getLower() - shutterOffset);
    }

    /**
     * Focus (4) and unknown ids have a step size of 0, so changeValue compares their raw value
     * against the minimum.
     */
    public final int getStepSize(int i) {
        if (i == 1) {
            return shutterOffset;
        }
        if (i != 2) {
            if (i != 3) {
                if (i != 5) {
                    return i != 6 ? 0 : tintOffset;
                }
                return kelvinOffset;
            }
            return exposureOffset;
        }
        return isoOffset;
    }

    public final FloatingContainerWidget getWidget(int i) {
        return sliderMap.containsKey(i) ? binding.relativeLayout : null;
    }

    @Override
    public final void initialize() {
        setClipChildren(false);
        setClipToPadding(false);
        // Clearing first lets a repeated call rebuild the map instead of adding to it.
        sliderMap.clear();
        sliderMap.put(2, new DralaTiaDialer(this, getContext()));
        sliderMap.put(1, new DralaTiaDialer(this, getContext()));
        sliderMap.put(3, new DralaTiaDialer(this, getContext()));
        sliderMap.put(4, new DralaTiaDialer(this, getContext()));
        sliderMap.put(5, new DralaTiaDialer(this, getContext()));
        // The tint slider exists only when the device feature is on, and every later lookup for id
        // 6 depends on that.
        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_PRO_WHITE_BALANCE_TINT)) {
            sliderMap.put(6, new DralaTiaDialer(this, getContext()));
        }
        for (Map.Entry entry : sliderMap.entrySet()) {
            Integer key = (Integer) entry.getKey();
            DralaTiaDialer dialer = (DralaTiaDialer) entry.getValue();
            // Each dialer is set up with its own id, and its scroll listener captures both the id
            // and the dialer.
            dialer.setupSlider(key);
            dialer.setDialerScrollListener(new SliderEventListener(this, key, dialer));
        }
        binding.relativeLayout.setShowRightButtonCondition(new DefaultValueSupplier(17));
        binding.relativeLayout.setCenterViewOverflowEnabled(true);
        binding.relativeLayout.setCenterViewHorizontalMargin(getResources().getDimensionPixelSize(R.dimen.pro_slider_center_view_horizontal_margin));
    }

    public final void hide(int id, boolean z, int i) {
        ComposeMath.logAppendInt(new StringBuilder("hide: id = ").append(id).append(", withAnimation = ").append(z).append(", reason = "), i, "DralaTiaContainerView");
        // A hide for an item other than the selected one is ignored, so a late hide of a slider
        // that has since been replaced leaves the current one open.
        if (id != selectedId) {
            return;
        }
        // The selection is cleared before the widget hides, so the consumer runs with no slider
        // selected.
        selectedId = UNSET_ID;
        binding.frameLayout.setVisibility(View.INVISIBLE);
        pending = false;
        Optional.ofNullable(getWidget(id)).ifPresent(new DralaTiaLayoutConsumer(this, z, id, i));
    }

    @Override
    public final void onReset() {
        commitValue();
        changeValue(true);
    }

    public final boolean isWidgetShown() {
        return binding.relativeLayout.isHelperActive();
    }

    public final boolean isLandscape() {
        int i = orientation;
        return i == 90 || i == -90;
    }

    /**
     * Configures and opens the slider at viewIndex in the given mode with its value, as
     * app.dralatia.DralaTiaTask kind 0 does (dimmed and centred in auto). A missing slider is left
     * alone.
     */
    @Override
    public void setSliderMode(int viewIndex, boolean isAuto, int value) {
        DralaTiaDialer dialer = getSliderView(viewIndex);
        if (dialer != null) {
            new DralaTiaTask(this, dialer, isAuto, viewIndex, value).run();
        }
    }

    /**
     * The slider is laid out against the preview bottom; before the first layout it waits for one
     * layout pass.
     */
    /**
     * The sliders sit in the floating container, which draws its own background, so the preview's
     * aspect ratio changes nothing here (unlike the lite container's tablet slider backgrounds).
     */
    @Override
    public void initSliderBackground(AspectRatio aspectRatio) {
    }

    @Override
    public void updateSliderBackground(AspectRatio aspectRatio) {
    }

    @Override
    public void initButtonBackground(int previewBottom) {
        if (isLaidOut()) {
            updateSliderLayout(previewBottom);
        } else {
            getViewTreeObserver().addOnGlobalLayoutListener(new OneShotLayoutListener(this, previewBottom, 0));
        }
    }

    @Override
    public void updateButtonBackground(int previewBottom, boolean isVerticalMode) {
        updateSliderLayout(previewBottom);
    }

    /**
     * The left (auto/manual) button's light and dark icons of the slider at viewIndex.
     */
    @Override
    public void setSliderLeftButtonImage(int viewIndex, int resId, int darkResId) {
        FloatingContainerWidget widget = getWidget(viewIndex);
        if (widget != null) {
            widget.setIcons(resId, darkResId);
        }
    }

    /**
     * The ISO level text is the ISO slider's text.
     */
    @Override
    public void setProIsoDialerLevel(String text) {
        setSliderText(ProConstants.PRO_ITEM_ID_ISO, text);
    }

    /**
     * Stops the container's own view animation (the presenter calls it on stop).
     */
    @Override
    public void cancelAnimation() {
        animate().cancel();
    }

    /**
     * Animates the slider at viewIndex to value (the stored default that the presenter passes on
     * a reset).
     */
    @Override
    public void resetSliderValue(int viewIndex, int value) {
        Optional.ofNullable(getSliderView(viewIndex)).ifPresent(new ValueDispatcher(value, 7));
    }

    /**
     * A slider is in auto while its widget's left (auto/manual) button is selected, as
     * setupSliderMode leaves it.
     */
    @Override
    public boolean isSliderAutoMode(int index) {
        FloatingContainerWidget widget = getWidget(index);
        return widget != null && widget.getLeftButton().isSelected();
    }

    /**
     * True between a slider's scroll start and end.
     */
    @Override
    public final boolean isScrolling() {
        return pending;
    }

    /**
     * The focus panel's item opens the focus slider through the presenter, which reads its mode
     * and value.
     */
    @Override
    public void onFocusPanelItemClicked() {
        presenter.onProFocusPanelItemClicked();
    }

    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        // Returning true for the down consumes the whole gesture, so nothing behind this view
        // sees it.
        if (motionEvent.getActionMasked() == MotionEvent.ACTION_DOWN) {
            float x = motionEvent.getX();
            // Presses only count while the selected slider is visible; otherwise the event goes to
            // the default handling.
            if (isSliderVisible(selectedId)) {
                View rightButton = binding.relativeLayout.getRightButton();
                Rect rect = new Rect(0, 0, rightButton.getWidth(), rightButton.getHeight());
                offsetDescendantRectToMyCoords(rightButton, rect);
                // Consume presses on the side of the right button that faces the screen center
                if (rect.centerX() > getWidth() / 2) {
                    if (x < rect.left) {
                        return true;
                    }
                } else if (x > rect.right) {
                    return true;
                }
            }
        }
        return super.onTouchEvent(motionEvent);
    }

    @Override
    public final boolean isSliderVisible(int i) {
        return i == selectedId && getWidget(i) != null && binding.relativeLayout.getVisibility() == View.VISIBLE;
    }

    @Override
    public void setAutoButtonEnabled(boolean enabled) {

    }

    @Override
    public void setFocusSliderStep(int step) {
        // The manual focus slider (4) is moved to the focus step the camera reports.
        Optional.ofNullable(getSliderView(4)).ifPresent(dialer -> dialer.setValue(step));
    }

    @Override
    public void setIsoSliderRange(Range<Integer> isoRange) {
        this.isoRange = isoRange;
    }

    @Override
    public void setShutterSpeedSliderRange(Range<Integer> shutterSpeedRange) {
        this.shutterSpeedRange = shutterSpeedRange;
        // The list covers all shutter speeds of the capture mode, not just the given range, and it
        // reads recordingMode, so setRecordingMode must run first for the list to match the mode.
        this.sliderItems = new ArrayList<>(IntStream.range(0, ShutterSpeeds.shutterSpeeds(recordingMode ? CaptureMode.PRO_VIDEO : CaptureMode.PRO).size()).mapToObj(value -> getValueText(1, value)).toList());
    }

    @Override
    public void setMultiAfSupported(boolean isSupported) {

    }


    public final void onOrientationChanged(int orientation) {
        // The orientation is stored before layoutWidget and refreshLayout, which both read it
        // through isLandscape.
        this.orientation = orientation;
        // Each slider is set up again, so it takes the landscape or portrait style and label
        // orientation for the new orientation.
        sliderMap.forEach((item, dialer) -> dialer.setupSlider(item));
        binding.relativeLayout.setOrientation(orientation);
        // With no slider selected, a null dialer is passed, which resets only the container's
        // transforms.
        layoutWidget(binding.relativeLayout, getSliderView(selectedId));
        refreshLayout();
    }



    public void setDralaTiaButtonClickedListener(DralaTiaListener.DralaTiaButtonClickedListener sliderListener) {
        this.buttonClickedListener = sliderListener;
    }

    public void setDralaTiaValueChangedListener(DralaTiaListener.DralaTiaValueChangedListener valueChangeListener) {
        this.valueChangedListener = valueChangeListener;
    }

    public void setRecordingMode(boolean isRecordingMode) {
        recordingMode = isRecordingMode;
    }

    public void setSliderEnabled(boolean enabled) {
        for (Map.Entry pair : sliderMap.entrySet()) {
            AbstractDialer sliderDialer = (DralaTiaDialer) pair.getValue();
            if (sliderDialer != null) {
                sliderDialer.setEnabled(enabled);
            }
        }
        // The stored flag lets setupSliderMode apply the same enabled state to the buttons of a
        // slider opened later.
        sliderEnabled = enabled;
        binding.relativeLayout.getLeftButton().setEnabled(enabled);
        binding.relativeLayout.getRightButton().setEnabled(enabled);
    }

    /**
     * Opens the slider of a control panel item with its initial value.
     */
    @Override
    public final void onProControlPanelItemClicked(int id) {
        // The program's presenter reports the slider as shown, reads the value (the live value
        // in auto) and sets the slider's mode and text.
        presenter.onProControlPanelItemClicked(id);
    }

    @Override
    public void setPresenter(DralaTiaContainerContract.Presenter dralaTiaCallback) {
        this.presenter = dralaTiaCallback;
    }


    @Override
    public final void refreshIsoSliderRange() {
        presenter.onRefreshIsoSliderRange();
    }

    @Override
    public final void refreshShutterSpeedSliderRange() {
        presenter.onRefreshShutterSpeedSliderRange();
    }

    public final void changeValue(boolean z) {
        if (getWidget(selectedId) != null) {
            // Exposure always steps; every other item steps only when mapper 9 gives false for its
            // dialer or the dialer is missing.
            if (selectedId == 3 || !((Boolean) Optional.ofNullable(getSliderView(selectedId)).map(new ImgpValueMapper(9)).orElse(Boolean.FALSE))) {
                // Stepping up needs currentValue below the maximum, and stepping down needs
                // currentValue minus the step size to stay above the minimum. A step returns
                // silently, and only a refused step falls through to the spoken text.
                if (z ? this.currentValue < getMaxValue(selectedId) : this.currentValue - getStepSize(selectedId) > getMinValue(selectedId)) {
                    if (z) {
                        this.currentValue++;
                        return;
                    } else {
                        this.currentValue--;
                        return;
                    }
                }
                // The spoken text is the one at index currentValue minus the step size.
                VoiceAssistantManager.speakDelayed(getContext(), getValueText(selectedId, currentValue - getStepSize(selectedId)));
            }
        }
    }

    /**
     * Shows resId as the level image of the slider at index (the white balance slider, 5, is the
     * one that has it), or hides it when visible is false or resId is 0, and refreshes the layout
     * when that slider is selected.
     */
    @Override
    public final void setDialerLevelImage(int index, int resId, boolean visible) {
        // With no dialer for index nothing is bound, but a selected index still refreshes the
        // layout.
        Optional.ofNullable(getSliderView(index)).map(new ImgpValueMapper(10)).ifPresent(new DralaTiaIconBinder(visible, resId, 0));
        if (index == selectedId) {
            refreshLayout();
        }
    }

    @Override
    public final void setSliderText(int id, String str) {
        // Texts for sliders that are not selected are dropped.
        if (id == selectedId) {
            switch (id) {
                case 1:
                case 2:
                case 3:
                case 5:
                case 6:
                    Optional.ofNullable(getSliderView(id)).map(new ImgpValueMapper(11)).ifPresent(new InterruptTaskConsumer(str, 0));
                    break;
                case 4:
                    // The focus text is set on the dialer's level text directly, semi-bold while
                    // dimmed and the fixed-width numeric face at weight 600 otherwise. A missing
                    // dialer or text view returns before strokedText is updated.
                    DralaTiaDialer dialer = getSliderView(4);
                    if (dialer == null) {
                        return;
                    }
                    TextView displayLevelText = dialer.getDisplayLevelText();
                    if (displayLevelText == null) {
                        return;
                    }
                    displayLevelText.setText(str);
                    Typeface typeface;
                    if (dialer.dimmed) {
                        typeface = TypefaceUtil.getSemiBoldTypeface();
                    } else {
                        typeface = Typeface.create(Typeface.create("sec-num-fixed", Typeface.NORMAL), 600, false);
                    }
                    displayLevelText.setTypeface(typeface);
                    break;
                default:
                    break;
            }
            if (id == selectedId) {
                binding.strokedText.setText(str);
            }
        }
    }

    public final void setupSliderMode(int proItemId, DralaTiaDialer dralaTiaDialer, boolean autoMode) {
        Log.i("DralaTiaContainerView", "setupSliderMode proItemId = [" + proItemId + "], isAutoMode = [" + autoMode + "]");
        FloatingContainerWidget widget = getWidget(proItemId);
        // An id without a dialer is only logged and leaves the current selection alone.
        if (widget == null) {
            androidx.compose.remote.core.operations.a_2.logWarnIntBetween(proItemId, "setupSliderMode: proItemId = [", "] is null",
                    "DralaTiaContainerView");
            return;
        }
        FloatingContainerWidget floatingContainerWidget = binding.relativeLayout;
        // The right button's action is the item's reset runnable for every item.
        floatingContainerWidget.setRightButtonAction(new ProResetRunnable(this, proItemId, 0));
        // Exposure and tint get a standard-size reset left button that calls the presenter; the
        // other items get the auto/manual selector (AF/MF for focus), with a high-contrast light
        // icon when the device asks for it.
        boolean isSupport = proItemId == 3 || proItemId == 6;
        floatingContainerWidget.setLeftButtonSize(getResources().getDimensionPixelSize(isSupport ? R.dimen.widget_floating_container_button_size : R.dimen.pro_left_button_size));
        floatingContainerWidget.setLeftButtonMargin(getResources().getDimensionPixelSize(isSupport ? R.dimen.widget_floating_container_button_horizontal_margin : R.dimen.pro_left_button_start_margin));
        if (isSupport) {
            floatingContainerWidget.setIcons(R.drawable.quick_reset_light, R.drawable.quick_reset_dark);
            floatingContainerWidget.setLeftButtonAction(() -> presenter.onSliderResetButtonClicked(proItemId));
            floatingContainerWidget.setShowLeftButtonCondition(new ConditionSupplier(this, proItemId, 1));
        } else {
            floatingContainerWidget.setLeftButtonAction(new DispatchingRunnable(9, this, floatingContainerWidget));
            if (proItemId == 4) {
                floatingContainerWidget.setIcons(DeviceUtils.isHighContrast(getContext()) ? R.drawable.pro_focus_af_mf_selector_high_contrast : R.drawable.pro_focus_af_mf_selector_light, R.drawable.pro_focus_af_mf_selector_dark);
            } else {
                floatingContainerWidget.setIcons(DeviceUtils.isHighContrast(getContext()) ? R.drawable.pro_manual_auto_selector_high_contrast : R.drawable.pro_manual_auto_selector_light, R.drawable.pro_manual_auto_selector_dark);
            }
            floatingContainerWidget.setShowLeftButtonCondition(new DefaultValueSupplier(17));
        }
        floatingContainerWidget.getLeftButton().setEnabled(sliderEnabled);
        floatingContainerWidget.getRightButton().setEnabled(sliderEnabled);
        widget.setCenterView(dralaTiaDialer);
        // The selected state of the left button stands for auto mode, and isSliderAutoMode reads
        // it back.
        widget.getLeftButton().setSelected(autoMode);
        // The + binds tighter than ?:, so items 3 and 6 get just "Reset", and the others get the
        // auto or custom word followed by the item's name.
        String action = (proItemId == 3 || proItemId == 6) ? getResources().getString(R.string.Title_Reset) : getResources().getString(autoMode ? R.string.Abb_AUTO : R.string.COLOR_TUNE_CUSTOM)+" "+ sliderNames.get(proItemId);
        widget.getLeftButton().setContentDescription(action);
        layoutWidget(widget, dralaTiaDialer);
        widget.show(200);
        // Any slider already selected, even the same id, is reported to the presenter as hidden
        // with reason 2 before the new selection is stored.
        if (selectedId != UNSET_ID) {
            presenter.onSliderHide(selectedId, 2);
        }
        pending = false;
        selectedId = proItemId;
        // refreshLayout comes last because it reads the new selectedId.
        refreshLayout();
    }

    public final void updateSliderLayout(int i) {
        // At orientation 0 the root view's height is passed; at any other angle its width is
        // passed, together with the preview bottom.
        int currentSliderWidth = orientation == 0 ? getRootView().getHeight() : getRootView().getWidth();
        this.binding.relativeLayout.postOrientation(i, currentSliderWidth);
    }
}
