/*
 * Owns a single-thread executor and a Future for its current task, with methods to cancel the
 * task, check whether it is running and stop everything. stopUpdates cancels the task with
 * interruption, shuts the executor down and waits up to 500 ms; after that the executor accepts no
 * further work.
 */
package filtermenu;

import android.util.Log;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public final class MyFilterUpdater {
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public Future task;

    public MyFilterUpdater() {
    }

    public boolean cancelTask(){
        Log.i("MyFilterExtractUpdater", "cancel");
        if (task != null) {
            return task.cancel(true);
        } else {
            return false;
        }
    }

    /**
     * Running means a task exists that is neither done nor cancelled.
     */
    public final boolean isTaskRunning() {
        if (task == null) {
            return false;
        }
        if (!task.isDone() && !task.isCancelled()) {
            return true;
        }
        return false;
    }

    public final void stopUpdates() {
        Log.i("FilterImagePickerUpdater", "stop");
        Log.i("FilterImagePickerUpdater", "cancel");
        if (task != null) {
            task.cancel(true);
        }
        executor.shutdownNow();
        try {
            boolean awaitTermination = executor.awaitTermination(500L, TimeUnit.MILLISECONDS);
            Log.i("FilterImagePickerUpdater", "stop: awaitTermination = " + awaitTermination);
        } catch (InterruptedException e) {
            // Restores the interrupt flag that awaitTermination cleared when it threw, so callers
            // still see the interruption.
            Thread.currentThread().interrupt();
            Log.e("FilterImagePickerUpdater", "stop: awaitTermination interrupted.");
        }
    }


    /**
     * Queues the action on the executor as soon as the updater is built.
     */
    public MyFilterUpdater(DeferredAction action) {
        executor.execute(action);
    }
}
