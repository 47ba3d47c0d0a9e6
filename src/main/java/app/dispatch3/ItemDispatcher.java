/*
 * Passes its stored page item to a BitmapCallback's onItemRemoved; the argument must be a
 * BitmapCallback.
 */
package app.dispatch3;

import app.scan.save.ScanPageData;

import com.sec.android.app.camera.scanner.multi.interfaces.BitmapCallback;

import java.util.function.Consumer;

public final class ItemDispatcher implements Consumer {
    public final int mode;
    public final ScanPageData item;

    public ItemDispatcher(ScanPageData item, int mode) {
        this.mode = mode;
        this.item = item;
    }

    @Override
    public final void accept(Object callback) {
        int tag = this.mode;
        ScanPageData data = this.item;
        BitmapCallback cb = (BitmapCallback) callback;
        // Every mode, whether 0, 1 or any other, makes the same onItemRemoved call with the same
        // item, so the mode does not change the outcome.
        switch (tag) {
            case 0:
                cb.onItemRemoved(data);
                break;
            case 1:
                cb.onItemRemoved(data);
                break;
            default:
                cb.onItemRemoved(data);
                break;
        }
    }
}
