/*
 * Holds a font level number with value equality and builds FONT_SCALES, a map from each of the
 * levels 1 to 20 to a float factor. The map keys are FontLevel objects, so a lookup needs a
 * FontLevel built with the same int; equals and hashCode compare only that value.
 */
package app.lorrolio;

import kotlin.Pair;
import kotlin.collections.MapsKt;

public final class FontLevel {
   // Factor for each font level.
   public static final Object FONT_SCALES;
   public final int value;

   static {
      // There is one pair per level, and the factors strictly fall as the level rises: level 1
      // maps to 0.67 and level 20 maps to 0.12.
      Pair[] pairs = new Pair[20];
      pairs[0] = new Pair(new FontLevel(fontLevelValue(1)), 0.67F);
      pairs[1] = new Pair(new FontLevel(fontLevelValue(2)), 0.627F);
      pairs[2] = new Pair(new FontLevel(fontLevelValue(3)), 0.582F);
      pairs[3] = new Pair(new FontLevel(fontLevelValue(4)), 0.4775F);
      pairs[4] = new Pair(new FontLevel(fontLevelValue(5)), 0.448F);
      pairs[5] = new Pair(new FontLevel(fontLevelValue(6)), 0.403F);
      pairs[6] = new Pair(new FontLevel(fontLevelValue(7)), 0.39F);
      pairs[7] = new Pair(new FontLevel(fontLevelValue(8)), 0.358F);
      pairs[8] = new Pair(new FontLevel(fontLevelValue(9)), 0.3285F);
      pairs[9] = new Pair(new FontLevel(fontLevelValue(10)), 0.3F);
      pairs[10] = new Pair(new FontLevel(fontLevelValue(11)), 0.27F);
      pairs[11] = new Pair(new FontLevel(fontLevelValue(12)), 0.24F);
      pairs[12] = new Pair(new FontLevel(fontLevelValue(13)), 0.225F);
      pairs[13] = new Pair(new FontLevel(fontLevelValue(14)), 0.21F);
      pairs[14] = new Pair(new FontLevel(fontLevelValue(15)), 0.195F);
      pairs[15] = new Pair(new FontLevel(fontLevelValue(16)), 0.18F);
      pairs[16] = new Pair(new FontLevel(fontLevelValue(17)), 0.165F);
      pairs[17] = new Pair(new FontLevel(fontLevelValue(18)), 0.15F);
      pairs[18] = new Pair(new FontLevel(fontLevelValue(19)), 0.135F);
      pairs[19] = new Pair(new FontLevel(fontLevelValue(20)), 0.12F);
      // All twenty keys are distinct, so the map keeps every entry. FONT_SCALES is declared as
      // Object, so a Map lookup on it needs a cast first.
      FONT_SCALES = MapsKt.mapOf(pairs);
   }

   /** The value that font level n (1 to 20) is stored under: the level number itself. */
   public static int fontLevelValue(int level) {
      return level;
   }

   public FontLevel(int value) {
      this.value = value;
   }

   @Override
   public final boolean equals(Object other) {
      if (other instanceof FontLevel) {
         int otherValue = ((FontLevel) other).value;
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
      return androidx.compose.animation.b.concatPrefixIntSuffix(value, "SeslFontLevel(value=", ")");
   }
}
