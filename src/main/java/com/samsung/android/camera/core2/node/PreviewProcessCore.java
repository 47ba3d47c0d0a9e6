/*
 * Wraps a node's preview-frame handling in the base core's start, process and finish steps: the
 * node decides whether to process and does the work, and the timer started in onStart is checked
 * in onFinish to log slow frames.
 */
package com.samsung.android.camera.core2.node;

import android.media.Image;

import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.TimeChecker;

import java.util.concurrent.TimeUnit;

class PreviewProcessCore extends BaseCore<Image> {
    public final Node node;
    /**
     * Logs when processing a preview frame takes longer than this.
     */
    public final TimeChecker timeChecker = new TimeChecker(60, TimeUnit.MILLISECONDS);

    public PreviewProcessCore(Node node) {
        this.node = node;
    }

    @Override
    public final void onStart(Image image, ExtraBundle extraBundle) {
        // Starts this frame's timing; onFinish reads the same checker, so the two calls must pair
        // per frame.
        timeChecker.checkTime();
    }

    @Override
    public final boolean needProcess() {
        return node.needProcessPreview();
    }

    @Override
    public final Object process2(Image input, ExtraBundle extraBundle) {
        return node.processPreview(input, extraBundle);
    }

    @Override
    public final void onFinish(Image input, Object output) {
        if (timeChecker.isElapsed()) {
            // The literal 60 must be kept equal to the threshold given to the checker.
            CLog.i(node.getNodeTag(), "processing time over %dms, diff time %dms", 60L, timeChecker.getDiffTime(TimeUnit.MILLISECONDS));
        }
    }
}
