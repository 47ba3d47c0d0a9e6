package app.timer;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import com.sec.android.app.camera.layer.menu.effects.createmyfilter.CreateMyFilterController;

import java.util.Arrays;
import java.util.HexFormat;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Low-level BLE GATT connection manager responsible for device connectivity,
 * service discovery, and data transmission over Bluetooth Low Energy.
 *
 * <p>This class serves as the foundation layer for BLE communication, managing
 * the lifecycle of GATT connections and exchanging data with Tilta devices
 * through the BLE stack.
 *
 * @see BleAccessoryManager
 * @see CreateMyFilterController
 */
public final class BleGattManager extends BluetoothGattCallback {

    private static final String TAG = "BleGattManager";

    public final Context context;
    public final CreateMyFilterController protocol;
    /**
     * Set by connectToDevice and cleared only by closeGatt; disconnectGatt keeps it so the
     * disconnect callback can still arrive.
     */
    public BluetoothGatt gatt;
    public BleCallbackHandler listener;
    /**
     * Written by the connect and disconnect methods and by onConnectionStateChange; CONNECTED is
     * set as soon as the link is up, before services are discovered.
     */
    public ConnectionState state;

    public BleGattManager(Context context, CreateMyFilterController protocol) {
        this.context = context;
        this.protocol = protocol;
        this.state = ConnectionState.DISCONNECTED;

        // Back-reference used by onCharacteristicChanged: dispatch and parse-error reporting go
        // through protocol.gattManager, so it must point at this instance.
        protocol.gattManager = this;
    }

    /**
     * Closes the GATT connection and releases all resources.
     *
     * <p>This method:
     * <ul>
     *   <li>Safely closes the Bluetooth GATT connection</li>
     *   <li>Releases all GATT resources</li>
     *   <li>Resets internal state</li>
     *   <li>Removes the reference to the callback handler</li>
     * </ul>
     *
     * @see #disconnectGatt()
     */
    public void closeGatt() {
        Log.i(TAG, "close : Closing GATT connection and releasing resources...");

        try {
            // After close no more callbacks arrive for this client, so the state is reset here
            // instead of waiting for STATE_DISCONNECTED.
            if (gatt != null) {
                gatt.close();
                gatt = null;
            }

            this.state = ConnectionState.DISCONNECTED;
            // With the listener dropped, nothing raised after close is reported, and a later
            // connectToDevice must pass a new one.
            listener = null;

        } catch (Exception e) {
            Log.e(TAG, "close : Error during GATT close", e);
        }
    }

    /**
     * Initiates a connection to a BLE device.
     *
     * <p>This method creates a new GATT connection to the specified device
     * and sets up the callback handler for connection events.
     *
     * @param device the Bluetooth device to connect to
     * @param listener callback handler for connection events
     */
    @SuppressLint("MissingPermission")
    public void connectToDevice(BluetoothDevice device, BleCallbackHandler listener) {
        // A second connect is refused only while CONNECTED or CONNECTING.
        if (state == ConnectionState.CONNECTED || state == ConnectionState.CONNECTING) {
            Log.w(TAG, "connectToDevice : Already connected or connecting to a device");
            return;
        }

        // Stored before connectGatt so both the failure paths below and the later state callbacks
        // reach it.
        this.listener = listener;

        androidx.room.coroutines.b.logInfoWithString(new StringBuilder("connectToDevice : Starting GATT connection to device: "),
                device.getName() != null ? device.getName() : "Unknown", TAG);

        try {
            // autoConnect false asks for a direct connection attempt, and TRANSPORT_LE keeps
            // dual-mode devices from being reached over classic Bluetooth.
            if (gatt != null) {
                gatt.close();
                gatt = null;
            }
            gatt = device.connectGatt(context, false, this, BluetoothDevice.TRANSPORT_LE);

            // A null return means no attempt started; the state is left as it was.
            if (gatt != null) {
                this.state = ConnectionState.CONNECTING;
                Log.i(TAG, "connectToDevice : GATT connection initiated successfully");
            } else {
                Log.e(TAG, "connectToDevice : Failed to initiate GATT connection");
                if (this.listener != null) {
                    this.listener.onConnectionFailed("Failed to initiate GATT connection");
                }
            }

        } catch (SecurityException e) {
            Log.e(TAG, "connectToDevice : Permission denied for GATT connection", e);
            if (this.listener != null) {
                this.listener.onConnectionFailed("Permission denied for GATT connection");
            }
        } catch (Exception e) {
            Log.e(TAG, "connectToDevice : Unexpected error during GATT connection", e);
            if (this.listener != null) {
                this.listener.onConnectionFailed("Unexpected error: " + e.getMessage());
            }
        }
    }

