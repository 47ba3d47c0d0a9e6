/*
 * Coordinates the splitting of a recorded temp file into per-item outputs through one static
 * instance. queueFilePath feeds id/path pairs into a blocking deque. For each store-data item,
 * startSplit polls a path, matches it to the item by id, and either runs a worker on a priority
 * thread pool or reports the path as failed. Every item eventually counts toward its
 * SemApexSplitTask's completion. The task then calls handleTaskComplete, which notifies the state
 * callback and drops the task. A shared static ERROR flag turns later matches into failure reports
 * until clearError resets it.
 */
package com.samsung.android.apex.motionphoto.composer.splitter;

import android.app.Application;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.util.Log;

import com.samsung.android.apex.motionphoto.common.SemApexUtils;
import com.samsung.android.apex.motionphoto.model.SemApexStoreData;

import java.io.File;
import java.io.Serializable;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.BlockingDeque;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

public class SemApexSplitManager {
    public static final String TAG = SemApexSplitManager.class.getSimpleName();
    private static SemApexSplitManager sInstance = null;

    /**
     * While set, queueFilePath ignores new paths and startSplit reports every matched path as
     * failed.
     */
    static boolean ERROR = false;
    /**
     * Becomes the core pool size when a queued path lies under external storage.
     */
    private static int NUMBER_OF_CORES =
            Runtime.getRuntime().availableProcessors();
    // Sets the amount of time an idle thread waits before terminating
    private static final int KEEP_ALIVE_TIME = 1;
    // Sets the Time Unit to seconds
    private static final TimeUnit KEEP_ALIVE_TIME_UNIT = TimeUnit.SECONDS;
    // Sets the initial thread pool size
    private static final int CORE_POOL_SIZE = 4;
    // Sets the maximum thread pool size
    private static final int MAXIMUM_POOL_SIZE = 8;
    /**
     * Increased once per submitted worker; the comparator puts higher values first.
     */
    private static int priority = 0;
    private static int sTimeOutSec = 10;

    /**
     * Holds the last id returned by nextId and starts at the time the class is loaded.
     */
    private static AtomicReference<Long> currentTime = new AtomicReference<Long>(System.currentTimeMillis());

    /**
     * Initial capacity 20, ordered by WorkerComparator.
     */
    private final PriorityBlockingQueue mSplitWorkQueue;
    private final ThreadPoolExecutor mSplitThreadPool;
    private final List<SemApexSplitTask> mTaskList;
    /**
     * Filled by queueFilePath and drained by startSplit, which may push an unused path back to the
     * front with offerFirst.
     */
    private final BlockingDeque<MotionPhotoPath> mFilePathQueue;

    private ISplitTaskStateCallback mStateCallback;
    private IServiceCallback mServiceCallback;

    static final int TASK_COMPLETE = 6;

    private SemApexSplitManager() {
        mSplitWorkQueue = new PriorityBlockingQueue(20, new WorkerComparator());
        mTaskList = new LinkedList<>();
        // Because the priority queue is unbounded, workers wait in the queue once all core threads
        // are busy, so the core size set in queueFilePath limits how many run at once.
        mSplitThreadPool = new ThreadPoolExecutor(CORE_POOL_SIZE, MAXIMUM_POOL_SIZE,
                KEEP_ALIVE_TIME, KEEP_ALIVE_TIME_UNIT, mSplitWorkQueue);
        mFilePathQueue = new LinkedBlockingDeque<>();
    }

    public static void clearError() {
        ERROR = false;
    }

    public static void clearFilePathQueue(Application app) {
        Log.d(TAG, "clear queue : " + sInstance.mFilePathQueue.size());
        MotionPhotoPath remainPath;
        // poll returns null once the deque is empty, and each remaining path is reported through
        // onMakeFail.
        while ((remainPath = sInstance.mFilePathQueue.poll()) != null) {
            sInstance.handleMakeMotionPhotoFail(remainPath.getPath());
        }

        sInstance.mFilePathQueue.clear();
    }

    /**
     * Rebuilds the timestamps from the last item backward, subtracting each gap: 100, 130, 170
     * gives 170, then 170-40=130, then 130-30=100. An empty list returns null.
     */
    private static long[] convertTimestamps(List<SemApexStoreData> dataList) {
        long[] timestamps = null;
        if (dataList.size() > 0) {
            timestamps = new long[dataList.size()];
            int last = dataList.size() - 1;
            timestamps[last] = dataList.get(last).getTimestamp();
            for (int i = last - 1; i >= 0; i--) {
                long diff = dataList.get(i + 1).getTimestamp() - dataList.get(i).getTimestamp();
                timestamps[i] = timestamps[i + 1] - diff;
            }
        }

        return timestamps;
    }

