/*
 * Stand-in for the phone's native surface library of core2 (libnativeutils-jni, which
 * core2.util.NativeUtils binds): what the start meets of it answers from the device stand-in's
 * own buffer queues (FrameTargets): the size and format of the buffers that the consumer behind a
 * surface takes. Only the start's package instruments NativeUtils (robolectric.properties beside
 * CameraStart).
 */
package com.sec.android.app.camera.start.device;

import android.view.Surface;

import com.samsung.android.camera.core2.util.NativeUtils;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(NativeUtils.class)
public class DeviceNativeUtilsShadow {

    /** The buffers' width and height, as the native window reports them. */
    @Implementation
    protected static int nativeDetectSurfaceDimens(Surface surface, int[] dimens) {
        int[] buffer = FrameTargets.bufferOf(surface, null);
        dimens[0] = buffer[0];
        dimens[1] = buffer[1];
        return 0;
    }

    /** The buffers' format. */
    @Implementation
    protected static int nativeDetectSurfaceType(Surface surface) {
        return FrameTargets.bufferOf(surface, null)[2];
    }
}
