/*
 * A single-use global layout listener that, after the next layout pass, tells the shortcut list to
 * update its dark mode for the stored scroll range.
 */
package welvelor;

import android.view.ViewTreeObserver;

import com.sec.android.app.camera.layer.keyscreen.zoom.widget.ZoomShortcutListView;

public final class ScrollToPositionListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final ZoomShortcutListView listView;
    public final int startX;
    public final int endX;

    public ScrollToPositionListener(ZoomShortcutListView listView, int startX, int endX) {
        this.listView = listView;
        this.startX = startX;
        this.endX = endX;
    }

    @Override
    public void onGlobalLayout() {
        ZoomShortcutListView view = this.listView;
        // Unregistering first keeps later layout passes from repeating the update.
        view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        view.updateDarkModeOnScroll(this.startX, this.endX);
    }
}
