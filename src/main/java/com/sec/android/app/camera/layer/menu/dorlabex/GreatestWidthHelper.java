/*
 * Runs after the constraint layout has measured its children. It first finds the greatest width
 * among the widgets of the referenced views, then gives that width to every referenced widget, so
 * the referenced views end up equally wide.
 */
package com.sec.android.app.camera.layer.menu.dorlabex;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import androidx.constraintlayout.core.widgets.ConstraintWidget;
import androidx.constraintlayout.widget.ConstraintHelper;
import androidx.constraintlayout.widget.ConstraintLayout;

public class GreatestWidthHelper extends ConstraintHelper {
    public GreatestWidthHelper(Context context, AttributeSet attributeset) {
        super(context, attributeset);
    }

    @Override
    public final void updatePostMeasure(ConstraintLayout constraintlayout) {
        int i = 0;
        ConstraintWidget widget;
        // Holds the widest width found so far, starting at 0. For example, widths 120, 200 and 160
        // leave it at 200, and all three widgets then become 200 wide.
        int j = 0;
        // Find the widest referenced widget
        for (; i < mCount; i++) {
            widget = constraintlayout.getViewWidget(constraintlayout.getViewById(mIds[i]));
            if (widget != null && j < widget.getWidth()) {
                j = widget.getWidth();
            }
        }
        i = 0;
        // Second pass: referenced views that have no widget are skipped.
        while (i < mCount) {
            View view = constraintlayout.getViewById(mIds[i]);
            ConstraintWidget widget1 = constraintlayout.getViewWidget(view);
            if (widget1 != null) {
                widget1.setWidth(j);
                // A Button is also given the width on the view itself, not only on its widget.
                if (view instanceof Button) {
                    ((Button) view).setWidth(j);
                }
            }
            i++;
        }
    }
}
