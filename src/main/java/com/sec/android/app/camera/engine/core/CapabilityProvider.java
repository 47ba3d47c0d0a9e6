/*
 * Supplies Capability wrappers and the seamless zoom steps, both computed lazily from
 * CamDeviceManager and then kept. getCapability builds a wrapper through CapabilityFactory the
 * first time a source id is asked for, and caches it by that id. getSeamlessZoomValueArray builds,
 * on first use, a sorted array of zoom factors times 1000, one for each physical camera behind the
 * seamless zoom id, each measured against the back camera's field of view. Neither method locks;
 * in CameraDeviceManagerImpl both are reached only from synchronized methods.
 */
package com.sec.android.app.camera.engine.core;

import android.util.Log;
import android.util.SizeF;

import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.device.CamDeviceManager;
import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.samsung.android.camera.core2.local.capability.LensCapability;
import com.sec.android.app.camera.engine.interfaces.Capability;
import com.sec.android.app.camera.interfaces.CameraId;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Set;

/**
 * Provide camera capability
 */
class CapabilityProvider {
    private static final String TAG = "CapabilityProvider";

    /**
     * Keyed by the device id string; entries are never removed.
     */
    private final HashMap<String, Capability> mCapabilityList;
    private final CamDeviceManager mCamDeviceManager;

    /**
     * Null until first requested, then returned as is by every later call.
     */
    private int[] mSeamlessZoomValueArray;

    public CapabilityProvider(CamDeviceManager camDeviceManager) {
        mCapabilityList = new HashMap<String, Capability>();
        mCamDeviceManager = camDeviceManager;
    }

    private double calculateSeamlessZoomFactor(SizeF sensorSize, double focalLength) {
        LensCapability mainCameraCapability =
                mCamDeviceManager.getCapability(Integer.toString(CameraId.BACK.getId())).lensCapability;
        SizeF mainCameraSensorSize = mainCameraCapability.getPhysicalSize(null);
        double mainCameraFocalLength = mainCameraCapability.getFocalLengths()[0];

        // Field of view is compared as sensor width over focal length. The ratio is the back
        // camera's value divided by the given lens's, so a narrower lens gives more than 1.
        double mainFov = mainCameraSensorSize.getWidth() / mainCameraFocalLength;
        double seamlessFov = sensorSize.getWidth() / focalLength;
        double fovRatio = mainFov / seamlessFov;
        // Below 1 the ratio is rounded to one decimal, otherwise to a whole number. Example: a
        // back camera 6.4 wide at 5.4 gives 1.185, and a lens 4.0 wide at 9.0 gives 0.444, so the
        // ratio 2.67 rounds to 3.0; a ratio of 0.55 becomes 0.6.
        return (fovRatio < 1.0) ? (Math.round(fovRatio * 10) / 10.0) : Math.round(fovRatio);
    }

    private void createSeamlessZoomValueArray() {
        CamCapability camCapability = mCamDeviceManager.getCapability(Integer.toString(CameraId.BACK_SEAMLESS_ZOOM.getId()));
        Set<String> seamlessZoomPhysicalCameraIdSet = camCapability.getPhysicalCameraIds2();
        Log.d(TAG, "createSeamlessZoomValueArray : CameraIdSet = " + seamlessZoomPhysicalCameraIdSet);
        int sizeOfPhysicalCamera = seamlessZoomPhysicalCameraIdSet.size();
        // With no physical ids, the fixed two-value array is used and no lens is measured.
        if (sizeOfPhysicalCamera == 0) {
            Log.d(TAG, "createSeamlessZoomValueArray : Physical camera id set for seamless zoom is empty");
            mSeamlessZoomValueArray = new int[] {1000, 2000};
            return;
        }
        mSeamlessZoomValueArray = new int[sizeOfPhysicalCamera];
        int index = 0;
        for (String id : seamlessZoomPhysicalCameraIdSet) {
            CamCapability capability = mCamDeviceManager.getCapability(id);
            LensCapability lensCapability = capability.lensCapability;

            SizeF sensorSize = lensCapability.getPhysicalSize(null);
            // Only the first listed focal length of each lens is used, as for the back camera.
            double focalLength = lensCapability.getFocalLengths()[0];
            double zoomFactor = calculateSeamlessZoomFactor(sensorSize, focalLength);

            Log.i(TAG, "SeamlessZoomPhysicalCameraId : " + id + ", sensorSize : " + sensorSize + ", focalLength : " + focalLength);
            // Scaled by 1000 and truncated to int, so 3.0 is stored as 3000 and 0.6 as 600.
            mSeamlessZoomValueArray[index] = (int) (zoomFactor * 1000.0);

            index++;
        }

        // Sorting makes the order ascending whatever the set's iteration order.
        Arrays.sort(mSeamlessZoomValueArray);
        Log.i(TAG, "SeamlessZoomValueArray : " + Arrays.toString(mSeamlessZoomValueArray));
    }

    /**
     * Get the Capability information of the device described by the source Id
     * @param sourceId Id to specify a device
     * @return Capability information of the specific device defined by the sourceId.
     * @throws IllegalStateException if there is no capability for the source Id
     */
    public Capability getCapability(String sourceId) {
        // A failed lookup stores nothing, so the next call for the same id asks the core again.
        if (mCapabilityList.get(sourceId) == null) {
            Log.i(TAG, "getCapability : add capability(" + sourceId + ") - Start");
            long startTime = System.currentTimeMillis();
            CamCapability camCapability = null;
            try {
                camCapability = mCamDeviceManager.getCapability(sourceId);
                mCapabilityList.put(sourceId, CapabilityFactory.createCapability(camCapability));
                long takenTime = System.currentTimeMillis() - startTime;
                Log.i(TAG, "getCapability : add capability(" + sourceId + ") - End [" + takenTime + "]");
            } catch (IllegalArgumentException | InvalidOperationException e) {
                // The original exception is not attached as a cause; only its message is kept.
                throw new IllegalStateException("There is no capability for : " + sourceId + " - Exception: " + e.getMessage());
            }
        }

        return mCapabilityList.get(sourceId);
    }

    public int[] getSeamlessZoomValueArray() {
        if (mSeamlessZoomValueArray == null) {
            createSeamlessZoomValueArray();
        }
        return mSeamlessZoomValueArray;
    }
}
