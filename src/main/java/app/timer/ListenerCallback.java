/*
 * Consumer applied to each setting key: kinds 1 and 2 attach the manager's focusListener to the
 * key, and kind 0 or any other kind detaches it.
 */
package app.timer;

import app.camera.settings.SettingKey;

import app.camera.settings2.CameraSettings;
import java.util.function.Consumer;

public final class ListenerCallback implements Consumer {
   public final int kind;
   public final BleAccessoryManager manager;

   public ListenerCallback(BleAccessoryManager manager, int kind) {
      this.kind = kind;
      this.manager = manager;
   }

   @Override
   public final void accept(Object value) {
      // Every element must be a SettingKey, or the cast throws ClassCastException.
      SettingKey key = (SettingKey)value;
      switch(this.kind) {
         case 0:
            ((CameraSettings)this.manager.cameraSettings).removeSettingListener(key, this.manager.focusListener);
            break;
         case 1:
            ((CameraSettings)this.manager.cameraSettings).addSettingListener(key, this.manager.focusListener);
            break;
         case 2:
            ((CameraSettings)this.manager.cameraSettings).addSettingListener(key, this.manager.focusListener);
            break;
         default:
            ((CameraSettings)this.manager.cameraSettings).removeSettingListener(key, this.manager.focusListener);
      }

   }
}
