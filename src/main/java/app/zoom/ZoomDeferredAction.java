/*
 * Runs one deferred ZoomView task chosen by mode: mode 0 resets the text layer. Any other mode
 * applies a DispatchConsumer, built with an empty list and an IntPair, to the lens list's adapter,
 * and clears the lens list if that list is still empty afterwards.
 */
package app.zoom;

import app.keyframes.IntPair;
import com.samsung.android.camera.core2.DispatchConsumer;
import com.sec.android.app.camera.layer.keyscreen.zoom.ZoomView;
import com.sec.android.app.camera.layer.keyscreen.zoom.lenslist.ZoomLensListView;
import zoom.ZoomLensListAdapter;

import java.util.ArrayList;
import java.util.Optional;

public final class ZoomDeferredAction implements Runnable {
    public final int mode;
    public final ZoomView view;

    public ZoomDeferredAction(ZoomView zoomView, int mode) {
        this.mode = mode;
        this.view = zoomView;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        ZoomView zoomView = this.view;
        switch (mode) {
            case 0:
                int ignored = ZoomView.DEFAULT_VALUE;
                zoomView.resetTextLayer();
                return;
            default:
                ZoomLensListView zoomLensListView = zoomView.binding.lensList;
                // getClass() makes a null lens list throw NullPointerException here rather than
                // later inside the consumer.
                zoomLensListView.getClass();
                ArrayList lensList = new ArrayList();
                IntPair intPair = new IntPair();
                // If the adapter is null the consumer never runs, lensList stays empty, and the
                // lens list is cleared below.
                Optional.ofNullable((ZoomLensListAdapter) zoomLensListView.getAdapter()).ifPresent(new DispatchConsumer(zoomLensListView, lensList, intPair, null));
                // A non-empty result leaves the lens list untouched.
                if (lensList.isEmpty()) {
                    zoomLensListView.clear();
                    return;
                }
                return;
        }
    }
}
