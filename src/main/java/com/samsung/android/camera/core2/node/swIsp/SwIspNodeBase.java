/*
 * Gives software ISP nodes a common base: an init parameter that carries a camera capability, a
 * reconfigure hook that does nothing by default, and an error callback.
 */
package com.samsung.android.camera.core2.node.swIsp;

import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.node.Node;
import com.samsung.android.camera.core2.util.CLog;

import java.util.Locale;

public abstract class SwIspNodeBase extends Node {
    protected SwIspNodeBase(int nodeType, CLog.Tag nodeTag, boolean checkMemory) {
        super(nodeType, nodeTag, checkMemory);
    }

    /**
     * Does nothing unless overridden, so subclasses that cache capability data must override it to
     * see a new parameter.
     */
    public void reconfigure(SwIspInitParam param) {
    }

    public static class SwIspInitParam {
        public CamCapability camCapability;

        public SwIspInitParam(CamCapability camCapability) {
            this.camCapability = camCapability;
        }

        @Override
        public String toString() {
            // Logs the capability's identity hash rather than its contents, so log lines show
            // which instance was passed.
            return String.format(Locale.UK, "%s - camCapability(%s)",
                    this.getClass().getSimpleName(),
                    Integer.toHexString(System.identityHashCode(this.camCapability)));

        }
    }

    public interface NodeCallback {
        void onError();
    }
}
