/*
 * Routes camera-setting change callbacks to the presenter in the same way as the primary listener,
 * but over a separate set of handlers. Each instance fixes one presenter and one index at
 * construction. Each callback forwards the key and both int values to the static handler that the
 * index picks. Indices 0 through 16 each map to their own handler, and any other index maps to the
 * eighteenth.
 */
package com.sec.android.app.camera.shootingmode.pro.proslidercontainer;

import com.sec.android.app.camera.interfaces.CameraSettings;

public final class DralaTiaSecondarySettingListener implements CameraSettings.CameraSettingChangedListener {
    /**
     * Final and set only in the constructor, so which handler runs is decided at construction, not
     * per callback.
     */
    public final int switchIndex;
    /**
     * Passed as the first argument to whichever static handler runs.
     */
    public final DralaTiaContainerPresenter presenter;
    /**
     * No range check is made; an index below 0 or above 16 is kept as given and later routes to
     * the default handler.
     */
    public DralaTiaSecondarySettingListener(DralaTiaContainerPresenter dralaTiaContainerPresenter, int index) {
        this.switchIndex = index;
        this.presenter = dralaTiaContainerPresenter;
    }
    @Override
    public void onCameraSettingChanged(CameraSettings.Key key, int intValue, int intValue2) {
        int index = this.switchIndex;
        DralaTiaContainerPresenter dralaTiaContainerPresenter = this.presenter;
        // Each index dispatches to its own setting handler in the presenter
        switch(index) {
            case 0: {
                DralaTiaContainerPresenter.onSecondarySettingChanged0(dralaTiaContainerPresenter, key, intValue, intValue2);
                return;
            }
            case 1: {
                DralaTiaContainerPresenter.onSecondarySettingChanged1(dralaTiaContainerPresenter, key, intValue, intValue2);
                return;
            }
            case 2: {
                DralaTiaContainerPresenter.onSecondarySettingChanged2(dralaTiaContainerPresenter, key, intValue, intValue2);
                return;
            }
            case 3: {
                DralaTiaContainerPresenter.onSecondarySettingChanged3(dralaTiaContainerPresenter, key, intValue, intValue2);
                return;
            }
            case 4: {
                DralaTiaContainerPresenter.onSecondarySettingChanged4(dralaTiaContainerPresenter, key, intValue, intValue2);
                return;
            }
            case 5: {
                DralaTiaContainerPresenter.onSecondarySettingChanged5(dralaTiaContainerPresenter, key, intValue, intValue2);
                return;
            }
            case 6: {
                DralaTiaContainerPresenter.onSecondarySettingChanged6(dralaTiaContainerPresenter, key, intValue, intValue2);
                return;
            }
            case 7: {
                DralaTiaContainerPresenter.onSecondarySettingChanged7(dralaTiaContainerPresenter, key, intValue, intValue2);
                return;
            }
            case 8: {
                DralaTiaContainerPresenter.onSecondarySettingChanged8(dralaTiaContainerPresenter, key, intValue, intValue2);
                return;
            }
            case 9: {
                DralaTiaContainerPresenter.onSecondarySettingChanged9(dralaTiaContainerPresenter, key, intValue, intValue2);
                return;
            }
            case 10: {
                DralaTiaContainerPresenter.onSecondarySettingChanged10(dralaTiaContainerPresenter, key, intValue, intValue2);
                return;
            }
            case 11: {
                DralaTiaContainerPresenter.onSecondarySettingChanged11(dralaTiaContainerPresenter, key, intValue, intValue2);
                return;
            }
            case 12: {
                DralaTiaContainerPresenter.onSecondarySettingChanged12(dralaTiaContainerPresenter, key, intValue, intValue2);
                return;
            }
            case 13: {
                DralaTiaContainerPresenter.onSecondarySettingChanged13(dralaTiaContainerPresenter, key, intValue, intValue2);
                return;
            }
            case 14: {
                DralaTiaContainerPresenter.onSecondarySettingChanged14(dralaTiaContainerPresenter, key, intValue, intValue2);
                return;
            }
            case 15: {
                DralaTiaContainerPresenter.onSecondarySettingChanged15(dralaTiaContainerPresenter, key, intValue, intValue2);
                return;
            }
            case 16: {
                DralaTiaContainerPresenter.onSecondarySettingChanged16(dralaTiaContainerPresenter, key, intValue, intValue2);
                return;
            }
            // Catches every unmatched index, for example 17, 40 or -1, so each of them calls the
            // same final handler.
            default: {
                DralaTiaContainerPresenter.onSecondarySettingChanged17(dralaTiaContainerPresenter, key, intValue, intValue2);
                return;
            }
        }
    }
}
