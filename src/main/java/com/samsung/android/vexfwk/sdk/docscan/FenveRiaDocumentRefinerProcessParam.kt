package com.samsung.android.vexfwk.sdk.docscan

import android.graphics.Bitmap

import com.samsung.android.fenveria.param.FenveRiaDocumentCorners
import com.samsung.android.vexfwk.param.FenveRiaDocumentRefinerParams

/**
 * Parameters for the document refinement process, constructed with [Builder].
 */
class FenveRiaDocumentRefinerProcessParam {
    /**
     * Bitmap image of the document to refine.
     */
    val bitmap: Bitmap
    /**
     * Refinement parameters.
     */
    val docRefineParam: FenveRiaDocumentRefinerParams
    /**
     * Coordinates of document corners.
     */
    val docCornerList: FenveRiaDocumentCorners
    /**
     * Base coordinates for document rectangle (optional).
     */
    val docRectBase: FenveRiaDocumentCorners?
    /**
     * Flag indicating if intermediate processing images should be generated (optional).
     */
    val isNeedIntermediateImage: Boolean?
    /**
     * Flag indicating if high-speed clock is required (optional).
     */
    val isClockSpeedUp: Boolean?
    /**
     * Base width for two-page scan mode (optional).
     */
    val twoPageScanBaseWidth: Int?
    /**
     * Base height for two-page scan mode (optional).
     */
    val twoPageScanBaseHeight: Int?

    private constructor(
        bitmap: Bitmap, 
        docRefineParam: FenveRiaDocumentRefinerParams,
        docCornerList: FenveRiaDocumentCorners,
        docRectBase: FenveRiaDocumentCorners?, 
        _isNeedIntermediateImage: Boolean?, 
        _isClockSpeedUp: Boolean?,
        _twoPageScanBaseWidth: Int?, 
        _twoPageScanBaseHeight: Int?,
    ) {
        // The constructor is private, so instances come only from Builder.build(). That is what
        // guarantees bitmap, docRefineParam and docCornerList are non-null.
        this.bitmap = bitmap
        this.docRefineParam = docRefineParam
        this.docCornerList = docCornerList
        this.docRectBase = docRectBase
        // The stored Bitmap and corner objects are the same references passed to the builder, not
        // copies.
        this.isNeedIntermediateImage = _isNeedIntermediateImage
        this.isClockSpeedUp = _isClockSpeedUp
        this.twoPageScanBaseWidth = _twoPageScanBaseWidth
        this.twoPageScanBaseHeight = _twoPageScanBaseHeight
    }

    /**
     * Builder class used to construct document refinement process parameters.
     */
    class Builder {
        /**
         * Every field starts as null. Only the three required ones are enforced, in build().
         */
        private var bitmap: Bitmap? = null
        private var docRefineParam: FenveRiaDocumentRefinerParams? = null
        private var docCornerList: FenveRiaDocumentCorners? = null
        private var docRectBase: FenveRiaDocumentCorners? = null
        private var isNeedIntermediateImage: Boolean? = null
        private var isClockSpeedUp: Boolean? = null
        private var twoPageScanBaseWidth: Int? = null
        private var twoPageScanBaseHeight: Int? = null

        /**
         * Sets the target Bitmap image.
         *
         * @param value Bitmap image to process
         */
        fun setBitmap(value: Bitmap): Builder {
            // Setters return this same builder for chaining. Calling one again replaces the
            // earlier value.
            this.bitmap = value
            return this
        }

        /**
         * Sets document refinement parameters.
         *
         * @param value Document refinement parameters
         */
        fun setDocumentRefinerParams(value: FenveRiaDocumentRefinerParams): Builder {
            this.docRefineParam = value
            return this
        }

        /**
         * Sets the document corner list coordinates.
         *
         * @param value Corner coordinates of document
         */
        fun setDocumentCorners(value: FenveRiaDocumentCorners): Builder {
            this.docCornerList = value
            return this
        }

        /**
         * Sets the document rectangle base coordinates (optional).
         *
         * @param value Base coordinates for document rectangle
         */
        fun setDocumentRectBase(value: FenveRiaDocumentCorners?): Builder {
            // This is the only setter that accepts null, so a rect base set earlier can be cleared
            // again.
            this.docRectBase = value
            return this
        }

        /**
         * Sets whether to generate intermediate processing images.
         *
         * @param value Flag to generate intermediate images
         */
        fun setNeedIntermediateImage(value: Boolean): Builder {
            // The Boolean and Int setters take non-null values. Once set, these options cannot be
            // returned to null, only overwritten.
            this.isNeedIntermediateImage = value
            return this
        }

        /**
         * Sets whether high-speed clock operation is required.
         *
         * @param value Flag to set clock to high speed
         */
        fun setClockSpeedUp(value: Boolean): Builder {
            this.isClockSpeedUp = value
            return this
        }

        /**
         * Sets the base width for two-page scan mode.
         *
         * @param value Width value for two-page scan
         */
        fun setTwoPageScanBaseWidth(value: Int): Builder {
            // Width and height are stored independently. build() requires neither, accepts one
            // without the other, and checks no range.
            this.twoPageScanBaseWidth = value
            return this
        }

        /**
         * Sets the base height for two-page scan mode.
         *
         * @param value Height value for two-page scan
         */
        fun setTwoPageScanBaseHeight(value: Int): Builder {
            this.twoPageScanBaseHeight = value
            return this
        }

        /**
         * Builds and returns a [FenveRiaDocumentRefinerProcessParam] instance with the configured parameters.
         *
         * @return A new [FenveRiaDocumentRefinerProcessParam] instance
         * @throws IllegalArgumentException if required parameters (bitmap, docRefineParam, or docCornerList) are not set
         */
        fun build(): FenveRiaDocumentRefinerProcessParam {
            // Required values are checked in this order. If several are missing, the exception
            // names only the first, bitmap.
            val bmp = bitmap ?: throw IllegalArgumentException("bitmap is required")
            val rParam = docRefineParam ?: throw IllegalArgumentException("docRefineParam is required")
            val rCornerList = docCornerList ?: throw IllegalArgumentException("docCornerList is required")
            // Each call builds a new instance from the builder's current values, so one builder
            // can produce several instances. Optional values never set stay null, meaning "not
            // specified" rather than false or 0.
            return FenveRiaDocumentRefinerProcessParam(
                bmp,
                rParam,
                rCornerList,
                docRectBase,
                isNeedIntermediateImage,
                isClockSpeedUp,
                twoPageScanBaseWidth,
                twoPageScanBaseHeight,
            )
        }
    }
}
