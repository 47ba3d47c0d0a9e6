/*
 * Serves as a CameraSettings listener that forwards each change, with the key and both values
 * unchanged, to one of four static AbstractPanelPresenter handlers. The stored presenter is passed
 * as the first argument. The id is fixed when the router is constructed, so an instance always
 * reaches the same handler.
 */
package com.sec.android.app.camera.shootingmode.pro.manualsetting.abstraction;

import com.sec.android.app.camera.interfaces.CameraSettings;

// Routes a setting change to the presenter callback selected by switchId.
public final class CompactSettingChangeRouter
implements CameraSettings.CameraSettingChangedListener {
    public final int switchId;
    public final AbstractPanelPresenter presenter;

    public CompactSettingChangeRouter(AbstractPanelPresenter presenter, int switchId) {
        this.switchId = switchId;
        this.presenter = presenter;
    }

    @Override
    public final void onCameraSettingChanged(CameraSettings.Key key, int firstValue, int secondValue) {
        int id = this.switchId;
        AbstractPanelPresenter presenter = this.presenter;
        // Ids 1 and 2 have their own cases. Id 0 falls through to the call after the switch, and
        // any other id, such as 3 or -1, takes the default to
        // updateResetButtonRequested16Internal.
        switch (id) {
            default: {
                AbstractPanelPresenter.updateResetButtonRequested16Internal(presenter, key, firstValue, secondValue);
                return;
            }
            case 2: {
                AbstractPanelPresenter.updateResetButtonRequested15(presenter, key, firstValue, secondValue);
                return;
            }
            case 1: {
                AbstractPanelPresenter.updateResetButtonRequested14Internal(presenter, key, firstValue, secondValue);
                return;
            }
            case 0:
        }
        AbstractPanelPresenter.updateResetButtonRequested13Internal(presenter, key, firstValue, secondValue);
    }
}
