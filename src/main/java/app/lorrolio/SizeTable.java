/*
 * Bundles a host key and an orientation with three maps (font levels, padding levels and grid
 * heights) into one value object. equals and hashCode cover all five fields, so two tables built
 * from equal maps match. toString prints a trimmed multi-line block that lists each map's entries.
 */
package app.lorrolio;

import java.util.Map;
import java.util.stream.Collectors;

public final class SizeTable {
   public final int hostKey;
   public final boolean isPortrait;
   public final Map fontLevelMap;
   public final Map paddingLevelMap;
   /**
    * This field is declared as Object although the constructor takes a Map; toString casts it back
    * to Map to read its entries.
    */
   public final Object gridHeightMap;

   public SizeTable(int hostKey, boolean isPortrait, Map fontLevelMap, Map paddingLevelMap, Map gridHeightMap) {
      this.hostKey = hostKey;
      this.isPortrait = isPortrait;
      this.fontLevelMap = fontLevelMap;
      this.paddingLevelMap = paddingLevelMap;
      this.gridHeightMap = gridHeightMap;
   }

   @Override
   public final boolean equals(Object other) {
      // The same reference returns true at once. Otherwise every field must match, with each map
      // compared by its own equals.
      if (this != other) {
         if (other instanceof SizeTable) {
            SizeTable table = (SizeTable) other;
            if (hostKey == table.hostKey && isPortrait == table.isPortrait && fontLevelMap.equals(table.fontLevelMap)
                  && paddingLevelMap.equals(table.paddingLevelMap) && gridHeightMap.equals(table.gridHeightMap)) {
               return true;
            }
         }
         return false;
      }
      return true;
   }

   @Override
   public final int hashCode() {
      // Folds hostKey, then isPortrait, then each map's hash into a 31-multiplier chain. It uses
      // the same five fields that equals checks, so equal tables hash equally.
      int withPortrait = androidx.compose.animation.b.mixHashBoolean(Integer.hashCode(hostKey) * 31, 31, isPortrait);
      int withFontLevels = (fontLevelMap.hashCode() + withPortrait) * 31;
      int withPaddingLevels = (paddingLevelMap.hashCode() + withFontLevels) * 31;
      return gridHeightMap.hashCode() + withPaddingLevels;
   }

   @Override
   public final String toString() {
      // Each entry prints as key=value, as a Kotlin map entry does.
      String fontLevels = ((java.util.Set<?>) fontLevelMap.entrySet()).stream().map(String::valueOf).collect(Collectors.joining(", "));
      String paddingLevels = ((java.util.Set<?>) paddingLevelMap.entrySet()).stream().map(String::valueOf).collect(Collectors.joining(", "));
      String gridHeights = ((java.util.Set<?>) ((Map) gridHeightMap).entrySet()).stream().map(String::valueOf).collect(Collectors.joining(", "));
      // trimIndent at the end drops the leading and trailing blank lines and the shared
      // eight-space indent. This leaves SeslSizeTable( on the first line and each field line
      // indented by two spaces.
      StringBuilder builder = new StringBuilder("\n        SeslSizeTable(\n          hostKey=");
      builder.append(hostKey);
      builder.append(", isPortrait=");
      builder.append(isPortrait);
      builder.append(",\n          fontLevelMap={");
      androidx.compose.remote.core.operations.a_2.appendFour(builder, fontLevels, "},\n          paddingLevelMap={", paddingLevels,
            "},\n          gridHeightMap={");
      return kotlin.text.StringsKt.trimIndent(builder.append(gridHeights).append("}\n        )\n        ").toString());
   }
}
