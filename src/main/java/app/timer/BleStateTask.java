/*
 * Runs accessory commands and connection changes on the main handler, chosen by kind. Kinds 0 to 3
 * press record, shutter or record-stop on the shooting action provider, tagged as BLE controller
 * input. Kind 4 switches cameras, kind 5 handles connection, and any other kind handles link loss.
 * On link loss it resets the timer and pendingState, but leaves the GATT manager, queued writes
 * and cached values untouched, unlike disconnect.
 */
package app.timer;

import android.bluetooth.BluetoothDevice;
import android.util.Log;

import app.camera.settings.CameraCommand;
import app.camera.settings.InputEventType;
import com.sec.android.app.camera.interfaces.CameraContext;

import app.camera.command2.CommandDispatcher2;


public final class BleStateTask implements Runnable {
   public final int kind;
   public final BleCallbackHandler owner;

   public BleStateTask(BleCallbackHandler owner, int kind) {
      this.kind = kind;
      this.owner = owner;
   }

   @Override
   public final void run() {
      switch(this.kind) {
         case 0:
            // The accessory's record start and stop reach the shooting mode as the record and
            // stop buttons (new shortcut UI) or as the shutter (the shutter records in video).
            this.owner.manager.cameraHost.performRecordButtonClick(CameraContext.InputType.BLE_CONTROLLER_COMMAND);
            break;
         // Kinds 1 and 3 both press the shutter.
         case 1:
            this.owner.manager.cameraHost.performShutterButtonClick(CameraContext.InputType.BLE_CONTROLLER_COMMAND);
            break;
         case 2:
            this.owner.manager.cameraHost.performRecordStopButtonClick(CameraContext.InputType.BLE_CONTROLLER_COMMAND);
            break;
         case 3:
            this.owner.manager.cameraHost.performShutterButtonClick(CameraContext.InputType.BLE_CONTROLLER_COMMAND);
            break;
         case 4:
            this.owner.getClass();
            // Switches cameras through the command dispatcher on the camera runtime, tagged as BLE
            // controller input.
            CommandDispatcher2.dispatch(this.owner.manager.camera.cameraRuntime, CameraCommand.SWITCH_CAMERA, InputEventType.BLE_CONTROLLER_COMMAND).isSuccess();
            break;
         case 5:
            BleAccessoryManager connectedManager = this.owner.manager;
            // Logs only when both the device and menuPresenter are non-null.
            if(connectedManager.connectedDevice != null && connectedManager.menuPresenter != null) {
               BluetoothDevice connectedDevice = connectedManager.connectedDevice;
               Log.i("TiltaWirelessControllerMenuPresenter", "onBleConnected : " + connectedDevice);
            }
            break;
         // Stops and resets the timer so its repeating zoom writes end with the link.
         default:
            BleAccessoryManager manager = this.owner.manager;
            RepeatingTimer timer = manager.bleConnection;
            timer.finish();
            timer.reset();
            manager.pendingState = -1;
            BleAccessoryManager current = this.owner.manager;
            if(current.connectedDevice != null && current.menuPresenter != null) {
               BluetoothDevice device = current.connectedDevice;
               Log.i("TiltaWirelessControllerMenuPresenter", "onBleDisconnected : " + device);
            }
      }

   }
}
