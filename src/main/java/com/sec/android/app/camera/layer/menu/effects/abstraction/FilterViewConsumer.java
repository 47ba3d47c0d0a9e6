/*
 * Adapts AbstractFilterView scrolling to a Consumer of a View: type 0 calls scrollBackwardFrom,
 * and any other type calls scrollForwardFrom, passing the given view.
 */
package com.sec.android.app.camera.layer.menu.effects.abstraction;

import android.view.View;

import java.util.function.Consumer;

public final class FilterViewConsumer implements Consumer {
    public final int type;
    public final AbstractFilterView filterView;

    public FilterViewConsumer(AbstractFilterView abstractFilterView, int type) {
        this.type = type;
        this.filterView = abstractFilterView;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        int type = this.type;
        AbstractFilterView abstractFilterView = this.filterView;
        // The cast is unchecked, so an argument that is not a View throws ClassCastException.
        View rv = (View) obj;
        switch (type) {
            case 0:
                abstractFilterView.scrollBackwardFrom(rv);
                return;
            default:
                abstractFilterView.scrollForwardFrom(rv);
                return;
        }
    }
}
