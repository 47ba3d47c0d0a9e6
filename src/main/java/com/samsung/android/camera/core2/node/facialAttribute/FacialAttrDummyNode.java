/*
 * Placeholder facial attribute node that does no real work. It registers with id -1, a false mode
 * flag and a 0x0 size. Every override only logs its own name through
 * printDummyMethodCallingMessage and, where a value is needed, returns a fixed one.
 */
package com.samsung.android.camera.core2.node.facialAttribute;

import android.util.Size;

import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.ImageBuffer;

public class FacialAttrDummyNode extends FacialAttrNodeBase {
    private static final CLog.Tag FACIAL_ATTRIBUTE_DUMMY_TAG = new CLog.Tag("FacialAttrDummyNode");

    public FacialAttrDummyNode() {
        // Passes false and a zero size, where the working FacialAttrNode passes true and the real
        // preview size.
        super(-1, FACIAL_ATTRIBUTE_DUMMY_TAG, false, new Size(0, 0));
        CLog.w(FACIAL_ATTRIBUTE_DUMMY_TAG, "FacialAttrDummyNode");
    }

    @Override
    public boolean getFacialAgeMode() {
        printDummyMethodCallingMessage("getFacialAgeMode");
        // All three mode getters return false, so callers see every attribute as off.
        return false;
    }

    @Override
    public boolean getFacialExpressionMode() {
        printDummyMethodCallingMessage("getFacialExpressionMode");
        return false;
    }

    @Override
    public boolean getFacialGenderMode() {
        printDummyMethodCallingMessage("getFacialGenderMode");
        return false;
    }

    @Override
    public long getInterval() {
        printDummyMethodCallingMessage("getInterval");
        // Returns -1 instead of a real interval.
        return -1L;
    }

    @Override
    public void processCustomPreviewInternal(ImageBuffer imageBuffer, ExtraBundle extraBundle) {
        // Frames that reach this method are ignored; nothing goes to native code or to a callback.
        printDummyMethodCallingMessage("processCustomPreviewInternal");
    }

    @Override
    public void setFacialAgeMode(boolean use) {
        // The setters only log, so the getters above still return false after any call.
        printDummyMethodCallingMessage("setFacialAgeMode");
    }

    @Override
    public void setFacialExpressionMode(boolean use) {
        printDummyMethodCallingMessage("setFacialExpressionMode");
    }

    @Override
    public void setFacialGenderMode(boolean use) {
        printDummyMethodCallingMessage("setFacialGenderMode");
    }

    @Override
    public void setInterval(long interval) {
        printDummyMethodCallingMessage("setInterval");
    }
}
