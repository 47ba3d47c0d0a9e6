package app.camera.pro;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.sec.android.app.camera.Camera;

/**
 * The activity's cameraConfig: Camera creates it in onCreate and calls disableFlag() in onDestroy.
 * Only these two are written here; its body stands nowhere in the tree (the readers' LUT-list and
 * camera-id queries name it too, with other versions' constructors: see the notes of app-camera).
 */
public final class MultiTypeHolder {

    public final Camera camera;

    public MultiTypeHolder(Camera camera) {
        this.camera = camera;
    }

    public void disableFlag() {
        // Called by Camera.onDestroy; no caller shows what it releases.
    }

    /**
     * The view of the list's last item, or null while the list has no adapter, no items or does
     * not show the last one. ButtonAccessibilityDelegate orders the quick settings after it.
     */
    public static View findLastItemView(RecyclerView list) {
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.LayoutManager layoutManager = list.getLayoutManager();
        if (adapter == null || layoutManager == null || adapter.getItemCount() == 0) {
            return null;
        }
        return layoutManager.findViewByPosition(adapter.getItemCount() - 1);
    }
}
