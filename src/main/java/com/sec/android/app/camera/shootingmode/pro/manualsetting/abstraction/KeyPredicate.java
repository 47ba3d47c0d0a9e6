/*
 * Adapts two AbstractPanelPresenter key checks to the raw java.util.function.Predicate, passing
 * the stored presenter first. Id 0 tests with isFocusTypeKey, and any other id tests with
 * isProSettingCapabilityKey.
 */
package com.sec.android.app.camera.shootingmode.pro.manualsetting.abstraction;

import com.sec.android.app.camera.interfaces.CameraSettings;

import java.util.function.Predicate;

// Tests a setting key with the presenter filter selected by switchId.
public final class KeyPredicate implements Predicate {
    public final int switchId;
    public final AbstractPanelPresenter presenter;

    public KeyPredicate(AbstractPanelPresenter presenter, int switchId) {
        this.switchId = switchId;
        this.presenter = presenter;
    }

    @Override
    public final boolean test(Object object) {
        int id = this.switchId;
        AbstractPanelPresenter presenter = this.presenter;
        // The raw type means the compiler does not check the argument; a non-Key argument fails
        // here with ClassCastException.
        CameraSettings.Key key = (CameraSettings.Key) object;
        switch (id) {
            default: {
                return AbstractPanelPresenter.isProSettingCapabilityKey(presenter, key);
            }
            case 0:
        }
        return AbstractPanelPresenter.isFocusTypeKey(presenter, key);
    }
}
