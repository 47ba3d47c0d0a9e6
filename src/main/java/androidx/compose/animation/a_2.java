package androidx.compose.animation;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.jvm.functions.Function2;

/**
 * The shared tail of the Glance templates' composable slots, called under this name: composes the
 * slot content into the composer and tells whether a trace section is open, so the caller can end
 * the section it started.
 */
public final class a_2 {

    private a_2() {
    }

    public static boolean x(Function2<? super Composer, ? super Integer, ?> content, Composer composer, int changed) {
        content.invoke(composer, changed);
        return ComposerKt.isTraceInProgress();
    }
}
