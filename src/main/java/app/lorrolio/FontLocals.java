package app.lorrolio;

import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.ProvidableCompositionLocal;
import androidx.compose.ui.unit.Dp;

public abstract class FontLocals {
   /**
    * These are static locals, so providing a new scale recomposes the whole subtree; defaults come
    * from LocalDefaults.
    */
   public static final ProvidableCompositionLocal LocalFontScale = CompositionLocalKt.staticCompositionLocalOf(LocalDefaults.DEFAULT_FONT_SCALE);
   public static final ProvidableCompositionLocal LocalPaddingScale = CompositionLocalKt.staticCompositionLocalOf(LocalDefaults.DEFAULT_PADDING_SCALE);

   static {
      Dp.constructor_impl(2);
   }
}