    private static long getDuration(String tempFilePath) {
        long duration = 0;

        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        retriever.setDataSource(tempFilePath);

        String durationStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        if (durationStr != null) {
            try {
                duration = Long.parseLong(durationStr);
            } catch (NumberFormatException e) {
                Log.e(TAG, "duration is not number");
            }
        }

        retriever.release();

        return duration * 1000;
    }

    /**
     * Never null once the class has loaded, because the static initializer creates the instance.
     */
    public static SemApexSplitManager getInstance() {
        return sInstance;
    }

    // Queue File Path
    public static void queueFilePath(long id, String tempPath) {
        Log.d(TAG, "queue : " + new File(tempPath).getName());

        if (ERROR) {
            Log.e(TAG, "already error state");
        } else {
            // The core pool grows to the number of available processors for paths on external
            // storage and drops to 2 for other paths.
            if (tempPath.startsWith(Environment.getExternalStorageDirectory().getAbsolutePath())) {
                sInstance.mSplitThreadPool.setCorePoolSize(NUMBER_OF_CORES);
            } else {
                sInstance.mSplitThreadPool.setCorePoolSize(2);
            }

            // The deque is unbounded, so offer fails only at Integer.MAX_VALUE entries.
            if (!sInstance.mFilePathQueue.offer(new MotionPhotoPath(id, tempPath))) {
                Log.e(TAG, "fail to offer filePathQueue");
            }
        }
    }

