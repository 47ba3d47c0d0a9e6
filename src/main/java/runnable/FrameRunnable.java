package runnable;

/**
 * Runs a submitted task on the executor's thread (kind 0: the task as it is).
 */
public final class FrameRunnable implements Runnable {
    public final FrameTask task;
    public final int kind;

    public FrameRunnable(FrameTask task, int kind) {
        this.task = task;
        this.kind = kind;
    }

    @Override
    public void run() {
        task.run();
    }
}
