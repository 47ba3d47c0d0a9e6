/*
 * Relays the bokeh node's callbacks into the owning photo maker. Preview analysis data (color
 * frame, landmarks, object info and faces) is stored through the maker's setters so that later
 * capture calls can copy it. Bokeh state and focused-rect updates are compared with the values the
 * maker stored on the previous call. The event callback fires only when something changed, and the
 * new values are stored afterwards. Error codes become either a picture error or a bokeh status
 * event, and faces go to the software face detection callback when a device is attached.
 */
package com.samsung.android.camera.core2.maker;

import android.graphics.Rect;
import android.hardware.camera2.params.Face;
import android.util.Size;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.SingleBokehEventCallback;
import com.samsung.android.camera.core2.callback.SwFaceDetectionEventCallback;
import com.samsung.android.camera.core2.callback.helper.PictureCallbackHelper;
import com.samsung.android.camera.core2.container.BokehFocusedRectWithPet;
import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.container.NormalizedRect;
import com.samsung.android.camera.core2.container.PictureStreamInfo;
import com.samsung.android.camera.core2.local.util.MarshalUtils;
import com.samsung.android.camera.core2.node.singleBokeh.SingleBokehNodeBase;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.CalculationUtils;

import java.util.Arrays;
import java.util.Objects;
import java.util.Optional;

class SingleBokehNodeCallbackImpl implements SingleBokehNodeBase.SingleBokehNodeCallback {
    /**
     * The maker that owns all the shared state. This class writes the maker's Latest fields and
     * reads its device and callback manager, and keeps no state of its own.
     */
    final SingleBokehPhotoMaker photoMaker;

    public SingleBokehNodeCallbackImpl(final SingleBokehPhotoMaker photoMaker) {
        this.photoMaker = photoMaker;
    }

    private static void notifySwFaceDetection(Face[] faces, CamDevice camDevice,
            SwFaceDetectionEventCallback callback) {
        callback.onSwFacesDetected(faces, camDevice);
    }

    /**
     * Sends onBokehNormalizedRects only when the state or the rect array differs from what the
     * maker stored last time, and logs only when the state itself changed. With no device, nothing
     * is sent. Arrays.equals treats two null arrays as equal, so a null after a null is not
     * reported.
     */
    private void applySingleBokehInfo(int bokehState, NormalizedRect[] focusedRect,
            SingleBokehEventCallback callback) {
        final CamDevice camDevice = photoMaker.mCamDevice;

        if (camDevice == null) {
            return;
        }

        if (!Objects.equals(photoMaker.getLatestPreviewBokehState(), bokehState) ||
                !Arrays.equals(photoMaker.getLatestFocusedRects(), focusedRect)) {
            callback.onBokehNormalizedRects(bokehState, focusedRect, camDevice);
            if (!Objects.equals(photoMaker.getLatestPreviewBokehState(), bokehState)) {
                CLog.i(photoMaker.getMakerTag(), "onSingleBokehInfoChanged bokehState %d, camDevice %s",
                        bokehState, camDevice);
            }
        }
    }

