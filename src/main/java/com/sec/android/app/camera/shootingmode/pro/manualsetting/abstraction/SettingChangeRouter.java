/*
 * Forwards each camera setting change, with the key and both values unchanged, to one static
 * AbstractPanelPresenter handler chosen by the id fixed at construction. The stored presenter is
 * passed as the first argument. Ids 0 to 28 cover shutter speed, ISO, light spot and recording
 * level handlers, with light spot taking 19 of them; any other id reaches
 * updateShutterSpeedValue32. Only id 0 leaves the switch, through its empty case, to reach the
 * call at the end.
 */
package com.sec.android.app.camera.shootingmode.pro.manualsetting.abstraction;

import com.sec.android.app.camera.interfaces.CameraSettings;

// Routes a setting change to the presenter callback selected by switchId.
public final class SettingChangeRouter
implements CameraSettings.CameraSettingChangedListener {
    /**
     * Fixed at construction and read on each callback.
     */
    public final int switchId;
    public final AbstractPanelPresenter presenter;

    public SettingChangeRouter(AbstractPanelPresenter presenter, int switchId) {
        this.switchId = switchId;
        this.presenter = presenter;
    }

    /**
     * Nothing is read or altered here; the key and both values reach the handler as received.
     */
    @Override
    public final void onCameraSettingChanged(CameraSettings.Key key, int firstValue, int secondValue) {
        int id = this.switchId;
        AbstractPanelPresenter presenter = this.presenter;
        switch (id) {
            // Taken by any id above 28 or below 0, for example 40.
            default: {
                AbstractPanelPresenter.updateShutterSpeedValue32(presenter, key, firstValue, secondValue);
                return;
            }
            // Id 28 goes to updateIsoValue41, apart from updateIsoValue5, the ISO handler used by
            // id 4.
            case 28: {
                AbstractPanelPresenter.updateIsoValue41(presenter, key, firstValue, secondValue);
                return;
            }
            // Ids 27 down to 24 call updateRecLevelValue(n - 16)Internal: 27 gives 11Internal and
            // 24 gives 8Internal.
            case 27: {
                AbstractPanelPresenter.updateRecLevelValue11Internal(presenter, key, firstValue, secondValue);
                return;
            }
            case 26: {
                AbstractPanelPresenter.updateRecLevelValue10Internal(presenter, key, firstValue, secondValue);
                return;
            }
            case 25: {
                AbstractPanelPresenter.updateRecLevelValue9Internal(presenter, key, firstValue, secondValue);
                return;
            }
            case 24: {
                AbstractPanelPresenter.updateRecLevelValue8Internal(presenter, key, firstValue, secondValue);
                return;
            }
            // Ids 23 down to 5 call updateLightSpotValue(n - 5)Internal, so 23 gives 18Internal,
            // 14 gives 9Internal and 5 gives 0Internal.
            case 23: {
                AbstractPanelPresenter.updateLightSpotValue18Internal(presenter, key, firstValue, secondValue);
                return;
            }
            case 22: {
                AbstractPanelPresenter.updateLightSpotValue17Internal(presenter, key, firstValue, secondValue);
                return;
            }
            case 21: {
                AbstractPanelPresenter.updateLightSpotValue16Internal(presenter, key, firstValue, secondValue);
                return;
            }
            case 20: {
                AbstractPanelPresenter.updateLightSpotValue15Internal(presenter, key, firstValue, secondValue);
                return;
            }
            case 19: {
                AbstractPanelPresenter.updateLightSpotValue14Internal(presenter, key, firstValue, secondValue);
                return;
            }
            case 18: {
                AbstractPanelPresenter.updateLightSpotValue13Internal(presenter, key, firstValue, secondValue);
                return;
            }
            case 17: {
                AbstractPanelPresenter.updateLightSpotValue12Internal(presenter, key, firstValue, secondValue);
                return;
            }
            case 16: {
                AbstractPanelPresenter.updateLightSpotValue11Internal(presenter, key, firstValue, secondValue);
                return;
            }
            case 15: {
                AbstractPanelPresenter.updateLightSpotValue10Internal(presenter, key, firstValue, secondValue);
                return;
            }
            case 14: {
                AbstractPanelPresenter.updateLightSpotValue9Internal(presenter, key, firstValue, secondValue);
                return;
            }
            case 13: {
                AbstractPanelPresenter.updateLightSpotValue8Internal(presenter, key, firstValue, secondValue);
                return;
            }
            case 12: {
                AbstractPanelPresenter.updateLightSpotValue7Internal(presenter, key, firstValue, secondValue);
                return;
            }
            case 11: {
                AbstractPanelPresenter.updateLightSpotValue6Internal(presenter, key, firstValue, secondValue);
                return;
            }
            case 10: {
                AbstractPanelPresenter.updateLightSpotValue5Internal(presenter, key, firstValue, secondValue);
                return;
            }
            case 9: {
                AbstractPanelPresenter.updateLightSpotValue4Internal(presenter, key, firstValue, secondValue);
                return;
            }
            case 8: {
                AbstractPanelPresenter.updateLightSpotValue3Internal(presenter, key, firstValue, secondValue);
                return;
            }
            case 7: {
                AbstractPanelPresenter.updateLightSpotValue2Internal(presenter, key, firstValue, secondValue);
                return;
            }
            case 6: {
                AbstractPanelPresenter.updateLightSpotValue1Internal(presenter, key, firstValue, secondValue);
                return;
            }
            case 5: {
                AbstractPanelPresenter.updateLightSpotValue0Internal(presenter, key, firstValue, secondValue);
                return;
            }
            // Id 4 is the only ISO handler between the light spot run and the shutter speed
            // handlers.
            case 4: {
                AbstractPanelPresenter.updateIsoValue5(presenter, key, firstValue, secondValue);
                return;
            }
            // Ids 3 down to 1 call updateShutterSpeedValue(n + 22), so 3 gives 25 and 1 gives 23.
            // Id 0, handled after the switch, continues the pattern with 22.
            case 3: {
                AbstractPanelPresenter.updateShutterSpeedValue25(presenter, key, firstValue, secondValue);
                return;
            }
            case 2: {
                AbstractPanelPresenter.updateShutterSpeedValue24(presenter, key, firstValue, secondValue);
                return;
            }
            case 1: {
                AbstractPanelPresenter.updateShutterSpeedValue23(presenter, key, firstValue, secondValue);
                return;
            }
            case 0:
        }
        // Reached only by id 0, through the empty case that has no return.
        AbstractPanelPresenter.updateShutterSpeedValue22(presenter, key, firstValue, secondValue);
    }
}
