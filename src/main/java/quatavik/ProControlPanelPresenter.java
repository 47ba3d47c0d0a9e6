/*
 * Drives the pro-mode manual control panel by reading effective camera settings, turning them into
 * item positions or display text, and pushing them into the panel view, whose items are addressed
 * by small integers (1 shutter, 2 ISO, 3 exposure, 4 focus, 5 white balance, 6 tint, 7 a control
 * disabled while recording). start() attaches the presenter to the settings, camera-id,
 * preview-rect and preview-controller listener lists and then calls refreshAllValues(); stop()
 * detaches it from the same places. Setting changes arrive through onRegionChanged, which routes
 * each SettingKey to the dispatcher built for it in the constructor, and the apply methods show
 * the preset's value instead when USE_CAMERA_PRESET is 1. Values measured while a setting is on
 * auto are cached by updateItemValue and shown in place of the auto label. The session field must
 * be set before start() and before any focus check, because those paths dereference it without a
 * null check.
 */
package quatavik;

import android.content.Context;
import android.graphics.Rect;

import app.animation.LayoutListener;

import animators.CallbackAdapter;

import app.camera.settings.CameraCommand;
import com.sec.android.app.camera.interfaces.CameraId;
import app.camera.settings.ContextProvider;
import app.camera.settings.DismissListener;
import app.camera.settings.FocusAreaListener;
import app.camera.settings.FrameListener;
import app.camera.settings.RegionListener;
import com.sec.android.app.camera.interfaces.Resolution;
import app.camera.settings.SettingKey;
import camerasettings.SettingsManager;
import app.camera.settings.ShutterSpeed;
import app.camera.settings.StatusListener;

import app.camera.maker.CameraCapabilities;

import com.samsung.vcore.sum.core.plugin.FilterPredicate;
import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.layer.previewanimation.PreviewAnimationLayerView;
import com.sec.android.app.camera.shootingmode.pro.manualsetting.quatavik.QuataVikPanelView;

import app.camera.command2.MenuOptionRegistry;

import control.CameraController;

import app.feature2.CameraFeature;
import feature.FeatureChecker;

import app.accessibility.delegate.SettingItem;

import app.promode.ProUtil;

import com.sec.android.app.camera.engine.CommonEngine;
import com.sec.android.app.camera.engine.interfaces.RecordingManager;

import app.camera.control.CameraSession;

import app.camera.settings2.CameraSettings;

import app.camera2.CaptureMode;
import app.camera2.DeviceUtils;
import app.camera2.ShutterSpeeds;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Locale;
import java.util.Optional;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Implements six callback interfaces so one instance can be registered with several sources. The
 * casts below assume activity is a Camera, settings is a CameraSettings and panel is a
 * QuataVikPanelView.
 */
public final class ProControlPanelPresenter implements QuataVikCallbacks, FrameListener, StatusListener, RegionListener, FocusAreaListener, DismissListener {

    /**
     * Cast to Camera for resources, preferences, capture capability and the preview controller, so
     * it must be a Camera instance.
     */
    public final ContextProvider activity;
    /**
     * Taken from the Camera in the constructor and cast to CameraSettings; displayed values are
     * read with getEffectiveValue.
     */
    public final SettingsManager settings;
    public final QuataVikView2 panel;
    /**
     * Holds Integer entries; refreshAllValues iterates it, and start() filters it to decide
     * whether to show the reset cue.
     */
    public final List lensIndexes;

    /**
     * These fields hold the last shutter, ISO and white-balance values reported through
     * updateItemValue, and they are shown instead of the auto label while the matching setting is
     * 0. applyShutterSpeed also clamps shutterSpeedValue during recording.
     */
    public int shutterSpeedValue;
    public int isoValue;
    public int whiteBalanceValue;
    /**
     * Its target is cast to CameraController, CameraSession and CommonEngine. Only
     * updateRecordingVisibility checks for null, so start(), refreshFocus() and isItemEnabled(4)
     * need it set first.
     */
    public CallbackAdapter session;

    /**
     * Tracks whether the exposure item is currently enabled. updateExposurePriority changes it
     * only on a transition, so disableItem/enableItem for item 3 run once per change. While it is
     * false, updateItemValue keeps writing the exposure text and colour.
     */
    public boolean exposureEnabled = true;
    /**
     * Returned unchanged for item 0 by isItemEnabled.
     */
    public boolean baseEnabled = true;

    /**
     * Emptied and then set to null by clear(); nothing in this class assigns it.
     */
    public ArrayList items;

    /**
     * Filled once in the constructor with the registry value of each pro lens sub-option of
     * BACK_CAMERA_PRO_LENS_TYPE.
     */
    public final ArrayList proLensIds = new ArrayList();

    /**
     * Lookup from SettingKey to dispatcher, used by onRegionChanged; changes for keys that are not
     * in the map are ignored.
     */
    public final EnumMap handlers;

