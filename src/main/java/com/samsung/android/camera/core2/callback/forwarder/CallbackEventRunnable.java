/*
 * Holds one pending event for one of twelve callback interfaces and, when run, casts its stored
 * forwarder and payload back to the types that the flag selects before invoking the callback. The
 * same three Object slots serve every event kind, so the constructor arguments and the flag must
 * agree: a payload stored for one flag and read under another throws ClassCastException at run
 * time. Flags 0 and 1 both deliver burst pictures, through two different forwarder classes, and
 * read the picture info from the third slot instead of a device.
 */
package com.samsung.android.camera.core2.callback.forwarder;

import android.hardware.camera2.params.Face;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.BurstPictureCallback;
import com.samsung.android.camera.core2.callback.CompositionGuideEventCallback;
import com.samsung.android.camera.core2.callback.FoodEventCallback;
import com.samsung.android.camera.core2.callback.LensSuggestionCallback;
import com.samsung.android.camera.core2.callback.PanoramaEventCallback;
import com.samsung.android.camera.core2.callback.PetDetectionInfoCallback;
import com.samsung.android.camera.core2.callback.SlowMotionEventDetectionEventCallback;
import com.samsung.android.camera.core2.callback.SmartPriveZaInfoCallback;
import com.samsung.android.camera.core2.callback.SwFaceDetectionEventCallback;
import com.samsung.android.camera.core2.callback.UnihalBeautyFaceDetectionCallback;
import com.samsung.android.camera.core2.callback.UnihalDocumentDetectionCallback;
import com.samsung.android.camera.core2.callback.UnihalQrCodeDetectionCallback;
import com.samsung.android.camera.core2.container.CompositionGuideInfo;
import com.samsung.android.camera.core2.container.FaceDetectionInfo;
import com.samsung.android.camera.core2.container.PictureDataInfo;
import com.samsung.android.camera.core2.container.SlowMotionEvent;

import java.io.File;
import java.nio.ByteBuffer;

public final class CallbackEventRunnable implements Runnable {
    /**
     * Selects the branch in run; values 0 to 11 map to specific callbacks and every other value
     * falls through to QR code detection.
     */
    public final int mFlag;
    /**
     * Typed as Object because flag 0 expects a BurstPictureBufferCallbackForwarder$1 while the
     * other flags expect CallbackForwarder subclasses.
     */
    public final Object mForwarder;
    public final Object mObject;
    /**
     * Holds a CamDevice for flags 2 and up, but a PictureDataInfo for the burst flags 0 and 1.
     */
    public final Object mDevice;

    // For burst pictures the third slot holds the PictureDataInfo; the device is not kept
    public CallbackEventRunnable(
            Object forwarder,
            ByteBuffer buffer,
            PictureDataInfo info,
            CamDevice device,
            int flag) {
        mFlag = flag;
        mForwarder = forwarder;
        mObject = buffer;
        mDevice = info;
    }

    /**
     * Used for the non-burst events; the object must match the type that run casts to for the
     * given flag, such as an int[] for flag 3 or a File for flag 5.
     */
    public CallbackEventRunnable(CallbackForwarder forwarder, Object object, CamDevice device, int flag) {
        mFlag = flag;
        mForwarder = forwarder;
        mObject = object;
        mDevice = device;
    }

    @Override
    public void run() {
        switch (mFlag) {
            // Flag 0 pairs with the first constructor, so the buffer comes from the second slot
            // and the picture info from the third.
            case 0:
                ((BurstPictureCallback)
                                ((BurstPictureBufferCallbackForwarder$1) mForwarder)
                                        .a.mTarget)
                        .onBurstPicture((ByteBuffer) mObject, (PictureDataInfo) mDevice);
                break;
            // Flag 1 differs from flag 0 only in the forwarder class it casts to; both end in
            // onBurstPicture with the same buffer and info.
            case 1:
                ((BurstPictureCallback) ((BurstPictureBufferCallbackForwarder) mForwarder).callbackTarget)
                        .onBurstPicture(
                                (ByteBuffer) mObject,
                                (PictureDataInfo) mDevice);
                break;
            case 2:
                ((CompositionGuideEventCallback) ((CompositionGuideEventCallbackForwarder) mForwarder).callbackTarget)
                        .onCompositionGuideInfo(
                                (CompositionGuideInfo) mObject,
                                (CamDevice) mDevice);
                break;
            case 3:
                ((FoodEventCallback) ((FoodEventCallbackForwarder) mForwarder).callbackTarget)
                        .onFoodEvent(
                                (int[]) mObject,
                                (CamDevice) mDevice);
                break;
            // Flag 4 casts the payload to Integer, so the caller must store a boxed int rather
            // than another numeric type.
            case 4:
                ((LensSuggestionCallback) ((LensSuggestionCallbackForwarder) mForwarder).callbackTarget)
                        .onLensSuggestion(
                                (Integer) mObject,
                                (CamDevice) mDevice);
                break;
            case 5:
                ((PanoramaEventCallback) ((PanoramaEventCallbackForwarder) mForwarder).callbackTarget)
                        .onPanoramaFile((File) mObject, (CamDevice) mDevice);
                break;
            case 6:
                ((PetDetectionInfoCallback) ((PetDetectionInfoCallbackForwarder) mForwarder).callbackTarget)
                        .onPetDetectionInfo(
                                (PetDetectionInfoCallback.PetDetectionTotalInfo) mObject,
                                (CamDevice) mDevice);
                break;
            case 7:
                ((SlowMotionEventDetectionEventCallback) ((SlowMotionEventDetectionEventCallbackForwarder) mForwarder).callbackTarget)
                        .onSlowMotionEvents(
                                (SlowMotionEvent[]) mObject, (CamDevice) mDevice);
                break;
            case 8:
                ((SmartPriveZaInfoCallback) ((SmartPriveZaInfoCallbackForwarder) mForwarder).callbackTarget)
                        .onSmartPriveZaInfo(
                                (SmartPriveZaInfoCallback.SmartPriveZaInfo) mObject,
                                (CamDevice) mDevice);
                break;
            case 9:
                ((SwFaceDetectionEventCallback) ((SwFaceDetectionEventCallbackForwarder) mForwarder).callbackTarget)
                        .onSwFaceDetection(
                                (Face[]) mObject,
                                (CamDevice) mDevice);
                break;
            case 10:
                ((UnihalBeautyFaceDetectionCallback) ((UnihalBeautyFaceDetectionCallbackForwarder) mForwarder).callbackTarget)
                        .onBeautyFaceDetection(
                                (FaceDetectionInfo) mObject,
                                (CamDevice) mDevice);
                break;
            case 11:
                ((UnihalDocumentDetectionCallback) ((UnihalDocumentDetectionCallbackForwarder) mForwarder).callbackTarget)
                        .onDocumentDetection(
                                (UnihalDocumentDetectionCallback.DocumentDetectionInfo) mObject,
                                (CamDevice) mDevice);
                break;
            // Any flag above 11 lands here, so the forwarder and payload must then be the QR code
            // types or the casts throw ClassCastException.
            default:
                ((UnihalQrCodeDetectionCallback) ((UnihalQrCodeDetectionCallbackForwarder) mForwarder).callbackTarget)
                        .onQrCodeDetection(
                                (UnihalQrCodeDetectionCallback.QrCodeDetectionInfo) mObject,
                                (CamDevice) mDevice);
                break;
        }
    }
}
