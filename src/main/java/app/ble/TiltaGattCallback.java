/*
 * Handles the GATT events for one accessory link. It tracks the connection phase, and once
 * connected it raises connection priority and discovers services. It then finds the target service
 * and its target characteristic and enables notifications by writing the CCCD. Notified frames are
 * parsed into an id, a 16-bit address and a 16-bit value, special-cased or CRC-checked, then
 * passed to the ApiCallBuilder for filtering and handling. BleAccessoryManager reads state to
 * avoid a second connection and sets accessoryManager before connecting; errors are only logged,
 * through logError when a manager is attached.
 */
package app.ble;

import scan.file.ApiCallBuilder;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.util.Log;

import java.util.Iterator;
import java.util.List;
import java.util.UUID;

public final class TiltaGattCallback extends BluetoothGattCallback {
    /**
     * Null until BleAccessoryManager starts a connection. Error reports go to logError only once
     * it is set.
     */
    public BleAccessoryManager accessoryManager;
    public final Context context;
    /**
     * The constructor stores this callback as the builder's target. This lets the target check in
     * onCharacteristicChanged pass, and lets its error path cast target back to this class.
     */
    public final ApiCallBuilder device;
    /**
     * The current connection handle. BleAccessoryManager replaces it and closes the old one;
     * nothing in this class closes it.
     */
    public BluetoothGatt gatt;
    /**
     * Starts as DISCONNECTED, and in this class it changes only in onConnectionStateChange.
     */
    public ConnectionState state;

    public TiltaGattCallback(Context context, ApiCallBuilder device) {
        this.context = context;
        this.device = device;
        this.state = ConnectionState.DISCONNECTED;
        device.target = this;
    }

