package device;

import android.app.NotificationManager;
import android.content.Context;

/**
 * The camera's access to the system notification manager, for the notifications it posts and
 * takes back (such as the QR scanner's).
 */
public final class NotificationHelper {
    private final NotificationManager notificationManager;

    private NotificationHelper(Context context) {
        this.notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public static NotificationHelper getInstance(Context context) {
        return new NotificationHelper(context.getApplicationContext());
    }

    /** Takes back the notification posted under this id. */
    public void cancel(int id) {
        notificationManager.cancel(id);
    }
}
