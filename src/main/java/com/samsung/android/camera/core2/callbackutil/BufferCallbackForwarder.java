/*
 * Adapts camera preview-frame and burst-picture events to a BufferForwarder and delivers what
 * comes out of it to a wrapped client callback. Producers call onPreviewFrame or
 * onBurstPictureTaken/onBurstPictureCompleted on a subclass, which hands the buffer or sequence id
 * to the BufferForwarder. The ForwardCallback installed by setBufferForwarder then repackages each
 * ForwardData into the client's PreviewCallback or BurstPictureCallback call. Until
 * setBufferForwarder supplies a non-null forwarder, incoming events are dropped. The newInstance
 * factories return null for a null client callback, so callers must check the result.
 */
package com.samsung.android.camera.core2.callbackutil;

import com.samsung.android.camera.core2.callback.BurstPictureCallback;
import com.samsung.android.camera.core2.callback.PreviewCallback;

import android.graphics.ImageFormat;
import android.hardware.camera2.TotalCaptureResult;
import android.media.Image;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.MakerInterface;
import com.samsung.android.camera.core2.container.PictureDataInfo;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.ImageBuffer;

/**
 * Base class holding the client callback of type Callback_T and the currently attached
 * BufferForwarder; subclasses decide how forwarded data maps onto that callback.
 */
public abstract class BufferCallbackForwarder<Callback_T> {

    private static final CLog.Tag TAG
            = new CLog.Tag(BufferCallbackForwarder.class.getSimpleName());

    /**
     * Null until setBufferForwarder runs, and it can be set back to null; every entry point checks
     * it before use.
     */
    protected BufferForwarder mBufferForwarder;
    protected final Callback_T mTarget;

    protected BufferCallbackForwarder(Callback_T callback) {
        mTarget = callback;
    }

    public BufferForwarder getBufferForwarder() {
        return mBufferForwarder;
    }

    public Callback_T getTarget() {
        return mTarget;
    }

    public abstract void setBufferForwarder(BufferForwarder bufferForwarder);

    public static class PreviewBufferCallbackForwarder
            extends BufferCallbackForwarder<PreviewCallback> {

        private PreviewBufferCallbackForwarder(PreviewCallback callback) {
            super(callback);
        }

        /**
         * Returns null instead of wrapping a null callback, so mTarget is never null in instances
         * built here.
         */
        public static PreviewBufferCallbackForwarder newInstance(PreviewCallback previewCallback) {
            return (previewCallback == null)
                    ? null
                    : new PreviewBufferCallbackForwarder(previewCallback);
        }

        public void onPreviewFrame(Image image, CamDevice camDevice) {
            if (mBufferForwarder != null) {
                // The Image overload passes null for the capture result, since preview frames
                // carry none.
                mBufferForwarder.forward(image, null, camDevice);
            }
        }

        public void onPreviewFrame(ImageBuffer imageBuffer, CamDevice camDevice) {
            if (mBufferForwarder != null) {
                mBufferForwarder.forward(imageBuffer, camDevice);
            }
        }

        @Override
        public void setBufferForwarder(BufferForwarder bufferForwarder) {
            // The ForwardCallback is registered before mBufferForwarder is assigned, so by the
            // time the forwarder is stored its output already reaches the client; passing null
            // detaches without touching the old forwarder's callback.
            if (bufferForwarder != null) {
                bufferForwarder.setForwardCallback(new BufferForwarder.ForwardCallback() {
                    @Override
                    public void onBufferForward(BufferForwarder.ForwardData forwardData) {
                        // Rebuilds the client-facing metadata from the forwarded size, timestamp
                        // and format, e.g. a YUV_420_888 buffer reaches
                        // PreviewCallback.onPreviewFrame with a DataInfo holding those three
                        // values.
                        mTarget.onPreviewFrame(
                                forwardData.forwardBuffer,
                                new PreviewCallback.DataInfo(
                                        forwardData.size,
                                        forwardData.timestamp,
                                        forwardData.format),
                                forwardData.camDevice);
                    }

                    // Preview streams have no completion event, so notifications are ignored.
                    @Override
                    public void onNotify(BufferForwarder.ForwardData forwardData) {
                        // NOP
                    }
                });
            }
            mBufferForwarder = bufferForwarder;
        }
    }

    public static class BurstPictureBufferCallbackForwarder
            extends BufferCallbackForwarder<BurstPictureCallback>{

        private BurstPictureBufferCallbackForwarder(BurstPictureCallback callback) {
            super(callback);
        }


        public static BurstPictureBufferCallbackForwarder newInstance(BurstPictureCallback burstPictureCallback) {
            return (burstPictureCallback == null)
                    ? null
                    : new BurstPictureBufferCallbackForwarder(burstPictureCallback);
        }

        public void onBurstPictureCompleted(int sequenceId) {
            if (mBufferForwarder != null) {
                // Only the sequence id travels through notify; it comes back as
                // ForwardData.notifyObject in onNotify below.
                mBufferForwarder.notify(sequenceId);
            }
        }

        public void onBurstPictureTaken(ImageBuffer picture, CamDevice camDevice) {
            if (mBufferForwarder != null) {
                mBufferForwarder.forward(picture, camDevice);
            }
        }

        public void onBurstPictureTaken(Image picture, TotalCaptureResult result, CamDevice camDevice) {
            if (mBufferForwarder != null) {
                mBufferForwarder.forward(picture, result, camDevice);
            }
        }

        @Override
        public void setBufferForwarder(BufferForwarder bufferForwarder) {
            if (bufferForwarder != null) {
                bufferForwarder.setForwardCallback(new BufferForwarder.ForwardCallback() {
                    @Override
                    public void onBufferForward(BufferForwarder.ForwardData forwardData) {
                        // Only YUV_420_888 and JPEG reach the client; any other format is logged
                        // and the buffer is not delivered.
                        switch (forwardData.format) {
                            case ImageFormat.YUV_420_888:
                            case ImageFormat.JPEG:
                                mTarget.onBurstPictureTaken(
                                        forwardData.forwardBuffer,
                                        new PictureDataInfo(
                                                forwardData.format,
                                                forwardData.size,
                                                forwardData.captureResult),
                                        forwardData.camDevice);
                                break;
                            default:
                                CLog.e(TAG, "BurstPictureBufferCallbackForwarder " +
                                        "setBufferForwarder - unsupported pictureFormat %d", forwardData.format);
                                break;
                        }
                    }

                    @Override
                    public void onNotify(BufferForwarder.ForwardData forwardData) {
                        // Guards the cast: a notify object that is not an Integer is silently
                        // dropped, so no completion callback fires.
                        if(forwardData.notifyObject instanceof Integer) {
                            mTarget.onBurstPictureCompleted(
                                    (Integer) forwardData.notifyObject,
                                    forwardData.camDevice);
                        }
                    }
                });
            }
            mBufferForwarder = bufferForwarder;
        }
    }
}
