/*
 * Abstract base for intelligent-guide nodes. It defines the guide event codes, the parameter
 * bundle used to set up a node and the callback for reporting events. Subclasses must accept the
 * device orientation and the latest repeating capture result. The constructor only passes id, tag
 * and availability through to Node.
 */
package com.samsung.android.camera.core2.node.intelligentGuide;

import android.content.Context;
import android.hardware.camera2.CaptureResult;
import android.util.Size;

import androidx.annotation.NonNull;

import com.samsung.android.camera.core2.node.Node;
import com.samsung.android.camera.core2.util.CLog;

import java.util.Locale;

abstract public class IntelligentGuideNodeBase extends Node {
    /**
     * Event codes run from 0 to 5, where 0 means no guide event; NodeCallback.onEventResult takes
     * a plain int, so nothing here restricts it to these values.
     */
    public static final int GUIDE_EVENT_NONE = 0;
    public static final int GUIDE_DEVICE_SHAKEN = 1;
    public static final int GUIDE_DIRTY_LENS = 2;
    public static final int GUIDE_CLOSED_EYES = 3;
    public static final int GUIDE_BLURRED_FACE = 4;
    public static final int GUIDE_BACK_LIGHT = 5;

    static public class IntelligentGuideInitParam {
        /**
         * preview size
         */
        public Size previewSize;

        /**
         * LENS_FACING
         */
        public Integer lensFacing;

        /**
         * SENSOR_ORIENTATION
         */
        public Integer sensorOrientation;

        public Context context;

        /**
         * The private no-argument constructor leaves every field null and can only be used inside
         * this class, so outside code must supply all four values.
         */
        private IntelligentGuideInitParam() {
        }

        public IntelligentGuideInitParam(@NonNull Size previewSize, @NonNull Integer lensFacing,
                                         @NonNull Integer sensorOrientation, @NonNull Context context) {
            this.previewSize = previewSize;
            this.lensFacing = lensFacing;
            this.sensorOrientation = sensorOrientation;
            this.context = context;
        }

        @Override
        @NonNull
        public String toString() {
            // Locale.UK fixes the digit formatting; a null lensFacing or sensorOrientation prints
            // as null rather than throwing.
            return String.format(Locale.UK, "%s - previewSize %s, lensFacing %d, sensorOrientation %d",
                    getClass().getSimpleName(), previewSize, lensFacing, sensorOrientation);
        }
    }

    public interface NodeCallback {
        void onEventResult(int event);
    }

    protected IntelligentGuideNodeBase(int nodeId, @NonNull CLog.Tag nodeTag, boolean availability) {
        super(nodeId, nodeTag, availability);
    }

    abstract public void setDeviceOrientation(int orientation);

    /**
     * If you need a latest repeating capture result, you MUST override this.
     * DO NOT store the CaptureResult, ONLY update values using them.
     *
     */
    abstract public void setLatestRepeatingCaptureResult(@NonNull CaptureResult captureResult);
}
