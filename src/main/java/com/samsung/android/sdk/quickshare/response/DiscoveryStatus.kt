/*
 * Names the two discovery phases; DiscoveryResponse defaults to START.
 */
package com.samsung.android.sdk.quickshare.response

enum class DiscoveryStatus {
    START, FINDING
}
