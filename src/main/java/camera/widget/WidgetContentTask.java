/*
 * One Runnable serving two jobs chosen by the constructor: the no-argument form saves a new recent
 * image into matching widgets and refreshes them, while the VoiceAssistantManager form drains a
 * queue of path and face-detection pairs into one status text. The three Object fields change
 * meaning per mode, so callers must fill them to suit the mode before run. In mode 1, enqueue,
 * clearQueue and run all hold the same lock object.
 */
package camera.widget;

import android.content.Context;
import android.util.Log;
import android.util.Pair;
import android.view.View;


import com.sec.android.app.camera.setting.launcherwidget.CameraWidget;

import app.animation.RecordingPresetMap;
import app.camera2.FaceDetectionMode;
import com.sec.android.app.camera.util.StorageProvider;
import app.camera2.ValueMapper;
import app.camera2.VoiceAssistantManager;
import app.camera2.WidgetInfo;
import app.camera2.WidgetInfoUpdater;
import app.dispatch4.DispatchRunnable;
import logging.DebugLogger;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

/**
 * Runs either a widget recent-image update (mode 0) or a flush of queued status messages (mode 1).
 */
public final class WidgetContentTask implements Runnable {

    /**
     * 0 for the widget image update, 1 for the status queue; run sends any value other than 0 to
     * the queue branch.
     */
    public final int mode;

    /**
     * Mode 0: a ThumbnailInfo set before posting. Mode 1: the VoiceAssistantManager.
     */
    public Object target;

    /**
     * Mode 0 reuses queue as the Context and lock as the storage name; mode 1 keeps a LinkedList
     * of pairs and a private monitor.
     */
    public Object queue;
    public Object lock;

    /**
     * Leaves target, queue and lock null; they must be set before run, as WidgetThumbnailUpdater
     * does.
     */
    public WidgetContentTask() {
        mode = 0;
    }

    public WidgetContentTask(VoiceAssistantManager voiceAssistantManager) {
        mode = 1;
        target = voiceAssistantManager;
        queue = new LinkedList<>();
        lock = new Object();
    }

    /**
     * When removeFirst is true the pair goes to the head, so it comes first in the next joined
     * message; otherwise it is appended.
     */
    public static void enqueue(WidgetContentTask task, String path, FaceDetectionMode faceDetectionMode, boolean removeFirst) {
        Object lock = task.lock;
        synchronized (lock) {
            Object queue = task.queue;
            LinkedList linkedList = (LinkedList) queue;
            if (removeFirst) {
                linkedList.addFirst(Pair.create(path, faceDetectionMode));
            } else {
                linkedList.addLast(Pair.create(path, faceDetectionMode));
            }
        }
    }

    public void clearQueue() {
        Object lock = this.lock;
        synchronized (lock) {
            ((LinkedList)queue).clear();
        }
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                Log.i("WidgetContentManager", "ContentChangeNotifierRunnable : update recent image by thumbnail callback image");
                Context appContext = ((Context)queue).getApplicationContext();
                String widgetName = (String) lock;
                ThumbnailInfo info = (ThumbnailInfo) target;
                RecordingPresetMap presets = WidgetUtil.PRESET_MAP;
                Log.i("WidgetUtil", "saveRecentImageUri : start");
                // Start time only feeds the elapsed milliseconds in the end log.
                long startTime = System.currentTimeMillis();
                ArrayList<Integer> updatedWidgetIds = new ArrayList<>();
                // Widgets on unmounted storage are skipped with a warning. Only background type 0 widgets
                // whose storage name equals the posted name get the new image.
                for (Integer widgetId : (List<Integer>) WidgetInfoUpdater.getInstance(appContext).getWidgetIds()) {
                    int id = widgetId;
                    WidgetInfo widgetInfo = WidgetInfoUpdater.getInstance(appContext).getSettings(id);
                    if (!StorageProvider.isMounted(widgetInfo.storage)) {
                        Log.w("WidgetUtil",
                                DebugLogger.buildMessage(id, "saveRecentImageUri : widgetId=", ", storage=").append(widgetInfo.storage)
                                .append(", the storage is not mounted").toString());
                        continue;
                    }
                    if (widgetInfo.changeBackgroundImage == 0) {
                        String savePath = widgetInfo.saveTo;
                        if (Objects.equals(widgetName, WidgetInfoUpdater.resolveWidgetName(widgetInfo.storage, savePath))) {
                            // Keeps the current recent bitmap as the previous background before
                            // overwriting it; swapping these two calls would store the new image
                            // as previous.
                            widgetInfo.savePreviousBackgroundBitmap(widgetInfo.getRecentBitmap(appContext), true);
                            widgetInfo.saveRecentBitmap(info.bitmap, info.path, info.size);
                            updatedWidgetIds.add(widgetId);
                        }
                    }
                }
                Log.v("WidgetUtil",
                        "saveRecentImageUri : end [" + (System.currentTimeMillis() - startTime)
                        + " ms], updatedWidgetIdList=" + updatedWidgetIds);

                // Called even when no widget matched, with an empty id list.
                CameraWidget.Companion.updateGlanceAppWidget(((Context)queue).getApplicationContext(),
                        updatedWidgetIds, "ContentChangeNotifierRunnable");
                break;
            default:

                Object lock = this.lock;
                synchronized (lock) {
                    VoiceAssistantManager manager = (VoiceAssistantManager) target;
                    View view = manager.statusView;
                    // Without a status view the queue is left intact, so its entries wait for a
                    // later run.
                    if (view == null) {
                        break;
                    }

                    // Each queued pair is mapped by ValueMapper and the results joined with ", ";
                    // two entries mapped to a and b give "a, b", an empty queue gives an empty
                    // string that is still posted.
                    String msg = (String) ((LinkedList)queue).stream().map(new ValueMapper(3)).collect(Collectors.joining(", "));
                    view.post(new DispatchRunnable(26, view, msg));
                    // clearQueue takes the same monitor again; Java monitors are reentrant, so
                    // this does not block, and no enqueue can slip in between posting and
                    // clearing.
                    clearQueue();
                }
                break;
        }
    }
}
