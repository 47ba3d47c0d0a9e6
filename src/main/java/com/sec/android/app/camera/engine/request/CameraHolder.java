/*
 * Opens and closes camera devices through CamDeviceManager and tells one listener when a whole
 * open or close has finished. Opened devices are tracked by device id. A multi-camera id expands
 * through CameraId into several devices. openCamera records how many devices it asked for, so the
 * device callbacks fire onOpened once, after the last device opens, and onClosed once, after the
 * last tracked device closes. Disconnect and error callbacks are forwarded per device without
 * aggregation. Capabilities are cached per device id, and the seamless zoom ratios are built
 * lazily. The last single camera id opened is passed as the previous device on the next single
 * open.
 */
package com.sec.android.app.camera.engine.request;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.util.SizeF;
import android.util.SparseArray;

import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.device.CamDeviceManager;
import com.samsung.android.camera.core2.exception.CamAccessException;
import com.samsung.android.camera.core2.exception.CamDeviceException;
import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.sec.android.app.camera.engine.interfaces.Capability;

import java.util.Arrays;
import java.util.Set;

import app.feature2.CameraFeature;
import feature.FeatureChecker;

public class CameraHolder {
    private static final String TAG = "CameraHolder";

    private final CamDeviceManager mCamDeviceManager;
    /**
     * Keyed by device id; entries are added in onCameraDeviceOpened and removed in
     * onCameraDeviceClosed, not by closeCamera itself.
     */
    private final SparseArray<CamDevice> mCamDeviceList = new SparseArray<>();
    private final SparseArray<CapabilityImpl> mCapabilityList = new SparseArray<>();
    /**
     * Number of devices the current openCamera requested; reset to 0 once all of them have opened.
     */
    private int mNumberOfOpenRequest = 0;
    /**
     * -1 means no previous device; only an open of a single device sets it.
     */
    private int mPreviousCameraId = -1;
    /**
     * Null until the first getSeamlessZoomValueArray call on a device that supports seamless zoom.
     */
    private int[] mSeamlessZoomValueArray;
    private final CameraDeviceStateListener mCameraDeviceStateListener;

    public interface CameraDeviceStateListener {
        void onDisconnected();
        void onError(int errorCode);
        void onOpened();
        void onClosed();
    }

    private final CamDevice.StateCallback mCameraDeviceStateCallback = new CamDevice.StateCallback() {
        @Override
        public void onCameraDeviceClosed(CamDevice camera) {
            Log.i(TAG, "onCameraDeviceClosed : id=" + camera.getId());
            mCamDeviceList.remove(CameraId.getDeviceId(camera));
            // With two devices open, the first close leaves one entry and returns; the second
            // empties the list and fires onClosed.
            if (mCamDeviceList.size() > 0) {
                Log.i(TAG, "onCameraDeviceClosed : There is still opened camera for multi camera, "
                        + "the number of opened cameras = " + mCamDeviceList.size());
                return;
            }

            mCameraDeviceStateListener.onClosed();
        }

        @Override
        public void onCameraDeviceDisconnected(CamDevice camera) {
            Log.w(TAG, "onCameraDeviceDisconnected : id=" + camera.getId());
            mCameraDeviceStateListener.onDisconnected();
        }

        @Override
        public void onCameraDeviceError(CamDevice camera, int error) {
            Log.e(TAG, "onCameraDeviceError : id=" + camera.getId() + ", errorCode=" + error);
            mCameraDeviceStateListener.onError(error);
        }

        @Override
        public void onCameraDeviceOpened(CamDevice camera) {
            Log.i(TAG, "onCameraDeviceOpened : id=" + camera.getId());
            mCamDeviceList.put(CameraId.getDeviceId(camera), camera);
            // For id 202 the request count is 2: the first open gives size 1 and returns, and the
            // second gives size 2, resets the count and fires onOpened.
            if (mCamDeviceList.size() < mNumberOfOpenRequest) {
                Log.i(TAG, "onCameraDeviceOpened : There is still openning camera for multi camera, "
                        + "the number of opened cameras = " + mCamDeviceList.size());
                return;
            }

            mNumberOfOpenRequest = 0;
            mCameraDeviceStateListener.onOpened();
        }
    };

