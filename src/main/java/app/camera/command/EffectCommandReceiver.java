/*
 * Handles effect commands such as beauty, bokeh, filters, selfie tone, filter downloads and
 * creating a custom filter. Each CommandId is translated into a settings key and value through
 * MenuKeyMap and written into the shared CameraSettings. Handlers return false when a guard blocks
 * them, such as an ongoing capture. The two launch handlers start outside activities. Under the
 * secure lock they instead ask the keyguard to dismiss, hand the work to a callback that finishes
 * it after unlock, and return false for now.
 */
package app.camera.command;

import app.camera.settings.MenuKeyMap;

import android.content.Context;
import android.app.KeyguardManager;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import app.feature.ConfigHolder;
import app.feature2.CameraFeature;

import logging.DebugLogger;

import com.sec.android.app.camera.AppResources;
import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.plugin.PlugInMyFilterStorage;
import com.sec.android.app.camera.interfaces.CameraDialogManager;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.interfaces.EffectCommandInterface;
import com.sec.android.app.camera.interfaces.PreviewAnimationLayerManager;
import com.sec.android.app.camera.interfaces.Resolution;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import com.sec.android.app.camera.logging.SaLogEventIdConverter;
import com.sec.android.app.camera.logging.SaLogUtil;
import com.sec.android.app.camera.util.PackageUtil;
import com.sec.android.app.camera.util.Util;

import java.util.List;

public final class EffectCommandReceiver implements EffectCommandInterface {
    public final Camera camera;
    public final Engine engine;
    /**
     * Captured once from the camera at construction. Every settings write except the one in
     * onSelfieToneItemSelect goes through this reference.
     */
    public final CameraSettings settings;

    public EffectCommandReceiver(Camera camera, Engine engine) {
        this.camera = camera;
        this.engine = engine;
        this.settings = camera.getCameraSettings();
    }

