/*
 * Builds an image codec node callback by wrapping the given picture callback, thumbnail callback
 * and device in weak references and handing them to the adapter, which forwards thumbnail and
 * error events.
 */
package com.samsung.android.camera.core2.callback.helper;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.PictureCallback;
import com.samsung.android.camera.core2.callback.ThumbnailCallback;
import com.samsung.android.camera.core2.node.imageCodec.ImageCodecNodeBase;

import java.lang.ref.WeakReference;

public class ImageCodecNodeCallbackHelper {

    public static ImageCodecNodeBase.ImageCodecNodeCallback createCallback(
            final String tag,
            final PictureCallback pictureCallback,
            final ThumbnailCallback thumbnailCallback,
            final CamDevice camDevice
    ) {
        // Only weak references are kept, so the caller must hold its own strong references for the
        // whole time events are expected; once a referent is collected, later events see null in
        // its place.
        final WeakReference<PictureCallback> pictureCallbackRef = new WeakReference<>(pictureCallback);
        final WeakReference<ThumbnailCallback> thumbnailCallbackRef = new WeakReference<>(thumbnailCallback);
        final WeakReference<CamDevice> deviceRef = new WeakReference<>(camDevice);

        // The constructor takes the device reference before the thumbnail reference, which is a
        // different order from this method's parameters.
        return new ImageCodecNodeCallbackHelper$1(tag, pictureCallbackRef, deviceRef, thumbnailCallbackRef);
    }
}
