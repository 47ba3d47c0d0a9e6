package com.samsung.android.camera.core2.apm;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsung.android.camera.core2.apm.data.ApmData;
import com.samsung.android.camera.core2.apm.repository.ApmDataRepository;
import com.samsung.android.camera.core2.apm.util.ConsumerQueue;
import com.samsung.android.camera.core2.util.PLog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * Adaptive performance manager, one per process. Data sources report ApmData here; the data is
 * handed on a queue thread to the listeners that the repositories of the store registered, and the
 * policies read the repositories. Policies answer execute only between initialize and
 * deinitialize.
 */
public class AdaptivePerformanceManager {
    private static final String TAG = "AdaptivePerformanceManager";

    private static volatile AdaptivePerformanceManager sInstance;

    private final ApmDataRepositoryStore mRepositoryStore;
    private final ApmPolicyManager mPolicyManager;
    private final ApmDataDispatcher mDataDispatcher;

    private AdaptivePerformanceManager() {
        mRepositoryStore = new ApmDataRepositoryStore();
        mPolicyManager = new ApmPolicyManager(mRepositoryStore);
        List<ApmDataRegister> registers = new ArrayList<>();
        for (Object repository : mRepositoryStore.repositories.values()) {
            registers.add((ApmDataRegister) repository);
        }
        mDataDispatcher = new ApmDataDispatcher(registers);
    }

    @NonNull
    public static AdaptivePerformanceManager getInstance() {
        if (sInstance == null) {
            synchronized (AdaptivePerformanceManager.class) {
                if (sInstance == null) {
                    sInstance = new AdaptivePerformanceManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * The policy registered for the class, or null when there is none.
     */
    @Nullable
    public ApmPolicy getPolicy(@NonNull Class<? extends ApmPolicy> policyClass) {
        return (ApmPolicy) mPolicyManager.policies.get(policyClass);
    }

    /**
     * Starts the data queue and initializes each policy once; a second call does nothing for a
     * policy that is initialized already.
     */
    public synchronized void initialize(@NonNull Context context) {
        PLog.i(TAG, "initialize");
        if (mDataDispatcher.queue == null) {
            mDataDispatcher.queue = new ConsumerQueue<ApmData>(this::notifyApmData);
        }
        for (Object value : mPolicyManager.policies.values()) {
            ApmPolicy policy = (ApmPolicy) value;
            ReentrantReadWriteLock lock = policy.lock;
            lock.writeLock().lock();
            try {
                if (policy.notInitialized) {
                    PLog.d(policy.getName(), "initialize policy");
                    policy.initialize(context);
                    policy.notInitialized = false;
                }
            } finally {
                lock.writeLock().unlock();
            }
        }
    }

    /**
     * Stops the data queue; the policies stop answering execute until initialize runs again.
     */
    public synchronized void deinitialize() {
        PLog.i(TAG, "deinitialize");
        for (Object value : mPolicyManager.policies.values()) {
            ApmPolicy policy = (ApmPolicy) value;
            policy.lock.writeLock().lock();
            try {
                policy.notInitialized = true;
            } finally {
                policy.lock.writeLock().unlock();
            }
        }
        ConsumerQueue<?> queue = mDataDispatcher.queue;
        mDataDispatcher.queue = null;
        if (queue != null) {
            queue.close();
        }
    }

    /**
     * Clears what the repositories gathered and what the policies hold.
     */
    public void reset() {
        PLog.i(TAG, "reset");
        for (Object repository : mRepositoryStore.repositories.values()) {
            ((ApmDataRepository<?>) repository).reset();
        }
        for (Object policy : mPolicyManager.policies.values()) {
            ((ApmPolicy) policy).reset();
        }
    }

    /**
     * Queues the data for its listeners. Data reported while the manager is not initialized is
     * dropped.
     */
    public void report(@NonNull ApmData apmData) {
        ConsumerQueue<ApmData> queue = mDataDispatcher.queue;
        if (queue == null) {
            PLog.w(TAG, "report - not initialized, dropped " + apmData);
            return;
        }
        queue.queue.offer(apmData);
    }

    private void notifyApmData(ApmData apmData) {
        // Listeners are looked up by the exact runtime class of the data. If no list is
        // registered, nobody is notified.
        List<ApmDataListener> list = (List<ApmDataListener>) mDataDispatcher.registry.get(apmData.getClass());
        if (list == null) {
            return;
        }
        for (ApmDataListener apmDataListener : list) {
            // A listener that throws is logged, and the remaining listeners still receive the
            // data.
            try {
                apmDataListener.onData(apmData);
            } catch (Exception e) {
                PLog.e("ApmDataDispatcher", "notifyApmData is failed - " + e);
            }
        }
    }
}