    @Override // com.sec.android.app.camera.interfaces.EffectCommandInterface
    public boolean onBeautyTypeSelect(CommandId commandId) {
        // The guards run before any setting is read, so a refused command leaves settings
        // untouched and returns false.
        if (this.camera.isCapturing()) {
            Log.w("EffectCommandReceiver", "onBeautyTypeSelect : isCapturing, return.");
            return false;
        }
        if (this.camera.getLayerManager().getPreviewAnimationLayerManager().isPreviewAnimationRequested()) {
            Log.w("EffectCommandReceiver", "onBeautyTypeSelect : Preview animation is running, return.");
            return false;
        }
        Log.v("EffectCommandReceiver", "onBeautyTypeSelect : commandId=" + commandId);
        List<CommandId> subOptions = MenuKeyMap.getSubOptions(commandId);
        CameraSettings.Key key = MenuKeyMap.getKey(commandId);
        // Cycle to the option that follows the current setting
        int indexOf = subOptions.indexOf(MenuKeyMap.getCommandId(this.settings.get(key), key));
        // Worked example: with three sub-options and the current value at index 2, (2+1)%3 = 0
        // wraps to the first. If the current value maps to no listed option, indexOf gives -1 and
        // the result is index 0. The list must be non-empty, because a size of 0 would make the
        // modulo throw ArithmeticException.
        CommandId commandId2 = subOptions.get((indexOf + 1) % subOptions.size());
        int value = MenuKeyMap.getValue(commandId2);
        // Only the six listed commands write a setting here. Any other command id still computes
        // the next value but writes nothing and returns true.
        switch (commandId) {
            case BACK_PHOTO_BEAUTY_TYPE:
                this.settings.set(CameraSettings.Key.BACK_PHOTO_BEAUTY_TYPE, value);
                SaLogUtil.sendSaLog(SaLogEventId.BEAUTY_TAB_BACK_PHOTO_AUTO_BEAUTY, String.valueOf(value));
                return true;
            case FRONT_PHOTO_BEAUTY_TYPE:
                this.settings.set(CameraSettings.Key.FRONT_PHOTO_BEAUTY_TYPE, value);
                SaLogUtil.sendSaLog(SaLogEventId.BEAUTY_TAB_FRONT_PHOTO_AUTO_BEAUTY, String.valueOf(value));
                return true;
            case BACK_PHOTO_BODY_BEAUTY_TYPE:
                this.settings.set(CameraSettings.Key.BACK_PHOTO_BODY_BEAUTY_TYPE, value);
                SaLogUtil.sendSaLog(SaLogEventId.BEAUTY_TAB_BACK_PHOTO_BODY_BEAUTY, String.valueOf(value));
                return true;
            case BACK_VIDEO_BODY_BEAUTY_TYPE:
                this.settings.set(CameraSettings.Key.BACK_VIDEO_BODY_BEAUTY_TYPE, value);
                SaLogUtil.sendSaLog(SaLogEventId.BEAUTY_TAB_BACK_PHOTO_BODY_BEAUTY, String.valueOf(value));
                return true;
            case BACK_VIDEO_BEAUTY_LOW_PERFORMANCE_TYPE:
                this.settings.setBackVideoBeautyLowPerformanceType(value);
                // Turning low-performance beauty on (value 1) while the resolution is 1920x1080
                // drops the back video resolution to 1280x720, animates the preview change and
                // shows a long toast. Other values or resolutions leave the resolution as it is.
                if (value == 1 && this.settings.get(CameraSettings.Key.CAMCORDER_RESOLUTION) == Resolution.RESOLUTION_1920X1080.getId()) {
                    this.settings.setBackVideoResolution(Resolution.RESOLUTION_1280X720.getId());
                    this.camera.getLayerManager().getPreviewAnimationLayerManager().requestPreviewAnimation(PreviewAnimationLayerManager.PreviewAnimationType.PREVIEW_CHANGE, this.camera.getPreviewManager().getPreviewLayoutRect());
                    Toast.makeText(this.camera.getContext(), AppResources.string.Toast_resolution_optimized, Toast.LENGTH_LONG).show();
                }
                break;
            case FRONT_VIDEO_BEAUTY_LOW_PERFORMANCE_TYPE:
                this.settings.set(CameraSettings.Key.FRONT_VIDEO_BEAUTY_LOW_PERFORMANCE_TYPE, value);
                // The same rule applies to the front camera: value 1 at 1920x1080 switches the
                // front video resolution to 1280x720.
                if (value == 1 && this.settings.get(CameraSettings.Key.CAMCORDER_RESOLUTION) == Resolution.RESOLUTION_1920X1080.getId()) {
                    this.settings.setFrontVideoResolution(Resolution.RESOLUTION_1280X720.getId());
                    this.camera.getLayerManager().getPreviewAnimationLayerManager().requestPreviewAnimation(PreviewAnimationLayerManager.PreviewAnimationType.PREVIEW_CHANGE, this.camera.getPreviewManager().getPreviewLayoutRect());
                    Toast.makeText(this.camera.getContext(), AppResources.string.Toast_resolution_optimized, Toast.LENGTH_LONG).show();
                    return true;
                }
                break;
            default:
                break;
        }
        // Reached by both low-performance cases and by unknown ids, so every path past the guards
        // reports success.
        return true;
    }

    @Override // com.sec.android.app.camera.interfaces.EffectCommandInterface
    public boolean onBokehEffectItemSelect(CommandId commandId) {
        Log.i("EffectCommandReceiver", "onBokehEffectItemSelect : commandId=" + commandId);
        // Unlike onBeautyTypeSelect, only an ongoing capture blocks this handler; a running
        // preview animation does not.
        if (this.camera.isCapturing()) {
            return false;
        }
        // A facing value of 1 is treated as front; any other value selects the back-camera keys.
        boolean isCameraFacingFront = this.settings.getCameraFacing() == 1;
        boolean z = false;
        boolean z2 = false;
        // z3 and z snapshot the portrait filter and bokeh effect on-states before the write, so
        // the comparison after the write can tell what changed.
        boolean z3 = this.settings.get(isCameraFacingFront ? CameraSettings.Key.FRONT_PORTRAIT_FILTER : CameraSettings.Key.BACK_PORTRAIT_FILTER) != 0;
        if (this.settings.get(isCameraFacingFront ? CameraSettings.Key.SINGLE_BOKEH_EFFECT_TYPE : CameraSettings.Key.BACK_BOKEH_EFFECT_TYPE) != 0) {
            z = true;
        }
        int value = MenuKeyMap.getValue(commandId);
        this.settings.set(MenuKeyMap.getKey(commandId), value);
        // z4 is the bokeh on-state after the write, where value 0 means off.
        boolean z4 = value != 0;
        // Reconnect only when the effect toggled on/off and the portrait filter state changed with it
        if (z != z4) {
            if (this.settings.get(isCameraFacingFront ? CameraSettings.Key.FRONT_PORTRAIT_FILTER : CameraSettings.Key.BACK_PORTRAIT_FILTER) != 0) {
                z2 = true;
            }
            // Example: the effect goes from off to on (z false, z4 true) while the filter goes
            // from 0 to nonzero (z3 false, z2 true), so reconnectMaker runs. If the filter's
            // on-state did not change, the engine is left alone.
            if (z2 != z3) {
                this.engine.reconnectMaker();
            }
        }
        return true;
    }

