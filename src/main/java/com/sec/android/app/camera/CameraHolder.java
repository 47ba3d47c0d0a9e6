/*
 * Process-wide singleton that reads every camera's info once and shares one SecCamera device,
 * allowing one user at a time. open reconnects a device still held for the same id, or opens a new
 * one with a single retry, and cancels any pending deferred release. release stops preview and
 * frees the device at once, unless keep was called under three seconds earlier; then a message on
 * a private handler thread frees it when that window ends. Methods that change the device or user
 * count are synchronized on the holder, and the handler takes the same lock.
 */
package com.sec.android.app.camera;

import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.sec.android.seccamera.SecCamera;

import java.io.IOException;

/**
 *  Holds the shared SecCamera device and the back and front camera ids.
 */
public class CameraHolder {
    private static final String TAG = "CameraHolder";
    private static final int RELEASE_CAMERA = 1;
    /**
     * Created lazily by instance(), which is synchronized on the class, so only one holder is
     * built.
     */
    private static CameraHolder sHolder;

    private int mNumberOfCameras;
    /**
     * -1 means no device is held; otherwise it is the id the held device was opened with.
     */
    private int mCameraId = -1;
    private int mBackCameraId = -1;
    private int mFrontCameraId = -1;
    private int mDualBackCameraId = -1;
    private int mDualFrontCameraId = -1;
    /**
     * Wall-clock time in milliseconds before which a release is deferred; 0 means release at once.
     */
    private long mKeepBeforeTime = 0;

    private SecCamera mCameraDevice;
    private int mUsers = 0;
    /**
     * Runs on its own HandlerThread, so deferred releases happen off the caller's thread.
     */
    private final Handler mHandler;

    private SecCamera.CameraInfo[] mInfo;

    private CameraHolder() {
        HandlerThread ht = new HandlerThread(TAG);
        ht.start();
        mHandler = new MyHandler(ht.getLooper());
        mNumberOfCameras = SecCamera.getNumberOfCameras();

        mInfo = new SecCamera.CameraInfo[mNumberOfCameras];

        // Keeps the first camera found facing each way; an id stays -1 when no camera faces that
        // way.
        for (int i = 0; i < mNumberOfCameras; i++) {
            mInfo[i] = new SecCamera.CameraInfo();
            SecCamera.getCameraInfo(i, mInfo[i]);
            // facing 0: back, 1: front
            if (mBackCameraId == -1 && mInfo[i].facing == 0) {
                mBackCameraId = i;
            }
            if (mFrontCameraId == -1 && mInfo[i].facing == 1) {
                mFrontCameraId = i;
            }
        }
        mDualBackCameraId = 10;
        mDualFrontCameraId = 12;
    }

    public static synchronized CameraHolder instance() {
        if (sHolder == null) {
            sHolder = new CameraHolder();
        }
        return sHolder;
    }

    public int getNumberOfCameras() {
        return mNumberOfCameras;
    }

    /**
     * The dual ids are tested before the range check, so they resolve to the back or front
     * camera's info even though they lie outside the array; for example 10 yields
     * mInfo[mBackCameraId]. Other out-of-range ids give null.
     */
    public SecCamera.CameraInfo getCameraInfo(int cameraId) {
        if (cameraId == mDualBackCameraId) {
            return mInfo[mBackCameraId];
        } else if (cameraId == mDualFrontCameraId) {
            return mInfo[mFrontCameraId];
        }
        if (cameraId < 0 || cameraId >= mInfo.length) {
            return null;
        }
        return mInfo[cameraId];
    }

    public synchronized SecCamera open(int cameraId)
            throws CameraHardwareException {
        Util.Assert(mUsers == 0);
        // A device kept after release but opened for another id is freed first, since only one
        // device is held.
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
            } catch (RuntimeException e) {
                // One retry after 200 ms; if it fails too, the first RuntimeException becomes the
                // cause of the thrown exception.
                try {
                    Thread.sleep(200);
                    mCameraDevice = SecCamera.open(cameraId);
                    mCameraId = cameraId;
                } catch (Exception ex) {
                    throw new CameraHardwareException(e);
                }
            }
        } else {
            // The same id is still held from a deferred release, so the existing device is
            // reconnected instead of reopened.
            try {
                Log.secV(TAG, "reconnect camera " + cameraId);
                mCameraDevice.reconnect();
            } catch (IOException e) {
                Log.secE(TAG, "reconnect failed.");
                throw new CameraHardwareException(e);
            }
        }
        mUsers++;
        // Cancels any pending deferred release and clears the keep window, so the next release
        // frees the device immediately unless keep is called again.
        mHandler.removeMessages(RELEASE_CAMERA);
        mKeepBeforeTime = 0;
        return mCameraDevice;
    }

    /**
     * Returns null when the camera is already in use or, on builds other than "eng", when opening
     * fails; "eng" builds rethrow the failure as a RuntimeException.
     */
    public synchronized SecCamera tryOpen(int cameraId) {
        SecCamera camera = null;
        try {
            if (mUsers == 0)
                camera = open(cameraId);
        } catch (CameraHardwareException e) {
            if ("eng".equals(Build.TYPE))
                throw new RuntimeException(e);
        }
        return camera;
    }

    public synchronized void release() {
        Util.Assert(mUsers == 1);
        // The count drops before releaseCamera, which asserts that it is zero.
        mUsers--;
        mCameraDevice.stopPreview();
        releaseCamera();
    }

    private synchronized void releaseCamera() {
        Util.Assert(mUsers == 0);
        Util.Assert(mCameraDevice != null);
        long now = System.currentTimeMillis();
        // Example: keep at time T and release at T+1000 posts a message due 2000 ms later; a
        // release after T+3000 frees the device directly.
        if (now < mKeepBeforeTime) {
            mHandler.sendEmptyMessageDelayed(RELEASE_CAMERA,
                    mKeepBeforeTime - now);
        }
        else {
            Log.secV(TAG, "mCameraDevice.release();");
            mCameraDevice.release();
            mCameraDevice = null;
            mCameraId = -1;
        }
    }

    public synchronized void keep() {
        Util.Assert(mUsers == 1 || mUsers == 0);
        // Allowed with zero or one user; starts a 3000 ms window from now during which release
        // only schedules the free.
        mKeepBeforeTime = System.currentTimeMillis() + 3000;
    }

    private class MyHandler extends Handler {
        MyHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case RELEASE_CAMERA:
                synchronized (CameraHolder.this) {
                    // Checked under the holder's lock because open may run between this message
                    // being dispatched and the lock being taken; if keep was called again,
                    // releaseCamera simply reschedules.
                    if (mUsers == 0) releaseCamera();
                }
                break;

            default:
                break;
            }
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
