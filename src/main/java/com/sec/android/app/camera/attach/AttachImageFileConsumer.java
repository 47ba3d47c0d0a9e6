/*
 * Consumer adapter that casts each accepted object to File, so other types throw
 * ClassCastException, before passing it to AttachImageController.deleteMotionPhotoTempImage.
 */
package com.sec.android.app.camera.attach;

import java.io.File;
import java.util.function.Consumer;

// Hands each received file to AttachImageController.
public final class AttachImageFileConsumer implements Consumer {
    @Override
    public final void accept(Object obj) {
        AttachImageController.deleteMotionPhotoTempImage((File) obj);
    }
}
