/*
 * Draws an animated vector icon into an offscreen bitmap and shows it as a child bitmap texture
 * inside a GL view. The mode picks the shapes: two side shapes for pause/resume, or a single
 * outline for the record-start button. On each draw() the bitmap is rebuilt by interpolating every
 * RenderInfo at mRenderRatio and scaling the 300x300 design space to the view size, and the result
 * is uploaded to the texture. A ValueAnimator moves mRenderRatio between 0 and 1 and calls draw()
 * on every update. The GL lifecycle calls for load, draw, reset, layout and clear are forwarded to
 * the texture.
 */
package com.sec.android.glview;

import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.Log;
import android.view.MotionEvent;
import android.view.animation.LinearInterpolator;

import com.sec.android.app.camera.R;
import com.sec.android.vector.CamcorderData;
import com.sec.android.vector.DRAW_PATH_TYPE;
import com.sec.android.vector.IRenderData;
import com.sec.android.vector.LeftSideData;
import com.sec.android.vector.RenderInfo;
import com.sec.android.vector.RightSideData;

public class TwGLVIButton extends TwGLView implements ValueAnimator.AnimatorUpdateListener {
	private static final String TAG = "TwGLVIButton";
	/**
	 * Mode values stored in mMode: 0 selects the left/right shape pair and 1 the single outline
	 * shape.
	 */
	private static final int CAMCORDER_PAUSE_RESUME_VI_BTN = 0;
	private static final int CAMCORDER_RECORDING_START_VI_BTN = 1;
	/**
	 * Recording state for startPauseResumeVIAnimation that makes the shapes animate from ratio 1
	 * back to 0.
	 */
	public static final int RECORDING_MENU_PAUSE = 1;
	/**
	 * Size of the design space the shape coordinates are written in; setProperty scales from it to
	 * the view size.
	 */
	protected static final int CONTENT_WIDTH = 300;
	protected static final int CONTENT_HEIGHT = 300;

	protected static int SCREEN_WIDTH = (int) TwGLContext
			.getDimension(R.dimen.screen_width);
	protected static int SCREEN_HEIGHT = (int) TwGLContext
			.getDimension(R.dimen.screen_height);
	/**
	 * One entry per shape, all drawn in array order onto the same canvas.
	 */
	protected RenderInfo[] mRenderInfos;

	private TwGLBitmapTexture mVIButton = null;
	protected int DURATION = 200;
	protected ValueAnimator mAnimator = null;
	protected Matrix mScaleMatrix = null;
	/**
	 * Interpolation position given to every RenderInfo: 0 draws the from geometry and colour, and
	 * 1 draws the to geometry and colour.
	 */
	protected float mRenderRatio = 1;
	private Bitmap mVIButtonBitmap = null;
	private Canvas mCanvas = null;
	private Paint mPaint = null;
	private int mMode = 0;
	
	/**
	 * Rectangle given at construction; draw() sizes the bitmap from width and height and moves the
	 * view to left and top every time it runs.
	 */
	float left;
	float top;
	float width;
	float height;

	public TwGLVIButton(TwGLContext glContext,  int mode, float left, float top, float width, float height) {
		super(glContext, 0, 0);
		
		this.left = left;
		this.top = top;
		this.width = width;
		this.height = height;
		
		mMode = mode;
		// init must come first so that mPaint and mRenderInfos exist before the first render
		// below. setProperty must also run before rendering, because render draws nothing while
		// mScaleMatrix is null.
		init();
		setProperty((int) width, (int) height);
		if (mVIButtonBitmap != null) {
			mVIButtonBitmap = null;
		}

		if (mCanvas != null) {
			mCanvas.release();
			mCanvas = null;
		}

		// Width and height are truncated to ints, and createBitmap rejects a zero size, so both
		// must be at least 1.
		mVIButtonBitmap = Bitmap.createBitmap((int) width, (int) height,
				Bitmap.Config.ARGB_8888);
		mCanvas = new Canvas(mVIButtonBitmap);

		if (mRenderInfos != null) {
			int count = mRenderInfos.length;
			for (int i = 0; i < count; i++) {
				render(mCanvas, mRenderInfos[i], mRenderRatio);
			}
		}

		if (mVIButton != null) {
			mVIButton.clear();
			mVIButton = null;
		}
		// The texture holds the bitmap drawn above and takes this view as its parent.
		mVIButton = new TwGLBitmapTexture(glContext, 0, 0, mVIButtonBitmap);
		mVIButton.setBackground(R.drawable.camera_btn_camcorder_bg);
		if (mVIButton != null) {
			mVIButton.mParent = this;
		}
	}

	private Paint getPaint() {
		return mPaint;
	}

