package app.lorrolio;

import enumsupport.EnumEntrySupport;
import enumtypes.EnumEntryList;

public enum RenderPath {
   PAINT,
   STATIC_LAYOUT,
   TEXT_VIEW;

   /**
    * Built from values(), so entries follow declaration order; reordering the constants changes
    * ordinals.
    */
   private static final EnumEntryList $ENTRIES = EnumEntrySupport.entriesOf(values());

   RenderPath() {}
}
