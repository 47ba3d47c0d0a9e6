/*
 * Runs one of six deferred deliveries chosen by kind. The first constructor takes a callback
 * forwarder, a request id, a Serializable payload, a device and a caller-chosen kind. For kinds 0
 * to 4, run() casts the forwarder to the matching subclass and reports a post-processed file, an
 * ST picture timestamp, scene detection values or bokeh rectangles. The second constructor fixes
 * kind 5, which lands in the default branch and passes a byte array, a String and an int to
 * ScanPresenter.savePictureData instead of any camera callback.
 */
package com.samsung.android.camera.core2.callback.forwarder;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.PictureCallback;
import com.samsung.android.camera.core2.callback.STPictureCallback;
import com.samsung.android.camera.core2.callback.SceneDetectionEventCallback;
import com.samsung.android.camera.core2.callback.SingleBokehEventCallback;
import com.samsung.android.camera.core2.container.BokehFocusedRectWithPet;
import com.samsung.android.camera.core2.container.NormalizedRect;
import com.sec.android.app.camera.shootingmode.scan.ScanPresenter;

import java.io.File;
import java.io.Serializable;

public final class PictureFileEvent
implements Runnable {
    /**
     * Either a CallbackForwarder subclass or a ScanPresenter, so it is typed as Object and cast in
     * run().
     */
    public final Object forwarder;
    /**
     * Holds the CamDevice for kinds 0 to 4 and a String for kind 5.
     */
    public final Object device;
    /**
     * A File, Long, long array or rectangle array for the camera callbacks, or a byte array for
     * the scan path; all of these fit Serializable.
     */
    public final Serializable payload;
    public final int requestId;
    public final int kind;

    /**
     * The kind must be 0 to 4 and agree with the forwarder's class. Passing 5 or higher routes to
     * the default branch, which casts the forwarder to ScanPresenter.
     */
    public PictureFileEvent(CallbackForwarder callbackForwarder, int n, Serializable serializable, CamDevice camDevice, int n2) {
        this.kind = n2;
        this.forwarder = callbackForwarder;
        this.requestId = n;
        this.payload = serializable;
        this.device = camDevice;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            // Any kind other than 0 to 4 takes this branch. The second constructor always sets
            // kind 5, which lands here.
            default: {
                ScanPresenter.savePictureData((ScanPresenter)this.forwarder, (byte[])this.payload, (String)this.device, this.requestId);
                return;
            }
            // Kinds 3 and 4 both use a SingleBokehEventCallbackForwarder. They differ only in
            // payload type: a NormalizedRect array for kind 4 and a BokehFocusedRectWithPet array
            // for kind 3.
            case 4: {
                SingleBokehEventCallbackForwarder singleBokehEventCallbackForwarder = (SingleBokehEventCallbackForwarder)this.forwarder;
                NormalizedRect[] normalizedRectArray = (NormalizedRect[])this.payload;
                CamDevice camDevice = (CamDevice)this.device;
                ((SingleBokehEventCallback)singleBokehEventCallbackForwarder.callbackTarget).onBokehNormalizedRects(this.requestId, normalizedRectArray, camDevice);
                return;
            }
            case 3: {
                SingleBokehEventCallbackForwarder singleBokehEventCallbackForwarder = (SingleBokehEventCallbackForwarder)this.forwarder;
                BokehFocusedRectWithPet[] bokehFocusedRectWithPetArray = (BokehFocusedRectWithPet[])this.payload;
                CamDevice camDevice = (CamDevice)this.device;
                ((SingleBokehEventCallback)singleBokehEventCallbackForwarder.callbackTarget).onBokehFocusedRects(this.requestId, bokehFocusedRectWithPetArray, camDevice);
                return;
            }
            // Kind 2 passes the payload as a long array to onSceneDetected.
            case 2: {
                SceneDetectionEventCallbackForwarder sceneDetectionEventCallbackForwarder = (SceneDetectionEventCallbackForwarder)this.forwarder;
                long[] lArray = (long[])this.payload;
                CamDevice camDevice = (CamDevice)this.device;
                ((SceneDetectionEventCallback)sceneDetectionEventCallbackForwarder.callbackTarget).onSceneDetected(this.requestId, lArray, camDevice);
                return;
            }
            // Kind 1 treats the payload as a Long timestamp for the ST picture callback.
            case 1: {
                STPictureCallbackForwarder sTPictureCallbackForwarder = (STPictureCallbackForwarder)this.forwarder;
                Long l = (Long)this.payload;
                CamDevice camDevice = (CamDevice)this.device;
                ((STPictureCallback)sTPictureCallbackForwarder.callbackTarget).onStPictureTimestamp(this.requestId, l, camDevice);
                return;
            }
            // Kind 0 leaves the switch to deliver the post-processed File below.
            case 0: 
        }
        PictureCallbackForwarder pictureCallbackForwarder = (PictureCallbackForwarder)this.forwarder;
        File file = (File)this.payload;
        CamDevice camDevice = (CamDevice)this.device;
        ((PictureCallback)pictureCallbackForwarder.callbackTarget).onPostProcessingPictureTaken(this.requestId, file, camDevice);
    }

    /**
     * Parameters arrive in a different order from the other constructor: the presenter, the byte
     * array and the String, then the int stored as requestId.
     */
    public PictureFileEvent(ScanPresenter scanPresenter, byte[] byArray, String string, int n) {
        this.kind = 5;
        this.forwarder = scanPresenter;
        this.payload = byArray;
        this.device = string;
        this.requestId = n;
    }
}
