/*
 * Stand-in for the LED back cover SDK's service connection (a device SDK, not rebuilt): once the
 * cover's service is bound, its binder is handed to the manager as the service proxy; when the
 * service goes away, the manager has none again.
 */
package ledback;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import ledbacksdk.LedBackSdkServiceProxy;

public class LedBackServiceConnection implements ServiceConnection {
    private final LedBackManager manager;

    public LedBackServiceConnection(LedBackManager manager) {
        this.manager = manager;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        manager.ledBackSdkService = new LedBackSdkServiceProxy(service);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        manager.ledBackSdkService = null;
    }
}
