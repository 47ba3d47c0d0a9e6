/*
 * Service that watches media content so camera widgets can refresh. onCreate makes the binder and
 * a handler thread, then registers one observer on two URIs with that thread's handler. onDestroy
 * drops the two pending tasks, stops and joins the thread, and unregisters the observer.
 * bindWidgetService and unbindWidgetService share one connection object.
 */
package com.sec.android.app.camera.setting.launcherwidget;

import app.dispatch.ServiceConnectionAdapter;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.util.Log;

import filtermenu.SettingsContentObserver;

import camera.widget.WidgetUpdateTask;
import camera.widget.WidgetBinder;

import app.camera2.ImageUtils2;

public class WidgetUpdateService extends Service {
    public static final int DEFAULT_FLAG = 0;

    /**
     * The same connection object must be used for bind and unbind, since unbindService matches on
     * it.
     */
    public final ServiceConnectionAdapter serviceConnection =
            new ServiceConnectionAdapter(DEFAULT_FLAG + 1);
    public SettingsContentObserver contentObserver;
    public Handler handler;
    public HandlerThread handlerThread;
    public final WidgetUpdateTask contentChangeTask = new WidgetUpdateTask(this, DEFAULT_FLAG);
    public final WidgetUpdateTask periodicCheckTask = new WidgetUpdateTask(this, DEFAULT_FLAG + 1);

    public WidgetBinder binder = null;

    public WidgetUpdateService() {
    }

    public void bindWidgetService(Context context) {
        Log.i("WidgetUpdateService", "bindWidgetUpdateService");
        if (!context.bindService(new Intent(context, WidgetUpdateService.class),
                this.serviceConnection, DEFAULT_FLAG + 1)) {
            Log.e("WidgetUpdateService", "bindWidgetUpdateService : can't bind service");
            // A failed bind is still released; unbindWidgetService tolerates a connection that is
            // not bound.
            unbindWidgetService(context);
        }
    }

    public void registerContentObserver() {
        Log.i("WidgetUpdateService", "registerContentObserver");
        // The observer gets the handler, so its change callbacks run on the handler thread; this
        // must run after the handler is created.
        this.contentObserver = new SettingsContentObserver(this, this.handler, 2);
        // The true flag also reports changes to URIs beneath these two.
        getContentResolver().registerContentObserver(ImageUtils2.secMediaUri, true,
                this.contentObserver);
        getContentResolver().registerContentObserver(ImageUtils2.hideAlbumUri, true,
                this.contentObserver);
    }


    public void unbindWidgetService(Context context) {
        Log.i("WidgetUpdateService", "unbindWidgetUpdateService");
        try {
            context.unbindService(this.serviceConnection);
        } catch (IllegalArgumentException e) {
            Log.e("WidgetUpdateService", "unbindWidgetUpdateService : service is not connected.");
        }
    }

    public IBinder onBind(Intent intent) {
        Log.i("WidgetUpdateService", "onBind");
        // Returns the binder made in onCreate, which the system runs before onBind.
        return binder;
    }

    public void onCreate() {
        super.onCreate();
        this.binder = new WidgetBinder(this);
        Log.i("WidgetUpdateService", "onCreate");
        // The guard ensures only one handler thread is created.
        if (this.handlerThread == null) {
            this.handlerThread = new HandlerThread("WidgetContentManager");
            this.handlerThread.start();
            this.handler = new Handler(this.handlerThread.getLooper());
        }
        registerContentObserver();
    }

    public void onDestroy() {
        Log.i("WidgetUpdateService", "onDestroy");
        super.onDestroy();
        // The handler is assumed non-null, which holds once onCreate has run. Pending tasks are
        // removed before the thread stops.
        this.handler.removeCallbacks(this.contentChangeTask);
        this.handler.removeCallbacks(this.periodicCheckTask);
        HandlerThread handlerThread2 = this.handlerThread;
        if (handlerThread2 != null) {
            // quitSafely lets messages already due finish; join then blocks until the thread has
            // ended.
            handlerThread2.quitSafely();
            try {
                this.handlerThread.join();
            } catch (InterruptedException e) {
                Log.e("WidgetUpdateService", "mHandlerThread : interrupted - " + e.getMessage());
            }
            this.handlerThread = null;
            this.handler = null;
        }
        // Unregistered last, after the thread it posts to is gone.
        getContentResolver().unregisterContentObserver(this.contentObserver);
    }

    public int onStartCommand(Intent intent, int i, int i2) {
        // 2 is START_NOT_STICKY: if the process is killed, the system does not recreate the
        // service for this start.
        return 2;
    }

    public boolean stopService(Intent intent) {
        // Only logs before delegating to the platform.
        Log.i("WidgetUpdateService", "stopService");
        return super.stopService(intent);
    }
}
