/*
 * Immutable pair of an install callback and the latch that goes with it; neither field is
 * null-checked.
 */
package app.camera.device;

import install.InstallCallback;

import java.util.concurrent.CountDownLatch;

public final class InstallCallbackHolder {
    public final InstallCallback listener;
    public final CountDownLatch latch;

    public InstallCallbackHolder(InstallCallback listener, CountDownLatch latch) {
        this.listener = listener;
        this.latch = latch;
    }
}
