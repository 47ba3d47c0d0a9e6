/*
 * Routes data from an output port to one of four maker subclasses. The constructor selector
 * decides which static handler gets the data and its ExtraBundle, and how the maker and the data
 * are cast. A maker of the wrong subclass for its selector fails with ClassCastException on the
 * first callback, not at construction.
 */
package com.samsung.android.camera.core2.maker;

import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.node.OutputPort;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.samsung.android.camera.core2.util.ImageFile;

public final class MakerPortDataCallback implements OutputPort.PortDataCallback {

    public final int selector;
    public final MakerBase maker;

    public MakerPortDataCallback(MakerBase makerBase, int i) {
        this.selector = i;
        this.maker = makerBase;
    }

    @Override // com.samsung.android.camera.core2.node.OutputPort.PortDataCallback
    public final void onData(Object obj, ExtraBundle extraBundle) {
        // Selector 1 expects an ImageFile, and the other cases expect an ImageBuffer.
        switch (this.selector) {
            case 0:
                BeautyVideoMaker.onOutputPortImageBuffer((BeautyVideoMaker) this.maker, (ImageBuffer) obj, extraBundle);
                return;
            case 1:
                PanoramaPhotoMaker.onOutputPortImageFile((PanoramaPhotoMaker) this.maker, (ImageFile) obj, extraBundle);
                return;
            case 2:
                ProLitePhotoMaker.onOutputPortImageBuffer((ProLitePhotoMaker) this.maker, (ImageBuffer) obj, extraBundle);
                return;
            // Any selector other than 0, 1 or 2 lands here and requires a SaliencyFoodPhotoMaker.
            default:
                SaliencyFoodPhotoMaker.onOutputPortImageBuffer((SaliencyFoodPhotoMaker) this.maker, (ImageBuffer) obj, extraBundle);
                return;
        }
    }
}
