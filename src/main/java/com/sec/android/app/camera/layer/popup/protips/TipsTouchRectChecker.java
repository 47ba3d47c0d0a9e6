/*
 * Adapts one tips type to a touch-area test. The index set by ProTipsView's map picks which static
 * check on the view runs, and each call checks against the view's current layout.
 */
package com.sec.android.app.camera.layer.popup.protips;

public final /* synthetic */ class TipsTouchRectChecker implements ProTipsView.TouchInVisibleRect
{
    public final /* synthetic */ int index;
    public final /* synthetic */ ProTipsView view;

    public /* synthetic */ TipsTouchRectChecker(final ProTipsView view, final int index) {
        this.index = index;
        this.view = view;
    }

    @Override
    public final boolean isTouchInVisibleRect(final int n, final int n2) {
        // Index 0 tests manualTipsView, index 1 tests ralvoDorArea, and any other index goes
        // through checkDefaultTouchArea.
        switch (this.index) {
            default: {
                final ProTipsView view = this.view;
                return ProTipsView.checkDefaultTouchArea(view, n, n2);
            }
            case 1: {
                final ProTipsView view2 = this.view;
                return ProTipsView.checkRalvoDorArea(view2, n, n2);
            }
            case 0: {
                final ProTipsView view3 = this.view;
                return ProTipsView.checkManualOptionArea(view3, n, n2);
            }
        }
    }
}
