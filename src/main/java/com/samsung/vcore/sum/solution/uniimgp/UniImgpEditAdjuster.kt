package com.samsung.vcore.sum.solution.uniimgp

import android.graphics.Rect
import com.samsung.vcore.sum.core.types.FlipType

private const val EXIF_NORMAL = 1
private const val EXIF_FLIP_HORIZONTAL = 2
private const val EXIF_ROTATE_180 = 3
private const val EXIF_FLIP_VERTICAL = 4
private const val EXIF_TRANSPOSE = 5
private const val EXIF_ROTATE_90 = 6
private const val EXIF_TRANSVERSE = 7
private const val EXIF_ROTATE_270 = 8

/**
 * Transform parameters (crop, flip, rotation) from the Visual layer to the Physical layer.
 *
 * This class performs geometric mapping of coordinates and transformations between the semantic
 * rotation defined by [android.media.ExifInterface] and the physical layout of raw RGB data.
 *
 * **Semantic Rotation Model (EXIF):** Represents the metadata rotation intended for display (e.g.,
 * normalized to 0, 90, 180, 270).
 *
 * **Physical Rotation Model (Raw RGB):** Represents the strict rotation required on the raw image
 * data to satisfy the metadata rotation and the user's manual adjustments.
 */
internal object UniImgpEditAdjuster {

    /**
     * Adjusts visual crop, flip, and rotation to match the orientation of the raw YUV/RGB buffers.
     *
     * ### Processing Flow
     * 1. **Parse Base:** Decomposes the EXIF orientation into a clockwise rotation angle and a base
     *    horizontal flip state.
     * 2. **Adjust Transform:** Calculates the physical rotation and flip required to align the raw
     *    buffer with the display metadata.
     * 3. **Adjust Crop Range:** Maps the semantic crop coordinates to physical coordinates in the
     *    raw buffer.
     *
     * ### Coordinate Mapping Strategy
     * Crop coordinates are kept in the semantic space (relative to the rotated view). They are mapped
     * to raw buffer coordinates based on the raw's specific rotation logic:
     * - **0, 180:** Semantic and raw share same coordinate scale.
     * - **90, 270:** Width and height swap coordinates.
     * - **Flips:** Horizontal/Vertical mirroring is undone depending on the base orientation.
     *
     * @param orientation The EXIF orientation code of the image.
     * @param rawWidth The width of the uncompressed raw buffer.
     * @param rawHeight The height of the uncompressed raw buffer.
     * @param visualCrop The crop region defined in the semantic/EXIF coordinate space. Can be null.
     * @param visualFlip The additional user-requested flip.
     * @param visualRotation The additional user-requested rotation in degrees (0, 90, 180, 270).
     * @return [AdjustedParams] containing the physical crop rectangle, flip type, and rotation angle.
     * @throws IllegalArgumentException if the raw dimensions are not positive or the clamped crop is empty.
     */
    @JvmStatic
    fun adjust(
        orientation: Int,
        rawWidth: Int,
        rawHeight: Int,
        visualCrop: Rect?,
        visualFlip: FlipType,
        visualRotation: Int,
    ): AdjustedParams {

        // Negative sizes would make the coerceIn bounds below invalid. Zero sizes would make every
        // crop empty.
        require(rawWidth > 0 && rawHeight > 0) { "Raw dimensions must be positive: ${rawWidth}x$rawHeight" }

        val (baseRotation, baseHorizontalFlip) = getExifTransform(orientation)
        val (rotationDelta, visualHorizontalFlip) = getUserTransform(visualRotation, visualFlip)

        // --- Calculate Final Rotation ---
        val finalAngle = rotationDelta + if (baseHorizontalFlip xor visualHorizontalFlip) -baseRotation else baseRotation
        // A horizontal mirror reverses the direction of any rotation that follows it, so the EXIF
        // rotation is subtracted when exactly one of the EXIF and user flips is on. Adding 360 keeps the result
        // non-negative because Kotlin's % keeps the dividend's sign. For example, a delta of 90
        // with the user flip on and a base of 270 gives -180, which becomes 180.
        val normalizedRawRotation = (finalAngle + 360) % 360

        // --- Calculate Final Horizontal Flip (XOR Logic) ---
        // Logic: If the metadata implicitly flipped the axis (Base=true), the user's visual flip
        // toggles that state. If base=false, the user's flip applies directly.
        val rawFlipType = if (baseHorizontalFlip xor visualHorizontalFlip) {
            // For example, EXIF_TRANSPOSE (base flip) combined with a user HORIZONTAL flip cancels
            // out to NONE.
            FlipType.HORIZONTAL
        } else {
            FlipType.NONE
        }

        // The crop depends only on the EXIF orientation. The user's rotation and flip never move
        // it.
        val physicalCrop = mapCropToRaw(
            orientation = orientation,
            rawWidth = rawWidth,
            rawHeight = rawHeight,
            visualCrop = visualCrop,
        )

        return AdjustedParams(
            cropRect = physicalCrop,
            flipType = rawFlipType,
            rotation = normalizedRawRotation,
        )
    }

