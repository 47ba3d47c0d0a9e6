package com.sec.android.app.camera.shootingmode.more.itemview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * List item view that adds nothing to AbstractItemView. The shooting-mode adapters and the chooser
 * menu cast their items to AbstractItemView to bind and read the item's BaseItem.
 */
public class GridListItemView extends AbstractItemView {
    /**
     * Inflation constructor; it only forwards the XML attributes.
     */
    public GridListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
