/*
 * Turns seek bar moves into the touch exposure setting. While the AE/AF group is visible and not
 * updating its own progress, each change is divided by the group's progress step and rounded to
 * the value stored under TOUCH_EXPOSURE_VALUE. Starting a drag makes the group opaque and cancels
 * the EV reset timer, and stopping it applies the exposure through the presenter.
 */
package aeaf2;

import android.widget.SeekBar;

import app.camera.settings.SettingKey;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.layer.previewoverlay.aeaf.AeAfView;

public final class ExposureSeekListener implements SeekBar.OnSeekBarChangeListener {

	public final AeAfView view;

    public ExposureSeekListener(AeAfView view) {
		this.view = view;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (AeAfView.aeAfGroupOf(this.view).getVisibility() == 0 && !AeAfView.aeAfGroupOf(this.view).isProgressUpdating()) {
			// Example: progress 25 with step 10 gives 2.5, which Math.round turns into 3.
			int ev = Math.round(((float) progress) / AeAfView.aeAfGroupOf(this.view).progressStep);
			((Camera) ((AeAfPresenter) this.view.presenter).activity).cameraSettings2.setSettingValue(SettingKey.TOUCH_EXPOSURE_VALUE, ev);
		}
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        AeAfView.aeAfGroupOf(this.view).setAlpha(1.0f);
        ((AeAfPresenter) this.view.presenter).cancelEvResetTimer();
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        ((AeAfPresenter) this.view.presenter).applyTouchExposure();
    }

}
