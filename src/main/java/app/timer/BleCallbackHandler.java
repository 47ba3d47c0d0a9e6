/*
 * Receives BLE scan and GATT callbacks, logs each, and re-posts the work to the camera's main
 * handler so it runs on that handler's thread. Connection and loss become BleStateTask kinds 5 and
 * 6, device found and lost become BleDeviceTask kinds 0 and 1, and a failure becomes a
 * DispatchRunnable of kind 13 carrying the reason.
 */
package app.timer;

import android.bluetooth.BluetoothDevice;
import android.util.Log;

import com.sec.android.app.camera.Camera;

import app.dispatch4.DispatchRunnable;


public final class BleCallbackHandler {
   public final BleAccessoryManager manager;

   public BleCallbackHandler(BleAccessoryManager manager) {
      this.manager = manager;
   }

   /**
    * Passes this handler and the reason to the posted DispatchRunnable.
    */
   public void onConnectionFailed(String reason) {
      Log.e("BleAccessoryManagerImpl", "onConnectionFailed : " + reason);
      this.manager.camera.mainHandler.post(new DispatchRunnable(13, this, reason));
   }

   /**
    * Kind 5 only logs; kind 6 also stops the timer and clears pendingState.
    */
   public void onConnectionStateChanged(boolean connected) {
      Camera camera = this.manager.camera;
      if(connected) {
         Log.i("BleAccessoryManagerImpl", "onConnectionStateChanged : GATT connection established successfully!");
         camera.mainHandler.post(new BleStateTask(this, 5));
      } else {
         Log.i("BleAccessoryManagerImpl", "onConnectionStateChanged : GATT connection lost");
         camera.mainHandler.post(new BleStateTask(this, 6));
      }

   }

   public void onDeviceFound(BluetoothDevice device) {
      // A device with a null name is logged as "Unknown".
      Log.i("BleAccessoryManagerImpl", "BLE device found and ready for connection: " + (device.getName() != null ? device.getName() : "Unknown") + " - " + device.getAddress());
      Log.i("BleAccessoryManagerImpl", "Starting automatic GATT connection...");
      this.manager.camera.mainHandler.post(new BleDeviceTask(this, device, 0));
   }

   public void onDeviceLost(BluetoothDevice device) {
      Log.i("BleAccessoryManagerImpl", "onDeviceLost device lost: " + device.getAddress());
      this.manager.camera.mainHandler.post(new BleDeviceTask(this, device, 1));
   }
}
