package com.samsung.android.sdk.common.bind

import functions.Action1
import android.content.Context

/**
 * Actions passed to request may be deferred until the service connects, or dropped.
 */
internal interface ServiceBinder {

    fun checkAidlRevision(version: Long)

    fun request(context: Context, action: Action1)

    fun terminate(context: Context)
}
