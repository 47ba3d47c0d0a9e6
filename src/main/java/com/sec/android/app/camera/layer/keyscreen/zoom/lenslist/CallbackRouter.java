package com.sec.android.app.camera.layer.keyscreen.zoom.lenslist;

import android.view.View;


import java.util.function.Consumer;

/**
 * A raw Consumer whose types depend on the selector. Selector 1, the only one built (the lens list
 * adapter's click), takes a View and a click listener; any other selector does nothing. A mismatch
 * fails only when accept runs.
 */
public final class CallbackRouter implements Consumer {
    public final int selector;
    public final Object target;

    public CallbackRouter(Object obj, int i) {
        this.selector = i;
        this.target = obj;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        switch (this.selector) {
            case 1:
                ZoomLensListAdapter.ViewHolder.dispatchClick((View) this.target, (View.OnClickListener) obj);
                return;
            default:
                return;
        }
    }
}