    @Override // android.bluetooth.BluetoothGattCallback
    public final void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, byte[] value) {
        super.onCharacteristicChanged(gatt, characteristic, value);
        String characteristicUuid = characteristic.getUuid().toString();
        ApiCallBuilder device = this.device;
        // Only notifications from the target characteristic are parsed; those from any other
        // characteristic are ignored without logging.
        if (characteristicUuid.equalsIgnoreCase("0000FFE1-0000-1000-8000-00805F9B34FB")) {
            // A null payload is treated as empty so the length check rejects it instead of
            // throwing.
            if (value == null) {
                value = new byte[0];
            }
            // Layout read below: byte 0 is the id, bytes 1-2 a big-endian address, bytes 3-4 a
            // big-endian value. Any further bytes are left to validateCrc8.
            if (value.length < 6) {
                Log.w("TiltaBleDevice", "processReceivedData : Frame too short: " + value.length + " bytes (expected 6)");
                return;
            }
            try {
                int rawId = value[0] & 255;
                // Masking with 255 reads each byte unsigned before shifting. For example, bytes
                // 0x12 and 0x34 in positions 1-2 give address 0x1234 = 4660, and a byte 0xFF gives
                // 255 rather than -1.
                int hexFrameId = ((value[1] & 255) << 8) | (value[2] & 255);
                int rawValue = ((value[3] & 255) << 8) | (value[4] & 255);
                int frameId = rawId;
                int address = hexFrameId;
                int value2 = rawValue;
                // Frames with id 0 take one of three paths by value. Two specific values are
                // rewritten into an id-201 frame at address 0 without a CRC check. Every other
                // id-0 frame must pass CRC8 or is dropped. Frames with a non-zero id go straight
                // to the builder.
                if (rawId == 0) {
                    if (rawValue != 13825) {
                        // This frame becomes id 201, address 0, value 1, regardless of the
                        // received address.
                        if (rawValue == 14081) {
                            Log.i("TiltaBleDevice", "processReceivedData : [TRANSFORM] Exception transform: 0x00/0x0000/14081 → 0xC9/0x0000/1");
                            address = 0;
                            frameId = 201;
                            value2 = 1;
                        } else {
                            // Only this branch runs the CRC check. A failed check returns before
                            // the frame reaches the builder.
                            boolean crcValid = ApiCallBuilder.validateCrc8(value);
                            if (!crcValid) {
                                Log.e("TiltaBleDevice", "processReceivedData : CRC8 validation failed - frame discarded");
                                return;
                            } else {
                                address = hexFrameId;
                                value2 = rawValue;
                                frameId = rawId;
                            }
                        }
                    } else {
                        Log.i("TiltaBleDevice", "processReceivedData : [TRANSFORM] Exception transform: 0x00/0x0000/13825 → 0xC9/0x0000/0");
                        address = 0;
                        frameId = 201;
                        // Here the new value comes from the received address. Address 0x0001
                        // yields 1; address 0x0000 or any other address yields 0.
                        value2 = hexFrameId == 1 ? 1 : 0;
                    }
                }
                int address2 = address;
                int value3 = value2;
                int frameId2 = frameId;
                int value4 = value3;
                // shouldProcess decides whether the frame goes on. A rejected frame is logged at
                // verbose level together with the speed the builder gives for that id and address.
                boolean valueChangedOrSpecial = device.shouldProcess(frameId2, address2, value3);
                if (!valueChangedOrSpecial) {
                    int speed = ApiCallBuilder.speedFor(frameId2, address2);
                    Log.v("TiltaBleDevice", String.format("processReceivedData : [FILTERED] ID: 0x%02X, ADDR: 0x%04X, VALUE: %d, SPEED: %d (filtered)", Integer.valueOf(frameId2), Integer.valueOf(address2), Integer.valueOf(value4), Integer.valueOf(speed)));
                } else {
                    // handleFrame receives only the id and value; the address is used for
                    // filtering but is not passed on.
                    if (device.target != null) {
                        device.handleFrame(frameId2, value3);
                    }
                }
            } catch (Exception e) {
                Log.e("TiltaBleDevice", "processReceivedData : Error parsing frame data: " + e.getMessage());
                // The cast relies on target still holding this callback, as set by the
                // constructor.
                TiltaGattCallback gattCallback = (TiltaGattCallback) device.target;
                if (gattCallback != null) {
                    String error = "Error parsing frame data: " + e.getMessage();
                    if (gattCallback.accessoryManager != null) {
                        BleAccessoryManager.logError(error);
                    }
                }
            }
        }
    }

    @Override // android.bluetooth.BluetoothGattCallback
    public final void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, byte[] value, int status) {
        super.onCharacteristicRead(gatt, characteristic, value, status);
        // Status 0 is GATT_SUCCESS. Any other status is logged and the read data is ignored.
        if (status != 0) {
            androidx.compose.ui.text.input.a_2.logErrorWithInt(status, "onCharacteristicRead : Characteristic read failed with status: ", "BleGattManager");
            return;
        }
        if (value == null) {
            value = new byte[0];
        }
        Log.i("BleGattManager", "onCharacteristicRead : read: " + characteristic.getUuid());
        StringBuilder dataInfo = new StringBuilder("onCharacteristicRead : Data: ");
        StringBuilder hexData = new StringBuilder();
        int index = 0;
        // Formats the payload as space-separated two-digit hex. For example, bytes {0x0A, 0xFF}
        // log as "0A FF", and an empty payload logs just the prefix.
        while (index < value.length) {
            byte b = value[index];
            if (index > 0) {
                hexData.append(" ");
            }
            hexData.append(String.format("%02X", Byte.valueOf(b)));
            index++;
        }
        String hexString = hexData.toString();
        Log.i("BleGattManager", dataInfo.append(hexString).toString());
    }

    @Override // android.bluetooth.BluetoothGattCallback
    public final void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        super.onCharacteristicWrite(gatt, characteristic, status);
        if (gatt == null) {
            Log.e("BleGattManager", "onCharacteristicWrite : gatt is null");
            return;
        }
        if (characteristic == null) {
            Log.e("BleGattManager", "onCharacteristicWrite : characteristic is null");
            return;
        }
        // The outcome is only logged; a failed write causes no retry or state change.
        boolean writeSuccess = status == 0;
        Log.i("BleGattManager", "onCharacteristicWrite : " + characteristic.getUuid());
        Log.i("BleGattManager", "onCharacteristicWrite : " + (writeSuccess ? "successful" : "failed") + " with status: " + status);
    }

    @Override // android.bluetooth.BluetoothGattCallback
    public final void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
        super.onConnectionStateChange(gatt, status, newState);
        if (gatt == null) {
            Log.e("BleGattManager", "onConnectionStateChange : gatt is null");
            return;
        }
        // newState uses the BluetoothProfile codes: 0 disconnected, 1 connecting, 2 connected, 3
        // disconnecting. Each one sets the matching ConnectionState.
        switch (newState) {
            case 0:
                Log.i("BleGattManager", "onConnectionStateChange : GATT Disconnected");
                // The BluetoothGatt handle stays open here. It is closed only when
                // BleAccessoryManager starts the next connection.
                this.state = ConnectionState.DISCONNECTED;
                if (this.accessoryManager != null) {
                    Log.i("BleAccessoryManagerImpl", "onConnectionStateChanged : GATT connection lost");
                }
                // A non-zero status with the disconnect is logged as a failure. It is also
                // reported through logError when a manager is attached.
                if (status != 0) {
                    androidx.compose.ui.text.input.a_2.logErrorWithInt(status, "onConnectionStateChange : Connection failed with status: ", "BleGattManager");
                    BleAccessoryManager accessoryManager = this.accessoryManager;
                    if (accessoryManager != null) {
                        BleAccessoryManager.logError("Connection failed with status: " + status);
                    }
                }
                break;
            case 1:
                Log.i("BleGattManager", "onConnectionStateChange : GATT Connecting...");
                this.state = ConnectionState.CONNECTING;
                break;
            case 2:
                Log.i("BleGattManager", "onConnectionStateChange : GATT Connected successfully!");
                this.state = ConnectionState.CONNECTED;
                if (this.accessoryManager != null) {
                    Log.i("BleAccessoryManagerImpl", "onConnectionStateChanged : GATT connection established successfully!");
                }
                Log.i("BleGattManager", "onConnectionStateChange : Starting service discovery...");
                // Priority 1 is CONNECTION_PRIORITY_HIGH, requested before discovery. Discovery
                // results arrive in onServicesDiscovered, which sets up notifications.
                gatt.requestConnectionPriority(1);
                gatt.discoverServices();
                break;
            case 3:
                Log.i("BleGattManager", "onConnectionStateChange : GATT Disconnecting...");
                this.state = ConnectionState.DISCONNECTING;
                break;
            default:
                Log.w("BleGattManager", "onConnectionStateChange : invalid state");
                break;
        }
    }

    @Override // android.bluetooth.BluetoothGattCallback
    public final void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
        super.onDescriptorWrite(gatt, descriptor, status);
        if (descriptor == null) {
            Log.e("BleGattManager", "onDescriptorWrite : descriptor is null");
        } else if (status == 0) {
            Log.i("BleGattManager", "onDescriptorWrite : Notification is now active - ready to receive frame data!");
        } else {
            androidx.compose.ui.text.input.a_2.logErrorWithInt(status, "onDescriptorWrite : CCCD write failed with status: ", "BleGattManager");
        }
    }

    @Override // android.bluetooth.BluetoothGattCallback
    public final void onServicesDiscovered(BluetoothGatt gatt, int status) {
        BluetoothGattCharacteristic characteristic;
        BluetoothGattService service;
        super.onServicesDiscovered(gatt, status);
        if (gatt == null) {
            Log.e("BleGattManager", "onServicesDiscovered : gatt is null");
            return;
        }
        // A non-zero status skips everything below and goes to the discovery-failure report at the
        // end.
        if (status == 0) {
            List<BluetoothGattService> gattServices = gatt.getServices();
            Log.i("BleGattManager", "onServicesDiscovered : Services discovered: " + gattServices.size() + " services found");
            boolean foundService = false;
            // The first pass only records whether the target service is present. If it is absent,
            // control falls through to the validation-failure report.
            Iterator<BluetoothGattService> it = gattServices.iterator();
            while (true) {
                if (it.hasNext()) {
                    BluetoothGattService currentService = it.next();
                    String serviceUuid = currentService.getUuid().toString();
                    if (serviceUuid.equalsIgnoreCase("0000FFE0-0000-1000-8000-00805F9B34FB")) {
                        foundService = true;
                        break;
                    }
                } else {
                    break;
                }
            }
            if (foundService) {
                Log.i("TiltaBleDevice", "validateServices : Found Tilta target service");
                // The second pass fetches the matching service object itself.
                Iterator<BluetoothGattService> it2 = gattServices.iterator();
                while (true) {
                    if (!it2.hasNext()) {
                        service = null;
                        break;
                    }
                    service = it2.next();
                    String uuid = service.getUuid().toString();
                    if (uuid.equalsIgnoreCase("0000FFE0-0000-1000-8000-00805F9B34FB")) {
                        break;
                    }
                }
                if (service == null) {
                    Log.e("BleGattManager", "onServicesDiscovered : Target service not found");
                    if (this.accessoryManager != null) {
                        BleAccessoryManager.logError("Target service not found");
                        return;
                    }
                    return;
                }
                Log.i("BleGattManager", "onServicesDiscovered : Found target service");
                // Searches that service's characteristics for the target UUID. If none matches, an
                // error is reported and setup stops.
                Iterator<BluetoothGattCharacteristic> it3 = service.getCharacteristics().iterator();
                while (true) {
                    if (it3.hasNext()) {
                        characteristic = it3.next();
                        String uuid2 = characteristic.getUuid().toString();
                        if (uuid2.equalsIgnoreCase("0000FFE1-0000-1000-8000-00805F9B34FB")) {
                            break;
                        }
                    } else {
                        characteristic = null;
                        break;
                    }
                }
                if (characteristic == null) {
                    Log.e("BleGattManager", "onServicesDiscovered : Target characteristic not found");
                    if (this.accessoryManager != null) {
                        BleAccessoryManager.logError("Target characteristic not found");
                        return;
                    }
                    return;
                }
                Log.i("BleGattManager", "onServicesDiscovered : Found target characteristic");
                int characteristicProperties = characteristic.getProperties();
                // 16 is PROPERTY_NOTIFY. Without it, setup stops with a warning and no error is
                // sent to logError.
                if ((characteristicProperties & 16) == 0) {
                    Log.w("BleGattManager", "enableCharacteristicNotification : Characteristic does not support notification: " + characteristic.getUuid());
                    return;
                }
                Log.i("BleGattManager", "enableCharacteristicNotification : Enabling notification for characteristic: " + characteristic.getUuid());
                try {
                    // Enabling takes two steps. setCharacteristicNotification turns on local
                    // delivery, and the CCCD write asks the device to send notifications;
                    // onDescriptorWrite reports that write's outcome.
                    boolean notificationEnabled = gatt.setCharacteristicNotification(characteristic, true);
                    if (notificationEnabled) {
                        Log.i("BleGattManager", "enableCharacteristicNotification : Local notification enabled successfully");
                        UUID cccdUuid = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
                        BluetoothGattDescriptor descriptor = characteristic.getDescriptor(cccdUuid);
                        if (descriptor != null) {
                            // This overload returns 0 when the write was started. A missing
                            // descriptor or a non-zero code both fall through to the warning
                            // below, and no further attempt is made.
                            int writeStatus = gatt.writeDescriptor(descriptor, BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                            if (writeStatus == 0) {
                                Log.i("BleGattManager", "enableCharacteristicNotification : CCCD write initiated successfully");
                                return;
                            }
                        }
                        Log.w("BleGattManager", "enableCharacteristicNotification : CCCD not found, trying without descriptor...");
                        return;
                    }
                    Log.e("BleGattManager", "enableCharacteristicNotification : Failed to enable local notification");
                    return;
                } catch (SecurityException exception) {
                    Log.e("BleGattManager", "enableCharacteristicNotification : Permission denied for enabling notification", exception);
                    return;
                } catch (Exception exception2) {
                    Log.e("BleGattManager", "enableCharacteristicNotification : Error enabling notification", exception2);
                    return;
                }
            }
            // Reached only when the first pass found no target service.
            Log.e("TiltaBleDevice", "validateServices : Tilta target service not found");
            Log.e("BleGattManager", "onServicesDiscovered : Service validation failed");
            BleAccessoryManager accessoryManager = this.accessoryManager;
            if (accessoryManager != null) {
                BleAccessoryManager.logError("Required services not found");
                return;
            }
            return;
        }
        androidx.compose.ui.text.input.a_2.logErrorWithInt(status, "onServicesDiscovered : Service discovery failed with status: ", "BleGattManager");
        BleAccessoryManager accessoryManager2 = this.accessoryManager;
        if (accessoryManager2 != null) {
            BleAccessoryManager.logError("Service discovery failed with status: " + status);
        }
    }
}