    public ProControlPanelPresenter(ContextProvider activity, QuataVikView2 panel, List lensIndexes) {
        EnumMap focusMap = new EnumMap<>(SettingKey.class);
        SettingKey backNormalPhotoFocus = SettingKey.BACK_NORMAL_PHOTO_FOCUS_TYPE;
        focusMap.put(backNormalPhotoFocus, new PredicateFilter(this, 0));
        SettingKey backWidePhotoFocus = SettingKey.BACK_WIDE_PHOTO_FOCUS_TYPE;
        focusMap.put(backWidePhotoFocus, new PredicateFilter(this, 0));
        SettingKey backTelePhotoFocus = SettingKey.BACK_TELE_PHOTO_FOCUS_TYPE;
        focusMap.put(backTelePhotoFocus, new PredicateFilter(this, 0));
        SettingKey backSecondTelePhotoFocus = SettingKey.BACK_SECOND_TELE_PHOTO_FOCUS_TYPE;
        focusMap.put(backSecondTelePhotoFocus, new PredicateFilter(this, 0));
        SettingKey frontNormalPhotoFocus = SettingKey.FRONT_NORMAL_PHOTO_FOCUS_TYPE;
        focusMap.put(frontNormalPhotoFocus, new PredicateFilter(this, 0));
        SettingKey backNormalVideoFocus = SettingKey.BACK_NORMAL_VIDEO_FOCUS_TYPE;
        focusMap.put(backNormalVideoFocus, new PredicateFilter(this, 0));
        SettingKey backWideVideoFocus = SettingKey.BACK_WIDE_VIDEO_FOCUS_TYPE;
        focusMap.put(backWideVideoFocus, new PredicateFilter(this, 0));
        SettingKey backTeleVideoFocus = SettingKey.BACK_TELE_VIDEO_FOCUS_TYPE;
        focusMap.put(backTeleVideoFocus, new PredicateFilter(this, 0));
        SettingKey backSecondTeleVideoFocus = SettingKey.BACK_SECOND_TELE_VIDEO_FOCUS_TYPE;
        focusMap.put(backSecondTeleVideoFocus, new PredicateFilter(this, 0));
        SettingKey frontNormalVideoFocus = SettingKey.FRONT_NORMAL_VIDEO_FOCUS_TYPE;
        focusMap.put(frontNormalVideoFocus, new PredicateFilter(this, 0));
        // Each dispatcher receives this presenter and a selector number. No selector number
        // repeats within one dispatcher class, so the number alone tells apart entries of the same
        // class.
        EnumMap handlerMap = new EnumMap<>(SettingKey.class);
        handlerMap.put(SettingKey.BACK_NORMAL_PHOTO_ISO, new ModeDispatcher(this, 0));
        handlerMap.put(SettingKey.BACK_WIDE_PHOTO_ISO, new ItemDispatcher(this, 7));
        handlerMap.put(SettingKey.BACK_TELE_PHOTO_ISO, new ItemDispatcher(this, 18));
        handlerMap.put(SettingKey.BACK_SECOND_TELE_PHOTO_ISO, new ItemDispatcher(this, 29));
        handlerMap.put(SettingKey.FRONT_NORMAL_PHOTO_ISO, new StateDispatcher(this, 10));
        handlerMap.put(SettingKey.BACK_NORMAL_VIDEO_ISO, new StateDispatcher(this, 21));
        handlerMap.put(SettingKey.BACK_WIDE_VIDEO_ISO, new ModeDispatcher(this, 3));
        handlerMap.put(SettingKey.BACK_TELE_VIDEO_ISO, new ModeDispatcher(this, 15));
        handlerMap.put(SettingKey.BACK_SECOND_TELE_VIDEO_ISO, new ModeDispatcher(this, 27));
        handlerMap.put(SettingKey.FRONT_NORMAL_VIDEO_ISO, new FallbackDispatcher(this, 2));
        handlerMap.put(SettingKey.PRESET_ISO, new ModeDispatcher(this, 11));
        handlerMap.put(SettingKey.BACK_NORMAL_PRO_SHUTTER_SPEED, new ModeDispatcher(this, 22));
        handlerMap.put(SettingKey.BACK_WIDE_PRO_SHUTTER_SPEED, new FallbackDispatcher(this, 3));
        handlerMap.put(SettingKey.BACK_TELE_PRO_SHUTTER_SPEED, new ItemDispatcher(this, 0));
        handlerMap.put(SettingKey.BACK_SECOND_TELE_PRO_SHUTTER_SPEED, new ItemDispatcher(this, 1));
        handlerMap.put(SettingKey.FRONT_NORMAL_PRO_SHUTTER_SPEED, new ItemDispatcher(this, 2));
        handlerMap.put(SettingKey.BACK_NORMAL_PRO_VIDEO_SHUTTER_SPEED, new ItemDispatcher(this, 3));
        handlerMap.put(SettingKey.BACK_WIDE_PRO_VIDEO_SHUTTER_SPEED, new ItemDispatcher(this, 4));
        handlerMap.put(SettingKey.BACK_TELE_PRO_VIDEO_SHUTTER_SPEED, new ItemDispatcher(this, 5));
        handlerMap.put(SettingKey.BACK_SECOND_TELE_PRO_VIDEO_SHUTTER_SPEED, new ItemDispatcher(this, 6));
        handlerMap.put(SettingKey.FRONT_NORMAL_PRO_VIDEO_SHUTTER_SPEED, new ItemDispatcher(this, 8));
        handlerMap.put(SettingKey.PRESET_SHUTTER_SPEED, new ItemDispatcher(this, 9));
        handlerMap.put(SettingKey.BACK_NORMAL_PHOTO_EXPOSURE_VALUE, new ItemDispatcher(this, 10));
        handlerMap.put(SettingKey.BACK_WIDE_PHOTO_EXPOSURE_VALUE, new ItemDispatcher(this, 11));
        handlerMap.put(SettingKey.BACK_TELE_PHOTO_EXPOSURE_VALUE, new ItemDispatcher(this, 12));
        handlerMap.put(SettingKey.BACK_SECOND_TELE_PHOTO_EXPOSURE_VALUE, new ItemDispatcher(this, 13));
        handlerMap.put(SettingKey.FRONT_NORMAL_PHOTO_EXPOSURE_VALUE, new ItemDispatcher(this, 14));
        handlerMap.put(SettingKey.BACK_NORMAL_VIDEO_EXPOSURE_VALUE, new ItemDispatcher(this, 15));
        handlerMap.put(SettingKey.BACK_WIDE_VIDEO_EXPOSURE_VALUE, new ItemDispatcher(this, 16));
        handlerMap.put(SettingKey.BACK_TELE_VIDEO_EXPOSURE_VALUE, new ItemDispatcher(this, 17));
        handlerMap.put(SettingKey.BACK_SECOND_TELE_VIDEO_EXPOSURE_VALUE, new ItemDispatcher(this, 19));
        handlerMap.put(SettingKey.FRONT_NORMAL_VIDEO_EXPOSURE_VALUE, new ItemDispatcher(this, 20));
        handlerMap.put(SettingKey.PRESET_EXPOSURE_VALUE, new ItemDispatcher(this, 21));
        handlerMap.put(SettingKey.BACK_NORMAL_PHOTO_KELVIN_VALUE, new ItemDispatcher(this, 22));
        handlerMap.put(SettingKey.BACK_WIDE_PHOTO_KELVIN_VALUE, new ItemDispatcher(this, 23));
        handlerMap.put(SettingKey.BACK_TELE_PHOTO_KELVIN_VALUE, new ItemDispatcher(this, 24));
        handlerMap.put(SettingKey.BACK_SECOND_TELE_PHOTO_KELVIN_VALUE, new ItemDispatcher(this, 25));
        handlerMap.put(SettingKey.FRONT_NORMAL_PHOTO_KELVIN_VALUE, new ItemDispatcher(this, 26));
        handlerMap.put(SettingKey.BACK_NORMAL_VIDEO_KELVIN_VALUE, new ItemDispatcher(this, 27));
        handlerMap.put(SettingKey.BACK_WIDE_VIDEO_KELVIN_VALUE, new ItemDispatcher(this, 28));
        handlerMap.put(SettingKey.BACK_TELE_VIDEO_KELVIN_VALUE, new StateDispatcher(this, 0));
        handlerMap.put(SettingKey.BACK_SECOND_TELE_VIDEO_KELVIN_VALUE, new StateDispatcher(this, 1));
        handlerMap.put(SettingKey.FRONT_NORMAL_VIDEO_KELVIN_VALUE, new StateDispatcher(this, 2));
        handlerMap.put(SettingKey.PRESET_KELVIN_VALUE, new StateDispatcher(this, 3));
        // Tint keys are registered only when the device supports white-balance tint. Without that
        // support, tint changes find no handler and onRegionChanged does nothing for them.
        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_PRO_WHITE_BALANCE_TINT)) {
            handlerMap.put(SettingKey.BACK_NORMAL_PHOTO_COLOR_TINT, new StateDispatcher(this, 4));
            handlerMap.put(SettingKey.BACK_WIDE_PHOTO_COLOR_TINT, new StateDispatcher(this, 5));
            handlerMap.put(SettingKey.BACK_TELE_PHOTO_COLOR_TINT, new StateDispatcher(this, 6));
            handlerMap.put(SettingKey.BACK_SECOND_TELE_PHOTO_COLOR_TINT, new StateDispatcher(this, 7));
            handlerMap.put(SettingKey.FRONT_NORMAL_PHOTO_COLOR_TINT, new StateDispatcher(this, 8));
            handlerMap.put(SettingKey.BACK_NORMAL_VIDEO_COLOR_TINT, new StateDispatcher(this, 9));
            handlerMap.put(SettingKey.BACK_WIDE_VIDEO_COLOR_TINT, new StateDispatcher(this, 11));
            handlerMap.put(SettingKey.BACK_TELE_VIDEO_COLOR_TINT, new StateDispatcher(this, 12));
            handlerMap.put(SettingKey.BACK_SECOND_TELE_VIDEO_COLOR_TINT, new StateDispatcher(this, 13));
            handlerMap.put(SettingKey.FRONT_NORMAL_VIDEO_COLOR_TINT, new StateDispatcher(this, 14));
            handlerMap.put(SettingKey.PRESET_COLOR_TINT, new StateDispatcher(this, 15));
        }
        // The focus-type keys reuse the locals declared above and map to StateDispatcher selectors
        // 16 to 26. Selector 21 is skipped here because BACK_NORMAL_VIDEO_ISO already holds it.
        handlerMap.put(backNormalPhotoFocus, new StateDispatcher(this, 16));
        handlerMap.put(backWidePhotoFocus, new StateDispatcher(this, 17));
        handlerMap.put(backTelePhotoFocus, new StateDispatcher(this, 18));
        handlerMap.put(backSecondTelePhotoFocus, new StateDispatcher(this, 19));
        handlerMap.put(frontNormalPhotoFocus, new StateDispatcher(this, 20));
        handlerMap.put(backNormalVideoFocus, new StateDispatcher(this, 22));
        handlerMap.put(backWideVideoFocus, new StateDispatcher(this, 23));
        handlerMap.put(backTeleVideoFocus, new StateDispatcher(this, 24));
        handlerMap.put(backSecondTeleVideoFocus, new StateDispatcher(this, 25));
        handlerMap.put(frontNormalVideoFocus, new StateDispatcher(this, 26));
        handlerMap.put(SettingKey.PRESET_FOCUS_TYPE, new StateDispatcher(this, 27));
        handlerMap.put(SettingKey.BACK_NORMAL_PHOTO_WHITE_BALANCE, new StateDispatcher(this, 28));
        handlerMap.put(SettingKey.BACK_WIDE_PHOTO_WHITE_BALANCE, new StateDispatcher(this, 29));
        handlerMap.put(SettingKey.BACK_TELE_PHOTO_WHITE_BALANCE, new ModeDispatcher(this, 1));
        handlerMap.put(SettingKey.BACK_SECOND_TELE_PHOTO_WHITE_BALANCE, new ModeDispatcher(this, 2));
        handlerMap.put(SettingKey.FRONT_NORMAL_PHOTO_WHITE_BALANCE, new ModeDispatcher(this, 4));
        handlerMap.put(SettingKey.BACK_NORMAL_VIDEO_WHITE_BALANCE, new ModeDispatcher(this, 5));
        handlerMap.put(SettingKey.BACK_WIDE_VIDEO_WHITE_BALANCE, new ModeDispatcher(this, 6));
        handlerMap.put(SettingKey.BACK_TELE_VIDEO_WHITE_BALANCE, new ModeDispatcher(this, 7));
        handlerMap.put(SettingKey.BACK_SECOND_TELE_VIDEO_WHITE_BALANCE, new ModeDispatcher(this, 8));
        handlerMap.put(SettingKey.FRONT_NORMAL_VIDEO_WHITE_BALANCE, new ModeDispatcher(this, 9));
        handlerMap.put(SettingKey.PRESET_WHITE_BALANCE, new ModeDispatcher(this, 10));
        handlerMap.put(SettingKey.BACK_NORMAL_PHOTO_FOCUS_LENGTH, new ModeDispatcher(this, 12));
        handlerMap.put(SettingKey.BACK_WIDE_PHOTO_FOCUS_LENGTH, new ModeDispatcher(this, 13));
        handlerMap.put(SettingKey.BACK_TELE_PHOTO_FOCUS_LENGTH, new ModeDispatcher(this, 14));
        handlerMap.put(SettingKey.BACK_SECOND_TELE_PHOTO_FOCUS_LENGTH, new ModeDispatcher(this, 16));
        handlerMap.put(SettingKey.FRONT_NORMAL_PHOTO_FOCUS_LENGTH, new ModeDispatcher(this, 17));
        handlerMap.put(SettingKey.BACK_NORMAL_VIDEO_FOCUS_LENGTH, new ModeDispatcher(this, 18));
        handlerMap.put(SettingKey.BACK_WIDE_VIDEO_FOCUS_LENGTH, new ModeDispatcher(this, 19));
        handlerMap.put(SettingKey.BACK_TELE_VIDEO_FOCUS_LENGTH, new ModeDispatcher(this, 20));
        handlerMap.put(SettingKey.BACK_SECOND_TELE_VIDEO_FOCUS_LENGTH, new ModeDispatcher(this, 21));
        handlerMap.put(SettingKey.FRONT_NORMAL_VIDEO_FOCUS_LENGTH, new ModeDispatcher(this, 23));
        handlerMap.put(SettingKey.PRESET_FOCUS_LENGTH, new ModeDispatcher(this, 24));
        handlerMap.put(SettingKey.AUDIO_INPUT_TYPE, new ModeDispatcher(this, 25));
        handlerMap.put(SettingKey.AUDIO_BLUETOOTH_INPUT_LEVEL, new ModeDispatcher(this, 26));
        handlerMap.put(SettingKey.AUDIO_BLUETOOTH_MIX_INPUT_LEVEL, new ModeDispatcher(this, 28));
        handlerMap.put(SettingKey.AUDIO_WIRED_INPUT_LEVEL, new ModeDispatcher(this, 29));
        handlerMap.put(SettingKey.AUDIO_INTERNAL_MIC_INPUT_LEVEL, new FallbackDispatcher(this, 0));
        handlerMap.put(SettingKey.OVERRIDDEN_VIDEO_SETTING_TYPE, new FallbackDispatcher(this, 1));
        handlers = handlerMap;
        this.activity = activity;
        // settings comes from the Camera rather than being passed in, so the activity must already
        // hold its settingsManager.
        settings = ((Camera) activity).settingsManager;
        this.panel = panel;
        this.lensIndexes = lensIndexes;
        // Each sub-option command becomes its integer registry value. The list is cast unchecked,
        // so an entry that is not a CameraCommand fails with ClassCastException inside the loop.
        for (CameraCommand command : (ArrayList<CameraCommand>) MenuOptionRegistry.getSubOptions(CameraCommand.BACK_CAMERA_PRO_LENS_TYPE)) {
            int mappedValue = MenuOptionRegistry.getValue(command);
            proLensIds.add(mappedValue);
        }

    }

    @Override
    public final void clear() {
        // Requires items to be non-null. After this call it is null, so a second call before items
        // is reassigned throws NullPointerException.
        items.clear();
        items = null;
    }

    /**
     * Type 1 gives shutter text, type 2 ISO text and type 5 Kelvin text; any other type yields the
     * empty string. The type numbers match the panel item numbers.
     */
    public final String formatValue(int type, int value) {
        switch (type) {
            case 1:
                return formatShutterText(value);
            case 2:
                return ProUtil.formatIsoValue(value, activity.getApplicationContext());
            case 5:
                return ProUtil.formatKelvin(value, activity.getApplicationContext());
            default:
                return "";
        }
    }

    public final String formatShutterText(int shutterIndex) {
        // The shutter angle is shown only while recording and when SHUTTER_UNIT_IN_PRO_VIDEO_MODE
        // is 1. Otherwise the label comes from ProUtil for the current capture mode.
        if (((Camera) activity).captureCapability.isRecordingMode() && ((CameraSettings) settings).getEffectiveValue(SettingKey.SHUTTER_UNIT_IN_PRO_VIDEO_MODE) == 1) {
            Resolution camcorderResolution = Resolution.fromValue(((CameraSettings) settings).getEffectiveValue(SettingKey.CAMCORDER_RESOLUTION));
            // shutterIndex must be a valid position in the PRO_VIDEO shutter list. The angle is
            // computed from the camcorder resolution's frame rate and that speed's exposure time
            // in nanoseconds, then suffixed with a degree sign.
            return ShutterSpeeds.shutterAngle(camcorderResolution.getFrameRate(), ((ShutterSpeed) ShutterSpeeds.shutterSpeeds(CaptureMode.PRO_VIDEO).get(shutterIndex)).getNanoSeconds()) + "\u00B0";
        }
        return ProUtil.getIsoLabel((Camera) activity, shutterIndex, ((Camera) activity).captureCapability.isRecordingMode());
    }

    /**
     * Applies a tint change for the given key only when ProUtil accepts the key for the current
     * lens. With camera presets on, any key other than PRESET_COLOR_TINT shows the preset's tint
     * instead of its own value.
     */
    public final void applyColorTint(SettingKey effectiveKey, int value) {
        if (ProUtil.isValidLens(settings, effectiveKey)) {
            if (((CameraSettings) settings).getEffectiveValue(SettingKey.USE_CAMERA_PRESET) == 1) {
                SettingKey preset = SettingKey.PRESET_COLOR_TINT;
                if (!preset.equals(effectiveKey)) {
                    value = ((CameraSettings) settings).getEffectiveValue(preset);
                }
            }
            // The tint setting is shifted by an integer resource offset before it becomes the item
            // position, so the setting and the position differ by that constant.
            int integer = ((Camera) activity).getResources().getInteger(R.integer.proslidemenu_tint_value_offset);
            ((QuataVikPanelView) panel).updateItemValue(6, value + integer);
            // The checked state is refreshed after the value so that it matches the new setting;
            // the recording check then enables or disables item 7.
            updateItemEnabled(6);
            updateRecordingVisibility();
        }
    }

    /**
     * Looks up the dispatcher for the changed key. When none is registered, the Optional is empty
     * and the change is dropped. Otherwise, ActionConsumer gets the zone, the context id, selector
     * 0 and the key.
     */
    @Override
    public final void onRegionChanged(int activeZone, int contextId, SettingKey key) {
        Optional.ofNullable((RegionListener) handlers.get(key))
                .ifPresent(new ActionConsumer(activeZone, contextId, 0, key));
    }

    @Override
    public final void onReady() {
    }

    @Override
    public final void onStopped() {
    }

    @Override
    public final void onAreaChanged(Rect rect, boolean z) {
        // Recomputes the panel's contrast state against the rect passed in.
        QuataVikPanelView quataVikView = (QuataVikPanelView) panel;
        quataVikView.updateContrastState(rect);
        quataVikView.updateHighContrast(rect);
    }

    /**
     * Uses the same preset substitution as the other apply methods, keyed on
     * PRESET_EXPOSURE_VALUE. Exposure settings become item positions with a +40 offset: for
     * example, setting -10 becomes position 30 and setting 0 becomes position 40.
     */
    public final void applyExposure(SettingKey effectiveKey, int value) {
        if (ProUtil.isValidLens(settings, effectiveKey)) {
            if (((CameraSettings) settings).getEffectiveValue(SettingKey.USE_CAMERA_PRESET) == 1) {
                SettingKey preset = SettingKey.PRESET_EXPOSURE_VALUE;
                if (!preset.equals(effectiveKey)) {
                    value = ((CameraSettings) settings).getEffectiveValue(preset);
                }
            }
            ((QuataVikPanelView) panel).updateItemValue(3, value + 40);
            updateItemEnabled(3);
            updateRecordingVisibility();
        }
    }

    /**
     * When the current session supports manual focus, the FOCUS_TYPE value is shown as the item
     * position; otherwise a dash is shown. session must be non-null.
     */
    public final void refreshFocus() {
        CameraSession cameraSession = (CameraSession) (CameraController) session.target;
        if (((CameraCapabilities) cameraSession.getCurrentCameraSession()).manualFocusSupported) {
            ((QuataVikPanelView) panel).updateItemValue(4, ((CameraSettings) settings).getEffectiveValue(SettingKey.FOCUS_TYPE));
        } else {
            ((QuataVikPanelView) panel).setItemText(4, "-");
        }
        updateItemEnabled(4);
        updateRecordingVisibility();
    }

    /**
     * The ISO position is the setting minus 1, so ISO setting 3 lands on position 2. A setting of
     * 0 means auto and shows the last ISO reported through updateItemValue.
     */
    public final void applyIso(SettingKey effectiveKey, int value) {
        if (ProUtil.isValidLens(settings, effectiveKey)) {
            if (((CameraSettings) settings).getEffectiveValue(SettingKey.USE_CAMERA_PRESET) == 1) {
                SettingKey preset = SettingKey.PRESET_ISO;
                if (!preset.equals(effectiveKey)) {
                    value = ((CameraSettings) settings).getEffectiveValue(preset);
                }
            }
            // The exposure lock is re-evaluated from the effective shutter and ISO settings before
            // the ISO item is redrawn.
            updateExposurePriority();
            if (value > 0) {
                ((QuataVikPanelView) panel).updateItemValue(2, value - 1);
            } else {
                ((QuataVikPanelView) panel).setItemText(2, formatValue(2, isoValue));
            }
            updateItemEnabled(2);
            updateRecordingVisibility();
        }
    }

    /**
     * Kelvin changes redraw only item 5 and its checked state. Unlike the other apply methods,
     * this one does not run the recording check for item 7.
     */
    public final void applyKelvin(SettingKey effectiveKey, int value) {
        if (ProUtil.isValidLens(settings, effectiveKey)) {
            if (((CameraSettings) settings).getEffectiveValue(SettingKey.USE_CAMERA_PRESET) == 1) {
                SettingKey preset = SettingKey.PRESET_KELVIN_VALUE;
                if (!preset.equals(effectiveKey)) {
                    value = ((CameraSettings) settings).getEffectiveValue(preset);
                }
            }
            updateWhiteBalance(value);
            updateItemEnabled(5);
        }
    }

    /**
     * The shutter value is converted to an index in the PRO_VIDEO or PRO list, depending on
     * recording mode. A manual value is shown at that index minus 1, while 0 (auto) shows the
     * cached measured speed.
     */
    public final void applyShutterSpeed(SettingKey effectiveKey, int value) {
        if (ProUtil.isValidLens(settings, effectiveKey)) {
            if (((CameraSettings) settings).getEffectiveValue(SettingKey.USE_CAMERA_PRESET) == 1) {
                SettingKey preset = SettingKey.PRESET_SHUTTER_SPEED;
                if (!preset.equals(effectiveKey)) {
                    value = ((CameraSettings) settings).getEffectiveValue(preset);
                }
            }
            Camera camera = (Camera) activity;
            int findShutterIndex = ShutterSpeeds.findShutterIndex(camera.captureCapability.isRecordingMode() ? CaptureMode.PRO_VIDEO : CaptureMode.PRO, value);
            updateExposurePriority();
            if (value > 0) {
                ((QuataVikPanelView) panel).updateItemValue(1, findShutterIndex - 1);
            } else {
                if (camera.captureCapability.isRecordingMode()) {
                    // In video mode the auto shutter value cannot be slower than the frame interval.
                    CaptureMode proVideo = CaptureMode.PRO_VIDEO;
                    int idx = ShutterSpeeds.indexOfShutterSpeed(proVideo, ShutterSpeeds.findShutterSpeed(proVideo, ProUtil.getFrameIntervalUs(((CameraSettings) settings).getEffectiveValue(SettingKey.CAMCORDER_RESOLUTION))));
                    // For example, a cached index of 12 with a frame-interval index of 9 is
                    // reduced to 9 before formatting; indexes at or below the limit are kept.
                    if (shutterSpeedValue > idx) {
                        shutterSpeedValue = idx;
                    }
                }
                ((QuataVikPanelView) panel).setItemText(1, formatValue(1, shutterSpeedValue));
            }
            updateRecordingVisibility();
            updateItemEnabled(1);
        }
    }

    /**
     * Redraws white balance from KELVIN_VALUE, then enables tint only when white balance differs
     * from its default. isItemEnabled(5) is true at the default, and in that case item 6 is
     * disabled.
     */
    public final void refreshWhiteBalanceState() {
        updateWhiteBalance(((CameraSettings) settings).getEffectiveValue(SettingKey.KELVIN_VALUE));
        updateItemEnabled(5);
        updateRecordingVisibility();
        if (isItemEnabled(5)) {
            ((QuataVikPanelView) panel).disableItem(6);
        } else {
            ((QuataVikPanelView) panel).enableItem(6);
        }
    }

    /**
     * Rewrites every panel item from the effective settings, then syncs the contrast state with
     * the preview layout rect. It is called at the end of start() and from onFrameAvailable.
     */
    public final void refreshAllValues() {
        String formatExposureValue;
        for (int i = 0; i < lensIndexes.size(); i++) {
            int forEach = (Integer) lensIndexes.get(i);
            FeatureChecker.getBoolean(CameraFeature.SUPPORT_BACK_WIDE_PRO);
            QuataVikAdapter adapter = ((QuataVikPanelView) panel).adapter;
            if (adapter.isValidIndex(i)) {
                SettingItem item = (SettingItem) adapter.items.get(i);
                item.getClass();
            }
        }
        CameraSettings cameraSettings = (CameraSettings) settings;
        // An exposure setting of 0 is shown as ±0.0, formatted with Locale.US so the decimal
        // separator does not depend on the device locale; other values are formatted by ProUtil.
        if (cameraSettings.getEffectiveValue(SettingKey.EXPOSURE_VALUE) == 0) {
            formatExposureValue = String.format(Locale.US, "±%.1f", Float.valueOf(0.0f));
        } else {
            formatExposureValue = ProUtil.formatExposureValue(cameraSettings.getEffectiveValue(SettingKey.EXPOSURE_VALUE));
        }
        // PanelConsumer with selector 2 is applied to each lens index before the item texts are
        // written.
        lensIndexes.forEach(new PanelConsumer(this, 2));
        QuataVikPanelView quataVikView = (QuataVikPanelView) panel;
        quataVikView.setItemText(3, formatExposureValue);
        int shutterSpeed = cameraSettings.getEffectiveValue(SettingKey.SHUTTER_SPEED);
        ContextProvider contextProvider = activity;
        // A shutter setting of 0 shows the localized AUTO label. Otherwise the list index is
        // looked up in PRO_VIDEO or PRO and formatted directly, without the minus 1 used for item
        // positions.
        quataVikView.setItemText(1, shutterSpeed == 0 ? ((Camera) contextProvider).getString(R.string.Abb_AUTO) : formatShutterText(ShutterSpeeds.findShutterIndex(((Camera) contextProvider).captureCapability.isRecordingMode() ? CaptureMode.PRO_VIDEO : CaptureMode.PRO, shutterSpeed)));
        Context applicationContext = contextProvider.getApplicationContext();
        quataVikView.setItemText(2, ProUtil.formatIsoValue(cameraSettings.getEffectiveValue(SettingKey.ISO), applicationContext));
        updateWhiteBalance(cameraSettings.getEffectiveValue(SettingKey.KELVIN_VALUE));
        // FOCUS_TYPE 1 reads as MF, and any other value reads as AF.
        quataVikView.setItemText(4, cameraSettings.getEffectiveValue(SettingKey.FOCUS_TYPE) == 1 ? "MF" : "AF");
        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_PRO_WHITE_BALANCE_TINT)) {
            int value = cameraSettings.getEffectiveValue(SettingKey.COLOR_TINT);
            int integer = ((Camera) contextProvider).getResources().getInteger(R.integer.proslidemenu_tint_value_offset);
            quataVikView.updateItemValue(6, value + integer);
        }
        // Follows the same rule as refreshWhiteBalanceState: tint is usable only while white
        // balance differs from its default.
        if (isItemEnabled(5)) {
            ((QuataVikPanelView) panel).disableItem(6);
        } else {
            ((QuataVikPanelView) panel).enableItem(6);
        }
        // The preview rect is copied into the view's bounds. If the view has not been laid out
        // yet, contrast is computed later from a global layout listener; otherwise it is computed
        // right away.
        Rect q = ((Camera) contextProvider).previewController.getPreviewLayoutRect();
        quataVikView.bounds.set(q);
        if (!quataVikView.isLaidOut()) {
            quataVikView.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutListener(quataVikView, 3));
        } else {
            quataVikView.updateContrastState(quataVikView.bounds);
            quataVikView.updateHighContrast(quataVikView.bounds);
        }
    }

    /**
     * The result is passed to setItemChecked and is true when the item's setting equals its
     * default. Item types with no case of their own count as true.
     */
    public final boolean isItemEnabled(int itemType) {
        switch (itemType) {
            case 0: return baseEnabled;
            case 1: return isAtDefault(SettingKey.SHUTTER_SPEED);
            case 2: return isAtDefault(SettingKey.ISO);
            // Exposure counts as default only while it is not locked by shutter/ISO priority and
            // its value equals the default.
            case 3: if (!exposureEnabled || !isAtDefault(SettingKey.EXPOSURE_VALUE)) return false; return true;
            // Focus counts as non-default only when the session supports manual focus and
            // FOCUS_TYPE is not 0; session must be set.
            case 4: if (((CameraCapabilities) ((CameraSession) (CameraController) session.target).getCurrentCameraSession()).manualFocusSupported && ((CameraSettings) settings).getEffectiveValue(SettingKey.FOCUS_TYPE) != 0) return false; return true;
            case 5: return isAtDefault(SettingKey.WHITE_BALANCE);
            case 6: return isAtDefault(SettingKey.COLOR_TINT);
            default: return true;
        }
    }

    public final boolean isAtDefault(SettingKey key) {
        // Compares the effective value with the stored default for the same key; any difference
        // counts as changed.
        return ((CameraSettings) settings).getEffectiveValue(key) == ((CameraSettings) settings).settingsStore.getDefaultValue(key);
    }

    @Override
    public final void onError(String error) {
        // Any error cancels a running reset animation by scrolling back to the start, then posts
        // PanelRunnable with selector 8 to the panel's handler. tintDeferred is set before
        // posting, so further errors skip the post while it stays true.
        QuataVikPanelView panelView = (QuataVikPanelView) panel;
        if (panelView.resetSqueezeProgress > 0.0f || panelView.resetInProgress) {
            panelView.resetScrollToStart();
        }
        if (!panelView.tintDeferred) {
            panelView.tintDeferred = true;
            panelView.handler.post(new PanelRunnable(panelView, 8));
        }
    }

    @Override
    public final void start() {
        // Registers this presenter with the settings three ways. The contains checks keep repeated
        // start() calls from adding it twice to the two lists managed here.
        CameraSettings cameraSettings = (CameraSettings) settings;
        cameraSettings.registerListener(this);
        CopyOnWriteArrayList listeners = (CopyOnWriteArrayList) cameraSettings.listenerRegistry.listeners;
        if (!listeners.contains(this)) {
            listeners.add(this);
        }
        CopyOnWriteArrayList cameraIdListeners = cameraSettings.cameraIdListeners;
        if (!cameraIdListeners.contains(this)) {
            cameraIdListeners.add(this);
        }
        // The preview-rect and preview-controller listeners added here are removed again in
        // stop().
        Camera camera = (Camera) activity;
        ((PreviewAnimationLayerView) camera.getLayerManagerView().getPreviewAnimationLayerManager()).addRectListener(this);
        camera.previewController.addListener(this);
        SettingKey focusType = SettingKey.FOCUS_TYPE;
        // Unless focus is already manual (1) or a capture is active, focus is forced back to 0
        // when the panel starts.
        if (cameraSettings.getEffectiveValue(focusType) != 1 && !((CameraSession) (CameraController) session.target).captureStateHolder.isActive()) {
            cameraSettings.setSettingValue(focusType, 0);
        }
        QuataVikPanelView quataVikView = (QuataVikPanelView) panel;
        quataVikView.resetScrollToStart();
        // The reset cue is shown at most three times.
        if (DeviceUtils.getInt(camera, "pref_key_pro_control_panel_reset_cue_count", 0) < 3 && lensIndexes.stream().filter(new FilterPredicate(11)).anyMatch(new PredicateFilter(this, 1))) {
            DeviceUtils.putInt(camera, "pref_key_pro_control_panel_reset_cue_count",
                    DeviceUtils.getInt(camera, "pref_key_pro_control_panel_reset_cue_count", 0) + 1);
            quataVikView.showPanel();
            // resetPhase is set to PENDING and a layout is requested only if no reset is already
            // pending.
            if (!quataVikView.isResetPending()) {
                quataVikView.resetPhase = AnimationState.PENDING;
                quataVikView.requestLayout();
            }
        } else {
            quataVikView.showPanel();
        }
        // The panel is filled from current settings last, after the listeners are attached and
        // focus may have been reset to 0, so it shows that updated focus value.
        refreshAllValues();
    }

    @Override
    public final void stop() {
        // Detaches from all five registrations made in start(); the panel itself is not hidden
        // here.
        Camera camera = (Camera) activity;

        ((PreviewAnimationLayerView) camera.getLayerManagerView().getPreviewAnimationLayerManager())
                .removeRectListener(this);

        camera.previewController.removeListener(this);

        CameraSettings cameraSettings = (CameraSettings) settings;
        cameraSettings.cameraIdListeners.remove(this);
        ((CopyOnWriteArrayList) cameraSettings.listenerRegistry.listeners).remove(this);
        cameraSettings.unregisterListener(this);
    }

    /**
     * With AE priority support, exposure is locked only when both shutter and ISO are manual
     * (non-zero); without that support, a manual shutter alone locks it. For example, shutter 5
     * with ISO 0 unlocks exposure when the feature is on but locks it when the feature is off.
     */
    public final void updateExposurePriority() {
        int shutterSpeed = ((CameraSettings) settings).getEffectiveValue(SettingKey.SHUTTER_SPEED);
        int iso = ((CameraSettings) settings).getEffectiveValue(SettingKey.ISO);
        boolean supportAePriority = FeatureChecker.getBoolean(CameraFeature.SUPPORT_PRO_AE_PRIORITY_MODE);
        boolean priorityActive;
        if (supportAePriority) {
            priorityActive = (shutterSpeed != 0 && iso != 0);
        } else {
            priorityActive = (shutterSpeed != 0);
        }
        if (priorityActive) {
            if (exposureEnabled) {
                exposureEnabled = false;
                ((QuataVikPanelView) panel).disableItem(3);
            }
        } else if (!exposureEnabled) {
            // On unlock, the exposure item is redrawn with the same +40 offset (0x28) used in
            // applyExposure before it is enabled.
            exposureEnabled = true;
            int exposureValue = ((CameraSettings) settings).getEffectiveValue(SettingKey.EXPOSURE_VALUE);
            ((QuataVikPanelView) panel).updateItemValue(3, exposureValue + 0x28);
            ((QuataVikPanelView) panel).enableItem(3);
            updateItemEnabled(3);
        }
    }

    @Override
    public final void onDismiss() {
        // Recomputes contrast against the current preview layout rect after a dismissal, reading
        // the rect separately for each of the two updates.
        QuataVikPanelView panelView = (QuataVikPanelView) panel;
        Rect rect = ((Camera) activity).previewController.getPreviewLayoutRect();
        panelView.updateContrastState(rect);
        Rect bounds = ((Camera) activity).previewController.getPreviewLayoutRect();
        panelView.updateHighContrast(bounds);
    }

    /**
     * Caches the reported values for shutter (1), ISO (2) and white balance (5) and writes their
     * text. Exposure (3) text and colour are written only while exposure is locked, and other item
     * types are ignored.
     */
    public final void updateItemValue(int itemType, int value, String text) {
        switch (itemType) {
            case 1:
                shutterSpeedValue = value;
                break;
            case 5:
                whiteBalanceValue = value;
                break;
            case 3:
                if (!exposureEnabled) {
                    updateExposureColor(value);
                    ((QuataVikPanelView) panel).setItemText(itemType, text);
                }
                return;
            case 2:
                isoValue = value;
                break;
            default:
                return;
        }
        ((QuataVikPanelView) panel).setItemText(itemType, text);
    }

    /**
     * Item 7 is disabled while a recording is in progress or starting. With no session, this
     * counts as not recording and the item is enabled.
     */
    public final void updateRecordingVisibility() {
        boolean isRecording = false;
        if (session != null) {
            RecordingManager recordingManager = ((CommonEngine) (CameraSession) (CameraController) session.target).getRecordingManager();
            isRecording = recordingManager.isRecordingInProgress() || RecordingManager.RecordingState.STARTING.equals(recordingManager.getRecordingState());
        }
        if (isRecording) {
            ((QuataVikPanelView) panel).disableItem(7);
        } else {
            ((QuataVikPanelView) panel).enableItem(7);
        }
    }

    /**
     * Pushes the result of isItemEnabled to the panel as the item's checked state.
     */
    public final void updateItemEnabled(int itemType) {
        boolean enabled = isItemEnabled(itemType);
        ((QuataVikPanelView) panel).setItemChecked(itemType, enabled);
    }

    /**
     * Values strictly between -20 and 20 use the normal title colour, and anything else uses the
     * EV-limit colour. For example, 19 is normal, while 20 or -20 is highlighted.
     */
    public final void updateExposureColor(int exposureState) {
        ContextProvider contextProvider = activity;
        QuataVikPanelView panelView = (QuataVikPanelView) panel;
        if (exposureState < 20 && exposureState > -20) {
            int normalColor = contextProvider.getApplicationContext().getResources().getColor(R.color.mode_item_title_color, null);
            // The holder is found by the adapter position of item id 3. If that row is not
            // currently bound, no colour is changed.
            CollapsedItemHolder holder = (CollapsedItemHolder) panelView.findViewHolderForAdapterPosition(panelView.proItemIds.indexOf(3));
            if (holder != null) {
                holder.binding.firstText.setTextColor(normalColor);
                holder.binding.secondText.setTextColor(normalColor);
            }
        } else {
            int warningColor = contextProvider.getApplicationContext().getResources().getColor(R.color.pro_ev_limit_color, null);
            CollapsedItemHolder holder = (CollapsedItemHolder) panelView.findViewHolderForAdapterPosition(panelView.proItemIds.indexOf(3));
            if (holder != null) {
                holder.binding.firstText.setTextColor(warningColor);
                holder.binding.secondText.setTextColor(warningColor);
            }
        }
    }

    /**
     * In white-balance mode 1, a Kelvin setting of 23 or more maps to position kelvin minus 23, so
     * 30 becomes 7. Otherwise, item 5 shows the cached white-balance value as Kelvin text.
     */
    public final void updateWhiteBalance(int kelvinValue) {
        if (((CameraSettings) settings).getEffectiveValue(SettingKey.WHITE_BALANCE) == 1 && kelvinValue >= 23) {
            ((QuataVikPanelView) panel).updateItemValue(5, kelvinValue - 23);
        } else {
            ((QuataVikPanelView) panel).setItemText(5, formatValue(5, whiteBalanceValue));
        }
    }

    @Override
    public final void onFrameAvailable(CameraId cameraId, int frameInterval, boolean effectChanged) {
        // Acts only on devices with back wide pro support. A frame from the high-resolution back
        // camera first resets CAMERA_LENS_TYPE to 0.
        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_BACK_WIDE_PRO)) {
            CameraSettings cameraSettings = (CameraSettings) settings;
            if (cameraId == CameraId.BACK_HIGH_RESOLUTION) {
                cameraSettings.setSettingValue(SettingKey.CAMERA_LENS_TYPE, 0);
            }
            // Checked states for items 1 to 5 are refreshed, and then all values are redrawn.
            updateItemEnabled(2);
            updateItemEnabled(1);
            updateItemEnabled(3);
            updateItemEnabled(4);
            updateItemEnabled(5);
            refreshAllValues();
            // These overrides run after refreshAllValues, which writes the AUTO label or the auto
            // ISO text. When a setting is 0 and a measured value is cached, the cached reading
            // replaces that text.
            if (cameraSettings.getEffectiveValue(SettingKey.SHUTTER_SPEED) == 0 && shutterSpeedValue > 0) {
                String formatValue = formatValue(1, shutterSpeedValue);
                ((QuataVikPanelView) panel).setItemText(1, formatValue);
            }
            if (cameraSettings.getEffectiveValue(SettingKey.ISO) == 0 && isoValue > 0) {
                String formatValue2 = formatValue(2, isoValue);
                ((QuataVikPanelView) panel).setItemText(2, formatValue2);
            }
            if (cameraSettings.getEffectiveValue(SettingKey.WHITE_BALANCE) == 0 && whiteBalanceValue > 0) {
                String formatValue3 = formatValue(5, whiteBalanceValue);
                ((QuataVikPanelView) panel).setItemText(5, formatValue3);
            }
        }
    }
}
