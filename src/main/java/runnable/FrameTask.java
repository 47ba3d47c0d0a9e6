package runnable;

/**
 * A unit of work handed to ExecutorHolder.submitTask, run on the holder's single worker thread.
 */
public interface FrameTask {
    void run();
}
