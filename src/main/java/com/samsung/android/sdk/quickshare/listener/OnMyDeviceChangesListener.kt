/*
 * Receives lists of MyDevice entries through onChange, and failures as a ShareException through
 * onError.
 */
package com.samsung.android.sdk.quickshare.listener

import com.samsung.android.sdk.quickshare.entity.MyDevice
import com.samsung.android.sdk.quickshare.exception.ShareException

interface OnMyDeviceChangesListener {
    fun onChange(deviceList: List<MyDevice>)
    fun onError(exception: ShareException)
}
