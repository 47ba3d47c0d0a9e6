/*
 * Two portrait size policies, split at 360 dp smallest width, each giving SizePolicy ascending
 * width and height breakpoints. Widths use three thresholds. Heights use four: heightLevel3 is
 * finite here, unlike landscape.
 */
package androidx.glance.oneui.common.sizepolicy

sealed class PortraitPolicy : SizePolicy() {
    object SwOver360Dp : PortraitPolicy() {
        override val widthLevel0 = Float.MIN_VALUE
        override val widthLevel1 = 118f
        override val widthLevel2 = 268f
        override val widthLevel3 = Float.MAX_VALUE

        override val heightLevel0 = Float.MIN_VALUE
        override val heightLevel1 = 131f
        override val heightLevel2 = 354f
        /**
         * Heights between 354 and 600 fall in the band below heightLevel3. Taller heights reach
         * the open-ended heightLevel4.
         */
        override val heightLevel3 = 600f
        override val heightLevel4 = Float.MAX_VALUE
    }

    object SwUnder360Dp : PortraitPolicy() {
        override val widthLevel0 = Float.MIN_VALUE
        override val widthLevel1 = 105f
        override val widthLevel2 = 250f
        override val widthLevel3 = Float.MAX_VALUE

        override val heightLevel0 = Float.MIN_VALUE
        override val heightLevel1 = 116f
        override val heightLevel2 = 308f
        override val heightLevel3 = 530f
        override val heightLevel4 = Float.MAX_VALUE
    }
}
