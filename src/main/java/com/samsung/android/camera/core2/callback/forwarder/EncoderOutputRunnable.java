/*
 * Carries either a draft post-processing picture result or an encoder output event, and run picks
 * between them by job. The four payload slots are untyped, so each producer must fill them with
 * the exact types that its branch casts to.
 */
package com.samsung.android.camera.core2.callback.forwarder;

import android.media.MediaCodec;
import android.net.Uri;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.PictureCallback;
import com.samsung.vcore.sum.core.filter.EncoderFilter;
import com.samsung.vcore.sum.core.functional.CountingLatch;

import java.io.File;

public final class EncoderOutputRunnable implements Runnable {
    /**
     * Job 0 selects the PictureCallback delivery; every other value goes to the encoder handler.
     */
    public final int mJob;
    public final Object mForwarder;
    public final int mOutputId;
    public final Object mInfo;
    public final Object mObject;
    /**
     * Holds a CamDevice for job 0 but a CountingLatch for the encoder branch.
     */
    public final Object mCamDevice;

    public EncoderOutputRunnable(
            Object forwarder,
            int id,
            Object info,
            Object object,
            Object camDevice,
            int job) {
        mJob = job;
        mForwarder = forwarder;
        mOutputId = id;
        mInfo = info;
        mObject = object;
        mCamDevice = camDevice;
    }

    @Override
    public void run() {
        switch (mJob) {
            case 0:
                ((PictureCallback)
                        ((PictureCallbackForwarder) mForwarder)
                                .callbackTarget)
                        .onDraftPostProcessingPictureTaken(
                                mOutputId,
                                (Uri[]) mInfo,
                                (File[]) mObject,
                                (CamDevice) mCamDevice);
                break;
            default:
                // Hands the forwarder slot, which must be an EncoderFilter here, together with the
                // buffer info, codec and latch to the static handler.
                EncoderFilter.handleEncodedOutput(
                        (EncoderFilter) mForwarder,
                        mOutputId,
                        (MediaCodec.BufferInfo) mInfo,
                        (MediaCodec) mObject,
                        (CountingLatch) mCamDevice);
                break;
        }
    }
}
