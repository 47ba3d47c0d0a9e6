/*
 * Reports progress as byte counts for each transfer id, then each finished file's uri, overall
 * completion, and errors as a ShareException.
 */
package com.samsung.android.sdk.quickshare.listener

import com.samsung.android.sdk.quickshare.exception.ShareException

interface OnTransferListener {
    fun onProgress(requestTransferId: Long, bytesTransferred: Long,totalBytes: Long)
    fun onSingleFileTransferComplete(uri: String)
    fun onTransferComplete()
    fun onError(exception: ShareException)
}
