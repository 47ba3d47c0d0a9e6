/*
 * Wraps caller-supplied direct YUV420 memory as three plane views, luma first and then the two
 * chroma planes, together with each plane's width, height, row stride and slice value. Each
 * constructor checks its inputs with require, which throws IllegalArgumentException before
 * anything is built. It then hands off to one private builder in the companion. The packed path
 * cuts one buffer into three windows over the same memory with directSlice. The separated path
 * stores the given buffers as they are.
 */
package com.samsung.android.vexfwk.sdk.common.runtime

import com.samsung.android.vexfwk.image.VexFwkImageFormat
import java.nio.ByteBuffer

/**
 * YUV420 pixel input wrapper.
 *
 * This class accepts either a direct ByteBuffer containing YUV420 NV21 or NV12
 * bytes in plane-contiguous memory, or three separate direct plane buffers, and
 * exposes per-plane views together with their sizes and strides.
 *
 * The input ByteBuffers are not copied.
 */
class FenveRiaYuvByteBuffer {
    /**
     * Assigned once by whichever constructor runs; every array in it holds Y, then U/Cb, then
     * V/Cr.
     */
    val layout: PlaneLayout

    /**
     * Parallel arrays indexed by plane number; both builders fill slices with zeros.
     */
    data class PlaneLayout(
        val buffers: Array<ByteBuffer>,
        val widths: IntArray,
        val heights: IntArray,
        val strides: IntArray,
        val slices: IntArray,
    )

    /**
     * Reads luma rows followed by one interleaved chroma region, starting at data's current
     * position rather than index 0.
     */
    constructor(
        data: ByteBuffer,
        width: Int,
        height: Int,
        strideWidth: Int,
        strideHeight: Int,
        format: VexFwkImageFormat,
    ) {
        require(data.isDirect) { "YUV420 ByteBuffer must be direct" }
        require(format.isNv21OrNv12()) { "YUV420 ByteBuffer format must be NV21 or NV12" }
        require(width > 0 && height > 0) { "YUV420 image width and height must be greater than 0" }
        require(width % 2 == 0 && height % 2 == 0) { "YUV420 image width and height must be even" }
        require(strideWidth >= width && strideHeight >= height) {
            "YUV420 image stride must be greater than or equal to image size"
        }

        /**
         * Example: width 640, height 480 and strides 640 by 480 give 307200 luma bytes plus 153600
         * chroma bytes, 460800 in all.
         */
        val requiredSize = strideWidth * strideHeight * 3 / 2
        require(data.remaining() >= requiredSize) {
            "YUV420 data is too small. Expected at least $requiredSize, actual ${data.remaining()}"
        }

        layout = buildPackedPlaneLayout(
            data = data,
            width = width,
            height = height,
            strideWidth = strideWidth,
            strideHeight = strideHeight,
            format = format,
        )
    }

    /**
     * Takes no stride height, so each plane's size comes from the real height with no padded rows.
     */
    constructor(
        yBuffer: ByteBuffer,
        cbBuffer: ByteBuffer,
        crBuffer: ByteBuffer,
        width: Int,
        height: Int,
        strideWidth: Int,
        format: VexFwkImageFormat,
    ) {
        require(yBuffer.isDirect && cbBuffer.isDirect && crBuffer.isDirect) {
            "YUV420 ByteBuffers must be direct"
        }
        require(format.isNv21OrNv12()) { "YUV420 ByteBuffer format must be NV21 or NV12" }
        require(width > 0 && height > 0) { "YUV420 image width and height must be greater than 0" }
        require(width % 2 == 0 && height % 2 == 0) { "YUV420 image width and height must be even" }
        require(strideWidth >= width) {
            "YUV420 image stride must be greater than or equal to image size"
        }
        // An even stride keeps strideWidth / 2 exact, and that value becomes the chroma row
        // stride.
        require(strideWidth % 2 == 0) {
            "YUV420 image stride must be even for plane-separated input"
        }

        // Example: strideWidth 642 and height 480 need 308160 Y bytes, plus 240 rows of 321 bytes,
        // or 77040 bytes, for each chroma plane.
        val ySize = strideWidth * height
        val uvStride = strideWidth / 2
        val uvHeight = height / 2
        val uvSize = uvHeight * uvStride
        require(yBuffer.remaining() >= ySize) {
            "Y plane is too small. Expected at least $ySize, actual ${yBuffer.remaining()}"
        }
        require(cbBuffer.remaining() >= uvSize) {
            "Cb plane is too small. Expected at least $uvSize, actual ${cbBuffer.remaining()}"
        }
        require(crBuffer.remaining() >= uvSize) {
            "Cr plane is too small. Expected at least $uvSize, actual ${crBuffer.remaining()}"
        }

        layout = buildPlaneSeparatedLayout(
            yBuffer = yBuffer,
            cbBuffer = cbBuffer,
            crBuffer = crBuffer,
            width = width,
            height = height,
            strideWidth = strideWidth,
        )
    }

