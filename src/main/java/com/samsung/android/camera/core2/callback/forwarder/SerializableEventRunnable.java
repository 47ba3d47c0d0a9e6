/*
 * Delivers an event made of an int, one Serializable payload and a device to one of five callback
 * interfaces, chosen by job. The forwarder is held as a CallbackForwarder and the payload as
 * Serializable, and both are downcast in run, so the forwarder class and payload type must fit the
 * job or a ClassCastException is thrown. Byte arrays, a Long, long arrays, a File and arrays of
 * the container types all fit through the single Serializable slot.
 */
package com.samsung.android.camera.core2.callback.forwarder;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.PanoramaEventCallback;
import com.samsung.android.camera.core2.callback.PictureCallback;
import com.samsung.android.camera.core2.callback.STPictureCallback;
import com.samsung.android.camera.core2.callback.SceneDetectionEventCallback;
import com.samsung.android.camera.core2.callback.SingleBokehEventCallback;
import com.samsung.android.camera.core2.container.BokehFocusedRectWithPet;
import com.samsung.android.camera.core2.container.NormalizedRect;

import java.io.File;
import java.io.Serializable;

public final class SerializableEventRunnable implements Runnable {
    public final int mJob;
    public final CallbackForwarder mForwarder;
    /**
     * Cast in run to byte[] for job 0, File for 1, Long for 2, long[] for 3, a
     * BokehFocusedRectWithPet array for 4 and a NormalizedRect array for any higher job.
     */
    public final Serializable mExtra;
    public final int mWhat;
    public final CamDevice mDevice;

    /**
     * Always sets job 0, so this form only builds the panorama frame-captured event, with the byte
     * array as payload.
     */
    public SerializableEventRunnable(int what, CamDevice device, PanoramaEventCallbackForwarder forwarder, byte[] bytes) {
        mJob = 0;
        mForwarder = forwarder;
        mExtra = bytes;
        mWhat = what;
        mDevice = device;
    }

    /**
     * General form; the caller must pair the job with a matching forwarder subclass and payload
     * type.
     */
    public SerializableEventRunnable(
            CallbackForwarder forwarder, int what, Serializable extra, CamDevice device, int job) {
        mJob = job;
        mForwarder = forwarder;
        mWhat = what;
        mExtra = extra;
        mDevice = device;
    }

    @Override
    public void run() {
        switch (mJob) {
            case 0:
                ((PanoramaEventCallback) ((PanoramaEventCallbackForwarder) mForwarder).callbackTarget)
                        .onPanoramaFrameCaptured(
                                (byte[]) mExtra,
                                mWhat,
                                mDevice);
                break;
            case 1:
                ((PictureCallback) ((PictureCallbackForwarder) mForwarder).callbackTarget)
                        .onPostProcessingPictureTaken(mWhat, (File) mExtra, mDevice);
                break;
            case 2:
                ((STPictureCallback) ((STPictureCallbackForwarder) mForwarder).callbackTarget)
                        .onStPictureTimestamp(mWhat, (Long) mExtra, mDevice);
                break;
            case 3:
                ((SceneDetectionEventCallback)
                                ((SceneDetectionEventCallbackForwarder) mForwarder).callbackTarget)
                        .onSceneDetected(mWhat, (long[]) mExtra, mDevice);
                break;
            case 4:
                ((SingleBokehEventCallback)
                                ((SingleBokehEventCallbackForwarder) mForwarder).callbackTarget)
                        .onBokehFocusedRects(
                                mWhat, (BokehFocusedRectWithPet[]) mExtra, mDevice);
                break;
            // Jobs 5 and above reach here, so they need a SingleBokehEventCallbackForwarder and a
            // NormalizedRect array.
            default:
                ((SingleBokehEventCallback)
                                ((SingleBokehEventCallbackForwarder) mForwarder).callbackTarget)
                        .onBokehNormalizedRects(
                                mWhat,
                                (NormalizedRect[]) mExtra,
                                mDevice);
                break;
        }
    }
}
