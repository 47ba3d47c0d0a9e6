/*
 * Touch hit-testing for the pro tips overlay. Each instance pairs a ProTipsView with an integer
 * type, and contains() compares a screen point against the global visible rectangle of one of that
 * view's child views. Type 0 tests the dedicated hit-area view. Every other type, including
 * unlisted ones, tests the tips panel.
 */
package camera.protips;

import android.graphics.Rect;

public final class TipsHitArea {
    public final int type;
    public final ProTipsView tipsView;

    public TipsHitArea(ProTipsView proTipsView, int type) {
        this.type = type;
        this.tipsView = proTipsView;
    }

    /**
     * A fresh Rect is filled on each call, so the result follows the child's current on-screen
     * position. If the child is not visible, getGlobalVisibleRect leaves the rect empty and the
     * check fails.
     */
    public final boolean contains(int x, int y) {
        switch (type) {
            case 0:
                ProTipsView view = tipsView;
                view.getClass();
                Rect rect = new Rect();
                view.binding.hitArea.getGlobalVisibleRect(rect);
                return rect.contains(x, y);
            // Cases 1, 2 and default all run the same tips-panel test.
            case 1:
                Rect rect2 = new Rect();
                tipsView.binding.tipsPanel.getGlobalVisibleRect(rect2);
                return rect2.contains(x, y);
            case 2:
                Rect rect3 = new Rect();
                tipsView.binding.tipsPanel.getGlobalVisibleRect(rect3);
                return rect3.contains(x, y);
            default:
                Rect rect4 = new Rect();
                tipsView.binding.tipsPanel.getGlobalVisibleRect(rect4);
                return rect4.contains(x, y);
        }
    }
}
