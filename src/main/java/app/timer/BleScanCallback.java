package app.timer;

import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.util.Log;

import java.util.List;

/**
 * BLE scan callback handler for processing device discovery events.
 *
 * <p>This callback receives scan results from the Android BLE stack and
 * delegates device discovery handling to the parent BleScanner.
 *
 * @see BleScanner
 */
public final class BleScanCallback extends ScanCallback {
    public final BleCallbackHandler listener;
    public final BleScanner scanner;

    /**
     * Creates a new scan callback handler.
     *
     * @param scanner the parent BleScanner instance
     * @param listener callback handler for device discovery events
     */
    public BleScanCallback(BleScanner scanner, BleCallbackHandler listener) {
        this.scanner = scanner;
        this.listener = listener;
    }

    /**
     * Handles batch scan results.
     *
     * <p>Processes multiple scan results that were accumulated
     * over a period of time before being delivered together.
     *
     * @param results list of scan results
     */
    @Override
    public void onBatchScanResults(List<ScanResult> results) {
        // Batch results go through the same once-per-scan reporting as single results; a null list
        // or null entries are skipped.
        if (results != null) {
            for (ScanResult result : results) {
                if (result != null) {
                    BleScanner.handleAdvertisement(scanner, listener, result.getDevice());
                }
            }
        }
    }

    /**
     * Handles scan failure events.
     *
     * <p>When a scan fails, this method stops the pending timeout task,
     * marks the scanner as idle and logs the reason, such as
     * "Bluetooth not enabled" or "Permissions not granted".
     *
     * @param errorCode the scan error code
     */
    @Override
    public void onScanFailed(int errorCode) {
        androidx.compose.remote.core.operations.a_2.logErrorInt(errorCode, "onScanFailed : BLE scan failed with error code: ", "BleScanner");

        // The pending timeout is cancelled so it cannot run after the failure.
        if (scanner.timeoutTask != null) {
            scanner.handler.removeCallbacks(scanner.timeoutTask);
            scanner.timeoutTask = null;
        }
        // scanCallback is kept, but with scanning false a later stopScan returns early and
        // startScan may begin a new scan.
        scanner.scanning = false;

        // Only -2 and -1 get their own message; every other code is logged with its value.
        if (errorCode == -2) {
            Log.w("BleAccessoryManagerImpl", "BLE scan failed: Permissions not granted");
        } else if (errorCode == -1) {
            Log.e("BleAccessoryManagerImpl", "BLE scan failed: Bluetooth not enabled");
        } else {
            androidx.compose.remote.core.operations.a_2.logErrorInt(errorCode, "BLE scan failed with error code: ", "BleAccessoryManagerImpl");
        }
    }

    /**
     * Handles individual scan results.
     *
     * <p>Processes discovered devices and delegates filtering
     * to the parent BleScanner instance.
     *
     * @param callbackType the type of callback that triggered this result
     * @param result the scan result containing device information
     */
    @Override
    public void onScanResult(int callbackType, ScanResult result) {
        if (result != null) {
            BleScanner.handleAdvertisement(scanner, listener, result.getDevice());
        }
    }
}
