/*
 * Bridges camera focus, zoom and recording state to a connected BLE accessory through a GATT
 * channel. Setting listeners registered in the constructor feed writeRawFocus and writeRawZoom.
 * These convert the camera value, drop any value the store already recorded as sent (echo
 * prevention), and throttle each axis to one write per 30 ms. During a window the latest value is
 * parked in pendingFocus or pendingZoom for a delayed task on the main-looper handler. Successful
 * sends record the value and time, and that time drives the next throttle check. disconnect tears
 * down the link, timer, queued tasks and cached state.
 */
package app.timer;

import android.bluetooth.BluetoothDevice;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import app.camera.settings2.CameraSettings;
import app.camera.settings.SettingKey;

import app.camera2.ProKeyTables;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.interfaces.ShootingActionProvider;
import com.sec.android.app.camera.layer.menu.effects.createmyfilter.CreateMyFilterController;

import app.camera.control.CameraSession;

import app.dispatch.MessageHandler;


import app.util.LogHelper;

import app.ble.BleValueConverter;

public final class BleAccessoryManager {
   // Set only by the for-good camera.tilta.TiltaWirelessControllerPresenter (the program has no
   // tilta menu); its readers only test it for null and log.
   public volatile Object menuPresenter;
   /**
    * Read by the state tasks only to log connect and disconnect, and only when menuPresenter is
    * also non-null.
    */
   public volatile BluetoothDevice connectedDevice;
   /**
    * elapsedRealtime in ms of the last successful focus write. Zero before any write, so the first
    * write always falls outside the 30 ms window.
    */
   public long lastFocusSent;
   public long lastZoomSent;
   /**
    * Latest throttled focus value waiting for focusWriteTask; -1 means nothing is pending.
    */
   public int pendingFocus;
   /**
    * Kind 0 task that sends pendingFocus when the throttle window ends. Each new write removes it
    * first, so at most one is queued.
    */
   public final DelayedCommand focusWriteTask;
   public int pendingZoom;
   public final DelayedCommand zoomWriteTask;
   /**
    * Last recording flag sent: -1 unknown, otherwise 0 or 1. Because -1 never matches, the first
    * writeRecording call after construction or disconnect always goes out.
    */
   public int recordingState;
   /**
    * While true, the focus and zoom listeners skip all writes.
    */
   public volatile boolean transitioning = false;
   /**
    * Reset to -1 whenever the link or the timer is torn down.
    */
   public int pendingState;
   /**
    * Built on the main looper; carries both throttled write tasks, and disconnect clears
    * everything posted to it.
    */
   public final MessageHandler handler;
   public final BleCallbackHandler deviceCallbacks;
   public final BleCallbackHandler connectionCallbacks;
   public final Camera camera;
   public final CameraSettings cameraSettings;
   public final CameraSession settings;
   public final ShootingActionProvider cameraHost;
   public final BleScanner contextHolder;
   /**
    * Remembers sent values per channel code (1 focus, 4 zoom, 201 recording) so a value the
    * accessory echoes back is not written again.
    */
   public final CreateMyFilterController valueStore;
   public final BleGattManager controlChannel;
   /**
    * Timer on the camera's main handler. It pairs a supplier of the zoom manager (ValueSupplier
    * kind 0) with an action that writes the current zoom immediately (DelayedCommand kind 2). Its
    * stopPending flag blocks zoom listener writes.
    */
   public final RepeatingTimer bleConnection;
   public final ValueChangeListener focusListener;
   public final ValueChangeListener zoomListener;
   public final ValueChangeListener smoothZoomListener;

