package app.lorrolio;

import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.ProvidableCompositionLocal;

public abstract class ThemeLocals {
   /**
    * Static local: changing the provided theme (the widget's size type) recomposes everything under
    * the provider; read outside one, the default throws LocalSizeProvider's "not provided" error.
    */
   public static final ProvidableCompositionLocal LocalTheme = CompositionLocalKt.staticCompositionLocalOf(LocalSizeProvider.Companion.getLocalSizeType());
}
