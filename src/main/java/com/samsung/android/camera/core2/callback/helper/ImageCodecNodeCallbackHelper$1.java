/*
 * Receives image codec node events and forwards them to a picture callback and a thumbnail
 * callback through CallbackHelper. It reaches both callbacks and the camera device only through
 * weak references, so holding this object does not keep them alive. Each event reads the
 * references again when it fires, and any referent that has already been collected is passed on as
 * null.
 */
package com.samsung.android.camera.core2.callback.helper;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.PictureCallback;
import com.samsung.android.camera.core2.callback.ThumbnailCallback;
import com.samsung.android.camera.core2.node.imageCodec.ImageCodecNodeBase;
import com.samsung.android.camera.core2.util.ImageBuffer;

import java.lang.ref.WeakReference;

class ImageCodecNodeCallbackHelper$1 implements ImageCodecNodeBase.ImageCodecNodeCallback {

    public final String tag;
    public final WeakReference<PictureCallback> pictureCallbackRef;
    public final WeakReference<CamDevice> deviceRef;
    public final WeakReference<ThumbnailCallback> thumbnailCallbackRef;
    
    public ImageCodecNodeCallbackHelper$1(String tag, WeakReference<PictureCallback> pictureCallbackRef, WeakReference<CamDevice> deviceRef, WeakReference<ThumbnailCallback> thumbnailCallbackRef) {
        this.tag = tag;
        this.pictureCallbackRef = pictureCallbackRef;
        this.deviceRef = deviceRef;
        this.thumbnailCallbackRef = thumbnailCallbackRef;
    }

    /**
     * Forwards the buffer unchanged along with the tag and whichever callback and device are still
     * reachable at this moment.
     */
    @Override
    public final void onThumbnailReady(ImageBuffer imageBuffer) {
        ThumbnailCallback thumbnailCallback = (ThumbnailCallback) thumbnailCallbackRef.get();
        CamDevice device = (CamDevice) deviceRef.get();
        CallbackHelper.ThumbnailCallbackHelper.notifyThumbnail(tag, thumbnailCallback, imageBuffer, device);
    }
    
    @Override
    public final void onError(int errorCode) {
        // The picture callback is read at the time of the error rather than at creation, so an
        // error that arrives after the callback was collected is passed to the helper with a null
        // callback.
        PictureCallback pictureCallback = (PictureCallback) pictureCallbackRef.get();
        CamDevice device = (CamDevice) deviceRef.get();
        CallbackHelper.PictureCallbackHelper.notifyError(tag, pictureCallback, 0, device);
    }
}
