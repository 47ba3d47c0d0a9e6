/*
 * Defers one of thirteen payload-carrying callbacks behind a single Runnable. The constructor
 * stores a generic forwarder, an untyped payload, a device and a type code. Then run() uses the
 * code to cast both the forwarder and the payload to the concrete types that the chosen callback
 * method expects. The caller must pair each code with the matching forwarder subclass and payload
 * class, because nothing checks them before run() executes.
 */
package com.samsung.android.camera.core2.callback.forwarder;

import android.hardware.camera2.params.Face;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.MakerInterface;
import com.samsung.android.camera.core2.callback.AdaptiveLensModeInfoCallback;
import com.samsung.android.camera.core2.callback.PetDetectionInfoCallback;
import com.samsung.android.camera.core2.callback.SmartPriveZaInfoCallback;
import com.samsung.android.camera.core2.callback.UnihalDocumentDetectionCallback;
import com.samsung.android.camera.core2.callback.UnihalQrCodeDetectionCallback;
import com.samsung.android.camera.core2.container.CompositionGuideInfo;
import com.samsung.android.camera.core2.container.FaceDetectionInfo;
import com.samsung.android.camera.core2.container.SlowMotionEvent;

import java.io.File;

public final class ObjectCallbackTask implements Runnable {
    public final CallbackForwarder forwarder;
    /**
     * The payload's real class is fixed by the type code: for example, an int[] region for code 2,
     * an Integer for code 3 or a File for code 5.
     */
    public final Object payload;
    public final CamDevice device;

    // Selects which forwarder and callback method run() dispatches to
    public final int type;

    public ObjectCallbackTask(CallbackForwarder forwarder, Object payload,
            CamDevice device, int type) {
        this.type = type;
        this.forwarder = forwarder;
        this.payload = payload;
        this.device = device;
    }

    @Override
    public final void run() {
        // A mismatched forwarder or payload surfaces only here, as a ClassCastException thrown
        // from run() on whatever thread executes the task. A null payload passes every cast and
        // reaches the callback as null.
        switch (type) {
            case 0:
                ((AdaptiveLensModeInfoCallbackForwarder) forwarder).callback
                        .onAdaptiveLensModeInfoChanged((AdaptiveLensModeInfoCallback.
                                AdaptiveLensModeInfo) payload, device);
                break;
            case 1:
                ((CompositionGuideEventCallbackForwarder) forwarder).callback
                        .onCompositionGuideEvent((CompositionGuideInfo) payload, device);
                break;
            case 2:
                ((FoodEventCallbackForwarder) forwarder).callback.onFoodResultRegion((int[])
                        payload, device);
                break;
            case 3:
                ((LensSuggestionCallbackForwarder) forwarder).callback
                        .onLensSuggestionChanged((Integer) payload, device);
                break;
            case 4:
                ((MakerStateCallbackForwarder) forwarder).callback.onCamDeviceReady(
                        (MakerInterface) payload, device);
                break;
            case 5:
                ((PanoramaEventCallbackForwarder) forwarder).callback.onCaptureResult(
                        (File) payload, device);
                break;
            case 6:
                ((PetDetectionInfoCallbackForwarder) forwarder).callback
                        .onPetDetectionInfoChanged((PetDetectionInfoCallback.PetDetectionTotalInfo)
                                payload, device);
                break;
            case 7:
                ((SlowMotionEventDetectionEventCallbackForwarder) forwarder).callback
                        .onEventDetectionResult((SlowMotionEvent[]) payload, device);
                break;
            case 8:
                ((SmartPriveZaInfoCallbackForwarder) forwarder).callback
                        .onSmartPriveZaInfoChanged((SmartPriveZaInfoCallback.
                                SmartPriveZaInfo) payload, device);
                break;
            case 9:
                ((SwFaceDetectionEventCallbackForwarder) forwarder).callback.
                        onSwFaceDetection((Face[]) payload, device);
                break;
            case 10:
                ((UnihalBeautyFaceDetectionCallbackForwarder) forwarder).callback
                        .onUnihalBeautyFaceDetection((FaceDetectionInfo) payload, device);
                break;
            case 11:
                ((UnihalDocumentDetectionCallbackForwarder) forwarder).callback
                        .onUnihalDocumentDetected((UnihalDocumentDetectionCallback.
                                DocumentDetectionInfo) payload, device);
                break;
            case 12:
            // Code 12 is also the fallback: any code above 12 or below 0 is treated as a QR code
            // detection, so a payload of another class fails its cast.
            default:
                ((UnihalQrCodeDetectionCallbackForwarder) forwarder).callback
                        .onUnihalQrCodeDetected((UnihalQrCodeDetectionCallback.
                                QrCodeDetectionInfo) payload, device);
                break;
        }
    }
}
