/*
 * Common base for the video local tone-mapping nodes. It passes node type and native-node flags to
 * Node, defines the error callback that implementations receive, and provides a no-op reconfigure
 * hook. It also defines the parameter holder that an implementation fills from one frame's capture
 * metadata and passes to native code with the image.
 */
package com.samsung.android.camera.core2.node.videoLocalTM;

import android.hardware.camera2.params.Face;
import androidx.annotation.NonNull;
import android.util.Size;

import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.node.Node;
import com.samsung.android.camera.core2.util.CLog;

public abstract class VideoLocalTMNodeBase extends Node {
    private static final CLog.Tag TAG = new CLog.Tag(VideoLocalTMNodeBase.class.getSimpleName());

    /**
     * Error channel handed to implementations at construction; the base class itself never calls
     * it.
     */
    public interface NodeCallback {
        void onError(int errorCode);
    }

    protected VideoLocalTMNodeBase(@NodeType int nodeType, boolean hasNativeNode, boolean isNativeNodeInitAsync) {
        super(nodeType, hasNativeNode, isNativeNodeInitAsync);
    }

    /**
     * Does nothing by default, so subclasses without capability-dependent state need not override
     * it.
     */
    public void reconfigure(@NonNull CamCapability camCapability) {
    }

    /**
     * Plain per-frame data holder. A field left unset keeps the Java default (null references,
     * zero numbers).
     */
    public static class VideoLocalTMInitParam {
        public Size pictureSize = null;
        public Face[] faces = null;
        public float zoomRatio;
        public long sceneIndex;
        public float gain;
        public float drcRatio;
        public int runType;
        public String cameraType;
        public int ev;
        public int[] aeStates4VO;

        public VideoLocalTMInitParam() {
        }

        /**
         * Arrays and the Size are stored as given, so later changes by the caller show through
         * this object.
         */
        public VideoLocalTMInitParam(Size pictureSize, Face[] faces, float zoomRatio, long sceneIndex, float gain,
                        float drcRatio, int runType, String cameraType, int ev, int[] aeStates4VO) {
            this.pictureSize = pictureSize;
            this.faces = faces;
            this.zoomRatio = zoomRatio;
            this.sceneIndex = sceneIndex;
            this.gain = gain;
            this.drcRatio = drcRatio;
            this.runType = runType;
            this.cameraType = cameraType;
            this.ev = ev;
            this.aeStates4VO = aeStates4VO;
        }
    }
}
