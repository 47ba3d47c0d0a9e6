/*
 * Tracks the bound notification service for a client. It fills service on connect and clears it
 * when the binding dies or disconnects, so callers must null-check service before use.
 */
package account.service;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.sec.android.app.camera.service.NotificationService;

public final class NotificationServiceConnection implements ServiceConnection {
    public NotificationService service;

    @Override
    public final void onBindingDied(ComponentName componentName) {
        Log.e("NotificationService", "NotificationServiceConnection - onBindingDied(" + componentName + ")");
        this.service = null;
    }

    @Override
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        Log.d("NotificationService", "NotificationServiceConnection - onServiceConnected(" + componentName + ")");
        // Works only for an in-process bind, because the binder must be a NotificationBinder;
        // service can still be null if the weak reference was already cleared.
        this.service = (NotificationService) ((NotificationBinder) iBinder).serviceRef.get();
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentName) {
        Log.d("NotificationService", "NotificationServiceConnection - onServiceDisconnected(" + componentName + ")");
        this.service = null;
    }
}
