package app.coroutine

/** Takes each value of a running effect animation. */
fun interface ValueUpdateCallback {
    fun onValueUpdated(value: Any)
}
