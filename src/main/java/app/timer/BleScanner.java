/*
 * Scans for BLE advertisements that carry the target service UUID and reports each device address
 * once per scan. startScan clears the shared maps, starts a filtered low-latency scan whose
 * BleScanCallback sends every result to handleAdvertisement, and posts a TaskRunner to the
 * main-looper handler 500 ms later. stopScan, and the callback's onScanFailed, cancel that task
 * and clear scanning. Both maps are written from the scan callbacks and from startScan, so every
 * access goes through lock.
 */
package app.timer;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelUuid;
import android.os.SystemClock;
import android.util.Log;

import coroutine.handler.TaskRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * BLE device scanner that filters advertisements by the target service UUID
 * and reports each newly found device once per scan.
 */
public final class BleScanner {
    /**
     * Guards discoveredDevices and lastSeenTimes; startScan's clear and handleAdvertisement's
     * check-then-put both hold it.
     */
    public final Object lock = new Object();
    
    /**
     * Keyed by device address; only the first advertisement for an address in a scan adds an entry
     * here and triggers onDeviceFound.
     */
    public final HashMap<String, BluetoothDevice> discoveredDevices;
    /**
     * Updated on every advertisement, repeats included, with SystemClock.elapsedRealtime
     * milliseconds, which wall-clock changes do not affect.
     */
    public final HashMap<String, Long> lastSeenTimes;
    public final BluetoothAdapter adapter;
    /**
     * Not final because it is null when the adapter is missing or Bluetooth was off at
     * construction, and startScan fetches it again.
     */
    public BluetoothLeScanner leScanner;
    public final Handler handler;
    
    /**
     * Volatile so a change made on one thread is seen by others; it becomes true only after the
     * platform startScan call returns without throwing.
     */
    public volatile boolean scanning;
    public BleScanCallback scanCallback;
    public TaskRunner timeoutTask;

    public BleScanner(Context context) {
        this.discoveredDevices = new HashMap<>();
        this.lastSeenTimes = new HashMap<>();
        
        BluetoothManager bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        this.adapter = bluetoothManager.getAdapter();
        this.leScanner = adapter != null ? adapter.getBluetoothLeScanner() : null;
        this.handler = new Handler(Looper.getMainLooper());
        
        this.scanning = false;
    }

    /**
     * Starts BLE scanning with specified callback handler.
     * Does nothing if a scan is already in progress.
     */
    public void startScan(BleCallbackHandler listener) {
        if (adapter == null || !adapter.isEnabled()) {
            Log.e("BleScanner", "startScan : Bluetooth is not enabled");
            Log.e("BleAccessoryManagerImpl", "BLE scan failed: Bluetooth not enabled");
            return;
        }

        if (scanning) {
            Log.w("BleScanner", "startScan : Scan is already in progress");
            return;
        }
        
        Log.d("BleScanner", "startScan : Starting BLE scan for target UUID: 0000FFE0-0000-1000-8000-00805F9B34FB");
        // Retried here because a scanner obtained while Bluetooth was off can be null; if it is
        // still null, no scan starts and scanning stays false without any listener call.
        if (leScanner == null) {
            leScanner = adapter.getBluetoothLeScanner();
        }
        
        synchronized (lock) {
            // Clearing per scan means a device reported in an earlier scan is reported again in
            // this one.
            discoveredDevices.clear();
            lastSeenTimes.clear();
        }

        // Build hardware filters for target device
        List<ScanFilter> filters = new ArrayList<>();
        filters.add(new ScanFilter.Builder()
                .setServiceUuid(ParcelUuid.fromString("0000FFE0-0000-1000-8000-00805F9B34FB"))
                .build());

        // Configure scan settings - LOW_LATENCY, all matches
        ScanSettings settings = new ScanSettings.Builder()
                .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
                .setCallbackType(ScanSettings.CALLBACK_TYPE_ALL_MATCHES)
                .build();

        // Kept in a field because stopScan must pass this same instance to stop the scan.
        scanCallback = new BleScanCallback(this, listener);
        
        try {
            if (leScanner != null) {
                leScanner.startScan(filters, settings, scanCallback);
                scanning = true;

                // Replace any pending timeout task and schedule a new one
                if (timeoutTask != null) {
                    handler.removeCallbacks(timeoutTask);
                    timeoutTask = null;
                }
                
                timeoutTask = new TaskRunner(5, this, false, listener);
                handler.postDelayed(timeoutTask, 500L);
            }
        } catch (SecurityException e) {
            Log.e("BleScanner", "startScan : Permission denied for BLE scan", e);
            Log.w("BleAccessoryManagerImpl", "BLE scan failed: Permissions not granted");
        }
    }

    /**
     * Stops current BLE scanning operation.
     * Cleans up timeout task and releases scan resources.
     */
    @SuppressLint("MissingPermission")
    public void stopScan() {
        // Returning early makes repeated stopScan calls harmless.
        if (!scanning) {
            return;
        }
        
        if (timeoutTask != null) {
            handler.removeCallbacks(timeoutTask);
            timeoutTask = null;
        }
        
        try {
            if (leScanner != null && scanCallback != null) {
                leScanner.stopScan(scanCallback);
            }
            Log.i("BleScanner", "stopScan : BLE scan stopped");
        } catch (SecurityException e) {
            Log.e("BleScanner", "stopScan : Permission denied for stopping BLE scan", e);
        } finally {
            // Runs even if stopping throws SecurityException, so a later startScan is not refused
            // as already in progress.
            scanning = false;
            scanCallback = null;
        }
    }
    
    /**
     * Handles a device advertisement.
     * Records the time the device was last seen and reports devices not seen before in this scan.
     */
    @SuppressLint("MissingPermission")
    public static void handleAdvertisement(BleScanner scanner, BleCallbackHandler listener, BluetoothDevice device) {
        if (device == null) return;
        
        String address = device.getAddress();
        long now = SystemClock.elapsedRealtime();
        
        // The containsKey test and the put share one lock, so two results for one address cannot
        // both reach the listener; onDeviceFound is called while the lock is still held.
        synchronized (scanner.lock) {
            scanner.lastSeenTimes.put(address, now);
            
            if (!scanner.discoveredDevices.containsKey(address)) {
                scanner.discoveredDevices.put(address, device);
                
                // Log target device information
                String deviceName = device.getName();
                Log.i("BleScanner", "handleAdvertisement : TARGET DEVICE FOUND!");
                Log.i("BleScanner", "handleAdvertisement : Device Name: " + deviceName);

                // Notify listener
                listener.onDeviceFound(device);
            }
        }
    }
}
