/*
 * Acts as a forEach action over listener collections, built with two ints and a selector that
 * picks what happens per element. Selector 0 treats each element as a ProcessorProgressListener,
 * logs save progress as current/total, and posts a ProgressRunnable to that listener's presenter
 * handler. Selector 1 treats it as a resized Bitmap and logs the original against the new size.
 * Any other selector does nothing.
 */
package app.callback;

import android.graphics.Bitmap;
import android.util.Log;

import elrelia.save.ProgressRunnable;
import elrelia.save.ProcessorProgressListener;

import java.util.function.Consumer;

public final class ScanCallbackDispatcher implements Consumer {

    public final int first;
    public final int second;
    public final int selector;

    public ScanCallbackDispatcher(int first, int second, int selector) {

        this.selector = selector;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void accept(Object obj) {

        int first_local = this.first;
        int second = this.second;
        // obj must be the type its selector expects, or the cast throws ClassCastException.
        switch (this.selector) {
            case 0:

                ProcessorProgressListener progress_listener = (ProcessorProgressListener) obj;
                Log.i("ElreLiaImageSavePresenter", "onSaveProgressed current : " + first_local + ", total : " + second);
                // The runnable gets the listener, current, total and the constant 1, and runs
                // later on the handler's thread rather than inside forEach.
                progress_listener.presenter.mainHandler.post(new ProgressRunnable(progress_listener, first_local, second, 1));
                break;
            case 1:
                Bitmap bitmap_resized = (Bitmap) obj;
                Log.i("ScanTask", "processScanImage resized : original " + first_local + "x" + second + ", resize " + bitmap_resized.getWidth() + "x" + bitmap_resized.getHeight());
                break;
        }
    }
}
