/*
 * Holds one Bluetooth profile proxy for a subclass and manages its lifetime. connect asks the
 * adapter for a proxy of profileType, which must be set before the call. The proxy arrives later
 * through ProfileServiceListener, which stores it in profile under lock. isConnected and
 * disconnect read or clear that same field under the same lock, so being connected just means
 * profile is non-null.
 */
package app.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.util.Log;

public abstract class BaseProfileService {
    /**
     * Guards profile; subclasses and ProfileServiceListener take it before they read or write the
     * proxy.
     */
    public final Object lock = new Object();
    public final Context context;
    public BluetoothProfile profile;
    /**
     * Not final: stop() clears it, and a proxy that connects after that sees null and closes
     * itself again.
     */
    public BluetoothServiceController controller;
    public int profileType;

    public BaseProfileService(Context context, BluetoothServiceController controller) {
        this.context = context;
        this.controller = controller;
    }

    public final boolean isConnected() {
        boolean connected;
        synchronized (this.lock) {
            connected = this.profile != null;
        }
        return connected;
    }

    public final void connect() {
        BluetoothAdapter adapter = getAdapter();
        if (adapter == null) {
            Log.w("BluetoothService", "connectService return : adapter is null");
            return;
        }
        if (!adapter.isEnabled()) {
            Log.w("BluetoothService", "connectService return : bluetooth is not enabled");
            return;
        }
        // Asynchronous: the result only says the request was accepted, and profile stays null
        // until the listener's onServiceConnected runs.
        boolean isSuccess = adapter.getProfileProxy(this.context, new ProfileServiceListener(this), this.profileType);
        androidx.room.coroutines.b.logVerboseFlag("connectService success : ", "BluetoothService", isSuccess);
    }

    public final void disconnect() {
        BluetoothAdapter adapter = getAdapter();
        if (adapter == null) {
            Log.w("BluetoothService", "disconnectBluetoothService : adapter is null");
            return;
        }
        Log.i("BluetoothService", "disconnectService");

        synchronized (this.lock) {
            Log.i("BluetoothService", "disconnectService: " + this.profile);
            if (this.profile != null) {
                // Closing and nulling happen in one locked block, so isConnected cannot report a
                // proxy that has already been closed.
                adapter.closeProfileProxy(this.profileType, this.profile);
                this.profile = null;
            }
        }
    }

    public final BluetoothAdapter getAdapter() {
        return ((BluetoothManager) this.context.getSystemService("bluetooth")).getAdapter();
    }
}
