/*
 * Holds a padding level with value equality and builds PADDING_SCALES, which maps eight levels to
 * float factors. describe formats a raw level int, so other classes can print a level without
 * building an object.
 */
package app.lorrolio;

import kotlin.Pair;
import kotlin.collections.MapsKt;

public final class PaddingLevel {
   // Factor for each padding level.
   public static final Object PADDING_SCALES;
   public final int value;

   static {
      // The keys are not contiguous: levels 1 to 3, 10 to 13, and 0, which maps to a zero factor.
      // Any other level has no entry in the map.
      Pair[] pairs = new Pair[8];
      pairs[0] = new Pair(new PaddingLevel(1), 0.24F);
      pairs[1] = new Pair(new PaddingLevel(2), 0.21F);
      pairs[2] = new Pair(new PaddingLevel(3), 0.12F);
      pairs[3] = new Pair(new PaddingLevel(10), 0.18F);
      pairs[4] = new Pair(new PaddingLevel(11), 0.09F);
      pairs[5] = new Pair(new PaddingLevel(12), 0.06F);
      pairs[6] = new Pair(new PaddingLevel(13), 0.03F);
      pairs[7] = new Pair(new PaddingLevel(0), 0.0F);
      PADDING_SCALES = MapsKt.mapOf(pairs);
   }

   public PaddingLevel(int value) {
      this.value = value;
   }

   public static String describe(int value) {
      return androidx.compose.animation.b.concatPrefixIntSuffix(value, "SeslPaddingLevel(value=", ")");
   }

   @Override
   public final boolean equals(Object other) {
      if (other instanceof PaddingLevel) {
         int otherValue = ((PaddingLevel) other).value;
         if (this.value == otherValue) {
            return true;
         }
      }
      return false;
   }

   @Override
   public final int hashCode() {
      return Integer.hashCode(value);
   }

   @Override
   public final String toString() {
      return describe(value);
   }
}
