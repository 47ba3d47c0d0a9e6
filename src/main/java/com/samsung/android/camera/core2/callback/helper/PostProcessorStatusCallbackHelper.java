/*
 * Logs a post-processor sequence count change, labelling the two counts as activated and pending,
 * and hands both counts with the device to a non-null PostProcessorStatusCallback through
 * PictureStatusConsumer.
 */
package com.samsung.android.camera.core2.callback.helper;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.PostProcessorStatusCallback;
import com.samsung.android.camera.core2.util.CLog;

import java.util.Optional;

public final class PostProcessorStatusCallbackHelper {
    public static void notifySequenceCountChanged(String str, PostProcessorStatusCallback postProcessorStatusCallback, int i, int i3, CamDevice camDevice) {
        CLog.i(str, "PostProcessorCallbackHelper onPostProcessorSequenceCountChanged - PostProcessorStatusCallback(%s), activated(%d), pending(%d), camDevice %s", Integer.toHexString(System.identityHashCode(postProcessorStatusCallback)), Integer.valueOf(i), Integer.valueOf(i3), camDevice);
        // The trailing 1 sets this apart from PictureCallbackHelper's processing-frame event,
        // which passes 0 to the same consumer class.
        Optional.ofNullable(postProcessorStatusCallback).ifPresent(new PictureStatusConsumer(i, i3, camDevice, 1));
    }
}
