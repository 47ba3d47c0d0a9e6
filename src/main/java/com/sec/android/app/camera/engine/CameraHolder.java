/*
 * Keeps one process-wide camera device for a single user at a time. Construction starts a handler
 * thread, caches each camera's info and records the first back-facing and front-facing ids. open()
 * opens the requested id or reconnects the kept device, and release() ends use. After keep(), a
 * release within three seconds is handed to the handler thread, which frees the device only if
 * nobody has reopened it. Methods touching the user count and the device lock the holder.
 */
package com.sec.android.app.camera.engine;

import android.app.Activity;
import android.app.admin.DevicePolicyManager;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.sec.android.seccamera.SecCamera;

import java.io.IOException;

public class CameraHolder {
    private static final String TAG = "CameraHolder";
    /**
     * Message code for a deferred release; arg1 carries serviceConnected as 1 or 0.
     */
    private static final int RELEASE_CAMERA = 1;

    private final int NUMBER_OF_DUAL_SCREEN = 2;

    private int mNumberOfCameras;
    private SecCamera.CameraInfo[] mInfo;
    /**
     * Number of current users; open() only proceeds from 0 and release() asserts 1, so it stays 0
     * or 1.
     */
    private int mUsers;
    private final Handler mHandler;
    private long mKeepBeforeTime = 0;   // Keep the Camera before this time.
    private SecCamera mCameraDevice;

    private int mBackCameraId = -1;
    private int mFrontCameraId = -1;

    private int mCameraId = -1;

    private int mDualBackCameraId = -1;
    private int mDualFrontCameraId = -1;

    private static CameraHolder sHolder;

    /**
     * Runs deferred releases on the holder's thread, rechecking the user count under the holder
     * lock so that a camera reopened in the meantime is left alone.
     */
    private class MyHandler extends Handler {
        MyHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(final Message msg) {
            switch(msg.what) {
            case RELEASE_CAMERA:
                synchronized (CameraHolder.this) {
                    if (mUsers == 0) {
                        CameraHolder.this.releaseCamera(msg.arg1 == 1);
                    }
                }
                break;
            }
        }
    }

    private CameraHolder() {
        HandlerThread ht = new HandlerThread("CameraHolder");
        ht.start();
        mHandler = new MyHandler(ht.getLooper());
        mNumberOfCameras = SecCamera.getNumberOfCameras();

        mInfo = new SecCamera.CameraInfo[mNumberOfCameras];
        for (int i = 0; i < mNumberOfCameras; i++) {
            mInfo[i] = new SecCamera.CameraInfo();
            SecCamera.getCameraInfo(i, mInfo[i]);

            // facing 0: back camera
            if (mBackCameraId == -1 && mInfo[i].facing == 0) {
                mBackCameraId = i;
            }

            // facing 1: front camera
            if (mFrontCameraId == -1 && mInfo[i].facing == 1) {
                mFrontCameraId = i;
            }
        }
    }

    /**
     * Created lazily on the first call; synchronized so that concurrent first calls make only one
     * holder.
     */
    public static synchronized CameraHolder instance() {
        if (sHolder == null) {
            sHolder = new CameraHolder();
        }
        return sHolder;
    }

    @SuppressWarnings("serial")
    public static class CameraPolicyException extends Exception {}
    /**
     * Refuses when device policy disables the camera, then opens through the singleton. Busy and
     * max-users errors pass through unchanged; any other failure is wrapped in a RuntimeException
     * on eng builds and rethrown as is otherwise.
     */
    public static SecCamera openCamera(final Activity activity, final int cameraId) throws Exception {
        // Check if device policy has disabled the camera.
        DevicePolicyManager dpm = (DevicePolicyManager) activity.getSystemService(
                Context.DEVICE_POLICY_SERVICE);
        if (dpm.getCameraDisabled(null)) {
            throw new CameraPolicyException();
        }

        try {
            return CameraHolder.instance().open(cameraId);
        } catch (SecCamera.CameraBusyRuntimeException e) {
            throw e;
        } catch (SecCamera.CameraMaxUsersRuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw ("eng".equals(Build.TYPE) ? new RuntimeException("openCamera failed", e) : e);
        }
    }

    public int getNumberOfCameras() {
        return mNumberOfCameras;
    }

