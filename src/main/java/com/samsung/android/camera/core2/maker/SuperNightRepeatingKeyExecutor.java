/*
 * Applies a repeating key value to a stored SuperNightPhotoMaker through palm detection, palm mode
 * or scene detection handling, chosen by an integer kind fixed at construction. It returns the
 * chosen method's result unchanged.
 */
package com.samsung.android.camera.core2.maker;

public final class SuperNightRepeatingKeyExecutor implements MakerBase.ApplyRepeatingKeyExecutor {
    public final SuperNightPhotoMaker maker;
    public final int kind;

    public SuperNightRepeatingKeyExecutor(SuperNightPhotoMaker superNightPhotoMaker, int i) {
        this.kind = i;
        this.maker = superNightPhotoMaker;
    }

    @Override
    public final Object apply(Object obj) {
        int i = this.kind;
        SuperNightPhotoMaker superNightPhotoMaker = this.maker;
        switch (i) {
            case 0:
                return SuperNightPhotoMaker.applyPalmDetectionRepeating(superNightPhotoMaker, obj);
            case 1:
                return SuperNightPhotoMaker.applyPalmModeRepeating(superNightPhotoMaker, obj);
            // Kind 2 and every other value not listed use scene detection.
            default:
                return SuperNightPhotoMaker.applySceneDetectionRepeating(superNightPhotoMaker, obj);
        }
    }
}
