/*
 * Holds every argument of one textForSmall call; invoke replays them on the owner with the
 * Composer that Compose supplies and returns Unit.
 */
package camera.widget;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.glance.unit.ColorProvider;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Recomposition lambda for CameraWidgetTemplate.textForSmall
 */
public final class TemplateComposable implements Function2 {
    public final CameraWidgetTemplate owner;
    public final String title;
    public final String subtitle;
    public final ColorProvider colorProvider;
    public final int width;
    public final int height;
    /**
     * Changed bits from the original call, reused unchanged on every replay.
     */
    public final int changedFlags;

    public TemplateComposable(CameraWidgetTemplate owner, String title, String subtitle, ColorProvider colorProvider, int width, int height, int changedFlags) {
        this.owner = owner;
        this.title = title;
        this.subtitle = subtitle;
        this.colorProvider = colorProvider;
        this.width = width;
        this.height = height;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer comp = (Composer) p1;
        ((Integer) p2).intValue();
        // The incoming int is read and dropped; the stored flags get their lowest bit set, e.g. 6
        // becomes 7, and the result passes through updateChangedFlags before the call.
        int hoistedChanged = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
        owner.textForSmall(title, subtitle, colorProvider, width, height, comp, hoistedChanged);
        return Unit.INSTANCE;
    }
}
