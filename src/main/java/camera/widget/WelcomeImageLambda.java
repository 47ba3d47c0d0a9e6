package camera.widget;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.unit.Dp;
import androidx.glance.GlanceModifier;
import androidx.glance.ImageKt;
import androidx.glance.layout.SizeModifiersKt;

import kotlin.jvm.functions.Function3;
import iconbutton.IconButtonKt;
import kotlin.Unit;

/**
 * Content lambda that draws an icon button from resId, sized to the Dp it receives.
 */
public final class WelcomeImageLambda implements Function3 {
    public final int resId;

    public WelcomeImageLambda(int resId) {
        this.resId = resId;
    }

    @Override
    public final Object invoke(Object dpArg, Object composerArg, Object changedArg) {
        int flags;
        Dp dp = (Dp) dpArg;
        Composer composer = (Composer) composerArg;
        int intValue = ((Integer) changedArg).intValue();
        // If the caller has not settled whether dp changed, ask the composer and record 4
        // (changed) or 2 (same).
        if ((intValue & 6) == 0) {
            flags = intValue | (composer.changed(dp.unbox_impl()) ? 4 : 2);
        } else {
            flags = intValue;
        }
        // Skips the body only when the flags show dp unchanged and no forced recompose.
        if (composer.shouldExecute((flags & 19) != 18, flags & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1389346340, flags, -1, "com.sec.android.app.camera.setting.launcherwidget.CameraWidgetTemplate.WelcomePageSmall.<anonymous> (CameraWidgetTemplate.kt:305)");
            }
            // The Dp is unboxed to a raw float for the size modifier.
            IconButtonKt.IconButton(ImageKt.ImageProvider(this.resId), SizeModifiersKt.size_3ABfNKs(GlanceModifier.Companion, dp.unbox_impl()), 0.0f, 1.0f, false, null, composer, 3072);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
