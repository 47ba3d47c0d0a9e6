/*
 * Creates threads for an executor by delegating each request to
 * SpacServiceRunnable.DeadlineScheduler.createThread, so thread setup is decided there.
 */
package com.samsung.android.sdk.scs.ai.language.service;

import java.util.concurrent.ThreadFactory;

public final class ServiceThreadFactory implements ThreadFactory {
    @Override
    public final Thread newThread(Runnable runnable) {
        return SpacServiceRunnable.DeadlineScheduler.createThread(runnable);
    }
}
