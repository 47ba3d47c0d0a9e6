/*
 * Carries out filter actions chosen by the ordinal of the stored camera command. The actions are:
 * selecting a filter by index, launching the filter download page through an intent, launching the
 * gallery to create a custom filter, and finishing a custom filter extraction. Each branch takes
 * the CameraCommandContext from the builder's effectContext and reads the camera and settings from
 * it. isSuccess returns true only when the action was started or applied. A blocked action, one
 * deferred until unlock, and an unmatched ordinal all return false.
 */
package app.camera.command2;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import app.analytics.SaLogUtil;

import app.camera.command3.CameraCommandContext;
import app.camera.command3.CreateFilterDismissCallback;
import app.camera.command3.DownloadLaunchCallback;

import com.sec.android.app.camera.interfaces.CameraDialogManager;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import app.camera.settings.CameraCommand;
import app.camera.settings.CameraSettings;
import app.camera.settings.ReopenMode;


import com.sec.android.app.camera.engine.CommonEngine;


import app.camera2.CameraUtil;
import app.camera2.PackageUtil;

import app.settings.ActionConsumer;

import app.camera.runtime.Builder;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;

import com.sec.android.app.camera.filter.FilterStorage;

import java.util.Optional;

public final class FilterCommand extends Matcher2 {
    /**
     * Starts at Java's default of 0. A non-null num given to the constructor is passed to
     * ActionConsumer along with this object.
     */
    public int filterIndex;
    public final CameraCommand mode;
    public final Builder context;

    public FilterCommand(Builder builder, CameraCommand cameraCommand, Integer num) {
        this.mode = cameraCommand;
        this.context = builder;
        // A null num skips the consumer entirely.
        Optional.ofNullable(num).ifPresent(new ActionConsumer(this, 3));
    }

