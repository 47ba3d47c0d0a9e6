/*
 * Indicator that shows the icon for an ISO setting from keys 0 to 8. The constructor fills each
 * key from a styled attribute or a fallback drawable, and setISO switches to the registered image,
 * ignoring out-of-range values.
 */
package com.sec.android.app.camera.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.sec.android.app.camera.R;

public class TwIndicatorISO extends TwGroupImageView {
	public TwIndicatorISO(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(attrs);
	}

	public TwIndicatorISO(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(attrs);
	}

	protected void init(AttributeSet attrs) {
		TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.TwIndicatorISO);
		addImageId(0, typedArray.getResourceId(0, 2130837863));
		addImageId(1, typedArray.getResourceId(1, 2130837856));
		addImageId(2, typedArray.getResourceId(2, 2130837858));
		addImageId(3, typedArray.getResourceId(3, 2130837860));
		addImageId(4, typedArray.getResourceId(4, 2130837862));
		// Keys 4 and 5 read the same attribute index with the same fallback, so they always show
		// the same image.
		addImageId(5, typedArray.getResourceId(4, 2130837862));
		addImageId(6, typedArray.getResourceId(5, 2130837857));
		addImageId(7, typedArray.getResourceId(6, 2130837859));
		// Key 8 also reads attribute index 4, so it matches key 4 when that attribute is set and
		// uses its own fallback only when it is not.
		addImageId(8, typedArray.getResourceId(4, 2130837859));
		typedArray.recycle();
	}

	public void setISO(int iso) {
        // The accepted range matches the nine registered keys 0..8.
        if (iso < 0 || iso > 8) {
            return;
        }
		replaceBackground(iso);
	}
}
