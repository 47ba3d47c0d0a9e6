/*
 * Consumer that closes the CameraDevice it receives when kind is 0. For any other kind, it counts
 * down the CountDownLatch it receives, so a thread blocked in await on that latch is released once
 * the count reaches zero.
 */
package com.samsung.android.camera.core2.device;

import android.hardware.camera2.CameraDevice;

import java.util.concurrent.CountDownLatch;
import java.util.function.Consumer;

/**
 * Closes a camera device or counts down a latch, depending on kind.
 */
public final class CloseOrCountDownConsumer implements Consumer {

    public final int kind;

    public CloseOrCountDownConsumer(int kind) {
        this.kind = kind;
    }

    @Override
    public final void accept(Object arg) {
        switch (kind) {
            case 0:
                CameraDevice cameraDevice = (CameraDevice) arg;
                cameraDevice.close();
                break;
            default:
                CountDownLatch cdl = (CountDownLatch) arg;
                cdl.countDown();
        }

    }
}
