/*
 * Stand-in for the C2PA client's result of the vendor's on-device AI service SDK: success, or the
 * error text.
 */
package com.samsung.android.sdk.scs.ai.visual.c2pa;

public class C2paResult {

    private final boolean success;
    private final String error;

    public C2paResult(boolean success, String error) {
        this.success = success;
        this.error = error;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getError() {
        return error;
    }
}
