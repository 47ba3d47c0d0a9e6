/*
 * Binds a MultiPreviewListPresenter and a mode number into a Consumer, so that each key passed to
 * accept is either registered or unregistered on that presenter.
 */
package com.sec.android.app.camera.shootingmode.multirecording.multipreviewlist;

import com.sec.android.app.camera.interfaces.CameraSettings;

import java.util.function.Consumer;

public final class PresenterKeyConsumer implements Consumer {
    public final MultiPreviewListPresenter presenter;
    public final int type;

    public PresenterKeyConsumer(MultiPreviewListPresenter multiPreviewListPresenter, int type) {
        this.type = type;
        this.presenter = multiPreviewListPresenter;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        // Type 0 registers the key and every other value unregisters it; the argument must be a
        // CameraSettings.Key, or the cast throws ClassCastException.
        int type = this.type;
        MultiPreviewListPresenter multiPreviewListPresenter = this.presenter;
        CameraSettings.Key key = (CameraSettings.Key) obj;
        switch (type) {
            case 0:
                MultiPreviewListPresenter.registerKeyListener(multiPreviewListPresenter, key);
                return;
            default:
                MultiPreviewListPresenter.unregisterKeyListener(multiPreviewListPresenter, key);
                return;
        }
    }
}
