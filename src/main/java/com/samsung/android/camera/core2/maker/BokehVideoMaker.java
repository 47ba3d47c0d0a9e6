/*
 * Sets up a bokeh video maker and starts its repeating camera requests.
 * prepareRecorderSurfaceConfig puts the preview surface in the first recorder slot and the record
 * surface in the second. startPreviewRepeating and startRecordRepeating each require a CONNECTED
 * session. Each asks mRepeatingModeManager for per-surface repeating counts, copies them into a
 * CamDeviceRepeatingRequestCnt builder and hands that to mCamDevice. Both methods are synchronized
 * on the maker, so a preview start and a record start never build requests at the same time. A
 * CamDeviceException is logged and rethrown as InvalidOperationException, with the original kept
 * as the cause.
 */
package com.samsung.android.camera.core2.maker;

import android.content.Context;
import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsung.android.camera.core2.CamDeviceRepeatingRequestCnt;
import com.samsung.android.camera.core2.container.DeviceConfiguration;
import com.samsung.android.camera.core2.exception.CamDeviceException;
import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.samsung.android.camera.core2.util.CLog;

class BokehVideoMaker extends VideoMakerBase {
    /**
     * Returned by getMakerTag, so every CLog line from this maker carries this tag.
     */
    private static final String BOKEH_VIDEO_TAG = "BokehVideoMaker";

    public BokehVideoMaker(@NonNull Class<?> makerClass, @NonNull Context context, @Nullable Handler deviceStateHandler) {
        super(makerClass, context, deviceStateHandler);
    }

    @Override
    public String getMakerTag() {
        return BOKEH_VIDEO_TAG;
    }

    /**
     * Returns a fixed shooting-mode value for this maker. It does not depend on any state.
     */
    @Override
    public int getMakerShootingMode() {
        return 28;
    }

    /**
     * The preview surface is registered as the first recorder surface. Extra option bit 0x40 is
     * ORed into mFirstRecordSurfaceOption, which keeps any bits already set there. The record
     * surface takes the second slot.
     */
    @Override
    public void prepareRecorderSurfaceConfig(@NonNull DeviceConfiguration deviceConfig) {
        setFirstRecorderSurface(deviceConfig.previewSurface);
        mFirstRecordSurfaceOption |= 0x40;

        setSecondRecorderSurface(deviceConfig.recordSurface);
    }

    @Override
    public synchronized int startPreviewRepeating() {
        CLog.v(getMakerTag(), "[CAMFWKPI] startPreviewRepeating");
        // No counts are calculated and no request is built until this state check has run.
        getCamDeviceSessionState().checkState(MakerUtils.CamDeviceSessionState.CONNECTED);
        // Only the four preview-type counts are read here. The record, depth and metadata counts
        // are not requested for preview.
        MakerRepeatingModeManager.RepeatingCount count = mRepeatingModeManager.calculateRepeatingCount();
        try {
            CamDeviceRepeatingRequestCnt.Builder builder = new CamDeviceRepeatingRequestCnt.Builder();
            builder.mainPreview = count.getCount(MakerRepeatingModeManager.RepeatingMode.PREVIEW_SURFACE);
            builder.firstExtraPreview = count.getCount(MakerRepeatingModeManager.RepeatingMode.FIRST_EXTRA_PREVIEW_SURFACE);
            builder.secondExtraPreview = count.getCount(MakerRepeatingModeManager.RepeatingMode.SECOND_EXTRA_PREVIEW_SURFACE);
            builder.mirrorPreview = count.getCount(MakerRepeatingModeManager.RepeatingMode.MIRROR_PREVIEW_SURFACE);
            return mCamDevice.startPreviewCapture(new CamDeviceRepeatingRequestCnt(builder), getCamDevicePreviewStateCallback());
        } catch (CamDeviceException e) {
            CLog.e(getMakerTag(), "startPreviewRepeating fail: " + e.getMessage());
            // The wrapped exception keeps the CamDeviceException as its cause, so callers see an
            // unchecked failure with the device error attached.
            throw new InvalidOperationException("startPreviewRepeating fail", e);
        }
    }

    @Override
    public synchronized int startRecordRepeating() {
        CLog.v(getMakerTag(), "startRecordRepeating");
        getCamDeviceSessionState().checkState(MakerUtils.CamDeviceSessionState.CONNECTED);
        // Three preparation steps run before the counts are calculated: waiting for the record
        // surface pre-allocation, preparing the preview buffer forwarder, and preparing the record
        // start.
        waitRecordSurfacePreAlloc();
        preparePreviewBufferCallbackForwarder();
        prepareStartRecordRepeating();
        MakerRepeatingModeManager.RepeatingCount count = mRepeatingModeManager.calculateRepeatingCount();
        try {
            CamDeviceRepeatingRequestCnt.Builder builder = new CamDeviceRepeatingRequestCnt.Builder();
            // The record request sets the same four preview counts as startPreviewRepeating. It
            // adds both record surfaces, depth and metadata.
            builder.firstRecord = count.getCount(MakerRepeatingModeManager.RepeatingMode.FIRST_RECORD_SURFACE);
            builder.secondRecord = count.getCount(MakerRepeatingModeManager.RepeatingMode.SECOND_RECORD_SURFACE);
            builder.mainPreview = count.getCount(MakerRepeatingModeManager.RepeatingMode.PREVIEW_SURFACE);
            builder.firstExtraPreview = count.getCount(MakerRepeatingModeManager.RepeatingMode.FIRST_EXTRA_PREVIEW_SURFACE);
            builder.secondExtraPreview = count.getCount(MakerRepeatingModeManager.RepeatingMode.SECOND_EXTRA_PREVIEW_SURFACE);
            builder.mirrorPreview = count.getCount(MakerRepeatingModeManager.RepeatingMode.MIRROR_PREVIEW_SURFACE);
            builder.depth = count.getCount(MakerRepeatingModeManager.RepeatingMode.DEPTH_SURFACE);
            builder.metadata = count.getCount(MakerRepeatingModeManager.RepeatingMode.METADATA_SURFACE);
            return mCamDevice.startRecordCapture(new CamDeviceRepeatingRequestCnt(builder), getCamDeviceRecordStateCallback());
        } catch (CamDeviceException e) {
            CLog.e(getMakerTag(), "startRecordRepeating fail: " + e.getMessage());
            throw new InvalidOperationException("startRecordRepeating fail", e);
        }
    }
}
