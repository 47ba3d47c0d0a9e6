/*
 * Stand-in for the phone platform's com.samsung.android.media.SemBitmapFactory (the firmware's
 * bitmap decoder, which also reads the vendor's picture formats). Not served by any registry:
 * here files are decoded by android.graphics.BitmapFactory.
 */
package com.samsung.android.media;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public final class SemBitmapFactory {

    private SemBitmapFactory() {
    }

    public static Bitmap decodeFile(String pathName, BitmapFactory.Options opts) {
        return BitmapFactory.decodeFile(pathName, opts);
    }
}
