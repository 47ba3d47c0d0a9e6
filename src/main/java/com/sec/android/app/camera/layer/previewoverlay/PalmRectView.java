/*
 * An ImageView subclass that adds only the two-argument constructor, so XML layouts can inflate
 * it.
 */
package com.sec.android.app.camera.layer.previewoverlay;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class PalmRectView extends ImageView {

    public PalmRectView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
