/*
 * Defers one CLog argument-printing call as a Runnable. The tag, message and argument array
 * captured at construction are passed unchanged when it runs, and mode picks printVerboseArgs,
 * printDebugArgs or printInfoArgs.
 */
package com.samsung.android.camera.core2.util;

public final class CLogArgsTask implements Runnable {
    public final Object[] args;
    public final int mode;
    public final String message;
    public final String tag;

    public CLogArgsTask(String tag, String message, Object[] args, int mode) {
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
                CLog.printVerboseArgs(tag, message, args);
                return;
            case 1:
                CLog.printDebugArgs(tag, message, args);
                return;
            // Any mode other than 0 or 1, negatives included, prints through printInfoArgs.
            default:
                CLog.printInfoArgs(tag, message, args);
                return;
        }
    }
}
