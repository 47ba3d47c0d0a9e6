/*
 * Carries one decoded barcode as raw text plus an int array of positions, and stays Parcelable
 * through @Parcelize.
 */
package com.samsung.android.fenveria.param

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class FenveRiaBarcodeScanResult(
    val rawData: String = "",
    val qrPositionArray: IntArray = intArrayOf()
) : Parcelable {

    /**
     * Overridden because a data class compares IntArray by reference, so two results holding equal
     * positions would otherwise differ.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as FenveRiaBarcodeScanResult

        if (rawData != other.rawData) return false
        if (!qrPositionArray.contentEquals(other.qrPositionArray)) return false

        return true
    }

    override fun hashCode(): Int {
        var result = rawData.hashCode()
        // Uses contentHashCode to keep hashes consistent with the content-based equals.
        result = 31 * result + qrPositionArray.contentHashCode()
        return result
    }
}
