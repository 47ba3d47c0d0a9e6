package com.sec.android.app.camera.layer.keyscreen.shootingmodelist;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.camera.settings.CameraCommand;
import app.camera.settings.OverlayController;

/**
 * OverlayController whose calls all do nothing. isShowing always reports false.
 */
public class EmptyShootingModeListView extends RecyclerView implements OverlayController {

    public EmptyShootingModeListView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void attach(CameraCommand commandId) {
    }

    @Override
    public final void setVisible(boolean show) {
    }

    @Override
    public final void setOrientation(int orientation) {
    }

    @Override
    public final void hide() {
    }

    @Override
    public final boolean isShowing() {
        return false;
    }

    /**
     * The only override here that is not final, so subclasses may change it.
     */
    @Override
    public void setFadeOutEnabled(boolean enable) {
    }

    @Override
    public final void detach(CameraCommand commandId) {
    }

    @Override
    public final void swap(CameraCommand fromId, CameraCommand toId) {
    }
}
