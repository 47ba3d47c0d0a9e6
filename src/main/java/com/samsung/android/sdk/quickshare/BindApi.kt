/*
 * Declares an internal contract for sending named, revision-tagged requests whose Bundle results
 * reach a listener, plus a terminate operation.
 */
package com.samsung.android.sdk.quickshare

import android.os.Bundle
import com.samsung.android.sdk.quickshare.listener.OnDataListener
import com.samsung.android.sdk.quickshare.listener.TriConsumer
import com.samsung.android.sdk.quickshare.request.Request

internal interface BindApi {
    /**
     * Implementations receive both a Bundle-typed listener and a separate TriConsumer action with
     * each request.
     */
    fun request(
        requestName: String,
        aidlRevision: Long,
        request: Request,
        callback: OnDataListener<Bundle>,
        action: TriConsumer
    )

    fun terminate()
}
