/*
 * Defers one of two callbacks that both carry a request id and a device. The chosen constructor
 * fixes the kind, and run() uses it to deliver either draft post-processing picture results or
 * scene detection info. Both the Uri array and the Long fit the Serializable payload field, since
 * Java arrays are Serializable.
 */
package com.samsung.android.camera.core2.callback.forwarder;

import android.net.Uri;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.PictureCallback;
import com.samsung.android.camera.core2.callback.SceneDetectionInfoCallback;

import java.io.File;
import java.io.Serializable;

public final class DraftPictureEvent
implements Runnable {
    public final CallbackForwarder forwarder;
    public final int requestId;
    /**
     * Holds a File array for kind 0 or a long array for kind 1.
     */
    public final Object files;
    public final CamDevice device;
    public final Serializable payload;
    public final int kind;

    @Override
    public final void run() {
        switch (this.kind) {
            // Kind 1, set by the scene detection constructor, lands here. The payload is the Long
            // and files is the long array, with requestId placed between them in the call.
            default: {
                SceneDetectionInfoCallbackForwarder sceneDetectionInfoCallbackForwarder = (SceneDetectionInfoCallbackForwarder)this.forwarder;
                Long l = (Long)this.payload;
                long[] lArray = (long[])this.files;
                ((SceneDetectionInfoCallback)sceneDetectionInfoCallbackForwarder.callback).onSceneDetectionInfo(l, this.requestId, lArray, this.device);
                return;
            }
            // Kind 0 exits the switch and calls onDraftPostProcessingPictureTaken below with the
            // Uri and File arrays.
            case 0: 
        }
        PictureCallbackForwarder pictureCallbackForwarder = (PictureCallbackForwarder)this.forwarder;
        Uri[] uriArray = (Uri[])this.payload;
        File[] fileArray = (File[])this.files;
        ((PictureCallback)pictureCallbackForwarder.callback).onDraftPostProcessingPictureTaken(this.requestId, uriArray, fileArray, this.device);
    }

    /**
     * Always sets kind 0. The payload holds the Uri array and files holds the File array.
     */
    public DraftPictureEvent(PictureCallbackForwarder pictureCallbackForwarder, int n, Uri[] uriArray, File[] fileArray, CamDevice camDevice) {
        this.kind = 0;
        this.forwarder = pictureCallbackForwarder;
        this.requestId = n;
        this.payload = uriArray;
        this.files = fileArray;
        this.device = camDevice;
    }

    public DraftPictureEvent(SceneDetectionInfoCallbackForwarder sceneDetectionInfoCallbackForwarder, Long l, int n, long[] lArray, CamDevice camDevice) {
        this.kind = 1;
        this.forwarder = sceneDetectionInfoCallbackForwarder;
        this.payload = l;
        this.requestId = n;
        this.files = lArray;
        this.device = camDevice;
    }
}
