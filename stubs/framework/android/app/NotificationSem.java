/*
 * Stand-in for the vendor field android.app.Notification#semPriority of the phone's firmware: the
 * priority that orders the notification among the vendor's ongoing ones (0 unless set).
 * build/SemFramework.java adds it to Notification.
 */
package android.app;

public final class NotificationSem {

    private NotificationSem() {
    }

    public int semPriority;
}
