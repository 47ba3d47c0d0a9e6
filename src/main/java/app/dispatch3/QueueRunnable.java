/*
 * When run, walks the owner's callbacks and hands each an ItemDispatcher for the target page; mode
 * 0 passes dispatcher mode 0, every other mode passes 1, and both reach onItemRemoved.
 */
package app.dispatch3;

import app.scan.save.ScanPageData;

public final class QueueRunnable implements Runnable {
    public final int mode;
    public final ScanManager owner;
    public final ScanPageData target;

    public QueueRunnable(ScanManager owner, ScanPageData target, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                owner.callbacks.forEach(new ItemDispatcher(target, 0));
                break;
            default:
                owner.callbacks.forEach(new ItemDispatcher(target, 1));
                break;
        }
    }
}
