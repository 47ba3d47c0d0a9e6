/*
 * Contract for checking the agent's AIDL revision, running an action against the service, and
 * releasing the connection.
 */
package com.samsung.android.sdk.common.bind

import com.samsung.android.sdk.simplesharing.IQuickShareSdk
import android.content.Context

internal interface ServiceBinder {

    fun checkAidlRevision(version: Long)

    fun request(context: Context, action: (IQuickShareSdk) -> Unit)

    fun terminate(context: Context)
}
