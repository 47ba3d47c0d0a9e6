/*
 * Integer codes naming message kinds, from initialization through release.
 */
package com.samsung.android.ellaza.model

object MessageTypes {

    const val MSG_INIT = 1

    const val MSG_PROCESS_IMAGE = 2

    const val MSG_GET_STATUS = 3

    const val MSG_RELEASE = 4

    const val MSG_SET_FRAME_INFO = 8
}
