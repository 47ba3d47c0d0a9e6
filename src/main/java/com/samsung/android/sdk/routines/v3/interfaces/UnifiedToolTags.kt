/*
 * Tags for each operation; a null tag is not registered.
 */
package com.samsung.android.sdk.routines.v3.interfaces

data class UnifiedToolTags(
    val get: String? = null,
    val set: String? = null,
    val navigate: String? = null,
    val notify: String? = null
)
