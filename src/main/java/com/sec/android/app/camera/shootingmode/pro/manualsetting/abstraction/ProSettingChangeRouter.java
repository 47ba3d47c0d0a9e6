/*
 * Forwards each camera setting change, with the key and both values unchanged, to one static
 * AbstractPanelPresenter handler chosen by the id fixed at construction. The stored presenter is
 * passed as the first argument. Ids 0 to 28 cover EV, Kelvin, tint, focus type and white balance
 * handlers, and any other id reaches updateWhiteBalanceValue6Internal. Every case returns except
 * 0, which falls out of the switch to the final call.
 */
package com.sec.android.app.camera.shootingmode.pro.manualsetting.abstraction;

import com.sec.android.app.camera.interfaces.CameraSettings;

// Routes a setting change to the presenter callback selected by switchId.
public final class ProSettingChangeRouter
implements CameraSettings.CameraSettingChangedListener {
    /**
     * Never changes after construction, so one instance always calls the same handler.
     */
    public final int switchId;
    public final AbstractPanelPresenter presenter;

    public ProSettingChangeRouter(AbstractPanelPresenter presenter, int switchId) {
        this.switchId = switchId;
        this.presenter = presenter;
    }

    @Override
    public final void onCameraSettingChanged(CameraSettings.Key key, int firstValue, int secondValue) {
        int id = this.switchId;
        AbstractPanelPresenter presenter = this.presenter;
        switch (id) {
            // Taken by any id above 28 or below 0, for example 29.
            default: {
                AbstractPanelPresenter.updateWhiteBalanceValue6Internal(presenter, key, firstValue, secondValue);
                return;
            }
            // Id 28 calls updateWhiteBalanceValue5Internal, next to the default's 6Internal.
            case 28: {
                AbstractPanelPresenter.updateWhiteBalanceValue5Internal(presenter, key, firstValue, secondValue);
                return;
            }
            // Ids 27 down to 21 call updateFocusTypeValue(n - 7): 27 gives 20 and 21 gives 14.
            case 27: {
                AbstractPanelPresenter.updateFocusTypeValue20(presenter, key, firstValue, secondValue);
                return;
            }
            case 26: {
                AbstractPanelPresenter.updateFocusTypeValue19(presenter, key, firstValue, secondValue);
                return;
            }
            case 25: {
                AbstractPanelPresenter.updateFocusTypeValue18(presenter, key, firstValue, secondValue);
                return;
            }
            case 24: {
                AbstractPanelPresenter.updateFocusTypeValue17(presenter, key, firstValue, secondValue);
                return;
            }
            case 23: {
                AbstractPanelPresenter.updateFocusTypeValue16(presenter, key, firstValue, secondValue);
                return;
            }
            case 22: {
                AbstractPanelPresenter.updateFocusTypeValue15(presenter, key, firstValue, secondValue);
                return;
            }
            case 21: {
                AbstractPanelPresenter.updateFocusTypeValue14(presenter, key, firstValue, secondValue);
                return;
            }
            // Id 20 breaks the focus type run with an EV handler, so the numbering shifts. Ids 19
            // down to 15 call updateFocusTypeValue(n - 6), so 19 gives 13 and 15 gives 9.
            case 20: {
                AbstractPanelPresenter.updateEvTtlValue4(presenter, key, firstValue, secondValue);
                return;
            }
            case 19: {
                AbstractPanelPresenter.updateFocusTypeValue13(presenter, key, firstValue, secondValue);
                return;
            }
            case 18: {
                AbstractPanelPresenter.updateFocusTypeValue12(presenter, key, firstValue, secondValue);
                return;
            }
            case 17: {
                AbstractPanelPresenter.updateFocusTypeValue11(presenter, key, firstValue, secondValue);
                return;
            }
            case 16: {
                AbstractPanelPresenter.updateFocusTypeValue10(presenter, key, firstValue, secondValue);
                return;
            }
            case 15: {
                AbstractPanelPresenter.updateFocusTypeValue9(presenter, key, firstValue, secondValue);
                return;
            }
            // Ids 14 down to 12 call updateTintValue(n - 9); for example, 13 gives
            // updateTintValue4.
            case 14: {
                AbstractPanelPresenter.updateTintValue5(presenter, key, firstValue, secondValue);
                return;
            }
            case 13: {
                AbstractPanelPresenter.updateTintValue4(presenter, key, firstValue, secondValue);
                return;
            }
            case 12: {
                AbstractPanelPresenter.updateTintValue3(presenter, key, firstValue, secondValue);
                return;
            }
            // Ids 11, 8 and 3 split the tint and Kelvin runs with EV handlers:
            // updateEvTtlValue3Internal, updateEvTtlValue2AndFrontValue1Internal and
            // updateEvTtlValue1Internal.
            case 11: {
                AbstractPanelPresenter.updateEvTtlValue3Internal(presenter, key, firstValue, secondValue);
                return;
            }
            // Ids 10 and 9 reach updateTintValue2Internal and 1Internal, and id 7 reaches
            // 0Internal, all with the Internal suffix, unlike ids 14 to 12.
            case 10: {
                AbstractPanelPresenter.updateTintValue2Internal(presenter, key, firstValue, secondValue);
                return;
            }
            case 9: {
                AbstractPanelPresenter.updateTintValue1Internal(presenter, key, firstValue, secondValue);
                return;
            }
            case 8: {
                AbstractPanelPresenter.updateEvTtlValue2AndFrontValue1Internal(presenter, key, firstValue, secondValue);
                return;
            }
            case 7: {
                AbstractPanelPresenter.updateTintValue0Internal(presenter, key, firstValue, secondValue);
                return;
            }
            // Ids 6 down to 4 call updateKelvinValue(n - 2), while ids 2 and 1 call
            // updateKelvinValue(n - 1)Internal.
            case 6: {
                AbstractPanelPresenter.updateKelvinValue4(presenter, key, firstValue, secondValue);
                return;
            }
            case 5: {
                AbstractPanelPresenter.updateKelvinValue3(presenter, key, firstValue, secondValue);
                return;
            }
            case 4: {
                AbstractPanelPresenter.updateKelvinValue2(presenter, key, firstValue, secondValue);
                return;
            }
            case 3: {
                AbstractPanelPresenter.updateEvTtlValue1Internal(presenter, key, firstValue, secondValue);
                return;
            }
            case 2: {
                AbstractPanelPresenter.updateKelvinValue1Internal(presenter, key, firstValue, secondValue);
                return;
            }
            case 1: {
                AbstractPanelPresenter.updateKelvinValue0Internal(presenter, key, firstValue, secondValue);
                return;
            }
            case 0:
        }
        // Reached only by id 0. This completes the EV handlers numbered 0 to 4, spread over ids 0,
        // 3, 8, 11 and 20.
        AbstractPanelPresenter.updateEvTtlValue0Internal(presenter, key, firstValue, secondValue);
    }
}
