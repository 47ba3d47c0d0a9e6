/*
 * Enumerates three host kinds, HostStyle, HostKey and Template, and holds two private preview
 * threshold constants.
 */
package app.lorrolio;

import kotlin.enums.EnumEntriesKt;
import kotlin.enums.EnumEntries;

public enum HostType {
   HostStyle,
   HostKey,
   Template;

   private static final int PREVIEW_HOST_KEY_MIN = 80500;
   private static final int PREVIEW_HOST_STYLE_MIN = 90000;
   private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

   HostType() {}
}
