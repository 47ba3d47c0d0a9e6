/*
 * Stateless Runnable that calls JpegUtils.runTask() each time run() is invoked.
 */
package com.samsung.android.camera.core2.util;

public final class JpegUtilsRunnable implements Runnable {
    @Override
    public final void run() {
        JpegUtils.runTask();
    }
}
