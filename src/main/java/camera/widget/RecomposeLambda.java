/*
 * Replays template.composeWidgetContent with the captured changedFlags when its scope recomposes.
 * The variant given to the constructor picks a branch, and both branches make the same call.
 */
package camera.widget;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.jvm.functions.Function2;
import kotlin.Unit;

public final class RecomposeLambda implements Function2 {
    public final int variant;
    public final CameraWidgetTemplate template;
    public final int changedFlags;

    public RecomposeLambda(CameraWidgetTemplate template, int changedFlags, int variant) {
        this.variant = variant;
        this.template = template;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int variant = this.variant;
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        switch (variant) {
            case 0:
                // Or-ing 1 into the stored flags sets bit 0, the force bit, so the replayed call
                // does not skip. The incoming changed value is unboxed and then ignored.
                this.template.composeWidgetContent(composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
            default:
                this.template.composeWidgetContent(composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
        }
    }
}
