/*
 * Holds a maker typed as ProcessingPhotoMakerBase and, on apply, downcasts it to the concrete
 * maker that classId names before passing the value on. The constructor does not check that the
 * maker matches the id, so a mismatch shows up only as ClassCastException here.
 */
package com.samsung.android.camera.core2.maker;

import com.samsung.android.camera.core2.container.FilterInfo;

/** Applies a private key value to the processing maker selected by classId. */
public final class ProcessingFilterApplier implements MakerBase.PrivateKeyExecutor {
    public final int classId;
    public final ProcessingPhotoMakerBase maker;

    public ProcessingFilterApplier(ProcessingPhotoMakerBase processingPhotoMakerBase, int i) {
        this.classId = i;
        this.maker = processingPhotoMakerBase;
    }

    @Override // com.samsung.android.camera.core2.maker.MakerBase.PrivateKeyExecutor
    public final void apply(Object obj) {
        switch (this.classId) {
            case 0:
                ((MidHighResPhotoMaker) this.maker).setFilterInfo((FilterInfo) obj);
                break;
            case 1:
                ((PortraitZoomPhotoMaker) this.maker).setFilterInfo((FilterInfo) obj);
                break;
            // Only case 2 takes a Boolean and uses a static applier; the other cases take
            // FilterInfo.
            case 2:
                SelfiePhotoMaker.applyBooleanKey((SelfiePhotoMaker) this.maker, (Boolean) obj);
                break;
            // Any id other than 0 to 2 needs a SinglePortraitPhotoMaker.
            default:
                ((SinglePortraitPhotoMaker) this.maker).setFilterInfo((FilterInfo) obj);
                break;
        }
    }
}
