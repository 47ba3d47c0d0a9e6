/*
 * Two options for cancelling a transfer, FORCE and DEFER.
 */
package com.samsung.android.sdk.quickshare.entity

enum class TransferCancelOption {
    FORCE,
    DEFER
}
