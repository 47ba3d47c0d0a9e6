package com.samsung.android.camera.core2.node.ultraLensDistortion;

import com.samsung.android.camera.core2.util.StrideInfo;

import android.util.Size;

import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.node.Node;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.ImageInfo;

/**
 * This class define default UltraLensDistortion features.<br>
 * All UltraLensDistortion related nodes should extend this class which is Node.<br>
 */
public abstract class UltraLensDistortionNodeBase extends Node {
    /**
     * This class define callbacks for ultra lens distortion
     * Please implement these methods.
     */
    public interface NodeCallback {
        /**
         * Used by {@link UltraLensDistortionNodeBase} to notify UltraLensDistortionNodeBase error
         *
         * @param error error code
         */
        void onError(int error);
    }

    /**
     * Parameter bundle passed to the native process command. The no-arg constructor leaves
     * pictureSize and strideInfo null and zoomRatio at 0, so callers must fill every field before
     * use.
     */
    public static class UltraLensDistortionParam {
        public Size pictureSize = null;
        public StrideInfo strideInfo = null;
        public float zoomRatio;

        public UltraLensDistortionParam() {
        }

        /**
         * Stores the given references as they are and validates nothing.
         */
        public UltraLensDistortionParam(Size pictureSize, StrideInfo strideInfo, float zoomRatio) {
            this.pictureSize = pictureSize;
            this.strideInfo = strideInfo;
            this.zoomRatio = zoomRatio;
        }
    }

    /**
     * activateOnCreation is forwarded unchanged to Node; subclasses choose whether the node starts
     * active.
     */
    protected UltraLensDistortionNodeBase(int id, CLog.Tag name, boolean activateOnCreation) {
        super(id, name, activateOnCreation);
    }

    /**
     * Implement if the node need to know the capability information for this node
     * @param capability camera device capability
     */
    public void reconfigure(CamCapability capability) {
    }
}
