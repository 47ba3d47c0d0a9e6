/*
 * Builds a table indexed by HostType ordinal that gives HostStyle case 1, HostKey case 2 and
 * Template case 3; any slot not set stays 0.
 */
package app.lorrolio;

// Maps HostType ordinals to switch case numbers.
public abstract class HostStyleOrdinals {
   public static final int[] $SwitchMap$app$sesl$HostType;

   static {
      int[] cases = new int[HostType.values().length];
      // Each entry sits in its own try, so a constant missing at run time leaves only its own slot
      // at 0.
      try {
         cases[HostType.HostStyle.ordinal()] = 1;
      } catch (NoSuchFieldError e) {}
      try {
         cases[HostType.HostKey.ordinal()] = 2;
      } catch (NoSuchFieldError e) {}
      try {
         cases[HostType.Template.ordinal()] = 3;
      } catch (NoSuchFieldError e) {}
      $SwitchMap$app$sesl$HostType = cases;
   }
}
