package com.samsung.android.camera.core2.exception;

import app.popup.ComposeMath;

public class InvalidOperationException extends RuntimeException {
    public InvalidOperationException(String message) {
        super(message);
    }

    /**
     * e's message is combined into the text, and e is also kept as the cause.
     */
    public InvalidOperationException(String message, Exception e) {
        super(ComposeMath.concatThree(message, ", cause: ", e.getMessage()), e);
    }

    public InvalidOperationException(String message, Throwable cause) {
        super(message, cause);
    }
}
