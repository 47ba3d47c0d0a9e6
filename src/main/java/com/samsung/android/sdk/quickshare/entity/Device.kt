/*
 * Describes a device by id, name, category and type, defaulting to MY and LAPTOP.
 */
package com.samsung.android.sdk.quickshare.entity

data class Device(
    val id: String = "",
    val name: String = "",
    val category: DeviceCategory = DeviceCategory.MY,
    val type: DeviceType = DeviceType.LAPTOP
)
