/*
 * Keeps the input and result of one my-filter extraction. start stores the name, bounds, bitmap
 * and captured image in a CreateMyFilterController, and has the filter menu apply the extracted
 * preview when its active index is 0; getResult returns the stored image. cancelExtract, clear and
 * start reset pendingPosition to -1 and drop callbacks queued on mainHandler. clearData nulls the
 * stored fields and deletes three preview temp files from the external cache dir. clear also
 * cancels a running updater task, shuts the updater's executor down and waits up to two seconds,
 * after which that executor accepts no new tasks.
 */
package filtermenu;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import app.camera2.CameraUtil;
import app.image.model.CapturedImage;

import com.sec.android.app.camera.layer.menu.effects.createmyfilter.CreateMyFilterController;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

public final class MyFilterExtractController {
    private static final String TAG = "MyFilterExtractController";

    public final Context context;
    public final CreateMyFilterController myFilterData;
    public final MyFilterUpdater updater;
    public final FilterMenuV2Presenter filterMenu;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * -1 means no pending position; every method shown that writes it sets -1. It is volatile, so
     * a write here is seen by reads on other threads.
     */
    public volatile int pendingPosition = -1;
    public int retryCount;

    public MyFilterExtractController(Context context, FilterMenuV2Presenter filterMenu) {
        this.context = context;
        this.myFilterData = new CreateMyFilterController(0);
        this.filterMenu = filterMenu;

        DeferredAction deferredAction = new DeferredAction(context, 0);
        this.updater = new MyFilterUpdater(deferredAction);
    }

    public final void cancelExtract() {
        pendingPosition = -1;
        // Removes only callbacks and messages queued through this controller's own mainHandler.
        mainHandler.removeCallbacksAndMessages(null);

        // Stored data is cleared only when a task was running; cancelling while idle keeps it.
        if (updater.isTaskRunning()) {
            com.bumptech.glide.d.j();
            updater.cancelTask();
            clearData();
        }
    }

    public final void clear() {
        Log.i(TAG, "clear");
        pendingPosition = -1;
        mainHandler.removeCallbacksAndMessages(null);
        clearData();
        com.bumptech.glide.d.j();
        com.bumptech.glide.d.b0();

        // Stop extraction
        MyFilterUpdater tracker = updater;
        ExecutorService executor = tracker.executor;
        Log.i("MyFilterExtractUpdater", "stop");

        if (tracker.isTaskRunning()) {
            boolean cancelled = tracker.cancelTask();
            String msg = "stop cancel result = ";
            androidx.room.coroutines.b.logVerboseFlag(msg, "MyFilterExtractUpdater", cancelled);
        }

        // shutdown lets a running task finish but accepts no new ones; the wait is bounded at 2000
        // ms, and its result is only logged.
        executor.shutdown();
        try {
            boolean terminated = executor.awaitTermination(2000L, TimeUnit.MILLISECONDS);
            Log.i("MyFilterExtractUpdater", "stop: awaitTermination = " + terminated);
        } catch (InterruptedException e) {
            Log.e("MyFilterExtractUpdater", "stop: awaitTermination interrupted.");
        }
    }

    public final void clearData() {
        Log.i(TAG, "clearData");
        // Temp files are deleted before the fields are nulled; a failed delete is only logged, and
        // the remaining deletes still run.
        deleteTempFiles();

        var data = myFilterData;
        data.context = null;
        data.lastValues = null;
        data.presenter = null;
        data.state = null;
        CapturedImage task = (CapturedImage) data.task;
        if (task != null) {
            data.task = null;
        }
    }

    public final void deleteTempFiles() {
        Context ctx = context;

        boolean selDeleted = CameraUtil.deleteFile(ctx.getExternalCacheDir() + "/my_filter_preview.sel");
        if (!selDeleted) {
            Log.w(TAG, "deleteMyFilterPreviewTempFile : failed to delete sel temp file.");
        }

        boolean auxDeleted = CameraUtil.deleteFile(ctx.getExternalCacheDir() + "/my_filter_preview.aux");
        if (!auxDeleted) {
            Log.w(TAG, "deleteMyFilterPreviewTempFile : failed to delete aux temp file.");
        }

        boolean jsonDeleted = CameraUtil.deleteFile(ctx.getExternalCacheDir() + "/my_filter_preview.json");
        if (!jsonDeleted) {
            Log.w(TAG, "deleteMyFilterPreviewTempFile : failed to delete json temp file.");
        }
    }

    public final CapturedImage getResult() {
        var task = (CapturedImage) myFilterData.task;
        return task;
    }

    public final void start(String name, Rect bounds, CapturedImage image, Bitmap bitmap) {
        Log.i(TAG, "start with data.");
        pendingPosition = -1;
        mainHandler.removeCallbacksAndMessages(null);

        var data = myFilterData;

        // Field names do not match their contents: presenter holds the name, context the bounds,
        // lastValues the bitmap and task the image; getResult and clearData rely on this same
        // mapping.
        String presenter = name;
        data.presenter = presenter;

        Rect context = bounds;
        data.context = context;

        Bitmap values = bitmap;
        data.lastValues = values;

        CapturedImage task = image;
        data.task = task;

        var fm = filterMenu;
        int activePos = fm.findActiveIndex();
        // The preview is applied only when the active index is 0; otherwise the data is stored and
        // nothing else happens.
        if (activePos == 0) {
            fm.applyExtractedPreview();
        }
    }
}