   public BleAccessoryManager(Camera camera, CameraSession session, ShootingActionProvider cameraHost) {
      this.pendingFocus = -1;
      this.focusWriteTask = new DelayedCommand(this, 0);
      this.pendingZoom = -1;
      this.zoomWriteTask = new DelayedCommand(this, 1);
      this.recordingState = -1;
      this.pendingState = -1;
      // Sentinels start at -1 so nothing counts as pending or as already sent.
      this.handler = new MessageHandler(this, Looper.getMainLooper(), 2);
      this.deviceCallbacks = new BleCallbackHandler(this);
      this.connectionCallbacks = new BleCallbackHandler(this);
      this.camera = camera;
      this.cameraSettings = camera.cameraSettings2;
      this.settings = session;
      this.cameraHost = cameraHost;
      this.contextHolder = new BleScanner(camera.getApplicationContext());
      this.valueStore = new CreateMyFilterController();
      SettingKey smoothZoomKey = SettingKey.SMOOTH_ZOOM_CONTROL;
      ((app.camera.settings2.CameraSettings)this.cameraSettings).getEffectiveValue(smoothZoomKey);
      // The store is initialized before the GATT manager receives it in the next step, so echo
      // tracking is ready before any write.
      this.valueStore.initialize();
      this.controlChannel = new BleGattManager(camera.getApplicationContext(), this.valueStore);
      this.bleConnection = new RepeatingTimer(camera.mainHandler, new ValueSupplier(this, 0), new DelayedCommand(this, 2));
      this.focusListener = new ValueChangeListener(this, 0);
      this.zoomListener = new ValueChangeListener(this, 1);
      this.smoothZoomListener = new ValueChangeListener(this, 2);
      SettingKey focusLengthKey = SettingKey.FOCUS_LENGTH;
      // Both calls attach focusListener to every key collected for FOCUS_LENGTH, once with the
      // true flag and once with false (ListenerCallback kinds 1 and 2 both add).
      ProKeyTables.collectAllSettingValues(focusLengthKey, true).forEach(new ListenerCallback(this, 1));
      ProKeyTables.collectAllSettingValues(focusLengthKey, false).forEach(new ListenerCallback(this, 2));
      ((app.camera.settings2.CameraSettings)this.cameraSettings).addSettingListener(smoothZoomKey, this.smoothZoomListener);
      ((app.camera.settings2.CameraSettings)this.cameraSettings).addSettingListener(SettingKey.ZOOM_VALUE, this.zoomListener);
   }

   /**
    * Closes the GATT link first, then stops and resets the timer, then clears queued work. Finally
    * it restores every sentinel, so the next connection's first focus, zoom and recording writes
    * are not suppressed.
    */
   public final void disconnect() {
      Log.d("BleAccessoryManagerImpl", "disconnect");
      this.controlChannel.disconnectGatt();
      RepeatingTimer timer = this.bleConnection;
      timer.finish();
      timer.reset();
      this.pendingState = -1;
      MessageHandler messageHandler = this.handler;
      messageHandler.removeCallbacksAndMessages(null);
      messageHandler.removeCallbacks(this.focusWriteTask);
      messageHandler.removeCallbacks(this.zoomWriteTask);
      this.pendingFocus = -1;
      this.pendingZoom = -1;
      this.recordingState = -1;
   }

   /**
    * False when the channel is null or reports no connection; every write path checks this first.
    */
   public final boolean isConnected() {
      BleGattManager channel = this.controlChannel;
      boolean connected;
      if(channel != null && channel.isConnected()) {
         connected = true;
      } else {
         connected = false;
      }

      return connected;
   }

   /**
    * Only a successful writeFocus records the value under code 1, stamps the time and clears
    * pendingFocus. A failed write leaves both unchanged, so it does not restart the throttle
    * window.
    */
   public final void sendFocusValue(int value) {
      if(this.isConnected() && this.controlChannel.writeFocus(value)) {
         this.valueStore.recordValue(1, value);
         this.lastFocusSent = SystemClock.elapsedRealtime();
         this.pendingFocus = -1;
         LogHelper.logValue(value, "sendFocusValue : Sent focus ", "BleAccessoryManagerImpl");
      }
   }

