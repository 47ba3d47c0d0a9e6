/*
 * One callback object serving two interfaces over an untyped target: a finished image picker load
 * pushes its list into a FilterMenuV2View, and a shown preview snapshot is forwarded to a
 * FilterMenuV2Presenter.
 */
package com.sec.android.app.camera.layer.menu.effects.filterV2;

import android.widget.ImageView;

import com.sec.android.app.camera.interfaces.PreviewAnimationLayerManager;
import com.sec.android.app.camera.layer.menu.effects.picker.FilterImagePickerUpdater;

import java.util.ArrayList;

public final class DimConsumer implements PreviewAnimationLayerManager.PreviewSnapshotEventListener, FilterImagePickerUpdater.CallbackTask {
    /**
     * Must be a FilterMenuV2View for the image picker callback and a FilterMenuV2Presenter for the
     * snapshot callback; the other callback would throw ClassCastException.
     */
    public final Object target;

    public DimConsumer(Object obj) {
        this.target = obj;
    }

    @Override // com.sec.android.app.camera.layer.menu.effects.picker.FilterImagePickerUpdater.CallbackTask
    public void onComplete(ArrayList arrayList) {
        ((FilterMenuV2View) this.target).setImageData(arrayList);
    }

    @Override // com.sec.android.app.camera.interfaces.PreviewAnimationLayerManager.PreviewSnapshotEventListener
    public void onPreviewSnapshotShow(ImageView imageView) {
        FilterMenuV2Presenter.onPreviewSnapshotShown((FilterMenuV2Presenter) this.target, imageView);
    }
}
