/*
 * Shows or hides one view-mode icon inside a GL view group. The icon is created hidden, and
 * setViewMode toggles it from an integer mode.
 */
package com.sec.android.app.camera.widget.gl;

import com.sec.android.glview.TwGLContext;
import com.sec.android.glview.TwGLImage;
import com.sec.android.glview.TwGLViewGroup;
import com.sec.android.app.camera.R;

public class ViewModeIndicator  extends TwGLViewGroup{

	private TwGLImage mViewModeIcon = null;

	public ViewModeIndicator(TwGLContext context, float x, float y, float width, float height) {
		super(context, x, y);
		mViewModeIcon = new TwGLImage(context, 0.0f, 0.0f, width, height, true, R.drawable.indicator_viewmode);
		mViewModeIcon.setVisibility(INVISIBLE, false);
		this.addView(mViewModeIcon);
	}

	public void setViewMode(int viewMode){
		// A value outside 0..1 returns early and leaves the icon as it was. A 0 hides the icon and
		// a 1 shows it.
		if(viewMode > 1 || viewMode < 0){
			return;
		}
		switch(viewMode){
			case 0:
			mViewModeIcon.setVisibility(INVISIBLE);
			break;

			case 1:
			mViewModeIcon.setVisibility(VISIBLE);
			break;

			default:
			break;
		}
	}
}
