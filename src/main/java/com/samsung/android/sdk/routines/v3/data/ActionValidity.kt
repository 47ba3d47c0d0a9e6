package com.samsung.android.sdk.routines.v3.data

/** Whether an action may run with its input (UnifiedToolHandler.checkActionValidity). */
sealed class ActionValidity {
    enum class Validity {
        VALID,
        INVALID,
    }

    /** The plain answer: the action is valid or not, with nothing more to say. */
    class Default(val validity: Validity) : ActionValidity()
}
