/*
 * Handle for one thumbnail load, shared by the holder that asked for it, the loader's pending set
 * and the worker task.
 */
package filterpicker;

import android.os.CancellationSignal;

import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Consumer;

public final class LoadRequest {
    public final AtomicBoolean cancelled = new AtomicBoolean();
    public final Consumer<LoadRequest> onComplete;
    public final CancellationSignal signal;
    public Future<?> future = null;

    public LoadRequest(Consumer<LoadRequest> onComplete) {
        this.onComplete = onComplete;
        this.signal = new CancellationSignal();
    }

    /**
     * compareAndSet makes cancel run once: only the first call cancels the signal and the future
     * and reports to onComplete. The finally block runs onComplete even if either cancel throws.
     */
    public void cancel() {
        Consumer<LoadRequest> consumer = this.onComplete;
        if (this.cancelled.compareAndSet(false, true)) {
            try {
                this.signal.cancel();
                if (this.future != null) {
                    this.future.cancel(true);
                }
            } finally {
                consumer.accept(this);
            }
        }
    }
}