    public CameraHolder(Context context, CameraDeviceStateListener listener) {
        mCamDeviceManager = CamDeviceManager.getInstance(context);
        mCameraDeviceStateListener = listener;
    }

    public void start() {}

    /**
     * Clearing the previous id means the next open passes no previous device to the manager.
     */
    public void stop() {
        mPreviousCameraId = -1;
    }

    public void closeCamera(int cameraId) {
        Log.i(TAG, "closeCamera");
        // Each device of the id list is closed on a parallel stream; devices that are not tracked
        // as open are skipped.
        CameraId.getIdList(cameraId).parallelStream().forEach(idEntry -> {
            int deviceId = CameraId.getDeviceId(idEntry);
            Log.i(TAG, "closeCamera : cameraId = " + idEntry + ", deviceId = " + deviceId);
            CamDevice cameraDevice = mCamDeviceList.get(deviceId);
            if (cameraDevice != null) {
                cameraDevice.close();
            }
        });
    }

    /**
     * Queries the manager each time and does not use the capability cache.
     */
    public CamCapability getCamCapability(int cameraId) {
        int deviceId = CameraId.getDeviceId(cameraId);
        Log.i(TAG, "getCamCapability : cameraId = " + cameraId + "deviceid = " + deviceId);
        return mCamDeviceManager.getCamCapability(Integer.toString(deviceId));
    }

    /**
     * Returns null when the device is not tracked as open.
     */
    public CamDevice getCameraDevice(int cameraId) {
        int deviceId = CameraId.getDeviceId(cameraId);
        CamDevice cameraDevice = mCamDeviceList.get(deviceId);
        if (cameraDevice == null) {
            Log.e(TAG, "Don't have prepared device, id = "+deviceId);
            return null;
        }
        return cameraDevice;
    }

    /**
     * Synchronized so concurrent callers create one CapabilityImpl per device. A failed lookup
     * becomes an IllegalStateException and nothing is cached, so the next call tries again.
     */
    public synchronized Capability getCapability(int cameraId) {
        int deviceId = CameraId.getDeviceId(cameraId);

        if (mCapabilityList.get(deviceId) == null) {
            Log.i(TAG, "getCapability : add capability(" + deviceId + ") - Start");
            long startTime = System.currentTimeMillis();

            try {
                CamCapability camCapability = mCamDeviceManager.getCamCapability(Integer.toString(deviceId));
                mCapabilityList.put(deviceId, new CapabilityImpl(camCapability));
                Log.i(TAG, "getCapability : add capability(" + deviceId + ") - End ["
                        + (System.currentTimeMillis() - startTime) + "]");
            } catch (IllegalArgumentException | InvalidOperationException e) {
                throw new IllegalStateException("There is no capability for : " + deviceId + " - Exception: " + e.getMessage());
            }
        }
        return mCapabilityList.get(deviceId);
    }

    /**
     * Returns null when seamless zoom is unsupported; otherwise the same array is built once and
     * shared with every caller, so callers must not modify it.
     */
    public int[] getSeamlessZoomValueArray() {
        synchronized (this) {
            if (FeatureChecker.isSupported(CameraFeature.SUPPORT_SEAMLESS_ZOOM)) {
                if (mSeamlessZoomValueArray == null) {
                    createSeamlessZoomValueArray();
                }
                return mSeamlessZoomValueArray;
            }
            Log.d(TAG, "getSeamlessZoomValueArray : Returned because seamless zoom is not supprted");
            return null;
        }
    }