    companion object {
        private fun buildPackedPlaneLayout(
            data: ByteBuffer,
            width: Int,
            height: Int,
            strideWidth: Int,
            strideHeight: Int,
            format: VexFwkImageFormat,
        ): PlaneLayout {
            // The chroma region starts after strideHeight padded luma rows, so ySize counts
            // padding rows as well as image rows.
            val ySize = strideHeight * strideWidth
            val uvSize = ySize / 2

            val yPlane = directSlice(data, 0, ySize)
            // The chroma planes share the interleaved region, offset by one byte from each other
            val (uPlane, vPlane) = when (format) {
                // NV12 stores U first in each byte pair, so the U window starts at the region
                // start and V starts one byte later. The later window is one byte shorter so both
                // end at the region end; NV21 swaps the two.
                VexFwkImageFormat.NV12 ->
                    directSlice(data, ySize, uvSize) to directSlice(data, ySize + 1, uvSize - 1)

                VexFwkImageFormat.NV21 ->
                    directSlice(data, ySize + 1, uvSize - 1) to directSlice(data, ySize, uvSize)

                else -> throw IllegalArgumentException("YUV420 ByteBuffer format must be NV21 or NV12")
            }

            // Chroma strides stay at the full strideWidth because each interleaved row takes
            // strideWidth bytes. The layout records no step between neighbouring samples inside a
            // row.
            return PlaneLayout(
                buffers = arrayOf(yPlane, uPlane, vPlane),
                widths = intArrayOf(width, width / 2, width / 2),
                heights = intArrayOf(height, height / 2, height / 2),
                strides = intArrayOf(strideWidth, strideWidth, strideWidth),
                slices = intArrayOf(0, 0, 0),
            )
        }

        private fun buildPlaneSeparatedLayout(
            yBuffer: ByteBuffer,
            cbBuffer: ByteBuffer,
            crBuffer: ByteBuffer,
            width: Int,
            height: Int,
            strideWidth: Int,
        ): PlaneLayout {
            // Unlike the packed case, chroma rows here are strideWidth / 2 bytes apart, matching
            // the sizes checked in the constructor.
            return PlaneLayout(
                buffers = arrayOf(yBuffer, cbBuffer, crBuffer),
                widths = intArrayOf(width, width / 2, width / 2),
                heights = intArrayOf(height, height / 2, height / 2),
                strides = intArrayOf(strideWidth, strideWidth / 2, strideWidth / 2),
                slices = intArrayOf(0, 0, 0),
            )
        }

        /**
         * duplicate gives this window its own position and limit, so the source buffer's position
         * and limit stay as they were. slice then makes base index 0 of the result. Example:
         * position 16, offset 307200 and size 153600 give the window 307216 to 460816.
         */
        private fun directSlice(source: ByteBuffer, offset: Int, size: Int): ByteBuffer =
            source.duplicate().apply {
                val base = position() + offset
                position(base)
                limit(base + size)
            }.slice()
    }
}
