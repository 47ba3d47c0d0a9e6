/*
 * Defines the shared contract for SW ND filter nodes on top of the multi-frame node base.
 * Subclasses supply the EV list, produce the filtered image, accept the latest repeating capture
 * result and reconfigure from new init parameters. The constructor only forwards its id, name and
 * native-callback flag to the base. By default each picture format is returned unchanged, and a
 * subclass overrides the format it actually processes.
 */
package com.samsung.android.camera.core2.node.swNdFilter;

import android.hardware.camera2.CaptureResult;

import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.node.MultiFrameNodeBase;
import com.samsung.android.camera.core2.node.NodeId;
import com.samsung.android.camera.core2.util.ImageBuffer;

public abstract class SwNdFilterNodeBase extends MultiFrameNodeBase {
    public SwNdFilterNodeBase(NodeId nodeId, String nodeName, boolean nativeCallbackUsed) {
        super(nodeId, nodeName, nativeCallbackUsed);
    }


    public abstract long[] getEVList();

    /**
     * Implementations may return null; the ArcSoft node always does and delivers its image through
     * the picture output port instead.
     */
    public abstract ImageBuffer makeSwNdFilter();

    public abstract void setLatestRepeatingCaptureResult(CaptureResult latestCaptureResult);

    public abstract void reconfigure(MultiFrameInitParam initParam);

    @Override
    public ImageBuffer processPictureYuv(ImageBuffer imageBuffer, ExtraBundle extraBundle) {
        return imageBuffer;
    }

    @Override
    public ImageBuffer processPictureHeic(ImageBuffer imageBuffer, ExtraBundle extraBundle) {
        return imageBuffer;
    }

    @Override
    public ImageBuffer processPictureJpeg(ImageBuffer imageBuffer, ExtraBundle extraBundle) {
        return imageBuffer;
    }

    @Override
    public ImageBuffer processPictureRaw(ImageBuffer imageBuffer, ExtraBundle extraBundle) {
        return imageBuffer;
    }
}
