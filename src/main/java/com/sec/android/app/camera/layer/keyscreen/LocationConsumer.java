/*
 * A BiConsumer that fills a caller-supplied int[] with a View's position. Kind 0 gives screen
 * coordinates through getLocationOnScreen, and any other kind gives window coordinates through
 * getLocationInWindow.
 */
package com.sec.android.app.camera.layer.keyscreen;

import android.view.View;

import java.util.function.BiConsumer;

public final class LocationConsumer implements BiConsumer {

    public final int kind;

    public LocationConsumer(int i) {
        this.kind = i;
    }

    @Override
    public final void accept(Object obj, Object obj2) {
        int i = this.kind;
        View view = (View) obj;
        // The array must hold at least two ints. The View writes x into index 0 and y into index
        // 1.
        int[] iArr = (int[]) obj2;
        switch (i) {
            case 0:
                view.getLocationOnScreen(iArr);
                return;
            default:
                view.getLocationInWindow(iArr);
                return;
        }
    }
}
