package com.samsung.android.sdk.routines.v3.internal

/**
 * The keys of the bundle extras that the routines service and the app's handlers exchange: the
 * parameters asked about, the enumerations answered, an action's result code, and where the
 * configuration screen opens (its anchor point and the orientation it started in).
 */
enum class ExtraKey(val value: String) {
    PARAMETER_KEYS("parameter_keys"),
    AVAILABLE_ENUMERATIONS("available_enumerations"),
    RESULT_INT("result_int"),
    INITIAL_ORIENTATION("initial_orientation"),
    ANCHOR_POINT("anchor_point"),
}
