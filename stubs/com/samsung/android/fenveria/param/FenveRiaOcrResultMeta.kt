// Stands in for the vendor vision framework SDK's first OCR result metadata
// (com.samsung.android.fenveria), which no registry serves: the block tree the engine reports, whose
// words carry no range polygon of their own (FenveRiaOcrAdditionalMeta brings those).
package com.samsung.android.fenveria.param

class FenveRiaOcrResultMeta(val blockInfoList: List<FenveRiaOcrResultMetaV2.BlockInfo>)
