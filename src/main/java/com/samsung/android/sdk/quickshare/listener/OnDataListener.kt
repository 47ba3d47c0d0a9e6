/*
 * Generic result callback delivering either a value of type T or a ShareException.
 */
package com.samsung.android.sdk.quickshare.listener

import com.samsung.android.sdk.quickshare.exception.ShareException

interface OnDataListener<T> {
    fun onSuccess(data: T)
    fun onError(error: ShareException)
}
