/*
 * Wraps the five numbered JpegUtils task methods as a Runnable, with the task chosen by a fixed
 * mode.
 */
package com.samsung.android.camera.core2.util;

// Runs the JpegUtils task selected by mode.
public final class JpegTaskRunnable implements Runnable {
    public final int mode;

    public JpegTaskRunnable(int mode) {
        this.mode = mode;
    }

    @Override
    public final void run() {
        int i = this.mode;
        if (i == 0) {
            JpegUtils.runJpegTask0();
        } else if (i == 1) {
            JpegUtils.runJpegTask1();
        } else if (i == 2) {
            JpegUtils.runJpegTask2();
        } else if (i != 3) {
            JpegUtils.runJpegTask4();
        } else {
            JpegUtils.runJpegTask3();
        }
    }
}
