/*
 * Keeps a fixed pool of ten EdgeRectView boxes inside a RelativeLayout, created hidden in the
 * constructor and reused rather than added or removed. updateRects maps each incoming rect through
 * the given matrix, enlarges it and places the box with the same index, then hides any boxes
 * beyond the incoming count. hideAll and resetItem return boxes to a neutral state (no animation,
 * zero edge ratio, full alpha, no translation) before hiding them. updateRects indexes the pool
 * directly, so callers must pass at most ten rects.
 */
package com.sec.android.app.camera.shootingmode.video.autoframing;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.sec.android.app.camera.R;

import java.util.ArrayList;

import app.camera.ui.EdgeRectView;

public class AutoFramingRectView extends RelativeLayout {
    public static final int INITIAL_INDEX = 0;
    public final ArrayList<View> items;

    public AutoFramingRectView(Context context, AttributeSet attrs) {
        super(context, attrs);

        int faceDefaultSize = (int) getResources().getDimension(R.dimen.face_default_size);
        // This one LayoutParams object is shared by all ten boxes until updateRects gives each box
        // its own.
        RelativeLayout.LayoutParams parms = new RelativeLayout.LayoutParams(faceDefaultSize, faceDefaultSize);
        View rectView;
        items = new ArrayList<>(10);
        for (int i = INITIAL_INDEX; i < 10; i++) {
            rectView = new EdgeRectView(getContext());
            rectView.setLayoutParams(parms);
            rectView.setVisibility(View.INVISIBLE);
            addView(rectView);
            items.add(rectView);
        }
    }

    /**
     * Clearing translation matters because updateRects positions boxes only through
     * translationX/Y, so a reused box returns to the layout origin.
     */
    public static void resetItem(EdgeRectView item) {
        item.clearAnimation();
        item.setEdgeRatio(0);
        item.setAlpha(1.0f);
        item.setTranslationX(0);
        item.setTranslationY(0);
    }

    public final void hideAll() {
        if (items == null || items.isEmpty()) {
            return;
        }

        // The container's own animation is cleared as well as each box's.
        clearAnimation();
        for (View item : items) {
            resetItem((EdgeRectView) item);
            item.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Position goes into translation and size into new LayoutParams. Example: a mapped rect
     * (100,100,200,300) grows from 100x200 to 110x220, 5 per side horizontally and 10 vertically,
     * giving translation (95,90) and size 110x220.
     */
    public final void updateRects(Rect[] rects, Matrix matrix) {
        int i = INITIAL_INDEX;
        for (; i < rects.length; i++) {
            Rect rect = rects[i];
            RectF rectF = new RectF(rect);
            matrix.mapRect(rectF);

            // Enlarge the mapped rect by 10% around its center
            float scaledWidth = rectF.width() * 1.1f;
            float scaledHeight = rectF.height() * 1.1f;
            float scaledWFEachSide = (scaledWidth - rectF.width()) / 2.0f;
            float scaledHFEachSide = (scaledHeight - rectF.height()) / 2.0f;
            rectF.set(rectF.left - scaledWFEachSide, rectF.top - scaledHFEachSide,
                    rectF.right + scaledWFEachSide, rectF.bottom + scaledHFEachSide);

            float drawLeft = rectF.left;
            float drawTop = rectF.top;
            float drawWidth = rectF.width();
            float drawHeight = rectF.height();

            items.get(i).setTranslationX(drawLeft);
            items.get(i).setTranslationY(drawTop);
            // Width and height are truncated to int, so fractional pixels are dropped.
            RelativeLayout.LayoutParams parms = new RelativeLayout.LayoutParams((int) drawWidth, (int) drawHeight);
            items.get(i).setLayoutParams(parms);
            items.get(i).requestLayout();
            // A zero-width mapped rect is treated as empty, so its box is reset and hidden instead
            // of shown.
            if (rectF.width() == 0) {
                resetItem((EdgeRectView) items.get(i));
                items.get(i).setVisibility(View.INVISIBLE);
            } else {
                items.get(i).setVisibility(View.VISIBLE);
            }
        }
        int j = rects.length;
        // Hides boxes left over from an earlier call with more rects. Every remaining box is
        // checked, so a visible box past an already invisible one is hidden too.
        for (; j < 10; j++) {
            if (items.get(j).getVisibility() == View.INVISIBLE) {
                continue;
            }
            resetItem((EdgeRectView) items.get(j));
            items.get(j).setVisibility(View.INVISIBLE);
        }
    }
}