    public static void startSplit(String tempFilePath, String camId, List<SemApexStoreData> dataList) {
        // The id is taken before the argument check, so an id is used even when the list is null.
        long id = nextId();
        Log.d(TAG, "startSplit : " + id);

        if (dataList == null) throw new IllegalArgumentException("data list is null");

        MotionPhotoPath filePathObj = null;
        long[] timestampArray = convertTimestamps(dataList);
        // A null result only comes from an empty list; the temp file is then deleted and no task
        // is created.
        if (timestampArray == null) {
            Log.e(TAG, "startSplit : error state remove temp file");
            if (!new File(tempFilePath).delete()) {
                Log.e(TAG, "fail to delete Temp File");
            }
        } else {
            SemApexSplitTask task = new SemApexSplitTask(id, tempFilePath, camId, timestampArray);

            // The task is registered before any worker exists, so handleTaskComplete can remove it
            // whenever completion happens.
            sInstance.mTaskList.add(task);

            // The first poll waits up to 8 seconds; after one poll fails, timeOutSec becomes 0 so
            // later items do not wait again.
            int timeOutSec = 8;
            for (int i = 0; i < dataList.size(); i++) {
                try {
                    // poll filepath
                    if (filePathObj == null) {
                        Log.d(TAG, "poll path queue");
                        long current = System.currentTimeMillis();
                        filePathObj = sInstance.mFilePathQueue.poll(timeOutSec, KEEP_ALIVE_TIME_UNIT);
                        Log.d(TAG, "end poll : " + (System.currentTimeMillis() - current) + "ms");
                    } else {
                        Log.d(TAG, "use previous file path");
                    }

                    // An item with no path still counts toward completion, so the task can finish
                    // and delete the temp file.
                    if (filePathObj == null) {
                        Log.e(TAG, "error : polling filepath failed");
                        timeOutSec = 0;
                        task.checkSplitComplete();
                        continue;
                    }

                    Log.d(TAG, "dequeue filepath : " + filePathObj);

                    // id check
                    if (dataList.get(i).getId() > filePathObj.getId()) {
                        Log.d(TAG, "passing filepath");

                        sInstance.handleMakeMotionPhotoFail(filePathObj.getPath());
                        filePathObj = null;
                        i--;
                        continue;
                    } else if (dataList.get(i).getId() < filePathObj.getId()) {
                        Log.d(TAG, "skip cuz no file path matched with id: "
                                + dataList.get(i).getId());
                        task.checkSplitComplete();
                        if (i == dataList.size() - 1) {
                            //queue again
                            sInstance.mFilePathQueue.offerFirst(filePathObj);
                        }

                        // keep the file path for the next data item
                        continue;
                    }

                    // check error
                    if (!SemApexUtils.isValidFilePath(tempFilePath)) {  // cancel case
                        Log.d(TAG, "cancel case");

                        sInstance.handleMakeMotionPhotoFail(filePathObj.getPath());
                        task.checkSplitComplete();
                    } else if (ERROR) {
                        Log.d(TAG, "error case");

                        sInstance.handleMakeMotionPhotoFail(filePathObj.getPath());
                        task.checkSplitComplete();
                    } else {
                        // The item index i tells the worker which of the task's timestamps to use.
                        SemApexSplitWorker worker = new SemApexSplitWorker(
                                priority++, task, i, filePathObj.getPath());
                        sInstance.mSplitThreadPool.execute(worker);
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    // retry the same data item
                    i--;
                }

                // Reached only after a matched or failed path has been consumed, so the next item
                // polls a fresh path.
                filePathObj = null;
            }

            Log.d(TAG, "end startSplit : " + id);
        }
    }

    public void debugInfo() {
        Log.d(TAG, "remain task : " + mTaskList.size());
        if (mTaskList.size() > 0) {
            for (SemApexSplitTask task : mTaskList) {
                Log.d(TAG, "task : " + task.getId());
            }
        }

        Log.d(TAG, "remain filepath : " + mFilePathQueue.size());
        if (mFilePathQueue.size() > 0) {
            for (MotionPhotoPath path : mFilePathQueue) {
                Log.d(TAG, "path : " + path);
            }
        }
    }

    public int getFilePathQueueCount() {
        return sInstance.mFilePathQueue.size();
    }

    /**
     * Without a service callback the failure is only logged.
     */
    public void handleMakeMotionPhotoFail(String fileName) {
        if (mServiceCallback != null) {
            mServiceCallback.onMakeFail(fileName);
        } else {
            Log.d(TAG, "callback is null");
        }
    }

    public void handleMakeMotionPhotoSuccess(String fileName, String camId) {
        if (mServiceCallback != null) {
            mServiceCallback.onMakeSuccess(fileName, camId);
        } else {
            Log.d(TAG, "callback is null");
        }
    }

    /**
     * Called by the task once every item has completed: the callback is notified first, then the
     * task releases its manager reference and is removed from the list.
     */
    public void handleTaskComplete(SemApexSplitTask task) {
        if (mStateCallback != null) {
            mStateCallback.taskComplete(task.getId());
        }
        Log.d(TAG, "task Complete : " + task.getId());
        task.releaseTask();
        removeTask(task);
    }

    void removeTask(SemApexSplitTask task) {
        Log.v(TAG, "remove : " + task.getId());
        mTaskList.remove(task);
    }

    /**
     * A compare-and-set loop keeps ids strictly increasing even when the clock repeats: last 1000
     * with clock 1000 gives 1001, and clock 1005 gives 1005.
     */
    private static Long nextId() {
        Long time = System.currentTimeMillis();
        Long current;
        do {
            current = currentTime.get();
            time = time > current ? time : (current + 1);
        } while (!currentTime.compareAndSet(current, time));

        return time;
    }

    public void setServiceCallback(IServiceCallback callback) {
        mServiceCallback = callback;
    }

    public void setStateCallback(ISplitTaskStateCallback callback) {
        mStateCallback = callback;
    }

    private static boolean isTempFileValid(String tempFilePath) {
        boolean ret = tempFilePath != null && tempFilePath.trim().length() != 0;

        return ret && (new File(tempFilePath)).exists();
    }

    static {
        // Creates the single instance that every static method dereferences.
        sInstance = new SemApexSplitManager();
    }

    private static class WorkerComparator<T extends SemApexPriorityWorker> implements Comparator<T>, Serializable {

        @Override
        public int compare(T lValue, T rValue) {
            // The arguments are reversed, so the higher priority comes first: for 3 and 7,
            // compare(3,7) is positive, so 7 runs first.
            return rValue.priority.compareTo(lValue.priority);
        }
    }

    public interface ISplitTaskStateCallback {
        void taskComplete(long id);
    }

    /**
     * Pairs a client id with an output path so startSplit can match paths to store-data items.
     */
    private static class MotionPhotoPath {
        private final long mId;
        private final String mPath;

        public MotionPhotoPath(long id, String path) {
            mId = id;
            mPath = path;
        }

        public long getId() {
            return mId;
        }

        public String getPath() {
            return mPath;
        }

        @Override
        public String toString() {
            return String.format(Locale.getDefault(), "[%d : %s]", mId, mPath);
        }
    }

    public interface IServiceCallback {
        void onMakeFail(String fileName);

        void onMakeSuccess(String fileName, String camId);
    }
}
