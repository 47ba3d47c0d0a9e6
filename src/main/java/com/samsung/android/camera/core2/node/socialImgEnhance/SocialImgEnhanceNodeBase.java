/*
 * Common base for social image enhance nodes built on MultiFrameNodeBase. Its two constructors
 * forward either a native-work-thread flag or a maximum input count to the parent. It also
 * supplies a no-op reconfigure hook, a callback interface for progress and errors, and a parameter
 * holder that carries a CamCapability.
 */
package com.samsung.android.camera.core2.node.socialImgEnhance;

import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.node.MultiFrameNodeBase;
import com.samsung.android.camera.core2.util.CLog;

import java.util.Locale;

public abstract class SocialImgEnhanceNodeBase extends MultiFrameNodeBase {
    protected SocialImgEnhanceNodeBase(int nodeId, CLog.Tag tag, boolean useNativeWorkThread) {
        super(nodeId, tag, useNativeWorkThread);
    }

    public SocialImgEnhanceNodeBase(int nodeId, CLog.Tag tag, int maxInputCount) {
        super(nodeId, tag, maxInputCount);
    }

    /**
     * The default does nothing, so calling reconfigure on a subclass that does not override it has
     * no effect.
     */
    public void reconfigure(SocialImgEnhanceParam param) {
        // empty
    }

    public interface NodeCallback {
        void onProgress(ExtraBundle bundle, int percent);

        void onError(ExtraBundle bundle);
    }

    public static class SocialImgEnhanceParam {
        public CamCapability camCapability;

        public SocialImgEnhanceParam(CamCapability camCapability) {
            this.camCapability = camCapability;
        }

        /**
         * Logs only the identity hash of the capability in hex, not its contents. Two params that
         * hold the same CamCapability object therefore print the same value, and Locale.UK keeps
         * the formatting fixed.
         */
        @Override
        public String toString() {
            return String.format(Locale.UK, "%s - camCapability(%s)",
                    getClass().getSimpleName(),
                    Integer.toHexString(System.identityHashCode(this.camCapability)));
        }
    }
}
