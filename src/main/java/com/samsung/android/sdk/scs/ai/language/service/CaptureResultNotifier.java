/*
 * Runs LlmServiceRunnable.runPending on whatever thread executes this stateless Runnable.
 */
package com.samsung.android.sdk.scs.ai.language.service;

public final class CaptureResultNotifier implements Runnable {
    @Override
    public final void run() {
        LlmServiceRunnable.runPending();
    }
}