    @Override // com.sec.android.app.camera.interfaces.EffectCommandInterface
    public boolean onCreateMyFilterExtracted() {
        // Always reports success; handling of the completed extraction is passed to the engine.
        this.engine.handleMyFilterExtractCompleted();
        return true;
    }

    @Override // com.sec.android.app.camera.interfaces.EffectCommandInterface
    public boolean onFilterSelect(CommandId commandId, int i) {
        DebugLogger.logValue(i, "onFilterSelect : ", "EffectCommandReceiver");
        // Returns whatever the filter manager reports for filter index i.
        return this.camera.getFilterManager().onFilterSelect(i);
    }

    @Override // com.sec.android.app.camera.interfaces.EffectCommandInterface
    public boolean onLaunchCreateMyFilter() {
        // Nothing launches, and false is returned, unless the shooting mode is active or the
        // intelligence-menu feature is enabled, and Util.isOwner() also holds.
        if ((this.camera.isShootingModeActivated() || ConfigHolder.isEnabled(CameraFeature.SUPPORT_AWESOME_INTELLIGENCE_MENU)) && Util.isOwner()) {
            // The cap is 99 saved filters. At 99 or more, a plural toast using the count 99 is
            // shown and nothing launches.
            if (PlugInMyFilterStorage.getMyFilterCount() >= 99) {
                Toast.makeText(this.camera.getContext(), this.camera.getActivity().getResources().getQuantityString(AppResources.plurals.my_filter_reached_max_count, 99, 99), Toast.LENGTH_SHORT).show();
                return false;
            } else if (!this.settings.isSecureCamera()) {
                SaLogUtil.sendSaLog(SaLogEventIdConverter.getMyFilterTabInfoEventId(this.settings.getCameraFacing(), this.camera.getShootingModeFeature().isRecordingMode()));
                // Outside the secure lock, the gallery is launched directly and its result is
                // returned.
                return this.camera.launchGalleryForSelectMyFilterImage();
            } else {
                Log.d("EffectCommandReceiver", "onLaunchCreateMyFilter : secure lock. Cannot launch create my filter before unlock.");
                KeyguardManager keyguardManager = (KeyguardManager) this.camera.getActivity().getSystemService(Context.KEYGUARD_SERVICE);
                if (keyguardManager != null) {
                    // Under the secure lock, the launch is deferred: DismissCallback kind 0 calls
                    // launchGalleryForSelectMyFilterImage after unlock, and this method returns
                    // false. With no keyguard service, nothing happens.
                    keyguardManager.requestDismissKeyguard(this.camera.getActivity(), new DismissCallback(this, 0));
                }
            }
        }
        return false;
    }

