/*
 * Draws an antialiased stroked oval in the face color into a bitmap and shows that bitmap as a
 * child texture. The constructor renders the oval at the given size at origin 0,0, ignoring x and
 * y. setRect redraws the bitmap for a new size and then moves the view. The size, layout, load,
 * draw, reset and clear calls are each forwarded to the texture while it exists.
 */
package com.sec.android.app.camera.glwidget;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.sec.android.app.camera.R;
import com.sec.android.glview.TwGLBitmapTexture;
import com.sec.android.glview.TwGLContext;
import com.sec.android.glview.TwGLView;

public class TwGLFaceCircle extends TwGLView {
	protected static int SCREEN_WIDTH = 0;
	protected static int SCREEN_HEIGHT = 0;

	static {
		SCREEN_WIDTH = (int) TwGLContext.getDimension(R.dimen.screen_width);
		SCREEN_HEIGHT = (int) TwGLContext.getDimension(R.dimen.screen_height);
	}

	private static final int FACE_COLOR = TwGLContext.getColor(R.color.face_color);
	private static final int DEFAULT_THICKNESS = TwGLContext.getInteger(R.integer.face_default_thickness);
	
	private TwGLBitmapTexture mFaceCircle = null;
	private final RectF mRect = new RectF();
	private Paint mPaint = new Paint();

	public TwGLFaceCircle(TwGLContext glContext, float x, float y, float width, float height) {
		super(glContext, 0.0f, 0.0f);
		mPaint.setAntiAlias(true);
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setColor(FACE_COLOR);
		mPaint.setStrokeWidth(DEFAULT_THICKNESS);

		Bitmap faceCircleBitmap = Bitmap.createBitmap((int) width, (int) height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(faceCircleBitmap);
		// The stroke is centered on the oval's path. With a width of 100 and a thickness of 4, the
		// path spans 2 to 96, so the stroke covers 0 to 98 and stays inside the bitmap.
		mRect.set(DEFAULT_THICKNESS / 2, DEFAULT_THICKNESS / 2, width - DEFAULT_THICKNESS, height - DEFAULT_THICKNESS);
		canvas.drawOval(mRect, mPaint);

		mFaceCircle = new TwGLBitmapTexture(glContext, 0.0f, 0.0f, faceCircleBitmap);
		if (mFaceCircle != null) {
			// The view is set as the texture's parent so that the texture is attached to this
			// view.
			mFaceCircle.mParent = this;
		}
	}

	public void setRect(float x, float y, float width, float height) {
		// Rejects sizes outside the open range between 0 and the screen size. For example, a width
		// exactly equal to SCREEN_WIDTH is rejected, and the view keeps its previous size and
		// position.
		if (!(width > 0 && height > 0 && width < SCREEN_WIDTH && height < SCREEN_HEIGHT)) {
			return;
		}

		// The view is resized before the bitmap is rebuilt, so the texture is resized along with
		// it; the view is moved only after the new texture is in place.
		setSize(width, height);
		Bitmap bitmap = Bitmap.createBitmap((int) width, (int) height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		mRect.set(DEFAULT_THICKNESS / 2, DEFAULT_THICKNESS / 2, width - DEFAULT_THICKNESS, height - DEFAULT_THICKNESS);
		mPaint.setStrokeWidth(DEFAULT_THICKNESS);
		canvas.drawOval(mRect, mPaint);
		mFaceCircle.updateTexture(bitmap, true);
		translateAbsolute(x, y);
	}

	@Override
	public void setSize(float w, float h) {
		super.setSize(w, h);
		if (mFaceCircle != null) {
			mFaceCircle.setSize(w, h);
		}
	}

	@Override
	public void initSize() {

	}

	@Override
	protected void onLayoutUpdated() {
		super.onLayoutUpdated();
		if (mFaceCircle != null) {
			mFaceCircle.onLayoutUpdated();
		}
	}

	@Override
	protected boolean onLoad() {
		boolean isAllSucceed = true;
		if (mFaceCircle != null) {
			// Reports success when there is no texture, and otherwise the result of loading the
			// texture.
			isAllSucceed &= mFaceCircle.load();
		}
		return isAllSucceed;
	}

	@Override
	protected void onDraw() {
		if (mFaceCircle != null) {
			mFaceCircle.draw(getMatrix(), getClipRect());
		}
	}

	@Override
	protected void onReset() {
		if (mFaceCircle != null) {
			mFaceCircle.reset();
		}
	}

	@Override
	public void clear() {
		if (mFaceCircle != null) {
			mFaceCircle.clear();
			mFaceCircle = null;
		}
		super.clear();
	}
}
