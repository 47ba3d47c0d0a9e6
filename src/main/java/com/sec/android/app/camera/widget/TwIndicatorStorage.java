/*
 * Shows one of two storage icons on a TwGroupImageView, reading both drawable ids from XML
 * attributes with built-in fallbacks; setStorage picks which one is displayed.
 */
package com.sec.android.app.camera.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.sec.android.app.camera.R;

public class TwIndicatorStorage extends TwGroupImageView {
    public TwIndicatorStorage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    public TwIndicatorStorage(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        TypedArray attr = getContext().obtainStyledAttributes(attrs, R.styleable.TwIndicatorStorage);
        // Attribute 1 supplies image 0 and attribute 0 supplies image 1, so image order and
        // attribute order are swapped.
        addImageId(0, attr.getResourceId(1, R.drawable.camera_indicator_storage_in));
        addImageId(1, attr.getResourceId(0, R.drawable.camera_indicator_storage_t_flash));
        attr.recycle();
    }

    /**
     * Only 0 and 1 are valid; any other index returns without changing the image.
     */
    public void setStorage(int index) {
        if ((index < 0) || (index > 1))
            return;
        replaceBackground(index);
    }
}
