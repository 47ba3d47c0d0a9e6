/*
 * Base for policies whose checks run only after initialization. The constructor takes a provider
 * from the repository store for each requested data class. execute runs a supplied check under the
 * read lock, while initialization elsewhere holds the write lock. notInitialized starts true and
 * is cleared by whoever initializes the policy.
 */
package com.samsung.android.camera.core2.apm;

import android.content.Context;

import com.samsung.android.camera.core2.apm.repository.ApmDataProvider;
import com.samsung.android.camera.core2.util.CLog;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantReadWriteLock;
import java.util.function.BooleanSupplier;

public abstract class ApmPolicy {

    public final ConcurrentHashMap providers = new ConcurrentHashMap();

    public final ReentrantReadWriteLock lock = new ReentrantReadWriteLock();

    public boolean notInitialized = true;

    public ApmPolicy(
            ApmDataRepositoryStore apmDataRepositoryStore,
            List dataRepositoryList) {

        for (Class clazz : (List<Class>) dataRepositoryList) {
            ApmDataProvider provider = (ApmDataProvider) apmDataRepositoryStore.repositories.get(clazz);
            // A class the store holds no repository for stops construction with a
            // NullPointerException.
            Objects.requireNonNull(provider);
            providers.put(clazz, provider);
        }

    }

    public final boolean execute(BooleanSupplier booleanSupplier) {
        lock.readLock().lock();
        try {
            if (notInitialized) {
                CLog.w("CaptureAvailableApmPolicy", "Policy not initialized for execute");
                // Before initialization every check returns false without running the supplier.
                return false;
            }
            return booleanSupplier.getAsBoolean();

        } finally {
            lock.readLock().unlock();
        }
    }

    public abstract void initialize(Context context);

    public abstract String getName();

    public abstract void reset();
}
