/*
 * Defers a single tag-and-message CLog print as a Runnable, with mode picking the debug, info,
 * warn or error printer when it runs.
 */
package com.samsung.android.camera.core2.util;

public final class CLogMessageTask implements Runnable {
    public final int mode;
    public final String message;
    public final String tag;

    public CLogMessageTask(String tag, String message, int mode) {
        this.mode = mode;
        this.tag = tag;
        this.message = message;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        String tag = this.tag;
        String message = this.message;
        switch (mode) {
            case 0:
                CLog.printDebugMessage(tag, message);
                return;
            case 1:
                CLog.printInfoMessage(tag, message);
                return;
            case 2:
                CLog.printWarnMessage(tag, message);
                return;
            // Any mode outside 0 to 2 reaches printErrorMessage, so an unexpected mode logs as an
            // error rather than being dropped.
            default:
                CLog.printErrorMessage(tag, message);
                return;
        }
    }
}
