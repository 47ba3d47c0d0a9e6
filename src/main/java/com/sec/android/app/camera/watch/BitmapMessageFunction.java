/*
 * Function that casts its argument to Bitmap and returns MessageUtil.getScaleFactor for it.
 */
package com.sec.android.app.camera.watch;

import android.graphics.Bitmap;

import java.util.function.Function;

public final class BitmapMessageFunction implements Function
{
    @Override
    public final Object apply(Object o) {
        return MessageUtil.getScaleFactor((Bitmap)o);
    }
}
