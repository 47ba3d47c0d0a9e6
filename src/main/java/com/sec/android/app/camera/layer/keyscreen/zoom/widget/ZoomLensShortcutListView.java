/*
 * Decides light or dark button backgrounds for a list of zoom shortcut buttons by sampling a theme
 * checker over the list's on-screen area, offset to where the styled buttons sit. needsDarkMode
 * computes the answer. setDarkMode applies it to the adapter and to each attached
 * ZoomLensShortcutButton child, and updateButtonsTheme then rebinds each child with the
 * high-contrast setting. setLensShortcutBackground always refreshes the button theme, while
 * refreshDarkMode does so only when the mode flips. applyZoomScale passes a zoom value, truncated
 * to one decimal, to each bound child.
 */
package com.sec.android.app.camera.layer.keyscreen.zoom.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Optional;

import operation.ScreenOnConsumer;

import theme.ButtonThemeConsumer;

import binding.ZoomLensShortcutButtonBinding;

import app.camera2.DeviceUtils;

import contract.ColorThemeChecker;
import contract.ShortcutContainer;

import shortcut.ShortcutStyle;

import elrelia.save.LayoutMode;

import zoombase.ButtonTextSizeAction;
import zoombase.ShortcutAdapter;

/**
 * Horizontal or vertical list of zoom lens shortcut buttons that switches
 * the button backgrounds between light and dark depending on what is behind it.
 */
public class ZoomLensShortcutListView extends RecyclerView implements ShortcutContainer {

    public static final int defaultValue = 0;

    public boolean darkMode;

    public ShortcutAdapter adapter;

    public int orientation = 0;

    public LayoutMode layoutMode = LayoutMode.NORMAL_HORIZONTAL;
    public ShortcutStyle size = null;

    public ZoomLensShortcutListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void setDarkMode(boolean darkMode) {
        // The XOR skips all work when the mode is unchanged. The adapter gets the new mode, and
        // attached children are updated directly.
        if (this.darkMode ^ darkMode) {
            this.darkMode = darkMode;
            Optional.ofNullable((ShortcutAdapter) getAdapter())
                    .ifPresent(new ScreenOnConsumer(darkMode, 19));

            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child instanceof ZoomLensShortcutButton) {
                    ((ZoomLensShortcutButton) child).updateBackground(darkMode);
                }
            }
        }
    }

    @Override
    public final void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    /**
     * Invalidates item decorations when the size changes.
     */
    @Override
    public final void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);

        if (w == oldW && h == oldH) return;

        invalidateItemDecorations();
    }

    /**
     * Returns true when the area behind the buttons is not light.
     */
    public final boolean needsDarkMode(ColorThemeChecker checker) {
        final Rect rect = new Rect();
        getGlobalVisibleRect(rect);

        // When orientation is 1 and the view has no visible area, its layout bounds are used
        // instead, so the check still has a region.
        if (orientation == 1 && rect.isEmpty()) {
            rect.set(getLeft(), getTop(), getRight(), getBottom());
        }

        int targetPaddingTop = 0;
        int targetPaddingStart = 0;

        // The offsets centre the style's size inside the view. With orientation 1, a 200 px wide
        // view and a 120 px style width give a start offset of (200 - 120) / 2 = 40; otherwise the
        // same is done with height.
        if (size != null) {
            if (orientation == 1) {
                targetPaddingStart = (getWidth() - size.width) / 2;
            } else {
                targetPaddingTop = (getHeight() - size.height) / 2;
            }
        }

        // Dark mode is needed whenever the checker does not report the region as light.
        return !checker.isLightInRect(
                targetPaddingStart,
                targetPaddingTop,
                targetPaddingStart,
                targetPaddingTop,
                rect
        );
    }

    public void setLensShortcutBackground(ColorThemeChecker checker) {
        setDarkMode(needsDarkMode(checker));
        updateButtonsTheme();
    }

    public final void updateButtonsTheme() {
        final boolean isHighContrast = DeviceUtils.isHighContrastEnabled(getContext());

        for (int i = 0; i < getChildCount(); i++) {
            // Children whose bind result is null are skipped.
            Optional.ofNullable(DataBindingUtil.<ZoomLensShortcutButtonBinding>bind(getChildAt(i)))
                    .ifPresent(new ButtonThemeConsumer(9, this, isHighContrast));
        }
    }

    public final void refreshDarkMode(ColorThemeChecker checker) {
        final boolean targetDarkMode = needsDarkMode(checker);
        // Unlike setLensShortcutBackground, this skips updateButtonsTheme when the mode is
        // unchanged.
        if (darkMode ^ targetDarkMode) {
            setDarkMode(targetDarkMode);
            updateButtonsTheme();
        }
    }

    public final void applyZoomScale(int zoomScale) {
        // Same truncation as the button's setText: 2350 becomes 2.3f before it reaches each child.
        final float zoomFScale = (float) ((zoomScale / 100 * 100) / 1000.0f);

        for (int i = 0; i < getChildCount(); i++)
            Optional.ofNullable(DataBindingUtil.<ZoomLensShortcutButtonBinding>bind(getChildAt(i)))
                    .ifPresent(new ButtonTextSizeAction(this, zoomFScale, 0));
    }
}
