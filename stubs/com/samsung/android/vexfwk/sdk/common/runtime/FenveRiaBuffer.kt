// Stands in for the vendor vision framework SDK's stream buffer (com.samsung.android.vexfwk), which no
// registry serves. A host has no vision engine: the buffer holds what the app's code handed in
// (a Bitmap, a HardwareBuffer, an image) under its stream id.
package com.samsung.android.vexfwk.sdk.common.runtime

import android.graphics.Bitmap
import android.hardware.HardwareBuffer

class FenveRiaBuffer(val streamId: Int, val buffer: Any) {
    val bitmap: Bitmap? get() = buffer as? Bitmap

    val hardwareBuffer: HardwareBuffer? get() = buffer as? HardwareBuffer
}
