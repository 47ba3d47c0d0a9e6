// Stands in for the vendor vision framework SDK's document corners (com.samsung.android.fenveria),
// which no registry serves: the corner points of a document in an image, as the edge-snap requests
// take them and its result gives them.
package com.samsung.android.fenveria.param

import android.graphics.PointF

class FenveRiaDocumentCorners(val points: Array<PointF>) {
    override fun toString(): String = points.contentToString()
}
