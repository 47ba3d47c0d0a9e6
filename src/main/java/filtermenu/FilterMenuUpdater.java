/*
 * Loads image-picker data on a background executor and watches media changes. refreshImagePicker
 * runs under the holder's lock: it cancels any unfinished submission, then submits a
 * FilterImagePickerTask whose resulting list goes to the view's showItems unless the worker was
 * interrupted. registerObserver builds a SettingsContentObserver on this instance's handler and
 * registers it for ImageUtils2.secMediaUri, including descendant URIs. The two DelayedTaskRunnable
 * fields wrap these two methods so they can be posted as Runnables.
 */
package filtermenu;

import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

import filterpicker.FilterImagePickerTask;
import keyscreen.CallbackDispatcher;
import app.camera2.ImageUtils2;

public final class FilterMenuUpdater {

    public final CallbackDispatcher callback;
    public final FilterMenuHolder controller;

    public final DelayedTaskRunnable refreshTask;
    public final DelayedTaskRunnable observerTask;
    public HandlerThread handlerThread;
    public Handler handler;
    public MyFilterUpdater pickerTask;
    public SettingsContentObserver observer;

    public FilterMenuUpdater(FilterMenuHolder controller, CallbackDispatcher callback) {
        this.refreshTask = new DelayedTaskRunnable(this, 0);
        this.observerTask = new DelayedTaskRunnable(this, 1);
        this.controller = controller;
        this.callback = callback;
    }

    public void refreshImagePicker() {
        // Holding controller.lock makes the check, cancel and submit on pickerTask.task one step
        // for every other holder of that lock.
        synchronized (controller.lock) {
            // MyFilterUpdater is created lazily on the first refresh and then reused, so its
            // executor carries over from one refresh to the next.
            if (pickerTask == null) {
                pickerTask = new MyFilterUpdater();
            }

            var currentTask = pickerTask.task;
            // Only a task that is still running is cancelled; cancel(true) interrupts the worker,
            // and the interrupted check inside the submitted job depends on that.
            if (currentTask != null && !currentTask.isDone() && !currentTask.isCancelled()) {
                Log.i("FilterImagePickerUpdater", "cancel");
                Future runningTask = pickerTask.task;
                Log.i("FilterMenuV2View",
                        "getImagePickerData cancel. result: " + (runningTask != null ? runningTask.cancel(true) : false));
            }

            Log.i("FilterMenuV2View", "getImagePickerData");
            var task = new FilterImagePickerTask(controller.menuView.getContext());

            ExecutorService executor = pickerTask.executor;
            // Once the executor is shut down, the refresh is only logged and pickerTask.task keeps
            // the previous future.
            if (executor.isShutdown()) {
                Log.w("FilterImagePickerUpdater", "submit is ignore because executor is shutdown.");
            } else {
                pickerTask.task = executor.submit(() -> {
                    Log.i("FilterImagePickerUpdater", "Submit start.");
                    try {
                        ArrayList list = (ArrayList) task.call();
                        // A cancelled run can still return from call(); skipping showItems when
                        // interrupted keeps an older list from replacing a newer one.
                        if (!Thread.currentThread().isInterrupted()) {
                            ((FilterMenuV2View2) callback.target).showItems(list);
                        }
                    } catch (Exception e) {
                        // Any exception from call() is logged as a cancel, and no list is shown
                        // for that run.
                        Log.w("FilterImagePickerUpdater", "Submit is canceled.");
                    }
                    Log.i("FilterImagePickerUpdater", "Submit end.");
                });
            }
        }
    }

    public void registerObserver() {
        // The observer gets this updater as its target and code 0; ContentObserver delivers
        // onChange through the given handler.
        observer = new SettingsContentObserver(this, handler, 0);

        Log.i("FilterMenuV2View", "registerContentObserver");
        controller.menuView.getContext().getContentResolver().registerContentObserver(ImageUtils2.secMediaUri, true, observer);
    }
}
