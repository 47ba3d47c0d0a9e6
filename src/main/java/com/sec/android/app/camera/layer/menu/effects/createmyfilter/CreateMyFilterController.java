package com.sec.android.app.camera.layer.menu.effects.createmyfilter;

import android.util.Log;

import app.ble.BleValueConverter;
import app.timer.BleAccessoryManager;
import app.timer.BleCallbackHandler;
import app.timer.BleGattManager;
import app.timer.BleStateTask;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;

import app.camera.control.CameraSession;



import app.camera.settings.SettingKey;
import app.feature.ConfigHolder;
import app.feature2.CameraFeature;
import com.sec.android.app.camera.engine.CommonEngine;
import com.sec.android.app.camera.engine.interfaces.AeAfManager;


import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Fields are untyped, and each constructor decides what they hold; methods cast them to the types
 * that constructor used, so calling a method on an instance built by another constructor throws
 * ClassCastException. The int constructor makes a plain holder of five values (the my-filter data
 * of filtermenu's extract controller, a fragment's views); the no-argument one the Tilta BLE
 * protocol state that BleAccessoryManager and BleGattManager share.
 */
public final class CreateMyFilterController {
    public Object context;
    public Object lastValues;
    public Object presenter;
    public Object state;
    public Object task;
    // The Tilta protocol's own state: values received per command id, commands not yet answered,
    // send times per command id, and the GATT manager that dispatched values reach.
    public Object receivedValues;
    public Object pendingCommands;
    public Object sendTimes;
    public Object gattManager;

    public CreateMyFilterController() {
        pendingCommands = new ConcurrentHashMap<>();
        receivedValues = new ConcurrentHashMap<>();
        lastValues = new HashMap<>();
        sendTimes = new HashMap<>();
    }

    /**
     * Starts the protocol afresh: no value received, sent or pending.
     */
    public void initialize() {
        ((ConcurrentHashMap) pendingCommands).clear();
        ((ConcurrentHashMap) receivedValues).clear();
        ((HashMap) lastValues).clear();
        ((HashMap) sendTimes).clear();
    }

