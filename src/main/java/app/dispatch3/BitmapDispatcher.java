/*
 * Delivers a loaded bitmap, with its index and flag, to a consumer chosen by mode: mode 0 treats
 * the argument as a BitmapCallback, and any other mode treats it as a WatchServiceManager. The
 * three-argument constructor always sets mode 0.
 */
package app.dispatch3;

import android.graphics.Bitmap;

import com.sec.android.app.camera.scanner.multi.interfaces.BitmapCallback;

import com.sec.android.app.camera.interfaces.WatchServiceManager;

import java.util.function.Consumer;

public final class BitmapDispatcher implements Consumer {
    public final int mode;
    public final int index;
    public final boolean flag;
    public final Bitmap bitmap;

    public BitmapDispatcher(Bitmap bitmap, int index, boolean flag) {
        this.mode = 0;
        this.index = index;
        this.bitmap = bitmap;
        this.flag = flag;
    }

    /**
     * Unlike the other constructor, this one takes the index first and the mode explicitly, and
     * any nonzero mode routes to the watch service manager.
     */
    public BitmapDispatcher(int idx, int mode, Bitmap bitmap, boolean b) {
        this.mode = mode;
        this.bitmap = bitmap;
        this.index = idx;
        this.flag = b;
    }

    @Override
    public final void accept(Object consumerObj) {
        // Mode 1 hands the thumbnail to the watch service manager, which passes it to its remote
        // controller when one is connected.
        switch (this.mode) {
            case 0:
                boolean flag = this.flag;
                ((BitmapCallback) consumerObj).onBitmapLoaded(bitmap, index, flag);
                return;
            default:
                ((WatchServiceManager) consumerObj).notifyThumbnailUpdated(bitmap, index, this.flag);
                return;
        }
    }
}
