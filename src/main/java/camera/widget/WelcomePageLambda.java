/*
 * Draws the small welcome page as two nested composable lambdas that share this class. Variant 0
 * lays out a full-size Box aligned center-start whose content is a variant-1 instance, and variant
 * 1 draws the text in the captured color. Both variants check the changed flags first and skip
 * their group when Compose allows it. Both emit trace events only while tracing is on.
 */
package camera.widget;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.glance.GlanceModifier;
import androidx.glance.layout.Alignment;
import androidx.glance.layout.BoxKt;
import androidx.glance.layout.SizeModifiersKt;
import androidx.glance.text.FontFamily;
import androidx.glance.text.FontWeight;
import androidx.glance.text.TextKt;
import androidx.glance.text.TextStyle;
import androidx.glance.unit.ColorProvider;

import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import app.lorrolio.AppWidgetSizeHelper;
import app.lorrolio.FontLocals;

public final class WelcomePageLambda implements Function2 {
    public final int variant;
    public final String text;
    public final ColorProvider color;

    public WelcomePageLambda(String text, ColorProvider color, int variant) {
        this.variant = variant;
        this.text = text;
        this.color = color;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        // The low two bits of intValue tell shouldExecute whether work can be skipped. For
        // intValue 2, (2 & 3) == 2 makes the first argument false, so the branch may fall to
        // skipToGroupEnd; bit 0 is passed separately as the force flag.
        int intValue = ((Integer) changedArg).intValue();
        switch (this.variant) {
            case 0:
                if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1737976215, intValue, -1, "com.sec.android.app.camera.setting.launcherwidget.CameraWidgetTemplate.WelcomePageSmall.<anonymous> (CameraWidgetTemplate.kt:312)");
                    }
                    // The inner lambda is remembered under key -905965831, the same key variant 1
                    // uses for its trace event. It gets the same text and color, so the inner Text
                    // matches this Box.
                    BoxKt.Box(SizeModifiersKt.fillMaxSize(GlanceModifier.Companion), Alignment.Companion.getCenterStart(), ComposableLambdaKt.rememberComposableLambda(-905965831, true, new WelcomePageLambda(this.text, this.color, 1), composer, 54), composer, (Alignment.$stable << 3) | 384, 0);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            default:
                if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-905965831, intValue, -1, "com.sec.android.app.camera.setting.launcherwidget.CameraWidgetTemplate.WelcomePageSmall.<anonymous>.<anonymous> (CameraWidgetTemplate.kt:316)");
                    }
                    // The font size comes from the AppWidgetSizeHelper provided through
                    // FontLocals.LocalFontScale, asked for size 14. The 3 passed after the style
                    // caps the text at three lines.
                    TextKt.Text(this.text, null, new TextStyle(this.color, ((AppWidgetSizeHelper) composer.consume(FontLocals.LocalFontScale)).fontSizeFor(14), FontWeight.box_impl(FontWeight.Companion.getSemiBold_WjrlUT0()), null, null, null, new FontFamily("sec"), 0, null, null, null, 0, 4024, null), 3, composer, 3072, 2);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
        }
    }
}
