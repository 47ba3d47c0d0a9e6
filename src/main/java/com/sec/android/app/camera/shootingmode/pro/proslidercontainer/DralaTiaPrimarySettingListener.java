/*
 * Turns camera-setting change callbacks into calls on the presenter. Each instance holds one
 * presenter and a fixed index, and each onCameraSettingChanged call forwards the key and both int
 * values, as received, to the single static presenter handler that the index selects. Indices 0
 * through 28 each pick their own handler, and any other index, negative or above 28, falls to the
 * last one. One class can therefore serve thirty separate registrations. The listener keeps no
 * state beyond its two final fields and returns nothing to the caller.
 */
package com.sec.android.app.camera.shootingmode.pro.proslidercontainer;

import com.sec.android.app.camera.interfaces.CameraSettings;

public final class DralaTiaPrimarySettingListener implements CameraSettings.CameraSettingChangedListener {
    /**
     * Set once in the constructor and never changed, so one instance routes every callback to the
     * same handler for its whole life.
     */
    public final int switchIndex;
    /**
     * The handlers are static, so the presenter reaches them as their first argument rather than
     * as the receiver of the call.
     */
    public final DralaTiaContainerPresenter presenter;
    /**
     * Any int is accepted; an index outside 0 to 28 is not rejected here but sends every later
     * callback to the default handler.
     */
    public DralaTiaPrimarySettingListener(DralaTiaContainerPresenter dralaTiaContainerPresenter, int index) {
        this.switchIndex = index;
        this.presenter = dralaTiaContainerPresenter;
    }
    @Override
    public void onCameraSettingChanged(CameraSettings.Key key, int intValue, int intValue2) {
        int index = this.switchIndex;
        DralaTiaContainerPresenter dralaTiaContainerPresenter = this.presenter;
        // Each index dispatches to its own setting handler in the presenter
        switch(index) {
            // Every case calls exactly one handler and then leaves the switch, so no two handlers
            // ever run for the same callback.
            case 0: {
                DralaTiaContainerPresenter.onPrimarySettingChanged0(dralaTiaContainerPresenter, key, intValue, intValue2);
                return;
            }
            case 1: {
                DralaTiaContainerPresenter.onPrimarySettingChanged1(dralaTiaContainerPresenter, key, intValue, intValue2);
                return;
            }
            case 2: {
                DralaTiaContainerPresenter.onPrimarySettingChanged2(dralaTiaContainerPresenter, key, intValue, intValue2);
                return;
            }
            case 3: {
                DralaTiaContainerPresenter.onPrimarySettingChanged3(dralaTiaContainerPresenter, key, intValue, intValue2);
                return;
            }
            case 4: {
                DralaTiaContainerPresenter.onPrimarySettingChanged4(dralaTiaContainerPresenter, key, intValue, intValue2);
                return;
            }
            case 5: {
                DralaTiaContainerPresenter.onPrimarySettingChanged5(dralaTiaContainerPresenter, key, intValue, intValue2);
                return;
            }
            case 6: {
                DralaTiaContainerPresenter.onPrimarySettingChanged6(dralaTiaContainerPresenter, key, intValue, intValue2);
                return;
            }
            case 7: {
                DralaTiaContainerPresenter.onPrimarySettingChanged7(dralaTiaContainerPresenter, key, intValue, intValue2);
                return;
            }
            case 8: {
                DralaTiaContainerPresenter.onPrimarySettingChanged8(dralaTiaContainerPresenter, key, intValue, intValue2);
                return;
            }
            case 9: {
                DralaTiaContainerPresenter.onPrimarySettingChanged9(dralaTiaContainerPresenter, key, intValue, intValue2);
                return;
            }
            case 10: {
                DralaTiaContainerPresenter.onPrimarySettingChanged10(dralaTiaContainerPresenter, key, intValue, intValue2);
                return;
            }
            case 11: {
                DralaTiaContainerPresenter.onPrimarySettingChanged11(dralaTiaContainerPresenter, key, intValue, intValue2);
                return;
            }
            case 12: {
                DralaTiaContainerPresenter.onPrimarySettingChanged12(dralaTiaContainerPresenter, key, intValue, intValue2);
                return;
            }
            case 13: {
                DralaTiaContainerPresenter.onPrimarySettingChanged13(dralaTiaContainerPresenter, key, intValue, intValue2);
                return;
            }
            case 14: {
                DralaTiaContainerPresenter.onPrimarySettingChanged14(dralaTiaContainerPresenter, key, intValue, intValue2);
                return;
            }
            case 15: {
                DralaTiaContainerPresenter.onPrimarySettingChanged15(dralaTiaContainerPresenter, key, intValue, intValue2);
                return;
            }
            case 16: {
                DralaTiaContainerPresenter.onPrimarySettingChanged16(dralaTiaContainerPresenter, key, intValue, intValue2);
                return;
            }
            case 17: {
                DralaTiaContainerPresenter.onPrimarySettingChanged17(dralaTiaContainerPresenter, key, intValue, intValue2);
                return;
            }
            case 18: {
                DralaTiaContainerPresenter.onPrimarySettingChanged18(dralaTiaContainerPresenter, key, intValue, intValue2);
                return;
            }
            case 19: {
                DralaTiaContainerPresenter.onPrimarySettingChanged19(dralaTiaContainerPresenter, key, intValue, intValue2);
                // This case ends with break instead of return; nothing follows the switch, so the
                // method returns right after the handler either way.
                break;
            }
            case 20: {
                DralaTiaContainerPresenter.onPrimarySettingChanged20(dralaTiaContainerPresenter, key, intValue, intValue2);
                return;
            }
            case 21: {
                DralaTiaContainerPresenter.onPrimarySettingChanged21(dralaTiaContainerPresenter, key, intValue, intValue2);
                return;
            }
            case 22: {
                DralaTiaContainerPresenter.onPrimarySettingChanged22(dralaTiaContainerPresenter, key, intValue, intValue2);
                return;
            }
            case 23: {
                DralaTiaContainerPresenter.onPrimarySettingChanged23(dralaTiaContainerPresenter, key, intValue, intValue2);
                return;
            }
            case 24: {
                DralaTiaContainerPresenter.onPrimarySettingChanged24(dralaTiaContainerPresenter, key, intValue, intValue2);
                return;
            }
            case 25: {
                DralaTiaContainerPresenter.onPrimarySettingChanged25(dralaTiaContainerPresenter, key, intValue, intValue2);
                return;
            }
            case 26: {
                DralaTiaContainerPresenter.onPrimarySettingChanged26(dralaTiaContainerPresenter, key, intValue, intValue2);
                return;
            }
            case 27: {
                DralaTiaContainerPresenter.onPrimarySettingChanged27(dralaTiaContainerPresenter, key, intValue, intValue2);
                return;
            }
            case 28: {
                DralaTiaContainerPresenter.onPrimarySettingChanged28(dralaTiaContainerPresenter, key, intValue, intValue2);
                return;
            }
            // Reached for each index not matched above, for example 29, 30 or -1, so all of them
            // share this handler.
            default: {
                DralaTiaContainerPresenter.onPrimarySettingChanged29(dralaTiaContainerPresenter, key, intValue, intValue2);
                return;
            }
        }
    }
}
