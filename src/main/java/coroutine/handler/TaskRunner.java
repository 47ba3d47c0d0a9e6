/*
 * Runnable whose work depends on taskType; only type 5 has a body, and other types return at once.
 * Type 5 drops BleScanner devices whose last-seen time is at least 2000 ms old and then reposts
 * itself every 500 ms.
 */
package coroutine.handler;

import android.bluetooth.BluetoothDevice;
import android.os.SystemClock;
import android.util.Log;

import java.util.ArrayList;
import java.util.Map;

import app.timer.BleCallbackHandler;
import app.timer.BleScanner;

public final class TaskRunner implements Runnable {

    public final int taskType;
    public Object payload;
    public final Object target;

    public TaskRunner(int taskType, Object payload, Object target) {
        this.taskType = taskType;
        this.payload = payload;
        this.target = target;
    }

    public TaskRunner(int taskType, Object target, boolean d, Object payload) {
        this.taskType = taskType;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (taskType) {
            case 5: {
                // Returning while scanning is false skips the repost at the end, which ends the
                // loop.
                if (!((BleScanner) target).scanning) {
                    return;
                }

                BleScanner scanner = (BleScanner) target;
                BleCallbackHandler callback = (BleCallbackHandler) payload;

                long currentTime = SystemClock.elapsedRealtime();

                synchronized (scanner.lock) {
                    // Keys are collected first so the map is not changed while its entry set is
                    // being iterated.
                    ArrayList<String> toRemove = new ArrayList<>();
                    for (Map.Entry<String, Long> entry : scanner.lastSeenTimes.entrySet()) {
                        // A device counts as lost at exactly 2000 ms: seen at 10000 with the time
                        // now at 12000 is removed, while seen at 10001 is kept.
                        if (currentTime - entry.getValue() >= 2000) {
                            toRemove.add(entry.getKey());
                        }
                    }

                    for (String address : toRemove) {
                        scanner.lastSeenTimes.remove(address);
                        BluetoothDevice device = scanner.discoveredDevices.remove(address);
                        if (device != null) {
                            Log.i("BleScanner", "removeLostDevices : device considered lost (no advertisement): " + address);
                            // The callback runs while scanner.lock is held, and only for addresses
                            // still present in discoveredDevices.
                            callback.onDeviceLost(device);
                        }
                    }
                }

                ((BleScanner) target).handler.postDelayed(this, 500);
                return;
            }
        }
    }
}