    /**
     * Every branch except iris needs a registered callback and the camera in shooting mode;
     * otherwise the command is only logged.
     */
    public void dispatchValue(int commandId, int value) {
        switch (commandId) {
            case 0x01: // 포커스 값 변경
                androidx.room.coroutines.b.logInfoInt(value, "callDeviceAction : Focus changed to: ", "TiltaBleDevice");
                BleCallbackHandler focusCallback = ((BleGattManager) this.gattManager).listener;
                if (focusCallback != null && focusCallback.manager.camera.isShootingModeActive()
                        && ConfigHolder.getBoolean(CameraFeature.SUPPORT_CAMERA_ASSISTANT_TILTA_WIRELESS_LENS_CONTROLLER)) {
                    // The flag is cleared in finally, so it cannot stay set if a setting call
                    // throws.
                    focusCallback.manager.transitioning = true;

                    try {
                        // 전달된 값을 실제 세팅 범위로 변환
                        // The device's 0..9999 is scaled to the steps of the manual focus slider.
                        int focusValue = BleValueConverter.convertBleValue(value,
                                focusCallback.manager.camera.getApplicationContext().getResources().getInteger(R.integer.pro_manual_focus_slider_num_of_steps) - 1);
                        Log.i("BleAccessoryManagerImpl", "onFocusChanged - Original Value: " + value + ", Converted Value: " + focusValue);
                        // Focus type is forced to 1 before the focus length is written.
                        if (focusCallback.manager.cameraSettings.getEffectiveValue(SettingKey.FOCUS_TYPE) != 1) {
                            focusCallback.manager.cameraSettings.setSettingValue(SettingKey.FOCUS_TYPE, 1);
                        }
                        // The AF lock state is the engine's AeAfManager's (AF_LOCKED or
                        // AE_AF_LOCKED); it has no member that locks AF without a touch point.
                        AeAfManager.AeAfUiState aeAfState = ((CommonEngine) focusCallback.manager.settings).getAeAfManager().getAeAfUiState();
                        if (aeAfState == AeAfManager.AeAfUiState.AF_LOCKED || aeAfState == AeAfManager.AeAfUiState.AE_AF_LOCKED) {
                            focusCallback.manager.handler.removeMessages(1);
                        }

                        // Message 1 is posted 300 ms after each accepted focus event.
                        focusCallback.manager.handler.sendEmptyMessageDelayed(1, 300L);

                        focusCallback.manager.cameraSettings.setSettingValue(SettingKey.FOCUS_LENGTH, focusValue);
                        focusCallback.manager.cameraSettings.setSettingValue(SettingKey.BLE_FOCUS_CONTROLLER_STEP, focusValue);
                    } finally {
                        focusCallback.manager.transitioning = false;
                    }
                }
                break;
            // Iris data is only logged.
            case 0x02: // 아이리스
                androidx.compose.remote.core.operations.a_2.logDebugInt(value, "callDeviceAction : Iris data received (filtered): ", "TiltaBleDevice");
                break;
            case 0x04: // 줌 (0 ~ 9999)
                androidx.room.coroutines.b.logInfoInt(value, "callDeviceAction : Zoom level changed to: ", "TiltaBleDevice");
                BleCallbackHandler zoomCallback = ((BleGattManager) this.gattManager).listener;
                if (zoomCallback != null) {
                    BleAccessoryManager manager = zoomCallback.manager;
                    Camera camera = manager.camera;
                    if (camera.isShootingModeActive()) {
                        CameraSession cameraEngine = manager.settings;
                        int minZoom = cameraEngine.getMinZoomLevel();
                        int maxZoom = cameraEngine.getMaxZoomLevel();
                        int targetZoom;
                        // The mapping is inverted: low device values give max zoom and high ones
                        // min zoom.
                        if (value <= 0) {
                            androidx.compose.remote.core.operations.a_2.logWarnIntBetween(value, "BLE zoom value below minimum range: ", ", clamping to max zoom", "BleUtils");
                            targetZoom = maxZoom;
                        } else if (value >= 9999) {
                            androidx.compose.remote.core.operations.a_2.logWarnIntBetween(value, "BLE zoom value above maximum range: ", ", clamping to min zoom", "BleUtils");
                            targetZoom = minZoom;
                        } else {
                            // A fixed zoom range needs no scaling.
                            if (minZoom == maxZoom) {
                                targetZoom = minZoom;
                            } else {
                                double ratio = value / 9999.0;
                                // With min 10, max 100 and value 5000, ratio is 0.50005 and the
                                // result is round(54.9955) = 55.
                                targetZoom = (int) Math.round(ratio * (minZoom - maxZoom) + maxZoom);

                                // Clamp within valid range
                                int lowerBound = Math.min(minZoom, maxZoom);
                                int upperBound = Math.max(minZoom, maxZoom);
                                // Keeps rounding from pushing the level outside the camera's
                                // range.
                                targetZoom = Math.max(lowerBound, Math.min(targetZoom, upperBound));
                            }
                        }

                        // 줌 레벨 변화 처리
                        manager.camera.mainHandler.post(new androidx.window.area.CameraActionTask(zoomCallback, value, targetZoom, 3));
                    }
                }
                break;
            case 0xC9: // 녹화 상태 (0x0 ->stop, 0x1 -> start)
                switch (value) {
                    case 0x1:
                        Log.i("TiltaBleDevice", "callDeviceAction : Recording started");
                        BleCallbackHandler recordStartCallback = ((BleGattManager) this.gattManager).listener;
                        if (recordStartCallback != null) {
                            Camera camera = recordStartCallback.manager.camera;
                            if (camera.isShootingModeActive()) {
                                Log.i("BleAccessoryManagerImpl", "onRecordingStarted");

                                camera.mainHandler.post(new BleStateTask(recordStartCallback, 1));
                            }
                        }
                        break;
                    case 0x0:
                        Log.i("TiltaBleDevice", "callDeviceAction : Recording stopped");
                        BleCallbackHandler recordStopCallback = ((BleGattManager) this.gattManager).listener;
                        if (recordStopCallback != null) {
                            Camera camera = recordStopCallback.manager.camera;
                            if (camera.isShootingModeActive()) {
                                Log.i("BleAccessoryManagerImpl", "onRecordingStopped");

                                camera.mainHandler.post(new BleStateTask(recordStopCallback, 3));
                            }
                        }
                        break;
                    default:
                        androidx.compose.animation.b.logWarningWithInt(value, "callDeviceAction : Unknown recording value: ", "TiltaBleDevice");
                        break;
                }
                break;
            case 0xCC: // 카메라 전환 요청
                // Only value 0x2 switches the camera; other values are ignored.
                if (value == 0x2) {
                    Log.i("TiltaBleDevice", "callDeviceAction : Switch camera");
                    BleCallbackHandler switchCallback = ((BleGattManager) this.gattManager).listener;
                    if (switchCallback != null) {
                        BleAccessoryManager switchManager = switchCallback.manager;
                        if (switchManager.camera.isShootingModeActive()) {
                            Log.i("BleAccessoryManagerImpl", "onSwitchCamera");
                            switchManager.camera.mainHandler.post(new BleStateTask(switchCallback, 4));
                        }
                    }
                }
                break;
            default:
                Log.w("TiltaBleDevice", "callDeviceAction : Unknown command ID: 0x" + Integer.toHexString(commandId) + ", value: " + value);
                break;
        }
    }

