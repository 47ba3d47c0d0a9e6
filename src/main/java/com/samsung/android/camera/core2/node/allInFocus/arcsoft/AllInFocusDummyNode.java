/*
 * Adds no behaviour of its own; it only builds the base node with API version -1, its own log tag
 * and reprocessing set to false.
 */
package com.samsung.android.camera.core2.node.allInFocus.arcsoft;

import com.samsung.android.camera.core2.util.CLog;

public class AllInFocusDummyNode extends AllInFocusNodeBase {
    private static final CLog.Tag AIF_DUMMY_TAG = new CLog.Tag("AllInFocusDummyNode");

    public AllInFocusDummyNode() {
        super(-1, AIF_DUMMY_TAG, false);
    }
}
