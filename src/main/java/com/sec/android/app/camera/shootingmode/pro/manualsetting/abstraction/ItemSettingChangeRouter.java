/*
 * Forwards each camera setting change, with the key and both values unchanged, to one static
 * AbstractPanelPresenter handler picked by the id given at construction. The stored presenter is
 * passed as the first argument. Ids 0 to 28 map to white balance, reset button, ISO, shutter speed
 * and EV handlers; any other id reaches updateEvTtlValue9Internal. Since the id never changes,
 * each instance is bound to a single handler for its lifetime.
 */
package com.sec.android.app.camera.shootingmode.pro.manualsetting.abstraction;

import com.sec.android.app.camera.interfaces.CameraSettings;

// Routes a setting change to the presenter callback selected by switchId.
public final class ItemSettingChangeRouter
implements CameraSettings.CameraSettingChangedListener {
    /**
     * Read on every callback; it is final, so the chosen handler cannot change after construction.
     */
    public final int switchId;
    public final AbstractPanelPresenter presenter;

    public ItemSettingChangeRouter(AbstractPanelPresenter presenter, int switchId) {
        this.switchId = switchId;
        this.presenter = presenter;
    }

    @Override
    public final void onCameraSettingChanged(CameraSettings.Key key, int firstValue, int secondValue) {
        int id = this.switchId;
        AbstractPanelPresenter presenter = this.presenter;
        // The order of the cases does not matter. Each case returns except 0, which leaves the
        // switch and reaches the call at its end.
        switch (id) {
            // Taken by any id outside 0 to 28, for example 29 or -1.
            default: {
                AbstractPanelPresenter.updateEvTtlValue9Internal(presenter, key, firstValue, secondValue);
                return;
            }
            // Ids 28 and 27 go to updateWhiteBalanceValue14 and 13, which are not the Internal
            // handlers that ids 17 to 14 use.
            case 28: {
                AbstractPanelPresenter.updateWhiteBalanceValue14(presenter, key, firstValue, secondValue);
                return;
            }
            case 27: {
                AbstractPanelPresenter.updateWhiteBalanceValue13(presenter, key, firstValue, secondValue);
                return;
            }
            // Ids 26 down to 18 form one run of reset button handlers: id n calls
            // updateResetButtonRequested(n - 14)Internal, so 26 gives 12Internal and 18 gives
            // 4Internal.
            case 26: {
                AbstractPanelPresenter.updateResetButtonRequested12Internal(presenter, key, firstValue, secondValue);
                return;
            }
            case 25: {
                AbstractPanelPresenter.updateResetButtonRequested11Internal(presenter, key, firstValue, secondValue);
                return;
            }
            case 24: {
                AbstractPanelPresenter.updateResetButtonRequested10Internal(presenter, key, firstValue, secondValue);
                return;
            }
            case 23: {
                AbstractPanelPresenter.updateResetButtonRequested9Internal(presenter, key, firstValue, secondValue);
                return;
            }
            case 22: {
                AbstractPanelPresenter.updateResetButtonRequested8Internal(presenter, key, firstValue, secondValue);
                return;
            }
            case 21: {
                AbstractPanelPresenter.updateResetButtonRequested7Internal(presenter, key, firstValue, secondValue);
                return;
            }
            case 20: {
                AbstractPanelPresenter.updateResetButtonRequested6Internal(presenter, key, firstValue, secondValue);
                return;
            }
            case 19: {
                AbstractPanelPresenter.updateResetButtonRequested5Internal(presenter, key, firstValue, secondValue);
                return;
            }
            case 18: {
                AbstractPanelPresenter.updateResetButtonRequested4Internal(presenter, key, firstValue, secondValue);
                return;
            }
            // Ids 17 down to 14 call updateWhiteBalanceValue(n - 5)Internal, so 15 gives
            // 10Internal. Id 14 reaches updateWhiteBalanceValue9Internal, a different method from
            // updateWhiteBalanceValue9, which id 10 uses.
            case 17: {
                AbstractPanelPresenter.updateWhiteBalanceValue12Internal(presenter, key, firstValue, secondValue);
                return;
            }
            case 16: {
                AbstractPanelPresenter.updateWhiteBalanceValue11Internal(presenter, key, firstValue, secondValue);
                return;
            }
            case 15: {
                AbstractPanelPresenter.updateWhiteBalanceValue10Internal(presenter, key, firstValue, secondValue);
                return;
            }
            case 14: {
                AbstractPanelPresenter.updateWhiteBalanceValue9Internal(presenter, key, firstValue, secondValue);
                return;
            }
            // Id 13 calls updateResetButtonRequested2, without the Internal suffix, while ids 12
            // and 11 call updateResetButtonRequested1Internal and 0Internal.
            case 13: {
                AbstractPanelPresenter.updateResetButtonRequested2(presenter, key, firstValue, secondValue);
                return;
            }
            case 12: {
                AbstractPanelPresenter.updateResetButtonRequested1Internal(presenter, key, firstValue, secondValue);
                return;
            }
            case 11: {
                AbstractPanelPresenter.updateResetButtonRequested0Internal(presenter, key, firstValue, secondValue);
                return;
            }
            // Ids 10 down to 7 call updateWhiteBalanceValue(n - 1): 10 gives 9 and 7 gives 6.
            case 10: {
                AbstractPanelPresenter.updateWhiteBalanceValue9(presenter, key, firstValue, secondValue);
                return;
            }
            case 9: {
                AbstractPanelPresenter.updateWhiteBalanceValue8(presenter, key, firstValue, secondValue);
                return;
            }
            case 8: {
                AbstractPanelPresenter.updateWhiteBalanceValue7(presenter, key, firstValue, secondValue);
                return;
            }
            case 7: {
                AbstractPanelPresenter.updateWhiteBalanceValue6(presenter, key, firstValue, secondValue);
                return;
            }
            // Ids 6 down to 4 call updateIsoValue(n + 2)Internal, so 6 gives 8Internal and 4 gives
            // 6Internal.
            case 6: {
                AbstractPanelPresenter.updateIsoValue8Internal(presenter, key, firstValue, secondValue);
                return;
            }
            case 5: {
                AbstractPanelPresenter.updateIsoValue7Internal(presenter, key, firstValue, secondValue);
                return;
            }
            case 4: {
                AbstractPanelPresenter.updateIsoValue6Internal(presenter, key, firstValue, secondValue);
                return;
            }
            // Ids 3, 2 and 1 each go to a different handler family: shutter speed, EV and white
            // balance.
            case 3: {
                AbstractPanelPresenter.updateShutterSpeedValue30(presenter, key, firstValue, secondValue);
                return;
            }
            case 2: {
                AbstractPanelPresenter.updateEvTtlValue5(presenter, key, firstValue, secondValue);
                return;
            }
            case 1: {
                AbstractPanelPresenter.updateWhiteBalanceValue3Internal(presenter, key, firstValue, secondValue);
                return;
            }
            case 0:
        }
        // Reached only by id 0, which goes to updateWhiteBalanceValue4Internal, next to id 1's
        // 3Internal.
        AbstractPanelPresenter.updateWhiteBalanceValue4Internal(presenter, key, firstValue, secondValue);
    }
}