    /**
     * Send times go in the sendTimes map, last values in the lastValues map; both belong to the
     * instance made by the no-argument constructor.
     */
    public void recordSendTime(int commandId) {
        ((HashMap) sendTimes).put(commandId, android.os.SystemClock.elapsedRealtime());
    }

    private static final int FOCUS_VALUE_THRESHOLD = 2; // 포커스 값 최소 변화량
    private static final long DELAY_MS = 33; // 포커스 값 전송 간격(ms)
    /**
     * Returns whether a value should go out. Focus and zoom compare against the last value that
     * passed, not the last one seen, so a slow drift of 1 per step is held back until it adds up
     * to more than 2.
     */
    public boolean shouldAccept(int commandId, int addr, int value) {
        HashMap lastValues = (HashMap) this.lastValues;
        Integer lastValue = (Integer) lastValues.get(commandId);
        // -1 means nothing has passed yet, so a real last value of -1 is also taken as a first
        // value.
        if (lastValue == null) {
            lastValue = -1;
        }
        // 필터링이 필요한 값들에 대해서만 변화값 필터링
        switch (commandId) {
            case 0x01:  // Focus
            case 0x04:  // Zoom
                if (lastValue == -1) { // 첫 실행 시 반드시 전송해 초기화
                    lastValues.put(commandId, value);
                    recordSendTime(commandId);
                    Log.d("TiltaBleDevice", String.format("shouldSendValue : [FILTER] First value for ID 0x%02X, ADDR: 0x%04X: %d", commandId, addr, value));
                    return true;
                }
                // This runs before the endpoint check, so a repeated 0 or 9999 is not sent twice.
                if (lastValue == value) { // 연속으로 같은 값일 경우 전송 X
                    Log.v("TiltaBleDevice", String.format("shouldSendValue : [FILTER] Duplicate value filtered for ID 0x%02X, ADDR: 0x%04X: value=%d", commandId, addr, value));
                    return false;
                }
                // The ends of the range skip the interval and threshold checks, so a fast move
                // still lands exactly on 0 or 9999.
                if (value == 0 || value == 9999) { // 엔드포인트 값 특별 처리
                    lastValues.put(commandId, value);
                    recordSendTime(commandId);
                    Log.d("TiltaBleDevice", String.format("shouldSendValue : [FILTER] Endpoint value passed filter for ID 0x%02X, ADDR: 0x%04X: %d", commandId, addr, value));
                    return true;
                }
                Long lastSendTime = (Long) ((HashMap) sendTimes).get(commandId);
                if (lastSendTime != null) {
                    long currentTime = android.os.SystemClock.elapsedRealtime();
                    // elapsedRealtime is monotonic, so changing the wall clock cannot open or
                    // close this window.
                    boolean shouldDelay = (currentTime - lastSendTime) < DELAY_MS;
                    if (shouldDelay) {
                        Log.v("TiltaBleDevice", String.format("shouldSendValue : [FILTER] Send interval filtered for ID 0x%02X, ADDR: 0x%04X: value=%d (within %dms)", commandId, addr, value, DELAY_MS));
                        return false;
                    }
                }
                int diff = Math.abs(value - lastValue);
                // With last value 100, a new 102 is dropped and 103 passes.
                if (diff <= FOCUS_VALUE_THRESHOLD) {
                    Log.v("TiltaBleDevice", String.format("shouldSendValue : [FILTER] Small change filtered for ID 0x%02X, ADDR: 0x%04X: diff=%d (threshold=2)", commandId, addr, diff));
                    return false;
                }

                lastValues.put(commandId, value);
                recordSendTime(commandId);
                Log.d("TiltaBleDevice", String.format("shouldSendValue : [FILTER] Value passed filter for ID 0x%02X, ADDR: 0x%04X: %d (diff=%d)", commandId, addr, value, diff));
                return true;

            case 0xC9:  // 녹화 상태 - ADDR 0x0000만 허용
                // Recording status is only accepted at address 0x0000.
                if (addr != 0) {
                    Log.v("TiltaBleDevice", String.format("shouldSendValue : [FILTER] Invalid ADDR filtered for ID 0x%02X, ADDR: 0x%04X (only 0x0000 allowed)", commandId, addr));
                    return false;
                }
                if (lastValue == -1) {
                    Log.d("TiltaBleDevice", String.format("shouldSendValue : [FILTER] First value for ID 0x%02X, ADDR: 0x%04X: %d",
                            androidx.room.coroutines.b.putAndGiveNextKey(value, lastValues, Integer.valueOf(commandId), commandId), addr, value));
                    return true;
                }
                if (lastValue == value) {
                    Log.v("TiltaBleDevice", String.format("shouldSendValue : [FILTER] Duplicate value filtered for ID 0x%02X, ADDR: 0x%04X: value=%d", commandId, addr, value));
                    return false;
                }
                Log.d("TiltaBleDevice", String.format("shouldSendValue : [FILTER] Value passed filter for ID 0x%02X, ADDR: 0x%04X: %d",
                        androidx.room.coroutines.b.putAndGiveNextKey(value, lastValues, Integer.valueOf(commandId), commandId), addr, value));
                return true;

            case 0xCC:  // 카메라 전환 요청
                if (lastValue == -1) {
                    Log.d("TiltaBleDevice", String.format("shouldSendValue : [FILTER] First value for ID 0x%02X, ADDR: 0x%04X: %d",
                            androidx.room.coroutines.b.putAndGiveNextKey(value, lastValues, Integer.valueOf(commandId), commandId), addr, value));
                    return true;
                }
                Log.d("TiltaBleDevice", String.format("shouldSendValue : [FILTER] Value passed filter for ID 0x%02X, ADDR: 0x%04X: %d",
                        androidx.room.coroutines.b.putAndGiveNextKey(value, lastValues, Integer.valueOf(commandId), commandId), addr, value));
                return true;

            // Unknown IDs are never sent.
            default:
                Log.v("TiltaBleDevice", String.format("shouldSendValue : [FILTER] No filter applied for ID 0x%02X, ADDR: 0x%04X: %d", commandId, addr, value));
                return false;
        }
    }

