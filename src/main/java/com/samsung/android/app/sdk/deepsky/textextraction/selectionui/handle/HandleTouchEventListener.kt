package com.samsung.android.app.sdk.deepsky.textextraction.selectionui.handle

/**
 * Interface to take callback from handle when it is touched
 */
interface HandleTouchEventListener {

    /**
     * The flag tells the listener whether the start handle, rather than the other handle, was
     * pressed.
     */
    fun onHandleTouchDown(isStartHandleTouched: Boolean)

    fun onHandleMove()

    fun onHandleStop()

}
