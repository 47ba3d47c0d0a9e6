/*
 * Unchecked exception whose (String, Exception) form both appends the cause's message and keeps it
 * as the cause.
 */
package com.samsung.android.camera.core2.exception;


public class InvalidOperationException extends RuntimeException {
    public InvalidOperationException(String message) {
        super(message);
    }

    public InvalidOperationException(String message, Exception e) {
        super(message + ", cause: " + e.getMessage(), e);
    }

    public InvalidOperationException(String message, Throwable cause) {
        super(message, cause);
    }
}
