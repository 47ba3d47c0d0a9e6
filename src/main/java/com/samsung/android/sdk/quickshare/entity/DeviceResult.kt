package com.samsung.android.sdk.quickshare.entity

import android.database.Cursor

/**
 * Not a data class, so equals compares identity, not field values.
 */
class DeviceResult(
    val changePoint: ChangePoint = ChangePoint(),
    val devices: List<MyDevice> = emptyList()
) {
    // The cursor is not read; the result keeps its default values.
    constructor(cursor: Cursor) : this()
}
