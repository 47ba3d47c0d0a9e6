package app.dispatch;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Messenger;
import android.util.Log;

import camera.widget.WidgetBinder;

import com.sec.android.app.camera.setting.launcherwidget.WidgetUpdateService;

/**
 * Type 0 drives ElreVioClient.instance. Any other type serves the widget update service and
 * only logs or reads the binder.
 */
public final class ServiceConnectionAdapter implements ServiceConnection {

    // 0: single take service client, otherwise widget update service.
    public final int type;

    public ServiceConnectionAdapter(int type) {
        this.type = type;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder service) {
        WidgetUpdateService widgetUpdateService;
        switch (this.type) {
            case 0:
                Log.i("STPServiceClient", "onServiceConnected()");
                // With no client instance the callback is ignored. The client monitor orders these
                // state writes against message handling.
                if (ElreVioClient.instance != null) {
                    ElreVioClient elreVioClient = ElreVioClient.instance;
                    synchronized (elreVioClient) {
                        // A null binder sets state 3 without notifying. Only success sets state 2
                        // and wakes threads waiting on the client.
                        if (service == null) {
                            Log.e("STPServiceClient", "onServiceConnected(): invalid binder received!");
                            elreVioClient.state = 3;
                        } else {
                            elreVioClient.messenger = new Messenger(service);
                            elreVioClient.state = 2;
                            Log.i("STPServiceClient", "bound to service");
                            elreVioClient.notifyAll();
                        }
                    }
                    return;
                }
                return;
            default:
                Log.i("WidgetUpdateService", "WidgetUpdateServiceConnection - onServiceConnected(" + name + ")");
                // The binder must be a WidgetBinder, or ClassCastException is thrown.
                widgetUpdateService = (WidgetUpdateService) ((WidgetBinder) service).serviceRef.get();
                return;
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        switch (this.type) {
            case 0:
                Log.w("STPServiceClient", "onServiceDisconnected()");
                if (ElreVioClient.instance != null) {
                    // Disconnection passes false to unbind, unlike the true passed when a service
                    // message triggers it.
                    ElreVioClient.instance.unbind(false);
                    return;
                }
                return;
            default:
                Log.i("WidgetUpdateService", "WidgetUpdateServiceConnection - onServiceDisconnected(" + name + ")");
                return;
        }
    }

    @Override
    public final void onBindingDied(ComponentName name) {
        switch (this.type) {
            case 0:
                Log.w("STPServiceClient", "onBindingDied()");
                if (ElreVioClient.instance != null) {
                    // A dead binding is treated exactly like a disconnection.
                    ElreVioClient.instance.unbind(false);
                    return;
                }
                return;
            default:
                Log.e("WidgetUpdateService", "WidgetUpdateServiceConnection - onBindingDied(" + name + ")");
                return;
        }
    }
}
