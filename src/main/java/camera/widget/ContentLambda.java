/*
 * Replays one of two template calls on recomposition, chosen by which constructor built the
 * object. The String constructor sets variant 0 and replays imageForTiny, and the ImageProvider
 * constructor sets variant 1 and replays backgroundImageLayer. Both keep their payload in the
 * shared content field and pass the stored changedFlags with bit 0 set.
 */
package camera.widget;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.glance.ImageProvider;

import kotlin.jvm.functions.Function2;
import kotlin.Unit;

public final class ContentLambda implements Function2 {
    /**
     * 0 for text and 1 for image. Only the constructors set it.
     */
    public final int variant;
    public final CameraWidgetTemplate template;
    public final int option;
    /**
     * Holds a String for variant 0 and an ImageProvider for variant 1. invoke casts it back by
     * variant, so the pair must stay matched.
     */
    public final Object content;
    public final int changedFlags;

    public ContentLambda(CameraWidgetTemplate template, int option, String text, int changedFlags) {
        this.variant = 0;
        this.template = template;
        this.option = option;
        this.content = text;
        this.changedFlags = changedFlags;
    }

    public ContentLambda(CameraWidgetTemplate template, ImageProvider imageProvider, int option, int changedFlags) {
        this.variant = 1;
        this.template = template;
        this.content = imageProvider;
        this.option = option;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.variant) {
            case 0:
                String str = (String) this.content;
                ((Integer) changedArg).intValue();
                // Unlike backgroundImageLayer, imageForTiny takes the composer before the option.
                this.template.imageForTiny(str, (Composer) composerArg, this.option, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
            default:
                ImageProvider imageProvider = (ImageProvider) this.content;
                ((Integer) changedArg).intValue();
                this.template.backgroundImageLayer(imageProvider, this.option, (Composer) composerArg, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
        }
    }
}
