/*
 * Defers one CLog format-style print as a Runnable. The tag, format message and arguments captured
 * at construction are passed unchanged when it runs, and mode picks the debug, info, warn or error
 * printer.
 */
package com.samsung.android.camera.core2.util;

public final class CLogFormatTask implements Runnable {
    public final Object[] args;
    public final int mode;
    public final String message;
    public final String tag;

    public CLogFormatTask(String tag, String message, Object[] args, int mode) {
        this.mode = mode;
        this.tag = tag;
        this.message = message;
        this.args = args;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        String tag = this.tag;
        String message = this.message;
        Object[] args = this.args;
        switch (mode) {
            case 0:
                CLog.printDebugFormat(tag, message, args);
                return;
            case 1:
                CLog.printInfoFormat(tag, message, args);
                return;
            case 2:
                CLog.printWarnFormat(tag, message, args);
                return;
            // Mode 3 and every value outside 0 to 2 fall through to printErrorFormat, so an
            // unexpected mode logs at error level.
            default:
                CLog.printErrorFormat(tag, message, args);
                return;
        }
    }
}
