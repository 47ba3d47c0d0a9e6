/*
 * Gives four photo makers one watermark error callback. onError downcasts the stored
 * PhotoMakerBase to the maker type that classId names and calls that type's static error handler
 * with it.
 */
package com.samsung.android.camera.core2.maker;

import com.samsung.android.camera.core2.node.WatermarkNode;

/** Reports a watermark node error to the maker selected by classId. */
public final class WatermarkErrorHandler implements WatermarkNode.WatermarkNodeCallback {
    public final int classId;
    public final PhotoMakerBase maker;

    /**
     * The constructor accepts any PhotoMakerBase, so a maker whose type does not match classId is
     * caught only by the cast in onError, as ClassCastException.
     */
    public WatermarkErrorHandler(PhotoMakerBase photoMakerBase, int i) {
        this.classId = i;
        this.maker = photoMakerBase;
    }

    @Override // com.samsung.android.camera.core2.node.watermark.WatermarkNode.WatermarkNodeCallback
    public final void onError() {
        switch (this.classId) {
            case 0:
                DualPanoramaPhotoMaker.onWatermarkNodeError((DualPanoramaPhotoMaker) this.maker);
                break;
            case 1:
                PanoramaPhotoMaker.onWatermarkNodeError((PanoramaPhotoMaker) this.maker);
                break;
            case 2:
                ProLitePhotoMaker.onWatermarkNodeError((ProLitePhotoMaker) this.maker);
                break;
            default:
                ProPhotoMaker.onWatermarkNodeError((ProPhotoMaker) this.maker);
                break;
        }
    }
}
