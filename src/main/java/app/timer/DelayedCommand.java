/*
 * Runnables bound to the manager and chosen by kind. Kinds 0 and 1 flush throttled focus or zoom,
 * kind 2 is the timer action that pushes the current zoom at once, and any other kind aligns the
 * accessory with the camera's whole state.
 */
package app.timer;

import android.util.Log;

import app.camera.settings2.CameraSettings;
import app.camera.settings.SettingKey;

import com.sec.android.app.camera.Camera;

public final class DelayedCommand implements Runnable {
   public final int kind;
   public final BleAccessoryManager manager;

   public DelayedCommand(BleAccessoryManager manager, int kind) {
      this.kind = kind;
      this.manager = manager;
   }

   @Override
   public final void run() {
      switch(this.kind) {
         case 0:
            // Reads pendingFocus at run time, so the newest value parked during the window is the
            // one sent.
            this.manager.sendFocusValue(this.manager.pendingFocus);
            break;
         case 1:
            this.manager.sendZoomValue(this.manager.pendingZoom);
            break;
         case 2:
            CameraSettings zoomSettings = this.manager.cameraSettings;
            // Immediate, so timer ticks bypass the throttle; the echo check still drops an
            // unchanged value.
            this.manager.writeRawZoom(((app.camera.settings2.CameraSettings)zoomSettings).getEffectiveValue(SettingKey.ZOOM_VALUE), true);
            break;
         // Focus is synced only when FOCUS_TYPE is 1, the same condition the focus listener uses.
         // Recording is pushed only as true while the camera records or switches; false is never
         // sent here.
         default:
            CameraSettings current = this.manager.cameraSettings;
            if(this.manager.isConnected()) {
               Log.i("BleAccessoryManagerImpl", "syncCurrentStateToDevice : Aligning handle with camera state");
               if(current != null) {
                  app.camera.settings2.CameraSettings settingsImpl = (app.camera.settings2.CameraSettings)current;
                  SettingKey key = SettingKey.ZOOM_VALUE;
                  this.manager.writeRawZoom(settingsImpl.getEffectiveValue(key), true);
                  key = SettingKey.FOCUS_TYPE;
                  if(settingsImpl.getEffectiveValue(key) == 1) {
                     key = SettingKey.FOCUS_LENGTH;
                     this.manager.writeRawFocus(settingsImpl.getEffectiveValue(key), true);
                  }
               }

               Camera camera = this.manager.camera;
               if(camera != null && camera.isRecordingOrSwitching()) {
                  this.manager.writeRecording(true);
               }
            }
      }

   }
}
