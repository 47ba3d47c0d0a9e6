/*
 * Pairs sender and receiver session titles, empty by default, with a default-constructed
 * TransferCompleteAction.
 */
package com.samsung.android.sdk.quickshare.entity

data class OpenSessionOption(
    val senderSessionTitle: String = "",
    val receiverSessionTitle: String = "",
    val transferCompleteAction: TransferCompleteAction = TransferCompleteAction()
)
