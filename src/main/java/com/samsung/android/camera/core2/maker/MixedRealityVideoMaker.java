/*
 * A video maker that records from two physical cameras of one logical device. configurePhysicalIds
 * picks the main physical id and the first other id, keeps both in a numerically ordered set and
 * then calls the base configuration. createMakerRequestBuilder and createSurfaceConfigCollector
 * then read these ids, so configurePhysicalIds must run first. The record surface is bound to the
 * main id and the sub record surface to the sub id.
 */
package com.samsung.android.camera.core2.maker;

import android.content.Context;
import android.os.Handler;

import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.MakerStateCallback;
import com.samsung.android.camera.core2.container.DeviceConfiguration;
import com.samsung.android.camera.core2.container.SessionConfig;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.StringUtils;

import java.util.Iterator;
import java.util.Objects;
import java.util.Set;
import java.util.TreeSet;

/**
 * Video Maker supporting sub physical camera
 */
class MixedRealityVideoMaker extends VideoMakerBase {

    public static final CLog.Tag TAG = new CLog.Tag("MixedRealityVideoMaker");

    /**
     * Set of the main id plus at most one sub id, ordered by StringUtils.NumComparator; rebuilt on
     * each configurePhysicalIds call.
     */
    public Set physicalIds;
    public String mainPhysicalId;
    public String subPhysicalId;

    /**
     * Initialize with context, handler and classname
     * @param makerType - type of maker
     * @param context - context
     * @param handler - handler
     */
    public MixedRealityVideoMaker(Class makerType, Context context, Handler handler) {
        super(makerType, context, handler);
    }

    @Override
    public synchronized void configurePhysicalIds(CamDevice camDevice, DeviceConfiguration config,
                                                  MakerStateCallback configCb,
                                                  Handler postProcHandler) {
        CamCapability camCapability = camDevice.getCamCapability();
        // A fresh set each time, so ids from an earlier configuration never linger.
        physicalIds = new TreeSet(new StringUtils.NumComparator());
        try {
            mainPhysicalId = camCapability.getMainPhysicalId();
            physicalIds.add(mainPhysicalId);
        } catch (IllegalArgumentException e) {
            // The HAL failure is rethrown with its message included, and configuration stops
            // before any sub id is chosen.
            throw new IllegalArgumentException("Null MainPhysicalId received from HAL with " +
                    "error -" + e.getMessage());
        }

        // Reset first: a device whose only physical id is the main one ends with subPhysicalId
        // null. Example: ids "2", "0", "3" with main "0" give sub "2", the first non-main id in
        // iteration order, and the set {"0", "2"}.
        subPhysicalId = null;
        Iterator iterator = camCapability.getPhysicalCameraIds().iterator();
        while (iterator.hasNext()) {
            String id = (String) iterator.next();
            if (!Objects.equals(id, mainPhysicalId)) {
                // pick first non-primary id
                physicalIds.add(id);
                subPhysicalId = id;
                break;
            }
        }
        CLog.d(TAG, "MixedRealityIds : %s MainId : %s SubId : %s", physicalIds, mainPhysicalId, subPhysicalId);
        super.configurePhysicalIds(camDevice, config, configCb, postProcHandler);
    }

    @Override
    public synchronized void createMakerRequestBuilder() {
        // With no device yet, no builders are created and the call only logs.
        if (mCamDevice == null) {
            CLog.e(TAG, "createMakerRequestBuilder fail - mCamDevice is null");
            return;
        }
        createRequestBuilder(mCamDevice, mPreviewRequestBuilder, 1, null);
        createRequestBuilder(mCamDevice, mRecordRequestBuilder, 3, null);
        // Only this record builder is given physicalIds, so it targets both physical cameras;
        // preview and main record get null.
        createRequestBuilder(mCamDevice, mPhysicalRecordRequestBuilder, 3, physicalIds);
    }

    @Override
    public SessionConfig.SurfaceConfigCollector createSurfaceConfigCollector(DeviceConfiguration config) {
        // Five surfaces: preview, main record on mainPhysicalId, sub record on subPhysicalId, and
        // two extra previews sharing one size and one enabled flag.
        return new SessionConfig.SurfaceConfigCollector(
                new SessionConfig.PreviewSurfaceConfig(getPreviewSurface(), mPreviewSize, getPreviewSurfaceFormat(),
                        config.getPreviewSurfaceType(), mPreviewSurfaceCallback),
                new SessionConfig.SurfaceConfig(getRecordSurface(), mRecordSize, mainPhysicalId),
                new SessionConfig.SurfaceConfig(getSubRecordSurface(), mSubRecordSize, subPhysicalId),
                new SessionConfig.ExtraPreviewSurfaceConfig(getExtraPreviewSurface(), mExtraPreviewSize, mExtraPreviewEnabled),
                new SessionConfig.ExtraPreviewSurfaceConfig(getSecondExtraPreviewSurface(), mExtraPreviewSize, mExtraPreviewEnabled));
    }

    @Override
    public int getMakerId() {
        return 46;
    }

    @Override
    public CLog.Tag getLogTag() {
        return TAG;
    }
}
