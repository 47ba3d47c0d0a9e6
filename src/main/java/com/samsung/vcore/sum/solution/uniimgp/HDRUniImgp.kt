package com.samsung.vcore.sum.solution.uniimgp

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.Rect
import android.os.Build

import androidx.annotation.RequiresApi

import com.samsung.vcore.platform.SLog
import com.samsung.vcore.sum.core.buffer.MediaBuffer
import com.samsung.vcore.sum.core.buffer.MediaBufferGroup
import com.samsung.vcore.sum.core.buffer.MutableMediaBuffer
import com.samsung.vcore.sum.core.types.ImgpType
import com.samsung.vcore.sum.core.types.MetaDataType
import com.samsung.vcore.sum.core.utils.NumberUtil

/**
 * HDR-aware wrapper for UniImgp that handles HDR gain-mapping in image processing.
 * Automatically extracts and transforms gain-maps for supported operations:
 * - RESIZE: Scales gain-map proportionally
 * - ROTATE: Rotates gain-map, optionally swaps dimensions
 * - CROP: Crops gain-map to matching region
 *
 * Gain-maps are processed alongside the main image so that the output keeps its HDR data.
 *
 * @property uniImgp The underlying UniImgp instance
 * @property imgpType The image processing operation being performed
 */
@RequiresApi(Build.VERSION_CODES.UPSIDE_DOWN_CAKE)
class HDRUniImgp(
    private val uniImgp: UniImgp,
    private val imgpType: ImgpType
) : UniImgp {

    /**
     * Building the wrapper with a type other than RESIZE, ROTATE or CROP throws
     * IllegalArgumentException here, so the else branch in createGainmapOutput is only reached if
     * isSupportedImgpType and that when disagree.
     */
    init {
        require(isSupportedImgpType(imgpType)) { "Unsupported HDR ImgpType: $imgpType" }
    }

    /**
     * Executes image processing with HDR gain-map transformation.
     *
     * Processing pipeline:
     * 1. Process main image
     * 2. Extract gain-map from input (if present)
     * 3. Transform gain-map to match operation
     * 4. Attach processed gain-map to output
     *
     * @param ibuf Input media buffer (may contain gain-map in Bitmap or MediaBufferGroup)
     * @param obuf Output media buffer for processed image
     * @return Processed output buffer with gain-map attached
     */
    override fun run(ibuf: MediaBuffer, obuf: MutableMediaBuffer): MutableMediaBuffer {
        // The main image runs first because createGainmapOutput reads obuf's format (shape,
        // rotation, crop rect) to size the gain-map output.
        SLog.i(TAG, "run...E: input=$ibuf\n output=$obuf")

        // 1. Process main image
        uniImgp.run(ibuf, obuf)

        // 2. Extract gain-map from input
        extractGainmap(ibuf)?.let { gainmapIn ->
            SLog.i(TAG, "run with gainmap")

            // 3. Create output buffer for processed gain-map
            val gainmapOut = createGainmapOutput(ibuf, gainmapIn, obuf)

            // 4. Process gain-map with same operation
            uniImgp.run(gainmapIn, gainmapOut)

            // 5. Attach processed gain-map to main output
            val resultBuffer = makeOutputBuffer(obuf, gainmapOut)
            // For a Bitmap output, resultBuffer is obuf itself with the gain-map set in place, so
            // this puts obuf into itself.
            obuf.put(resultBuffer)
        }

        SLog.i(TAG, "run...X")
        // Returned whether or not a gain-map was found; without one, only the main image is
        // processed.
        return obuf
    }

    /**
     * Extracts gain-map from input buffer.
     *
     * Handles two HDR representations:
     * 1. Bitmap with Gainmap metadata (Android UpsideDownCake+)
     * 2. MediaBufferGroup with GAINMAP metadata buffer
     *
     * @param ibuf Input buffer potentially containing gain-map data
     * @return Gain-map buffer, or null if not present
     */
    private fun extractGainmap(ibuf: MediaBuffer): MediaBuffer? {
        // Try extracting from Bitmap with API U+ Gainmap support
        if (ibuf.isNotEmpty && ibuf.dataClass.isAssignableFrom(Bitmap::class.java)) {
            // A Bitmap with no Gainmap, or one with no contents, falls through to the group check
            // below.
            val gainmapBitmap = ibuf.getTypedData(Bitmap::class.java).gainmap?.getGainmapContents()
            gainmapBitmap?.let {
                // The contents are tagged GAINMAP so that uniImgp.run can process them like any
                // other input buffer.
                return MediaBuffer.newMetaAlloc()
                    .setMetadataType(MetaDataType.GAINMAP)
                    .wrap(it)
            }
        }

        // Search for GAINMAP metadata in group buffer
        if (ibuf is MediaBufferGroup) {
            // Takes the first GAINMAP buffer; null when there are no metadata buffers or none
            // matches.
            return ibuf.getMetaDataBuffers()?.find {
                it.format.metadataType == MetaDataType.GAINMAP
            }
        }

        return null
    }

    /**
     * Creates output buffer for processed gain-map with adjusted dimensions.
     *
     * Dimension transformation based on operation:
     * - RESIZE: Scales the main output size by GAIN_MAP_SCALE (0.25)
     * - ROTATE: Swaps dimensions for 90°/270° rotations
     * - CROP: Crops proportionally to main image crop region
     *
     * Copies the gain-map input format but allocates a new buffer with transformed dimensions.
     *
     * @param mainIn Original input buffer (for crop ratio calculation)
     * @param gainMapIn Extracted gain-map input buffer
     * @param mainOut Main output buffer (for dimension/crop information)
     * @return Pre-allocated output buffer with transformed dimensions
     * @throws IllegalStateException If imgpType is not RESIZE/ROTATE/CROP
     */
    private fun createGainmapOutput(
        mainIn: MediaBuffer,
        gainMapIn: MediaBuffer,
        mainOut: MediaBuffer
    ): MutableMediaBuffer {
        // Used only by ROTATE; RESIZE and CROP derive the shape from the main buffers.
        val shape = gainMapIn.format.shape
        // All format fields are duplicated from the input gain-map; each branch below overrides
        // only the shape and, for CROP, the crop rect.
        val allocGainMap = MediaBuffer.newMetaAlloc()
            .setMetadataType(MetaDataType.GAINMAP)
            .setMediaFormat(gainMapIn.format.toMutableFormat().dupAll())

        when (imgpType) {
            ImgpType.RESIZE -> {
                // Scale gain-map to a quarter of the main output size
                val outGainScale = GAIN_MAP_SCALE
                // The size follows the main output, not the input gain-map; e.g. 1000x750 gives
                // 250 x 187.5 before NumberUtil.toUpperEven.
                allocGainMap.setShape(
                    NumberUtil.toUpperEven(mainOut.format.shape.cols * outGainScale),
                    NumberUtil.toUpperEven(mainOut.format.shape.rows * outGainScale)
                )
            }

            ImgpType.ROTATE -> {
                val rotation = mainOut.format.rotation
                // Only exactly 90 and 270 swap; 0, 180 and any other value keep the input gain-map
                // shape carried by the duplicated format.
                if (rotation == 90 || rotation == 270) {
                    allocGainMap.setShape(shape.rows, shape.cols)
                }
            }

            ImgpType.CROP -> {
                // Calculate gain-map crop region proportional to main image crop
                val scaleX = gainMapIn.cols.toFloat() / mainIn.cols
                val scaleY = gainMapIn.rows.toFloat() / mainIn.rows

                val mainCropRect = mainOut.format.cropRect
                // With scale 0.25, main crop (100, 60, 2100, 1580) maps to (25, 15, 525, 395);
                // ceil on both edges can shift a fractional edge by one pixel.
                val gainmapCropRect = Rect(
                    Math.ceil((mainCropRect.left * scaleX).toDouble()).toFloat().toInt(),
                    Math.ceil((mainCropRect.top * scaleY).toDouble()).toFloat().toInt(),
                    Math.ceil((mainCropRect.right * scaleX).toDouble()).toFloat().toInt(),
                    Math.ceil((mainCropRect.bottom * scaleY).toDouble()).toFloat().toInt()
                )

                // The new shape is the crop size, and the rect stays in input gain-map
                // coordinates.
                allocGainMap.setShape(gainmapCropRect.width(), gainmapCropRect.height())
                    .setCropRect(gainmapCropRect)
            }

            else -> throw IllegalStateException("Unsupported ImgpType: $imgpType")
        }

        return allocGainMap.allocateMutable().also {
            SLog.i(TAG, "allocate gainmapOutput=$it")
        }
    }

    /**
     * Attaches processed gain-map to main output buffer.
     *
     * Output format depends on buffer types:
     * - Bitmap output: Native Gainmap metadata (API U+)
     * - Buffer output: MediaBufferGroup with GAINMAP metadata buffer
     * - No gain-map: Returns main output unchanged
     *
     * @param main Main processed output buffer
     * @param gainMap Processed gain-map buffer
     * @return Combined output buffer, or main if no gain-map
     */
    private fun makeOutputBuffer(main: MutableMediaBuffer, gainMap: MediaBuffer): MediaBuffer {
        SLog.i(TAG, "makeOutputBuffer...E main=$main \ngain-map=$gainMap")

        // An empty processed gain-map leaves the main output as it is.
        if (!gainMap.isNotEmpty) return main

        // A Bitmap output gets the gain-map attached in place, and main is returned.
        val outBuffer = if (main.isNotEmpty &&
            main.dataClass.isAssignableFrom(Bitmap::class.java)
        ) {
            // Case 1: Bitmap output - use native Gainmap API
            SLog.i(TAG, "main buffer is bitmap")
            // Both !! throw NullPointerException when the data is missing; this happens outside
            // the try in setGainmapToBitmap, so the exception propagates out of run.
            setGainmapToBitmap(
                main.getTypedData(Bitmap::class.java)!!,
                gainMap.getTypedData(Bitmap::class.java)!!
            )
            main
        } else {
            // Case 2: Buffer output - wrap in MediaBufferGroup
            SLog.d(TAG, "create group buffer with gain-map")
            // The gain-map buffer already carries MetaDataType.GAINMAP from createGainmapOutput.
            MediaBuffer.newGroupAlloc()
                .setBuffers(main, arrayOf(gainMap))
                .allocate()
        }

        return outBuffer
    }

    /**
     * Sets gain-map contents to a Bitmap's Gainmap metadata field.
     *
     * Handles cases where Gainmap object is not initialized by failing gracefully
     * with a warning.
     *
     * @param bitmap Target bitmap (must already have Gainmap metadata allocated)
     * @param gainmapBitmap Gain-map bitmap to attach
     */
    @SuppressLint("NewApi")
    private fun setGainmapToBitmap(bitmap: Bitmap, gainmapBitmap: Bitmap) {
        // Failures only log: a bitmap without a Gainmap object, or an exception from
        // setGainmapContents, leaves the output without HDR data while run still returns normally.
        try {
            val gainmap = bitmap.gainmap
            if (gainmap != null) {
                gainmap.setGainmapContents(gainmapBitmap)
                SLog.i(TAG, "set gainmap bitmap successfully")
            } else {
                SLog.w(TAG, "Gainmap object is null")
            }
        } catch (e: Exception) {
            SLog.w(TAG, "Failed to set gainmap ${e.message}")
        }
    }

    /**
     * Closes underlying UniImgp resources.
     */
    override fun close() {
        // The wrapper holds nothing of its own to release.
        uniImgp.close()
    }

    /**
     * isSupportedImgpType must match the branches in createGainmapOutput; a type added only to the
     * set passes init but throws IllegalStateException when a gain-map is present.
     */
    companion object {
        /**
         * Supported operations for HDR gain-map transformation:
         * - RESIZE: Proportional gain-map scaling
         * - ROTATE: Gain-map rotation with dimension swap
         * - CROP: Proportional gain-map cropping
         */
        fun isSupportedImgpType(imgpType: ImgpType) = setOf(
            ImgpType.RESIZE,
            ImgpType.ROTATE,
            ImgpType.CROP
        ).contains(imgpType)

        /**
         * Gain-map scale factor for RESIZE operations: a quarter of the main
         * output width and height, i.e. 1/16 of its pixels.
         */
        private const val GAIN_MAP_SCALE = 0.25f

        private val TAG = SLog.tagOf(HDRUniImgp::class.java)
    }
}
