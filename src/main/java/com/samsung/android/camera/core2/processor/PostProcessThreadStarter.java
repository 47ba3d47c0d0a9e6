/*
 * Carries no state; running it only calls PostProcessThread.logEndThreadAlreadyCalled.
 */
package com.samsung.android.camera.core2.processor;

public final class PostProcessThreadStarter implements Runnable {
    @Override // java.lang.Runnable
    public final void run() {
        PostProcessThread.logEndThreadAlreadyCalled();
    }
}
