/*
 * Applies a captured MotionPhotoEditImpl to the MediaFile passed to invoke. Kind 0 calls
 * applyToMediaFile and any other kind calls updateMediaFile. Both paths cast the argument to
 * MediaFile, so any other type throws ClassCastException.
 */
package com.samsung.vcore.media.metadata;

import functions.FloatConsumer;

public final class MotionPhotoFileTask implements FloatConsumer {
    public final int kind;
    public final MotionPhotoEditImpl mPhotoEdit;

    public MotionPhotoFileTask(MotionPhotoEditImpl mPhotoEdit, int kind) {
        this.kind = kind;
        this.mPhotoEdit = mPhotoEdit;
    }

    @Override
    public final Object invoke(Object mediaFile) {
        Object result;
        switch (kind) {
            case 0:
                result = MotionPhotoEditImpl.applyToMediaFile(mPhotoEdit, (MediaFile) mediaFile);
                break;
            default:
                result = MotionPhotoEditImpl.updateMediaFile(mPhotoEdit, (MediaFile) mediaFile);
                break;
        }
        return result;
    }
}
