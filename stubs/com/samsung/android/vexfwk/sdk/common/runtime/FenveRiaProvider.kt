// Stands in for the vendor vision framework SDK's runtime provider (com.samsung.android.vexfwk), which
// no registry serves; on a phone it reads the properties the device's vision engine reports for a
// use case. A host has no vision engine, so no property is reported and callers take their defaults.
package com.samsung.android.vexfwk.sdk.common.runtime

import com.samsung.android.vexfwk.metadata.FenveRiaMetadataNative
import com.samsung.android.vexfwk.session.VexFwkUsecase

object FenveRiaProvider {
    @JvmStatic
    fun fetchProperties(usecase: VexFwkUsecase): FenveRiaMetadataNative = FenveRiaMetadataNative()
}
