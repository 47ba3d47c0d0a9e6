package app.lorrolio;

import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.ProvidableCompositionLocal;

public abstract class ThemeLocals {
   /**
    * Static local: changing the provided theme recomposes everything under the provider.
    */
   public static final ProvidableCompositionLocal LocalTheme = CompositionLocalKt.staticCompositionLocalOf(LocalDefaults.DEFAULT_THEME);
}
