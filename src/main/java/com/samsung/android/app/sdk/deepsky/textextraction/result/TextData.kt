/*
 * Pairs recognized layout data with optional entity data and converts them into the parcelable
 * OcrResult.
 */
package com.samsung.android.app.sdk.deepsky.textextraction.result

data class TextData(
    val ocrData: OcrData,
    val entityData: EntityData? = null,
) {
    /**
     * Blocks and entities are converted element by element. Missing entity data gives an empty
     * entity list, and no language tags are supplied.
     */
    fun toOcrResult(): OcrResult {
        val blockList = this.ocrData.blockList.map { blockInfo ->
            blockInfo.toOcrResultBlockInfo()
        }

        val entityList = this.entityData?.entityList?.map { entityInfo ->
            entityInfo.toOcrResultEntityInfo()
        } ?: arrayListOf()

        val multiLanguage = ""

        return OcrResult(
            blockInfoList = blockList,
            entityInfoList = entityList,
            languageTags = multiLanguage
        )
    }
}
