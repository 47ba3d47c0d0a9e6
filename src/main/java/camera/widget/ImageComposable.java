package camera.widget;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.unit.Dp;
import androidx.glance.GlanceModifier;
import androidx.glance.ImageKt;
import androidx.glance.ImageProvider;
import androidx.glance.appwidget.SeslAppWidgetModifiersKt;
import androidx.glance.appwidget.animation.SeslRemoteAnimation;
import androidx.glance.layout.ContentScale;
import androidx.glance.layout.SizeModifiersKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.lorrolio.AppWidgetSizeHelper;
import app.lorrolio.FontLocals;

/**
 * Image content lambdas for CameraWidgetTemplate
 */
public final class ImageComposable implements Function2 {
    /**
     * 0 draws the tiny icon with a description string and 1 draws the full-size background. Fixed
     * per constructor, it picks the branch in invoke.
     */
    public final int kind;

    /**
     * In kind 0 this is the drawable that gets drawn. In kind 1 it is only passed to
     * PropertyAnimation.
     */
    public final int drawableRes;
    public final Object content;

    /**
     * In this kind, content holds an ImageProvider. The other constructor stores a String,
     * matching the cast in each branch.
     */
    public ImageComposable(ImageProvider imageProvider, int drawableRes) {
        this.kind = 1;

        this.drawableRes = drawableRes;
        this.content = imageProvider;
    }

    // 두 개의 생성자가 있으므로 2개 소스를 하나의 클래스에서 대응
    public ImageComposable(int drawableRes, String d) {
        this.kind = 0;

        this.drawableRes = drawableRes;
        this.content = d;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch(kind) {
            case 0: {
                String content = (String) this.content;
                Composer comp = (Composer) p1;
                int hoistedChanged = (Integer) p2;
                // When the low two bits equal 2, shouldExecute may skip the body. The else branch
                // must then call skipToGroupEnd to keep the composer's groups balanced.
                boolean finalCondition = (hoistedChanged & 3) != 2;
                boolean outerCondition = comp.shouldExecute(finalCondition, hoistedChanged & 1);

                if (outerCondition) {
                    // Trace start and end are both guarded by the same check, so they stay paired
                    // within this branch.
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1641365115, hoistedChanged, -1, "com.sec.android.app.camera.setting.launcherwidget.CameraWidgetTemplate.ImageForTiny.<anonymous> (CameraWidgetTemplate.kt:473)");
                    }

                    ImageProvider imageProvider = ImageKt.ImageProvider(drawableRes);
                    String changedContent = content;
                    // The side is 75% of one column height. For example, a 48dp column gives a
                    // 36dp square.
                    GlanceModifier modifier = SizeModifiersKt.size_3ABfNKs(
                            GlanceModifier.Companion_3,
                            Dp.constructor_impl(((AppWidgetSizeHelper) comp.consume(FontLocals.LocalFontScale)).columnHeightFor(1) * 0.75f)
                    );

                    ImageKt.Image_GCr5PR4(
                            imageProvider,
                            changedContent,
                            modifier,
                            0,
                            null,
                            comp,
                            0,
                            24
                    );

                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    comp.skipToGroupEnd();
                }

                return Unit.INSTANCE;
            }
            default: {
                ImageProvider content = (ImageProvider) this.content;
                Composer comp = (Composer) p1;
                int hoistedChanged = (Integer) p2;
                boolean finalCondition = (hoistedChanged & 3) != 2;
                boolean outerCondition = comp.shouldExecute(finalCondition, hoistedChanged & 1);

                if (outerCondition) {
                    // 전체 크기를 채운 뒤 잘라내는 배경 이미지
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1329964207, hoistedChanged, -1, "com.sec.android.app.camera.setting.launcherwidget.CameraWidgetTemplate.BackgroundImage.<anonymous> (CameraWidgetTemplate.kt:447)");
                    }

                    ImageProvider imageProvider = content;

                    // Fills the whole widget and crops to keep the aspect ratio, with the drawable
                    // id used as the animation.
                    GlanceModifier modifier = SeslAppWidgetModifiersKt.animation(
                            SizeModifiersKt.fillMaxSize(GlanceModifier.Companion_3),
                            new SeslRemoteAnimation.PropertyAnimation(drawableRes)
                    );

                    ContentScale.Companion companion = ContentScale.Companion;

                    ImageKt.Image_GCr5PR4(
                            imageProvider,
                            null,
                            modifier,
                            companion.getCrop_Ae3V0ko(),
                            null,
                            comp,
                            48,
                            16
                    );

                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    comp.skipToGroupEnd();
                }

                return Unit.INSTANCE;
            }
        }
    }
}
