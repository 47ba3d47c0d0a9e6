package app.animation;

import android.os.Handler;
import android.util.Log;
import android.view.animation.PathInterpolator;

import com.sec.android.app.camera.interfaces.AspectRatio;
import app.camera.settings.CameraCommand;
import com.sec.android.app.camera.interfaces.CameraId;
import app.camera.settings.MenuItemType;
import com.sec.android.app.camera.interfaces.Resolution;
import app.camera.settings.ResultListener;
import app.camera.settings.SettingKey;
import app.camera.settings.TipType;
import com.sec.android.app.camera.interfaces.ZoomType;
import app.camera.settings2.CameraSettings;
import app.camera.command.CommandReceiver;
import app.camera.command2.MenuOptionRegistry;
import app.camera.control.CameraInfo;
import app.camera.control.CameraSession;
import app.feature2.CameraFeature;
import feature.FeatureChecker;
import app.camera.maker.CameraCapabilities;
import app.camera2.DeviceUtils;
import app.camera4.StyleRef;
import app.camera4.TipStyleRegistry;

import com.sec.android.app.camera.engine.CommonEngine;

import quatavik.AnimationState;
import quatavik.QuataVikAdapter;
import quatavik.OnValueChangedListener;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.layer.popup.PopupLayerView;
import com.sec.android.app.camera.shootingmode.pro.manualsetting.quatavik.QuataVikView;

/**
 * One dispatcher backs many callback interfaces. Where several uses share an interface, kind picks
 * the branch. Owner and arg are cast to whatever that branch expects, so a mismatched pair fails
 * with ClassCastException only when the callback fires.
 */
public final class ActionDispatcher implements ResultListener, OnValueChangedListener {
    public final int kind;
    public final Object owner;
    public final Object arg;

    public ActionDispatcher(int kind, Object owner, Object arg) {
        this.kind = kind;
        this.owner = owner;
        this.arg = arg;
    }

    @Override
    public final void onValueChanged(int itemId, boolean value) {
        QuataVikView quataVikView = (QuataVikView) this.owner;
        OnValueChangedListener onValueChangedListener = (OnValueChangedListener) this.arg;
        PathInterpolator pathInterpolator = QuataVikView.restingInterpolator;
        // Item 7 starts a reset. Pending start and hold callbacks, the settle animation and
        // scrolling are stopped before resetInProgress is set, so none of them run during the
        // reset.
        if (itemId == 7) {
            quataVikView.cancelTransition();
            quataVikView.cancelReset();
            Handler handler = quataVikView.handler;
            handler.removeCallbacks(quataVikView.startRunnable);
            handler.removeCallbacks(quataVikView.holdRunnable);
            quataVikView.cancelSettleAnimator();
            quataVikView.stopScroll();
            quataVikView.squeezing = false;
            quataVikView.resetPhase = AnimationState.NONE;
            quataVikView.resetInProgress = true;
            QuataVikAdapter quataVikAdapter = quataVikView.adapter;
            // The flag makes the reset payload go out only once. A repeat while the flag is set
            // skips the notify, and an index of -1 means the item is not in the adapter.
            if (!quataVikAdapter.flag) {
                quataVikAdapter.flag = true;
                int indexOfId = quataVikAdapter.indexOfId(7);
                if (indexOfId != -1) {
                    quataVikAdapter.notifyItemChanged(indexOfId, "reset_state_payload");
                }
            }
            // cancelRunnable runs once the reset button animation duration from resources has
            // passed.
            handler.postDelayed(quataVikView.cancelRunnable, quataVikView.getResources().getInteger(R.integer.animation_duration_pro_color_tune_reset_button_duration));
        }
        // The wrapped listener hears every change, item 7 included, after any reset setup above.
        onValueChangedListener.onValueChanged(itemId, value);
    }

