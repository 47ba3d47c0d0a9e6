/*
 * Treats a focus-mode change value as a color temperature, snaps it to the nearest slider level
 * and writes that level to the COLOR_TEMPERATURE setting; the other callbacks do nothing.
 */
package app.camera.assist;

import androidx.appcompat.app.AppCompatActivity;

import app.camera.control.SettingChangeListener;
import app.camera.settings.SettingKey;
import app.camera.settings2.CameraSettings;
import app.recording4.AbstractShootingModePresenter;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;

public final class KelvinSliderListener implements SettingChangeListener {
  public final ShootingModePresenterImpl owner;

  @Override
  public final void onModeChanged(int paramInt) {}

  @Override
  public final void onFlashChanged(int paramInt) {}

  @Override
  public final void onDurationChanged(long paramLong) {}

  public KelvinSliderListener(ShootingModePresenterImpl paramShootingModePresenterImpl) {
    this.owner = paramShootingModePresenterImpl;
  }

  @Override
  public final void onFocusModeChanged(int paramInt) {
    AbstractShootingModePresenter presenter = this.owner;
    AppCompatActivity activity = (Camera) presenter.eventHandler;
    // Dividing by 100 puts the value on the level scale: 5230 becomes 52.
    int kelvin = paramInt / 100;
    int numOfStep = activity.getResources().getInteger(R.integer.proslidemenu_kelvin_level_num_of_step);
    // Candidate levels run from 101 - numOfStep up to 100; with 76 steps they would be 25 to 100.
    int startLevel = 101 - numOfStep;
    int minDiff = Integer.MAX_VALUE;
    int level = 0;
    // Picks the slider level closest to the requested temperature.
    for (int step = 0; step < numOfStep; step++) {
      int candidate = step + startLevel;
      int diff = Math.abs(kelvin - candidate * 100 / 100);
      // The strict comparison keeps the lower candidate on a tie; a value below the range snaps to
      // startLevel, one above it to 100, and with no steps level stays 0.
      if (minDiff > diff) {
        level = candidate;
        minDiff = diff;
      }
    }
    CameraSettings settings = presenter.settings;
    ((CameraSettings) settings).setSettingValue(SettingKey.COLOR_TEMPERATURE, level);
  }
}
