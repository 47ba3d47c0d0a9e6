/*
 * Adapts two AbstractPanelPresenter integer handlers to the raw java.util.function.Consumer, with
 * the stored presenter as first argument. Id 0 calls handleEvSettingChanged, and any other id
 * calls handleProSettingDataUpdate.
 */
package com.sec.android.app.camera.shootingmode.pro.manualsetting.abstraction;

import java.util.function.Consumer;

// Passes an integer to the presenter callback selected by switchId.
public final class PresenterIntegerConsumer
implements Consumer {
    public final int switchId;
    public final AbstractPanelPresenter presenter;

    public PresenterIntegerConsumer(AbstractPanelPresenter presenter, int switchId) {
        this.switchId = switchId;
        this.presenter = presenter;
    }

    @Override
    public final void accept(Object object) {
        int id = this.switchId;
        AbstractPanelPresenter presenter = this.presenter;
        // A non-Integer argument throws ClassCastException here; null passes the cast unchanged.
        Integer value = (Integer) object;
        switch (id) {
            default: {
                AbstractPanelPresenter.handleProSettingDataUpdate(presenter, value);
                return;
            }
            case 0:
        }
        AbstractPanelPresenter.handleEvSettingChanged(presenter, value);
    }
}
