/*
 * Passes each settings key given to accept() into one of two ProVideoPresenter methods, chosen by
 * an integer code given at construction.
 */
package com.sec.android.app.camera.shootingmode.pro;

import com.sec.android.app.camera.interfaces.CameraSettings;

import java.util.function.Consumer;

public final class ProVideoPresenterKeyConsumer implements Consumer {

    // Selects which presenter method handles the key.
    public final int type;

    public final ProVideoPresenter presenter;

    public ProVideoPresenterKeyConsumer(ProVideoPresenter presenter, int type) {
        this.type = type;
        this.presenter = presenter;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        int type = this.type;
        ProVideoPresenter proVideoPresenter = this.presenter;
        // The cast comes before the switch, so a non-key argument throws ClassCastException
        // whatever code is set.
        CameraSettings.Key key = (CameraSettings.Key) obj;
        switch (type) {
            case 0:
                ProVideoPresenter.acceptFirstSettingKey(proVideoPresenter, key);
                break;
            // Every code other than 0, for example 1 or 5, goes to acceptSecondSettingKey.
            default:
                ProVideoPresenter.acceptSecondSettingKey(proVideoPresenter, key);
                break;
        }
    }
}