    /**
     * 값을 기록합니다.
     *
     * @param commandId 명령 ID
     * @param value     전송된 값
     */
    public void recordValue(int commandId, int value) {
        ((ConcurrentHashMap) receivedValues).put(commandId, value);
        ((ConcurrentHashMap) pendingCommands).remove(Integer.valueOf(commandId));
    }

    public boolean isValueSent(int commandId, int value) {
        Integer sentValue = (Integer) ((ConcurrentHashMap) pendingCommands).get(commandId);
        return sentValue != null && sentValue.intValue() == value;
    }

    /**
     * Validates the CRC-8 checksum of a Tilta frame.
     *
     * @param data Received data frame (5 bytes + 1 CRC byte)
     * @return true if checksum is valid
     */
    public static boolean isCrc8Valid(byte[] data) {
        // Only the first six bytes are read, so longer arrays pass if those bytes check out; a
        // null array throws.
        if (data.length < 6) {
            return false;
        }

        int sum = 0;
        for (int i = 0; i < 5; i++) {
            sum += (data[i] & 0xFF);
        }
        // The check byte makes the low byte of the sum of all six bytes zero: bytes 01 00 00 00 05
        // sum to 6, so the check byte is 0xFA and 6 + 250 = 256.
        int calculatedCrc = (256 - (sum & 0xFF)) & 0xFF;
        int receivedCrc8 = data[5] & 0xFF;

        boolean valid = (calculatedCrc == receivedCrc8);

        if (valid) {
            Log.d("TiltaBleDevice", String.format("[CRC8] Valid - Calculated: 0x%02X, Received: 0x%02X", calculatedCrc, receivedCrc8));
        } else {
            Log.w("TiltaBleDevice", String.format("[CRC8] Invalid - Calculated: 0x%02X, Received: 0x%02X", calculatedCrc, receivedCrc8));
        }

        return valid;
    }

