/*
 * A RecyclerView implementing ShootingModeShortcut in which every method has an empty body.
 * Callers can hold it as the shortcut and invoke refresh, translate and swap calls without any
 * effect. As a RecyclerView it can still be inflated and placed in a layout.
 */
package com.sec.android.app.camera.layer.keyscreen.shootingmodelist;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.interfaces.ShootingModeShortcut;

/**
 * Mode list shortcut whose calls all do nothing. isListTranslating always reports false.
 */
public class EmptyShootingModeListView extends RecyclerView implements ShootingModeShortcut {

    public EmptyShootingModeListView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void refreshList(CommandId commandId) {
    }

    @Override
    public final void enableTranslateList(boolean show) {
    }

    @Override
    public final void translateList(int orientation) {
    }

    @Override
    public final void refreshList() {
    }

    @Override
    public final boolean isListTranslating() {
        return false;
    }

    /**
     * The only member here that is not final, so subclasses may change it.
     */
    public void setFadeOutEnabled(boolean enable) {
    }

    @Override
    public final void translateList(CommandId commandId) {
    }

    /**
     * Not an override of the interface; like the rest, it ignores both ids.
     */
    public final void swap(CommandId fromId, CommandId toId) {
    }
}