   /**
    * Same as sendFocusValue, recording the value under code 4 and stamping lastZoomSent.
    */
   public final void sendZoomValue(int value) {
      if(this.isConnected() && this.controlChannel.writeZoom(value)) {
         this.valueStore.recordValue(4, value);
         this.bleConnection.getClass();
         this.lastZoomSent = SystemClock.elapsedRealtime();
         this.pendingZoom = -1;
         LogHelper.logValue(value, "sendZoomValue : Sent zoom ", "BleAccessoryManagerImpl");
      }
   }

   /**
    * Converts the camera focus value with the application context, then drops it if the store
    * already holds it. Example: last send at 1000 ms and a call at 1012 give elapsed 12, so the
    * value is parked and the task posted 18 ms later. A call at 1020 reposts with 10 ms and the
    * newer value, so only that value reaches the device, at 1030.
    */
   public final void writeRawFocus(int value, boolean immediate) {
      value = BleValueConverter.toBleFocusValue(value, this.camera.getApplicationContext());
      if(this.isConnected()) {
         if(this.valueStore.isValueSent(1, value)) {
            androidx.compose.remote.core.operations.a_2.logDebugInt(value, "writeRawFocus : Echo prevented for value ", "BleAccessoryManagerImpl");
         } else {
            // Removing any queued task first means an immediate send is not followed by a stale
            // delayed one.
            this.handler.removeCallbacks(this.focusWriteTask);
            long now = SystemClock.elapsedRealtime();
            if(!immediate) {
               long elapsed = now - this.lastFocusSent;
               // Throttle writes to one per 30 ms; the latest value is sent when the window ends
               if(elapsed < 30L) {
                  this.pendingFocus = value;
                  MessageHandler messageHandler = this.handler;
                  DelayedCommand task = this.focusWriteTask;
                  messageHandler.postDelayed(task, 30L - elapsed);
                  return;
               }
            }

            this.sendFocusValue(value);
         }
      }
   }

   /**
    * Sends only when connected and the flag differs from the last one sent. The flag is checked
    * against the echo store as 1 or 0 under code 201, and state is recorded only after a
    * successful write.
    */
   public final void writeRecording(boolean recording) {
      if(this.isConnected() && this.recordingState != (recording ? 1 : 0)) {
         if(this.valueStore.isValueSent(201, recording ? 1 : 0)) {
            Log.v("BleAccessoryManagerImpl", "writeRecording : Echo prevented for isRecording " + recording);
         } else if(this.controlChannel.writeRecording(recording)) {
            this.recordingState = recording ? 1 : 0;
            this.valueStore.recordValue(201, recording ? 1 : 0);
            Log.d("BleAccessoryManagerImpl", "writeRecording : Sent recording " + recording);
         }
      }

   }

   /**
    * Mirrors writeRawFocus for zoom. Passing immediate as true, as the timer and state sync do,
    * skips the 30 ms window, but the echo check still applies.
    */
   public final void writeRawZoom(int value, boolean immediate) {
      CameraSession session = (CameraSession)this.settings;
      // The value is converted using the minimum and maximum zoom levels before the echo check.
      value = BleValueConverter.toBleZoomValue(value, session.getMinZoomLevel(), session.getMaxZoomLevel());
      if(this.isConnected()) {
         if(this.valueStore.isValueSent(4, value)) {
            androidx.compose.remote.core.operations.a_2.logDebugInt(value, "writeRawZoom : Echo prevented for value ", "BleAccessoryManagerImpl");
         } else {
            this.handler.removeCallbacks(this.zoomWriteTask);
            long now = SystemClock.elapsedRealtime();
            if(!immediate) {
               long elapsed = now - this.lastZoomSent;
               // Throttle writes to one per 30 ms; the latest value is sent when the window ends
               if(elapsed < 30L) {
                  this.pendingZoom = value;
                  MessageHandler messageHandler = this.handler;
                  DelayedCommand task = this.zoomWriteTask;
                  messageHandler.postDelayed(task, 30L - elapsed);
                  return;
               }
            }

            this.sendZoomValue(value);
         }
      }
   }
}
