/*
 * Wraps a list of barcode scan results, empty by default, as a Parcelable whose creator the
 * companion exposes through FenveRiaParamBaseParcelable.
 */
package com.samsung.android.fenveria.param

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.parcelableCreator

@Parcelize
data class FenveRiaBarcodeList(
    val results: List<FenveRiaBarcodeScanResult> = listOf()
) : Parcelable {

    /**
     * The companion hands the parcelize-generated creator to FenveRiaParamBaseParcelable.
     */
    companion object : FenveRiaParamBaseParcelable<FenveRiaBarcodeList>({
        /**
         * parcelableCreator reads the generated creator for this class.
         */
        parcelableCreator<FenveRiaBarcodeList>()
    })
}
