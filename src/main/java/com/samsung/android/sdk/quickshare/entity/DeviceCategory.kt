/*
 * Device categories; MY is the only value and is the Device default.
 */
package com.samsung.android.sdk.quickshare.entity

enum class DeviceCategory {
    MY
}
