/*
 * Carries an image's width and height as mutable fields, built either from two values or from a
 * two-int array. Its companion converts between this type and 8 bytes.
 */
package com.samsung.android.fenveria.metadata.type

import java.nio.ByteBuffer
import java.nio.ByteOrder

/*
 * FenveRiaImageSize is a DTO representing
 * the dimensions of an image with width and height.
 */
class FenveRiaImageSize {
  var width: Int
  var height: Int

  constructor(width: Int, height: Int) {
    this.width = width
    this.height = height
  }

  constructor(array: IntArray) {
    // Any array that is not exactly two long throws IllegalStateException.
    if (array.size != INT_COUNT) {
      throw IllegalStateException("Check failed.")
    } else {
      this.width = array[0]
      this.height = array[1]
    }
  }

  companion object : IFenveRiaMetadataType<FenveRiaImageSize> {
    private const val INT_COUNT: Int = 2

    @JvmStatic
    override fun from(buffer: ByteBuffer): FenveRiaImageSize {
      val intArray = IntArray(2)
      // Reads two ints from the buffer's current position in the buffer's own byte order, leaving
      // the source position unchanged.
      buffer.asIntBuffer().get(intArray)
      return FenveRiaImageSize(intArray)
    }

    @JvmStatic
    override fun to(value: FenveRiaImageSize): ByteArray {
      // 8 bytes in native order hold width then height; e.g. 640x480 writes 640 and then 480 as
      // 4-byte ints.
      val buffer = ByteBuffer.allocate(8).order(ByteOrder.nativeOrder())
      buffer.putInt(value.width)
      buffer.putInt(value.height)
      return buffer.array()
    }
  }
}
