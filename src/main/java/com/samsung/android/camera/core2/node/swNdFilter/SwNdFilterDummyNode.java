/*
 * Implements the SW ND filter node contract without doing any processing. The query and filter
 * methods log that a dummy method was called and return an empty EV list or null. Reconfiguration
 * does nothing, and every picture format is returned unchanged.
 */
package com.samsung.android.camera.core2.node.swNdFilter;

import android.hardware.camera2.CaptureResult;

import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.node.MultiFrameNodeBase;
import com.samsung.android.camera.core2.node.NodeId;
import com.samsung.android.camera.core2.util.ImageBuffer;

public class SwNdFilterDummyNode extends SwNdFilterNodeBase {
    private static final String SW_ND_FILTER_DUMMY_TAG = "SwNdFilterDummyNode";

    public SwNdFilterDummyNode() {
        // The false flag tells the base class that this node uses no native callbacks.
        super(NodeId.NODE_DUMMY, SW_ND_FILTER_DUMMY_TAG, false);
    }

    @Override
    public long[] getEVList() {
        printDummyMethodCallingMessage("getEVList");
        // Returns a zero-length array rather than null, so callers can iterate it without a null
        // check.
        return new long[]{};
    }

    @Override
    public ImageBuffer makeSwNdFilter() {
        printDummyMethodCallingMessage("makeSwNdFilter");
        // Yields no filtered image, so callers get null from this node.
        return null;
    }

    @Override
    public void setLatestRepeatingCaptureResult(CaptureResult latestCaptureResult) {
        printDummyMethodCallingMessage("setLatestRepeatingCaptureResult");
    }

    @Override
    public void reconfigure(MultiFrameNodeBase.MultiFrameInitParam initParam) {
        /* empty */
    }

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
