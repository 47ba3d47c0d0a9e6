/*
 * Setting-change listener that routes each callback to one of thirteen static PhotoPresenter
 * handlers, picked by the integer given at construction. One class can serve several
 * registrations, each instance carrying its own selector, and the key and both integer arguments
 * are passed through unchanged. Adding a handler means adding a case before the default and making
 * sure no existing selector value gets a new meaning.
 */
package com.sec.android.app.camera.shootingmode.photo;

import com.sec.android.app.camera.interfaces.CameraSettings;

public final class SettingChangedDispatcher implements CameraSettings.CameraSettingChangedListener {
    public final int mode;
    public final PhotoPresenter presenter;

    public SettingChangedDispatcher(PhotoPresenter presenter, int mode) {
        this.mode = mode;
        this.presenter = presenter;
    }

    @Override
    public final void onCameraSettingChanged(CameraSettings.Key key, int i, int i2) {
        switch (mode) {
            case 0:
                PhotoPresenter.onFirstSettingChanged(presenter, key, i, i2);
                return;
            case 1:
                PhotoPresenter.onSecondSettingChanged(presenter, key, i, i2);
                return;
            case 2:
                PhotoPresenter.onThirdSettingChanged(presenter, key, i, i2);
                return;
            case 3:
                PhotoPresenter.onFourthSettingChanged(presenter, key, i, i2);
                return;
            case 4:
                PhotoPresenter.onFifthSettingChanged(presenter, key, i, i2);
                return;
            case 5:
                PhotoPresenter.onSixthSettingChanged(presenter, key, i, i2);
                return;
            case 6:
                PhotoPresenter.onSeventhSettingChanged(presenter, key, i, i2);
                return;
            case 7:
                PhotoPresenter.onEighthSettingChanged(presenter, key, i, i2);
                return;
            case 8:
                PhotoPresenter.onNinthSettingChanged(presenter, key, i, i2);
                return;
            case 9:
                PhotoPresenter.onTenthSettingChanged(presenter, key, i, i2);
                return;
            case 10:
                PhotoPresenter.onEleventhSettingChanged(presenter, key, i, i2);
                return;
            case 11:
                PhotoPresenter.onTwelfthSettingChanged(presenter, key, i, i2);
                return;
            // Selector 12 and any value outside 0 to 11, negatives too, reach the thirteenth
            // handler.
            default:
                PhotoPresenter.onThirteenthSettingChanged(presenter, key, i, i2);
                return;
        }
    }
}
