/*
 * Indicator that shows one of three metering-mode icons. The constructor maps keys 0..2 to
 * drawables from styled attributes or fallbacks, and setMetering switches the displayed image only
 * for those keys.
 */
package com.sec.android.app.camera.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.sec.android.app.camera.R;

public class TwIndicatorMetering extends TwGroupImageView {
	public TwIndicatorMetering(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(attrs);
	}

	public TwIndicatorMetering(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(attrs);
	}

	protected void init(AttributeSet attrs) {
		TypedArray typedArray = getContext().obtainStyledAttributes(
				attrs,
				R.styleable.TwIndicatorMetering);
		addImageId(0, typedArray.getResourceId(0, 2130837870));
		addImageId(1, typedArray.getResourceId(1, 2130837868));
		addImageId(2, typedArray.getResourceId(2, 2130837869));
		typedArray.recycle();
	}

	public void setMetering(int metering) {
        // Any value outside 0..2 leaves the current icon showing.
        if (metering < 0 || metering > 2) {
            return;
        }
		replaceBackground(metering);
	}
}
