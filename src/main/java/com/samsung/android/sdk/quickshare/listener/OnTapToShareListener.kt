package com.samsung.android.sdk.quickshare.listener

import android.content.Intent
import com.samsung.android.sdk.quickshare.entity.TapToShareContent
import com.samsung.android.sdk.quickshare.exception.ShareException
import java.util.function.Consumer

/**
 * A tap-to-share registration's listener: the service asks it for the content to send on a tap,
 * or for a plain share intent (handed to the consumer); errors arrive through onError.
 */
interface OnTapToShareListener {
    fun onProvideTapToShareContent(): TapToShareContent
    fun onProvideNormalShareIntent(intentConsumer: Consumer<Intent>)
    fun onError(exception: ShareException)
}
