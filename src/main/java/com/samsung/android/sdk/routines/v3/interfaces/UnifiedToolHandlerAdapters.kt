/*
 * Registers one UnifiedToolHandler with RoutineSdk under each non-null tag in UnifiedToolTags,
 * sending actions to an adapter and the notify tag to a condition adapter.
 */
package com.samsung.android.sdk.routines.v3.interfaces

fun RoutineSdk.registerUnifiedToolHandler(
    tags: UnifiedToolTags,
    handler: UnifiedToolHandler
) {
    // One adapter instance is shared by the get, set and navigate tags.
    val actionAdapter = UnifiedToolActionAdapter(handler, tags)

    tags.get?.let { setActionHandler(it, actionAdapter) }
    tags.set?.let { setActionHandler(it, actionAdapter) }
    tags.navigate?.let { setActionHandler(it, actionAdapter) }
    tags.notify?.let {
        setConditionHandler(
            it,
            UnifiedToolConditionAdapter(
                handler,
                it,
                this
            )
        )
    }
}
