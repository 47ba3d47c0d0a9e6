/*
 * Registers one of thirty maker callbacks, choosing the setter by an id fixed when the binder is
 * built. MakerCallbackMap creates one instance per CaptureResultKey with its own id and stores it
 * as that key's binder. A later bindCallback call passes a camera entry, and the chosen branch
 * hands the listener and handler to the matching set...Callback method on that entry's maker.
 * Every branch first reads the maker through MakerCallbackMap.getMaker, so an entry with a null
 * maker throws NullPointerException before any setter runs.
 */
package app.camera.maker;

import android.os.Handler;
import android.util.Log;

import com.sec.android.app.camera.interfaces.CameraId;
import com.samsung.android.camera.core2.MakerInterface;
import com.samsung.android.camera.core2.callback.MakerCallback;
import com.samsung.android.camera.core2.maker.MakerFactory;

import java.util.Map;
import java.util.Objects;

public final class CallbackBinderGroupA implements CallbackBinder {
    /**
     * Chooses the branch in bindCallback. MakerCallbackMap passes values from 0 to 29, and the
     * value cannot change after construction.
     */
    public final int id;

    public CallbackBinderGroupA(MakerCallbackMap owner, int id) {
        this.id = id;
    }

    @Override
    public final void bindCallback(Map.Entry<Integer, MakerInterface> entry, MakerCallback listener, Handler handler) {
        // Ids 0 to 28 have their own cases. Id 29 and any other value reach the preview snapshot
        // default. For example, AE_INFO is built with id 14, so binding it calls
        // setAeInfoCallback.
        switch (id) {
            case 0 -> MakerCallbackMap.getMaker(entry).setActionShotResultCallback(listener, handler);
            case 1 -> MakerCallbackMap.getMaker(entry).setEvCompensationValueCallback(listener, handler);
            case 2 -> MakerCallbackMap.getMaker(entry).setAdaptiveLensModeInfoCallback(listener, handler);
            case 3 -> MakerCallbackMap.getMaker(entry).setEventFinderResultCallback(listener, handler);
            case 4 -> MakerCallbackMap.getMaker(entry).setExposureTimeCallback(listener, handler);
            case 5 -> MakerCallbackMap.getMaker(entry).setFaceDetectionInfoCallback(listener, handler);
            case 6 -> MakerCallbackMap.getMaker(entry).setFoodEventCallback(listener, handler);
            case 7 -> MakerCallbackMap.getMaker(entry).setHandGestureDetectionInfoCallback(listener, handler);
            // HYPER_LAPSE_INFO is built with id 8, so binding that key registers through
            // setCalneliaInfoCallback.
            case 8 -> MakerCallbackMap.getMaker(entry).setCalneliaInfoCallback(listener, handler);
            case 9 -> MakerCallbackMap.getMaker(entry).setLensDirtyDetectCallback(listener, handler);
            case 10 -> MakerCallbackMap.getMaker(entry).setLensInfoCallback(listener, handler);
            case 11 -> MakerCallbackMap.getMaker(entry).setCameraRunningDebugInfoCallback(listener, handler);
            case 12 -> MakerCallbackMap.getMaker(entry).setLightConditionCallback(listener, handler);
            case 13 -> MakerCallbackMap.getMaker(entry).setLiveHdrStateCallback(listener, handler);
            case 14 -> MakerCallbackMap.getMaker(entry).setAeInfoCallback(listener, handler);
            case 15 -> MakerCallbackMap.getMaker(entry).setMotionPhotoVdisCallback(listener, handler);
            case 16 -> MakerCallbackMap.getMaker(entry).setMultiDocumentDetectionCallback(listener, handler);
            // The entry key is the device ID that MakerInitTask stores with CameraId.getDeviceId,
            // so comparing it with the seamless zoom device ID selects the camera. Makers of any
            // other key class always register here. In the skipped case the listener is never
            // attached, and the only trace is the warning.
            case 17 -> {
                // Multi-view video makers take this callback only on the seamless zoom camera.
                if (MakerCallbackMap.getMaker(entry).getMakerKeyClass().equals(MakerFactory.MAKER_MULTI_VIEW_VIDEO)
                        && entry.getKey() != CameraId.getDeviceId(CameraId.BACK_SEAMLESS_ZOOM)) {
                    Log.w("MakerCallbackMap", "setMultiViewInfoCallback : Not supported maker. return.");
                } else {
                    Objects.requireNonNull(entry.getValue()).setMultiViewInfoCallback(listener, handler);
                }
            }
            // NATURAL_BLUR_INFO is built with id 18 and reaches this setter.
            case 18 -> MakerCallbackMap.getMaker(entry).setQuadaTroInfoCallback(listener, handler);
            case 19 -> MakerCallbackMap.getMaker(entry).setNightSceneInfoCallback(listener, handler);
            case 20 -> MakerCallbackMap.getMaker(entry).setObjectDetectionInfoCallback(listener, handler);
            case 21 -> MakerCallbackMap.getMaker(entry).setObjectTrackingInfoCallback(listener, handler);
            case 22 -> MakerCallbackMap.getMaker(entry).setColorTemperatureCallback(listener, handler);
            case 23 -> MakerCallbackMap.getMaker(entry).setPreviewDataspaceRangeTypeCallback(listener, handler);
            case 24 -> MakerCallbackMap.getMaker(entry).setPalmDetectionEventCallback(listener, handler);
            case 25 -> MakerCallbackMap.getMaker(entry).setPanoramaEventCallback(listener, handler);
            case 26 -> MakerCallbackMap.getMaker(entry).setAfInfoCallback(listener, handler);
            case 27 -> MakerCallbackMap.getMaker(entry).setPetDetectionInfoCallback(listener, handler);
            case 28 -> MakerCallbackMap.getMaker(entry).setPostProcessorStatusCallback(listener, handler);
            // PREVIEW_SNAPSHOT is built with id 29, which has no case of its own.
            default -> MakerCallbackMap.getMaker(entry).setPreviewSnapShotCallback(listener, handler);
        }
    }
}
