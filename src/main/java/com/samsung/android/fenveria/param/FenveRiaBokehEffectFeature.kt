package com.samsung.android.fenveria.param

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.parcelableCreator

@Parcelize
enum class FenveRiaBokehEffectFeature : Parcelable {
    BOKEH_LENS, SEGMENTATION_MAP_OUTPUT;

    /**
     * The companion hands the parcelize-generated creator for this enum to
     * FenveRiaParamBaseParcelable.
     */
    companion object : FenveRiaParamBaseParcelable<FenveRiaBokehEffectFeature>({
        parcelableCreator<FenveRiaBokehEffectFeature>()
    })
}
