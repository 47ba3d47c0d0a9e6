/*
 * Stand-in for the OneUI fork of Material's FloatingPaneLayout (com.google.android.material.oneui.
 * floatingdock), which no registry serves: the pane that floats over a screen (a result sheet that
 * is dragged and flung), with the scrim view l behind it. Here a FrameLayout; b() tells whether its
 * scrolling content is scrolled away from its top (then a drag scrolls the content, not the pane).
 */
package com.google.android.material.oneui.floatingdock;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.widget.NestedScrollView;

public class FloatingPaneLayout extends FrameLayout {

    /** The scrim behind the pane; shown while the pane is, hidden after it leaves. */
    public final View l;

    public FloatingPaneLayout(Context context) {
        this(context, null);
    }

    public FloatingPaneLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloatingPaneLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        l = new View(context);
        l.setVisibility(View.GONE);
        addView(l, 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Whether a scrolling child of the pane is scrolled away from its top. */
    public boolean b() {
        return scrolled(this);
    }

    private static boolean scrolled(View view) {
        if (view instanceof NestedScrollView) {
            return view.canScrollVertically(-1);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int n = 0; n < group.getChildCount(); n++) {
                if (scrolled(group.getChildAt(n))) {
                    return true;
                }
            }
        }
        return false;
    }
}
