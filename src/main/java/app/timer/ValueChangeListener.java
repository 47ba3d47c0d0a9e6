/*
 * Setting listeners keyed by kind: 0 forwards focus changes, 1 forwards zoom changes, and any
 * other kind writes nothing. Both forwards pass immediate as false, so they go through the 30 ms
 * throttle.
 */
package app.timer;

import app.camera.settings.RegionListener;
import app.camera.settings.SettingKey;

import app.camera.settings2.CameraSettings;
public final class ValueChangeListener implements RegionListener {
   public final int kind;
   public final BleAccessoryManager manager;

   public ValueChangeListener(BleAccessoryManager manager, int kind) {
      this.kind = kind;
      this.manager = manager;
   }

   @Override
   public final void onRegionChanged(int oldValue, int newValue, SettingKey key) {
      switch(this.kind) {
         case 0:
            // Focus is forwarded only when connected, not transitioning, FOCUS_TYPE is 1 and the
            // new value is zero or more.
            if(this.manager.isConnected() && !this.manager.transitioning && ((CameraSettings)this.manager.cameraSettings).getEffectiveValue(SettingKey.FOCUS_TYPE) == 1 && newValue != -2 && newValue >= 0) {
               this.manager.writeRawFocus(newValue, false);
            }
            break;
         case 1:
            // Zoom is also held back while the timer's stopPending flag is set.
            if(this.manager.isConnected() && !this.manager.transitioning && !this.manager.bleConnection.stopPending) {
               this.manager.writeRawZoom(newValue, false);
            }
            break;
         default:
            this.manager.valueStore.getClass();
      }

   }
}
