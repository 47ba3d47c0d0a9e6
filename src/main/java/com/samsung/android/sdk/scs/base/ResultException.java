package com.samsung.android.sdk.scs.base;

/**
 * A failed request to the service, with the service's result code.
 */
public class ResultException extends Exception {
    private final int mResultCode;

    public ResultException(int resultCode) {
        super("result code " + resultCode);
        mResultCode = resultCode;
    }

    public ResultException(int resultCode, String message) {
        super(message);
        mResultCode = resultCode;
    }

    public int getResultCode() {
        return mResultCode;
    }
}
