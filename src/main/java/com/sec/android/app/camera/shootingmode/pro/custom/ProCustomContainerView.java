/*
 * Runs the two customizable pro-mode buttons and their background views, plus an option list that
 * is inflated only when first needed and used to pick what each button does. onButtonClicked and
 * onButtonLongPressed take the slot index 0 or 1. A click reads the setting mapped to that slot
 * for the current facing and, by its effective value, opens a menu, toggles a setting or switches
 * AE lock. A long press enters edit mode, fills and shows the option list. presenter must be set
 * to a ProCustomButtonController before any of these run, and initialize must be called for the
 * buttons to respond. Visibility fades through buttonsAnimator, a separate looping
 * attentionAnimator can run, and orientation drives both rotation and the translation axis.
 */
package com.sec.android.app.camera.shootingmode.pro.custom;

import app.animation.AnimatorDispatchListener;
import app.animation.ComparisonPredicate;
import app.animation.DispatchRunnable;
import app.animation.RecordingPresetMap;
import app.animation.RunnableDispatcher;

import app.popup.ComposeMath;

import app.camera.mapping.AnimationUpdateListener;
import app.camera.mapping.CameraFeatureSource;
import app.camera.mapping.CameraStateSource;
import app.camera.mapping.CollapseAnimatorListener;
import app.camera.mapping.LayoutReadyCondition;
import app.camera.mapping.MultiSupplier;
import app.camera.mapping.OptionAdapter;
import app.camera.mapping.OptionClickListener;
import app.camera.mapping.OptionListView;
import app.camera.mapping.OptionLongClickListener;
import app.camera.mapping.ProCustomButtonController;
import app.camera.mapping.ProCustomOptionItem;
import app.camera.mapping.ProCustomOptionPresenter;
import app.camera.mapping.RunOnPreDrawListener;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.databinding.ShootingModeProCustomContainerBinding;

import animators.ActionConsumer;

import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import app.camera.settings.CameraCommand;
import com.sec.android.app.camera.interfaces.PopupLayerManager;
import com.sec.android.app.camera.interfaces.PopupLayerManager.PopupId;
import com.sec.android.app.camera.interfaces.ViewVisibilityEventManager.ViewId;
import app.camera.settings.SettingKey;
import app.camera.settings.Startable;
import com.sec.android.app.camera.interfaces.ViewVisibilityEventManager;

import app.dispatch.ConsumerDispatcher;

import app.camera.zoom.CameraActionConsumer;


import app.camera.settings2.CameraSettings;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.layer.previewanimation.PreviewAnimationLayerView;
import com.sec.android.app.camera.widget.DynamicBackgroundView;


import app.interpolator.PresetPathInterpolator;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import app.analytics.SaLogUtil;

import app.camera.command2.CommandDispatcher2;

import app.camera2.CameraUtil;
import app.camera2.DeviceUtils;

import com.airbnb.lottie.LottieDrawable;

import feature.FeatureChecker;
import app.feature2.CameraLayoutParam;

public class ProCustomContainerView extends ConstraintLayout implements CameraFeatureSource {
    /**
     * Maps a pair of (button selector drawable, on or off state) to the Lottie raw resource for
     * that state; four drawables each get both states, giving eight entries.
     */
    public static final RecordingPresetMap ANIMATION_RESOURCES;
    /**
     * Requested visibility target; it can differ from the views' actual visibility while a fade is
     * running.
     */
    public boolean customButtonsVisible = true;
    /**
     * -1 means no slot is being edited; a long press sets it to 0 or 1, and it only matters while
     * editMode is true.
     */
    public int editingIndex = -1;
    public boolean editMode;
    /**
     * True until the first rotate call; it is reset on detach so the first rotation after
     * reattaching snaps without animating.
     */
    public boolean firstRotation = true;
    /**
     * Cached high-contrast state, so updateLayout resets background drawables only when the mode
     * actually changes.
     */
    public boolean highContrast;
    public final ShootingModeProCustomContainerBinding binding;
    public ValueAnimator attentionAnimator;
    public ValueAnimator buttonsAnimator;
    /**
     * Stays null until the first long press inflates it; hideOptionIfVisible and
     * runOnOptionPreDraw both handle the null case.
     */
    public ProCustomOptionView optionView;
    /**
     * Rotation in degrees set by rotate; applyTranslation moves the buttons horizontally at 90 or
     * -90 and vertically otherwise.
     */
    public int orientation;
    /**
     * Only its length, two slots, is used here to loop over the buttons.
     */
    public final int[] buttonPositions = new int[]{-1, -1};
    public final boolean[] longPressed = new boolean[]{false, false};
    public final LottieDrawable[] buttonSlots = new LottieDrawable[2];
    /**
     * Cast to ProCustomButtonController by most methods, so any other implementation fails with a
     * ClassCastException at the first click, long press or guide call.
     */
    public CameraStateSource presenter;
    public final int selectedTextColor;
    public final int textColor;
    public final PresetPathInterpolator interpolator = new PresetPathInterpolator(4);

