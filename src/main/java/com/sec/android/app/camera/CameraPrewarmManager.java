/*
 * Tells another component, through BroadcastUtil, which camera id to prewarm when the activity
 * pauses or is destroyed, with -1 meaning none. On pause, the choice follows the current camera
 * id. On destroy, resizable mode gives -1. When KEEP_CAMERA_MODE is 1, the pause rule applies;
 * otherwise the id follows only the camera facing.
 */
package com.sec.android.app.camera;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraId;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.util.BroadcastUtil;

class CameraPrewarmManager implements DefaultLifecycleObserver {

    private final CameraContext mCameraContext;
    private final CameraSettings mCameraSettings;

    public CameraPrewarmManager(final CameraContext cameraContext) {
        mCameraContext = cameraContext;
        mCameraSettings = cameraContext.getCameraSettings();
    }

    /**
     * Returns -1 while recording or in scan or resizable mode. Otherwise it maps the current
     * camera to its numeric id, but only for BACK_SEAMLESS_ZOOM and FRONT; any other camera also
     * gives -1.
     */
    private int getPrewarmCameraId() {
        if (mCameraContext.isRecording()) {
            return -1;
        }
        if(mCameraSettings.isScanMode()){
            return -1;
        }
        if(mCameraSettings.isResizableMode()){
            return -1;
        }

        switch (mCameraSettings.getCameraId()) {
            case BACK_SEAMLESS_ZOOM:
                return CameraId.BACK_SEAMLESS_ZOOM.getId();
            case FRONT:
                return CameraId.FRONT.getId();
            default:
                return -1;
        }
    }

    /**
     * Facing 0 picks the seamless-zoom back camera and any other facing value picks the front
     * camera, so this path never yields -1.
     */
    private int getPrewarmCameraIdByFacing(){
        final CameraId cameraId;
        if(mCameraSettings.getCameraFacing() == 0){
            cameraId = CameraId.BACK_SEAMLESS_ZOOM;
        } else {
            cameraId = CameraId.FRONT;
        }

        return cameraId.getId();
    }
    @Override
    public void onDestroy(@NonNull final LifecycleOwner owner) {
        final int prewarmAppId;
        if(mCameraSettings.isResizableMode()){
            prewarmAppId = -1;
        } else if(mCameraSettings.get(CameraSettings.Key.KEEP_CAMERA_MODE) == 1) {
            prewarmAppId = getPrewarmCameraId();

        } else {
            prewarmAppId = getPrewarmCameraIdByFacing();
        }
        BroadcastUtil.sendPrewarmCameraInfoBroadcast(mCameraContext.getApplicationContext(), prewarmAppId);
    }

    @Override
    public void onPause(@NonNull final LifecycleOwner owner) {
        BroadcastUtil.sendPrewarmCameraInfoBroadcast(mCameraContext.getApplicationContext(), getPrewarmCameraId());
    }
}