	/**
	 * Both side shapes and the outline share the one paint made in init, so each calculatePaint
	 * call overwrites its colour just before that shape is drawn.
	 */
	protected RenderInfo[] getRenderInfos() {
		RenderInfo[] infos = null;
		if (mMode == CAMCORDER_PAUSE_RESUME_VI_BTN) {
			infos = new RenderInfo[] {
					makeRenderInfo(new LeftSideData(), getPaint()),
					makeRenderInfo(new RightSideData(), getPaint()), };
		} else {
			infos = new RenderInfo[] { makeRenderInfo(new CamcorderData(),
					getPaint()) };
		}

		return infos;
	}

	

	
	/**
	 * Can be run again: it replaces the paint and rebuilds mRenderInfos for the current mMode,
	 * then sets the starting ratio to 1 for mode 0 and to 0 for mode 1. Any other mode value keeps
	 * the previous ratio.
	 */
	public void init() {
		
		mPaint = new Paint();
		mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		mPaint.setStrokeWidth(2.0f);
		mPaint.setAntiAlias(true);

		mRenderInfos = getRenderInfos();

		if (mMode == CAMCORDER_PAUSE_RESUME_VI_BTN) {
			mRenderRatio = 1;
		} else if (mMode == CAMCORDER_RECORDING_START_VI_BTN) {
			mRenderRatio = 0;
		}

		setFocusable(true);
		setClickable(true);

	
	}

	/**
	 * Builds a scale from the 300x300 design space to w by h; for example, w = 150 gives sx = 150
	 * / 300 = 0.5. A non-positive size leaves any earlier matrix as it was.
	 */
	private void setProperty(int w, int h) {

		if (w > 0 && h > 0) {
			float sx = w / (float) CONTENT_WIDTH;
			float sy = h / (float) CONTENT_HEIGHT;

			mScaleMatrix = new Matrix();
			mScaleMatrix.setScale(sx, sy);
		}
	}

	/**
	 * calculatePath rebuilds the path from scratch on each call, so transforming it in place here
	 * does not add scaling from frame to frame.
	 */
	private void render(Canvas canvas, RenderInfo info, float ratio) {

		Path path = info.calculatePath(ratio);
		Paint paint = info.calculatePaint(ratio);

		if (mScaleMatrix != null) {
			path.transform(mScaleMatrix);

			canvas.drawPath(path, paint);
		}
	}

	/**
	 * Each RenderInfo gets its own new Path, but the paint and all the data arrays are passed in
	 * as shared references.
	 */
	protected RenderInfo makeRenderInfo(IRenderData data, Paint paint) {
		DRAW_PATH_TYPE[] commands = data.getCommands();
		float[][][] fromParams = data.getFromParams();
		float[][][] toParams = data.getToParams();

		RenderInfo info = new RenderInfo();
		Path path = new Path();

		info.setPath(path);
		info.setPaint(paint);
		info.setColors(data.getFromColor(), data.getToColor());
		info.setCommands(commands);
		info.setParams(fromParams, toParams);

		return info;
	}

	/**
	 * Sizes outside the open range from 0 to the screen size are ignored. left and top are not
	 * applied here, and draw() still sizes its bitmap from the constructor's width and height.
	 */
	public void setRect(float left, float top, float width, float height) {
		
		if (!(width > 0 && height > 0 && width < SCREEN_WIDTH
				&& height < SCREEN_HEIGHT)) {
			return;
		}
		
		setSize(width, height);
	}

	@Override
	public void setSize(float width, float height) {
		super.setSize(width, height);
		if (mVIButton != null) {
			mVIButton.setSize(width, height);
		} 
	}

	/**
	 * Runs on every animator update: it draws a fresh bitmap at the current ratio, pushes it to
	 * the texture, then places the view at the stored left and top.
	 */
	public  synchronized  void draw() {
		if (mVIButtonBitmap != null) {
			mVIButtonBitmap = null;
		}

		if (mCanvas != null) {
			mCanvas.release();
			mCanvas = null;
		}

		mVIButtonBitmap = Bitmap.createBitmap((int) width, (int) height,
				Bitmap.Config.ARGB_8888);
		mCanvas = new Canvas(mVIButtonBitmap);
		if (mRenderInfos != null) {
			int count = mRenderInfos.length;
			for (int i = 0; i < count; i++) {
				render(mCanvas, mRenderInfos[i], mRenderRatio);
			}
		}

		if (mVIButton != null && mVIButtonBitmap != null) {
			mVIButton.updateTexture(mVIButtonBitmap, true);
		}
		
		translateAbsolute(this.left, this.top);
		
	}

