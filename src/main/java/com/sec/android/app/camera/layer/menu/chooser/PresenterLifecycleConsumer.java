package com.sec.android.app.camera.layer.menu.chooser;

import com.sec.android.app.camera.shootingmode.more.gridlist.MoreGridListContract;

import app.accessibility.delegate.ValueLabel;

import java.util.function.Consumer;

/**
 * The selector is fixed at construction. 0 stops a presenter, 1 starts it, and any other value
 * marks a ValueLabel as selected. The argument must match that branch's cast.
 */
public final class PresenterLifecycleConsumer implements Consumer {
    public final int selector;

    public PresenterLifecycleConsumer(int i) {
        this.selector = i;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        switch (this.selector) {
            case 0:
                ((MoreGridListContract.Presenter) obj).stop();
                return;
            case 1:
                ((MoreGridListContract.Presenter) obj).start();
                return;
            default:
                VideoResolutionChooserAdapter.markSelected((ValueLabel) obj);
                return;
        }
    }
}
