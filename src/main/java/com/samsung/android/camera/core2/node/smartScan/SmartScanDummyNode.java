/*
 * A placeholder smart-scan node that meets the SmartScanNodeBase contract without scanning
 * anything. The constructor registers it under NodeId.NODE_DUMMY with a 0x0 input size and with
 * main preview image processing turned off. The scan-control and preview methods only pass their
 * own name to printDummyMethodCallingMessage. The picture methods hand back the buffer they
 * receive, unchanged.
 */
package com.samsung.android.camera.core2.node.smartScan;

import android.annotation.SuppressLint;
import android.util.Size;

import androidx.annotation.NonNull;

import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.node.NodeId;
import com.samsung.android.camera.core2.util.DirectBuffer;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.samsung.android.camera.core2.util.ImageInfo;

public class SmartScanDummyNode extends SmartScanNodeBase {
    private static final String SMART_SCAN_DUMMY_TAG = "SmartScanDummyNode";

    @SuppressLint("WrongConstant")
    public SmartScanDummyNode() {
        // The false flag asks the base not to process the main preview image, and the 0x0 size is
        // passed because this node consumes no frames.
        super(NodeId.NODE_DUMMY, SMART_SCAN_DUMMY_TAG, false, new Size(0, 0));
    }

    @Override
    public void enablePreviewScan(final boolean enabled) {
        printDummyMethodCallingMessage("enablePreviewScan");
    }

    @Override
    public float[] getCorners() {
        printDummyMethodCallingMessage("getCorners");
        // Callers must already handle null, because SrcbSmartScanNodeBase.getCorners also returns
        // null when no text is detected.
        return null;
    }

    @Override
    public void processBackgroundPreviewInternal(@NonNull DirectBuffer directBuffer,
                                                 @NonNull ImageInfo current,
                                                 @NonNull ExtraBundle extraBundle) {
        // The frame and its metadata are ignored, so nothing is scanned and no corner callback is
        // ever raised.
        printDummyMethodCallingMessage("processBackgroundPreviewInternal");
    }

    @Override
    public ImageBuffer processPictureHeic(@NonNull ImageBuffer resultHeic,
                                          @NonNull ExtraBundle extraBundle) {
        // Returns the same buffer instance, so the captured picture passes through this node
        // untouched.
        return resultHeic;
    }

    @Override
    public ImageBuffer processPictureJpeg(@NonNull ImageBuffer resultJpeg,
                                          @NonNull ExtraBundle extraBundle) {
        return resultJpeg;
    }

    @Override
    public ImageBuffer processPictureRaw(@NonNull ImageBuffer resultRaw,
                                         @NonNull ExtraBundle extraBundle) {
        return resultRaw;
    }

    @Override
    public ImageBuffer processPictureYuv(@NonNull ImageBuffer resultYuv,
                                         @NonNull ExtraBundle extraBundle) {
        return resultYuv;
    }

    @Override
    public void setCorners(final float[] scanCorners) {
        // The corners are discarded, so a later getCorners still returns null.
        printDummyMethodCallingMessage("setCorners");
    }
}
