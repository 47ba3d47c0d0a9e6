/*
 * Serves two unrelated targets through one Consumer, so the field is typed Object. The action id
 * decides both how the target is cast and what accept() does with the argument.
 */
package com.sec.android.app.camera.layer.menu.effects.filterV2;

import android.graphics.Bitmap;

import java.util.function.Consumer;

public final class ObjectActionConsumer implements Consumer {
    // Selects which action accept() performs on the target
    public final int actionId;
    public final Object target;

    public ObjectActionConsumer(Object obj, int i) {
        this.actionId = i;
        this.target = obj;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        int i = this.actionId;
        Object obj2 = this.target;
        // Id 0 needs a FilterListScrollListener target and a holder argument. Every other id needs
        // a FilterMenuV2Contract.View target and a Bitmap, and a mismatch throws
        // ClassCastException.
        switch (i) {
            case 0:
                FilterMenuV2View.FilterListScrollListener.invokeDownloadVisibilityUpdate((FilterMenuV2View.FilterListScrollListener) obj2, (FilterListV2Adapter.InvisibleEndViewHolder) obj);
                return;
            default:
                ((FilterMenuV2Contract.View) obj2).setImagePickerButtonBackground((Bitmap) obj);
                return;
        }
    }
}
