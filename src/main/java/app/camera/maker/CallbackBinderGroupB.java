/*
 * Second group of callback binders, working like group A: an id chosen by MakerCallbackMap selects
 * one of thirty setters on the entry's maker. The ids come from the CaptureResultKey entries that
 * map to this group. A single branch checks the maker before registering and only logs a warning
 * when it refuses. A null maker in the entry throws NullPointerException in every branch.
 */
package app.camera.maker;

import android.os.Handler;
import android.util.Log;

import com.samsung.android.camera.core2.MakerInterface;
import com.samsung.android.camera.core2.callback.MakerCallback;

import java.util.Map;
import java.util.Objects;

public final class CallbackBinderGroupB implements CallbackBinder {
    /**
     * Fixed at construction to a value from 0 to 29 by MakerCallbackMap, and used only to pick the
     * branch in bindCallback.
     */
    public final int id;

    public CallbackBinderGroupB(MakerCallbackMap owner, int id) {
        this.id = id;
    }

    @Override
    public final void bindCallback(Map.Entry<Integer, MakerInterface> entry, MakerCallback listener, Handler handler) {
        // Ids 0 to 28 have their own cases. Id 29, which DOCUMENT_DETECTION_IN_HAL uses, and any
        // other value fall to the default. For example, SCENE_DETECTION_INFO is built with id 6
        // and reaches setSceneDetectionInfoCallback.
        switch (id) {
            case 0 -> MakerCallbackMap.getMaker(entry).setPreviewStateCallback(listener, handler);
            // QR_CODE_DETECTION_IN_HAL is built with id 1, while QR_CODE_DETECTION_EVENT uses id 2
            // on the next line.
            case 1 -> MakerCallbackMap.getMaker(entry).setUnihalQrCodeDetectionCallback(listener, handler);
            case 2 -> MakerCallbackMap.getMaker(entry).setQRCodeDetectionEventCallback(listener, handler);
            case 3 -> MakerCallbackMap.getMaker(entry).setCompositionGuideEventCallback(listener, handler);
            case 4 -> MakerCallbackMap.getMaker(entry).setRapidMomentScoreCallback(listener, handler);
            case 5 -> MakerCallbackMap.getMaker(entry).setSceneDetectionEventCallback(listener, handler);
            case 6 -> MakerCallbackMap.getMaker(entry).setSceneDetectionInfoCallback(listener, handler);
            case 7 -> MakerCallbackMap.getMaker(entry).setSensorSensitivityCallback(listener, handler);
            case 8 -> MakerCallbackMap.getMaker(entry).setAgifEventCallback(listener, handler);
            case 9 -> MakerCallbackMap.getMaker(entry).setSingleBokehEventCallback(listener, handler);
            // SINGLE_TAKE_PICTURE is built with id 10 and binds through setSTPictureCallback.
            case 10 -> MakerCallbackMap.getMaker(entry).setSTPictureCallback(listener, handler);
            case 11 -> MakerCallbackMap.getMaker(entry).setSlowMotionEventDetectionEventCallback(listener, handler);
            case 12 -> MakerCallbackMap.getMaker(entry).setSmartScanEventCallback(listener, handler);
            case 13 -> MakerCallbackMap.getMaker(entry).setStereoStateCallback(listener, handler);
            case 14 -> MakerCallbackMap.getMaker(entry).setCompositionGuideInfoCallback(listener, handler);
            case 15 -> MakerCallbackMap.getMaker(entry).setStillCaptureProgressCallback(listener, handler);
            case 16 -> MakerCallbackMap.getMaker(entry).setSuperSlowMotionInfoCallback(listener, handler);
            case 17 -> MakerCallbackMap.getMaker(entry).setSwFaceDetectionEventCallback(listener, handler);
            case 18 -> MakerCallbackMap.getMaker(entry).setTextDetectionInfoCallback(listener, handler);
            case 19 -> MakerCallbackMap.getMaker(entry).setTouchAeStateCallback(listener, handler);
            case 20 -> MakerCallbackMap.getMaker(entry).setAutoFramingInfoCallback(listener, handler);
            case 21 -> MakerCallbackMap.getMaker(entry).setVdisPreviewMarginCallback(listener, handler);
            case 22 -> MakerCallbackMap.getMaker(entry).setVideoMetadataCallback(listener, handler);
            case 23 -> MakerCallbackMap.getMaker(entry).setZoomLockStateCallback(listener, handler);
            // BEAUTY_IN_HAL_FACE_DETECTION is built with id 24.
            case 24 -> MakerCallbackMap.getMaker(entry).setUnihalBeautyFaceDetectionCallback(listener, handler);
            case 25 -> MakerCallbackMap.getMaker(entry).setDepthInfoCallback(listener, handler);
            case 26 -> MakerCallbackMap.getMaker(entry).setBokehInfoCallback(listener, handler);
            case 27 -> MakerCallbackMap.getMaker(entry).setBrightnessValueCallback(listener, handler);
            // BURST_SHOT_FPS is built with id 28. For a type 2 maker the listener is never
            // attached and the caller gets no error. Every other maker type registers normally.
            case 28 -> {
                // Makers of type 2 do not support the burst shot FPS callback.
                if (MakerCallbackMap.getMaker(entry).getMakerType() == 2) {
                    Log.w("MakerCallbackMap", "setBurstShotFpsCallback : Not supported. return.");
                } else {
                    Objects.requireNonNull(entry.getValue()).setBurstShotFpsCallback(listener, handler);
                }
            }
            // Reached by id 29, which DOCUMENT_DETECTION_IN_HAL uses.
            default -> MakerCallbackMap.getMaker(entry).setUnihalDocumentDetectionCallback(listener, handler);
        }
    }
}
