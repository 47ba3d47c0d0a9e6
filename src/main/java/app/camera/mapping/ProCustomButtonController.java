/*
 * Drives the two custom buttons of the pro camera mode: each slot is a setting, picked per camera
 * facing through buttonSlots, whose effective value is a button code from 0 to 9, and buttonSpecs
 * maps that code to its icons, the settings it controls, its title and the slots it may occupy.
 * start registers the controller with the preview, preview-animation, key-screen, visibility and
 * settings managers, and stop removes the same registrations, so the two must be called in pairs.
 * Setting, dim and visibility callbacks all end in updateSlotView, which asks isSettingEnabled,
 * getOptionLevel and isHighlighted about the code and redraws that slot's ImageView. Layout
 * callbacks pass a bottom edge to the container's updateLayout, and tap handlers show the pro
 * custom toast with a dimmed reason or a hint.
 */
package app.camera.mapping;

import com.sec.android.app.camera.interfaces.KeyScreenLayerManager;
import com.sec.android.app.camera.interfaces.PopupLayerManager;
import com.sec.android.app.camera.interfaces.PopupLayerManager.PopupId;
import com.sec.android.app.camera.interfaces.PreviewAnimationLayerManager;
import com.sec.android.app.camera.interfaces.PreviewManager;
import com.sec.android.app.camera.interfaces.ViewVisibilityEventManager;
import com.sec.android.app.camera.interfaces.ViewVisibilityEventManager.ViewId;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.Pair;
import android.widget.ImageView;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieDrawable;
import app.accessibility.delegate.MappingFunction;
import app.camera.command2.MenuOptionRegistry;
import app.feature2.CameraFeature;
import feature.FeatureChecker;
import app.camera.settings.CameraCommand;
import app.camera.settings.ContextProvider;
import app.camera.settings.ItemSelectionListener;
import app.camera.settings.RegionListener;
import app.camera.settings.SettingKey;
import app.camera.settings.TipType;
import app.camera2.CameraSettingsManager;
import app.camera4.QuickIconResources;
import app.camera.filter.SettingItem;
import app.camera4.StyleRef;
import app.camera.filter.TextStyle;
import app.camera4.TipStyleRegistry;
import app.dispatch.ConsumerDispatcher;
import app.interpolator.PresetPathInterpolator;
import quicksetting.DimmedReasonMap;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.layer.previewanimation.PreviewAnimationLayerView;
import com.sec.android.app.camera.shootingmode.pro.custom.ProCustomContainerView;

import java.util.Collection;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Optional;
import java.util.function.BooleanSupplier;