	/**
	 * In record-start mode the ratio is reset to 0 first, so the outline is redrawn in its
	 * starting shape.
	 */
	public void drawCamcorderStartVIButton() {

		if (mMode == CAMCORDER_RECORDING_START_VI_BTN) {
			mRenderRatio = 0;
		}

		draw();
	}

	@Override
	public void initSize() {

	}

	@Override
	protected void onLayoutUpdated() {
		super.onLayoutUpdated();
		if (mVIButton != null) {
			mVIButton.onLayoutUpdated();
		}
	}

	@Override
	protected boolean onLoad() {
		// Reports success when there is no texture to load.
		boolean ret = true;
		if (mVIButton != null) {
			ret &= mVIButton.load();
		}
		return ret;
	}

	@Override
	synchronized protected void onDraw() {
		if (mVIButton != null) {
			mVIButton.draw(this.getMatrix(), this.getClipRect() );
		}
	}

	@Override
	protected void onReset() {
		if (mVIButton != null) {
			mVIButton.reset();
		} 
	}

	/**
	 * Cancels the animator and drops the texture, bitmap, canvas, render infos, matrix and paint.
	 * draw and render need all of these, so this must be the button's last call.
	 */
	@Override
	synchronized public void clear() {
		if (mVIButton != null) {
			mVIButton.clear();
			mVIButton = null;
		}
		if (mVIButtonBitmap != null) {
			mVIButtonBitmap = null;
		}
		if (mCanvas != null) {
			mCanvas.release();
			mCanvas = null;
		}

		if (mAnimator != null) {
			mAnimator.cancel();
			mAnimator.removeAllUpdateListeners();
			mAnimator = null;
		}

		for (int i = 0; i < mRenderInfos.length; i++) {
			mRenderInfos[i] = null;
		}
		mRenderInfos = null;
		mScaleMatrix = null;
		mPaint = null;

		super.clear();
	}

	/**
	 * Only stores the mode; the shapes and ratio chosen by init stay the same until init runs
	 * again.
	 */
	public void setMode(int mode) {
		mMode = mode;
	}

	/**
	 * Any running animation is cancelled first so that two animators never update the ratio
	 * together. Pause (1) runs the shapes from ratio 1 to 0, and any other state runs them from 0
	 * to 1, both linearly over DURATION ms.
	 */
	synchronized public  void startPauseResumeVIAnimation(int recordingState) {
		if (mAnimator != null) {
			mAnimator.cancel();
			mAnimator.removeAllUpdateListeners();
			mAnimator = null;
		}
		
		Log.e(TAG, "TwGLVIButton startVIAnimation : pause&resume button");
		if (recordingState == RECORDING_MENU_PAUSE) {
			mRenderRatio = 1.0f;
			mAnimator = ValueAnimator.ofFloat(mRenderRatio, 0);
		} else {
			mRenderRatio = 0;
			mAnimator = ValueAnimator.ofFloat(mRenderRatio, 1.0f);
		}
		
		if (mAnimator != null) {
			mAnimator.addUpdateListener(this);
			mAnimator.setDuration(DURATION);
			mAnimator.setInterpolator(new LinearInterpolator());
			mAnimator.start();
		}
		
	}

	/**
	 * Animates from the current ratio to 1, so calling drawCamcorderStartVIButton first makes the
	 * animation start from the outline's initial shape.
	 */
	synchronized public  void startCamcorderStartVIAnimation() {
		if (mAnimator != null) {
			mAnimator.cancel();
			mAnimator.removeAllUpdateListeners();
			mAnimator = null;
		}

		Log.e(TAG, "TwGLVIButton startVIAnimation : recording button");
		mAnimator = ValueAnimator.ofFloat(mRenderRatio, 1.0f);
		if (mAnimator != null) {
			mAnimator.addUpdateListener(this);
			mAnimator.setDuration(DURATION);
			mAnimator.setInterpolator(new LinearInterpolator());
			mAnimator.start();
		}
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		// The animator was built with ofFloat, so the animated value is a boxed Float between the
		// start and end ratios.
		mRenderRatio = (Float) animation.getAnimatedValue();
		
		Log.e(TAG, "TwGLVIButton mRenderRatio : " + mRenderRatio);

		draw();
	}

	@Override
	protected boolean onTouchEvent(MotionEvent event) {
		// The click listener fires only on release.
		if (mOnClickListener != null && event.getAction() == MotionEvent.ACTION_UP) {
			mOnClickListener.onClick(this);
		}
		return super.onTouchEvent(event);
	}

	@Override
	protected void onOrientationChanged(int orientation) {
		super.onOrientationChanged(orientation);
		// The button hides itself on any orientation change and stays hidden until setVisibility
		// is called again.
		setVisibility(INVISIBLE);
	}

}