    static {
        RecordingPresetMap presetMap = new RecordingPresetMap();
        Integer zoomRocker = R.drawable.shooting_mode_pro_custom_button_zoom_rocker_selector;
        Boolean on = Boolean.TRUE;
        presetMap.put(Pair.create(zoomRocker, on), R.raw.lottie_camera_pro_zoom_rocker_on);
        Boolean off = Boolean.FALSE;
        presetMap.put(Pair.create(zoomRocker, off), R.raw.lottie_camera_pro_zoom_rocker_off);
        Integer histogram = R.drawable.shooting_mode_pro_custom_button_histogram_selector;
        presetMap.put(Pair.create(histogram, on), R.raw.lottie_camera_pro_histogram_on);
        presetMap.put(Pair.create(histogram, off), R.raw.lottie_camera_pro_histogram_off);
        Integer focusPeaking = R.drawable.shooting_mode_pro_custom_button_focus_peaking_selector;
        presetMap.put(Pair.create(focusPeaking, on), R.raw.lottie_camera_pro_focus_peaking_on);
        presetMap.put(Pair.create(focusPeaking, off), R.raw.lottie_camera_pro_focus_peaking_off);
        Integer focusType = R.drawable.shooting_mode_pro_custom_button_focus_type_selector;
        presetMap.put(Pair.create(focusType, on), R.raw.lottie_camera_pro_multi_af_on);
        presetMap.put(Pair.create(focusType, off), R.raw.lottie_camera_pro_multi_af_off);
        ANIMATION_RESOURCES = presetMap;
    }

