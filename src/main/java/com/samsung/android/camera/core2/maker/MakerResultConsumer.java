/*
 * Applies a stored owner and payload to the object passed to accept, choosing among fifteen static
 * handlers in the photo and video makers by a case id fixed at construction. The handlers cover
 * scene-detection updates from a CaptureResult, panorama bytes, files and points, multi-picture
 * sequence images and capture failures, food autofocus results and slow-motion events. Owner and
 * payload are plain Objects whose types change per case. A mismatch therefore surfaces as
 * ClassCastException inside accept, not at construction.
 */
package com.samsung.android.camera.core2.maker;

import android.graphics.Point;
import android.hardware.camera2.CaptureFailure;
import android.hardware.camera2.CaptureResult;
import android.media.Image;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.FoodEventCallback;
import com.samsung.android.camera.core2.callback.PanoramaEventCallback;
import com.samsung.android.camera.core2.callback.SlowMotionEventDetectionEventCallback;
import com.samsung.android.camera.core2.container.SlowMotionEvent;
import com.samsung.android.camera.core2.node.sceneDetection.SceneDetectionNodeBase;
import com.samsung.android.camera.core2.processor.request.ProcessRequest;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.samsung.android.camera.core2.util.Sequencer;

import java.io.File;
import java.util.function.Consumer;

public final class MakerResultConsumer implements Consumer {
    public final int caseId;
    /**
     * Not always a maker: case 8 stores an int[] here, case 11 a ProcessRequest.Sequence and case
     * 13 a SlowMotionEvent[].
     */
    public final Object owner;
    /**
     * Usually a CaptureResult, File, Point, Sequence, Sequencer, Image or CaptureFailure. Cases 8
     * and 13 store a CamDevice here, and case 11 an int[][].
     */
    public final Object payload;

    /**
     * Parameter order is id, owner, payload, unlike the other consumers in this package, which
     * take the id last.
     */
    public MakerResultConsumer(int caseId, Object owner, Object payload) {
        this.caseId = caseId;
        this.owner = owner;
        this.payload = payload;
    }

    @Override
    public final void accept(Object obj) {
        // The accepted object also changes type per case. It may be a scene-detection node, a
        // panorama or event callback, an ImageBuffer, an autofocus result, a ProcessRequest or a
        // second int[][].
        switch (caseId) {
            case 0:
                BeautyPhotoMaker.updateSceneDetectionNode((BeautyPhotoMaker) owner, (CaptureResult) payload,
                        (SceneDetectionNodeBase) obj);
                return;
            case 1:
                DualBokehPhotoMaker.updateSceneDetectionNode((DualBokehPhotoMaker) owner, (CaptureResult) payload,
                        (SceneDetectionNodeBase) obj);
                return;
            case 2:
                DualPanoramaMakerNodeCallback.dispatchPanoramaBytes((DualPanoramaMakerNodeCallback) owner, (byte[]) payload,
                        (PanoramaEventCallback) obj);
                return;
            case 3:
                DualPanoramaPhotoMaker.dispatchPanoramaFile((DualPanoramaPhotoMaker) owner, (File) payload,
                        (PanoramaEventCallback) obj);
                return;
            case 4:
                PanoramaPhotoMaker.dispatchPanoramaFile((PanoramaPhotoMaker) owner, (File) payload,
                        (PanoramaEventCallback) obj);
                return;
            case 5:
                PanoramaPhotoMaker.InnerSaliencyGuideCallback.dispatchPanoramaPoint((PanoramaPhotoMaker.InnerSaliencyGuideCallback) owner,
                        (Point) payload, (PanoramaEventCallback) obj);
                return;
            case 6:
                ProMultiPictureCallback.handleSequenceImage((ProMultiPictureCallback) owner,
                        (ProcessRequest.Sequence) payload, (ImageBuffer) obj);
                return;
            case 7:
                SaliencyFoodPhotoMaker.handleAfResultWithSequencer((SaliencyFoodPhotoMaker) owner,
                        (Sequencer) payload, (SaliencyFoodPhotoMaker.AfDetector.AfResult) obj);
                return;
            case 8:
                // Here the owner slot carries data rather than an object: the int array and the
                // device are handed to the food callback.
                SaliencyFoodPhotoMaker.dispatchFoodEvent((int[]) owner, (CamDevice) payload, (FoodEventCallback) obj);
                return;
            case 9:
                SaliencyFoodPhotoMaker.handleAfResultWithImage((SaliencyFoodPhotoMaker) owner, (Image) payload,
                        (SaliencyFoodPhotoMaker.AfDetector.AfResult) obj);
                return;
            case 10:
                SingleBokehMultiPictureCallback.handleCaptureFailure((SingleBokehMultiPictureCallback) owner,
                        (CaptureFailure) payload, (ProcessRequest) obj);
                return;
            case 11:
                // No maker object takes part in this case. A sequence and two int[][] values are
                // passed to a SingleBokehMultiPictureCallback static method.
                SingleBokehMultiPictureCallback.applySequenceArrays((ProcessRequest.Sequence) owner,
                        (int[][]) payload, (int[][]) obj);
                return;
            case 12:
                SinglePortraitPhotoMaker.MultiPictureCallback.handleCaptureFailure((SinglePortraitPhotoMaker.MultiPictureCallback) owner, (CaptureFailure) payload, (ProcessRequest) obj);
                return;
            case 13:
                SlowMotionVideoMaker.dispatchSlowMotionEvents((SlowMotionEvent[]) owner, (CamDevice) payload,
                        (SlowMotionEventDetectionEventCallback) obj);
                return;
            // Id 14 and any unlisted id go to SuperNightPhotoMaker, so an out-of-range id fails
            // with a cast error unless owner is that maker.
            default:
                SuperNightPhotoMaker.updateSceneDetectionNode((SuperNightPhotoMaker) owner, (CaptureResult) payload,
                        (SceneDetectionNodeBase) obj);
        }
    }
}
