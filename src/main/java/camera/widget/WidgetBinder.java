package camera.widget;

import android.os.Binder;

import com.sec.android.app.camera.setting.launcherwidget.WidgetUpdateService;

import java.lang.ref.WeakReference;

/**
 * Binder holding a weak reference to the WidgetUpdateService
 */
public final class WidgetBinder extends Binder {
    /**
     * Held weakly so a client holding this binder does not keep the service alive. get returns
     * null once the service is collected.
     */
    public final WeakReference serviceRef;

    public WidgetBinder(WidgetUpdateService service) {
        serviceRef = new WeakReference(service);
    }
}
