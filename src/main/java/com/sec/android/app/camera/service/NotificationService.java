/*
 * Keeps a camera-type foreground service with an ongoing saving notification running while at
 * least one media type is being saved. bindNotificationService binds to this service class through
 * the shared connection and creates the low-importance channel that the notification uses.
 * unbindNotificationService releases that binding. showSavingNotification and
 * hideSavingNotification share activeSavingTypes as a set of active types: the first type added
 * starts the foreground state on connection.service, and removing the last type stops it. Both
 * calls only log an error while the connection holds no service.
 */
package com.sec.android.app.camera.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.os.IBinder;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.sec.android.app.camera.R;

import java.util.EnumSet;

import account.service.NotificationBinder;
import account.service.NotificationServiceConnection;
import account.service.MediaType2;

import app.popup.ComposeMath;

public class NotificationService extends Service {
    /**
     * Set in onCreate, which the system runs before onBind, and handed to binding clients from
     * onBind.
     */
    public NotificationBinder binder = null;
    /**
     * An EnumSet holds each type at most once, so shows and hides are not counted per call. For
     * example, show(A) twice gives {A}, and a single hide(A) then empties the set and stops the
     * foreground state.
     */
    public final EnumSet<MediaType2> activeSavingTypes = EnumSet.noneOf(MediaType2.class);
    /**
     * bind and unbind share this object so that unbindService receives the same connection that
     * bindService used. Its service field is what show and hide move into and out of the
     * foreground.
     */
    public final NotificationServiceConnection connection = new NotificationServiceConnection();

    public final void bindNotificationService(Context context) {
        Log.v("NotificationService", "bindNotificationService");
        Intent intent = new Intent(context, NotificationService.class);
        // BIND_AUTO_CREATE creates the service if it is not running. The channel is created only
        // when bindService reports success.
        if (context.bindService(intent, this.connection, BIND_AUTO_CREATE)) {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // The channel id must match the id that showSavingNotification passes to the builder.
            // IMPORTANCE_LOW posts the notification without sound.
            NotificationChannel channel = new NotificationChannel("saving_notification_channel", context.getString(R.string.general_noti_channel_name), NotificationManager.IMPORTANCE_LOW);
            channel.setShowBadge(false);
            notificationManager.createNotificationChannel(channel);
        } else {
            Log.e("NotificationService", "bindNotificationService : can't bind service");
        }
    }

    public final void unbindNotificationService(Context context) {
        Log.v("NotificationService", "unbindNotificationService");
        // unbindService throws IllegalArgumentException when the service is not bound; that case
        // is only logged.
        try {
            context.unbindService(this.connection);
        } catch (IllegalArgumentException e) {
            Log.e("NotificationService", "unbindNotificationService : service is not connected.");
        }
    }

    // Leaves the foreground state only once no saving type is active anymore.
    public final void hideSavingNotification(MediaType2 type) {
        // remove returns false when the type was never shown or was already hidden, so an
        // unmatched hide leaves the foreground state as it is.
        if (!this.activeSavingTypes.remove(type)) {
            Log.i("NotificationService", "hideSavingNotification : " + type + " was not active, ignore. active=" + this.activeSavingTypes);
        } else if (!this.activeSavingTypes.isEmpty()) {
            Log.i("NotificationService", "hideSavingNotification : keep FGS, released " + type + ", remaining=" + this.activeSavingTypes);
        } else {
            long startTime = System.currentTimeMillis();
            Log.i("NotificationService", "hideSavingNotification : Start[" + startTime + "] type=" + type);
            Service service = this.connection.service;
            if (service != null) {
                try {
                    // STOP_FOREGROUND_REMOVE also takes down the notification that startForeground
                    // posted.
                    service.stopForeground(STOP_FOREGROUND_REMOVE);
                } catch (Exception e) {
                    Log.e("NotificationService", "stopForeground failed : %s", e);
                }
            } else {
                Log.e("NotificationService", "stopForeground failed : service is null");
            }
            // endTime - startTime is the elapsed time in milliseconds. For example, Start[1000]
            // and End[1012] log 12.
            long endTime = System.currentTimeMillis();
            androidx.room.coroutines.b.appendLongSuffixAndLogInfo(ComposeMath.prefixedBuilder(endTime, "hideSavingNotification : End[", "] ["),
                    endTime - startTime, "]", "NotificationService");
        }
    }

    // Enters the foreground state only for the first active saving type.
    public final void showSavingNotification(Context context, MediaType2 type) {
        // Emptiness is read before add, so only the call that takes the set from empty to one type
        // reaches startForeground.
        boolean wasEmpty = this.activeSavingTypes.isEmpty();
        // The type is recorded before the service check, so it counts as active even when the
        // foreground start below is skipped or throws.
        this.activeSavingTypes.add(type);
        if (!wasEmpty) {
            Log.i("NotificationService", "showSavingNotification : FGS already active, added " + type + ", active=" + this.activeSavingTypes);
            return;
        }
        long startTime = System.currentTimeMillis();
        Log.i("NotificationService", "Capture - ShowSavingNotification : Start[" + startTime + "] type=" + type);
        Service service = this.connection.service;
        if (service != null) {
            Notification notification = new NotificationCompat.Builder(context, "saving_notification_channel").setSmallIcon(R.drawable.saving_notification).setContentTitle(context.getString(R.string.on_saving)).setCategory(NotificationCompat.CATEGORY_PROGRESS).setAutoCancel(false).setShowWhen(false).setOngoing(true).build();
            notification.semPriority = 10;
            try {
                // Notification id 1 is paired with the camera foreground-service type.
                // stopForeground in hideSavingNotification removes this notification again.
                service.startForeground(1, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_CAMERA);
            } catch (Exception e) {
                Log.e("NotificationService", "startForegroundService failed : %s", e);
            }
        } else {
            Log.e("NotificationService", "startForegroundService failed : service is null");
        }
        long endTime = System.currentTimeMillis();
        androidx.room.coroutines.b.appendLongSuffixAndLogInfo(ComposeMath.prefixedBuilder(endTime, "Capture - ShowSavingNotification : End[", "] ["),
                endTime - startTime, "]", "NotificationService");
    }

    @Override
    public final IBinder onBind(Intent intent) {
        Log.v("NotificationService", "onBind");
        return this.binder;
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        this.binder = new NotificationBinder(this);
        Log.v("NotificationService", "onCreate");
    }

    @Override
    public final void onDestroy() {
        Log.v("NotificationService", "onDestroy");
        super.onDestroy();
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        // START_NOT_STICKY means the system does not restart the service by itself after its
        // process is killed.
        return START_NOT_STICKY;
    }

    @Override
    public final boolean stopService(Intent name) {
        Log.v("NotificationService", "stopService");
        return super.stopService(name);
    }
}
