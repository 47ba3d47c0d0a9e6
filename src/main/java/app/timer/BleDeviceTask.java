/*
 * Main-thread follow-up for scan events: kind 0 means found and any other kind means lost. Each
 * only logs the device, and only when menuPresenter is set.
 */
package app.timer;

import android.bluetooth.BluetoothDevice;
import android.util.Log;


public final class BleDeviceTask implements Runnable {
   public final int kind;
   public final BleCallbackHandler owner;
   public final BluetoothDevice device;

   public BleDeviceTask(BleCallbackHandler owner, BluetoothDevice device, int kind) {
      this.kind = kind;
      this.owner = owner;
      this.device = device;
   }

   @Override
   public final void run() {
      // Any kind other than 0 is treated as a lost device.
      switch(this.kind) {
         case 0:
            if(this.owner.manager.menuPresenter != null) {
               Log.i("TiltaWirelessControllerMenuPresenter", "onDeviceFound : " + this.device);
            }
            break;
         default:
            if(this.owner.manager.menuPresenter != null) {
               Log.i("TiltaWirelessControllerMenuPresenter", "onDeviceLost : " + this.device);
            }
      }

   }
}
