/*
 * Defines the shared base for multi-frame super-resolution nodes. It provides a callback interface
 * that reports progress and errors to the app, each with the frame's bundle, and an init parameter
 * that carries the camera capability. Its reconfigure hook does nothing here, so a subclass can
 * override it to take in a new parameter.
 */
package com.samsung.android.camera.core2.node.superResolution;

import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.node.MultiFrameNodeBase;
import com.samsung.android.camera.core2.util.CLog;

import java.util.Locale;

public abstract class SuperResolutionNodeBase extends MultiFrameNodeBase {
    public interface NodeCallback {
        /**
         * Update SR progress to App
         *
         * @param extraBundle Result Bundle
         * @param progress    progress value reported by native
         */
        void onProgress(ExtraBundle extraBundle, int progress);

        /**
         * Report error to app
         */
        void onError(ExtraBundle extraBundle);
    }

    public static class SuperResolutionInitParam {
        public CamCapability camCapability;

        public SuperResolutionInitParam(CamCapability camCapability) {
            this.camCapability = camCapability;
        }

        @Override
        public String toString() {
            // The capability is logged by its identity hash rather than its contents, so the
            // string shows only which instance is held.
            return String.format(Locale.UK, "%s - camCapability(%s)", getClass().getSimpleName(),
                    Integer.toHexString(System.identityHashCode(this.camCapability)));
        }
    }

    protected SuperResolutionNodeBase(int nodeId, CLog.Tag nodeTag, boolean isImageNode) {
        super(nodeId, nodeTag, isImageNode);
    }

    /**
     * This is a no-op by default. Subclasses such as the one that also issues native init on
     * reconfigure override it.
     */
    public void reconfigure(SuperResolutionInitParam param) {
    }
}