    public SecCamera.CameraInfo getCameraInfo(final int i) {
        if (i < 0 || i >= mInfo.length) {
            return null;
        }
        return mInfo[i];
    }

    /**
     * Fails fast while a user holds the camera, otherwise returns the kept device or a freshly
     * opened one and counts the caller as the user.
     */
    public synchronized SecCamera open(final int cameraId) throws Exception {
        Log.secV(TAG, "open mUsers: " + mUsers);

        // Check if another client is using camera.
        if (mUsers != 0) {
            throw new SecCamera.CameraBusyRuntimeException("camera is busy");
        }

        // A device kept open for a different camera id is released first.
        if (mCameraDevice != null && mCameraId != cameraId) {
            mCameraDevice.release();
            mCameraDevice = null;
            mCameraId = -1;
        }

        if (mCameraDevice == null) {
            try {
                Log.secV(TAG, "open camera " + cameraId);
                mCameraDevice = SecCamera.open(cameraId);
                mCameraId = cameraId;

            } catch (SecCamera.CameraBusyRuntimeException e) {
                // Open failed because the camera is being used by another process.
                throw e;

            } catch (SecCamera.CameraMaxUsersRuntimeException e) {
                throw e;

            } catch (RuntimeException e) {
                // Sleep some time to open the Camera device again.
                try {
                    // One retry after 200 ms; if it also fails, the first failure is wrapped and
                    // thrown, not the retry's.
                    Thread.sleep(200);
                    mCameraDevice = SecCamera.open(cameraId);
                    mCameraId = cameraId;
                } catch (Exception ex) {
                    throw new Exception(e);
                }
            }

        } else {
            try {
                Log.secV(TAG, "reconnect camera " + cameraId);
                // A device kept from an earlier use with the same id is reused by reconnecting
                // rather than reopening.
                mCameraDevice.reconnect();

            } catch (IOException e) {
                Log.secE(TAG, "reconnect failed.");
                throw new Exception(e);
            }
        }
        // Registering the user also cancels any pending deferred release and clears the keep
        // window, so the device is not freed under the new user.
        mUsers++;
        mHandler.removeMessages(RELEASE_CAMERA);
        mKeepBeforeTime = 0;
        return mCameraDevice;
    }

    /**
     * Requires exactly one user; stopPreview runs only when serviceConnected is true, before the
     * device is released or its release is deferred.
     */
    public synchronized void release(final boolean serviceConnected) {
        Log.secV(TAG, "release mUsers: " + mUsers);
        Assert(mUsers == 1);
        --mUsers;

        if (serviceConnected) {
            mCameraDevice.stopPreview();
        }
        releaseCamera(serviceConnected);
    }

    private synchronized void releaseCamera(final boolean serviceConnected) {
        Assert(mUsers == 0);
        Assert(mCameraDevice != null);
        long now = System.currentTimeMillis();
        // Inside the keep window the release is posted for the remaining time; for example keep()
        // at 1000 ms sets 4000, so a release at 2500 is delayed 1500 ms.
        if (now < mKeepBeforeTime) {
            Message m = mHandler.obtainMessage(RELEASE_CAMERA, (serviceConnected ? 1 : 0), 0);
            mHandler.sendMessageDelayed(m, mKeepBeforeTime - now);
            return;
        }
        Log.secV(TAG, "mCameraDevice.release()");
        // If serviceConnected is false, release() is not called on the device.
        if (serviceConnected) {
            mCameraDevice.release();
        }
        // The reference is dropped even when release() was skipped, so the next open() opens a new
        // device.
        mCameraDevice = null;
        mCameraId = -1;
    }

    public synchronized void keep() {
        Assert(mUsers == 1 || mUsers == 0);
        // Release calls in the next 3000 ms are deferred instead of freeing the device.
        mKeepBeforeTime = System.currentTimeMillis() + 3000L;
    }

    /**
     * Throws AssertionError whenever cond is false, whether or not the JVM's assertion switch is
     * on.
     */
    public static void Assert(final boolean cond) {
        if (!cond) {
            throw new AssertionError();
        }
    }

    public int getBackCameraId() {
        return mBackCameraId;
    }

    public int getFrontCameraId() {
        return mFrontCameraId;
    }

    public int getDualBackCameraId() {
        return mDualBackCameraId;
    }

    public int getDualFrontCameraId() {
        return mDualFrontCameraId;
    }

}
