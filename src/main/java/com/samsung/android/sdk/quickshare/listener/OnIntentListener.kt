/*
 * Delivers an Android Intent through onIntent, or a ShareException through onError.
 */
package com.samsung.android.sdk.quickshare.listener

import android.content.Intent
import com.samsung.android.sdk.quickshare.exception.ShareException

interface OnIntentListener {
    fun onIntent(intent: Intent)
    fun onError(exception: ShareException)
}
