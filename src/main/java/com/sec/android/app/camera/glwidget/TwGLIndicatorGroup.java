/*
 * Holds indicator views and sets each one to rotate about its centre when it is added. Each time
 * setVisibility(view, visibility) changes one of them, the visible ones are laid out left to right
 * in the order they were added.
 */
package com.sec.android.app.camera.glwidget;

import android.view.View;

import com.sec.android.glview.TwGLContext;
import com.sec.android.glview.TwGLView;
import com.sec.android.glview.TwGLViewGroup;

import java.util.Iterator;

public class TwGLIndicatorGroup extends TwGLViewGroup {

    public TwGLIndicatorGroup(TwGLContext glContext, float left, float top,
            float width, float height) {
        super(glContext, left, top, width, height);

    }

    /**
     * Replaces the inherited add so each view is set up for rotation before joining mGLViews. A
     * null view throws IllegalArgumentException.
     */
    @Override
    public void addView(TwGLView view) {
        if (view == null) {
            throw new java.lang.IllegalArgumentException();
        }
        view.mParent = this;
        view.setRotatable(true);
        view.setRotateAnimation(true);
        view.setCenterPivot(true);
        view.updateLayout(true);
        view.updateAlpha();
        mGLViews.add(view);
    }

    /**
     * Visible views are packed from x 0 by adding up their widths: with widths 40, 30 and 50 and
     * the middle one hidden, the others land at 0 and 40. Hidden views keep their old positions.
     */
    public void setVisibility(TwGLView view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
            // Lay the visible indicators out side by side
            int padding = 0;
            Iterator<TwGLView> iterator = mGLViews.iterator();
            while (iterator.hasNext()) {
                TwGLView v = iterator.next();
                if (v.getVisibility() == View.VISIBLE) {
                    v.moveLayoutAbsolute(padding, 0);
                    v.updateLayout(true);
                    padding = (int)(padding + v.getWidth());
                }
            }

            view.updateLayout(true);
            view.updateAlpha();
        }
    }
}
