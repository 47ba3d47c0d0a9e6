/*
 * Lets threads that share a name run one at a time, in the order they were started. A static map
 * from name to UniqueThreadGroup, used only under its own lock, holds the threads of each name.
 * start applies the thread's policy: IGNORE drops the new thread, APPEND queues it, and
 * APPEND_AND_INTERRUPT interrupts the group's threads before queuing it. When a body ends,
 * finishCurrentThread removes that thread from its group, starts the next one, and drops the map
 * entry once the group is empty.
 */
package com.samsung.android.camera.core2.util;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class UniqueThread extends Thread {
    private static final String TAG = "UniqueThread";
    /**
     * Maps a name to its group of same-named threads. An entry lives from the first start of that
     * name until its group empties.
     */
    private static final Map<String, UniqueThreadGroup> UNIQUE_THREAD_GROUP_MAP = new HashMap<>();

    /**
     * Read when start is called, so it must be set beforehand. The default drops duplicate starts.
     */
    private RunningThreadPolicy mRunningThreadPolicy = RunningThreadPolicy.IGNORE;

    public enum RunningThreadPolicy {
        IGNORE, APPEND, APPEND_AND_INTERRUPT
    }

    private UniqueThread(@NonNull Runnable runnable, @NonNull String name) {
        // The finally block runs finishCurrentThread even when the runnable throws, so the next
        // queued thread still starts and the map entry is still cleared.
        super(() -> {
            try {
                runnable.run();
            } finally {
                finishCurrentThread();
            }
        }, name);
    }

    /**
     * Start a unique thread instance, however this method is valid only in UniqueThread.UniqueThreadGroup
     *
     * @param thread an instance of UniqueThread
     */
    public static void startThread(UniqueThread thread) {
        // Calls Thread.start directly and skips the policy check in start, which would otherwise
        // ignore or re-queue the thread because its own group already holds the name.
        thread.forceStart();
    }

    public static UniqueThread create(@NonNull Runnable runnable, @NonNull String name) {
        return new UniqueThread(runnable, name);
    }

    private static void finishCurrentThread() {
        Thread currentThread = Thread.currentThread();
        CLog.d(TAG, "%s is finished", currentThread);
        synchronized (UNIQUE_THREAD_GROUP_MAP) {
            UniqueThreadGroup uniqueThreadGroup = UNIQUE_THREAD_GROUP_MAP.get(currentThread.getName());
            // A true result means no thread of this name remains, so the entry is dropped and a
            // later start of that name runs at once.
            if (uniqueThreadGroup != null && uniqueThreadGroup.finishThread(currentThread)) {
                UNIQUE_THREAD_GROUP_MAP.remove(currentThread.getName());
            }
        }
    }

    private void forceStart() {
        CLog.d(TAG, "%s is started(internally)", this);
        super.start();
    }

    public void setRunningThreadPolicy(@NonNull RunningThreadPolicy policy) {
        mRunningThreadPolicy = policy;
    }

    @Override
    public void start() {
        String threadName = getName();
        switch (mRunningThreadPolicy) {
            case IGNORE:
                synchronized (UNIQUE_THREAD_GROUP_MAP) {
                    // putIfAbsent returns null only when no group held the name. In that case the
                    // new group containing this thread is stored and the thread falls through to
                    // start.
                    if (UNIQUE_THREAD_GROUP_MAP.putIfAbsent(threadName, new UniqueThreadGroup(this)) != null) {
                        CLog.d(TAG, "starting %s is ignored, already the thread which has the same name was started",
                                this);
                        return;
                    }
                }
                break;
            case APPEND:
            case APPEND_AND_INTERRUPT:
                synchronized (UNIQUE_THREAD_GROUP_MAP) {
                    UniqueThreadGroup uniqueThreadGroup = UNIQUE_THREAD_GROUP_MAP
                            .putIfAbsent(threadName, new UniqueThreadGroup(this));
                    if (uniqueThreadGroup != null) {
                        // The appended thread is not started now. For example, with A running and
                        // B then C appended, A ending starts B and B ending starts C.
                        uniqueThreadGroup.addThread(this,
                                mRunningThreadPolicy == RunningThreadPolicy.APPEND_AND_INTERRUPT);
                        CLog.d(TAG, "%s is appended, already the thread which has the same name was started", this);
                        return;
                    }
                }
                break;
            default:
                break;
        }

        CLog.d(TAG, "%s is started", this);
        super.start();
    }

    /**
     * a helper class for {@link UniqueThread}
     */
    @VisibleForTesting
    public static class UniqueThreadGroup {
        /**
         * Insertion order sets the run order. start and finishCurrentThread call into the group
         * while holding the map lock, and the set has no lock of its own.
         */
        private final Set<UniqueThread> mThreads = new LinkedHashSet<>();

        public UniqueThreadGroup(@NonNull UniqueThread uniqueThread) {
            mThreads.add(uniqueThread);
        }

        public static void interruptThread(UniqueThread thread) {
            try {
                thread.interrupt();
            } catch (Exception ignored) {
            }
        }

        public static void restartThread(UniqueThread thread) {
            try {
                UniqueThread.startThread(thread);
            } catch (IllegalThreadStateException exception) {
                CLog.e(TAG, "%s can't be started again", thread);
            }
        }

        public static boolean isSameThread(Thread finishThread, UniqueThread thread) {
            // Compares ids rather than references, so the plain Thread from Thread.currentThread
            // matches its UniqueThread entry.
            return thread.getId() == finishThread.getId();
        }

        /**
         * Add a UniqueThread to UniqueThreadGroup
         *
         * @param thread             a thread to be added to UniqueThreadGroup
         * @param interruptPrevious  the thread which was added previously will be interrupted or not when adding new
         *                           thread, but it will be failed silently if interruption is failed
         */
        public void addThread(@NonNull UniqueThread thread, boolean interruptPrevious) {
            if (interruptPrevious) {
                // Interrupts every thread already in the group, including queued ones, before the
                // new one is added.
                mThreads.forEach(UniqueThreadGroup::interruptThread);
            }
            mThreads.add(thread);
        }

        /**
         * Finish a UniqueThread, it also manages the thread lifecycle for all threads in UniqueThreadGroup
         *
         * @param thread a thread to be finished
         * @return check whether all of threads were finished or not
         */
        public boolean finishThread(@NonNull Thread thread) {
            // Matches are copied into a list before removal, because removing from the set while
            // streaming it would throw ConcurrentModificationException.
            mThreads.stream()
                    .filter(
                            (uniqueThread) -> isSameThread(thread, uniqueThread)
                    )
                    .toList()
                    .forEach(mThreads::remove);
            // Starts the new head of the set, if any. If that thread was already started,
            // restartThread only logs the failure.
            mThreads.stream()
                    .findFirst()
                    .ifPresent(UniqueThreadGroup::restartThread);
            return mThreads.isEmpty();
        }
    }
}
