package app.timer;

import android.bluetooth.BluetoothDevice;
import android.util.Log;

import camera.tilta.TiltaWirelessControllerPresenter;

/**
 * Task for scan results. Kind 0 marks the device available and any other kind marks it
 * unavailable. Both do nothing when no menu presenter is set.
 */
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
      switch(this.kind) {
         case 0:
            if(this.owner.manager.menuPresenter != null) {
               TiltaWirelessControllerPresenter presenter = this.owner.manager.menuPresenter;
               Log.i("TiltaWirelessControllerMenuPresenter", "onDeviceFound : " + this.device);
               presenter.setDeviceAvailable(this.device, true);
            }
            break;
         default:
            if(this.owner.manager.menuPresenter != null) {
               TiltaWirelessControllerPresenter lostPresenter = this.owner.manager.menuPresenter;
               Log.i("TiltaWirelessControllerMenuPresenter", "onDeviceLost : " + this.device);
               // A lost callback may carry a null device. It is logged but not passed to the
               // presenter.
               if(this.device != null) {
                  lostPresenter.setDeviceAvailable(this.device, false);
               }
            }
      }

   }
}
