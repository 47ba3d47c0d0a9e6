package app.lorrolio;

import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.ProvidableCompositionLocal;

public abstract class FontLocals {
   /**
    * These are static locals, so providing a new scale recomposes the whole subtree; read outside
    * a provider (ContentWrapper), each default throws LocalSizeProvider's "not provided" error.
    */
   public static final ProvidableCompositionLocal LocalFontScale = CompositionLocalKt.staticCompositionLocalOf(LocalSizeProvider.Companion.getLocalSizeHelper());
   public static final ProvidableCompositionLocal LocalPaddingScale = CompositionLocalKt.staticCompositionLocalOf(LocalSizeProvider.Companion.getLocalSizeAttributes());
}