    /**
        Builds the sorted zoom ratios (x1000) of the physical cameras behind camera 20,
        falling back to fixed values when no physical camera is reported.
    **/
    private void createSeamlessZoomValueArray() {
        Log.v(TAG, "createSeamlessZoomValueArray");
        Set<String> seamlessZoomCamerRearSet = mCamDeviceManager.getCamCapability(
            Integer.toString(20)).getPhysicalCameraIds();
        int arraySize = seamlessZoomCamerRearSet.size();
        if (arraySize == 0) {
            Log.d(TAG, "createSeamlessZoomValueArray : Physical camera id set for seamless zoom is empty");
            mSeamlessZoomValueArray = new int[]{1000, 2000};
        } else {
            mSeamlessZoomValueArray = new int[arraySize];

            int idx = 0;
            for (String physicalId : seamlessZoomCamerRearSet) {
                CamCapability physicalCameraCapability = mCamDeviceManager.getCamCapability(physicalId);
                // Only the first available focal length of each physical camera is used.
                double zoomRatio = calculateSeamlessZoomFactor(physicalCameraCapability.getSensorInfoPhysicalSize(),
                                                physicalCameraCapability.getLensInfoAvailableFocalLengths()[0]);
                // Ratios are stored as integers times 1000; for example 0.5 becomes 500 and 3.0
                // becomes 3000.
                mSeamlessZoomValueArray[idx] = (int) (zoomRatio * 1000.0);
                ++idx;
            }
            // Sorted ascending because the order in which the set is iterated is not defined.
            Arrays.sort(mSeamlessZoomValueArray);
        }
    }

    private double calculateSeamlessZoomFactor(SizeF sensorSize, double focalLength) {
        // The base is whatever device the manager returns for the string "0".
        CamCapability camCapability = mCamDeviceManager.getCamCapability(Integer.toString(CameraId.MAIN_CAMERA_INDEX));
        SizeF basedSensorSize = camCapability.getSensorInfoPhysicalSize();
        double basedFocalLength = camCapability.getLensInfoAvailableFocalLengths()[0];

        // Ratio of the base camera's field of view to this sensor's, rounded to one decimal below 1.0
        double factor = ((basedSensorSize.getWidth() / basedFocalLength) / (sensorSize.getWidth() / focalLength));
        // Example: base width 6 and focal 6 against width 6 and focal 3 gives 0.5, which stays
        // 0.5; against width 4 and focal 12 it gives 3.0, which Math.round keeps as 3.
        return (factor < 1.0) ? (Math.round(factor * 10.0) / 10.0) : Math.round(factor);
    }

    public void openCamera(int cameraId, Handler cameraHandler) throws CamAccessException {
        Log.i(TAG, "openCamera");
        // The count is set before any open call, so the callbacks compare against the full number
        // of devices.
        mNumberOfOpenRequest = CameraId.getIdList(cameraId).size();
        // A multi-device open passes no previous device; a single open keeps the id remembered
        // from the last single open.
        mPreviousCameraId = (mNumberOfOpenRequest == 1) ? mPreviousCameraId : -1;
        for (int idEntry : CameraId.getIdList(cameraId)) {
            String deviceId = Integer.toString(CameraId.getDeviceId(idEntry));
            String prevDeviceId = (mPreviousCameraId != -1)? Integer.toString(CameraId.getDeviceId(mPreviousCameraId)) : null;

            Log.i(TAG, "openCamera : cameraId = " + idEntry + ", deviceId = " + deviceId);
            try {
                mCamDeviceManager.openCamera(deviceId, prevDeviceId, mCameraDeviceStateCallback, cameraHandler);
            } catch (InvalidOperationException exception) {
                Log.e(TAG, "openCamera failed : " + exception.getMessage());
                // Devices already opened earlier in this loop stay open; the previous id is not
                // updated because the method exits here.
                throw new CamAccessException(3, exception);
            }
        }
        // Remembered only after every open call has succeeded, and only for a single-device open.
        mPreviousCameraId = (mNumberOfOpenRequest == 1)? cameraId : -1;
    }

    /**
     * Applies only to the main device of a multi-camera id. It returns silently if that device is
     * not open, and failures are only logged.
     */
    public void setCameraAudioRestriction(int cameraId, int mode) {
        int mainCameraId = CameraId.getMainCameraId(cameraId);
        CamDevice camera = getCameraDevice(mainCameraId);
        if (camera == null) {
            Log.w(TAG, "setCameraAudioRestriction return : CamDevice is null");
            return;
        }
        try {
            camera.setCameraAudioRestriction(mode);
        } catch (CamAccessException | CamDeviceException e) {
            Log.e(TAG, "setCameraAudioRestriction failed : " + e.getMessage());
        }
    }
}
