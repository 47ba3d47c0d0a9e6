/*
 * Gives one DralaTiaContainerPresenter thirty distinct CameraSettingChangedListener objects, each
 * bound by a fixed id to one static handleSettingChanged method. onCameraSettingChanged forwards
 * the presenter, key and both ints unchanged to the handler with the same number. Ids 0 to 28
 * reach exactly those handlers; handleSettingChanged29 is reached by every other id, including
 * negatives. Since each id is a separate instance, listeners for different settings stay
 * distinguishable objects.
 */
package com.sec.android.app.camera.shootingmode.pro.proslidercontainer;

import com.sec.android.app.camera.interfaces.CameraSettings;

public final class DralaTiaSettingChangedListener implements CameraSettings.CameraSettingChangedListener
{
    /**
     * Selects the handler. It is never range-checked, so a value outside 0 to 28 is routed to
     * handleSettingChanged29.
     */
    public final int id;
    /**
     * Passed as the first argument of the static handler, and held for as long as this listener is
     * referenced.
     */
    public final DralaTiaContainerPresenter presenter;

    public DralaTiaSettingChangedListener(DralaTiaContainerPresenter presenter, int id) {
        this.id = id;
        this.presenter = presenter;
    }

    @Override // com.sec.android.app.camera.interfaces.CameraSettings.CameraSettingChangedListener
    public final void onCameraSettingChanged(CameraSettings.Key key, int i, int i2) {
        switch (this.id) {
            case 0:
                DralaTiaContainerPresenter.handleSettingChanged0(this.presenter, key, i, i2);
                return;
            case 1:
                DralaTiaContainerPresenter.handleSettingChanged1(this.presenter, key, i, i2);
                return;
            case 2:
                DralaTiaContainerPresenter.handleSettingChanged2(this.presenter, key, i, i2);
                return;
            case 3:
                DralaTiaContainerPresenter.handleSettingChanged3(this.presenter, key, i, i2);
                return;
            case 4:
                DralaTiaContainerPresenter.handleSettingChanged4(this.presenter, key, i, i2);
                return;
            case 5:
                DralaTiaContainerPresenter.handleSettingChanged5(this.presenter, key, i, i2);
                return;
            case 6:
                DralaTiaContainerPresenter.handleSettingChanged6(this.presenter, key, i, i2);
                return;
            case 7:
                DralaTiaContainerPresenter.handleSettingChanged7(this.presenter, key, i, i2);
                return;
            case 8:
                DralaTiaContainerPresenter.handleSettingChanged8(this.presenter, key, i, i2);
                return;
            case 9:
                DralaTiaContainerPresenter.handleSettingChanged9(this.presenter, key, i, i2);
                return;
            case 10:
                DralaTiaContainerPresenter.handleSettingChanged10(this.presenter, key, i, i2);
                return;
            case 11:
                DralaTiaContainerPresenter.handleSettingChanged11(this.presenter, key, i, i2);
                return;
            case 12:
                DralaTiaContainerPresenter.handleSettingChanged12(this.presenter, key, i, i2);
                return;
            case 13:
                DralaTiaContainerPresenter.handleSettingChanged13(this.presenter, key, i, i2);
                return;
            case 14:
                DralaTiaContainerPresenter.handleSettingChanged14(this.presenter, key, i, i2);
                return;
            case 15:
                DralaTiaContainerPresenter.handleSettingChanged15(this.presenter, key, i, i2);
                return;
            case 16:
                DralaTiaContainerPresenter.handleSettingChanged16(this.presenter, key, i, i2);
                return;
            case 17:
                DralaTiaContainerPresenter.handleSettingChanged17(this.presenter, key, i, i2);
                return;
            case 18:
                DralaTiaContainerPresenter.handleSettingChanged18(this.presenter, key, i, i2);
                return;
            case 19:
                DralaTiaContainerPresenter.handleSettingChanged19(this.presenter, key, i, i2);
                return;
            case 20:
                DralaTiaContainerPresenter.handleSettingChanged20(this.presenter, key, i, i2);
                return;
            case 21:
                DralaTiaContainerPresenter.handleSettingChanged21(this.presenter, key, i, i2);
                return;
            case 22:
                DralaTiaContainerPresenter.handleSettingChanged22(this.presenter, key, i, i2);
                return;
            case 23:
                DralaTiaContainerPresenter.handleSettingChanged23(this.presenter, key, i, i2);
                return;
            case 24:
                DralaTiaContainerPresenter.handleSettingChanged24(this.presenter, key, i, i2);
                return;
            case 25:
                DralaTiaContainerPresenter.handleSettingChanged25(this.presenter, key, i, i2);
                return;
            case 26:
                DralaTiaContainerPresenter.handleSettingChanged26(this.presenter, key, i, i2);
                return;
            case 27:
                DralaTiaContainerPresenter.handleSettingChanged27(this.presenter, key, i, i2);
                return;
            case 28:
                DralaTiaContainerPresenter.handleSettingChanged28(this.presenter, key, i, i2);
                return;
            // Covers id 29 and any other unmatched id, negative ones included.
            default:
                DralaTiaContainerPresenter.handleSettingChanged29(this.presenter, key, i, i2);
                return;
        }
    }
}
