/*
 * Exposes a native classify call that scores a Bitmap as a double.
 */
package com.sec.android.app.camera.shootingmode.util;

import android.graphics.Bitmap;

public class IndoorOutdoorJniBinder {
    public static native double classify(Bitmap bitmap);
}
