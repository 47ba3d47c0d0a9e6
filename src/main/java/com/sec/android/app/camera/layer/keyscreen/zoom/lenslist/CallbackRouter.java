package com.sec.android.app.camera.layer.keyscreen.zoom.lenslist;

import android.view.View;

import com.samsung.android.camera.core2.callback.forwarder.RectAndCountEvent;
import com.sec.android.app.camera.layer.keyscreen.zoom.widget.ZoomLensButton;

import java.util.function.Consumer;

/**
 * A raw Consumer whose types depend on the selector. Selector 0 takes a RectAndCountEvent target
 * and a CustomAnimator argument. Selector 1 takes a View and a click listener. Any other value
 * takes two ZoomLensButtons. A mismatch fails only when accept runs.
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
            case 0:
                ZoomLensListView.applyListBackgroundChangeRunnable((RectAndCountEvent) this.target, (ZoomLensListView.CustomAnimator) obj);
                return;
            case 1:
                ZoomLensListAdapter.ViewHolder.dispatchClick((View) this.target, (View.OnClickListener) obj);
                return;
            default:
                ZoomLensListView.performButtonClick((ZoomLensButton) this.target, (ZoomLensButton) obj);
                return;
        }
    }
}
