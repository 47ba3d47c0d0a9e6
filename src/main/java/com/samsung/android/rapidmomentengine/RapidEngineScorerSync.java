/*
 * Scores camera frames one at a time on the caller's thread and returns a decision for each. A
 * frame goes first through the blur engine; if its blur score is below a camera-dependent
 * threshold it is rejected at once. Otherwise the DID engine's result is merged in, and the frame
 * is rejected when that engine, used as a ClusterInterface, finds it similar to the last accepted
 * frame. Whenever the running rejection rate is above 30%, the frame is force-accepted instead.
 * start resets the counters and the reference frame before a run.
 */
package com.samsung.android.rapidmomentengine;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.samsung.android.rapidmomentengine.data.FrameBuilder;
import com.samsung.android.rapidmomentengine.data.FrameData;
import com.samsung.android.rapidmomentengine.data.InputFrameData;
import com.samsung.android.rapidmomentengine.data.OutputResultInfo;
import com.samsung.android.rapidmomentengine.data.ResultInfo;
import com.samsung.android.rapidmomentengine.engines.ClusterInterface;
import com.samsung.android.rapidmomentengine.engines.EngineInterface;
import com.samsung.android.rapidmomentengine.engines.EngineManager;
import com.samsung.android.rapidmomentengine.utils.TimeProfiler;

import java.util.List;

/**
 * Public class for running the Rapid moment engine
 */
public class RapidEngineScorerSync {
    private static final String TAG = RapidEngineScorerSync.class.getSimpleName();

    /**
     * Last accepted merged result; each new frame is compared against it, and start and stop reset
     * it to null.
     */
    private ResultInfo mPreviousInfo;

    private List<EngineInterface> mRapidEngines;
    /**
     * Set in init from the mode's engine indices; processFrame calls both mEngineBlur and
     * mEngineDID unconditionally, so the mode must provide both.
     */
    private EngineInterface mEngineBlur;
    private EngineInterface mEngineDID;

    /* Variables for displaying user logs */
    private int mTotalFrames;
    private int mSelectedFrames;

    public RapidEngineScorerSync() {
        Log.i(TAG, "Rapid Engine Library version: 1.0.0.7" +
                " , BuildMode: " + "rm_a".toUpperCase());
    }

    public void init(Context context, Bundle bundle) {
        Log.d(TAG, "init: E");

        Log.d(TAG, "processFrame: Updated thresholding logic");

        // Mode defaults to 0 here, while the async scorer defaults to 2.
        mRapidEngines = EngineManager.getEnginesByMode(bundle.getInt("key_mode", 0));

        if (mRapidEngines != null) {
            mRapidEngines.forEach((ei) -> {
                if (ei != null) {
                    TimeProfiler.startTimeTrace("RapidMomentSync", ei.getName(), "Init");
                    ei.init(context, bundle);
                    TimeProfiler.endTimeTrace();
                }
            });
        }
        // Entries 1 and 2 of the index array locate the blur and DID engines in mRapidEngines; -1
        // leaves the matching field null.
        int[] indices = EngineManager.getEnginesIndicesByMode(bundle.getInt("key_mode", 0));
        if (indices != null) {
            if (indices[1] != -1) {
                mEngineBlur = mRapidEngines.get(indices[1]);
            }
            if (indices[2] != -1) {
                mEngineDID = mRapidEngines.get(indices[2]);
            }
        }
        Log.d(TAG, "init X");
    }

    public void start() {
        mPreviousInfo = null;
        mTotalFrames = 0;
        mSelectedFrames = 0;
    }

