package com.samsung.android.sdk.routines.v3.interfaces

import android.content.Context

/**
 * Creates the handler of one unified tool group; HandlerFactoryMetadata loads the factory class
 * named in the app's metadata and calls create for each request.
 */
interface UnifiedToolHandlerFactory {
    fun create(context: Context): UnifiedToolHandler
}
