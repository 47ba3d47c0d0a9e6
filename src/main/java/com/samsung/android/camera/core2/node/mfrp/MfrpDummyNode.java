/*
 * Leaves every picture unchanged, whatever its format, and does not touch the bundle. getEVList
 * logs its call through the inherited printDummyMethodCallingMessage helper and returns an empty
 * array. setLatestRepeatingCaptureResult ignores the result it is given, so the node keeps no
 * state between calls.
 */
package com.samsung.android.camera.core2.node.mfrp;

import com.samsung.android.camera.core2.util.CLog;
import android.hardware.camera2.CaptureResult;

import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.node.NodeId;
import com.samsung.android.camera.core2.util.ImageBuffer;

public class MfrpDummyNode extends MfrpNodeBase {
    private static final String MFRP_DUMMY_TAG = "MfrpDummyNode";

    public MfrpDummyNode() {
        super(NodeId.NODE_DUMMY.getId(), new CLog.Tag(MFRP_DUMMY_TAG), false);
    }

    /**
     * Each processPicture method returns the same buffer object it received, so the caller gets
     * its own input back.
     */
    @Override
    public ImageBuffer processPictureHeic(ImageBuffer src, ExtraBundle modifiedOrgBundle) {
        return src;
    }

    @Override
    public ImageBuffer processPictureJpeg(ImageBuffer src, ExtraBundle modifiedOrgBundle) {
        return src;
    }

    @Override
    public ImageBuffer processPictureRaw(ImageBuffer src, ExtraBundle modifiedOrgBundle) {
        return src;
    }

    @Override
    public ImageBuffer processPictureYuv(ImageBuffer src, ExtraBundle modifiedOrgBundle) {
        return src;
    }

    @Override
    public byte[] getEVList() {
        // The array has length zero, so a caller that loops over the EV values sees no entries at
        // all.
        printDummyMethodCallingMessage("getEVList");
        return new byte[] {};
    }

    @Override
    public void setLatestRepeatingCaptureResult(CaptureResult result) {
    }
}
