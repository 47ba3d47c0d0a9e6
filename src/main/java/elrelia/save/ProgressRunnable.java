/*
 * Carries one save-progress report onto the presenter's main handler and hands it to the view.
 * Kind 0, the value ProcessorProgressListener posts, sends true as the third argument, and any
 * other kind sends false.
 */
package elrelia.save;

public final class ProgressRunnable implements Runnable {
    public final int kind;
    public final ProcessorProgressListener owner;
    public final int current;
    public final int total;

    public ProgressRunnable(final ProcessorProgressListener owner, final int current, final int total, final int kind) {
        this.kind = kind;
        this.owner = owner;
        this.current = current;
        this.total = total;
    }

    public void run() {
        switch (kind) {
            case 0 -> owner.presenter.view.updateProgress(current, total, true);
            default -> owner.presenter.view.updateProgress(current, total, false);
        }
    }
}
