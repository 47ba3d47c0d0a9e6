/*
 * Holds four padding level ints, start, top, end and bottom, as a value object compared field by
 * field. toString prints each side through PaddingLevel.describe.
 */
package app.lorrolio;

public final class PaddingValues {
   public final int start;
   public final int top;
   public final int end;
   public final int bottom;

   public PaddingValues(int start, int top, int end, int bottom) {
      this.start = start;
      this.top = top;
      this.end = end;
      this.bottom = bottom;
   }

   @Override
   public final boolean equals(Object other) {
      if (other instanceof PaddingValues) {
         PaddingValues values = (PaddingValues) other;
         int otherStart = values.start;
         Object paddingScales = PaddingLevel.PADDING_SCALES;
         // Two paddings are equal only when all four ints match; for example, (1, 2, 1, 2) and (1,
         // 2, 2, 1) differ because end and bottom are swapped.
         if (this.start == otherStart && this.top == values.top && end == values.end && bottom == values.bottom) {
            return true;
         }
      }
      return false;
   }

   @Override
   public final int hashCode() {
      Object paddingScales = PaddingLevel.PADDING_SCALES;
      // Chains start, top, end and bottom with a multiplier of 31. The result depends only on the
      // four ints, so equal paddings get equal hashes.
      int result = Integer.hashCode(start) * 31;
      int withTop = androidx.compose.animation.b.mixHashInt(this.top, result, 31);
      int withEnd = androidx.compose.animation.b.mixHashInt(this.end, withTop, 31);
      return Integer.hashCode(bottom) + withEnd;
   }

   @Override
   public final String toString() {
      String startText = PaddingLevel.describe(start);
      String topText = PaddingLevel.describe(top);
      String endText = PaddingLevel.describe(end);
      String bottomText = PaddingLevel.describe(bottom);
      // Each side appears as describe's text for its raw int, and all four are nested inside
      // SeslPaddingValues(...).
      return "SeslPaddingValues(start=" + startText + ", top=" + topText + ", end=" + endText
            + ", bottom=" + bottomText + ")";
   }
}
