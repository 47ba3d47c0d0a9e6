// Stands in for the vendor vision framework SDK's OCR result metadata, version 2
// (com.samsung.android.fenveria), which no registry serves: the block tree of a FenveRiaOcrResultV2
// in the form the engine's metadata carries. Only what the callers use.
package com.samsung.android.fenveria.param

import android.graphics.Point

class FenveRiaOcrResultMetaV2(
    val blockInfoList: List<BlockInfo>,
    val tableInfoList: List<FenveRiaOcrResultV2.TableInfo>,
    val isHandwrittenResult: Boolean
) {
    /**
     * The V2 form of a first-version result: each word takes its range polygon from the additional
     * metadata, in reading order; without it (or past its end) the word's own polygon.
     */
    constructor(meta: FenveRiaOcrResultMeta, additional: FenveRiaOcrAdditionalMeta?) : this(
        withRanges(meta.blockInfoList, additional?.wordRangePolyList.orEmpty()), listOf(), false
    )

    class BlockInfo(val lineInfoList: List<LineInfo>, val poly: Array<Point>, val type: Int, val angle: Float)

    class LineInfo(val wordInfoList: List<WordInfo>, val poly: Array<Point>, val isVertical: Boolean, val angle: Float)

    class WordInfo(val charInfoList: List<CharInfo>, val poly: Array<Point>, val rangePoly: Array<Point>, val angle: Float)

    class CharInfo(val text: String?, val poly: Array<Point>, val angle: Float)

    fun toResult(): FenveRiaOcrResultV2 = FenveRiaOcrResultV2(
        blockInfoList.map { block ->
            FenveRiaOcrResultV2.BlockInfo(block.lineInfoList.map { line ->
                FenveRiaOcrResultV2.LineInfo(line.wordInfoList.map { word ->
                    FenveRiaOcrResultV2.WordInfo(word.charInfoList.map { char ->
                        FenveRiaOcrResultV2.CharInfo(char.text, char.poly, char.angle)
                    }, word.poly, word.rangePoly, word.angle)
                }, line.poly, line.isVertical, line.angle)
            }, block.poly, block.type, block.angle)
        },
        tableInfoList,
        isHandwrittenResult
    )

    companion object {
        private fun withRanges(blocks: List<BlockInfo>, ranges: List<Array<Point>>): List<BlockInfo> {
            var index = 0
            return blocks.map { block ->
                BlockInfo(block.lineInfoList.map { line ->
                    LineInfo(line.wordInfoList.map { word ->
                        WordInfo(word.charInfoList, word.poly, ranges.getOrNull(index++) ?: word.poly, word.angle)
                    }, line.poly, line.isVertical, line.angle)
                }, block.poly, block.type, block.angle)
            }
        }

        fun fromResult(result: FenveRiaOcrResultV2): FenveRiaOcrResultMetaV2 = FenveRiaOcrResultMetaV2(
            result.blockInfoList.map { block ->
                BlockInfo(block.lineInfoList.map { line ->
                    LineInfo(line.wordInfoList.map { word ->
                        WordInfo(word.charInfoList.map { char ->
                            CharInfo(char.text, char.poly, char.angle)
                        }, word.poly, word.rangePoly, word.angle)
                    }, line.poly, line.isVertical, line.angle)
                }, block.poly, block.type, block.angle)
            },
            result.tableInfoList,
            result.isHandwrittenResult
        )
    }
}
