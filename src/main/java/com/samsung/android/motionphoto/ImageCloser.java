/*
 * Closes each android.media.Image it is given; an argument of any other class throws
 * ClassCastException.
 */
package com.samsung.android.motionphoto;

import android.media.Image;

import java.util.function.Consumer;

public final /* synthetic */ class ImageCloser implements Consumer {
    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        ((Image) obj).close();
    }
}
