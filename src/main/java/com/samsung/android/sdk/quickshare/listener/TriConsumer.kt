/*
 * Functional interface for one call on an IQuickShareSdk service with a request Bundle and a
 * callback stub, all nullable. It is declared to throw RemoteException, so Java callers must
 * handle it.
 */
package com.samsung.android.sdk.quickshare.listener

import android.os.Bundle
import android.os.RemoteException
import com.samsung.android.sdk.simplesharing.IQuickShareSdk
import com.samsung.android.sdk.simplesharing.ISimpleSharingCallback

fun interface TriConsumer {
    @Throws(RemoteException::class)
    fun accept(
        service: IQuickShareSdk?, request: Bundle?,
        callback: ISimpleSharingCallback.Stub?
    )
}
