/*
 * Consumer that captures a thumbnail bitmap, an int and a flag, then delivers them to the
 * RemoteController it is given through WatchServiceManagerImpl.dispatchThumbnailUpdate.
 */
package com.sec.android.app.camera.watch;

import android.graphics.Bitmap;

import java.util.function.Consumer;

public final class ThumbnailUpdateConsumer implements Consumer
{
    public final Bitmap bitmap;
    public final int value;
    public final boolean flag;

    public ThumbnailUpdateConsumer(int value, Bitmap bitmap, boolean flag) {
        this.bitmap = bitmap;
        this.value = value;
        this.flag = flag;
    }

    @Override
    public final void accept(Object o) {
        Bitmap origin = this.bitmap;
        int val = this.value;
        boolean thisval = this.flag;
        // The argument must be a RemoteController; the captured int and flag arrive there as the
        // result code and the result-OK-from-other-app flag.
        RemoteController r = (RemoteController)o;
        WatchServiceManagerImpl.dispatchThumbnailUpdate(origin, val, thisval, r);
    }
}
