/*
 * Exception for aborting a process, carrying a required non-null message.
 */
package com.samsung.android.camera.core2.exception;

import androidx.annotation.NonNull;

public class AbortProcessException extends RuntimeException {
    public AbortProcessException(@NonNull String msg) {
        super(msg);
    }
}