    @Override
    public final boolean isSuccess() {
        // Dispatch is by enum ordinal, so reordering CameraCommand's constants changes which
        // branch runs.
        int ordinal = this.mode.ordinal();
        Builder builder = this.context;
        switch (ordinal) {
            case 199:
            case 198: {
                CameraCommandContext commandContext = (CameraCommandContext) builder.effectContext;
                int index = this.filterIndex;
                // getClass() serves only to throw NullPointerException here if the context is
                // null, before anything is logged.
                commandContext.getClass();
                Log.i("EffectCommandReceiver", "onFilterSelect : " + index);
                // The result is whatever the filter manager reports for that index.
                return commandContext.camera.filterManager.onFilterSelect(index);
            }
            case 200: {
                CameraCommandContext commandContext = (CameraCommandContext) builder.effectContext;
                CameraCommand downloadCommand = CameraCommand.FILTER_DOWNLOAD;
                CameraSettings settings = commandContext.settings;
                Camera camera = commandContext.camera;
                // When shooting mode is inactive, nothing below runs and control falls to the
                // break, returning false without feedback.
                if (camera.isShootingModeActive()) {
                    // If the package is disabled, a dialog is shown instead of launching and the
                    // command fails.
                    if (!PackageUtil.isPackageEnabled(camera.getApplicationContext(), "com.sec.android.app.samsungapps")) {
                        camera.appUpdateCheckManager.showCameraDialog(CameraDialogManager.DialogId.ACTIVITY_NOT_FOUND);
                        return false;
                    } else if (camera.isFilterSupported() && !CameraUtil.isKnoxDeviceOwner()) {
                        Intent intent = new Intent();
                        intent.addFlags(335544352);
                        intent.setData(Uri.parse("samsungapps://SubCategoryList/0000005082"));
                        app.camera.settings2.CameraSettings settingsImpl = (app.camera.settings2.CameraSettings) settings;
                        // In secure mode the intent is not started now. DownloadLaunchCallback
                        // receives it, with the command, to run after unlock, and false reports
                        // that nothing has launched yet.
                        if (settingsImpl.isSecureCamera()) {
                            Log.d("EffectCommandReceiver", "onLaunchDownload : secure lock. Can not launch download before unlock. = " + downloadCommand.name());
                            camera.captureController2.runAfterUnlock(new DownloadLaunchCallback(commandContext, intent, downloadCommand), ReopenMode.NONE);
                            return false;
                        }
                        boolean isFront = false;
                        // Facing 1 is logged as front, and any other value counts as back.
                        if (settingsImpl.getFacing() == 1) {
                            isFront = true;
                        }
                        // One of four analytics events is chosen from recording mode and facing.
                        // For example, the back camera in photo mode sends the back photo download
                        // event.
                        if (camera.captureCapability.isRecordingMode()) {
                            SaLogUtil.sendEvent(isFront ? SaLogEventId.FILTER_TAB_FRONT_VIDEO_DOWNLOAD_BUTTON : SaLogEventId.FILTER_TAB_BACK_VIDEO_DOWNLOAD_BUTTON);
                        } else {
                            SaLogUtil.sendEvent(isFront ? SaLogEventId.FILTER_TAB_FRONT_PHOTO_DOWNLOAD_BUTTON : SaLogEventId.FILTER_TAB_BACK_PHOTO_DOWNLOAD_BUTTON);
                        }
                        try {
                            // 2042 is the request code the camera receives when the launched
                            // activity returns.
                            camera.startActivityForResult(intent, 2042);
                            return true;
                        } catch (ActivityNotFoundException e) {
                            // With no activity to handle the intent, a short toast is shown and
                            // the command fails instead of crashing.
                            Toast.makeText(camera, R.string.activity_not_found_exception, Toast.LENGTH_SHORT).show();
                            Log.e("EffectCommandReceiver", "onLaunchDownload : " + downloadCommand + " - Activity is not installed");
                            return false;
                        }
                    }
                }
                break;
            }
            case 201: {
                CameraCommandContext commandContext = (CameraCommandContext) builder.effectContext;
                CameraSettings settings = commandContext.settings;
                Camera camera = commandContext.camera;
                if (camera.isShootingModeActive() && camera.isFilterSupported() && !CameraUtil.isKnoxDeviceOwner()) {
                    // 99 is the cap. At 99 or more installed filters, a toast showing that count
                    // appears and nothing launches.
                    if (FilterStorage.countInstalled() >= 99) {
                        Toast.makeText(camera, camera.getResources().getQuantityString(R.plurals.my_filter_reached_max_count, 99, Integer.valueOf(99)), Toast.LENGTH_SHORT).show();
                        return false;
                    }
                    app.camera.settings2.CameraSettings settingsImpl = (app.camera.settings2.CameraSettings) settings;
                    // Deferred like the download branch: CreateFilterDismissCallback runs after
                    // unlock, and the call returns false for now.
                    if (settingsImpl.isSecureCamera()) {
                        Log.d("EffectCommandReceiver", "onLaunchCreateMyFilter : secure lock. Cannot launch create my filter before unlock.");
                        camera.captureController2.runAfterUnlock(new CreateFilterDismissCallback(commandContext), ReopenMode.NONE);
                        return false;
                    }
                    int facing = settingsImpl.getFacing();
                    boolean isVideo = camera.captureCapability.isRecordingMode();
                    // Facing 0 maps to back and any other facing to front. For example, facing 1
                    // while recording picks the front video create event.
                    SaLogEventId cameraButtonId = facing == 0 ? isVideo ? SaLogEventId.FILTER_TAB_BACK_VIDEO_CREATE_BUTTON : SaLogEventId.FILTER_TAB_BACK_PHOTO_CREATE_BUTTON : isVideo ? SaLogEventId.FILTER_TAB_FRONT_VIDEO_CREATE_BUTTON : SaLogEventId.FILTER_TAB_FRONT_PHOTO_CREATE_BUTTON;
                    SaLogUtil.sendEvent(cameraButtonId);
                    // Success here means the gallery launch reported that it started.
                    return camera.launchGalleryForFilterImage();
                }
                break;
            }
            case 202:
                // The engine's effect controller sets the temporary my-filter effect and then its
                // parameters; it only logs while the processor is inactive. The branch returns
                // true either way.
                ((CommonEngine) ((CameraCommandContext) builder.effectContext).shootingMode).handleMyFilterExtractCompleted();
                return true;
            default:
                break;
        }
        // Reached by unmatched ordinals, and by the 200 and 201 branches when their checks fail
        // without an early return.
        return false;
    }
}
