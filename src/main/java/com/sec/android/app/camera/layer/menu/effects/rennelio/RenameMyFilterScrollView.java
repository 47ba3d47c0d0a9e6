/*
 * A NestedScrollView holding an editable field. While a focused EditText is taller than the
 * visible area, it scrolls just far enough to show the line with the cursor instead of the whole
 * field. The framework calls the delta method when a child asks for a rectangle to be shown, and
 * the returned amount is the scroll applied. Separately, draw() flashes the scrollbars once per
 * window attach when the content can scroll. onAttachedToWindow re-arms that flash by clearing the
 * flag.
 */
package com.sec.android.app.camera.layer.menu.effects.rennelio;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.text.Layout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

public class RenameMyFilterScrollView extends NestedScrollView {
    /**
     * Becomes true once awakenScrollBars() has started the scrollbar fade-in; while true, draw()
     * stops asking again until the next attach.
     */
    public boolean awaitingScrollBars;

    public RenameMyFilterScrollView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    // When the focused edit text is taller than the viewport, scroll only as far as needed to show its cursor line.
    @Override
    public final int computeScrollDeltaToGetChildRectOnScreen(Rect rect) {
        View view = findFocus();
        if (view instanceof EditText) {
            EditText editText = (EditText) view;
            // Visible content height, excluding this view's own top and bottom padding.
            int viewportHeight = getHeight() - getPaddingTop() - getPaddingBottom();
            if (viewportHeight < editText.getHeight()) {
                Layout layout = editText.getLayout();
                // Before the EditText has laid out its text there is no Layout to find the cursor
                // line, so the default handling is used.
                if (layout == null) {
                    return super.computeScrollDeltaToGetChildRectOnScreen(rect);
                }
                // The offset is taken from the selection end. A negative value, meaning no
                // selection, is treated as offset 0, the first line.
                int selStart = editText.getSelectionEnd();
                int startLine = layout.getLineForOffset(selStart >= 0 ? selStart : 0);
                // Bounds of that single line in the EditText's own coordinates: horizontally
                // inside the compound padding, vertically from the line's top to its bottom below
                // the total top padding.
                Rect editTextScreenRect = new Rect(editText.getScrollX() + editText.getCompoundPaddingLeft(),
                        editText.getTotalPaddingTop() + layout.getLineTop(startLine),
                        editText.getScrollX() + editText.getWidth() - editText.getCompoundPaddingRight(),
                        editText.getTotalPaddingTop() + layout.getLineBottom(startLine));

                // Maps the line rectangle into this scroll view's content coordinates so it can be
                // compared with the scrolled window below.
                offsetDescendantRectToMyCoords(editText, editTextScreenRect);
                int scrollPaddingTop = getScrollY() + getPaddingTop();
                int scrollPaddingBottom = getScrollY() + getHeight() - getPaddingBottom();
                // A positive result scrolls down and a negative one scrolls up. For example, a
                // line bottom of 900 against a visible bottom of 800 gives 100; a line already in
                // view gives 0.
                if (editTextScreenRect.bottom > scrollPaddingBottom) {
                    return editTextScreenRect.bottom - scrollPaddingBottom;
                } else if (editTextScreenRect.top < scrollPaddingTop) {
                    return editTextScreenRect.top - scrollPaddingTop;
                } else {
                    return 0;
                }
            }
        }
        return super.computeScrollDeltaToGetChildRectOnScreen(rect);
    }

    @Override
    public final void draw(Canvas canvas) {
        // Only content that can scroll up or down gets the scrollbar hint.
        if (!awaitingScrollBars && (canScrollVertically(-1) || canScrollVertically(1))) {
            awaitingScrollBars = awakenScrollBars();
        }
        super.draw(canvas);
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        awaitingScrollBars = false;
    }
}
