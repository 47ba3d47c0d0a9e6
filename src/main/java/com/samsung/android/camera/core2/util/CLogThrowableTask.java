/*
 * Defers a CLog print that carries a Throwable as a Runnable. The tag, message and throwable
 * captured at construction are handed over unchanged when it runs, and mode picks one of five
 * printers, from verbose at mode 0 up to error.
 */
package com.samsung.android.camera.core2.util;

public final class CLogThrowableTask implements Runnable {
    public final int mode;
    public final Throwable throwable;
    public final String message;
    public final String tag;

    public CLogThrowableTask(String tag, String message, Throwable throwable, int mode) {
        this.mode = mode;
        this.tag = tag;
        this.message = message;
        this.throwable = throwable;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        String tag = this.tag;
        String message = this.message;
        Throwable throwable = this.throwable;
        switch (mode) {
            case 0:
                CLog.printVerboseWithThrowable(tag, message, throwable);
                return;
            case 1:
                CLog.printDebugWithThrowable(tag, message, throwable);
                return;
            case 2:
                CLog.printInfoWithThrowable(tag, message, throwable);
                return;
            case 3:
                CLog.printWarnWithThrowable(tag, message, throwable);
                return;
            // Mode 4 and every mode outside 0 to 3, negatives included, go to
            // printErrorWithThrowable.
            default:
                CLog.printErrorWithThrowable(tag, message, throwable);
                return;
        }
    }
}
