/*
 * Runnable that reports a preset PixelCopy result to a listener, chosen by mode.
 */
package preview;

import android.view.PixelCopy;

public final class PixelCopyFinishedRunner implements Runnable {
    public final int mode;
    public final PixelCopy.OnPixelCopyFinishedListener listener;

    public PixelCopyFinishedRunner(PixelCopy.OnPixelCopyFinishedListener onPixelCopyFinishedListener, int mode) {
        this.mode = mode;
        this.listener = onPixelCopyFinishedListener;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.mode;
        PixelCopy.OnPixelCopyFinishedListener onPixelCopyFinishedListener = this.listener;
        // Reports a fixed PixelCopy result code for each mode
        if (i == 0) {
            onPixelCopyFinishedListener.onPixelCopyFinished(0);
        } else if (i == 1) {
            onPixelCopyFinishedListener.onPixelCopyFinished(4);
        } else if (i == 2) {
            onPixelCopyFinishedListener.onPixelCopyFinished(4);
        } else if (i == 3) {
            onPixelCopyFinishedListener.onPixelCopyFinished(4);
        } else if (i != 4) {
            onPixelCopyFinishedListener.onPixelCopyFinished(4);
        } else {
            onPixelCopyFinishedListener.onPixelCopyFinished(3);
        }
    }
}