    @Override
    public final void onCancel() {
        // Kind 0 applies a chosen video resolution. Any other kind stores a command's setting and
        // shows the detail enhancer on/off popup.
        switch (this.kind) {
            case 0:
                VideoResolutionChooserMenuPresenter videoResolutionChooserMenuPresenter = (VideoResolutionChooserMenuPresenter) this.owner;
                Resolution resolution = (Resolution) this.arg;
                CameraSession cameraSession = videoResolutionChooserMenuPresenter.model;
                app.camera.settings.CameraSettings cameraSettings = videoResolutionChooserMenuPresenter.settings;
                Log.i("VideoResolutionChooserMenuPresenter", "applyNewResolutionSettings(resolution = [" + resolution + "]) : ");
                MenuItemType menuItemType = videoResolutionChooserMenuPresenter.menuType;
                // For pro video at 4:3, the choice is swapped for a 4:3 resolution at the same
                // frame rate on the current pro lens. If none is found, the original is kept.
                if (menuItemType == MenuItemType.BACK_PRO_VIDEO_SIZE && resolution.getAspectRatio() == AspectRatio.RATIO_4x3) {
                    CameraId fromLegacyIndex = CameraId.fromLegacyIndex(((CameraSettings) cameraSettings).getEffectiveValue(SettingKey.BACK_CAMERA_PRO_LENS_TYPE));
                    CameraInfo cameraInfo = ((CommonEngine) cameraSession).getCameraSession(fromLegacyIndex);
                    Resolution resolution2 = DeviceUtils.findResolution(cameraInfo, DeviceUtils.getRatioValue(AspectRatio.RATIO_4x3), resolution.getMaxFps());
                    if (resolution2 != null) {
                        resolution = resolution2;
                    }
                }
                MenuItemType menuItemType2 = MenuItemType.BACK_VIDEO_SIZE;
                if (menuItemType == menuItemType2) {
                    // The current resolution is read before the new one is stored below, so this
                    // compares old against new.
                    SettingKey currentResolutionKey = videoResolutionChooserMenuPresenter.getResolutionKey();
                    Resolution current = Resolution.getResolution(((CameraSettings) cameraSettings).getEffectiveValue(currentResolutionKey));
                    int facing = ((CameraSettings) cameraSettings).getFacing();
                    // XOR resets zoom to 1000 only when exactly one of the old and new resolutions
                    // is enabled. If both are enabled or both disabled, zoom is left alone.
                    if (videoResolutionChooserMenuPresenter.isResolutionEnabled(facing, current) ^ videoResolutionChooserMenuPresenter.isResolutionEnabled(facing, resolution)) {
                        Log.v("VideoResolutionChooserMenuPresenter", "resetVideoZoom : reset is required in current zoom " + resolution);
                        ((CameraSettings) cameraSettings).setSettingValue(SettingKey.ZOOM_VALUE, 1000);
                    }
                }
                SettingKey resolutionKey = videoResolutionChooserMenuPresenter.getResolutionKey();
                int resolutionId = resolution.getId();
                CameraSettings cameraSettingsImpl = (CameraSettings) cameraSettings;
                cameraSettingsImpl.setSettingValue(resolutionKey, resolutionId);
                boolean reconnect = true;
                // Decide whether the selected back lens has to go back to its default for the new resolution
                boolean isResetCurrentLensRequired;
                SettingKey videoLensKey = SettingKey.BACK_CAMERA_VIDEO_LENS_TYPE;
                // For back video, a lens other than the default forces a reset unless facing is 1.
                if (menuItemType == menuItemType2 && cameraSettingsImpl.getFacing() != 1
                        && cameraSettingsImpl.getEffectiveValue(videoLensKey) != cameraSettingsImpl.settingsStore.getDefaultValue(videoLensKey)) {
                    Log.v("VideoResolutionChooserMenuPresenter", "isResetCurrentLensRequired : reset lens is required " + resolution);
                    isResetCurrentLensRequired = true;
                } else if (menuItemType == MenuItemType.BACK_PRO_VIDEO_SIZE
                        && !DeviceUtils.isResolutionSupportedByLens(cameraSettingsImpl.getEffectiveValue(SettingKey.BACK_CAMERA_PRO_LENS_TYPE), resolution)) {
                    Log.v("VideoResolutionChooserMenuPresenter", "isResetCurrentLensRequired : reset lens is required " + resolution);
                    isResetCurrentLensRequired = true;
                } else if (menuItemType == MenuItemType.BACK_SLOW_MOTION_VIDEO_SIZE) {
                    boolean resetRequired;
                    if (cameraSettingsImpl.getEffectiveValue(videoLensKey) == 1) {
                        resetRequired = FeatureChecker.isSupported(CameraFeature.SUPPORT_BACK_WIDE_CAMERA)
                                && !((CameraCapabilities) ((CommonEngine) cameraSession).getCameraSession(CameraId.BACK_WIDE)).isResolutionSupported(resolution);
                    } else if (cameraSettingsImpl.getEffectiveValue(videoLensKey) == 2) {
                        resetRequired = FeatureChecker.isSupported(CameraFeature.SUPPORT_BACK_TELE_CAMERA)
                                && !((CameraCapabilities) ((CommonEngine) cameraSession).getCameraSession(CameraId.BACK_TELE)).isResolutionSupported(resolution);
                    } else if (cameraSettingsImpl.getEffectiveValue(videoLensKey) == 3) {
                        resetRequired = FeatureChecker.isSupported(CameraFeature.SUPPORT_BACK_SECOND_TELE_CAMERA)
                                && !((CameraCapabilities) ((CommonEngine) cameraSession).getCameraSession(CameraId.BACK_SECOND_TELE)).isResolutionSupported(resolution);
                    } else if (cameraSettingsImpl.getEffectiveValue(videoLensKey) == 7) {
                        // Under lens type 7, plain 1920x1080 counts as its 240fps variant. Only
                        // 1080p at 120 or 240fps can keep the lens, and only if the lens found
                        // supports it with a physical zoom range pinned at 3.0. For example, min
                        // 3.0 and max 3.0 keeps the lens, while min 1.0 resets it.
                        Resolution slowMotionResolution = resolution.equals(Resolution.RESOLUTION_1920X1080) ? Resolution.RESOLUTION_1920X1080_240FPS : resolution;
                        if (slowMotionResolution.equals(Resolution.RESOLUTION_1920X1080_120FPS)
                                || slowMotionResolution.equals(Resolution.RESOLUTION_1920X1080_240FPS)) {
                            CameraId cameraId = ((Camera) videoResolutionChooserMenuPresenter.camera).cameraController.lensSelector.findCameraId(0, 0, false);
                            if (cameraId != null) {
                                CameraCapabilities cameraCapabilities = (CameraCapabilities) ((CommonEngine) cameraSession).getCameraSession(cameraId);
                                if (cameraCapabilities.isResolutionSupported(slowMotionResolution)) {
                                    resetRequired = cameraCapabilities.getMaxZoomRatio(ZoomType.LENS_PHYSICAL, slowMotionResolution) > 3.0F
                                            || cameraCapabilities.getMinZoomRatio(ZoomType.LENS_PHYSICAL, slowMotionResolution) < 3.0F;
                                } else {
                                    resetRequired = true;
                                }
                            } else {
                                resetRequired = true;
                            }
                        } else {
                            resetRequired = true;
                        }
                    } else {
                        resetRequired = false;
                    }
                    if (resetRequired) {
                        Log.v("VideoResolutionChooserMenuPresenter", "isResetCurrentLensRequired : reset lens is required " + resolution);
                        isResetCurrentLensRequired = true;
                    } else {
                        isResetCurrentLensRequired = false;
                    }
                } else {
                    isResetCurrentLensRequired = false;
                }
                if (isResetCurrentLensRequired) {
                    // The lens value is read here before the default is written below. Reconnect
                    // stays true only for slow motion on lens 7. Every other reset stores the
                    // default lens without reconnecting here.
                    if (menuItemType != MenuItemType.BACK_SLOW_MOTION_VIDEO_SIZE || cameraSettingsImpl.getEffectiveValue(SettingKey.BACK_CAMERA_VIDEO_LENS_TYPE) != 7) {
                        reconnect = false;
                    }
                    if (menuItemType == menuItemType2 || menuItemType == MenuItemType.BACK_SLOW_MOTION_VIDEO_SIZE) {
                        SettingKey settingKey = SettingKey.BACK_CAMERA_VIDEO_LENS_TYPE;
                        cameraSettingsImpl.setSettingValue(settingKey, cameraSettingsImpl.settingsStore.getDefaultValue(settingKey));
                    } else if (menuItemType == MenuItemType.BACK_PRO_VIDEO_SIZE) {
                        SettingKey settingKey2 = SettingKey.BACK_CAMERA_PRO_LENS_TYPE;
                        cameraSettingsImpl.setSettingValue(settingKey2, cameraSettingsImpl.settingsStore.getDefaultValue(settingKey2));
                    }
                    if (reconnect) {
                        videoResolutionChooserMenuPresenter.reconnectShootingMode();
                    }
                } else {
                    // Without a lens reset, the shooting mode is always reconnected.
                    videoResolutionChooserMenuPresenter.reconnectShootingMode();
                }
                // The lists are refreshed after every setting is written. The view then gets the
                // resolution actually stored, which may be the 4:3 substitute.
                videoResolutionChooserMenuPresenter.updateResolutions();
                ((VideoResolutionChooserMenuView) videoResolutionChooserMenuPresenter.view).setResolution(resolution);
                break;
            default:
                CommandReceiver commandContext = (CommandReceiver) this.owner;
                CameraCommand cameraCommand = (CameraCommand) this.arg;
                Camera camera = (Camera) commandContext.camera;
                int settingValue = MenuOptionRegistry.getSettingValue(cameraCommand);
                ((CameraSettings) commandContext.cameraSettings).setSettingValue(MenuOptionRegistry.getSettingKey(cameraCommand), settingValue);
                ((CommonEngine) commandContext.engine).reconnectMaker();
                boolean enabled;
                // Only a value of 1 counts as on. Any other value shows the off style and toast.
                if (settingValue == 1) {
                    enabled = true;
                } else {
                    enabled = false;
                }
                TipType tipType = TipType.DETAIL_ENHANCER_SETTING;
                StyleRef styleRef = enabled ? TipStyleRegistry.getEnabledStyle(tipType) : TipStyleRegistry.getDisabledStyle(tipType);
                ((PopupLayerView) camera.getLayerManagerView().getPopupLayerManager()).updatePopupStyle(styleRef.styleId, TipType.DETAIL_ENHANCER_SETTING);
                ((PopupLayerView) camera.getLayerManagerView().getPopupLayerManager()).showPopupWithFormat(TipType.DETAIL_ENHANCER_SETTING, R.string.detail_enhancer_setting_toast, enabled ? R.string.toast_on : R.string.toast_off);
                break;
        }
    }
}
