/*
 * Acts as a timeout action that never returns normally. It always throws
 * InvalidOperationException: type 0 reports an initialization timeout, and any other type reports
 * a picture processing timeout.
 */
package com.samsung.android.camera.core2.node;

import com.samsung.android.camera.core2.exception.InvalidOperationException;

import java.util.Locale;

/**
 * TimeoutException Runnable
 * Throws InvalidOperationException when the node's initialization or picture processing time has expired.
 */
public final class TimeoutExceptionRunnable implements Runnable {
    public final int type;
    public final Node node;

    public TimeoutExceptionRunnable(Node node, int type) {
        this.node = node;
        this.type = type;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0:
                // The seconds in the message are the literal 5, not a parameter; for a node tagged
                // X the message reads "X initialization time(5 sec) has expired".
                throw new InvalidOperationException(String.format(Locale.UK,
                        "%s initialization time(%d sec) has expired",
                        node.getNodeTag(), 5L));
            default:
                throw new InvalidOperationException(String.format(Locale.UK,
                        "%s picture processing time(%d sec) has expired",
                        node.getNodeTag(), 5L));
        }
    }
}
