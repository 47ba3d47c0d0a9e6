/*
 * Holds the arguments of one template.backgroundImage call so Compose can replay it when that
 * scope recomposes. invoke unboxes and ignores the incoming changed value, then calls
 * backgroundImage again with the captured bitmaps, flag, size and option.
 */
package camera.widget;

import android.graphics.Bitmap;
import android.util.Size;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.jvm.functions.Function2;
import kotlin.Unit;

public final class BitmapWidgetLambda implements Function2 {
    public final Bitmap firstBitmap;
    public final Bitmap secondBitmap;
    public final boolean enabled;
    public final Size size;
    public final int option;
    public final int changedFlags;
    public final CameraWidgetTemplate template;

    public BitmapWidgetLambda(CameraWidgetTemplate template, Bitmap firstBitmap, Bitmap secondBitmap, boolean enabled, Size size, int option, int changedFlags) {
        this.template = template;
        this.firstBitmap = firstBitmap;
        this.secondBitmap = secondBitmap;
        this.enabled = enabled;
        this.size = size;
        this.option = option;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        ((Integer) changedArg).intValue();
        // The stored changedFlags are used instead of the incoming value. Or-ing in 1 sets bit 0,
        // which updateChangedFlags carries through as the force bit, so the replayed call is not
        // skipped.
        this.template.backgroundImage(this.firstBitmap, this.secondBitmap, this.enabled, this.size, this.option, (Composer) composerArg, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
        return Unit.INSTANCE;
    }
}
