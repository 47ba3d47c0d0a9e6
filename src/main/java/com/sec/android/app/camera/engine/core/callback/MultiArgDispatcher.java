/*
 * Carries a two-argument event and, when accept is called with a listener, forwards both arguments
 * and the listener to the handler picked by the selector. The two fields are plain Objects whose
 * real types and order depend on the selector. The producer must therefore pair each selector with
 * arguments in the order its case casts them, and a mismatch surfaces as ClassCastException only
 * at delivery time. For example, VideoMetadataInfoCallback builds selector 5 with the CamDevice
 * first and the metadata second, and case 5 casts them back in that same order.
 */
package com.sec.android.app.camera.engine.core.callback;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.util.Pair;
import android.util.Size;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.PetDetectionInfoCallback;
import com.samsung.android.camera.core2.callback.VideoMetadataCallback;
import com.samsung.android.camera.core2.container.FaceDetectionInfo;
import com.sec.android.app.camera.engine.core.interfaces.RecordingCallbackManager;
import com.sec.android.app.camera.engine.interfaces.CallbackManager;

import java.util.function.Consumer;

public final class MultiArgDispatcher implements Consumer {
    /**
     * For cases 0, 7, 8 and 9 this is the callback instance whose handler method is invoked. In
     * other cases it is data such as a byte array, an info object or a Bitmap.
     */
    public final Object first;
    /**
     * Usually the payload, but the roles can flip. In case 12 this field holds the CamDevice while
     * first holds the info object.
     */
    public final Object second;
    public final int selector;

    public MultiArgDispatcher(int selector, Object first, Object second) {
        this.selector = selector;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void accept(Object listener) {
        // Cases 10 and 11 reach the same lens-info type with different payloads, an Integer
        // position versus a Float aperture. Cases 7 and 8 likewise split bokeh info by version.
        // Any selector above 13 or below 0 is treated as the stereo-state case.
        switch (this.selector) {
            case 0:
                ((BrightnessValueCallback) this.first).handleBrightnessValueChanged((Integer) this.second, (CallbackManager.BrightnessValueListener) listener);
                return;
            case 1:
                FaceDetectionCallback.dispatchFaceDetection((FaceDetectionCallback) this.first, (FaceDetectionInfo) this.second, (CallbackManager.FaceDetectionListener) listener);
                return;
            case 2:
                HistogramPreviewCallback.computeHistogram((byte[]) this.first, (Rect) this.second, (CallbackManager.HistogramUpdateListener) listener);
                return;
            case 3:
                PetDetectionCallback.dispatchPetDetectionInfo((PetDetectionCallback) this.first, (PetDetectionInfoCallback.PetDetectionTotalInfo) this.second, (CallbackManager.PetDetectionListener) listener);
                return;
            case 4:
                PreviewSnapShotCallback.notifyPreviewSnapShotTaken((Bitmap) this.first, (Size) this.second, (CallbackManager.PreviewSnapShotListener) listener);
                return;
            case 5:
                VideoMetadataInfoCallback.dispatchVideoMetadata((CamDevice) this.first, (VideoMetadataCallback.VideoMetadata) this.second, (RecordingCallbackManager.VideoMetadataInfoListener) listener);
                return;
            case 6:
                AutoFramingInfoCallback.invokeAutoFramingInfoChanged((com.samsung.android.camera.core2.callback.AutoFramingInfoCallback.AutoFramingInfo) this.first, (Pair) this.second, (CallbackManager.AutoFramingInfoListener) listener);
                return;
            case 7:
                ((BokehInfoCallback) this.first).handleBokehInfoV2Changed((com.samsung.android.camera.core2.callback.BokehInfoCallback.BokehInfo_V2) this.second, (CallbackManager.BokehInfoListener) listener);
                return;
            case 8:
                ((BokehInfoCallback) this.first).handleBokehInfoChanged((com.samsung.android.camera.core2.callback.BokehInfoCallback.BokehInfo) this.second, (CallbackManager.BokehInfoListener) listener);
                return;
            case 9:
                ((CameraDebugInfoCallback) this.first).handleCameraRunningDebugInfoChanged((byte[]) this.second, (CallbackManager.CameraDebugInfoListener) listener);
                return;
            case 10:
                LensInfoCallback.dispatchLensPosition((LensInfoCallback) this.first, (Integer) this.second, (CallbackManager.LensInfoListener) listener);
                return;
            case 11:
                LensInfoCallback.dispatchLensAperture((LensInfoCallback) this.first, (Float) this.second, (CallbackManager.LensInfoListener) listener);
                return;
            case 12:
                MultiViewInfoCallback.dispatchMultiViewInfo((com.samsung.android.camera.core2.callback.MultiViewInfoCallback.MultiViewInfo) this.first, (CamDevice) this.second, (CallbackManager.MultiViewInfoListener) listener);
                return;
            case 13:
                QuadaTroInfoCallback.dispatchQuadaTroInfo((com.samsung.android.camera.core2.callback.QuadaTroInfoCallback.QuadaTroInfo) this.first, (Pair) this.second, (CallbackManager.QuadaTroInfoListener) listener);
                return;
            default:
                StereoStateCallback.dispatchStereoState((StereoStateCallback) this.first, (Integer) this.second, (CallbackManager.StereoStateListener) listener);
                return;
        }
    }
}
