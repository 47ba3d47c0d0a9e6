/*
 * Reports discovery starting and failures as a ShareException. Each device update delivers a whole
 * List of Device rather than a single device.
 */
package com.samsung.android.sdk.quickshare.listener

import com.samsung.android.sdk.quickshare.entity.Device
import com.samsung.android.sdk.quickshare.exception.ShareException

interface OnDiscoveryStatusListener {
    fun onDiscoveryStarted()
    fun onError(exception: ShareException)
    fun onDeviceUpdated(deviceList: List<Device>)
}
