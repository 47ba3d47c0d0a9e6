/*
 * Adapts CameraSettings change callbacks to one of ten static dispatch methods on
 * CalneLiaPresenter, chosen by the type fixed at construction. A single class serves every setting
 * the presenter listens to, so each registration creates its own instance with its own type. The
 * key and both int values are forwarded unchanged.
 */
package com.sec.android.app.camera.shootingmode.calnelia;

import com.sec.android.app.camera.interfaces.CameraSettings;

public final class PresenterSettingListener implements CameraSettings.CameraSettingChangedListener {
    public final int type;
    public final CalneLiaPresenter presenter;

    public PresenterSettingListener(CalneLiaPresenter calneLiaPresenter, int type) {
        this.type = type;
        this.presenter = calneLiaPresenter;
    }

    @Override
    public final void onCameraSettingChanged(CameraSettings.Key key, int i, int i2) {
        // Types 0 to 8 each map to their own handler. Any other value, 9 included, falls to the
        // night-auto handler, so an out-of-range type is not rejected but lands there.
        switch (this.type) {
            case 0:
                CalneLiaPresenter.dispatchNightAutoSettingChanged(this.presenter, key, i, i2);
                return;
            case 1:
                CalneLiaPresenter.dispatchBackTorchChanged(this.presenter, key, i, i2);
                return;
            case 2:
                CalneLiaPresenter.dispatchBackTrailsChanged(this.presenter, key, i, i2);
                return;
            case 3:
                CalneLiaPresenter.dispatchZoomValueChanged(this.presenter, key, i, i2);
                return;
            case 4:
                CalneLiaPresenter.dispatchFrontMotionSpeedChanged(this.presenter, key, i, i2);
                return;
            case 5:
                CalneLiaPresenter.dispatchBackMotionSpeedChanged(this.presenter, key, i, i2);
                return;
            case 6:
                CalneLiaPresenter.dispatchRecordingMotionSpeedChanged(this.presenter, key, i, i2);
                return;
            case 7:
                CalneLiaPresenter.dispatchSuperSteadyChanged(this.presenter, key, i, i2);
                return;
            case 8:
                CalneLiaPresenter.dispatchCalneLiaNightChanged(this.presenter, key, i, i2);
                return;
            default:
                CalneLiaPresenter.dispatchCalneLiaNightAutoChanged(this.presenter, key, i, i2);
                return;
        }
    }
}