    /**
     * Before the change check, each focused Rect is converted from preview-image coordinates using
     * the main preview callback stream size. That stream info must be set, or requireNonNull
     * throws. The conversion's return value is not kept. A null array skips the conversion but is
     * still compared and may be forwarded.
     */
    private void applySingleBokehInfoV2(BokehFocusedRectWithPet[] inputBokehfocusedRectWithPetList, int bokehState,
            SingleBokehEventCallback callback) {
        if (inputBokehfocusedRectWithPetList != null) {
            PictureStreamInfo streamInfo = photoMaker.mMainPreviewCbStreamInfo;
            Objects.requireNonNull(streamInfo);
            Size previewSize = streamInfo.size;
            for (BokehFocusedRectWithPet bokehFocusedRect : inputBokehfocusedRectWithPetList) {
                Rect relocatedFocusedRect = bokehFocusedRect.focusedRect;
                CalculationUtils.convertRectImageBaseToNormalizeArrayBase(relocatedFocusedRect,
                        previewSize.getWidth(), previewSize.getHeight());
            }
        }

        final CamDevice camDevice = photoMaker.mCamDevice;
        // Here the callback comes from the caller without a presence check, so it is null-tested
        // together with the device.
        if (camDevice == null || callback == null) {
            return;
        }

        if (!Objects.equals(photoMaker.getLatestPreviewBokehState(), bokehState) ||
                !Arrays.equals(photoMaker.getLatestBokehFocusedRectsWithPet(), inputBokehfocusedRectWithPetList)) {
            callback.onBokehFocusedRects(bokehState, inputBokehfocusedRectWithPetList, camDevice);
            if (!Objects.equals(photoMaker.getLatestPreviewBokehState(), bokehState)) {
                CLog.i(photoMaker.getMakerTag(), "onSingleBokehInfoV2Changed bokehState %d, camDevice %s",
                        bokehState, camDevice);
            }
        }
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(int errorCode, @Nullable ExtraBundle extraBundle) {
        // Codes 1 and 3 report a picture error with code 0 to the maker's picture callback. Code 2
        // is forwarded unchanged as a bokeh status, but only when both the event callback and the
        // device exist. Every other code is ignored.
        switch (errorCode) {
            case 1, 3 -> {
                PictureCallbackHelper.notifyError(
                        SingleBokehPhotoMaker.SINGLE_BOKEH_PHOTO_TAG,
                        photoMaker.mPictureCallback,
                        0,
                        photoMaker.mCamDevice
                );
            }
            case 2 -> {
                SingleBokehEventCallback currentCallback = (SingleBokehEventCallback) photoMaker.mMakerCallbackManager
                        .getCallback(MakerCallbackType.SINGLE_BOKEH_EVENT_CALLBACK);

                final CamDevice camDevice = photoMaker.mCamDevice;
                if (currentCallback != null && (camDevice != null)) {
                    currentCallback.onBokehStatus(errorCode, camDevice);
                }
            }
            default -> {

            }
        }
    }

    @Override
    public void onAborted(@Nullable ExtraBundle extraBundle) {

    }

    @Override
    public void onPreviewColor(byte[] frame, int format) {
        photoMaker.setLatestPreviewColor(frame);
        photoMaker.setLatestPreviewColorFormat(format);
    }

    @Override
    public void onPreviewLandmark(int[][] landmarkX, int[][] landmarkY) {
        photoMaker.setLatestLandmarkX(landmarkX);
        photoMaker.setLatestLandmarkY(landmarkY);
    }

    @Override
    public void onPreviewObjectInfo(@Nullable int[] previewObjectInfo, @Nullable Rect[] previewObjectRoiInfo) {
        photoMaker.setLatestPreviewObjectInfo(previewObjectInfo);
        photoMaker.setLatestPreviewObjectRoiInfo(previewObjectRoiInfo);
    }

    @Override
    public void onSingleBokehInfoChanged(int bokehState, @Nullable NormalizedRect[] focusedRect) {
        // applySingleBokehInfo compares against the values stored by the previous call, so the new
        // rects and state must be stored after it. In the reverse order every update would look
        // unchanged and nothing would be sent. When no callback is registered, the values are
        // still stored.
        Optional.ofNullable((SingleBokehEventCallback) photoMaker.mMakerCallbackManager
                        .getCallback(MakerCallbackType.SINGLE_BOKEH_EVENT_CALLBACK))
                .ifPresent(callback -> applySingleBokehInfo(bokehState, focusedRect, callback));
        photoMaker.setLatestFocusedRects(focusedRect);
        photoMaker.setLatestPreviewBokehState(bokehState);
    }

    @Override
    public void onSingleBokehInfoV2Changed(int bokehState, @Nullable int[] focusedRectWithPet) {
        SingleBokehEventCallback currentCallback = (SingleBokehEventCallback) photoMaker.mMakerCallbackManager
            .getCallback(MakerCallbackType.SINGLE_BOKEH_EVENT_CALLBACK);
        // The flat int array is unmarshalled into rect-with-pet entries. These entries are what
        // gets converted, compared and stored, and the same store-after-compare order applies.
        BokehFocusedRectWithPet[] inputBokehfocusedRectWithPetList = MarshalUtils.unmarshalBokehFocusedRectWithPet(focusedRectWithPet);
        applySingleBokehInfoV2(inputBokehfocusedRectWithPetList, bokehState, currentCallback);
        photoMaker.setLatestBokehFocusedRectsWithPet(inputBokehfocusedRectWithPetList);
        photoMaker.setLatestPreviewBokehState(bokehState);
    }

    @Override
    public void onSwFaceDetection(@NonNull Face[] faces) {
        // Faces are stored before the device check, so the capture snapshot still receives them
        // while no device is attached.
        photoMaker.setLatestPreviewFaces(faces);

        CamDevice camDevice = photoMaker.mCamDevice;
        if (camDevice == null) {
            return;
        }

        Optional.ofNullable(photoMaker.mMakerCallbackManager
                        .getCallback(MakerCallbackType.SW_FACE_DETECTION_EVENT_CALLBACK))
                .map(callback -> (SwFaceDetectionEventCallback) callback)
                .ifPresent(callback -> notifySwFaceDetection(faces, camDevice, callback));
    }
}
