package com.samsung.android.visualagent

/**
 * Callback interface for EllaZa events delivered by the service.
 *
 * The listener is used for connection status notifications.
 *
 * Example:
 * ```
 * EllaZa.initialize(context)
 *
 * EllaZa.connect(object : EllaZaListener {
 *     override fun onServiceConnected() {
 *         Log.i("App", "Service connected")
 *     }
 *
 *     override fun onFailure(error: Exception) {
 *         Log.e("App", "Failed: ${error.message}")
 *     }
 * })
 * ```
 */
interface EllaZaListener {

    /**
     * Called when an error occurs during connection or communication.
     *
     * @param error The exception describing the error
     */
    fun onFailure(error: Exception)

    /**
     * Called when the library connects to the Service.
     */
    fun onServiceConnected()
}