    /**
     * Disconnects the current GATT connection.
     *
     * <p>This method safely terminates the connection to the BLE device.
     *
     * @see #closeGatt()
     */
    @SuppressLint("MissingPermission")
    public void disconnectGatt() {
        if (state == ConnectionState.DISCONNECTED) {
            Log.w(TAG, "disconnect : Not connected to any device");
            return;
        }

        Log.i(TAG, "disconnect :  Disconnecting GATT connection...");
        // DISCONNECTED is only set once the stack reports STATE_DISCONNECTED; gatt stays open
        // until closeGatt.
        this.state = ConnectionState.DISCONNECTING;

        try {
            if (gatt != null) {
                gatt.disconnect();
            }
        } catch (SecurityException e) {
            Log.e(TAG, "disconnect : Permission denied for GATT disconnection", e);
        } catch (Exception e) {
            Log.e(TAG, "disconnect : Error during GATT disconnection", e);
        }
    }

    /**
     * Checks if the BLE connection is currently active.
     *
     * @return true if connected to a device, false otherwise
     */
    public boolean isConnected() {
        // True once the link is up, even before discovery and notification setup finish, so writes
        // can still fail at that point.
        return state == ConnectionState.CONNECTED;
    }

    /**
     * Sends a focus control command to the connected device.
     *
     * <p>Shortcut method for sending focus adjustment commands through
     * the Tilta protocol layer.
     *
     * @param value focus value constrained to 0-9999 range
     * @return true if the command was sent successfully
     */
    public boolean writeFocus(int value) {
        // The value is clamped before framing: 12000 sends 9999 and -5 sends 0. Focus uses id 1
        // here, zoom uses id 4, both with address 1280.
        byte[] frame = CreateMyFilterController.buildFrame(1, 1280, Math.max(0, Math.min(9999, value)));
        if (frame != null) {
            return writeToDevice(frame);
        }
        Log.e(TAG, "writeFocus : Failed to create focus command");
        return false;
    }

    /**
     * Sends a recording control command to the connected device.
     *
     * <p>Shortcut method for starting/stopping recording through
     * the Tilta protocol layer.
     *
     * @param enabled true to start recording, false to stop
     * @return true if the command was sent successfully
     */
    public boolean writeRecording(boolean enabled) {
        // Start and stop differ only in the third argument, 1 or 0.
        byte[] frame = CreateMyFilterController.buildFrame(201, 0, enabled ? 1 : 0);
        if (frame != null) {
            return writeToDevice(frame);
        }
        Log.e(TAG, "writeRecording : Failed to create recording command");
        return false;
    }

    /**
     * Writes raw data to the device's BLE characteristic.
     *
     * <p>This method sends data frames to the device using the appropriate
     * write type (with or without response) based on the characteristic's
     * capabilities.
     *
     * @param data the byte array to send to the device
     * @return true if the data was sent successfully, false otherwise
     * @see #writeZoom(int)
     * @see #writeFocus(int)
     * @see #writeRecording(boolean)
     */
    @SuppressLint("MissingPermission")
    public boolean writeToDevice(byte[] data) {
        // Both checks are needed: state can read CONNECTED while gatt was already released by
        // closeGatt or never assigned.
        if (state != ConnectionState.CONNECTED) {
            Log.e(TAG, "writeToDevice : Not connected to any device");
            return false;
        }

        if (gatt == null) {
            Log.e(TAG, "writeToDevice : BluetoothGatt is null");
            return false;
        }

        try {
            // Same service and characteristic UUIDs that onServicesDiscovered and
            // onCharacteristicChanged match on.
            UUID serviceUUID = UUID.fromString("0000FFE0-0000-1000-8000-00805F9B34FB");

            // getService returns null until discovery has finished, so a write sent right after
            // the connected callback fails here.
            BluetoothGattService service = gatt.getService(serviceUUID);
            if (service == null) {
                Log.e(TAG, "writeToDevice : Target service not found");
                return false;
            }

            UUID characteristicUUID = UUID.fromString("0000FFE1-0000-1000-8000-00805F9B34FB");
            BluetoothGattCharacteristic characteristic = service.getCharacteristic(characteristicUUID);
            if (characteristic == null) {
                Log.e(TAG, "writeToDevice : Target characteristic not found");
                return false;
            }

            int properties = characteristic.getProperties();
            if ((properties & BluetoothGattCharacteristic.PROPERTY_WRITE) == 0 &&
                    (properties & BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE) == 0) {
                Log.e(TAG, "writeToDevice : Characteristic does not support write operations");
                return false;
            }

            Log.i(TAG, "writeToDevice : [WRITE] Sending data: " + HexFormat.ofDelimiter(" ").withUpperCase().formatHex(data) + " (" + data.length + " bytes)");

            int writeType;
            // When the characteristic offers both write types, write without response is chosen.
            if ((characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE) != 0) {
                writeType = BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE;
            } else {
                writeType = BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT;
            }

            // true only means the stack accepted the write, not that the device received it; for
            // WRITE_TYPE_DEFAULT the outcome arrives later in onCharacteristicWrite.
            int result = gatt.writeCharacteristic(characteristic, data, writeType);
            return result == BluetoothGatt.GATT_SUCCESS;

        } catch (SecurityException e) {
            Log.e(TAG, "writeToDevice : Permission denied for write operation", e);
            return false;
        } catch (Exception e) {
            Log.e(TAG, "writeToDevice : Error during write operation", e);
            return false;
        }
    }

