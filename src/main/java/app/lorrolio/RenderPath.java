/*
 * Enumerates three render paths, PAINT, STATIC_LAYOUT and TEXT_VIEW, which carry no extra data.
 */
package app.lorrolio;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum RenderPath {
   PAINT,
   STATIC_LAYOUT,
   TEXT_VIEW;

   private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

   RenderPath() {}
}
