// Stands in for the vendor vision framework SDK's additional OCR metadata
// (com.samsung.android.fenveria), which no registry serves: the range polygon of each word of a
// FenveRiaOcrResultMeta, in reading order (block, line, word).
package com.samsung.android.fenveria.param

import android.graphics.Point

class FenveRiaOcrAdditionalMeta(val wordRangePolyList: List<Array<Point>>)
