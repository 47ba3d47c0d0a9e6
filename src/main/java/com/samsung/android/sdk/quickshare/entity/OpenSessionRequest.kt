/*
 * Combines a default Device, CONTINUOUS session type and default OpenSessionOption unless callers
 * override them.
 */
package com.samsung.android.sdk.quickshare.entity

data class OpenSessionRequest(
    val device: Device = Device(),
    val sessionType: SessionType = SessionType.CONTINUOUS,
    val openSessionOption: OpenSessionOption = OpenSessionOption()
)
