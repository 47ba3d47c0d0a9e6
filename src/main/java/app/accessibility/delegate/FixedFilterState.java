/*
 * A FilterState whose checks ignore the source: it is never reported as a filter and is always
 * valid.
 */
package app.accessibility.delegate;

import app.camera4.IconItem;

public final class FixedFilterState extends FilterState {
   public FixedFilterState(IconItem source) {
      super(source);
   }

   @Override
   public final boolean isFilter() {
	   return false;
   }

   @Override
   public final boolean isValid() {
	   return true;
   }
}