public final class ProCustomButtonController implements CameraStateSource, RegionListener,
        ItemSelectionListener, ViewVisibilityEventManager.VisibilityChangeListener,
        KeyScreenLayerManager.CenterButtonChangeAnimationEventListener, PreviewManager.PreviewLayoutChangedListener,
        PreviewAnimationLayerManager.PreviewAnimationViewSizeChangeListener {
    /**
     * The AE lock (slot value 1, photo) and the video zoom rocker lock (slot value 3) the buttons
     * toggle: lockAe/unlockAe/isAeLocked, the names the other version's camera.pro AeLockHelper
     * (for good) gives them; the container and ConsumerDispatcher kind 5 call nothing else.
     */
    public interface AeLockHelper {
        void lockAe();

        void unlockAe();

        /**
         * For button code 3, isHighlighted is true only when this returns true on videoZoomRocker
         * and the video zoom rocker view is visible.
         */
        boolean isAeLocked();
    }

    /**
     * Keyed by Integer button code, 0 through 9. It is filled once in the constructor and only
     * read afterwards. Missing codes make the Optional chains below fall back to their defaults.
     */
    public final HashMap buttonSpecs;
    /**
     * Consulted by isSettingEnabled for code 8 and by onSettingTapped for FOCUS_PEAKING_ALWAYS_ON;
     * when it is false the button is drawn disabled and a tap shows the mode-or-camera dimmed
     * toast.
     */
    public final BooleanSupplier focusPeakingAvailable;
    /**
     * Cast to ProCustomContainerView wherever it is used, so the object passed in must be that
     * view.
     */
    public final CameraFeatureSource containerView;
    /**
     * Cast to Camera throughout to reach settings, the preview controller and the layer managers.
     */
    public final ContextProvider host;
    public final AeLockHelper previewSupport;
    /**
     * Reset to false on every start and set to true there once the guide toast's stored count
     * would reach 3.
     */
    public boolean guideToastShown = false;
    /**
     * Gates button code 9 and the four auto focus type keys, in the same way focusPeakingAvailable
     * gates focus peaking.
     */
    public final BooleanSupplier autoFocusTypeAvailable;
    public final AeLockHelper videoZoomRocker;
    public final Runnable updateRunnable;
    /**
     * May be null; start and stop skip the dispatch to it in that case.
     */
    public ProCustomOptionPresenter optionPresenter;
    /**
     * Indexed first by camera facing from cameraSettings2.getFacing(), then by slot 0 or 1. The
     * effective value of each key is the button code shown in that slot.
     */
    public final SettingKey[][] buttonSlots;

    /**
     * Only stores its arguments and builds the fixed code table; no listener is registered until
     * start is called.
     */
    public ProCustomButtonController(ContextProvider host, CameraFeatureSource containerView,
                              SettingKey[][] buttonSettings, Runnable updateRunnable,
                              AeLockHelper videoZoomRocker, AeLockHelper previewSupport,
                              BooleanSupplier autoFocusTypeAvailable, BooleanSupplier focusPeakingAvailable) {
        this.host = host;
        this.containerView = containerView;
        this.buttonSlots = buttonSettings;
        this.updateRunnable = updateRunnable;
        this.videoZoomRocker = videoZoomRocker;
        this.previewSupport = previewSupport;
        this.autoFocusTypeAvailable = autoFocusTypeAvailable;
        this.focusPeakingAvailable = focusPeakingAvailable;
        // Each button: id, icons, the keys it controls as [photo, video][back, front], title and the custom slots it may occupy
        HashMap hashMap = new HashMap();
        // Code 0 has an all-null key grid, so containsSetting never matches it and
        // collectSettingKeys adds nothing for it; its icon only changes when a slot is set to 0.
        hashMap.put(0,
        new MappingEntry(0, R.drawable.shooting_mode_pro_custom_button_setting_selector,
                R.drawable.shooting_mode_pro_custom_option_setting_selector,
                new SettingKey[][]{
                        {null, null},
                {null, null}
                },
        CameraSettingsManager.getString2(R.string.settings),
        new SettingKey[]{
                SettingKey.BACK_PRO_CUSTOM_1,
                SettingKey.BACK_PRO_CUSTOM_2,
                SettingKey.FRONT_PRO_CUSTOM_1,
                SettingKey.FRONT_PRO_CUSTOM_2,
                SettingKey.BACK_PRO_VIDEO_CUSTOM_1,
                SettingKey.BACK_PRO_VIDEO_CUSTOM_2,
                SettingKey.FRONT_PRO_VIDEO_CUSTOM_1,
                SettingKey.FRONT_PRO_VIDEO_CUSTOM_2
        }));
        // Lists only photo slots and has keys only in the photo row, so in video mode resolveSlot
        // returns null for it.
        hashMap.put(1, new MappingEntry(1, R.drawable.shooting_mode_pro_custom_button_ae_lock_selector,
                R.drawable.shooting_mode_pro_custom_option_ae_lock_selector,
                new SettingKey[][]{
                        {SettingKey.BACK_PRO_AE_LOCK, SettingKey.FRONT_PRO_AE_LOCK },
                {null, null}},
        CameraSettingsManager.getString2(R.string.pro_custom_ae_lock),
        new SettingKey[]{
                SettingKey.BACK_PRO_CUSTOM_1,
                SettingKey.BACK_PRO_CUSTOM_2,
                SettingKey.FRONT_PRO_CUSTOM_1,
                SettingKey.FRONT_PRO_CUSTOM_2
        }));
        hashMap.put(2, new MappingEntry(2, R.drawable.shooting_mode_pro_custom_button_timer_selector,
                R.drawable.shooting_mode_pro_custom_option_timer_selector,
                new SettingKey[][]{
                        {SettingKey.BACK_TIMER, SettingKey.FRONT_TIMER},
                {null, null}
                },
        CameraSettingsManager.getString2(R.string.Title_Timer),
        new SettingKey[]{
                SettingKey.BACK_PRO_CUSTOM_1,
                SettingKey.BACK_PRO_CUSTOM_2,
                SettingKey.FRONT_PRO_CUSTOM_1,
                SettingKey.FRONT_PRO_CUSTOM_2}
    ));
        // Video-only entry with no setting keys. Its highlight comes from videoZoomRocker and the
        // zoom rocker's visibility, not from a setting, which is why updateZoomRockerSlot
        // refreshes it on visibility changes.
        hashMap.put(3, new MappingEntry(3, R.drawable.shooting_mode_pro_custom_button_zoom_rocker_selector,
                R.drawable.shooting_mode_pro_custom_option_zoom_rocker_selector,
                new SettingKey[][]{
                        {null, null},
                {null, null}
                },
        CameraSettingsManager.getString2(R.string.zoom_rocker_button_content_description),
        new SettingKey[]{
                SettingKey.BACK_PRO_VIDEO_CUSTOM_1,
                SettingKey.BACK_PRO_VIDEO_CUSTOM_2,
                SettingKey.FRONT_PRO_VIDEO_CUSTOM_1,
                SettingKey.FRONT_PRO_VIDEO_CUSTOM_2
        }));
        hashMap.put(4, new MappingEntry(4, R.drawable.shooting_mode_pro_custom_button_picture_ratio_selector,
                R.drawable.shooting_mode_pro_custom_option_picture_ratio_selector,
                new SettingKey[][]{
                        {SettingKey.BACK_CAMERA_PICTURE_RATIO, SettingKey.FRONT_CAMERA_PICTURE_RATIO},
        {null, null}},
        CameraSettingsManager.getString2(R.string.Resolution_Ratio_title),
        new SettingKey[]{
                SettingKey.BACK_PRO_CUSTOM_1,
                SettingKey.BACK_PRO_CUSTOM_2,
                SettingKey.FRONT_PRO_CUSTOM_1,
                SettingKey.FRONT_PRO_CUSTOM_2}));

        // Mirror of code 4: keys only in the video row and only video slots allowed.
        hashMap.put(5, new MappingEntry(5, R.drawable.shooting_mode_pro_custom_button_camcorder_ratio_selector,
                R.drawable.shooting_mode_pro_custom_option_camcorder_ratio_selector,
                new SettingKey[][]{
                        {null, null},
                {SettingKey.BACK_CAMCORDER_PRO_RATIO, SettingKey.FRONT_CAMCORDER_PRO_RATIO}},
        CameraSettingsManager.getString2(R.string.Resolution_Ratio_title),
        new SettingKey[]{
                SettingKey.BACK_PRO_VIDEO_CUSTOM_1,
                SettingKey.BACK_PRO_VIDEO_CUSTOM_2,
                SettingKey.FRONT_PRO_VIDEO_CUSTOM_1,
                SettingKey.FRONT_PRO_VIDEO_CUSTOM_2}));

        // The same key is used for both facings, so switching facing does not change which
        // metering setting this button controls.
        hashMap.put(6, new MappingEntry(6, R.drawable.shooting_mode_pro_custom_button_metering_selector,
                R.drawable.shooting_mode_pro_custom_option_metering_selector,
                new SettingKey[][]{{SettingKey.EXPOSURE_METERING, SettingKey.EXPOSURE_METERING}, {null, null}},
        CameraSettingsManager.getString2(R.string.Title_Metering),
        new SettingKey[]{
                SettingKey.BACK_PRO_CUSTOM_1,
                SettingKey.BACK_PRO_CUSTOM_2,
                SettingKey.FRONT_PRO_CUSTOM_1,
                SettingKey.FRONT_PRO_CUSTOM_2}));

        hashMap.put(7, new MappingEntry(7, R.drawable.shooting_mode_pro_custom_button_histogram_selector,
                R.drawable.shooting_mode_pro_custom_option_histogram_selector,
                new SettingKey[][]{
                        {SettingKey.PRO_HISTOGRAM, SettingKey.PRO_HISTOGRAM}, {SettingKey.PRO_VIDEO_HISTOGRAM, SettingKey.PRO_VIDEO_HISTOGRAM}
    },
    CameraSettingsManager.getString2(R.string.pro_custom_histogram),
    new SettingKey[]{SettingKey.BACK_PRO_CUSTOM_1, SettingKey.BACK_PRO_CUSTOM_2,
            SettingKey.FRONT_PRO_CUSTOM_1, SettingKey.FRONT_PRO_CUSTOM_2,
            SettingKey.BACK_PRO_VIDEO_CUSTOM_1, SettingKey.BACK_PRO_VIDEO_CUSTOM_2,
            SettingKey.FRONT_PRO_VIDEO_CUSTOM_1, SettingKey.FRONT_PRO_VIDEO_CUSTOM_2}));

        // The same key fills all four cells; the HashSet in collectSettingKeys collapses the
        // duplicates, so start registers it as a listener once.
        hashMap.put(8, new MappingEntry(8, R.drawable.shooting_mode_pro_custom_button_focus_peaking_selector,
                R.drawable.shooting_mode_pro_custom_option_focus_peaking_selector,
                new SettingKey[][]{
                        {SettingKey.FOCUS_PEAKING_ALWAYS_ON, SettingKey.FOCUS_PEAKING_ALWAYS_ON},
                {SettingKey.FOCUS_PEAKING_ALWAYS_ON, SettingKey.FOCUS_PEAKING_ALWAYS_ON}
                },
        CameraSettingsManager.getString2(R.string.pro_custom_focus_peaking),
        new SettingKey[]{SettingKey.BACK_PRO_CUSTOM_1, SettingKey.BACK_PRO_CUSTOM_2,
                SettingKey.FRONT_PRO_CUSTOM_1, SettingKey.FRONT_PRO_CUSTOM_2,
                SettingKey.BACK_PRO_VIDEO_CUSTOM_1, SettingKey.BACK_PRO_VIDEO_CUSTOM_2,
                SettingKey.FRONT_PRO_VIDEO_CUSTOM_1, SettingKey.FRONT_PRO_VIDEO_CUSTOM_2}));

        // The only entry with a distinct key in every cell, one per photo or video and per facing.
        hashMap.put(9, new MappingEntry(9, R.drawable.shooting_mode_pro_custom_button_focus_type_selector,
                R.drawable.shooting_mode_pro_custom_option_focus_type_selector,
                new SettingKey[][]{
                        {SettingKey.BACK_PRO_AUTO_FOCUS_TYPE, SettingKey.FRONT_PRO_AUTO_FOCUS_TYPE},
                {SettingKey.BACK_PRO_VIDEO_AUTO_FOCUS_TYPE, SettingKey.FRONT_PRO_VIDEO_AUTO_FOCUS_TYPE}
                },
        CameraSettingsManager.getString2(R.string.pro_custom_auto_focus_type),
        new SettingKey[]{SettingKey.BACK_PRO_CUSTOM_1, SettingKey.BACK_PRO_CUSTOM_2,
                SettingKey.FRONT_PRO_CUSTOM_1, SettingKey.FRONT_PRO_CUSTOM_2,
                SettingKey.BACK_PRO_VIDEO_CUSTOM_1, SettingKey.BACK_PRO_VIDEO_CUSTOM_2,
                SettingKey.FRONT_PRO_VIDEO_CUSTOM_1, SettingKey.FRONT_PRO_VIDEO_CUSTOM_2}));
    this.buttonSpecs = hashMap;
}

    @Override
    public final void onPreviewLayoutChanged() {
        Camera camera = (Camera) this.host;
        if (((PreviewAnimationLayerView) camera.getLayerManagerView().getPreviewAnimationLayerManager()).isPreviewAnimationType(PreviewAnimationLayerManager.PreviewAnimationType.PREVIEW_CHANGE)) {
            return;
        }
        // The preview layout's bottom edge is what the container uses to place the buttons.
        int bottom = camera.previewController.getPreviewLayoutRect().bottom;
        camera.getPreviewHeight();
        ((ProCustomContainerView) this.containerView).updateLayout(bottom);
    }

    @Override
    public final void onCenterButtonChangeAnimationStarted(float scale, float targetScale, long duration) {
        Camera camera = (Camera) this.host;
        camera.getLayerManagerView().getPopupLayerManager().hidePopup(PopupId.PRO_CUSTOM_BUTTON_GUIDE_TOAST);
        boolean containsAnyListener = camera.getLayerManagerView().getViewVisibilityEventManager().isVisible(EnumSet.of(ViewId.KEY_SCREEN_ZOOM_GROUP));
        ProCustomContainerView containerView = (ProCustomContainerView) this.containerView;
        PresetPathInterpolator interpolator = containerView.interpolator;
        // Shrinking (scale below 1) pushes the buttons down, by a larger dimension when the zoom
        // group is visible; any other scale animates them back to 0. Example: scale 0.8 with the
        // zoom group hidden uses base_menu_bottom_button_animation_translate_y.
        float dimension = scale < 1.0f ? containerView.getResources().getDimension(containsAnyListener ? R.dimen.base_menu_bottom_button_animation_translate_y_for_zoom : R.dimen.base_menu_bottom_button_animation_translate_y) : 0.0f;
        // All four views get the same offset, duration and the container's interpolator, so the
        // backgrounds and icons move together.
        containerView.binding.customButton1Background.animate().translationY(dimension).setDuration(duration).setInterpolator(interpolator).start();
        containerView.binding.customButton1.animate().translationY(dimension).setDuration(duration).setInterpolator(interpolator).start();
        containerView.binding.customButton2Background.animate().translationY(dimension).setDuration(duration).setInterpolator(interpolator).start();
        containerView.binding.customButton2.animate().translationY(dimension).setDuration(duration).setInterpolator(interpolator).start();
    }

    @Override
    public final void onItemSelected(SettingKey settingKey, boolean dimmed) {
        Camera camera = (Camera) this.host;
        SettingKey[] settingKeyArr = this.buttonSlots[camera.cameraSettings2.getFacing()];
        SettingKey settingKey2 = settingKeyArr[0];
        SettingKey settingKey3 = settingKeyArr[1];
        int effectiveValue = camera.cameraSettings2.getEffectiveValue(settingKey2);
        int effectiveValue2 = camera.cameraSettings2.getEffectiveValue(settingKey3);
        // containsSetting takes the slot's current button code, not the slot index.
        if (containsSetting(settingKey, effectiveValue)) {
            updateSlotView(0, effectiveValue, dimmed);
        }
        if (containsSetting(settingKey, effectiveValue2)) {
            updateSlotView(1, effectiveValue2, dimmed);
        }
    }

    @Override
    public final void onRegionChanged(int previousValue, int currentValue, SettingKey settingKey) {
        Camera camera = (Camera) this.host;
        SettingKey[] currentSettingKeys = this.buttonSlots[camera.cameraSettings2.getFacing()];
        SettingKey settingKeyZero = currentSettingKeys[0];
        SettingKey settingKeyOne = currentSettingKeys[1];
        // Compared by identity against the current facing's keys only, so a change to the other
        // facing's slot falls into the last branch.
        if (settingKey == settingKeyZero) {
            updateSlotView(0, currentValue, false);
        } else if (settingKey == settingKeyOne) {
            updateSlotView(1, currentValue, false);
        } else {
            int currentProCustomButtonFirst = camera.cameraSettings2.getEffectiveValue(settingKeyZero);
            int currentProCustomButtonSecond = camera.cameraSettings2.getEffectiveValue(settingKeyOne);
            if (containsSetting(settingKey, currentProCustomButtonFirst)) {
                updateSlotView(0, currentProCustomButtonFirst, false);
            }
            if (containsSetting(settingKey, currentProCustomButtonSecond)) {
                updateSlotView(1, currentProCustomButtonSecond, false);
            }
        }
    }

    @Override
    public final void clear() {
    }

    /**
     * Gathers every non-null key from both rows of every entry's grid. start and stop use it to
     * add and remove the setting and dim listeners for all controlled settings.
     */
    public final HashSet collectSettingKeys() {
        HashSet hashSet = new HashSet();
        for (MappingEntry buttonSpec : (Collection<MappingEntry>) this.buttonSpecs.values()) {
            SettingKey[][] grid = buttonSpec.name;
            for (int i = 0; i < 2; i++) {
                for (SettingKey settingKey : grid[i]) {
                    if (settingKey != null) {
                        hashSet.add(settingKey);
                    }
                }
            }
        }
        return hashSet;
    }

    @Override
    public final void onVisibilityChanged(ViewId screenElement, boolean visible) {
        if (screenElement == ViewId.POPUP_PRO_CUSTOM_BUTTON_GUIDE_TOAST) {
            ProCustomContainerView containerView = (ProCustomContainerView) this.containerView;
            if (visible) {
                containerView.startAttentionAnimation();
            } else {
                containerView.cancelAttentionAnimation();
            }
        } else if (screenElement == ViewId.SHOOTING_MODE_VIDEO_ZOOM_ROCKER) {
            updateZoomRockerSlot();
        }
    }

    /**
     * Returns the value used as the slot icon's image level. It is 0 when the code has no entry,
     * and a nonzero level also selects the highlighted Lottie transition in updateSlotView.
     */
    public final int getOptionLevel(int i) {
        return (Integer) Optional.ofNullable((MappingEntry) this.buttonSpecs.get(i)).map(new MappingFunction(2)).map(new ResultMapper(this, 3)).orElse(0);
    }

    /**
     * Picks the key that applies now from a [photo, video][back, front] grid. Example: while
     * recording with facing 1 it returns settingKeyArr[1][1].
     */
    public final SettingKey resolveSlot(SettingKey[][] settingKeyArr) {
        Camera camera = (Camera) this.host;
        // row: photo or video, column: camera facing
        return settingKeyArr[camera.captureCapability.isRecordingMode() ? 1 : 0][camera.cameraSettings2.getFacing()];
    }

    /**
     * Code 3 is enabled only on facing 0 or when front digital zoom is supported; otherwise it
     * falls through to the final return false. Codes 9 and 8 are disabled when their availability
     * supplier is false. Any other code, including 9 and 8 when available, is enabled unless its
     * entry's mapped check returns true. A code with no entry yields orElse(FALSE), which is
     * negated to true.
     */
    public final boolean isSettingEnabled(int functionButtonCode) {

        if (functionButtonCode == 3) {
            if (((Camera) this.host).cameraSettings2.getFacing() == 0 || FeatureChecker.getBoolean(app.camera.feature.CameraFeature.SUPPORT_FRONT_DIGITAL_ZOOM)) {
                return true;
            }
        } else if (functionButtonCode == 9 && !autoFocusTypeAvailable.getAsBoolean()) {
            return false;
        } else {
            if (functionButtonCode == 8 && !focusPeakingAvailable.getAsBoolean()) {
                return false;
            } else {
                return !(Boolean) Optional.ofNullable((MappingEntry) buttonSpecs.get(functionButtonCode)).map(new MappingFunction(2)).map(new ResultMapper(this, 2)).orElse(Boolean.FALSE);
            }
        }
        return false;
    }


    /**
     * Whether a slot draws its button in the selected state. updateSlotView asks this only when
     * the button is enabled.
     */
    public final boolean isHighlighted(int functionButtonCode) {
        // the settings button is never highlighted
        if (functionButtonCode == 0) {
            return false;
        }
        if (functionButtonCode == 3) {
            AeLockHelper aeLockHelper = this.videoZoomRocker;
            if (aeLockHelper == null || !aeLockHelper.isAeLocked()) {
                return false;
            }
            return ((Camera) this.host).getLayerManagerView().getViewVisibilityEventManager().isVisible(EnumSet.of(ViewId.SHOOTING_MODE_VIDEO_ZOOM_ROCKER));
        }
        // Codes with no entry are never highlighted.
        return (Boolean)Optional.ofNullable((MappingEntry)buttonSpecs
                .get(functionButtonCode))
                .map(new MappingFunction(2))
                .map(new ResultMapper(this,1))
                .orElse(Boolean.FALSE);
    }

    /**
     * True when the entry for functionButtonCode controls targetKey. A code with no entry gives
     * false, so a stray slot value never triggers a redraw.
     */
    public final boolean containsSetting(final SettingKey targetKey, int functionButtonCode) {
        MappingEntry buttonAnimator = (MappingEntry)buttonSpecs.get(functionButtonCode);
        return (Boolean)Optional.ofNullable(buttonAnimator)
                .map(new MappingFunction(2))
                .map(new SwitchFunction(targetKey, 0))
                .orElse(Boolean.FALSE);
    }

    /**
     * Redraws both slots of the current facing as not dimmed, then re-lays out the container
     * against the preview's bottom edge.
     */
    public final void refreshAllSlots() {

        Camera camera = (Camera) this.host;
        int facing = camera.cameraSettings2.getFacing();
        int Key_first = camera.cameraSettings2.getEffectiveValue(this.buttonSlots[facing][0]);
        int Key_second = camera.cameraSettings2.getEffectiveValue(this.buttonSlots[facing][1]);
        updateSlotView(0, Key_first, false);
        updateSlotView(1, Key_second, false);
        int bottom = camera.previewController.getPreviewLayoutRect().bottom;
        camera.getPreviewHeight();
        ((ProCustomContainerView) this.containerView).updateLayout(bottom);
    }

    /**
     * Walks every slot of the current facing and redraws only those holding code 3; the value
     * passed on is that code.
     */
    public final void updateZoomRockerSlot() {
        Camera camera = (Camera) this.host;
        int facing = camera.cameraSettings2.getFacing();
        for (int i = 0; i < this.buttonSlots[facing].length; i++) {
            int currentValue = camera.cameraSettings2.getEffectiveValue(this.buttonSlots[facing][i]);
            if (currentValue == 3) {
                updateSlotView(i, currentValue, false);
            }
        }
    }

    /**
     * Resets the toast to the normal style first, so a toggle-on style left by showToggleToast is
     * not reused for a dimmed reason.
     */
    public final void onSettingTapped(SettingKey settingKey, CameraCommand command) {
        updateToastState(false);
        ContextProvider idk = this.host;
        SettingKey dimmingKey;
        // the setting keys gated by the availability flags
        switch (settingKey) {
            case BACK_PRO_AUTO_FOCUS_TYPE:
            case FRONT_PRO_AUTO_FOCUS_TYPE:
            case BACK_PRO_VIDEO_AUTO_FOCUS_TYPE:
            case FRONT_PRO_VIDEO_AUTO_FOCUS_TYPE:
                // An unavailable auto focus type returns after the generic toast and skips the
                // dimmed-reason lookup below.
                if (!autoFocusTypeAvailable.getAsBoolean()) {
                    ((Camera) idk).getLayerManagerView().getPopupLayerManager().showPopup(PopupId.PRO_CUSTOM_TOAST, R.string.setting_dimmed_reason_mode_or_camera);
                    return;
                }
                break;
            case FOCUS_PEAKING_ALWAYS_ON:
                if (!focusPeakingAvailable.getAsBoolean()) {
                    ((Camera) idk).getLayerManagerView().getPopupLayerManager().showPopup(PopupId.PRO_CUSTOM_TOAST, R.string.setting_dimmed_reason_mode_or_camera);
                    return;
                }
                break;
            default:
                break;
        }
        // No toast is shown when the setting's options report no dimming key.
        dimmingKey = DimmedReasonMap.highestPriorityKey(((Camera) idk).cameraSettings2.getSettingOptions(settingKey));
        if (dimmingKey != null) {
            String s;
            // A command-specific reason string takes priority; 0 means none, so the generic reason
            // for the key is used instead.
            int resId = DimmedReasonMap.getReasonId(dimmingKey, command);
            if (resId != 0) {
                s = idk.getApplicationContext().getString(resId);
            } else {
                s = DimmedReasonMap.getDimmedReason(idk.getApplicationContext(), dimmingKey);
            }
            // An empty reason shows nothing rather than a blank toast.
            if (!TextUtils.isEmpty(s)) {
                ((Camera) idk).getLayerManagerView().getPopupLayerManager().showPopup(PopupId.PRO_CUSTOM_TOAST, (CharSequence) s);
            }
        }
    }

    /**
     * Shows the hint for the setting's current value, looked up from the command matching its
     * effective value. A hint resource of 0 means there is nothing to show, and the toast style is
     * left unchanged.
     */
    public final void showToggleToast(SettingKey settingKey) {
        Camera camera = (Camera) this.host;
        SettingItem settingItem = QuickIconResources.getResourceInfo(MenuOptionRegistry.findCommand(settingKey, camera.cameraSettings2.getEffectiveValue(settingKey)));
        int resourceId = settingItem.hintRes;
        if (resourceId == 0) {
            return;
        }
        int displayRotation = camera.getDisplayRotation();
        int secondaryResId = settingItem.iconRes2;
        // a rotated display uses the alternative resource when one is set
        if (secondaryResId != 0 && settingItem.rangeRes != 0 && displayRotation % 180 != 0) {
            secondaryResId = settingItem.rangeRes;
        }
        // The toggle-on style is applied only when the value's text style is TOGGLE_ON; any other
        // value resets to the normal style.
        updateToastState(settingItem.textStyle == TextStyle.TOGGLE_ON);
        if (secondaryResId == 0) {
            camera.getLayerManagerView().getPopupLayerManager().showPopup(PopupId.PRO_CUSTOM_TOAST, resourceId);
        } else {
            camera.getLayerManagerView().getPopupLayerManager().showPopup(PopupId.PRO_CUSTOM_TOAST, resourceId, camera.getString(secondaryResId));
        }
    }

    /**
     * Reads the current value of the setting that belongs to command, finds it among the command's
     * sub-options and writes the next option's value to settingKey, wrapping at the end. Example:
     * with 3 options and current index 2, (2 + 1) % 3 selects index 0. A value not in the list
     * gives indexOf -1 and so selects index 0. The list must not be empty, since the modulo by
     * size would divide by zero.
     */
    public final void cycleValue(SettingKey settingKey, CameraCommand command) {
        List subOptions = MenuOptionRegistry.getSubOptions(command);
        SettingKey setting = MenuOptionRegistry.getSetting(command);
        Camera camera = (Camera) this.host;
        int indexOf = subOptions.indexOf(MenuOptionRegistry.findCommand(setting, camera.cameraSettings2.getEffectiveValue(setting)));
        camera.cameraSettings2.setSettingValue(settingKey, MenuOptionRegistry.getValue((CameraCommand) subOptions.get((indexOf + 1) % subOptions.size())));
    }

    public final void updateSlotView(int viewIndex, int functionButtonCode, boolean dimmed) {
        // dimmed only forces the disabled look; it cannot enable a button that isSettingEnabled
        // rejects.
        boolean isEnabled = isSettingEnabled(functionButtonCode) && !dimmed;
        // Falls back to the generic setting icon when the code has no entry.
        Integer iconResId = (Integer)Optional.ofNullable((MappingEntry)buttonSpecs.get(functionButtonCode))
                .map(new MappingFunction(3))
                .orElse(R.drawable.camera_quick_ic_setting);
        int level = getOptionLevel(functionButtonCode);
        // A disabled button is never drawn highlighted.
        boolean highlight = isEnabled && isHighlighted(functionButtonCode);
        ProCustomContainerView containerView = (ProCustomContainerView)this.containerView;
        LottieDrawable[] drawables = containerView.buttonSlots;
        boolean[] longPressed = containerView.longPressed;
        int[] positions = containerView.buttonPositions;
        // Only slots 0 and 1 have views; any other index leaves the container untouched.
        if (viewIndex >= 0 && viewIndex < positions.length) {
            ImageView targetView = null;
            if (viewIndex == 0) {
                targetView = containerView.binding.customButtonImage1;
            } else if (viewIndex == 1) {
                targetView = containerView.binding.customButtonImage2;
            }

            if (targetView != null) {
                // the zoom rocker icon follows the highlight, other icons follow their option level
                boolean shouldShowHighlight = iconResId != R.drawable.shooting_mode_pro_custom_button_zoom_rocker_selector ? level != 0 : highlight;
                boolean isSameButton = positions[viewIndex] == iconResId;
                // A transition only counts when the same button stays in the slot and its
                // highlight flips; a new button simply replaces the icon.
                boolean stateChanged = isSameButton && longPressed[viewIndex] != shouldShowHighlight;
                longPressed[viewIndex] = shouldShowHighlight;
                boolean isAnimationCleared = false;
                // Listeners are removed before cancelling, so the old animation's listener does
                // not act on the view after a new icon or state has been drawn.
                if (!isSameButton || stateChanged || !isEnabled) {
                    LottieDrawable oldDrawable = drawables[viewIndex];
                    if (oldDrawable != null) {
                        oldDrawable.removeAllAnimatorListeners();
                        oldDrawable.cancelAnimation();
                        drawables[viewIndex] = null;
                        isAnimationCleared = true;
                    }
                }

                int animResId = 0;
                // Animations only play for a highlight flip on an enabled button. An icon and
                // highlight pair with no entry in ANIMATION_RESOURCES gives 0 and falls back to a
                // static icon.
                if (stateChanged && isEnabled) {
                    animResId = (Integer)Optional.ofNullable((Integer)ProCustomContainerView.ANIMATION_RESOURCES.get(Pair.create(iconResId, shouldShowHighlight))).orElse(0);
                }

                boolean animationStarted = false;
                if (animResId != 0) {
                    Context context = containerView.getContext();
                    // Loaded synchronously. A null composition leaves animationStarted false, so
                    // the static icon below is used instead.
                    LottieComposition drawableResource = LottieCompositionFactory.fromRawResSync(context, animResId).getValue();
                    if (drawableResource != null) {
                        LottieDrawable animDrawable = new LottieDrawable();
                        animDrawable.setComposition(drawableResource);
                        ImageResetAnimatorListener listener = new ImageResetAnimatorListener(containerView, viewIndex, targetView, iconResId, level);
                        animDrawable.addAnimatorListener(listener);
                        drawables[viewIndex] = animDrawable;
                        targetView.setImageDrawable(animDrawable);
                        animDrawable.playAnimation();
                        // Recorded now so the next call treats this icon as already shown.
                        positions[viewIndex] = iconResId;
                        animationStarted = true;
                    }
                }

                // The static icon is also reapplied after a cancelled animation, because the view
                // still holds the cancelled Lottie drawable even when the resource id matches.
                if (!animationStarted && (positions[viewIndex] != iconResId || isAnimationCleared)) {
                    targetView.setImageResource(iconResId);
                    positions[viewIndex] = iconResId;
                }

                targetView.setImageLevel(level);
                // Edit mode marks only the slot being edited; its selected colour filter wins over
                // the disabled filter.
                boolean isEditing = containerView.editMode && viewIndex == containerView.editingIndex;
                targetView.setSelected(highlight || isEditing);
                if (isEditing) {
                    targetView.setColorFilter(containerView.selectedTextColor, PorterDuff.Mode.SRC_IN);
                } else if (!isEnabled) {
                    targetView.setColorFilter(containerView.textColor, PorterDuff.Mode.SRC_IN);
                } else {
                    targetView.clearColorFilter();
                }

                // Alpha comes from integer resources, so enabled and disabled opacity are tuned
                // outside this code.
                if (isEnabled) {
                    targetView.setImageAlpha(containerView.getResources().getInteger(R.integer.default_enable_alpha));
                } else {
                    targetView.setImageAlpha(containerView.getResources().getInteger(R.integer.default_disable_alpha));
                }

            }
        }
    }

    /**
     * Restyles the existing pro custom toast in place; it does not show or hide it.
     */
    public final void updateToastState(boolean toggled) {
        StyleRef styleRef;
        if (toggled) {
            styleRef = TipStyleRegistry.getToggleOnStyle(TipType.PRO_CUSTOM_TOAST);
        } else {
            styleRef = TipStyleRegistry.getTipStyle(TipType.PRO_CUSTOM_TOAST);
        }

        ((Camera) this.host).getLayerManagerView().getPopupLayerManager().updatePopupWithStyleResource(PopupId.PRO_CUSTOM_TOAST, styleRef.styleId);
    }

    @Override
    public final void start() {
        Camera host = (Camera) this.host;
        host.previewController.registerPreviewLayoutChangedListener(this);
        ((PreviewAnimationLayerView) host.getLayerManagerView().getPreviewAnimationLayerManager()).addRectListener(this);
        host.getLayerManagerView().getKeyScreenLayerManager().setCenterButtonChangeAnimationEventListener(this);
        host.getLayerManagerView().getViewVisibilityEventManager().registerListener(EnumSet.of(ViewId.POPUP_PRO_CUSTOM_BUTTON_GUIDE_TOAST, ViewId.SHOOTING_MODE_VIDEO_ZOOM_ROCKER), this);
        for (SettingKey[] settingKeyArr : this.buttonSlots) {
            for (SettingKey settingKey : settingKeyArr) {
                host.cameraSettings2.addSettingListener(settingKey, this);
            }
        }
        Iterator it = collectSettingKeys().iterator();
        while (it.hasNext()) {
            SettingKey settingKey2 = (SettingKey) it.next();
            host.cameraSettings2.addSettingListener(settingKey2, this);
            host.cameraSettings2.addDimListener(settingKey2, this);
        }
        Optional.ofNullable(this.optionPresenter).ifPresent(new ConsumerDispatcher(7));
        this.guideToastShown = false;
        PopupLayerManager popupLayerManager = host.getLayerManagerView().getPopupLayerManager();
        final PopupId tipType = PopupId.PRO_CUSTOM_BUTTON_GUIDE_TOAST;
        // The guide toast's count is not advanced during a facing switch or when the popup is
        // disabled.
        if (!((PreviewAnimationLayerView) host.getLayerManagerView().getPreviewAnimationLayerManager()).isPreviewAnimationType(PreviewAnimationLayerManager.PreviewAnimationType.SWITCH_FACING) && popupLayerManager.isPopupEnabled(tipType)) {
            // Counts starts with the guide toast enabled. Example: stored 0 becomes 1 and stored 1
            // becomes 2; at stored 2 the new value 3 is not saved and guideToastShown becomes
            // true, as it does on every later start.
            int priority = popupLayerManager.getPopupCount(tipType) + 1;
            if (priority < 3) {
                popupLayerManager.setPopupCount(tipType, priority);
            } else {
                this.guideToastShown = true;
            }
        }
    }

    @Override
    public final void stop() {
        ((ProCustomContainerView) this.containerView).cancelAttentionAnimation();
        Camera camera = (Camera) this.host;
        camera.previewController.unregisterPreviewLayoutChangedListener(this);
        ((PreviewAnimationLayerView) camera.getLayerManagerView().getPreviewAnimationLayerManager()).removeRectListener(this);
        camera.getLayerManagerView().getKeyScreenLayerManager().setCenterButtonChangeAnimationEventListener(null);
        // Must name the same ViewIds that start registered.
        camera.getLayerManagerView().getViewVisibilityEventManager().unregisterListener(EnumSet.of(
                ViewId.POPUP_PRO_CUSTOM_BUTTON_GUIDE_TOAST,
                ViewId.SHOOTING_MODE_VIDEO_ZOOM_ROCKER),
                this);
        SettingKey[][] settingKeyArr = this.buttonSlots;
        for (int i = 0; i < settingKeyArr.length; i++) {
            SettingKey[] settingKeyArr2 = settingKeyArr[i];
            for (int i2 = 0; i2 < settingKeyArr2.length; i2++) {
                camera.cameraSettings2.removeSettingListener(settingKeyArr2[i2], this);
            }
        }
        Iterator it = collectSettingKeys().iterator();
        while (it.hasNext()) {
            SettingKey settingKey = (SettingKey) it.next();
            camera.cameraSettings2.removeSettingListener(settingKey, this);
            camera.cameraSettings2.removeDimListener(settingKey, this);
        }
        Optional.ofNullable(this.optionPresenter).ifPresent(new ConsumerDispatcher(6));
    }

    @Override
    public final void onPreviewAnimationViewSizeChanged(Rect rect, boolean animated, boolean postRotate) {
        ProCustomContainerView proCustomContainerView = (ProCustomContainerView) this.containerView;
        int bottom = rect.bottom;
        ((Camera) this.host).getPreviewHeight();
        proCustomContainerView.updateLayout(bottom);
    }
}
