/*
 * Converts MyDevice to a Bundle and back, storing transfer state as an ordinal index into
 * TransferState.entries.
 */
package com.samsung.android.sdk.quickshare.mapper

import android.os.Bundle
import com.samsung.android.sdk.quickshare.entity.MyDevice
import com.samsung.android.sdk.quickshare.exception.ShareException

fun MyDevice.toBundle(): Bundle {
    return Bundle().apply {
        putString(MappingConstants.DEVICE_ID, this@toBundle.id)
        putString(MappingConstants.DEVICE_NAME, this@toBundle.displayName)
        putInt(MappingConstants.TRANSFER_STATE, this@toBundle.transferState.ordinal)
        putInt(MappingConstants.PROGRESS, this@toBundle.progress)
    }
}

fun Bundle.toMyDevice(): MyDevice {
    val deviceId = getString(MappingConstants.DEVICE_ID)
    val deviceName = getString(MappingConstants.DEVICE_NAME) ?: ""
    val transferState = getInt(MappingConstants.TRANSFER_STATE, 0)
    // A missing state reads 0 and maps to the first entry; an index outside entries throws
    // IndexOutOfBoundsException, not ShareException.
    val deviceTransferState = MyDevice.TransferState.entries.get(transferState)
    val progress = getInt(MappingConstants.PROGRESS, 0)
    // Only a missing id is rejected; a missing name becomes "" and a missing progress becomes 0.
    if(deviceId == null) throw ShareException(ShareException.ErrorState.INVALID_PARAMETERS)
    return MyDevice(deviceId, deviceName, deviceTransferState, progress)
}
