/*
 * Stand-in for the OneUI fork of Material's FloatingPaneLayout (com.google.android.material.oneui.
 * floatingdock), which no registry serves: the pane that floats over a screen (a result sheet that
 * is dragged and flung), with the scrim view l behind it. Here a FrameLayout.
 */
package com.google.android.material.oneui.floatingdock;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;


public class FloatingPaneLayout extends FrameLayout {

    /** The scrim behind the pane; shown while the pane is, hidden after it leaves. */
    public final View l;

    public FloatingPaneLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloatingPaneLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        l = new View(context);
        l.setVisibility(View.GONE);
        addView(l, 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
