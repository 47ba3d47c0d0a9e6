/*
 * A RelativeLayout base for item views that holds the BaseItem bound to it, so drag listeners can
 * recover the item's CommandId from the view itself, and can fade itself out when a drag begins.
 */
package com.sec.android.app.camera.shootingmode.more.itemview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;

import app.camera.filter.BaseItem;

public abstract class AbstractItemView extends RelativeLayout {
    private BaseItem mResourceIdSet;
    private static final LinearInterpolator LINEAR_INTERPOLATOR = new LinearInterpolator();

    public AbstractItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AbstractItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public BaseItem getResourceIdSet() {
        return mResourceIdSet;
    }

    /**
     * Fades the view to alpha 0 over 100 ms at a constant rate; visibility is unchanged, so the
     * view keeps its place in the layout.
     */
    public void hideForDragStart() {
        this.animate()
                .alpha(0f)
                .setDuration(100L)
                .setInterpolator(LINEAR_INTERPOLATOR)
                .start();
    }

    public void setResourceIdSet(BaseItem resourceIdSet) {
        mResourceIdSet = resourceIdSet;
    }
}