    /**
     * Decomposes an [android.media.ExifInterface] orientation code into rotation and flip components.
     *
     * @return A [Pair] of [Int] (rotation degrees) and [Boolean] (horizontal flip flag).
     */
    private fun getExifTransform(orientation: Int): Pair<Int, Boolean> = when (orientation) {
        EXIF_NORMAL -> Pair(0, false)
        EXIF_FLIP_HORIZONTAL -> Pair(0, true)
        EXIF_ROTATE_180 -> Pair(180, false)
        EXIF_FLIP_VERTICAL -> Pair(180, true)
        EXIF_TRANSPOSE -> Pair(90, true)
        EXIF_ROTATE_90 -> Pair(90, false)
        EXIF_TRANSVERSE -> Pair(270, true)
        EXIF_ROTATE_270 -> Pair(270, false)
        else -> Pair(0, false)
    }

    /**
     * Converts semantic visual rotation and flip into components that can be applied to physical data.
     *
     * @return A [Pair] of [Int] (normalized visual rotation) and [Boolean] (visual horizontal flip).
     */
    private fun getUserTransform(
        visualRotation: Int,
        visualFlip: FlipType,
    ): Pair<Int, Boolean> {
        // A vertical flip equals a horizontal flip plus 180 degrees, and flipping both ways equals
        // 180 degrees alone. This lets every flip reduce to one horizontal-mirror flag plus an
        // extra rotation.
        val flipOffset = when (visualFlip) {
            FlipType.NONE, FlipType.HORIZONTAL -> 0
            FlipType.VERTICAL, FlipType.ALL -> 180
        }

        // HORIZONTAL and VERTICAL each leave one mirror. ALL leaves none, because its two mirrors
        // cancel.
        val visualFlipBoolean = when (visualFlip) {
            FlipType.NONE, FlipType.ALL -> false
            FlipType.HORIZONTAL, FlipType.VERTICAL -> true
        }

        // For example, a rotation of 270 with VERTICAL gives (270 + 180 + 360) % 360 = 90. The
        // result is non-negative only for visualRotation of -540 or more.
        val rotationDelta = (visualRotation + flipOffset + 360) % 360

        return Pair(rotationDelta, visualFlipBoolean)
    }

    /**
     * Maps the crop rectangle from semantic coordinates to physical buffer coordinates.
     *
     * @throws IllegalArgumentException if the clamped crop bounds are invalid (left >= right or top >= bottom).
     */
    private fun mapCropToRaw(
        orientation: Int,
        rawWidth: Int,
        rawHeight: Int,
        visualCrop: Rect?,
    ): Rect? {
        if (visualCrop == null) return null

        // This relies on codes 5 to 8 being exactly the orientations with a 90 or 270 degree turn,
        // so their visual width is the raw height. Renumbering the constants would break it.
        val visualWidth = if (orientation in EXIF_TRANSPOSE..EXIF_ROTATE_270) rawHeight else rawWidth
        val visualHeight = if (orientation in EXIF_TRANSPOSE..EXIF_ROTATE_270) rawWidth else rawHeight

        // visualCrop defines a window relative to the VISUALIZED (rotated/flipped) image.
        // This logic inverts the transformations to map visual coordinates back to the
        // original raw buffer coordinates.
        val left = visualCrop.left.coerceIn(0, visualWidth)
        val top = visualCrop.top.coerceIn(0, visualHeight)
        val right = visualCrop.right.coerceIn(0, visualWidth)
        val bottom = visualCrop.bottom.coerceIn(0, visualHeight)

        // Sanity check for zero-dimension crop
        if (left >= right || top >= bottom) {
            // A crop lying outside the visual bounds, or given inverted, collapses to zero size
            // after clamping. It is rejected here instead of being returned as an empty Rect.
            throw IllegalArgumentException(
                "Invalid crop coordinates after clamping: " +
                    "left=$left, top=$top, right=$right, bottom=$bottom " +
                    "(Visual bounds: ${visualWidth}x$visualHeight)",
            )
        }

        // Each branch inverts one orientation, and mirrored axes swap their ends so that left
        // stays below right. For example, with ROTATE_90, a raw size of 4000x3000 and a crop of
        // (0,0,100,200), the result is (0,2900,200,3000).
        return when (orientation) {
            EXIF_NORMAL -> {
                Rect(left, top, right, bottom)
            }
            EXIF_FLIP_HORIZONTAL -> {
                Rect(rawWidth - right, top, rawWidth - left, bottom)
            }
            EXIF_ROTATE_180 -> {
                Rect(rawWidth - right, rawHeight - bottom, rawWidth - left, rawHeight - top)
            }
            EXIF_FLIP_VERTICAL -> {
                Rect(left, rawHeight - bottom, right, rawHeight - top)
            }
            EXIF_TRANSPOSE -> {
                Rect(top, left, bottom, right)
            }
            EXIF_ROTATE_90 -> {
                Rect(top, rawHeight - right, bottom, rawHeight - left)
            }
            EXIF_TRANSVERSE -> {
                Rect(rawWidth - bottom, rawHeight - right, rawWidth - top, rawHeight - left)
            }
            EXIF_ROTATE_270 -> {
                Rect(rawWidth - bottom, left, rawWidth - top, right)
            }
            else -> {
                // Unknown codes are treated as EXIF_NORMAL, matching getExifTransform, so the crop
                // and the transform stay consistent.
                Rect(left, top, right, bottom)
            }
        }
    }

    /**
     * Container for converted edit parameters.
     *
     * @property cropRect The rectangle representing the crop area in the **physical coordinate space**
     * of the raw buffer. If the visual crop was null, this will also be null.
     * @property flipType The flip operation to be applied to the physical raw data.
     * @property rotation The rotation angle (in degrees) to be applied to the physical raw data.
     */
    data class AdjustedParams(
        val cropRect: Rect?,
        val flipType: FlipType,
        val rotation: Int,
    )
}
