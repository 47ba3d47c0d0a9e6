/*
 * A streaming task that passes a sequence of values, then at most one terminal signal (success or
 * failure), to listeners, each on the executor it chose. Producers call next, complete and fail;
 * listeners can be added at any time. Values that arrive before any next-listener exists are
 * buffered and handed to the first one added. A terminal signal is replayed to matching listeners
 * added later. Every callback is queued on one Dispatcher per executor, so callbacks for the same
 * executor run one at a time in enqueue order. The listener lists and terminal state are guarded
 * by lock, while the queued callbacks run after the lock is released.
 */
package com.samsung.android.sdk.scs.ai.language;

import com.samsung.android.sdk.scs.ai.language.spac.common.SpacStreamingTask;
import com.samsung.android.sdk.scs.base.tasks.Task;
import com.samsung.android.sdk.scs.base.utils.Log;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.function.Consumer;
import java.util.function.Supplier;

final class SpacStreamingTaskImpl<T> implements SpacStreamingTask<T> {
    /**
     * Runs a drain on whichever thread calls dispatch, that is, the producer or the thread adding
     * a listener.
     */
    private static final Executor DIRECT = Runnable::run;
    private static final String TAG = "ScsApi@SpacDiagStream";
    private final Object lock = new Object();
    private final Supplier<Task<Boolean>> cancel;
    private final Supplier<String> diagnosticRequestId;
    private final List<Callback<T>> next = new ArrayList<>();
    private final List<Callback<Exception>> failures = new ArrayList<>();
    private final List<Callback<Void>> completions = new ArrayList<>();
    /**
     * Keyed by identity: listeners that pass the same executor instance share one ordered queue,
     * while two equal but distinct executors each get their own.
     */
    private final Map<Executor, Dispatcher> dispatchers = new IdentityHashMap<>();
    /**
     * Holds values only while no next-listener is registered.
     */
    private final List<T> pending = new ArrayList<>();
    private Terminal terminal = Terminal.ACTIVE;
    private Exception failure;

    public SpacStreamingTaskImpl(Supplier<Task<Boolean>> cancel) {
        this(cancel, () -> "unbound");
    }

    public SpacStreamingTaskImpl(
        Supplier<Task<Boolean>> cancel,
        Supplier<String> diagnosticRequestId) {
        this.cancel = cancel;
        this.diagnosticRequestId = diagnosticRequestId;
    }

    private void diagnostic(String event) {
        Log.d(TAG, "SCS requestId=" + diagnosticRequestId.get() + " " + event);
    }

    @Override
    public SpacStreamingTask<T> addOnCompleteListener(Runnable listener) {
        return addOnCompleteListener(DIRECT, listener);
    }

    @Override
    public SpacStreamingTask<T> addOnFailureListener(Consumer<Exception> listener) {
        return addOnFailureListener(DIRECT, listener);
    }

    @Override
    public SpacStreamingTask<T> addOnNextListener(Consumer<T> consumer) {
        return addOnNextListener(DIRECT, consumer);
    }

    @Override
    public Task<Boolean> cancel() {
        diagnostic("handle.cancel");
        return cancel.get();
    }

    public void complete() {
        synchronized (lock) {
            diagnostic("typed.terminal complete previous=" + terminal
                + " listeners=" + completions.size());
            // Any terminal call after the first is ignored, so a complete after a fail, or a
            // second complete, notifies no one.
            if (terminal != Terminal.ACTIVE) {
                return;
            }
            terminal = Terminal.SUCCESS;
            // Enqueued under the lock so the signal falls after any value already queued; the
            // callbacks run later, in dispatch, outside the lock.
            completions.forEach(listener -> Callback.enqueueValue(null, listener));
        }
        dispatch();
    }

    public void fail(Exception error) {
        synchronized (lock) {
            diagnostic("typed.terminal failure previous=" + terminal
                + " listeners=" + failures.size()
                + " type=" + (error == null ? "none" : error.getClass().getSimpleName()));
            if (terminal != Terminal.ACTIVE) {
                return;
            }
            terminal = Terminal.FAILURE;
            // Kept so failure listeners added later are replayed the same error, which may be
            // null.
            failure = error;
            failures.forEach(listener -> Callback.enqueueValue(error, listener));
        }
        dispatch();
    }

    @Override
    public boolean isComplete() {
        synchronized (lock) {
            return terminal != Terminal.ACTIVE;
        }
    }

    public void next(T value) {
        synchronized (lock) {
            if (terminal != Terminal.ACTIVE) {
                diagnostic("next.dropped terminal=" + terminal);
                return;
            }
            // Buffering happens only while there is no next-listener; after one is added, values
            // go straight to the queues.
            if (next.isEmpty()) {
                pending.add(value);
                diagnostic("next.buffered pending=" + pending.size());
                return;
            }
            next.forEach(listener -> Callback.enqueueValue(value, listener));
        }
        dispatch();
    }

    /**
     * Takes a snapshot under the lock, then starts each lane outside it, so no callback runs while
     * lock is held, even with the direct executor.
     */
    private void dispatch() {
        List<Dispatcher> pendingDispatchers;
        synchronized (lock) {
            pendingDispatchers = new ArrayList<>(dispatchers.values());
        }
        pendingDispatchers.forEach(Dispatcher::dispatch);
    }

