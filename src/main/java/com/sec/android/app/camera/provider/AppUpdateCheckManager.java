/*
 * Runs app update checks off the calling thread and broadcasts their results locally. start builds
 * one check task per package, plus optional tasks that wait for two callback services.
 * startUpdateCheckTask then creates a fresh cached pool and a named thread that calls
 * performUpdateCheck. That method runs the wait tasks, then the checks, collects each result into
 * a Bundle, shuts the pool down and sends a completion intent. The pool field is the shared state:
 * a pool that has not terminated blocks new runs, and stop waits on it briefly before forcing
 * shutdown.
 */
package com.sec.android.app.camera.provider;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.util.Pair;

import com.sec.android.app.camera.service.DeviceIdCallbackService;
import com.sec.android.app.camera.service.SamsungAccountCallbackService;
import com.sec.android.app.camera.util.Util;
import com.sec.android.app.camera.util.factory.IntentFactory;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.TimeUnit;

public class AppUpdateCheckManager {
    private static final int CONNECTION_TIME_OUT = 10000;
    private static final int READ_TIME_OUT = 10000;
    private static final String TAG = "AppUpdateCheckManager";
    private final Context mContext;
    private ExecutorService mExecutor;
    /**
     * Pool of the current run; it is volatile because the worker thread reads it apart from the
     * thread that assigns it.
     */
    private volatile ExecutorService mExecutorService;
    private static AppUpdateCheckManager mInstance = null;
    private static final Object mInstanceLock = new Object();

    /**
     * Keeps the application context, so the singleton does not hold on to the caller's context.
     */
    private AppUpdateCheckManager(Context context) {
        this.mContext = context.getApplicationContext();
        if (this.mExecutor == null) {
            this.mExecutor = Executors.newSingleThreadExecutor();
        }
    }

    public static void invokeUpdateCheck(AppUpdateCheckManager appUpdateCheckManager, Collection waitTasks, Collection checkTasks) {
        appUpdateCheckManager.performUpdateCheck(waitTasks, checkTasks);
    }

    /**
     * Creates the instance on the first call; later calls return it and ignore the given context.
     */
    public static synchronized AppUpdateCheckManager getInstance(Context context) {
        AppUpdateCheckManager appUpdateCheckManager;
        synchronized (mInstanceLock) {
            if (mInstance == null) {
                mInstance = new AppUpdateCheckManager(context);
            }
            appUpdateCheckManager = mInstance;
        }
        return appUpdateCheckManager;
    }

    // Waits for the callback services, runs the update checks and broadcasts the collected results.
    private void performUpdateCheck(Collection waitTasks, Collection checkTasks) {
        Bundle bundle = new Bundle();
        // Keeps the pool of this run, so a later start that replaces the field does not affect it.
        final ExecutorService executorService = this.mExecutorService;
        try {
            // The wait tasks run first and their results are discarded; invokeAll blocks until
            // every one finishes, so the checks start only after the callback services have been
            // waited on.
            if (!waitTasks.isEmpty()) {
                executorService.invokeAll(waitTasks);
            }
            // Each check result is a key and an int, and a duplicate key overwrites the earlier
            // value. An ExecutionException from one future ends the loop, so the bundle keeps only
            // the results that came before it.
            for (Iterator iterator = executorService.invokeAll(checkTasks).iterator(); iterator.hasNext();) {
                Future future = (Future) iterator.next();
                Pair pair = (Pair) future.get();
                bundle.putInt((String) pair.first, (Integer) pair.second);
            }
            Log.i(TAG, "startUpdateCheckTask : done " + bundle);
        } catch (InterruptedException | RejectedExecutionException | ExecutionException e) {
            Log.e(TAG, "startUpdateCheckTask : Exception " + e.getMessage());
        } finally {
            // Shutting down lets the pool reach the terminated state, which is what allows
            // startUpdateCheckTask to begin a new run.
            executorService.shutdown();
        }
        Intent intent = IntentFactory.create();
        intent.setAction("camera.action.UPDATE_CHECK_COMPLETED");
        intent.putExtra("update_check_result", bundle);
        CameraLocalBroadcastManager.send(this.mContext, intent);
    }

