package zoom;

import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;


import com.sec.android.app.camera.layer.keyscreen.zoom.ZoomView;
import com.sec.android.app.camera.layer.keyscreen.zoom.lenslist.ZoomLensListView;

public final class LensListTouchInterceptor extends RecyclerView.SimpleOnItemTouchListener {
    public final ZoomLensListView listView;

    public LensListTouchInterceptor(ZoomLensListView zoomLensListView) {
        super();
        this.listView = zoomLensListView;
    }

    /**
     * Returning true takes the gesture away from the list items. Items get touches only when both
     * the zoom presenter and the list allow them. The list's touch handler is its ZoomView.
     */
    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
        ZoomLensListView listView = this.listView;
        if (((ZoomView) listView.touchHandler).presenter.onTouchEventRequested() && listView.isItemTouchAvailable()) {
            return false;
        }
        return true;
    }
}
