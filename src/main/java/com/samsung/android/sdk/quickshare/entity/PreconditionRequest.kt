package com.samsung.android.sdk.quickshare.entity

/**
 * Data class representing a precondition request.
 *
 * @property categories The list of device categories to request precondition for.
 */
data class PreconditionRequest(
    val categories: List<DeviceCategory> = listOf(DeviceCategory.MY)
)
