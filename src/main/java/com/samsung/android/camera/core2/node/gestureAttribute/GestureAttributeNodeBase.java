/*
 * Defines the contract shared by gesture attribute nodes built on Node. The gesture mode constants
 * select which hand pose to look for, and the negative error codes are delivered through
 * NodeCallback.onError. Subclasses must supply accessors for device orientation, gesture mode and
 * the processing interval; the dummy and the native-backed node are the two implementations.
 */
package com.samsung.android.camera.core2.node.gestureAttribute;

import com.samsung.android.camera.core2.node.Node;
import com.samsung.android.camera.core2.util.CLog;

public abstract class GestureAttributeNodeBase extends Node{

    public static final int GESTURE_MODE_THUMB_UP = 1; //엄지 척
    public static final int GESTURE_MODE_VICTORY = 2; //V 사인
    public static final int GESTURE_MODE_FIST = 3; //주먹
    public static final int GESTURE_MODE_POINTER = 4; //검지
    public static final int GESTURE_MODE_FINGER_HEART = 5; //손하트

    /**
     * Error codes are negative, so none of them can equal a gesture mode value (1 to 5).
     */
    public static final int GESTURE_DETECTION_ERROR_ENGINE_FAIL = -1;
    public static final int GESTURE_DETECTION_ERROR_UNRECOGNIZED_MODE = -2;
    public static final int GESTURE_DETECTION_ERROR_INCOMPATIBLE_IMAGE_BUFFER = -3;


    /**
     * onGestureDetected receives the raw bytes of a detection result; onError receives one of the
     * error codes above.
     */
    public interface NodeCallback {
        void onGestureDetected(byte[] data);
        void onError(int msg);
    }


    /**
     * The parameter named logicalCamId is passed as a log tag by both subclasses shown.
     */
    public GestureAttributeNodeBase(int nodeId, CLog.Tag logicalCamId, boolean isDummy) {
        super(nodeId, logicalCamId, isDummy);
    }

    public abstract int getDeviceOrientation();

    public abstract void setDeviceOrientation(int orientation);

    public abstract int getGestureAttributeMode();

    public abstract void setGestureAttributeMode(int mode);

    /**
     * The interval is expressed in milliseconds, matching setInterval.
     */
    public abstract long getInterval();

    public abstract void setInterval(long milliSeconds);
}
