/*
 * Shared base for all-in-focus multi-frame nodes, built on MultiFrameNodeBase with the constructor
 * arguments passed through unchanged. A capture intent is mapped to a runtime type, and subclasses
 * pass that type's integer value to native init. AllInFocusCaptureParam carries the orientation,
 * depth, plane angle and first-frame timestamp that a subclass fills from capture metadata and
 * hands to native code.
 */
package com.samsung.android.camera.core2.node.allInFocus.arcsoft;

import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.node.MultiFrameNodeBase;
import com.samsung.android.camera.core2.util.CLog;

public abstract class AllInFocusNodeBase extends MultiFrameNodeBase {
    public AllInFocusNodeBase(int apiVersion, CLog.Tag tag, boolean isSwReprocess) {
        super(apiVersion, tag, isSwReprocess);
    }

    public enum RuntimeType {
        NORMAL(0),
        LITE(1);

        /**
         * Integer code that crosses to native code: NORMAL is 0 and LITE is 1.
         */
        public final int mValue;

        RuntimeType(int value) {
            mValue = value;
        }

        public static RuntimeType[] getAllTypes() {
            return new RuntimeType[]{
                    NORMAL, LITE
            };
        }

        public int getValue() {
            return mValue;
        }
    }

    /**
     * Only INTENT_NORMAL yields NORMAL; every other intent value yields LITE.
     */
    public RuntimeType getRuntimeType(int intent) {
        if (intent == ExtraBundle.INTENT_NORMAL) {
            return AllInFocusNodeBase.RuntimeType.NORMAL;
        } else {
            return AllInFocusNodeBase.RuntimeType.LITE;
        }
    }

    public static class AllInFocusCaptureParam {
        public int jpegOrientation;
        public int centerDepth;
        public int planeAngle;
        /**
         * Timestamp of the first frame in the burst, not of the frame these values were read from.
         */
        public long firstTimeStamp;

        public AllInFocusCaptureParam() {
        }

        public AllInFocusCaptureParam(int jpegOrientation, int centerDepth, int planeAngle, long firstTimeStamp) {
            this.jpegOrientation = jpegOrientation;
            this.centerDepth = centerDepth;
            this.planeAngle = planeAngle;
            this.firstTimeStamp = firstTimeStamp;
        }

        @Override
        public String toString() {
            return "AllInFocusCaptureParam{" +
                    "jpegOrientation=" + jpegOrientation +
                    ", centerDepth=" + centerDepth +
                    ", planeAngle=" + planeAngle +
                    ", firstTimeStamp=" + firstTimeStamp +
                    '}';
        }
    }

    public interface NodeCallback{

    }
}
