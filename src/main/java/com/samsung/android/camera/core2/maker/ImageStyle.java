/*
 * Implements ArcPalmNode.ArcPalmNodeCallback for several maker types that share MakerBase.
 * onPalmRect forwards the timestamp and palm Rect to a static handler of the maker class that mode
 * names, downcasting the stored base for that call. Mode and concrete maker class must match;
 * otherwise the cast inside the branch throws ClassCastException only when a palm rect first
 * arrives, not at construction.
 */
package com.samsung.android.camera.core2.maker;

import android.graphics.Rect;

import com.samsung.android.camera.core2.node.palm.ArcPalmNode;

public final class ImageStyle implements ArcPalmNode.ArcPalmNodeCallback {

    /**
     * Held as MakerBase and downcast per branch; for example, mode 3 requires a ProPhotoMaker and
     * mode 4 a SingleBokehPhotoMaker.
     */
    public final MakerBase base;

    public final int mode;

    public ImageStyle(MakerBase makerBase, int mode) {
        this.mode = mode;
        this.base = makerBase;
    }

    @Override // com.samsung.android.camera.core2.node.palm.ArcPalmNode.ArcPalmNodeCallback
    public final void onPalmRect(Long timestamp, Rect rect) {
        switch (mode) {
            case 0:
                BeautyPhotoMaker.lambda$getPreviewNode$1((BeautyPhotoMaker) this.base, timestamp, rect);
                return;
            case 1:
                BeautyVideoMaker.lambda$getPreviewNode$2((BeautyVideoMaker) this.base, timestamp, rect);
                return;
            case 2:
                DualBokehPhotoMaker.lambda$getPreviewNode$2((DualBokehPhotoMaker) this.base, timestamp, rect);
                return;
            case 3:
                ProPhotoMaker.lambda$getPreviewNode$5((ProPhotoMaker) this.base, timestamp, rect);
                return;
            case 4:
                SingleBokehPhotoMaker.lambda$newArcSoftPalm$1((SingleBokehPhotoMaker) this.base, timestamp, rect);
                return;
            case 5:
                SlowMotionVideoMaker.lambda$getPreviewNode2$17((SlowMotionVideoMaker) this.base, timestamp, rect);
                return;
            case 6:
                SuperNightPhotoMaker.lambda$getPreviewCaptureNode$1((SuperNightPhotoMaker) this.base, timestamp, rect);
                return;
            // Mode 7 and any unlisted mode cast the base to VideoMaker.
            default:
                VideoMaker.lambda$getPreviewNode$1((VideoMaker) this.base, timestamp, rect);
                return;
        }
    }
}
