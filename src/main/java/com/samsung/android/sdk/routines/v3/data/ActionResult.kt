package com.samsung.android.sdk.routines.v3.data

/**
 * The outcome of a tool operation (get, set, navigate). Its code travels to the caller as an int
 * in the result bundle (BlockingCallDelegator answers FAIL_TIMEOUT when no result came in time).
 */
class ActionResult(val resultCode: ResultCode) {
    enum class ResultCode(val value: Int) {
        SUCCESS(0),
        FAIL_TIMEOUT(1),
    }
}
