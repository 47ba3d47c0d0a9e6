/*
 * Consumer that closes the CameraDevice it is given. A non-CameraDevice argument throws
 * ClassCastException, and a null argument throws NullPointerException.
 */
package com.samsung.android.camera.core2.device;

import android.hardware.camera2.CameraDevice;

import java.util.function.Consumer;

public final class WelnetixDownloadCallback implements Consumer {
    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        ((CameraDevice) obj).close();
    }
}
