/*
 * Decides whether the preview surface needs a new size for a requested preview resolution, and
 * posts the resize task to the UI thread unless the check finds nothing to change. The request
 * runs only in IDLE or while switching record facing, and only with CONNECTING status. It ends
 * with SHUTDOWN and cancellation if the camera is no longer running. The camera context is
 * captured once, in the constructor, from the CommonEngine controller.
 */
package app.request;

import android.graphics.Rect;
import android.util.Log;
import android.util.Size;

import com.sec.android.app.TraceWrapper;
import com.sec.android.app.camera.Camera;

import app.camera.settings.ContextProvider;
import com.sec.android.app.camera.interfaces.Resolution;
import app.camera.settings.SettingKey;
import common.Settings;
import app.camera.settings2.CameraSettings;
import app.camera.control.CameraAction;
import app.camera.control.CameraState;
import app.camera.control.CameraStatus;
import app.camera.control.PreviewStateListener;
import com.sec.android.app.camera.engine.CommonEngine;
import app.camera.maker.MakerHolder;
import preview.PreviewManager;
import app.camera2.DeviceUtils;

public final class ChangePreviewSurfaceSizeRequest extends Request2 {

    private static final String TAG = "ChangePreviewSurfaceSizeRequest";

    public final Resolution previewResolution;
    public final ContextProvider camera;

    public ChangePreviewSurfaceSizeRequest(MakerHolder maker, PreviewStateListener controller, CameraAction action,
                                    Resolution resolution) {
        super(maker, controller, action);
        previewResolution = resolution;
        // The controller must be a CommonEngine whose context is a Camera; otherwise construction
        // fails with ClassCastException.
        camera = ((Camera) ((CommonEngine) controller).getCameraContext());
    }

    @Override
    public String getName() {
        return TAG;
    }

    @Override
    public boolean canRunIn(CameraState state) {
        return state == CameraState.IDLE || state == CameraState.SWITCHING_RECORD_FACING;
    }

    @Override
    public boolean acceptsState(CameraStatus status) {
        return status == CameraStatus.CONNECTING;
    }

    @Override
    public void onPrepare() {
        errorState = CameraStatus.SHUTDOWN;
    }

    @Override
    public void execute() {
        Camera runningCamera = (Camera) camera;
        if (!runningCamera.running) {
            Log.e(TAG, "Camera is not running, return.");
            errorState = CameraStatus.SHUTDOWN;
            cancelled = true;
            return;
        }

        TraceWrapper.asyncTraceBegin(TAG, 0);
        DeviceUtils.logTrace("Surface - ChangePreviewSurfaceSizeRequest");
        PreviewManager previewManager = runningCamera.previewController;
        Settings settings = previewManager.settings;
        Camera cameraInterface = previewManager.camera;
        PreviewStateListener controller = this.controller;
        int screenWidth = cameraInterface.getPreviewWidth();
        // The size check runs when either preview dimension is non-zero; when both are zero it is
        // skipped, and after the log line the task is posted without any check.
        if (screenWidth != 0 || cameraInterface.getPreviewHeight() != 0) {
            CameraSettings cameraSettings = (CameraSettings) settings;
            // A locked size or attached settings also skip the check and go straight to posting
            // the task.
            if (!cameraSettings.sizeLock.isLocked() && !cameraSettings.isAttached()) {
                boolean anamorphicSupported = previewManager.isAnamorphicSupported(
                        cameraSettings.getEffectiveValue(SettingKey.ANAMORPHIC_LENS_TYPE));
                // The target resolution is the anamorphic one when the lens type is supported;
                // otherwise it comes from getBraraTixResolution when the dual-recording value is
                // 3; in every other case it is the requested resolution unchanged.
                Resolution anamorphicPreviewResolution = anamorphicSupported
                        ? DeviceUtils.getAnamorphicResolution(cameraSettings.getEffectiveValue(SettingKey.ANAMORPHIC_LENS_TYPE), previewResolution)
                        : cameraSettings.getEffectiveValue(SettingKey.DUAL_RECORDING_IN_VIDEO_MODE) == 3
                        ? DeviceUtils.getBraraTixResolution(previewResolution, true)
                        : previewResolution;

                Rect targetPreviewRect = previewManager.getResolvedRect(anamorphicPreviewResolution);
                // The screen rect is resolved from the requested resolution, while the target rect
                // above uses the adjusted one; the surface size is derived from the screen rect.
                Rect screenRect = previewManager.getResolvedRect(previewResolution);

                Size surfaceSize = previewManager.getPreviewSurfaceSize(screenRect, previewResolution);
                // Returns early only if no relayout is needed and either the camera is out of
                // preview state or the current preview rect already equals the target; the engine
                // is then told the size is unchanged, inside a trace section. Every other path
                // falls through to the post below.
                if (!previewManager.needsRelayout(previewManager.getPreviewRect(), surfaceSize, targetPreviewRect)) {
                    Rect currentPreviewRect = previewManager.getPreviewRect();
                    if (!cameraInterface.isInPreviewState() || currentPreviewRect.equals(targetPreviewRect)) {
                        Log.v(TAG, "Changing surface size is not required. Return.");
                        TraceWrapper.traceBegin("ChangePreviewSurfaceSize");
                        DeviceUtils.logTraceWithResult("Surface - ChangePreviewSurfaceSize", true);
                        ((CommonEngine) controller).onSurfaceSizeUnchanged();
                        TraceWrapper.traceEnd();
                        return;
                    }
                }
            }
        } else {
            Log.v("PreviewManager", "screen size is not updated");
        }

        // The task is built from this request and 17 and runs on the UI thread; execute does not
        // wait for it.
        androidx.appcompat.widget.r_2 surfaceSizeTask = new androidx.appcompat.widget.r_2(this, 17);
        ((CommonEngine) controller).postToUiThread(surfaceSizeTask);
    }
}
