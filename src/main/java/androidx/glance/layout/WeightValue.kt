/*
 * Wraps an integer weight. The private constructor means only the seven companion constants can
 * exist, and data-class equality compares them by value.
 */
package androidx.glance.layout

public data class WeightValue private constructor(val value: Int) {
    public companion object {
        public val WEIGHT_1: WeightValue = WeightValue(1)
        public val WEIGHT_2: WeightValue = WeightValue(2)
        public val WEIGHT_3: WeightValue = WeightValue(3)
        public val WEIGHT_4: WeightValue = WeightValue(4)
        public val WEIGHT_5: WeightValue = WeightValue(5)
        public val WEIGHT_45: WeightValue = WeightValue(45)
        public val WEIGHT_55: WeightValue = WeightValue(55)
    }
}
