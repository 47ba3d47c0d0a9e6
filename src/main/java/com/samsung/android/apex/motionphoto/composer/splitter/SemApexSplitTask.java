/*
 * Tracks one split job: its temp file, camera id, one timestamp per item, and a counter of
 * finished items. Every item must report once through checkSplitComplete, whether a worker split
 * it or the manager skipped or failed it. When the count reaches the number of timestamps, the
 * temp file is deleted and the manager's handleTaskComplete is called, which makes the task
 * release its manager reference. handleSplitState turns a worker's final state into a success or
 * failure report and then counts the item.
 */
package com.samsung.android.apex.motionphoto.composer.splitter;

import android.util.Log;

import com.samsung.android.apex.motionphoto.common.SemApexUtils;

import java.io.File;
import java.util.concurrent.atomic.AtomicInteger;

public class SemApexSplitTask {
    public static final String TAG = SemApexSplitTask.class.getSimpleName();

    private SemApexSplitManager mSplitManager;
    private AtomicInteger mSplitCompleteCount;

    private final long mId;
    private String mTempFilePath;
    private String mCamId;
    /**
     * Indexed by the item position that startSplit passes to each worker.
     */
    private long[] mSplitTimeStamps;
    long start;

    SemApexSplitTask(long id, String filePath, String camId, long[] timeStamps) {
        Log.d(TAG, "make Task : " + id);
        start = System.currentTimeMillis();
        mId = id;
        // Taken at construction and set to null by releaseTask.
        mSplitManager = SemApexSplitManager.getInstance();
        mSplitCompleteCount = new AtomicInteger(0);
        mTempFilePath = filePath;
        mCamId = camId;
        mSplitTimeStamps = timeStamps;
    }

    public synchronized void checkSplitComplete() {
        // With three timestamps the first two calls only count, and the third triggers the
        // cleanup; synchronized keeps the cleanup from running twice when calls arrive at the same
        // time.
        if (mSplitTimeStamps.length <= mSplitCompleteCount.addAndGet(1)) {
            Log.d(TAG, mId + " : all worker job complete, remove tempfile");
            String tempFilePath = getTempFilePath();
            if (SemApexUtils.isValidFilePath(tempFilePath)) {
                if (!new File(tempFilePath).delete()) {
                    Log.e(TAG, "fail to delete Temp File");
                }
            } else {
                Log.d(TAG, "temp file is not exist");
            }

            Log.v(TAG, getId() + " : total - " + (System.currentTimeMillis() - start));

            // Called last, because handleTaskComplete releases mSplitManager through releaseTask.
            mSplitManager.handleTaskComplete(this);
        }
    }

    public String getCamId() {
        return mCamId;
    }

    public long getId() {
        return mId;
    }

    public long getSplitTimestamp(int index) {
        return mSplitTimeStamps[index];
    }

    public String getTempFilePath() {
        return mTempFilePath;
    }

    /**
     * State 2 reports success only if the output file exists and otherwise only logs; state 3
     * reports failure. Both states count the item, while any other state is neither reported nor
     * counted.
     */
    public void handleSplitState(SemApexSplitWorker worker, int state) {
        File motionPhotoFile;
        switch (state) {
            case 2:
                motionPhotoFile = new File(worker.getFilePath());
                if (motionPhotoFile.exists()) {
                    mSplitManager.handleMakeMotionPhotoSuccess(
                            worker.getFilePath(), mCamId);
                } else {
                    Log.e(TAG, motionPhotoFile.getAbsolutePath() + " is not exist");
                }

                checkSplitComplete();

                break;

            case 3:
                mSplitManager.handleMakeMotionPhotoFail(
                        worker.getFilePath());
                checkSplitComplete();

                break;
        }
    }

    public void releaseTask() {
        mSplitManager = null;
    }
}
