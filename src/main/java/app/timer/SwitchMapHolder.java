/*
 * Maps LevelIndicatorType ordinals to case numbers: LEVEL to 1, LENS_AND_LEVEL to 2, and any other
 * constant to 0.
 */
package app.timer;

import camerasettings.LevelIndicatorType;

public abstract class SwitchMapHolder {
   public static final int[] $SwitchMap$camerasettings$LevelIndicatorType = new int[LevelIndicatorType.values().length];

   static {
      // Each entry sits in its own try, so a constant missing at run time (NoSuchFieldError)
      // leaves only its own slot at 0.
      try {
         $SwitchMap$camerasettings$LevelIndicatorType[LevelIndicatorType.LEVEL.ordinal()] = 1;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$camerasettings$LevelIndicatorType[LevelIndicatorType.LENS_AND_LEVEL.ordinal()] = 2;
      } catch (NoSuchFieldError e) {}
   }
}
