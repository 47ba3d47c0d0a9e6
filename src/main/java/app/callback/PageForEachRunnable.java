/*
 * Tells every scan task listener of the owner about one page result by passing each of them to a
 * ProcessorCompletedConsumer for that page. Opcode 0 builds that consumer with mode 0, and any
 * other opcode uses mode 1.
 */
package app.callback;

import app.scan.ScanResult2;

public final class PageForEachRunnable implements Runnable {
    public final int opcode;
    public final ScanManagerImpl owner;
    public final ScanResult2 pageInfo;

    public PageForEachRunnable(ScanManagerImpl owner, ScanResult2 pageInfo, int opcode) {
        this.opcode = opcode;
        this.owner = owner;
        this.pageInfo = pageInfo;
    }

    @Override
    public final void run() {
        switch (opcode) {
            case 0:
                this.owner.scanTaskListeners.forEach(new ProcessorCompletedConsumer(this.pageInfo, 0));
                return;
            default:
                this.owner.scanTaskListeners.forEach(new ProcessorCompletedConsumer(this.pageInfo, 1));
        }
    }
}
