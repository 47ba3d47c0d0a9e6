/*
 * Sets the shared contract for face restoration nodes on top of Node. Subclasses must accept a
 * device orientation and may override reconfigure, which does nothing here. NodeCallback reports
 * errors and progress, each with an ExtraBundle.
 */
package com.samsung.android.camera.core2.node.faceRestoration;

import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.node.Node;
import com.samsung.android.camera.core2.util.CLog;

public abstract class FaceRestorationNodeBase extends Node {
    protected FaceRestorationNodeBase(int id, CLog.Tag tag, boolean active) {
        super(id, tag, active);
    }

    /**
     * Empty here; a subclass that caches values taken from the capability must override it to
     * refresh them.
     */
    public void reconfigure(CamCapability capability) {
    }

    public abstract void setDeviceOrientation(int degree);

    public interface NodeCallback {
        void onError(ExtraBundle extraBundle);

        void onProgress(ExtraBundle extraBundle, int progress);
    }


}
