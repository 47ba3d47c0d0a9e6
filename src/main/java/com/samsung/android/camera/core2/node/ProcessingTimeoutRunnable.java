/*
 * Always throws InvalidOperationException when run, naming the node and a timeout; kind 0 reports
 * initialization and any other kind reports picture processing.
 */
package com.samsung.android.camera.core2.node;

import com.samsung.android.camera.core2.exception.InvalidOperationException;

import java.util.Locale;

public final class ProcessingTimeoutRunnable implements Runnable {
    public final int kind;
    public final Node node;

    public ProcessingTimeoutRunnable(Node node, int kind) {
        this.kind = kind;
        this.node = node;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.kind;
        // The 5 in the message is a constant here, not read from the node or any timer.
        Object timeoutSec = Long.valueOf(5L);
        Node node = this.node;
        switch (i) {
            case 0:
                // Locale.UK fixes number formatting; for a tag "X" the text reads "X
                // initialization time(5 sec) has expired".
                throw new InvalidOperationException(String.format(Locale.UK, "%s initialization time(%d sec) has expired", node.getNodeTag(), timeoutSec));
            default:
                throw new InvalidOperationException(String.format(Locale.UK, "%s picture processing time(%d sec) has expired", node.getNodeTag(), timeoutSec));
        }
    }
}
