/*
 * Holds lists of device categories and types, each defaulting to one entry, MY and LAPTOP.
 */
package com.samsung.android.sdk.quickshare.entity

data class DiscoveryRequest(
    val categories: List<DeviceCategory> = listOf(DeviceCategory.MY),
    val types: List<DeviceType> = listOf(DeviceType.LAPTOP)
)