    public OutputResultInfo processFrame(InputFrameData frameData) {
        Log.d(TAG, "processFrame " + frameData.getTimeStamp());
        mTotalFrames++;

        FrameData engineFrameData = FrameBuilder.buildResizedNV21FrameFromInputFrameData(frameData);

        long start = TimeProfiler.getTimeStamp();
        ResultInfo blurEngineResultInfo = mEngineBlur.process(engineFrameData);
        TimeProfiler.printElapsedTime(start, "RapidMomentSync", "EngineBlur", "Process");

        blurEngineResultInfo.setTimestamp(frameData.getTimeStamp());
        double threshold;
        // Camera id 1 uses the lower threshold of 500 and any other id uses 1500, so a blur score
        // of 800 passes on camera 1 and is rejected on the others.
        if (engineFrameData.getCameraId() == 1) {
            threshold = 500.0;
        } else {
            threshold = 1500.0;
        }

        if (blurEngineResultInfo.blurScore < threshold) {
            Log.d(TAG, "processFrame: " + "blurScore - " + blurEngineResultInfo.blurScore + ", threshold: " + threshold + ", " +
                    "rejecting " + frameData.getTimeStamp());
            blurEngineResultInfo.setRejected(mEngineBlur.getName());

            boolean overRejection = checkOverRejection();
            if (overRejection) {
                // This early return skips the counting at the end of the method, so the selected
                // count is raised here.
                mSelectedFrames++;
                Log.i(TAG, "processFrame: " + "Force accepting the frame..");
                blurEngineResultInfo.setAccepted();
            }

            return blurEngineResultInfo.getOutputResultInfo();
        }

        ResultInfo mergedResultInfo = new ResultInfo();
        mergedResultInfo.setTimestamp(frameData.getTimeStamp());
        mergedResultInfo.mergeInfo(blurEngineResultInfo);

        start = TimeProfiler.getTimeStamp();
        ResultInfo didEngineResultInfo = mEngineDID.process(engineFrameData);
        TimeProfiler.printElapsedTime(start, "RapidMomentSync", "EngineDID", "Process");

        mergedResultInfo.mergeInfo(didEngineResultInfo);

        start = TimeProfiler.getTimeStamp();
        // Only accepted frames become mPreviousInfo, so similarity is judged against the last kept
        // frame, not the last one seen.
        if (mPreviousInfo != null && ((ClusterInterface) mEngineDID).isSimilar(mPreviousInfo, mergedResultInfo)) {
            Log.d(TAG, "processFrame: similar to previous selected frame. Rejecting " + frameData.getTimeStamp());
            mergedResultInfo.setRejected(mEngineDID.getName());
        }
        TimeProfiler.printElapsedTime(start, "RapidMomentSync", "EngineDID", "Filter");

        // mTotalFrames already includes this frame but mSelectedFrames does not: after 10 frames
        // with 7 selected, (10-7)/10 = 0.3 is not above 0.3, while with 6 selected the rate is 0.4
        // and the frame is forced in.
        boolean overRejection = checkOverRejection();
        if (overRejection) {
            Log.i(TAG, "processFrame: Force accepting the frame...");
            mergedResultInfo.setAccepted();
        }

        // Force-accepted frames also become the new reference for the similarity check.
        if (mergedResultInfo.isAccepted()) {
            mPreviousInfo = mergedResultInfo;
            mSelectedFrames++;
        }

        return mergedResultInfo.getOutputResultInfo();
    }

    private boolean checkOverRejection() {
        // processFrame increments mTotalFrames before any call here, so the divisor is at least 1.
        float rejectionRate = (float) (mTotalFrames - mSelectedFrames) / mTotalFrames;
        Log.i(TAG, "processFrame: " + "CurrentRejection rate = " + rejectionRate);
        if (rejectionRate > 0.3F) {
            Log.i(TAG, " above threshold: 0.3...");
            return true;
        }
        return false;
    }

    public void stop() {
        // Clears the reference frame but keeps the counters, which only start resets.
        mPreviousInfo = null;
        Log.i(TAG, "RM Drop ratio: (" + (mTotalFrames - mSelectedFrames) + "/" + mTotalFrames + ")="
                + ((mTotalFrames > 0) ? (1 - ((float) mSelectedFrames / mTotalFrames)) : "NA"));
    }

    public void deinit() {
        Log.d(TAG, "deinit E");
        if (mRapidEngines != null) {
            mRapidEngines.forEach((ei) -> {
                if (ei != null) {
                    TimeProfiler.startTimeTrace("RapidMomentSync", ei.getName(), "DeInit");
                    ei.deinit();
                    TimeProfiler.endTimeTrace();
                }
            });
        }
        Log.d(TAG, "deinit X");
    }
}
