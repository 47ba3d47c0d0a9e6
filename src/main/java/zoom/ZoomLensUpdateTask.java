/*
 * Holds the arguments for one call to ZoomLensListView.initializeButtonList so that the call can
 * run later as a Runnable.
 */
package zoom;

import app.capture.DeferredTask;
import app.keyframes.IntPair;

import com.sec.android.app.camera.layer.keyscreen.zoom.lenslist.ZoomLensListContract;
import com.sec.android.app.camera.layer.keyscreen.zoom.lenslist.ZoomLensListView;

import java.util.List;

public final class ZoomLensUpdateTask implements Runnable {
    public final IntPair zoomLensState;
    public final List items;
    public final ZoomLensListContract.LensListEventListener state;
    public final DeferredTask zoomCallback;
    public final int selectedIndex;
    public final ZoomLensListView view;

    /**
     * Nothing is copied: the list and the IntPair are the caller's own objects, so any change made
     * to them before run is seen.
     */
    public ZoomLensUpdateTask(ZoomLensListView zoomLensListView, ZoomLensListContract.LensListEventListener eventListener, List list, IntPair intPair, int i, DeferredTask deferredTask) {
        view = zoomLensListView;
        state = eventListener;
        items = list;
        zoomLensState = intPair;
        selectedIndex = i;
        zoomCallback = deferredTask;
    }

    @Override
    public void run() {
        // The view's pendingInitialization is cleared before the rebuild, so from that point on
        // the view holds no queued initialization.
        view.pendingInitialization = null;
        view.initializeButtonList(state, items, zoomLensState, selectedIndex, zoomCallback);
    }
}
