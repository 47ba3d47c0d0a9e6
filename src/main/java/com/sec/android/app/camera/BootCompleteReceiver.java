/*
 * On boot completion, this points the quick-launch settings at the camera activity, then opens the
 * camera once in the background. It applies the saved picture size and a preview size with the
 * same aspect ratio, starts and stops a preview, and releases the device. onReceive must start the
 * HandlerThread before calling startCameraWhenBooting, because that method hands the thread's
 * looper to the camera and then quits the thread and clears the field. mCameraDevice and
 * mParameters hold the camera only for the length of that call.
 */
package com.sec.android.app.camera;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.HandlerThread;
import android.os.SystemProperties;
import android.provider.Settings;
import android.util.Log;

import com.sec.android.app.camera.util.Util;
import com.sec.android.seccamera.SecCamera;

import java.util.List;

public class BootCompleteReceiver extends BroadcastReceiver implements
        SecCamera.ErrorCallback{

    private String TAG = "CameraBoot";
    private HandlerThread mCallbackThread;
    private SecCamera mCameraDevice;
    private SecCamera.Parameters mParameters;

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (Intent.ACTION_BOOT_COMPLETED.equals(action)) {
            Log.secI(TAG, "Start Camera application");
            setQuickLaunchToCamera(context);
            Log.secI(TAG,"CAMERA_BACKGROUND_OPEN_WHEN_BOOTTING E");
            // The callback thread must be running before the camera is opened, because its looper
            // is passed to SecCamera.open for camera callbacks.
            mCallbackThread = new HandlerThread("Callback Handler");
            mCallbackThread.start();
            startCameraWhenBooting(context, 0);
            Log.secI(TAG,"CAMERA_BACKGROUND_OPEN_WHEN_BOOTTING X");
        }
    }

    private void setQuickLaunchToCamera(Context context){
        // Only the owner user changes these system settings; for any other user the method does
        // nothing.
        if (Util.isOwner()) {
            final int currentSettingDB = Settings.System.getInt(context.getContentResolver(),
                                        "double_tab_launch", -1);
            final String CAMERA_CLASS_NAME =
                            "com.sec.android.app.camera/com.sec.android.app.camera.Camera";
            Log.secD(TAG, "Current setting db of quicklaunch : " + currentSettingDB);
            // The component is written on every boot, but the enable flag is written only when it
            // is absent (read back as -1), so a value of 0 or 1 already stored is kept.
            Settings.System.putString(context.getContentResolver(),
                    "double_tab_launch_component", CAMERA_CLASS_NAME);
            if (currentSettingDB == -1) {
                Log.secI(TAG, "update setting db as default value");
                Settings.System.putInt(context.getContentResolver(),
                        "double_tab_launch", 1);
            }
        }
    }


    private boolean startCameraWhenBooting(Context context, int cameraId) {
        Log.secI(TAG,"openCamera");

        try{
            // A positive "service.camera.running" property skips the open, so mCameraDevice keeps
            // whatever it held (null on a fresh receiver) and the setup block below is skipped.
            boolean secCameraRunning =
                    SystemProperties.getInt("service.camera.running", 0) > 0 ? true :false;
            if (!secCameraRunning){
                mCameraDevice = SecCamera.open(0, mCallbackThread.getLooper());
            } else {
                Log.secI(TAG,"SecCamera aleready opened");
            }
        }catch(Exception e){
                Log.secI(TAG,"Camera open failed");
        }
        // A failed open is only logged above; in that case this block is skipped and the thread is
        // still quit below.
        if(mCameraDevice != null){
            try{
                mCameraDevice.setErrorCallback(this);
                mParameters = mCameraDevice.getParameters();

                // The resolution ID comes from the camera preferences, defaulting to the ID for
                // 4128x2322 when nothing is stored.
                int nCurrentSize = getCurrentSize(context);
                int pictureWidth = CameraResolution.getIntWidth(nCurrentSize);
                int pictureHeight = CameraResolution.getIntHeight(nCurrentSize);

                Log.secI(TAG,"pictureWidth = "+pictureWidth +" pictureHeight = "+pictureHeight);

                // Aspect ratios are compared as floor(width / height * 100): 4128x2322 gives 177
                // and 1920x1080 also gives 177, so 1920x1080 would match. The first supported size
                // with an equal ratio wins, and if none matches the preview size is left
                // unchanged.
                int pictureRatio = getSizeRatio(pictureWidth, pictureHeight);
                mParameters.setPictureSize(pictureWidth, pictureHeight);
                List<SecCamera.Size> listSize = mParameters.getSupportedPreviewSizes();
                for (SecCamera.Size size : listSize) {
                    int previewRatio = getSizeRatio(size.width, size.height);

                    if (pictureRatio == previewRatio) {
                        mParameters.setPreviewSize(size.width, size.height);
                        break;
                    }
                }

                mParameters.set("no-display-mode",1);

                Log.secI(TAG,"setParameters");
                mCameraDevice.setParameters(mParameters);

                Log.secI(TAG,"startPreview");
                // The preview is started and at once stopped, then the device is released and the
                // field cleared, so the camera is not held after boot.
                mCameraDevice.startPreview();

                Log.secI(TAG,"stopPreview");
                mCameraDevice.stopPreview();
                Log.secI(TAG,"release");
                mCameraDevice.release();
                mCameraDevice = null;

            }catch(Exception e){
                Log.secI(TAG,"Camera Exception by interrupt");
                if (mCameraDevice != null) {
                    mCameraDevice.release();
                    mCameraDevice = null;
                }
            }
        }
        // The thread is quit on every path, and the method returns true whether or not the camera
        // opened.
        mCallbackThread.quit();
        mCallbackThread = null;
        return true;
    }

    /**
     * Camera errors reported on the callback thread are only logged.
     */
    public void onError(int nErrCode, SecCamera camera){
        Log.secI(TAG,"unkown Error");

    }

    private int getSizeRatio(int nWidth, int nHeight){
           // Cast to double so the ratio keeps its fraction before being truncated to hundredths.
           double f = (double)nWidth / nHeight;
           int ratio = (int)Math.floor(f*100);

           return ratio;
    }

    /**
     * Reads the saved picture resolution ID from the camera's shared preferences, falling back to
     * the 4128x2322 ID.
     */
    private int getCurrentSize(Context context){
        int nCurrentSize;
        SharedPreferences pref = context.getSharedPreferences("com.sec.android.app.camera_preferences_0",0);
        nCurrentSize = pref.getInt("pref_camera_resolution_key",CameraResolution.getResolutionID("4128x2322"));
        return nCurrentSize;
    }

}
