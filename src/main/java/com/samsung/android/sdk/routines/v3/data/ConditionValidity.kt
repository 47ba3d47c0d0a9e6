package com.samsung.android.sdk.routines.v3.data

/** Whether a condition may be watched with its input (UnifiedToolHandler.checkNotifyValidity). */
sealed class ConditionValidity {
    class Valid : ConditionValidity()
}