    @Override // com.sec.android.app.camera.interfaces.EffectCommandInterface
    public boolean onLaunchDownload(CommandId commandId) {
        SaLogEventId saLogEventId;
        if (this.camera.isShootingModeActivated()) {
            // If the required package is disabled, the activity-not-found dialog is shown instead
            // of building an intent.
            if (!PackageUtil.isPkgEnabled(this.camera.getApplicationContext(), "com.sec.android.app.samsungapps")) {
                this.camera.getCameraDialogManager().showCameraDialog(CameraDialogManager.DialogId.ACTIVITY_NOT_FOUND);
                return false;
            } else if (Util.isOwner()) {
                Intent intent = new Intent();
                intent.addFlags(335544352);
                // Only FILTER_DOWNLOAD gets a data URI; any other command launches the intent with
                // no data set.
                if (commandId == CommandId.FILTER_DOWNLOAD) {
                    intent.setData(Uri.parse("samsungapps://SubCategoryList/0000005082"));
                }
                if (!this.settings.isSecureCamera()) {
                    // The analytics event depends on two flags, recording mode and front facing,
                    // which give four event ids. For example, the back camera in photo mode logs
                    // FILTER_TAB_BACK_PHOTO_DOWNLOAD_BUTTON.
                    boolean isCameraFacingFront = this.settings.getCameraFacing() == 1;
                    if (this.camera.getShootingModeFeature().isRecordingMode()) {
                        if (isCameraFacingFront) {
                            saLogEventId = SaLogEventId.FILTER_TAB_FRONT_VIDEO_DOWNLOAD_BUTTON;
                        } else {
                            saLogEventId = SaLogEventId.FILTER_TAB_BACK_VIDEO_DOWNLOAD_BUTTON;
                        }
                        SaLogUtil.sendSaLog(saLogEventId);
                    } else {
                        if (isCameraFacingFront) {
                            saLogEventId = SaLogEventId.FILTER_TAB_FRONT_PHOTO_DOWNLOAD_BUTTON;
                        } else {
                            saLogEventId = SaLogEventId.FILTER_TAB_BACK_PHOTO_DOWNLOAD_BUTTON;
                        }
                        SaLogUtil.sendSaLog(saLogEventId);
                    }
                    try {
                        // Request code 2042 is also used by DownloadDismissCallback, so results
                        // from either launch path share one code.
                        this.camera.getActivity().startActivityForResult(intent, 2042);
                        return true;
                    } catch (ActivityNotFoundException unused) {
                        Toast.makeText(this.camera.getContext(), AppResources.string.activity_not_found_exception, Toast.LENGTH_SHORT).show();
                        Log.e("EffectCommandReceiver", "onLaunchDownload : " + commandId + " - Activity is not installed");
                        return false;
                    }
                } else {
                    Log.d("EffectCommandReceiver", "onLaunchDownload : secure lock. Can not launch download before unlock. = " + commandId.name());
                    KeyguardManager keyguardManager = (KeyguardManager) this.camera.getActivity().getSystemService(Context.KEYGUARD_SERVICE);
                    if (keyguardManager != null) {
                        // Under the secure lock, the prepared intent and command are handed to
                        // DownloadDismissCallback, which starts the intent after unlock. This call
                        // returns false either way, and with no keyguard service it also falls
                        // through to false.
                        keyguardManager.requestDismissKeyguard(this.camera.getActivity(), new DownloadDismissCallback(this, intent, commandId));
                        return false;
                    }
                }
            }
        }
        return false;
    }

    @Override // com.sec.android.app.camera.interfaces.EffectCommandInterface
    public boolean onManualBeautyItemSelect(CommandId commandId) {
        Log.v("EffectCommandReceiver", "onManualBeautyItemSelect : commandId = " + commandId);
        CameraSettings.Key key = MenuKeyMap.getKey(commandId);
        int value = MenuKeyMap.getValue(commandId);
        // set is called before the null check on key. Only the analytics event depends on a
        // non-null key, and the method returns true in every case.
        this.settings.set(key, value);
        if (key != null) {
            SaLogEventId cameraSettingEventId = SaLogEventIdConverter.getCameraSettingEventId(key);
            StringBuilder sb = new StringBuilder();
            sb.append(value);
            SaLogUtil.sendSaLog(cameraSettingEventId, sb.toString());
        }
        return true;
    }

    @Override // com.sec.android.app.camera.interfaces.EffectCommandInterface
    public boolean onSelfieToneItemSelect(CommandId commandId) {
        // Reselecting the value already stored returns false without writing, so a repeat is
        // reported as no change.
        if (this.settings.get(MenuKeyMap.getKey(commandId)) == MenuKeyMap.getValue(commandId)) {
            return false;
        }
        // The write goes through camera.getCameraSettings() rather than the cached field, while
        // the comparison above used the field.
        this.camera.getCameraSettings().set(MenuKeyMap.getKey(commandId), MenuKeyMap.getValue(commandId));
        return true;
    }
}
