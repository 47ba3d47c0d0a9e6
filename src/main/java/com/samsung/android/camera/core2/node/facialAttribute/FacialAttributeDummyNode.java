package com.samsung.android.camera.core2.node.facialAttribute;

import android.util.Size;

import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.ImageBuffer;

public class FacialAttributeDummyNode extends FacialAttributeNodeBase {
    private static final CLog.Tag FACIAL_ATTRIBUTE_DUMMY_TAG =
            new CLog.Tag(FacialAttributeDummyNode.class.getSimpleName());

    public FacialAttributeDummyNode() {
        super(-1, FACIAL_ATTRIBUTE_DUMMY_TAG, false, new Size(0, 0));
        // Logged at warning level, so building this node shows up in the log.
        CLog.w(FACIAL_ATTRIBUTE_DUMMY_TAG, "FacialAttributeDummyNode");
    }

    @Override
    public boolean getFacialAgeMode() {
        printDummyMethodCallingMessage("getFacialAgeMode");
        return false;
    }

    @Override
    public void setFacialAgeMode(boolean enable) {
        printDummyMethodCallingMessage("setFacialAgeMode");
    }

    @Override
    public boolean getFacialExpressionMode() {
        printDummyMethodCallingMessage("getFacialExpressionMode");
        return false;
    }

    @Override
    public void setFacialExpressionMode(boolean enable) {
        printDummyMethodCallingMessage("setFacialExpressionMode");
    }

    @Override
    public boolean getFacialGenderMode() {
        printDummyMethodCallingMessage("getFacialGenderMode");
        return false;
    }

    @Override
    public void setFacialGenderMode(boolean enable) {
        printDummyMethodCallingMessage("setFacialGenderMode");
    }

    @Override
    public long getInterval() {
        printDummyMethodCallingMessage("getInterval");
        // Returns -1 whatever setInterval was given, since setInterval keeps nothing.
        return -1L;
    }

    @Override
    public void setInterval(long interval) {
        printDummyMethodCallingMessage("setInterval");
    }

    @Override
    protected void processCustomPreviewInternal(ImageBuffer outputImageBuffer, ExtraBundle extraBundle) {
        // Does nothing to outputImageBuffer or extraBundle beyond the message call.
        printDummyMethodCallingMessage("processCustomPreviewInternal");
    }
}
