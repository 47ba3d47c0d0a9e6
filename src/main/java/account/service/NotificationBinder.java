/*
 * Local binder handed out by the notification service; it holds the service only weakly, so the
 * binder does not keep the service alive.
 */
package account.service;

import android.os.Binder;

import com.sec.android.app.camera.service.NotificationService;

import java.lang.ref.WeakReference;

public final class NotificationBinder extends Binder {
    public final WeakReference serviceRef;

    public NotificationBinder(NotificationService notificationService) {
        this.serviceRef = new WeakReference(notificationService);
    }
}
