/*
 * Device form factors; LAPTOP is the default in both Device and DiscoveryRequest.
 */
package com.samsung.android.sdk.quickshare.entity

enum class DeviceType {
    PHONE,
    TABLET,
    LAPTOP,
    XR
}
