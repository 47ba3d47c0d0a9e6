/*
 * Defines the base class for one tool whose get, set and navigate operations throw
 * UnifiedToolOperationNotImplementedException unless a subclass overrides them. Every other hook
 * returns a permissive default, such as supported, satisfied, valid, a no-op or an empty label.
 * registerUnifiedToolHandler passes a single instance to both the action adapter and the condition
 * adapter, so one subclass serves every tag it is registered under.
 */
package com.samsung.android.sdk.routines.v3.interfaces

import android.content.Context
import com.samsung.android.sdk.routines.v3.data.ActionResult
import com.samsung.android.sdk.routines.v3.data.ActionValidity
import com.samsung.android.sdk.routines.v3.data.ConditionValidity
import com.samsung.android.sdk.routines.v3.data.ErrorContents
import com.samsung.android.sdk.routines.v3.data.ParameterValues
import com.samsung.android.sdk.routines.v3.data.SatisfactionStatus
import com.samsung.android.sdk.routines.v3.data.SupportStatus

abstract class UnifiedToolHandler {
    /**
     * Throws until overridden, and the exception message names GET so the failing operation can be
     * identified.
     */
    open fun get(context: Context, input: ParameterValues, instanceId: Long): ActionResult {
        throw UnifiedToolOperationNotImplementedException(UnifiedToolOperation.GET)
    }

    open fun set(context: Context, input: ParameterValues, instanceId: Long): ActionResult {
        throw UnifiedToolOperationNotImplementedException(UnifiedToolOperation.SET)
    }

    open fun navigate(context: Context, input: ParameterValues, instanceId: Long): ActionResult {
        throw UnifiedToolOperationNotImplementedException(UnifiedToolOperation.NAVIGATE)
    }

    /**
     * By default every operation is reported as SUPPORTED, whether or not get, set or navigate is
     * overridden.
     */
    open fun isSupported(context: Context, operation: UnifiedToolOperation): SupportStatus =
        SupportStatus.SUPPORTED

    open fun isSatisfied(
        context: Context,
        input: ParameterValues,
        instanceId: Long
    ): SatisfactionStatus = SatisfactionStatus.SATISFIED

    open fun checkActionValidity(
        context: Context,
        operation: UnifiedToolOperation,
        input: ParameterValues,
        instanceId: Long
    ): ActionValidity = ActionValidity.Default(ActionValidity.Validity.VALID)

    open fun checkNotifyValidity(
        context: Context,
        input: ParameterValues,
        instanceId: Long
    ): ConditionValidity = ConditionValidity.Valid()

    /**
     * notifyChanged is handed in so a subclass can call it whenever the condition's state changes;
     * the default never calls it and keeps nothing.
     */
    open fun onConditionEnabled(
        context: Context,
        input: ParameterValues,
        instanceId: Long,
        notifyChanged: () -> Unit
    ) {
    }

    /**
     * Counterpart of onConditionEnabled for the same input and instanceId; the default does
     * nothing.
     */
    open fun onConditionDisabled(context: Context, input: ParameterValues, instanceId: Long) {
    }

    open fun getParameterLabel(context: Context, input: ParameterValues, instanceId: Long): String =
        ""

    /**
     * Ignores errorCode and returns the same fixed message for every error.
     */
    open fun onRequestErrorDialogContents(
        context: Context,
        errorCode: Int,
        instanceId: Long
    ): ErrorContents = ErrorContents.Builder("Failed to perform tool operation.").build()
}