    /**
     * Calculates Tilta motor speed from the low byte of the value:
     * - 0x00: stop
     * - 0x01-0x0F: negative values (-1 to -15)
     * - 0x81-0x8F: positive values (+1 to +15)
     *
     * @param cmdId    Command ID
     * @param value Value to calculate speed from
     * @return Calculated speed
     */
    public static int getSpeed(int cmdId, int value) {
        // Only focus (1) and zoom (4) carry a speed; any other ID reads as stop.
        if (cmdId != 1 && cmdId != 4) {
            return 0;
        }

        int addrLSB = value & 0xFF;    // Low byte of the value

        if (addrLSB == 0x00) {
            Log.v("TiltaBleDevice", String.format("calculateTiltaSpeed : ID: 0x%02X, ADDR: 0x%04X, MSB=0, Speed: 0 (stop)", cmdId, value));
            return 0; // Stop
        } else if (addrLSB >= 0x00 && addrLSB <= 0x0F) {
            // Speed range: -1 to -15
            int negativeSpeed = -addrLSB;
            Log.v("TiltaBleDevice", String.format("calculateTiltaSpeed : ID: 0x%02X, ADDR: 0x%04X, MSB=0, Speed: %d (negative)", cmdId, value, negativeSpeed));
            return negativeSpeed;
        } else if (addrLSB >= 0x81 && addrLSB <= 0x8F) {
            // Speed range: +1 to +15
            int positiveSpeed = addrLSB - 0x80; // Convert 0x81-0x8F to 1-15
            Log.v("TiltaBleDevice", String.format("calculateTiltaSpeed : ID: 0x%02X, ADDR: 0x%04X, MSB=1, Speed: %d (positive)", cmdId, value, positiveSpeed));
            return positiveSpeed;
        }

        // Low bytes 0x10 to 0x80 and above 0x8F also return 0, the same as stop; only the warning
        // tells them apart.
        Log.w("TiltaBleDevice", String.format("calculateTiltaSpeed : ID: 0x%02X, ADDR: 0x%04X, Invalid ADDR range for speed calculation", cmdId, value));
        return 0;
    }

    /**
     * Creates a Tilta frame with CRC-8 checksum
     * @param cmdId Command ID
     * @param addr ADDR value (16-bit)
     * @param value Data value (16-bit)
     * @return Frame bytes with CRC-8
     */
    public static byte[] buildFrame(int cmdId, int addr, int value) {
        // Create 5-byte frame
        byte cmd = (byte) (cmdId & 0xFF);
        byte addrMSB = (byte) ((addr >> 8) & 0xFF);
        // Byte 2 is always zero, so only the high byte of addr reaches the frame; addr and value
        // bits above 16 are dropped.
        byte addrLSB = (byte) (0x00); // byte2
        byte valueMSB = (byte) ((value >> 8) & 0xFF);
        byte valueLSB = (byte) (value & 0xFF);

        try {
            byte[] frame5 = {cmd, addrMSB, addrLSB, valueMSB, valueLSB};

            int sum = 0;
            for (int i = 0; i < 5; i++) {
                sum += (frame5[i] & 0xFF);
            }
            // Same rule as isCrc8Valid, so every frame built here passes it: for cmdId 0x04, addr
            // 0, value 9999 (0x270F) the bytes sum to 4 + 39 + 15 = 58, giving 0xC6.
            int calculatedCrc = (256 - (sum & 0xFF)) & 0xFF;

            // Create 6-byte frame with CRC-8
            byte[] frame6 = new byte[6];
            System.arraycopy(frame5, 0, frame6, 0, 5);
            frame6[5] = (byte) (calculatedCrc & 0xFF);

            Log.i("TiltaBleDevice", String.format("[FRAME CREATE] ID: 0x%02X, ADDR: 0x%04X, VALUE: 0x%04X, CRC8: 0x%02X", cmdId, addr, value, calculatedCrc));

            return frame6;
        } catch (Exception e) {
            Log.e("TiltaBleDevice", "Error creating frame command", e);
            return null;
        }
    }

    // Empty instance that holds the my-filter data
    public CreateMyFilterController(int unused) {}
}
