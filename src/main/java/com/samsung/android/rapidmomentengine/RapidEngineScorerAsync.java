/*
 * Runs a set of scoring engines, chosen by mode, over camera frames on a caller-supplied Handler
 * and groups the merged per-frame results into intervals. processFrame posts work that runs every
 * engine on a frame, merges their results into one ResultInfo and appends it to a shared list.
 * When that list reaches the group size, or on stop, each engine filters the group, a final pass
 * force-rejects the lowest-scoring share of accepted frames, and the group goes to the callback.
 * The list is only read and changed inside posted runnables, so all of it happens in order on the
 * handler's thread.
 */
package com.samsung.android.rapidmomentengine;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.samsung.android.rapidmomentengine.data.FrameBuilder;
import com.samsung.android.rapidmomentengine.data.FrameData;
import com.samsung.android.rapidmomentengine.data.InputFrameData;
import com.samsung.android.rapidmomentengine.data.ResultInfo;
import com.samsung.android.rapidmomentengine.engines.EngineInterface;
import com.samsung.android.rapidmomentengine.engines.EngineManager;
import com.samsung.android.rapidmomentengine.utils.SessionLogger;
import com.samsung.android.rapidmomentengine.utils.TimeProfiler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Public class for running the Rapid moment engine
 */
public class RapidEngineScorerAsync {
    private static final String TAG = RapidEngineScorerAsync.class.getSimpleName();
    private static final String FORCE_REJECTED = "FORCE_REJECTED";

    /**
     * These methods are called from the handler's thread, inside runnables posted by this class.
     */
    public interface IRapidEngineCallback {
        void onProcessResult(List<ResultInfo> resultList);

        void onStopped();

        void onCancelled();
    }

    private IRapidEngineCallback mCallback;
    private ArrayList<EngineInterface> mRapidEngines;
    /**
     * Results of the current interval; outside the constructor it is filled and cleared only by
     * runnables posted to mHandler.
     */
    private List<ResultInfo> mResultInfoList;
    /**
     * Number of merged results that closes one interval; read from "group_size", default 10.
     */
    private int mIntervalSize;
    private Handler mHandler;

    /* Variables for displaying user logs */
    private int mTotalFrames;
    private int mSelectedFrames;

    public RapidEngineScorerAsync() {
        Log.i(TAG, "Rapid Engine Library version: 1.0.0.7 , BuildMode: " + "rm_a".toUpperCase());
        mResultInfoList = new ArrayList<>();
    }

    public void init(Context context, Bundle bundle, IRapidEngineCallback callback, Handler handler) {
        Log.d(TAG, "init E");
        mCallback = callback;
        mHandler = handler;
        mIntervalSize = bundle.getInt("group_size", 10);

        // Mode defaults to 2 when the bundle has no "key_mode", and the list passes through
        // EngineManager's filter before the engines are initialised.
        mRapidEngines = EngineManager.getEnginesByMode(bundle.getInt("key_mode", 2));
        mRapidEngines = EngineManager.filterEngines(mRapidEngines);
        if (mRapidEngines != null) {
            mRapidEngines.forEach((ei) -> {
                if (ei != null) {
                    TimeProfiler.startTimeTrace("RapidMomentAsync", ei.getName(), "Init");
                    ei.init(context, bundle);
                    TimeProfiler.endTimeTrace();
                }
            });
        }
        Log.d(TAG, "init X");
    }

    public void start() {
        mTotalFrames = 0;
        mSelectedFrames = 0;
    }

    public void processFrame(InputFrameData frameData) {
        Log.d(TAG, "processFrame " + frameData.getTimeStamp());
        mTotalFrames++;

        // Conversion runs on the caller's thread; only the converted frame is captured by the
        // posted runnable.
        FrameData engineFrameData = FrameBuilder.buildFromInputFrameData(frameData);

        // Without a handler the frame is still counted in mTotalFrames but is never scored.
        if (mHandler != null)
            mHandler.post(() -> {
                List<ResultInfo> infoList = new ArrayList<>();
                for (EngineInterface ei : mRapidEngines) {
                    long start = TimeProfiler.getTimeStamp();
                    ResultInfo info = ei.process(engineFrameData);
                    TimeProfiler.printElapsedTime(start, "RapidMomentAsync", ei.getName(), "Process");
                    infoList.add(info);
                }

                // The merged result takes the frame's path and timestamp, and mergeInfo combines
                // the per-engine results collected above in engine order.
                ResultInfo mergedResultInfo = new ResultInfo();
                mergedResultInfo.setInFilePath(engineFrameData.getFilePath());
                mergedResultInfo.setTimestamp(engineFrameData.getTimestamp());
                mergedResultInfo.mergeInfo(infoList);
                addResult(mergedResultInfo);
                Log.d(TAG, "processFrame X");

                // The list is cleared each time it reaches the group size, so with size 10 every
                // tenth merged result triggers a fetch.
                if (mResultInfoList.size() == mIntervalSize) {
                    Log.d(TAG, "processFrame: fetching result for group size - " + mResultInfoList.size());
                    fetchResults();
                }
            });

    }

