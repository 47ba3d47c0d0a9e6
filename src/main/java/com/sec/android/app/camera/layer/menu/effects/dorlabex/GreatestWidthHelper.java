/*
 * A ConstraintLayout helper that runs after the layout is measured. One pass finds the greatest
 * measured width among its referenced widgets, and a second pass writes that width to each widget
 * and, for Button views, to the Button itself.
 */
package com.sec.android.app.camera.layer.menu.effects.dorlabex;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import androidx.constraintlayout.core.widgets.ConstraintWidget;
import androidx.constraintlayout.widget.ConstraintHelper;
import androidx.constraintlayout.widget.ConstraintLayout;

public class GreatestWidthHelper extends ConstraintHelper {

    public GreatestWidthHelper(Context context) {
        super(context);
    }

    public GreatestWidthHelper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GreatestWidthHelper(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // Gives every referenced view the width of the widest one.
    @Override
    public void updatePostMeasure(ConstraintLayout layout) {
        // Example: referenced widths 120, 180 and 150 give 180 to all three; with no referenced
        // ids, both loops do nothing.
        int greatestWidth = 0;
        for (int i = 0; i < mCount; i++) {
            View view = layout.getViewById(mIds[i]);
            ConstraintWidget constraintWidget = layout.getViewWidget(view);
            if (greatestWidth < constraintWidget.getWidth()) {
                greatestWidth = constraintWidget.getWidth();
            }
        }
        // The maximum must be complete before any width is written, which is why scanning and
        // writing are separate loops.
        for (int i = 0; i < mCount; i++) {
            View view = layout.getViewById(mIds[i]);
            ConstraintWidget constraintWidget = layout.getViewWidget(view);
            constraintWidget.setWidth(greatestWidth);
            // Setting the Button's own width keeps the view's size in line with the widget width
            // set just above.
            if (view instanceof Button) {
                ((Button) view).setWidth(greatestWidth);
            }
        }
    }
}
