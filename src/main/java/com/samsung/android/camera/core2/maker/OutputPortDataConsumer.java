/*
 * Receives data from a node OutputPort and hands it, with its ExtraBundle, to the static handler
 * of the maker or processor stored as owner. The case id fixed at construction decides both the
 * handler and whether the data is cast to an ImageBuffer or an ImageFile. The bundle is passed
 * through untouched.
 */
package com.samsung.android.camera.core2.maker;

import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.node.OutputPort;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.samsung.android.camera.core2.util.ImageFile;

public final class OutputPortDataConsumer implements OutputPort.PortDataCallback {
    public final int caseId;
    /**
     * Its class must match the case: BeautyVideoMaker for 0, the two panorama makers for 1 and 2,
     * ProDngProcessor for 3, and so on.
     */
    public final Object owner;

    public OutputPortDataConsumer(Object owner, int caseId) {
        this.caseId = caseId;
        this.owner = owner;
    }

    @Override
    public final void onPortData(Object obj, ExtraBundle extraBundle) {
        switch (caseId) {
            case 0:
                BeautyVideoMaker.onPortImageBuffer((BeautyVideoMaker) owner, (ImageBuffer) obj, extraBundle);
                return;
            case 1:
                DualPanoramaPhotoMaker.onPortImageFile((DualPanoramaPhotoMaker) owner, (ImageFile) obj, extraBundle);
                return;
            case 2:
                PanoramaPhotoMaker.onPortImageFile((PanoramaPhotoMaker) owner, (ImageFile) obj, extraBundle);
                return;
            case 3:
                ProDngProcessor.onPortImageBuffer((ProDngProcessor) owner, (ImageBuffer) obj, extraBundle);
                return;
            case 4:
                ProLitePhotoMaker.onPortImageBuffer((ProLitePhotoMaker) owner, (ImageBuffer) obj, extraBundle);
                return;
            case 5:
                ProPhotoMaker.onPortImageBuffer((ProPhotoMaker) owner, (ImageBuffer) obj, extraBundle);
                return;
            // Ids 6 and up, and negatives, reach SaliencyFoodPhotoMaker and expect an ImageBuffer.
            default:
                SaliencyFoodPhotoMaker.onPortImageBuffer((SaliencyFoodPhotoMaker) owner, (ImageBuffer) obj, extraBundle);
        }
    }
}
