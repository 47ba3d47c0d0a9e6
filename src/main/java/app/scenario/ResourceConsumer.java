/*
 * Packs five unrelated two-argument callbacks into one BiConsumer, picked by the index fixed at
 * construction. accept casts both arguments to the types its index expects, so a mismatched pair
 * throws ClassCastException. Index 0 clears a ScenarioResource's counter and 1 writes a view's
 * window position into an int array. Index 2 syncs the flashlight setting, and 3 and 4 reset
 * groups of settings when the value is 0. Other indexes do nothing.
 */
package app.scenario;

import android.content.Context;
import android.util.Log;
import android.view.View;

import app.camera2.CameraSettingsManager;

import com.sec.android.app.camera.setting.CameraSettingProvider;

import app.camera.settings.SettingKey;

import java.util.function.BiConsumer;


public final class ResourceConsumer implements BiConsumer {
  public final int index;

  public ResourceConsumer(int index) {
    this.index = index;
  }

  @Override // java.util.function.BiConsumer
  public final void accept(Object target, Object value) {
    switch (this.index) {
      case 0:
        ScenarioAction scenarioAction = (ScenarioAction) target;
        ScenarioResource scenarioResource = (ScenarioResource) value;
        Log.d("ScenarioResource", "Resource: " + scenarioResource.resourceName + " reset");
        scenarioResource.pendingCount.set(0);
        return;
      case 1:
        ((View) target).getLocationInWindow((int[]) value);
        return;
      case 2:
        Context context = (Context) target;
        CameraSettingsManager.syncFlashlight((Integer) value, context);
        return;
      case 3:
        Context context2 = (Context) target;
        // A value of 0 resets the stereo settings
        if (((Integer) value).intValue() == 0) {
          CameraSettingProvider.resetSettings(context2, SettingKey.STEREO_VIDEO, SettingKey.STEREO_PHOTO);
          return;
        }
        return;
      case 4:
        Context context3 = (Context) target;
        // A value of 0 resets the back photo white balance settings
        if (((Integer) value).intValue() == 0) {
          CameraSettingProvider.resetSettings(context3, SettingKey.BACK_PHOTO_WHITE_BALANCE, SettingKey.BACK_PHOTO_KELVIN_VALUE, SettingKey.BACK_PHOTO_COLOR_TINT);
          return;
        }
        return;
    }
  }

  public ResourceConsumer(CameraSettingProvider cameraSettingProvider, int index) {
    this.index = index;
  }
}
