/*
 * Each conversion first converts its children and then adds its own rect and polygon, so one call
 * on a block rebuilds its whole tree of lines, words and characters; a character's text comes from
 * its toString.
 */
package com.samsung.android.app.sdk.deepsky.textextraction.result

/** OcrData's levels and EntityData's entities as the parcelable OcrResult holds them. */

fun OcrData.CharInfo.toOcrResultCharInfo() = OcrResult.CharInfo(toString(), rect, poly)

fun OcrData.WordInfo.toOcrResultWordInfo() =
    OcrResult.WordInfo(charList.map { it.toOcrResultCharInfo() }, rect, poly)

fun OcrData.LineInfo.toOcrResultLineInfo() =
    OcrResult.LineInfo(wordList.map { it.toOcrResultWordInfo() }, rect, poly)

fun OcrData.BlockInfo.toOcrResultBlockInfo() =
    OcrResult.BlockInfo(lineList.map { it.toOcrResultLineInfo() }, rect, poly)

/**
 * No geometry is computed here: rects, polygons and underlines are passed on exactly as EntityInfo
 * holds them.
 */
fun EntityData.EntityInfo.toOcrResultEntityInfo() =
    OcrResult.EntityInfo(text, type, rects, polys, underlines, score, actions)
