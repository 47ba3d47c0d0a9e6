/*
 * Adapts a bitmap result or a preview snapshot event into a call on a static controller or
 * presenter handler, passing the stored context along.
 */
package com.sec.android.app.camera.layer.menu.effects.createmyfilter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.sec.android.app.camera.interfaces.PreviewAnimationLayerManager;
import com.sec.android.app.camera.layer.menu.effects.data.MyFilterSaveData;

import functions.ResultConsumer;

public final class CreateMyFilterCallback implements ResultConsumer, PreviewAnimationLayerManager.PreviewSnapshotEventListener {
    /**
     * When accept runs, target must be a CreateMyFilterController and argument a MyFilterSaveData;
     * when the snapshot callback runs, they must be a CreateMyFilterMenuPresenter and a String, or
     * the casts throw ClassCastException.
     */
    public final Object target;
    public final Object argument;

    public CreateMyFilterCallback(Object target, Object argument) {
        this.target = target;
        this.argument = argument;
    }

    @Override
    public void accept(Object bitmap) {
        CreateMyFilterController.forwardBitmapInitialized((CreateMyFilterController) this.target, (MyFilterSaveData) this.argument, (Bitmap) bitmap);
    }

    @Override
    public void onPreviewSnapshotShow(ImageView view) {
        CreateMyFilterMenuPresenter.handlePreviewSnapshotShow((CreateMyFilterMenuPresenter) this.target, (String) this.argument, view);
    }
}
