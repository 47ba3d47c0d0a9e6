/*
 * Routes camera-setting change callbacks to one of the presenter's static forward methods, chosen
 * by an integer kind fixed at construction. One listener class serves many registrations: each
 * instance carries its presenter and kind. Every onCameraSettingChanged call passes the key, old
 * value and new value through unchanged, with the presenter as first argument.
 */
package com.sec.android.app.camera.shootingmode.pro.focuscontrolpanel;

import com.sec.android.app.camera.interfaces.CameraSettings;

public final class CameraSettingDispatcher
    implements CameraSettings.CameraSettingChangedListener
{
    /**
     * Picks the presenter method to call; being final, an instance's routing never changes after
     * construction.
     */
    public final int kind;
    /**
     * Passed as first argument to every forwarded call; this class does no null check of its own.
     */
    public final FocusControlPanelPresenter presenter;

    /**
     * The presenter comes first and the kind second, the reverse of the field order.
     */
    public CameraSettingDispatcher(FocusControlPanelPresenter fcpp, int kind) {
        this.kind = kind;
        this.presenter = fcpp;
    }

    @Override
    public final void onCameraSettingChanged(CameraSettings.Key key, int oldValue, int newValue) {
        // Kinds 0 to 18 each have their own case; for example, kind 3 calls
        // forwardFocusTypeChangeB and kind 13 calls forwardFocusLengthChangeC.
        switch (kind) {
            case 1: FocusControlPanelPresenter.forwardFocusLengthChangeE(presenter, key, oldValue, newValue);
                break;
            case 2: FocusControlPanelPresenter.forwardFocusTypeChangeK(presenter, key, oldValue, newValue);
                break;
            case 3: FocusControlPanelPresenter.forwardFocusTypeChangeB(presenter, key, oldValue, newValue);
                break;
            case 4: FocusControlPanelPresenter.forwardFocusTypeChangeT(presenter, key, oldValue, newValue);
                break;
            case 5: FocusControlPanelPresenter.forwardFocusTypeChangeP(presenter, key, oldValue, newValue);
                break;
            case 6: FocusControlPanelPresenter.forwardFocusTypeChangeU(presenter, key, oldValue, newValue);
                break;
            case 7: FocusControlPanelPresenter.forwardFocusTypeChangeO(presenter, key, oldValue, newValue);
                break;
            case 8: FocusControlPanelPresenter.forwardFocusTypeChangeL(presenter, key, oldValue, newValue);
                break;
            case 9: FocusControlPanelPresenter.forwardFocusTypeChangeM(presenter, key, oldValue, newValue);
                break;
            case 10: FocusControlPanelPresenter.forwardFocusTypeChangeH(presenter, key, oldValue, newValue);
                break;
            case 11: FocusControlPanelPresenter.forwardFocusLengthChangeN(presenter, key, oldValue, newValue);
                break;
            case 12: FocusControlPanelPresenter.forwardFocusLengthChangeI(presenter, key, oldValue, newValue);
                break;
            case 13: FocusControlPanelPresenter.forwardFocusLengthChangeC(presenter, key, oldValue, newValue);
                break;
            case 14: FocusControlPanelPresenter.forwardFocusLengthChangeJ(presenter, key, oldValue, newValue);
                break;
            case 15: FocusControlPanelPresenter.forwardFocusLengthChangeF(presenter, key, oldValue, newValue);
                break;
            case 16: FocusControlPanelPresenter.forwardFocusLengthChangeQ(presenter, key, oldValue, newValue);
                break;
            case 17: FocusControlPanelPresenter.forwardFocusLengthChangeD(presenter, key, oldValue, newValue);
                break;
            case 18: FocusControlPanelPresenter.forwardFocusLengthChangeV(presenter, key, oldValue, newValue);
                break;
            // Kind 0 is listed last but matches like any other case, since the order of case
            // labels doesn't affect which one is chosen.
            case 0: FocusControlPanelPresenter.forwardFocusTypeChangeR(presenter, key, oldValue, newValue);
                break;
            // Every kind outside 0 to 18, such as 19 or -1, lands here and goes to
            // forwardFocusLengthChangeA, so an unexpected kind is still forwarded rather than
            // dropped.
            default: FocusControlPanelPresenter.forwardFocusLengthChangeA(presenter, key, oldValue, newValue);
                break;
        }
    }
}
