/*
 * Defines the contract shared by event-detection nodes, which are background-preview nodes fed
 * byte[] frames. Subclasses start detection with initEventDetection, ask for results with
 * requestEventDetectionResult and stop with releaseEventDetection. Results go back through
 * NodeCallback. EventDetectionInitParam bundles the inputs a concrete node needs at construction.
 */
package com.samsung.android.camera.core2.node.eventDetection;

import android.util.Size;

import com.samsung.android.camera.core2.container.SlowMotionEvent;
import com.samsung.android.camera.core2.node.BackgroundPreviewNodeBase;
import com.samsung.android.camera.core2.util.CLog;

public abstract class EventDetectionNodeBase extends BackgroundPreviewNodeBase<byte[]> {

    protected EventDetectionNodeBase(final int uid, final CLog.Tag tag, final boolean isAlwaysRunning, final Size size) {
        // The extra long argument is fixed at 0 and the data class at byte[], matching the byte[]
        // frame parameter of processBackgroundPreviewInternal in subclasses.
        super(uid, tag, isAlwaysRunning, size, 0L, byte[].class);
    }

    public abstract void initEventDetection();

    public abstract void releaseEventDetection();

    public abstract void requestEventDetectionResult();

    /**
     * SecEventDetectionNode always passes a non-null array here, substituting an empty array when
     * it has nothing to report.
     */
    public interface NodeCallback {
        void onEventDetectionResult(SlowMotionEvent[] eventMap);
    }

    public static class EventDetectionInitParam {
        public Size mPreviewSize;
        /**
         * These are Integer rather than int, so they may be null; SecEventDetectionNode reads only
         * mPreviewSize.
         */
        public Integer mLensFacing;
        public Integer mSensorOrientation;

        public EventDetectionInitParam(Size mPreviewSize, Integer mLensFacing, Integer mSensorOrientation) {
            this.mPreviewSize = mPreviewSize;
            this.mLensFacing = mLensFacing;
            this.mSensorOrientation = mSensorOrientation;
        }

        @Override
        public String toString() {
            return "EventDetectionInitParam{" +
                    "mPreviewSize=" + mPreviewSize +
                    ", mLensFacing=" + mLensFacing +
                    ", mSensorOrientation=" + mSensorOrientation +
                    '}';
        }
    }
}
