// Stands in for the vendor vision framework SDK's parameter codec base (com.samsung.android.fenveria),
// which no registry serves. A parameter's companion converts its value to and from the byte buffer
// form in which the engine's metadata carries it; buffers are in the platform's native byte order.
package com.samsung.android.fenveria.param

import java.nio.ByteBuffer
import java.nio.ByteOrder

abstract class FenveRiaParamBaseBuffer<T> {
    abstract fun fromBuffer(buffer: ByteBuffer): T

    abstract fun toBuffer(value: T): ByteBuffer

    protected fun allocateBuffer(size: Int): ByteBuffer = ByteBuffer.allocate(size).order(ByteOrder.nativeOrder())
}
