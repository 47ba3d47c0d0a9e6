/*
 * Keeps an AIPresenceView's size in step with a watched view's layout. On a layout change whose
 * new box is non-empty and differs in size from the old one, it passes the new width and height to
 * presenceView.i, converted from pixels by the display density.
 */
package app.evnefen;

import android.view.View;

import com.samsung.android.sesl.widget.AIPresenceView;
import com.sec.android.app.camera.shootingmode.common.evnefen.IntelligentView;

/**
 * Layout change listener for AIPresenceView size adjustment.
 */
public final class PresenceLayoutListener implements View.OnLayoutChangeListener {
    public final IntelligentView view;
    public final AIPresenceView presenceView;

    public PresenceLayoutListener(IntelligentView view, AIPresenceView presenceView) {
        this.view = view;
        this.presenceView = presenceView;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        IntelligentView intelligentView2 = view;
        // Zero-size or inverted bounds are skipped, which also avoids passing a zero or negative
        // size.
        if (right > left && bottom > top) {
            int width = right - left;
            int height = bottom - top;
            int oldWidth = oldRight - oldLeft;
            int oldHeight = oldBottom - oldTop;
            // Example: 300x150 px at density 2.0 passes 150.0 and 75.0. A move that keeps the same
            // size calls nothing.
            if (width != oldWidth || height != oldHeight) {
                float density = intelligentView2.getResources().getDisplayMetrics().density;
                presenceView.i(width / density, height / density);
            }
        }
    }
}
