/*
 * Pairs a discovery phase with its device list; with no arguments it is START with no devices.
 */
package com.samsung.android.sdk.quickshare.response

import com.samsung.android.sdk.quickshare.entity.Device

data class DiscoveryResponse(
    val discoveryStatus: DiscoveryStatus = DiscoveryStatus.START,
    val deviceList: List<Device> = emptyList()
)
