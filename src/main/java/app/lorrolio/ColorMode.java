/*
 * Wraps an int color-mode code with value equality and a text name; MODES lists the codes 1 and 2.
 */
package app.lorrolio;

import java.util.List;

public final class ColorMode {
   public static final List MODES = kotlin.collections.CollectionsKt.listOf(new ColorMode[]{new ColorMode(1),
         new ColorMode(2)});
   public final int mode;

   public ColorMode(int mode) {
      this.mode = mode;
   }

   @Override
   public final boolean equals(Object other) {
      if (other instanceof ColorMode) {
         int otherMode = ((ColorMode) other).mode;
         if (this.mode == otherMode) {
            return true;
         }
      }
      return false;
   }

   @Override
   public final int hashCode() {
      return Integer.hashCode(mode);
   }

   @Override
   public final String toString() {
      int mode = this.mode;
      // Code 2 gives "monotone", code 3 gives "colorful|monotone", and any other value, 1
      // included, falls through to "colorful".
      if (mode != 2) {
         if (mode != 3) {
            return "colorful";
         }
         return "colorful|monotone";
      }
      return "monotone";
   }
}
