/*
 * Describes the action after a transfer completes; every field has a default.
 */
package com.samsung.android.sdk.quickshare.entity

class TransferCompleteAction(
    val actionType: ActionType = ActionType.QUICK_SHARE_DEFAULT,
    val viewerType: ViewerType = ViewerType.UNKNOWN,
    val deepLink: String = ""
)