    public ProCustomContainerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        int initMarker = ShootingModeProCustomContainerBinding.initMarker;
        // attachToParent is true, so the inflated views become children of this ConstraintLayout.
        ShootingModeProCustomContainerBinding containerBinding = (ShootingModeProCustomContainerBinding) DataBindingUtil.inflate(inflater, R.layout.shooting_mode_pro_custom_container, this, true, DataBindingUtil.getDefaultComponent());
        this.binding = containerBinding;
        // Places the option guideline at the shutter-area ratio; onButtonLongPressed compares the
        // preview bottom against that same ratio.
        containerBinding.customOptionGuideline.setGuidelinePercent(FeatureChecker.getFloat(CameraLayoutParam.SHUTTER_AREA_GUIDE_LINE));
        this.selectedTextColor = ContextCompat.getColor(getContext(), R.color.pro_custom_option_text_selected_color);
        this.textColor = ContextCompat.getColor(getContext(), R.color.pro_custom_option_text_color);
    }

    /**
     * Adapts an animator update to setCustomButtonsAlpha; the animated value must be a Float, as
     * produced by ValueAnimator.ofFloat.
     */
    public static void updateButtonsAlpha(ProCustomContainerView view, ValueAnimator animator) {
        view.setCustomButtonsAlpha((Float) animator.getAnimatedValue());
    }

    /**
     * The view stub can be inflated only once, so caching optionView is what stops later calls
     * from inflating again. On that first call the presenter is created, stored on the
     * controller's optionPresenter and handed to the view, before the hide listener is set and the
     * view is initialized.
     */
    private ProCustomOptionView getProCustomOptionView() {
        if (this.optionView == null) {
            ProCustomOptionView view = (ProCustomOptionView) ((FrameLayout) this.binding.proCustomOptionStub.getViewStub().inflate()).requireViewById(R.id.pro_custom_option_view);
            this.optionView = view;
            ProCustomButtonController controller = (ProCustomButtonController) this.presenter;
            view.setPresenter((Startable) (controller.optionPresenter = new ProCustomOptionPresenter(controller.host, view, new MultiSupplier(controller, 0))));
            this.optionView.setOnHideListener(new RunnableDispatcher(this, 1));
            this.optionView.initialize();
        }
        return this.optionView;
    }

    /**
     * Buttons and their backgrounds share one alpha so they fade as a unit.
     */
    private void setCustomButtonsAlpha(float f) {
        this.binding.customButton1.setAlpha(f);
        this.binding.customButton2.setAlpha(f);
        this.binding.customButton1Background.setAlpha(f);
        this.binding.customButton2Background.setAlpha(f);
    }

    private void setCustomButtonsVisible(boolean visible) {
        // Skips the work when the target is unchanged and either an animator already exists or the
        // first button's real visibility already matches the target.
        if (this.customButtonsVisible == visible && (this.buttonsAnimator != null || ((this.binding.customButton1.getVisibility() == View.VISIBLE) == visible))) {
            return;
        }
        this.customButtonsVisible = visible;
        ValueAnimator valueAnimator = this.buttonsAnimator;
        if (valueAnimator != null) {
            valueAnimator.cancel();
        }
        // Starts from the current alpha when the button is visible, so reversing mid-fade
        // continues smoothly: showing while a fade-out is at 0.4 animates 0.4 to 1 instead of
        // jumping to 0.
        float alpha = this.binding.customButton1.getVisibility() == View.VISIBLE ? this.binding.customButton1.getAlpha() : 0.0f;
        // This method only raises visibility; it never sets the views to hidden itself.
        if (visible) {
            this.binding.customButton1.setVisibility(View.VISIBLE);
            this.binding.customButton2.setVisibility(View.VISIBLE);
        }
        // Clickability changes at once, so a button that is fading out stops accepting taps
        // straight away.
        this.binding.customButton1.setClickable(visible);
        this.binding.customButton1.setLongClickable(visible);
        this.binding.customButton2.setClickable(visible);
        this.binding.customButton2.setLongClickable(visible);
        updateEditModeState();
        setCustomButtonsAlpha(alpha);
        ValueAnimator animator = ValueAnimator.ofFloat(alpha, visible ? 1.0f : 0.0f);
        this.buttonsAnimator = animator;
        // Fade-in takes 200 ms and fade-out 100 ms.
        animator.setDuration(visible ? 200L : 100L);
        ComposeMath.setLinearInterpolator(this.buttonsAnimator);
        this.buttonsAnimator.addUpdateListener(new AnimationUpdateListener(this, 0));
        this.buttonsAnimator.addListener(new CollapseAnimatorListener(this, visible));
        this.buttonsAnimator.start();
    }

    /**
     * For each slot, the slot being edited gets the edit-mode frame background and its background
     * view goes INVISIBLE (4). Every other slot's background mirrors its button: VISIBLE (0) when
     * the button is visible, INVISIBLE otherwise. Example: editMode true and editingIndex 1 with
     * both buttons shown leaves background 0 visible and hides background 1 under a highlighted
     * frame 2.
     */
    public final void updateEditModeState() {
        for (int i = 0; i < this.buttonPositions.length; i++) {
            View editFrame = i == 0 ? this.binding.customButtonImage1 : i == 1 ? this.binding.customButtonImage2 : null;
            View buttonView = getButtonView(i);
            if (editFrame != null && buttonView != null) {
                boolean editing = this.editMode && i == this.editingIndex;
                int visibility = 0;
                // Resource id 0 clears the frame background for slots that are not being edited.
                editFrame.setBackgroundResource(editing ? R.drawable.pro_custom_button_edit_mode_background : 0);
                if (!editing) {
                    ShootingModeProCustomContainerBinding containerBinding = this.binding;
                    if ((i == 0 ? containerBinding.customButton1 : containerBinding.customButton2).getVisibility() != View.VISIBLE) {
                        visibility = 4;
                    }
                } else {
                    visibility = 4;
                }
                buttonView.setVisibility(visibility);
            }
        }
    }

    /**
     * Any index other than 0 or 1 returns null, and callers skip null.
     */
    public final DynamicBackgroundView getButtonView(int index) {
        if (index == 0) {
            return this.binding.customButton1Background;
        }
        if (index == 1) {
            return this.binding.customButton2Background;
        }
        return null;
    }

    public final void onButtonClicked(int index) {
        // A tap always stops the attention animation; if the option list was open, the tap only
        // closes it and does nothing else.
        cancelAttentionAnimation();
        if (hideOptionIfVisible()) {
            return;
        }
        ProCustomButtonController proCustomButtonController = (ProCustomButtonController) this.presenter;
        ProCustomButtonController.AeLockHelper aeLockHelper = proCustomButtonController.previewSupport;
        ProCustomButtonController.AeLockHelper aeLockHelper2 = proCustomButtonController.videoZoomRocker;
        Camera camera = (Camera) proCustomButtonController.host;
        // Taps are ignored while the shooting mode is not active.
        if (!camera.isShootingModeActive()) {
            return;
        }
        // buttonSlots is indexed by [facing][slot]; the effective value of that key picks the
        // action in the switch below.
        SettingKey settingKey = proCustomButtonController.buttonSlots[camera.cameraSettings2.getFacing()][index];
        int effectiveValue = camera.cameraSettings2.getEffectiveValue(settingKey);
        int facing = camera.cameraSettings2.getFacing();
        boolean isVideo = camera.captureCapability.isRecordingMode();
        Optional.ofNullable(proCustomButtonController.updateRunnable).ifPresent(new ActionConsumer(2));
        // The analytics event is chosen by recording mode and slot, and its detail is the slot's
        // effective value.
        if (isVideo) {
            if (index == 0) {
                SaLogUtil.sendDetailString(SaLogEventId.PRO_CUSTOM_BUTTON_1_SELECT_VIDEO, Integer.toString(effectiveValue));
            } else {
                SaLogUtil.sendDetailString(SaLogEventId.PRO_CUSTOM_BUTTON_2_SELECT_VIDEO, Integer.toString(effectiveValue));
            }
        } else if (index == 0) {
            SaLogUtil.sendDetailString(SaLogEventId.PRO_CUSTOM_BUTTON_1_SELECT_PHOTO, Integer.toString(effectiveValue));
        } else {
            SaLogUtil.sendDetailString(SaLogEventId.PRO_CUSTOM_BUTTON_2_SELECT_PHOTO, Integer.toString(effectiveValue));
        }
        // 0 opens the settings activity, 1 toggles AE lock through previewSupport, 2 opens the
        // timer menu, 3 toggles videoZoomRocker, 4 opens the picture ratio menu, 5 the video ratio
        // menu, 6 metering, 7 cycles the histogram, 8 focus peaking and 9 AF type. Facing 1
        // selects the front-camera variants, and any other value does nothing.
        switch (effectiveValue) {
            case 0:
                // The isSuccess result is discarded, so a failed dispatch is silent.
                CommandDispatcher2.dispatch(camera.cameraRuntime, CameraCommand.LAUNCH_SETTING_ACTIVITY, null).isSuccess();
                return;
            case 1:
                if (aeLockHelper.isAeLocked()) {
                    aeLockHelper.unlockAe();
                } else {
                    aeLockHelper.lockAe();
                }
                // effectiveValue is the slot's assigned function, not the AE state, so it is still
                // valid to pass after the toggle.
                proCustomButtonController.updateSlotView(index, effectiveValue, false);
                return;
            case 2:
                Optional.ofNullable(aeLockHelper2).ifPresent(new ConsumerDispatcher(5));
                camera.getLayerManagerView().getKeyScreenLayerManager().hideView(128);
                camera.getLayerManagerView().getMenuLayerManager().onLaunchMenu(CommandId.valueOf((facing == 1 ? CameraCommand.FRONT_TIMER_MENU : CameraCommand.BACK_TIMER_MENU).name()));
                return;
            case 3:
                // When the setting is disabled, the toast state is updated and the
                // PRO_CUSTOM_TOAST popup is shown instead of toggling; when videoZoomRocker is
                // null, the tap does nothing.
                if (!proCustomButtonController.isSettingEnabled(effectiveValue)) {
                    proCustomButtonController.updateToastState(false);
                    camera.getLayerManagerView().getPopupLayerManager().showPopup(PopupId.PRO_CUSTOM_TOAST, R.string.pro_custom_toast_not_availalble_while_using_the_front_camera);
                    return;
                } else if (aeLockHelper2 != null) {
                    // The lock direction follows whether the slot is currently highlighted, and
                    // the zoom rocker slot is then redrawn.
                    if (proCustomButtonController.isHighlighted(effectiveValue)) {
                        aeLockHelper2.unlockAe();
                    } else {
                        aeLockHelper2.lockAe();
                    }
                    proCustomButtonController.updateZoomRockerSlot();
                    return;
                } else {
                    return;
                }
            case 4:
                Optional.ofNullable(aeLockHelper2).ifPresent(new ConsumerDispatcher(5));
                camera.getLayerManagerView().getKeyScreenLayerManager().hideView(128);
                camera.getLayerManagerView().getMenuLayerManager().onLaunchMenu(CommandId.valueOf((facing == 1 ? CameraCommand.FRONT_CAMERA_PICTURE_RATIO_MENU : CameraCommand.BACK_CAMERA_PICTURE_RATIO_MENU).name()));
                return;
            case 5:
                CameraCommand cameraCommand = facing == 1 ? CameraCommand.FRONT_PRO_CAMCORDER_RATIO_MENU : CameraCommand.BACK_PRO_CAMCORDER_RATIO_MENU;
                // When the ratio setting is disabled, the tap goes to onSettingTapped with the
                // matching front or back key; otherwise the ratio menu opens.
                if (!proCustomButtonController.isSettingEnabled(effectiveValue)) {
                    proCustomButtonController.onSettingTapped(facing == 1 ? SettingKey.FRONT_CAMCORDER_PRO_RATIO : SettingKey.BACK_CAMCORDER_PRO_RATIO, cameraCommand);
                    return;
                }
                Optional.ofNullable(aeLockHelper2).ifPresent(new ConsumerDispatcher(5));
                camera.getLayerManagerView().getKeyScreenLayerManager().hideView(128);
                camera.getLayerManagerView().getMenuLayerManager().onLaunchMenu(CommandId.valueOf((cameraCommand).name()));
                return;
            case 6:
                Optional.ofNullable(aeLockHelper2).ifPresent(new ConsumerDispatcher(5));
                camera.getLayerManagerView().getMenuLayerManager().onLaunchMenu(CommandId.EXPOSURE_METERING_MENU);
                return;
            case 7:
                CameraCommand cameraCommand2 = isVideo ? CameraCommand.PRO_VIDEO_HISTOGRAM_MENU : CameraCommand.PRO_HISTOGRAM_MENU;
                // The histogram key and command depend on recording mode; the value is cycled
                // first and the slot redrawn afterwards.
                proCustomButtonController.cycleValue(isVideo ? SettingKey.PRO_VIDEO_HISTOGRAM : SettingKey.PRO_HISTOGRAM, cameraCommand2);
                proCustomButtonController.updateSlotView(index, effectiveValue, false);
                return;
            case 8:
                // When enabled, the setting cycles, a toggle toast shows and the slot is redrawn;
                // when disabled, onSettingTapped takes over.
                if (proCustomButtonController.isSettingEnabled(effectiveValue)) {
                    proCustomButtonController.cycleValue(SettingKey.FOCUS_PEAKING_ALWAYS_ON, CameraCommand.FOCUS_PEAKING_ALWAYS_MENU);
                    proCustomButtonController.showToggleToast(SettingKey.FOCUS_PEAKING_ALWAYS_ON);
                    proCustomButtonController.updateSlotView(index, effectiveValue, false);
                    return;
                }
                proCustomButtonController.onSettingTapped(SettingKey.FOCUS_PEAKING_ALWAYS_ON, CameraCommand.FOCUS_PEAKING_ALWAYS_MENU);
                return;
            case 9:
                // Recording mode and facing together pick one of four commands and keys; for
                // example, recording with facing 1 gives FRONT_PRO_VIDEO_AUTO_FOCUS_TYPE_MENU and
                // FRONT_PRO_VIDEO_AUTO_FOCUS_TYPE.
                CameraCommand cameraCommand3 = isVideo ? facing == 1 ? CameraCommand.FRONT_PRO_VIDEO_AUTO_FOCUS_TYPE_MENU : CameraCommand.BACK_PRO_VIDEO_AUTO_FOCUS_TYPE_MENU : facing == 1 ? CameraCommand.FRONT_PRO_AUTO_FOCUS_TYPE_MENU : CameraCommand.BACK_PRO_AUTO_FOCUS_TYPE_MENU;
                SettingKey settingKey2 = isVideo ? facing == 1 ? SettingKey.FRONT_PRO_VIDEO_AUTO_FOCUS_TYPE : SettingKey.BACK_PRO_VIDEO_AUTO_FOCUS_TYPE : facing == 1 ? SettingKey.FRONT_PRO_AUTO_FOCUS_TYPE : SettingKey.BACK_PRO_AUTO_FOCUS_TYPE;
                if (proCustomButtonController.isSettingEnabled(effectiveValue)) {
                    proCustomButtonController.cycleValue(settingKey2, cameraCommand3);
                    proCustomButtonController.showToggleToast(settingKey2);
                    proCustomButtonController.updateSlotView(index, effectiveValue, false);
                    return;
                }
                proCustomButtonController.onSettingTapped(settingKey2, cameraCommand3);
                return;
            default:
                break;
        }
    }

    public final void onButtonLongPressed(int index) {
        cancelAttentionAnimation();
        if (hideOptionIfVisible()) {
            return;
        }
        ShootingModeProCustomContainerBinding containerBinding = this.binding;
        // A long press on a button that is not visible, for example one faded out, is ignored.
        if ((index == 0 ? containerBinding.customButton1 : containerBinding.customButton2).getVisibility() != View.VISIBLE) {
            return;
        }
        ProCustomButtonController proCustomButtonController = (ProCustomButtonController) this.presenter;
        Camera camera = (Camera) proCustomButtonController.host;
        // Edit mode opens only while the shooting mode is active and no preview animation is
        // running.
        if (camera.isShootingModeActive() && !((PreviewAnimationLayerView) camera.getLayerManagerView().getPreviewAnimationLayerManager()).isPreviewAnimating()) {
            if (index == 0) {
                SaLogUtil.sendEvent(SaLogEventId.PRO_CUSTOM_BUTTON_1_LONG_PRESS);
            } else {
                SaLogUtil.sendEvent(SaLogEventId.PRO_CUSTOM_BUTTON_2_LONG_PRESS);
            }
            ProCustomContainerView proCustomContainerView = (ProCustomContainerView) proCustomButtonController.containerView;
            proCustomContainerView.editMode = true;
            proCustomContainerView.editingIndex = index;
            proCustomContainerView.updateEditModeState();
            ((ProCustomButtonController) proCustomContainerView.presenter).refreshAllSlots();
            // The first call here inflates the option view and creates its presenter.
            ProCustomOptionView proCustomOptionView = proCustomContainerView.getProCustomOptionView();
            Log.i("ProCustomOptionView", "show");
            ProCustomOptionPresenter optionPresenter = (ProCustomOptionPresenter) proCustomOptionView.mPresenter;
            OptionListView optionListView = optionPresenter.optionView;
            Camera optionCamera = (Camera) optionPresenter.host;
            boolean isVideo = optionCamera.captureCapability.isRecordingMode();
            ProCustomOptionView listView = (ProCustomOptionView) optionListView;
            listView.mIsVideoMode = isVideo;
            // Padding and layout updates apply only once the list's binding exists.
            if (listView.mBinding != null) {
                listView.applyLandscapePadding();
                listView.scheduleLayoutUpdate();
            }
            // The items are rebuilt from the supplier on every open, so the list reflects the
            // current state rather than the previous opening.
            ArrayList items = optionPresenter.items;
            items.clear();
            items.addAll((Collection) optionPresenter.itemsSupplier.get());
            float previewBottom = optionCamera.getPreviewManager().getPreviewLayoutRect().bottom;
            float windowHeight = optionCamera.getCurrentWindowHeight();
            // Blur clamping is turned off when the preview ends above the shutter guideline. For
            // example, with a ratio of 0.8 and a 2000 px window the threshold is 1600, so a
            // preview bottom of 1500 disables it.
            if (previewBottom < FeatureChecker.getFloat(CameraLayoutParam.SHUTTER_AREA_GUIDE_LINE) * windowHeight) {
                optionCamera.getLayerManagerView().getPreviewOverlayLayerManager().setBlurClamp(false);
            }
            ((PreviewAnimationLayerView) optionCamera.getLayerManagerView().getPreviewAnimationLayerManager()).addRectListener(optionPresenter);
            ViewVisibilityEventManager viewVisibilityEventManager = optionCamera.getLayerManagerView().getViewVisibilityEventManager();
            viewVisibilityEventManager.sendViewVisibilityEvent(ViewId.SHOOTING_MODE_PRO_CUSTOM_OPTION, true);
            optionCamera.getLayerManagerView().setKeyScreenLayerVisibility(false);
            PopupLayerManager popupLayerManager = optionCamera.getLayerManagerView().getPopupLayerManager();
            // Hides both pro-custom toasts if visible and disables the guide toast while the list
            // is open.
            PopupId[] tipTypes = new PopupId[2];
            tipTypes[0] = PopupId.PRO_CUSTOM_TOAST;
            PopupId guideToast = tipTypes[1] = PopupId.PRO_CUSTOM_BUTTON_GUIDE_TOAST;
            popupLayerManager.hideVisiblePopup(tipTypes);
            optionCamera.getLayerManagerView().getPopupLayerManager().setPopupEnabled(guideToast, false);
            optionPresenter.buttonIndex = index;
            // Facing 1 maps to index 1 and any other facing to 0; recording mode maps to 1. For
            // example, photo mode on the back camera, slot 1, reads CUSTOM_OPTIONS[0][0][1].
            int facingIndex = optionCamera.cameraSettings2.getFacing() != 1 ? 0 : 1;
            int modeIndex = optionCamera.captureCapability.isRecordingMode() ? 1 : 0;
            SettingKey settingKey = optionPresenter.selectedOption = ProCustomOptionPresenter.CUSTOM_OPTIONS[modeIndex][facingIndex][index];
            int effectiveValue = ((CameraSettings) optionPresenter.settings).getEffectiveValue(settingKey);
            // The filtered list backs both the adapter and the selection search below, so its
            // positions match what is displayed.
            List list = (List) items.stream().filter(new ComparisonPredicate(optionPresenter, 2)).collect(Collectors.toList());
            optionListView.setAdapter(new OptionAdapter(list, optionPresenter));
            // Preselect the option that matches the current setting value
            for (int i = 0; i < list.size(); i++) {
                // The first matching item wins; if none matches, no selection is set here.
                if (((ProCustomOptionItem) list.get(i)).value == effectiveValue) {
                    optionListView.setSelectedPosition(i);
                    break;
                }
            }
            // The slot index doubles as the layout type that positions the list for that button.
            proCustomOptionView.layoutType = index;
            proCustomOptionView.updateLayoutParams();
            ((ProCustomOptionPresenter) proCustomOptionView.mPresenter).updateBackground();
            DeviceUtils.createFadeAnimator(150, proCustomOptionView.mBinding.optionListWrapper, 0.0f, 1.0f).start();
            proCustomOptionView.mAdapter.notifyDataSetChanged();
            // A visible background is the signal hideOptionIfVisible uses to treat the list as
            // open.
            proCustomOptionView.mBinding.background.setVisibility(View.VISIBLE);
            proCustomOptionView.scheduleLayoutUpdate();
        }
    }

    /**
     * Closes every pro-custom overlay in turn: the guide toast, an open option list and the
     * attention animation, then fades the buttons out.
     */
    public final void dismissGuide() {
        ProCustomButtonController proCustomButtonController = (ProCustomButtonController) this.presenter;
        ((Camera) proCustomButtonController.host).getLayerManagerView().getPopupLayerManager().hidePopup(PopupId.PRO_CUSTOM_BUTTON_GUIDE_TOAST);
        hideOptionIfVisible();
        cancelAttentionAnimation();
        setCustomButtonsVisible(false);
    }

    /**
     * Returns true only when the list exists and its background is visible, which lets callers
     * treat the tap as consumed.
     */
    public final boolean hideOptionIfVisible() {
        ProCustomOptionView proCustomOptionView = this.optionView;
        if (proCustomOptionView != null && proCustomOptionView.mBinding.background.getVisibility() == View.VISIBLE) {
            this.optionView.hide();
            return true;
        }
        return false;
    }

    public final void runOnOptionPreDraw(CameraActionConsumer cameraActionConsumer) {
        ProCustomOptionView proCustomOptionView = this.optionView;
        if (proCustomOptionView == null) {
            // With no option view ever inflated, the consumer runs immediately with null.
            cameraActionConsumer.accept(null);
            return;
        }
        LayoutReadyCondition readyCondition = new LayoutReadyCondition(proCustomOptionView, 0);
        DispatchRunnable onReady = new DispatchRunnable(3, proCustomOptionView, cameraActionConsumer);
        // The listener is attached before invalidate, which forces a draw pass so the pre-draw
        // callback gets a chance to fire.
        proCustomOptionView.getViewTreeObserver().addOnPreDrawListener(new RunOnPreDrawListener(proCustomOptionView, readyCondition, onReady));
        proCustomOptionView.invalidate();
    }

    public final void refreshPresenterState() {
        ((ProCustomButtonController) this.presenter).refreshAllSlots();
    }

    public final void showCustomButtons() {
        ProCustomButtonController proCustomButtonController = (ProCustomButtonController) this.presenter;
        // When guideToastShown is set and the popup actually shows, the flag clears, the popup's
        // shown count is incremented and the popup is hidden again straight away; the buttons then
        // fade in either way.
        if (proCustomButtonController.guideToastShown) {
            PopupLayerManager popupLayerManager = ((Camera) proCustomButtonController.host).getLayerManagerView().getPopupLayerManager();
            PopupId tipType = PopupId.PRO_CUSTOM_BUTTON_GUIDE_TOAST;
            if (popupLayerManager.showPopup(tipType)) {
                proCustomButtonController.guideToastShown = false;
                popupLayerManager.setPopupCount(tipType, popupLayerManager.getPopupCount(tipType) + 1);
                popupLayerManager.hidePopup(tipType);
            }
        }
        setCustomButtonsVisible(true);
    }

    public final void startAttentionAnimation() {
        // Any running attention animation is cancelled first so two never run at once.
        ValueAnimator valueAnimator = this.attentionAnimator;
        if (valueAnimator != null) {
            valueAnimator.cancel();
        }
        ValueAnimator animator = ValueAnimator.ofFloat(0.0f, getResources().getDimension(R.dimen.quick_setting_attention_animation_translation));
        this.attentionAnimator = animator;
        animator.setDuration(getResources().getInteger(R.integer.animation_duration_quick_setting_attention_translation));
        this.attentionAnimator.setInterpolator(new PresetPathInterpolator(3));
        // -1 is ValueAnimator.INFINITE and 2 is REVERSE, so the value swings back and forth
        // between 0 and the dimension until cancelled.
        this.attentionAnimator.setRepeatCount(-1);
        this.attentionAnimator.setRepeatMode(2);
        this.attentionAnimator.addUpdateListener(new AnimationUpdateListener(this, 1));
        this.attentionAnimator.addListener(new AnimatorDispatchListener(this, 1));
        this.attentionAnimator.start();
    }

    public final void cancelAttentionAnimation() {
        ValueAnimator valueAnimator = this.attentionAnimator;
        if (valueAnimator != null) {
            valueAnimator.cancel();
            // Nulling the field is what stops rotate from restarting the animation.
            this.attentionAnimator = null;
        }
    }

    public final void updateLayout(int baseLine) {
        boolean highContrastMode = DeviceUtils.isHighContrastMode(getContext());
        int[] positions = this.buttonPositions;
        // Backgrounds are reset only when high-contrast mode has changed since the last call.
        if (this.highContrast != highContrastMode) {
            this.highContrast = highContrastMode;
            int lightBackground = highContrastMode ? R.drawable.camera_main_btn_02_switch_bg_high_contrast : R.drawable.camera_main_btn_02_switch_bg_light;
            for (int i = 0; i < positions.length; i++) {
                DynamicBackgroundView buttonView = getButtonView(i);
                if (buttonView != null) {
                    buttonView.setBackgroundResources(lightBackground, R.drawable.camera_main_btn_02_switch_bg_dark);
                }
            }
        }
        for (int i = 0; i < positions.length; i++) {
            DynamicBackgroundView buttonView2 = getButtonView(i);
            if (buttonView2 != null) {
                // Each background's baseline is offset by that view's position for the current
                // orientation and this view's height.
                buttonView2.setBaseLine(baseLine - CameraUtil.getViewOffset(buttonView2, this.orientation, getHeight()));
            }
        }
        updateEditModeState();
    }

    /**
     * At 90 degrees the buttons shift by -f on X, at -90 by +f on X, and at any other orientation
     * by -f on Y. For example, f = 10 at 90 degrees gives translationX -10 and translationY 0.
     */
    public final void applyTranslation(float f) {
        float translationY = 0.0f;
        int currentOrientation = this.orientation;
        if (currentOrientation != -90) {
            if (currentOrientation != 90) {
                translationY = -f;
                f = 0.0f;
            } else {
                f = -f;
            }
        }
        this.binding.customButton1.setTranslationX(f);
        this.binding.customButton1.setTranslationY(translationY);
        this.binding.customButton2.setTranslationX(f);
        this.binding.customButton2.setTranslationY(translationY);
        this.binding.customButton1Background.setTranslationX(f);
        this.binding.customButton1Background.setTranslationY(translationY);
        this.binding.customButton2Background.setTranslationX(f);
        this.binding.customButton2Background.setTranslationY(translationY);
    }

    @Override
    public final void clear() {
        cancelAttentionAnimation();
        ValueAnimator valueAnimator = this.buttonsAnimator;
        if (valueAnimator != null) {
            // end rather than cancel jumps the fade to its final alpha and delivers the end
            // callback.
            valueAnimator.end();
        }
    }

    @Override
    public final void initialize() {
        // Each listener carries its slot index, 0 or 1.
        this.binding.customButton1.setOnClickListener(new OptionClickListener(this, 0));
        this.binding.customButton2.setOnClickListener(new OptionClickListener(this, 1));
        this.binding.customButton1.setOnLongClickListener(new OptionLongClickListener(this, 0));
        this.binding.customButton2.setOnLongClickListener(new OptionLongClickListener(this, 1));
    }

    public final void rotate(int degrees) {
        // firstRotation is consumed on every call, even when degrees is unchanged.
        boolean wasFirstRotation = this.firstRotation;
        this.firstRotation = false;
        if (this.orientation == degrees) {
            return;
        }
        this.orientation = degrees;
        View view = this.binding.customButton1;
        // The rotation snaps on the first call or when the button is not shown, and animates
        // otherwise; the backgrounds are not rotated.
        if (wasFirstRotation || !view.isShown()) {
            view.setRotation(degrees);
        } else {
            DeviceUtils.rotateView(view, degrees, null);
        }
        View view2 = this.binding.customButton2;
        if (wasFirstRotation || !view2.isShown()) {
            view2.setRotation(degrees);
        } else {
            DeviceUtils.rotateView(view2, degrees, null);
        }
        // A running attention animation is restarted after the orientation change.
        if (this.attentionAnimator != null) {
            startAttentionAnimation();
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Makes the next rotate after reattaching snap instead of animating.
        this.firstRotation = true;
    }

    @Override
    public void setPresenter(Startable startable) {
        // The Startable must also be a CameraStateSource, or this cast throws.
        setPresenter((CameraStateSource) startable);
    }

    public void setPresenter(CameraStateSource cameraStateSource) {
        this.presenter = cameraStateSource;
    }
}
