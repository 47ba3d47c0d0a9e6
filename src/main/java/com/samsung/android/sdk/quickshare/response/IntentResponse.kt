/*
 * Wraps a single Android Intent so it can be returned as a response.
 */
package com.samsung.android.sdk.quickshare.response

import android.content.Intent

data class IntentResponse(val intent: Intent)
