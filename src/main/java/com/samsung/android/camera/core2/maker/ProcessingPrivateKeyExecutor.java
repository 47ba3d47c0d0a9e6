/*
 * Binds a ProcessingPhotoMakerBase to a PrivateKeyExecutor, so a caller that holds only the
 * executor interface can hand an object to the maker's capture or process private-key method. The
 * caseIndex, fixed at construction, picks which one.
 */
package com.samsung.android.camera.core2.maker;

public final class ProcessingPrivateKeyExecutor implements MakerBase.PrivateKeyExecutor{
    public final int caseIndex;
    public final ProcessingPhotoMakerBase processingMaker;

    public ProcessingPrivateKeyExecutor(ProcessingPhotoMakerBase processingMaker, int caseIndex) {
        this.caseIndex=caseIndex;
        this.processingMaker=processingMaker;
    }

    @Override
    public final void apply(Object obj) {
        int i = caseIndex;
        ProcessingPhotoMakerBase processingPhotoMakerBase = processingMaker;
        // Only 0 selects the capture path, and every other value goes to the process path.
        switch (i) {
            case 0:
                ProcessingPhotoMakerBase.applyCapturePrivateKey(processingPhotoMakerBase, obj);
                return;
            default:
                ProcessingPhotoMakerBase.applyProcessPrivateKey(processingPhotoMakerBase, obj);
                return;
        }
    }
}
