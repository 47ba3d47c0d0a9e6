package com.samsung.android.sdk.scs.ai.language;

import com.samsung.android.sdk.scs.base.ResultException;

/**
 * A request the language service answered with an error: the task's result code, with the
 * service's own error code and message.
 */
public class ResultErrorException extends ResultException {

    private final int errorCode;

    public ResultErrorException(int resultCode, int errorCode, String message) {
        super(resultCode, message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
