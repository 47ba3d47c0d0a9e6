/*
 * Routes a consumed value to one of three handlers, chosen by the kind fixed at construction, and
 * casts both the stored target and the value to the types that handler expects.
 */
package com.sec.android.app.camera.preview;

import android.graphics.SurfaceTexture;
import android.os.Handler;

import java.util.function.Consumer;

public final class PreviewEventConsumer implements Consumer {
    // Selects which target type receives the consumed value.
    public final int kind;
    public final Object target;

    public PreviewEventConsumer(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void accept(Object obj) {
        int i = this.kind;
        Object target = this.target;
        // Kinds 0 and 1 expect a SurfaceTexture and the matching surface manager target; every
        // other kind expects a PreviewManagerImpl target and a Handler, so a mismatched pair fails
        // with ClassCastException.
        switch (i) {
            case 0:
                PreviewSurfaceManager$3.onSurfaceTexture((PreviewSurfaceManager$3) target, (SurfaceTexture) obj);
                return;
            case 1:
                PreviewSurfaceManager$4.onSurfaceTexture((PreviewSurfaceManager$4) target, (SurfaceTexture) obj);
                return;
            default:
                PreviewManagerImpl.acceptPreviewHandler((PreviewManagerImpl) target, (Handler) obj);
                return;
        }
    }
}
