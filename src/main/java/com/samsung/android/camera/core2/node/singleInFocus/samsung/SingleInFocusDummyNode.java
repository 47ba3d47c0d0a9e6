/*
 * A no-op single in-focus node: it passes type -1, its own log tag and false for the
 * repeating-consumer flag to the base, and its initialize and deinitialize only report the call
 * through printDummyMethodCallingMessage.
 */
package com.samsung.android.camera.core2.node.singleInFocus.samsung;

import com.samsung.android.camera.core2.util.CLog;

public class SingleInFocusDummyNode extends SingleInFocusNodeBase {
    private static final CLog.Tag SINGLE_AIF_DUMMY_TAG = new CLog.Tag("SingleInFocusDummyNode");

    public SingleInFocusDummyNode() {
        super(-1, SINGLE_AIF_DUMMY_TAG, false);
    }

    @Override
    public void initialize(boolean isRecordingHintEnabled, boolean isElreVioSupported) {
        printDummyMethodCallingMessage("initialize");
    }

    @Override
    public void deinitialize() {
        printDummyMethodCallingMessage("deinitialize");
    }
}
