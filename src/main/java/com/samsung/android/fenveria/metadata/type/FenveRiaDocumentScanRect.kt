/*
 * Holds a rectangle's four edge coordinates and derives its width and height from them. The
 * companion implements the metadata type interface to turn raw bytes into a rectangle and back. It
 * reads four ints in the buffer's own byte order and writes 16 bytes in native order.
 */
package com.samsung.android.fenveria.metadata.type

import java.nio.ByteBuffer
import java.nio.ByteOrder

/*
 * DTO containing rectangular metadata for document scanning.
 */
class FenveRiaDocumentScanRect(array: IntArray) {

  val left: Int
  val top: Int
  val right: Int
  val bottom: Int
  val width: Int
  val height: Int

  init {
    // An array of any length other than four throws IllegalStateException.
    if (array.size != INT_COUNT) {
      throw IllegalStateException("Check failed.")
    } else {
      this.left = array[0]
      this.top = array[1]
      this.right = array[2]
      this.bottom = array[3]
      // For example, left 10 and right 110 give width 100; width or height turns negative when
      // right or bottom is less than left or top.
      this.width = this.right - this.left
      this.height = this.bottom - this.top
    }
  }

  companion object : IFenveRiaMetadataType<FenveRiaDocumentScanRect> {
    private const val INT_COUNT: Int = 4

    @JvmStatic
    override fun from(buffer: ByteBuffer): FenveRiaDocumentScanRect {
      val intArray = IntArray(4)
      // The int view reads from the source's current position and does not advance the source
      // buffer's own position.
      buffer.asIntBuffer().get(intArray)
      return FenveRiaDocumentScanRect(intArray)
    }

    @JvmStatic
    override fun to(value: FenveRiaDocumentScanRect): ByteArray {
      // 16 bytes hold four 4-byte ints: left, top, right, bottom; width and height are not stored.
      val buffer = ByteBuffer.allocate(16).order(ByteOrder.nativeOrder())
      buffer.putInt(value.left)
      buffer.putInt(value.top)
      buffer.putInt(value.right)
      buffer.putInt(value.bottom)
      return buffer.array()
    }
  }
}
