package com.samsung.android.sdk.quickshare.request

import android.os.Bundle

/**
 * Request wrapping a [Bundle].
 */
internal data class Request(val bundle: Bundle)
