/*
 * Draws one nine-patch frame over a rectangle given in absolute coordinates. Size changes, layout
 * updates, loading, drawing, reset and clear are all passed from this view to that nine-patch.
 * setRect ignores rectangles that are not strictly inside the screen size, and enlarges any
 * rectangle smaller than the nine-patch's intrinsic size.
 */
package com.sec.android.app.camera.widget.gl;

import com.sec.android.app.camera.R;
import com.sec.android.glview.TwGLContext;
import com.sec.android.glview.TwGLNinePatch;
import com.sec.android.glview.TwGLView;

public class ObjectTrackingView extends TwGLView {
	private TwGLNinePatch mRect = null;
	private static int SCREEN_WIDTH = (int) TwGLContext.getDimension(R.dimen.screen_width);
	private static int SCREEN_HEIGHT = (int) TwGLContext.getDimension(R.dimen.screen_height);

	public ObjectTrackingView(TwGLContext glContext, int resourceId) {
		super(glContext, 0, 0);
		mRect = new TwGLNinePatch(glContext, 0, 0, resourceId);
		if (mRect != null) {
			mRect.mParent = this;
		}
	}

	public void setRect(float x, float y, float width, float height) {
		// A width or height of zero or less, or one reaching the screen dimension, leaves the
		// previous size and position unchanged. Each dimension is raised to the nine-patch's
		// intrinsic size; for example, an intrinsic width of 40 turns a width of 10 into 40.
		if (width > 0 && height > 0 && width < SCREEN_WIDTH && height < SCREEN_HEIGHT) {
			setSize(width < mRect.getIntrinsicWidth() ? mRect.getIntrinsicWidth() : width,
					height < mRect.getIntrinsicHeight() ? mRect.getIntrinsicHeight() : height);
			translateAbsolute(x, y);
		}
	}

	@Override
	public void setSize(float width, float height) {
		super.setSize(width, height);
		if (mRect != null) {
			mRect.setSize(width, height);
		}
	}

	@Override
	public void initSize() {
	}

	@Override
	protected void onLayoutUpdated() {
		super.onLayoutUpdated();

		if (mRect != null) {
			mRect.onLayoutUpdated();
		}
	}

	@Override
	protected boolean onLoad() {
		boolean ret = true;
		if (mRect != null) {
			ret &= mRect.load();
		}
		return ret;
	}

	@Override
	protected void onDraw() {
		if (mRect != null) {
			mRect.draw(getMatrix(), getClipRect());
		}
	}

	@Override
	protected void onReset() {
		if (mRect != null) {
			mRect.reset();
		}
	}

	@Override
	public void clear() {
		if (mRect != null) {
			mRect.clear();
			// Once the field is nulled, the null-guarded size, layout, load, draw and reset calls
			// do nothing for this view.
			mRect = null;
		}
		super.clear();
	}
}
