/*
 * Two landscape size policies, one for screens at or above 360 dp smallest width and one for
 * screens below it, each supplying ascending width and height breakpoints to SizePolicy. Each
 * scale starts at Float.MIN_VALUE and ends at Float.MAX_VALUE, with the finite thresholds between
 * them.
 */
package androidx.glance.oneui.common.sizepolicy

sealed class LandscapePolicy : SizePolicy() {
    object SwOver360Dp : LandscapePolicy() {
        override val widthLevel0 = Float.MIN_VALUE
        override val widthLevel1 = 109f
        override val widthLevel2 = 276f
        override val widthLevel3 = Float.MAX_VALUE

        override val heightLevel0 = Float.MIN_VALUE
        override val heightLevel1 = 111f
        override val heightLevel2 = 241f
        override val heightLevel3 = Float.MAX_VALUE
        /**
         * This reuses heightLevel3 (Float.MAX_VALUE), so landscape has no distinct fourth height
         * band.
         */
        override val heightLevel4 = heightLevel3
    }

    object SwUnder360Dp : LandscapePolicy() {
        override val widthLevel0 = Float.MIN_VALUE
        override val widthLevel1 = 96f
        override val widthLevel2 = 230f
        override val widthLevel3 = Float.MAX_VALUE

        override val heightLevel0 = Float.MIN_VALUE
        override val heightLevel1 = 99f
        override val heightLevel2 = 214f
        override val heightLevel3 = Float.MAX_VALUE
        override val heightLevel4 = heightLevel3
    }
}
