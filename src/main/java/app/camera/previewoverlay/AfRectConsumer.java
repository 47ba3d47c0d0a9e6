/*
 * Delivers a stored Rect to one of two receivers, selected by the kind fixed at construction. Kind
 * 0 lays out a MultiAfView's frames with it, and any other kind stores it as an
 * AeAfTouchController's visibleRect.
 */
package app.camera.previewoverlay;

import android.graphics.Rect;

import aeaf2.AeAfTouchController;

import com.sec.android.app.camera.layer.previewoverlay.MultiAfView;
import com.sec.android.app.camera.layer.previewoverlay.PreviewOverlayLayerView;

import java.util.function.Consumer;

// Consumer that hands a captured rect to the target selected by an int discriminator
public final class AfRectConsumer implements Consumer {

    public final int kind;
    public final Rect rect;

    public AfRectConsumer(int kind, Rect rect) {
        this.kind = kind;
        this.rect = rect;
    }

    @Override
    public void accept(Object object) {
        int kind = this.kind;
        Rect rect = this.rect;
        // The argument is cast without a check, so an object whose type does not match kind throws
        // ClassCastException.
        switch (kind) {
            case 0:
                MultiAfView multiAfView = (MultiAfView) object;
                Rect emptyRect = PreviewOverlayLayerView.emptyRect;
                multiAfView.layoutFrames(rect);
                return;
            // Any nonzero kind, including a negative one, takes this branch.
            default:
                ((AeAfTouchController) object).visibleRect = rect;
                return;
        }
    }
}