    public void stop() {
        Log.d(TAG, "stop E");
        if (mHandler != null)
            mHandler.post(() -> {
                Log.d(TAG, "stop: fetching result for group size - " + mResultInfoList.size());
                fetchResults();
                Log.i(TAG, "RM Drop ratio: (" + (mTotalFrames - mSelectedFrames) + "/" + mTotalFrames + ")="
                        + ((mTotalFrames > 0) ? (1 - ((float) mSelectedFrames / mTotalFrames)) : "NA"));
                if (mCallback != null) {
                    mCallback.onStopped();
                }
            });
        Log.d(TAG, "stop X");
    }

    public void cancel() {
        if (mHandler != null) {
            // Removes every pending callback and message of this handler, including queued frames
            // and stop, before clearing the list and reporting onCancelled.
            mHandler.removeCallbacksAndMessages(null);
            mHandler.post(() -> {
                mResultInfoList.clear();
                if (mCallback != null)
                    mCallback.onCancelled();
            });
        }
    }

    public void deinit() {
        Log.d(TAG, "deinit E");
        if (mRapidEngines != null) {
            mRapidEngines.forEach((ei) -> {
                if (ei != null) {
                    TimeProfiler.startTimeTrace("RapidMomentAsync", ei.getName(), "DeInit");
                    ei.deinit();
                    TimeProfiler.endTimeTrace();
                }
            });
        }
        Log.d(TAG, "deinit X");
    }

    /**
     * Counts accepted frames toward the drop ratio only after all filtering, writes each result to
     * the session log, then passes the whole list, rejected entries included, to the callback.
     */
    private void saveResults(List<ResultInfo> resultInfoList) {
        Log.d(TAG, "saveResults E");
        for (ResultInfo info : resultInfoList) {
            if (info.isAccepted()) {
                mSelectedFrames++;
            }
            Log.d(TAG, "\n" + info);
            SessionLogger.logScore(info.toString());
        }
        Log.d(TAG, "saveResults X");
        // Send decision to the registered callback
        sendOnProcessResult(resultInfoList);
    }

    private void sendOnProcessResult(List<ResultInfo> resultInfoList) {
        if (mCallback != null) {
            mCallback.onProcessResult(resultInfoList);
        }
    }

    /*********************************** Helper functions **********************************/

    private void addResult(ResultInfo resultInfo) {
        if (resultInfo != null) {
            mResultInfoList.add(resultInfo);
        }
    }

    /**
     * The callback receives mResultInfoList itself, which is cleared right after it returns, so a
     * receiver must copy what it needs during onProcessResult.
     */
    private void fetchResults() {
        updateResult();
        mResultInfoList.clear();
    }

    private void updateResult() {
        Log.d(TAG, "updateResult E");
        // Each engine may change acceptance in the shared list in place, in engine order, before
        // the interval-wide pass below.
        for (EngineInterface rapidEngine : mRapidEngines) {
            TimeProfiler.startTimeTrace("RapidMomentAsync", rapidEngine.getName(), "Filter");
            rapidEngine.filterResults(mResultInfoList);
            TimeProfiler.endTimeTrace();
        }

        filterResults(mResultInfoList);
        saveResults(mResultInfoList);
        Log.d(TAG, "updateResult X");
    }

    /**
     * Works only on accepted results and marks the lowest-scoring ones rejected in place, in the
     * same objects the caller holds.
     */
    private void filterResults(List<ResultInfo> resultInfoList) {
        Log.d(TAG, "filterResults E");
        List<ResultInfo> resultInfoListFiltered = resultInfoList
                .stream()
                .filter(ResultInfo::isAccepted)
                .collect(Collectors.toList());

        if (resultInfoListFiltered.isEmpty()) {
            Log.d(TAG, "filterResults Empty X");
            return;
        }

        // With group size 10 the limit is 4.5, so up to 4 accepted frames are left untouched.
        if (resultInfoListFiltered.size() <= mIntervalSize * 0.45F) {
            Log.d(TAG, "filterResults: remaining frames in interval: " + resultInfoListFiltered.size() + " not filtering any further");
            return;
        }

        // Shuffling before the stable sort breaks ties in random order. Equal score sums count
        // as ties.
        Collections.shuffle(resultInfoListFiltered);
        // sort in ascending - least score first
        resultInfoListFiltered.sort((x, y) -> Double.compare(x.scores.stream().mapToDouble(Float::floatValue).sum(),
                y.scores.stream().mapToDouble(Float::floatValue).sum()));
        // Rejects indices below 55% of the accepted count: with 8 accepted, 8 * 0.55 = 4.4, so
        // indices 0 to 4 are rejected and 3 frames stay accepted.
        for (int i = 0; i < resultInfoListFiltered.size(); i++) {
            if (i >= resultInfoListFiltered.size() * 0.55F)
                break;
            ResultInfo resultInfo = resultInfoListFiltered.get(i);
            resultInfo.setRejected(FORCE_REJECTED);
            Log.d(TAG, "Rejected: " + resultInfo.getInFilePath());
        }
        Log.d(TAG, "filterResults X");
    }
}
