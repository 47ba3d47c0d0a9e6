/*
 * One-shot layout callback: on the first global layout it unregisters itself, then applies its
 * stored flag, offset and bounds to the menu's panel visibility and index background.
 */
package camera.frameguide;

import android.graphics.Rect;
import android.view.ViewTreeObserver;

public final class FrameGuideLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final FrameGuideMenu presenter;
    public final Rect bounds;
    public final int offset;
    public final boolean flag;

    public FrameGuideLayoutListener(FrameGuideMenu presenter, Rect bounds, int offset, boolean flag) {
        this.presenter = presenter;
        this.bounds = bounds;
        this.offset = offset;
        this.flag = flag;
    }

    @Override
    public void onGlobalLayout() {
        FrameGuideMenu p = presenter;
        // Removing itself first stops later layout passes from repeating the updates.
        p.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        p.updatePanelVisibility(flag, offset, bounds);
        p.updateIndexBackground(offset, bounds);
    }
}