    /**
     * Sends a zoom control command to the connected device.
     *
     * <p>Shortcut method for sending zoom adjustment commands through
     * the Tilta protocol layer.
     *
     * @param value zoom value constrained to 0-9999 range
     * @return true if the command was sent successfully
     */
    public boolean writeZoom(int value) {
        byte[] frame = CreateMyFilterController.buildFrame(4, 1280, Math.max(0, Math.min(9999, value)));
        if (frame != null) {
            return writeToDevice(frame);
        }
        Log.e(TAG, "writeZoom : Failed to create zoom command");
        return false;
    }

    /**
     * Handles incoming data from BLE characteristics.
     *
     * <p>This callback is invoked when the device sends notifications
     * or indications. The data is split into 6-byte frames, each of which
     * is parsed and passed on to the protocol layer.
     *
     * @param gatt the GATT client
     * @param characteristic the characteristic that changed
     * @param value the new characteristic value
     */
    @Override
    public void onCharacteristicChanged(@NonNull BluetoothGatt gatt, @NonNull BluetoothGattCharacteristic characteristic, @NonNull byte[] value) {
        super.onCharacteristicChanged(gatt, characteristic, value);

        String characteristicUUID = characteristic.getUuid().toString();

        // Notifications from any other characteristic are ignored without a log.
        if (characteristicUUID.equalsIgnoreCase("0000FFE1-0000-1000-8000-00805F9B34FB")) {
            if (value == null) {
                value = new byte[0];
            }

            // A payload shorter than one frame is dropped whole, and the listener is not told.
            if (value.length < 6) {
                Log.w("TiltaBleDevice", "processReceivedData : Frame too short: " + value.length + " bytes (expected at least 6)");
                return;
            }

            // Frames are 6 bytes long; trailing bytes that do not form a whole frame are ignored
            for (int offset = 0; offset + 6 <= value.length; offset += 6) {
                byte[] frame;
                // A payload of exactly one frame is used as is; longer payloads are split into
                // 6-byte copies, e.g. 12 bytes give frames at offsets 0 and 6.
                if (value.length == 6 && offset == 0) {
                    frame = value;
                } else {
                    frame = Arrays.copyOfRange(value, offset, offset + 6);
                }

                try {
                    // Example: bytes 05 12 34 01 02 xx give id 5, address 0x1234 = 4660 and
                    // rawValue 0x0102 = 258. Byte 5 is not decoded here.
                    int id = frame[0] & 0xff;
                    int frameValue = 1;
                    int address = (frame[1] & 0xff) << 8 | frame[2] & 0xff;
                    int rawValue = (frame[3] & 0xff) << 8 | frame[4] & 0xff;

                    // Id 0 frames carrying one of the two raw values below are rewritten to id 201
                    // and address 0, the id writeRecording sends, and skip the CRC check; any
                    // other id 0 frame must pass isCrc8Valid.
                    if (id == 0) {
                        if (rawValue == 13825) {
                            Log.i("TiltaBleDevice", "processReceivedData : [TRANSFORM] Exception transform: 0x00/0x0000/13825 \u2192 0xC9/0x0000/0");
                            if (address != 1) {
                                frameValue = 0;
                            }
                            address = 0;
                            id = 201;
                        } else if (rawValue == 14081) {
                            Log.i("TiltaBleDevice", "processReceivedData : [TRANSFORM] Exception transform: 0x00/0x0000/14081 \u2192 0xC9/0x0000/1");
                            // frameValue keeps its starting value of 1 here.
                            address = 0;
                            id = 201;
                        } else {
                            if (!CreateMyFilterController.isCrc8Valid(frame)) {
                                Log.e("TiltaBleDevice", "processReceivedData : CRC8 validation failed - frame discarded");
                                // A bad CRC drops only this frame; later frames in the same
                                // payload are still parsed.
                                continue;
                            }
                            frameValue = rawValue;
                        }
                    } else {
                        // Frames with a nonzero id go to the protocol layer without a CRC check.
                        frameValue = rawValue;
                    }

                    // An accepted value overwrites the last one stored for its id and clears any
                    // pending command with that id, both before dispatch.
                    if (protocol.shouldAccept(id, address, frameValue)) {
                        ((ConcurrentHashMap) protocol.receivedValues).put(id, frameValue);
                        ((ConcurrentHashMap) protocol.pendingCommands).remove(Integer.valueOf(id));
                        if ((BleGattManager) protocol.gattManager != null) {
                            protocol.dispatchValue(id, frameValue);
                        }
                    } else {
                        Log.v("TiltaBleDevice", String.format("processReceivedData : [FILTERED] ID: 0x%02X, ADDR: 0x%04X, VALUE: %d, SPEED: %d (filtered)",
                                Integer.valueOf(id), Integer.valueOf(address), Integer.valueOf(frameValue),
                                Integer.valueOf(CreateMyFilterController.getSpeed(id, address))));
                    }
                } catch (Exception e) {
                    // A parse error is reported to the listener as a connection failure, but the
                    // loop carries on with the remaining frames.
                    Log.e("TiltaBleDevice", "processReceivedData : Error parsing frame data: " + e.getMessage());
                    BleGattManager manager = (BleGattManager) protocol.gattManager;
                    if (manager != null) {
                        String message = "Error parsing frame data: " + e.getMessage();
                        BleCallbackHandler handler = manager.listener;
                        if (handler != null) {
                            handler.onConnectionFailed(message);
                        }
                    }
                }
            }
        }
    }

