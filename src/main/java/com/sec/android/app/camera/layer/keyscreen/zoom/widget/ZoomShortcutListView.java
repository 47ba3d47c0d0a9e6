/*
 * A RecyclerView of zoom shortcut items keeps a dark-mode flag and pushes it, and alpha changes,
 * into the data binding of each attached child. The flag changes from scroll positions through
 * updateDarkModeOnScroll or checkDarkMode. An alpha requested before any child exists is held in
 * pendingAlpha and applied on the next layout that has children.
 */
package com.sec.android.app.camera.layer.keyscreen.zoom.widget;

import app.accessibility.delegate.SwitchConsumer;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.ZoomShortcutBinding;

import app.camera.zoom.CameraActionConsumer;

import aeaf.IndexedConsumer;

import java.util.Optional;

import welvelor.ZoomShortcutAdapter;

public class ZoomShortcutListView extends RecyclerView {
    public static final int DEFAULT_VALUE = 0;
    public boolean darkMode;
    public ZoomShortcutAdapter adapter;
    /**
     * Null means nothing is pending. onLayout clears it before applying, so a queued value is
     * applied once.
     */
    public Integer pendingAlpha;

    public ZoomShortcutListView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    private void setDarkMode(boolean enabled) {
        darkMode = enabled;
    }

    public final void updateDarkModeOnScroll(int dy, int bottom) {
        // This runs unconditionally, so children are refreshed even when the flag is unchanged.
        // For example, bottom 300 and dy 200 gives dark mode.
        setDarkMode(bottom > dy);
        applyDarkModeToChildren();
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // With no children yet, the value stays pending for a later layout pass.
        if (pendingAlpha != null && getChildCount() != 0) {
            int alpha = pendingAlpha;
            pendingAlpha = null;
            applyAlphaToChildren(alpha);
        }
    }

    @Override
    public final boolean onSetAlpha(int alpha) {
        for (int i = 0; i < getChildCount(); i++) {
            // A child with no binding yields null and is skipped by the Optional.
            Optional.ofNullable(DataBindingUtil.<ZoomShortcutBinding>bind(getChildAt(i)))
                    .ifPresent(new IndexedConsumer(alpha, 1));
        }
        // The result comes from super, so the View still decides whether it handled the alpha
        // itself.
        return super.onSetAlpha(alpha);
    }

    public final void applyDarkModeToChildren() {
        for (int i = 0; i < getChildCount(); i++) {
            Optional.ofNullable(DataBindingUtil.<ZoomShortcutBinding>bind(getChildAt(i)))
                    .ifPresent(new SwitchConsumer(this, 19));
        }
    }

    public final void applyAlphaToChildren(int alpha) {
        // View alpha runs 0 to 1 and is scaled to 0 to 255, so 0.5 becomes Math.round(127.5),
        // which is 128.
        int currentAlpha = Math.round(getAlpha() * 255);
        for (int i = 0; i < getChildCount(); i++) {
            Optional.ofNullable(DataBindingUtil.<ZoomShortcutBinding>bind(getChildAt(i)))
                    .ifPresent(new CameraActionConsumer(this, alpha, currentAlpha, 2));
        }
    }

    /**
     * Both directions test the view's bottom (height + nextY). Leaving dark mode needs it at or
     * above targetY, while entering it needs it past targetY. Children are refreshed only when
     * the flag actually flips.
     */
    public final void checkDarkMode(int targetY, int nextY) {
        int height = getHeight();
        // With height 100 and nextY 50, a targetY of 150 leaves dark mode because 150 <= 150. A
        // targetY of 149 enters it.
        if (darkMode && height + nextY <= targetY) {
            setDarkMode(false);
            applyDarkModeToChildren();
        }
        else if (!darkMode && height + nextY > targetY) {
            setDarkMode(true);
            applyDarkModeToChildren();
        }
    }
}
