/*
 * Adapts one ZoomView to both shortcut selection listener interfaces. Each adapter reports a
 * selected index, which passes straight to a static click handler on the view, and that handler's
 * boolean result goes back to the adapter unchanged.
 */
package com.sec.android.app.camera.layer.keyscreen.zoom;

import com.sec.android.app.camera.layer.keyscreen.zoom.widget.ZoomLensShortcutListAdapter;
import com.sec.android.app.camera.layer.keyscreen.zoom.widget.ZoomShortcutListAdapter;

public final class ZoomShortcutSelectionDelegate implements ZoomShortcutListAdapter.ZoomShortcutSelectionListener, ZoomLensShortcutListAdapter.ZoomLensShortcutSelectionListener {
    public final ZoomView zoomView;

    public ZoomShortcutSelectionDelegate(ZoomView zoomView) {
        this.zoomView = zoomView;
    }

    @Override // com.sec.android.app.camera.layer.keyscreen.zoom.widget.ZoomLensShortcutListAdapter.ZoomLensShortcutSelectionListener
    public boolean onZoomLensShortcutSelection(int i) {
        // Lens shortcut selections and plain shortcut selections go to separate handlers, and the
        // index is not checked here.
        return ZoomView.handleLensShortcutClick(this.zoomView, i);
    }

    @Override // com.sec.android.app.camera.layer.keyscreen.zoom.widget.ZoomShortcutListAdapter.ZoomShortcutSelectionListener
    public boolean onZoomShortcutSelection(int i) {
        return ZoomView.handleShortcutClick(this.zoomView, i);
    }
}