    private void startUpdateCheckTask(Collection<WaitCallbackServiceTask> waitTasks, final Collection<AppUpdateCheckTask> checkTasks) {
        // A pool that exists and has not terminated means a run is in progress, so a second start
        // is ignored rather than queued.
        if (this.mExecutorService != null && !this.mExecutorService.isTerminated()) {
            Log.w(TAG, "startUpdateCheckTask : task is running. return");
            return;
        }
        // The field is set before the thread starts, so performUpdateCheck reads this new pool.
        this.mExecutorService = Executors.newCachedThreadPool();
        final Collection<WaitCallbackServiceTask> pendingWaitTasks = waitTasks;
        Thread thread = new Thread(new Runnable() {
            @Override
            public final void run() {
                AppUpdateCheckManager.invokeUpdateCheck(AppUpdateCheckManager.this, pendingWaitTasks, checkTasks);
            }
        });
        thread.setName("AppUpdateCheckThread");
        thread.start();
    }

    private void stopUpdateCheckTask() {
        if (this.mExecutorService == null || this.mExecutorService.isTerminated()) {
            return;
        }
        try {
            // Gives a running check up to one second to finish, since the pool terminates only
            // after performUpdateCheck shuts it down; if it is still running, shutdownNow
            // interrupts its tasks.
            if (!this.mExecutorService.awaitTermination(1L, TimeUnit.SECONDS)) {
                this.mExecutorService.shutdownNow();
            }
        } catch (InterruptedException e) {
            Log.e(TAG, "stopUpdateCheckThread: InterruptedException " + e.getMessage());
        }
    }

    public void start() {
        Log.i(TAG, "start");
        // Checks run only when mobile data or Wi-Fi is available; otherwise start does nothing.
        if (CallStateManager.isMobileDataEnabled(this.mContext) || Util.isWifiAvailable(this.mContext)) {
            ArrayList checkTasks = new ArrayList();
            checkTasks.add(AppUpdateCheckTask.createIfAvailable(this.mContext, "com.sec.android.app.camera"));
            checkTasks.add(AppUpdateCheckTask.createIfAvailable(this.mContext, "com.samsung.android.app.galaxyraw"));
            checkTasks.add(AppUpdateCheckTask.createIfAvailable(this.mContext, "com.samsung.android.visionintelligence"));
            // Entries that createIfAvailable returned as null are all dropped, and when no check
            // is left nothing starts and no broadcast is sent.
            checkTasks.removeAll(Collections.singleton(null));
            if (!checkTasks.isEmpty()) {
                ArrayList waitTasks = new ArrayList();
                // Only the callback services for which createIfNeeded returns a task are waited
                // on, and the nulls are removed two lines below.
                waitTasks.add(WaitCallbackServiceTask.createIfNeeded(this.mContext, new SamsungAccountCallbackService(this.mContext)));
                waitTasks.add(WaitCallbackServiceTask.createIfNeeded(this.mContext, new DeviceIdCallbackService(this.mContext)));
                waitTasks.removeAll(Collections.singleton(null));
                startUpdateCheckTask(waitTasks, checkTasks);
            }
        }
    }

    public void stop() {
        Log.i(TAG, "stop");
        stopUpdateCheckTask();
    }

    /**
     * Checks one named package, without the null filter and the empty-list test that start()
     * applies.
     */
    public void start(String str) {
        Log.i(TAG, "start " + str);
        if (CallStateManager.isMobileDataEnabled(this.mContext) || Util.isWifiAvailable(this.mContext)) {
            ArrayList checkTasks = new ArrayList();
            checkTasks.add(AppUpdateCheckTask.create(this.mContext, str));
            ArrayList waitTasks = new ArrayList();
            waitTasks.add(WaitCallbackServiceTask.createIfNeeded(this.mContext, new SamsungAccountCallbackService(this.mContext)));
            waitTasks.add(WaitCallbackServiceTask.createIfNeeded(this.mContext, new DeviceIdCallbackService(this.mContext)));
            waitTasks.removeAll(Collections.singleton(null));
            startUpdateCheckTask(waitTasks, checkTasks);
        }
    }
}
