/*
 * Replays template.welcomePageMediumLarge when its scope recomposes. It passes the captured title,
 * message, color, widget size and color style, with the stored changedFlags in place of the
 * incoming changed value.
 */
package camera.widget;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.glance.unit.ColorProvider;

import kotlin.jvm.functions.Function2;
import kotlin.Unit;

public final class WidgetContentLambda implements Function2 {
    public final CameraWidgetTemplate template;
    public final String title;
    public final String message;
    public final ColorProvider color;
    public final WidgetSize size;
    public final ColorStyle colorStyle;
    public final int changedFlags;

    public WidgetContentLambda(CameraWidgetTemplate template, String title, String message, ColorProvider color, WidgetSize size, ColorStyle colorStyle, int changedFlags) {
        this.template = template;
        this.title = title;
        this.message = message;
        this.color = color;
        this.size = size;
        this.colorStyle = colorStyle;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        ((Integer) changedArg).intValue();
        // Setting bit 0 before updateChangedFlags marks the replay as forced, so
        // welcomePageMediumLarge runs even if its arguments look unchanged.
        this.template.welcomePageMediumLarge(this.title, this.message, this.color, this.size, this.colorStyle, (Composer) composerArg, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
        return Unit.INSTANCE;
    }
}
