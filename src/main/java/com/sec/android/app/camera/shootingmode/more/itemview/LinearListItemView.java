package com.sec.android.app.camera.shootingmode.more.itemview;

import android.content.Context;
import android.util.AttributeSet;

import app.ui.fade.FadeOutLayout;

/**
 * List item view that adds nothing to FadeOutLayout.
 */
public class LinearListItemView extends FadeOutLayout {
    /**
     * Inflation constructor; it only forwards the XML attributes.
     */
    public LinearListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