    /**
     * Handles the result of a characteristic read operation.
     *
     * <p>This callback logs the read result for debugging purposes.
     *
     * @param gatt the GATT client
     * @param characteristic the characteristic read
     * @param value the characteristic value
     * @param status the read result status
     */
    @Override
    public void onCharacteristicRead(@NonNull BluetoothGatt gatt, @NonNull BluetoothGattCharacteristic characteristic, @NonNull byte[] value, int status) {
        super.onCharacteristicRead(gatt, characteristic, value, status);

        // Read results are only logged; a failed read is not reported to the listener.
        if (status != BluetoothGatt.GATT_SUCCESS) {
            androidx.compose.remote.core.operations.a_2.logErrorInt(status, "onCharacteristicRead : Characteristic read failed with status: ", TAG);
            return;
        }

        if (value == null) {
            value = new byte[0];
        }

        Log.i(TAG, "onCharacteristicRead : read: " + characteristic.getUuid());
        Log.i(TAG, "onCharacteristicRead : Data: " + HexFormat.ofDelimiter(" ").withUpperCase().formatHex(value));
    }

    /**
     * Handles the result of a characteristic write operation.
     *
     * <p>This callback logs the write result for debugging purposes.
     *
     * @param gatt the GATT client
     * @param characteristic the characteristic written to
     * @param status the write result status
     */
    @Override
    public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        super.onCharacteristicWrite(gatt, characteristic, status);

        if (gatt == null) {
            Log.e(TAG, "onCharacteristicWrite : gatt is null");
            return;
        }
        if (characteristic == null) {
            Log.e(TAG, "onCharacteristicWrite : characteristic is null");
            return;
        }

        // Write completions are only logged; a failed status is neither retried nor reported to
        // the listener.
        boolean success = (status == BluetoothGatt.GATT_SUCCESS);

