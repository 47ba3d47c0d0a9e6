/*
 * Delivers a scene-detection, panorama or single-bokeh event to the callback given to accept,
 * together with an owner, a payload and an int captured at construction. The case id picks the
 * static dispatcher and fixes how owner and payload are cast, so the instance must be built with
 * the types that case expects.
 */
package com.samsung.android.camera.core2.maker;

import com.samsung.android.camera.core2.callback.PanoramaEventCallback;
import com.samsung.android.camera.core2.callback.SceneDetectionEventCallback;
import com.samsung.android.camera.core2.callback.SingleBokehEventCallback;
import com.samsung.android.camera.core2.container.BokehFocusedRectWithPet;
import com.samsung.android.camera.core2.container.NormalizedRect;
import com.samsung.android.camera.core2.node.NodeCallback;

import java.util.function.Consumer;

public final class MakerEventConsumer implements Consumer {
    public final int caseId;
    /**
     * Typed as Object because its class varies per case: a photo maker for cases 0 to 2 and the
     * default, a node callback class for 3 to 5.
     */
    public final Object owner;
    /**
     * Holds a long[] for the scene-detection cases, a byte[] for case 3 and a rect array for cases
     * 4 and 5.
     */
    public final Object payload;
    public final int arg;

    /**
     * Both constructors fill the same fields and differ only in parameter order and owner type;
     * the choice does not affect dispatch.
     */
    public MakerEventConsumer(NodeCallback owner, Object payload, int arg, int caseId) {
        this.caseId = caseId;
        this.owner = owner;
        this.payload = payload;
        this.arg = arg;
    }

    @Override
    public final void accept(Object obj) {
        switch (caseId) {
            case 0:
                AutoBeautyPhotoMaker.dispatchSceneDetectionEvent((AutoBeautyPhotoMaker) owner, arg, (long[]) payload,
                        (SceneDetectionEventCallback) obj);
                return;
            case 1:
                BeautyPhotoMaker.dispatchSceneDetectionEvent((BeautyPhotoMaker) owner, arg, (long[]) payload,
                        (SceneDetectionEventCallback) obj);
                return;
            case 2:
                DualBokehPhotoMaker.dispatchSceneDetectionEvent((DualBokehPhotoMaker) owner, arg, (long[]) payload,
                        (SceneDetectionEventCallback) obj);
                return;
            case 3:
                DualPanoramaMakerNodeCallback.dispatchPanoramaData((DualPanoramaMakerNodeCallback) owner, (byte[]) payload,
                        arg, (PanoramaEventCallback) obj);
                return;
            case 4:
                SingleBokehPhotoMaker.InnerNodeCallback.dispatchFocusedRects((SingleBokehPhotoMaker.InnerNodeCallback) owner,
                        (BokehFocusedRectWithPet[]) payload, arg, (SingleBokehEventCallback) obj);
                return;
            case 5:
                // Unlike cases 3 and 4, the int goes before the payload here, matching this
                // dispatcher's parameters.
                SingleBokehPhotoMaker.InnerNodeCallback.dispatchNormalizedRects((SingleBokehPhotoMaker.InnerNodeCallback) owner, arg,
                        (NormalizedRect[]) payload, (SingleBokehEventCallback) obj);
                return;
            // Every id above 5, and any negative id, dispatches to SuperNightPhotoMaker.
            default:
                SuperNightPhotoMaker.dispatchSceneDetectionEvent((SuperNightPhotoMaker) owner, arg, (long[]) payload,
                        (SceneDetectionEventCallback) obj);
        }
    }

    public MakerEventConsumer(Object owner, int arg, Object payload, int caseId) {
        this.caseId = caseId;
        this.owner = owner;
        this.arg = arg;
        this.payload = payload;
    }
}
