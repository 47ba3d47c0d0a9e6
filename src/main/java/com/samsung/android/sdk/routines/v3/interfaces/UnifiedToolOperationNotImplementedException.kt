/*
 * Thrown by UnifiedToolHandler's default get, set and navigate; its message names the operation.
 */
package com.samsung.android.sdk.routines.v3.interfaces

class UnifiedToolOperationNotImplementedException(
    operation: UnifiedToolOperation
) : UnsupportedOperationException("Unified tool operation is not registered: $operation")