    /**
     * Every caller shown holds lock, which also guards the dispatchers map.
     */
    private Dispatcher dispatcher(Executor executor) {
        Objects.requireNonNull(executor, "executor must not be null");
        return dispatchers.computeIfAbsent(executor, Dispatcher::new);
    }

    @Override
    public SpacStreamingTask<T> addOnCompleteListener(Executor executor, Runnable listener) {
        synchronized (lock) {
            Callback<Void> callback = new Callback<>(dispatcher(executor), unused -> listener.run(), "complete");
            completions.add(callback);
            // Only a listener added after success is replayed; one added while active waits for
            // complete, and one added after failure never runs.
            if (terminal == Terminal.SUCCESS) {
                Callback.enqueueValue(null, callback);
            }
        }
        dispatch();
        return this;
    }

    @Override
    public SpacStreamingTask<T> addOnFailureListener(Executor executor, Consumer<Exception> listener) {
        synchronized (lock) {
            var callback = new Callback<>(dispatcher(executor), listener, "failure");
            failures.add(callback);
            if (terminal == Terminal.FAILURE) {
                Callback.enqueueValue(failure, callback);
            }
        }
        dispatch();
        return this;
    }

    @Override
    public SpacStreamingTask<T> addOnNextListener(Executor executor, Consumer<T> consumer) {
        synchronized (lock) {
            Callback<T> callback = new Callback<>(dispatcher(executor), consumer, "next");
            next.add(callback);
            diagnostic("listener.next registered=" + next.size() + " pending=" + pending.size());
            // Only the first next-listener gets the buffered values: if a and b arrive, then L1
            // and later L2 are added, L1 receives a and b, and L2 receives only values that arrive
            // after it.
            if (next.size() == 1) {
                pending.forEach(value -> Callback.enqueueValue(value, callback));
                pending.clear();
            }
        }
        dispatch();
        return this;
    }

    public enum Terminal {
        ACTIVE,
        SUCCESS,
        FAILURE
    }

    /**
     * Pairs a listener with its executor's lane; event labels the log lines.
     */
    public final class Callback<V> {
        private final Dispatcher dispatcher;
        private final Consumer<V> consumer;
        private final String event;

        private Callback(Dispatcher dispatcher, Consumer<V> consumer, String event) {
            this.dispatcher = dispatcher;
            this.consumer = consumer;
            this.event = event;
        }

        /**
         * Erases the value type so one helper can feed the next, completion and failure lists; the
         * cast is unchecked, so callers must pass a value of the listener's type (a stream value,
         * null, or an exception).
         */
        static void enqueueValue(Object value, SpacStreamingTaskImpl<?>.Callback<?> callback) {
            @SuppressWarnings("unchecked")
            SpacStreamingTaskImpl<?>.Callback<Object> typed = (SpacStreamingTaskImpl<?>.Callback<Object>) callback;
            typed.enqueue(value);
        }

        private void enqueue(V value) {
            dispatcher.enqueue(() -> invokeConsumer(value));
        }

        private void invokeConsumer(V value) {
            // The identity hash in hex tells apart listeners of the same kind in the log.
            String phase =
                "callback." + event + " listener="
                    + Integer.toHexString(System.identityHashCode(this));
            diagnostic(phase + " begin");
            try {
                consumer.accept(value);
                diagnostic(phase + " end");
            } catch (RuntimeException error) {
                diagnostic(phase + " failed type=" + error.getClass().getSimpleName());
                // Rethrown only after logging; drain catches it so the lane keeps going.
                throw error;
            }
        }
    }

    /**
     * A serial lane for one executor: running makes sure at most one drain is submitted at a time.
     */
    public final class Dispatcher {
        private final Executor executor;
        private final ArrayDeque<Runnable> queue = new ArrayDeque<>();
        private boolean running;

        private Dispatcher(Executor executor) {
            this.executor = executor;
        }

        private void enqueue(Runnable task) {
            synchronized (this) {
                queue.add(task);
            }
        }

        private void dispatch() {
            synchronized (this) {
                // If a drain is already running, its loop will pick up the new task, so no second
                // drain is submitted; this keeps one lane sequential even on a multi-threaded
                // executor.
                if (running || queue.isEmpty()) return;
                running = true;
            }
            try {
                executor.execute(this::drain);
            } catch (RuntimeException error) {
                diagnostic("executor.rejected type=" + error.getClass().getSimpleName());
                synchronized (this) {
                    queue.clear();
                    running = false;
                }
            }
        }

        /**
         * Polls one task at a time under the monitor and runs it outside the monitor, so tasks
         * queued during a run (for example, when a listener calls next) are picked up by this same
         * loop.
         */
        private void drain() {
            while (true) {
                Runnable task;
                synchronized (this) {
                    task = queue.poll();
                    if (task == null) {
                        running = false;
                        return;
                    }
                }
                try {
                    task.run();
                } catch (RuntimeException error) {
                    // A throwing callback must not permanently stall its ordered lane.
                }
            }
        }
    }
}