        Log.i(TAG, "onCharacteristicWrite : " + characteristic.getUuid());
        Log.i(TAG, "onCharacteristicWrite : " + (success ? "successful" : "failed") + " with status: " + status);
    }

    /**
     * Handles GATT connection state changes.
     *
     * <p>This callback is invoked when the connection state changes,
     * such as connecting, disconnecting, or connection failures.
     *
     * @param gatt the GATT client
     * @param status the status of the operation
     * @param newState the new connection state
     */
    @SuppressLint("MissingPermission")
    @Override
    public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
        super.onConnectionStateChange(gatt, status, newState);

        if (gatt == null) {
            Log.e(TAG, "onConnectionStateChange : gatt is null");
            return;
        }

        switch (newState) {

            // Device disconnected
            case BluetoothProfile.STATE_DISCONNECTED: {
                Log.i(TAG, "onConnectionStateChange : GATT Disconnected");

                // The listener hears the disconnect first and the failure, if any, second; gatt is
                // not closed here.
                this.state = ConnectionState.DISCONNECTED;
                if (this.listener != null) {
                    this.listener.onConnectionStateChanged(false);
                }

                if (status != BluetoothGatt.GATT_SUCCESS) {
                    androidx.compose.remote.core.operations.a_2.logErrorInt(status, "onConnectionStateChange : Connection failed with status: ", TAG);
                    if (this.listener != null) {
                        this.listener.onConnectionFailed("Connection failed with status: " + status);
                    }
                }
                break;
            }

            // Device connected successfully
            case BluetoothProfile.STATE_CONNECTED: {
                Log.i(TAG, "onConnectionStateChange : GATT Connected successfully!");
                this.state = ConnectionState.CONNECTED;

                if (this.listener != null) {
                    // The listener is told before discovery starts, so writes fail until services
                    // are known.
                    this.listener.onConnectionStateChanged(true);
                }

                Log.i(TAG, "onConnectionStateChange : Starting service discovery...");

                // Requested before discovery so discovery and the later frame traffic use the
                // high-priority connection parameters.
                gatt.requestConnectionPriority(BluetoothGatt.CONNECTION_PRIORITY_HIGH);

                gatt.discoverServices();
                break;
            }

            // Device connecting
            case BluetoothProfile.STATE_CONNECTING: {
                Log.i(TAG, "onConnectionStateChange : GATT Connecting...");
                this.state = ConnectionState.CONNECTING;
                break;
            }

            // Device disconnecting
            case BluetoothProfile.STATE_DISCONNECTING: {
                Log.i(TAG, "onConnectionStateChange : GATT Disconnecting...");
                this.state = ConnectionState.DISCONNECTING;
                break;
            }

            default:
                Log.w(TAG, "onConnectionStateChange : invalid state");
                break;
        }
    }

    /**
     * Handles the result of a descriptor write operation.
     *
     * <p>This callback is invoked after writing to the CCCD (Client Characteristic Configuration Descriptor)
     * and confirms that notifications are now active. Once this callback fires successfully, the initial
     * state sync with the device is started.
     *
     * @param gatt the GATT client
     * @param descriptor the descriptor written to
     * @param status the write result status
     */
    @Override
    public void onDescriptorWrite(@NonNull BluetoothGatt gatt, @NonNull BluetoothGattDescriptor descriptor, int status) {
        super.onDescriptorWrite(gatt, descriptor, status);

        if (descriptor == null) {
            Log.e(TAG, "onDescriptorWrite : descriptor is null");
            return;
        }

        // Any successful descriptor write starts the sync; the CCCD write in onServicesDiscovered
        // is the only descriptor write this class makes.
        if (status == BluetoothGatt.GATT_SUCCESS) {
            Log.i(TAG, "onDescriptorWrite : Notification is now active - ready to receive frame data!");

            if (listener != null) {
                // Notification is active: sync the initial state with the device on the main handler
                Log.i("BleAccessoryManagerImpl", "onNotificationReady : Performing initial state sync with device");
                BleAccessoryManager manager = listener.manager;
                // GATT callbacks do not run on the main thread, so the sync is posted to the
                // owner's main handler.
                manager.camera.mainHandler.post(new DelayedCommand(manager, 3));
            }
        } else {
            // On failure no sync is started and the listener is not told.
            androidx.compose.remote.core.operations.a_2.logErrorInt(status, "onDescriptorWrite : CCCD write failed with status: ", TAG);
        }
    }

    /**
     * Handles service discovery completion.
     *
     * <p>This callback is invoked when service discovery is complete.
     * It validates the discovered services and sets up notifications.
     *
     * @param gatt the GATT client
     * @param status the discovery result status
     */
    @SuppressLint("MissingPermission")
    @Override
    public void onServicesDiscovered(BluetoothGatt gatt, int status) {
        super.onServicesDiscovered(gatt, status);

        if (gatt == null) {
            Log.e(TAG, "onServicesDiscovered : gatt is null");
            return;
        }

        if (status != BluetoothGatt.GATT_SUCCESS) {
            androidx.compose.remote.core.operations.a_2.logErrorInt(status, "onServicesDiscovered : Service discovery failed with status: ", TAG);
            if (this.listener != null) {
                this.listener.onConnectionFailed("Service discovery failed with status: " + status);
            }
            return;
        }

        List<BluetoothGattService> services = gatt.getServices();
        Log.i(TAG, "onServicesDiscovered : Services discovered: " + services.size() + " services found");

        boolean hasTargetService = false;
        for (BluetoothGattService service : services) {
            if (service.getUuid().toString().equalsIgnoreCase("0000FFE0-0000-1000-8000-00805F9B34FB")) {
                hasTargetService = true;
                break;
            }
        }
        if (!hasTargetService) {
            Log.e("TiltaBleDevice", "validateServices : Tilta target service not found");
            Log.e(TAG, "onServicesDiscovered : Service validation failed");
            if (this.listener != null) {
                this.listener.onConnectionFailed("Required services not found");
            }
            return;
        }
        Log.i("TiltaBleDevice", "validateServices : Found Tilta target service");

        BluetoothGattService targetService = null;
        for (BluetoothGattService service : services) {
            if (service.getUuid().toString().equalsIgnoreCase("0000FFE0-0000-1000-8000-00805F9B34FB")) {
                targetService = service;
                break;
            }
        }
        if (targetService == null) {
            Log.e(TAG, "onServicesDiscovered : Target service not found");
            if (this.listener != null) {
                this.listener.onConnectionFailed("Target service not found");
            }
            return;
        }

        Log.i(TAG, "onServicesDiscovered : Found target service");

        // Only the first characteristic with the target UUID is used.
        BluetoothGattCharacteristic targetCharacteristic = null;
        for (BluetoothGattCharacteristic characteristic : targetService.getCharacteristics()) {
            if (characteristic.getUuid().toString().equalsIgnoreCase("0000FFE1-0000-1000-8000-00805F9B34FB")) {
                targetCharacteristic = characteristic;
                break;
            }
        }
        if (targetCharacteristic == null) {
            Log.e(TAG, "onServicesDiscovered : Target characteristic not found");
            if (this.listener != null) {
                this.listener.onConnectionFailed("Target characteristic not found");
            }
            return;
        }

        Log.i(TAG, "onServicesDiscovered : Found target characteristic");

        // Without NOTIFY support discovery ends here with only a warning; the listener gets no
        // failure and the initial sync never runs.
        if ((targetCharacteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) == 0) {
            Log.w(TAG, "enableCharacteristicNotification : Characteristic does not support notification: " + targetCharacteristic.getUuid());
            return;
        }

        Log.i(TAG, "enableCharacteristicNotification : Enabling notification for characteristic: " + targetCharacteristic.getUuid());

        try {
            // Notifications need both this local registration and the CCCD write on the device;
            // only the CCCD write leads to onDescriptorWrite.
            boolean success = gatt.setCharacteristicNotification(targetCharacteristic, true);

            if (success) {
                Log.i(TAG, "enableCharacteristicNotification : Local notification enabled successfully");

                UUID cccdUUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
                BluetoothGattDescriptor cccdDescriptor = targetCharacteristic.getDescriptor(cccdUUID);

                // If the descriptor is missing or the write is not accepted, only a warning is
                // logged; no other attempt is made and no initial sync follows.
                if (cccdDescriptor != null
                        && gatt.writeDescriptor(cccdDescriptor, BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE) == BluetoothGatt.GATT_SUCCESS) {
                    Log.i(TAG, "enableCharacteristicNotification : CCCD write initiated successfully");
                } else {
                    Log.w(TAG, "enableCharacteristicNotification : CCCD not found, trying without descriptor...");
                }

            } else {
                Log.e(TAG, "enableCharacteristicNotification : Failed to enable local notification");
            }

        } catch (SecurityException e) {
            Log.e(TAG, "enableCharacteristicNotification : Permission denied for enabling notification", e);
        } catch (Exception e) {
            Log.e(TAG, "enableCharacteristicNotification : Error enabling notification", e);
        }
    }
}
