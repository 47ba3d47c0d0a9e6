/*
 * Receives the callbacks of a binding to the widget update service and logs each of them. Every
 * callback's switch has only a default branch, so the type value never changes what happens. When
 * the service connects, the binder is unwrapped into the service instance it holds.
 */
package app.dispatch;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import camera.widget.WidgetBinder;

import com.sec.android.app.camera.setting.launcherwidget.WidgetUpdateService;

/**
 * Serves the widget update service: it only logs or reads the binder.
 */
public final class ServiceConnectionAdapter implements ServiceConnection {

    // The widget update service's connection (type 0, the single take client's, stands in
    // ElreVioClient, its only builder).
    public final int type;

    public ServiceConnectionAdapter(int type) {
        this.type = type;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder service) {
        WidgetUpdateService widgetUpdateService;
        switch (this.type) {
            default:
                Log.i("WidgetUpdateService", "WidgetUpdateServiceConnection - onServiceConnected(" + name + ")");
                // The IBinder handed over by the platform has to be a WidgetBinder, otherwise this
                // cast throws ClassCastException.
                widgetUpdateService = (WidgetUpdateService) ((WidgetBinder) service).serviceRef.get();
                return;
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        switch (this.type) {
            default:
                Log.i("WidgetUpdateService", "WidgetUpdateServiceConnection - onServiceDisconnected(" + name + ")");
                return;
        }
    }

    @Override
    public final void onBindingDied(ComponentName name) {
        switch (this.type) {
            default:
                // A dead binding is logged at error level, while connects and disconnects are
                // logged at info level.
                Log.e("WidgetUpdateService", "WidgetUpdateServiceConnection - onBindingDied(" + name + ")");
                return;
        }
    }
}
