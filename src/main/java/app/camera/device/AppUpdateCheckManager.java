/*
 * A process-wide singleton that launches app-update checks on a background thread. checkAppUpdate
 * and startUpdateCheck each do nothing unless mobile data is enabled or Wi-Fi is connected. Each
 * builds a list of AppUpdateCheckTask objects plus WaitCallbackServiceTask prerequisites, with
 * nulls dropped. runUpdateCheckTasks then hands both lists, a new cached thread pool and this
 * manager to a PresetTask on a thread named "AppUpdateCheckThread". A new run starts only while no
 * live executor exists, and stopUpdateCheckThread shuts that executor down.
 */
package app.camera.device;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.util.Log;

import androidx.room.coroutines.b;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import app.camera2.CameraUtil;
import camera.preset.PresetTask;
import com.sec.android.app.camera.provider.WaitCallbackServiceTask;
import com.sec.android.app.camera.service.DeviceIdCallbackService;
import com.sec.android.app.camera.service.SamsungAccountCallbackService;

public final class AppUpdateCheckManager {
    public static AppUpdateCheckManager instance;
    public static final Object lock = new Object();
    public final Context context;
    /**
     * Filled by startUpdateCheck; the synchronized wrapper serialises concurrent adds.
     */
    public final Set ownerIds = Collections.synchronizedSet(new HashSet());
    /**
     * Null until the first run, then replaced by a fresh pool each time the previous one has
     * terminated.
     */
    public ExecutorService executor;

    public AppUpdateCheckManager(Context context) {
        // Only the application context is kept, so the singleton does not hold on to a caller's
        // activity.
        this.context = context.getApplicationContext();
    }

    /**
     * The first caller's context builds the instance, and contexts passed by later callers are
     * ignored.
     */
    public static synchronized AppUpdateCheckManager getInstance(Context context) {
        AppUpdateCheckManager appUpdateCheckManager;
        synchronized (lock) {
            if (instance == null) {
                instance = new AppUpdateCheckManager(context);
            }
            appUpdateCheckManager = instance;
        }
        return appUpdateCheckManager;
    }

    /**
     * Only the camera package is checked, and it is built with the constructor, so the interval
     * gate in AppUpdateCheckTask.create is bypassed.
     */
    public final void checkAppUpdate() {
        Log.i("AppUpdateCheckManager", "start com.sec.android.app.camera");
        Context context = this.context;
        if (!((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).isDataEnabled() && !CameraUtil.isWifiConnected(context)) {
            return;
        }
        ArrayList arrayList = new ArrayList();
        arrayList.add(new AppUpdateCheckTask(context, "com.sec.android.app.camera"));
        ArrayList arrayList2 = new ArrayList();
        arrayList2.add(WaitCallbackServiceTask.createIfNeeded(context, new SamsungAccountCallbackService(context)));
        arrayList2.add(WaitCallbackServiceTask.createIfNeeded(context, new DeviceIdCallbackService(context)));
        // createIfNeeded can return null; removing singleton(null) drops every null entry.
        arrayList2.removeAll(Collections.singleton(null));
        runUpdateCheckTasks(arrayList2, arrayList);
    }

    /**
     * The first list holds the prerequisite wait tasks and the second holds the update-check
     * tasks, which is the order both callers pass.
     */
    public final void runUpdateCheckTasks(ArrayList arrayList, ArrayList arrayList2) {
        ExecutorService executorService = this.executor;
        // A run starts only when no executor exists or the previous one has been shut down and
        // drained; otherwise the request is logged and dropped.
        if (executorService == null || executorService.isTerminated()) {
            this.executor = Executors.newCachedThreadPool();
            Thread thread = new Thread(new PresetTask(this, arrayList, this.executor, arrayList2, 4));
            thread.setName("AppUpdateCheckThread");
            thread.start();
            return;
        }
        Log.w("AppUpdateCheckManager", "startUpdateCheckTask : task is running. return");
    }

    /**
     * The owner id is recorded before the network check, so it is kept even when no check runs.
     */
    public final void startUpdateCheck(int ownerId) {
        b.logInfoInt(ownerId, "start : ownerId = ", "AppUpdateCheckManager");
        this.ownerIds.add(Integer.valueOf(ownerId));
        Context context = this.context;
        if (!((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).isDataEnabled() && !CameraUtil.isWifiConnected(context)) {
            return;
        }
        ArrayList arrayList = new ArrayList();
        arrayList.add(AppUpdateCheckTask.create(context, "com.sec.android.app.camera"));
        arrayList.add(AppUpdateCheckTask.create(context, "com.samsung.android.app.galaxyraw"));
        arrayList.add(AppUpdateCheckTask.create(context, "com.samsung.android.visionintelligence"));
        // create returns null for packages it gates out, so when all three are gated the list is
        // empty and nothing starts.
        arrayList.removeAll(Collections.singleton(null));
        if (!arrayList.isEmpty()) {
            ArrayList arrayList2 = new ArrayList();
            arrayList2.add(WaitCallbackServiceTask.createIfNeeded(context, new SamsungAccountCallbackService(context)));
            arrayList2.add(WaitCallbackServiceTask.createIfNeeded(context, new DeviceIdCallbackService(context)));
            arrayList2.removeAll(Collections.singleton(null));
            runUpdateCheckTasks(arrayList2, arrayList);
        }
    }

    /**
     * With immediately true the executor is shut down at once. Otherwise the method waits up to
     * one second for termination and then calls shutdownNow. If the wait is interrupted, it logs
     * the interruption and returns without calling shutdownNow.
     */
    public final void stopUpdateCheckThread(boolean immediately) {
        ExecutorService executorService = this.executor;
        if (executorService == null || executorService.isTerminated()) {
            return;
        }
        if (immediately) {
            this.executor.shutdownNow();
            return;
        }
        try {
            if (this.executor.awaitTermination(1L, TimeUnit.SECONDS)) {
                return;
            }
            this.executor.shutdownNow();
        } catch (InterruptedException e) {
            Log.e("AppUpdateCheckManager", "stopUpdateCheckThread: InterruptedException " + e.getMessage());
        }
    }
}
