package com.sec.android.app.camera.shootingmode;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;

import com.samsung.android.camera.core.SemCamera;
import com.samsung.android.glview.GLButton;
import com.samsung.android.glview.GLContext;
import com.samsung.android.glview.GLImage;
import com.samsung.android.glview.GLNinePatch;
import com.samsung.android.glview.GLText;
import com.samsung.android.glview.GLView;
import com.samsung.android.glview.GLViewGroup;
import com.samsung.android.util.SemLog;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.Engine;
import com.sec.android.app.camera.interfaces.ShootingMode;
import com.sec.android.app.camera.util.ImageUtils;
import com.sec.android.app.camera.util.Util;
import com.sec.android.app.camera.widget.gl.Trapezoid;
import java.nio.ByteBuffer;

public class WideSelfieLite implements ShootingMode, SemCamera.WideSelfieEventListener,
		GLView.OrientationChangeListener, CameraContext.HRMShutterListener,
		Engine.DBUpdateListener {
	private GLContext mGLContext;
	private GLViewGroup mViewLayout;
	private WideSelfieLiteHandler mWideSelfieMsgHandler = null;

	private GLViewGroup mLivePreviewGroup;
	private GLButton mCaptureStopButton;
	private GLNinePatch mPreviewFocusRect;
	private GLViewGroup mBackgroundRectGroup;
	private GLImage mLivePreview;
	private GLNinePatch mBackgroundRect;
	private GLNinePatch mCropLandscapeUpArea;
	private GLNinePatch mCropLandscapeDownArea;
	private GLNinePatch mCropPortraitUpArea;
	private GLNinePatch mCropPortraitDownArea;

	private GLImage[] mWarningArrow = new GLImage[4];
	private GLImage[] mGuideArrow = new GLImage[14];
	private GLImage[] mGuideRect = new GLImage[14];

	private GLNinePatch mCaptureFocusRect;
	private Trapezoid mTrapezoidCaptureFocusRect;
	private GLImage mNextCaptureFocusRect;
	private GLImage mNextCaptureFocusRectPort;

	private GLText mGuideText;
	private GLText mWarningText;

	// Last Image Size
	private float mPreviewThumbnailWidth = 0;
	private float mPreviewThumbnailHeight = 0;
	private float mPreviewThumbnailLeft = 0;
	private float mPreviewThumbnailTop = 0;
	private float mPrevThumbnailWidth = 0;
	private float mPrevThumbnailHeight = 0;

	private final float LIVEPREVIEW_LANDSCAPE_X =
			GLContext.getDimension(R.dimen.wideselfie_livepreview_landscape_x_normal);
	private float LIVEPREVIEW_LANDSCAPE_WIDTH =
			GLContext.getDimension(R.dimen.wideselfie_livepreview_landscape_width_normal);

	private float LIVEPREVIEW_PORTRAIT_HEIGHT =
			GLContext.getDimension(R.dimen.wideselfie_livepreview_portrait_height_normal);
	private final float LIVEPREVIEW_PORTRAIT_Y =
			GLContext.getDimension(R.dimen.wideselfie_livepreview_portrait_y_normal);

	/**
	 * Keeps a 4:3 frame. For example, a landscape height of 300 gives a width of 400, and a
	 * portrait width of 400 gives a height of 300.
	 */
	private final float LIVEPREVIEW_SINGLE_WIDTH = LIVEPREVIEW_LANDSCAPE_HEIGHT * (4f / 3);
	private final float LIVEPREVIEW_SINGLE_HEIGHT = LIVEPREVIEW_LANDSCAPE_HEIGHT;
	private final float LIVEPREVIEW_SINGLE_PORTRAIT_WIDTH = LIVEPREVIEW_PORTRAIT_WIDTH;
	private final float LIVEPREVIEW_SINGLE_PORTRAIT_HEIGHT = LIVEPREVIEW_PORTRAIT_WIDTH / (4f / 3);
	/**
	 * Field initialisers run in declaration order, so these must stay below the widths and heights
	 * they read. For example, a landscape width of 1000 with a single width of 400 gives X = 300,
	 * which centres the frame.
	 */
	private float LIVEPREVIEW_SINGLE_X =
			(LIVEPREVIEW_LANDSCAPE_WIDTH - LIVEPREVIEW_SINGLE_WIDTH) / 2;
	private float LIVEPREVIEW_SINGLE_PORTRAIT_Y = (LIVEPREVIEW_PORTRAIT_HEIGHT -
			LIVEPREVIEW_SINGLE_PORTRAIT_HEIGHT) / 2;

	private final float LIVEPREVIEW_RECT_THICKNESS =
			GLContext.getDimension(R.dimen.wideselfie_livepreview_rect_thickness);

	private final float NEXT_CAPTURE_FOCUS_LINE_WIDTH =
			GLContext.getDimension(R.dimen.wideselfie_next_capture_focus_line_margin);

	private final Object mLivePreviewLock = new Object();

	private int mCaptureCount = 0;
	private int mSkipFrame = 0;

	private int mCurrentOrientation = 0;

	private boolean mIsStartCapture = false;
	private boolean mCaptureError = false;
	private boolean mSkipCheckWarning = false;
	private boolean mIsWideSelfieCaptureStarted = false;
	private boolean misWideSelfieCapturing = false;
	private boolean mWideSelfieWarning = false;
	private boolean mSkipFrameOnWideSelfie = false;

	private float mFocusRectCenterX = 0;
	private float mFocusRectCenterY = 0;

	private float mFocusRectLeft = 0;
	private float mFocusRectTop = 0;

	private float mPrevFocusRectCenterX = 0;
	private float mPrevFocusRectCenterY = 0;

	private float mLeftTopX = 0;
	private float mLeftTopY = 0;
	private float mRightTopX = 0;
	private float mRightTopY = 0;

	private float mRightBottomX = 0;
	private float mWidth = 0;

	private float mNextCaptureFocusRectCenterX = 0;
	private float mNextCaptureFocusRectCenterY = 0;
	private int mNextCaptureFocusStep = 0;

	private int mDetectedDirection = 0;
	private int mCurrentDirection = 0;

	// Returns 4 when no warning applies (no direction detected yet or the check is skipped)
	private int checkWarningDirection() {
		int ret;
		if ((mDetectedDirection == 0) || getSkipCheckWarning()) {
			ret = 4;
		} else if (mCurrentOrientation == 0
				|| mCurrentOrientation == 2) {
			if (mDetectedDirection == 2) {
				if (mNextCaptureFocusStep == 1) {
					if ((mDetectedDirection == mCurrentDirection) &&
							!(mPrevFocusRectCenterX < mFocusRectCenterX)) {
						if (mFocusRectCenterX < mNextCaptureFocusRectCenterX) {
							ret = 3;
						} else {
							ret = 4;
						}
					} else {
						ret = 2;
					}
				} else {
					if ((mPrevFocusRectCenterX > mFocusRectCenterX) || (Util.floatEquals(mPrevFocusRectCenterX, mFocusRectCenterX)
							&& (mFocusRectLeft < LIVEPREVIEW_LANDSCAPE_X -
							NEXT_CAPTURE_FOCUS_LINE_WIDTH))) {
						ret = 3;
					} else {
						if (mFocusRectCenterX > mNextCaptureFocusRectCenterX) {
							ret = 2;
						} else {
							ret = 4;
						}
					}
				}
			} else {
				if (mNextCaptureFocusStep == 1) {
					if ((mDetectedDirection == mCurrentDirection) &&
							!(mPrevFocusRectCenterX > mFocusRectCenterX)) {
						if (mFocusRectCenterX > mNextCaptureFocusRectCenterX) {
							ret = 2;
						} else {
							ret = 4;
						}
					} else {
						ret = 3;
					}
				} else {
					if ((mPrevFocusRectCenterX < mFocusRectCenterX) || (Util.floatEquals(mPrevFocusRectCenterX, mFocusRectCenterX)
							&& (mFocusRectLeft > LIVEPREVIEW_LANDSCAPE_X +
							LIVEPREVIEW_LANDSCAPE_WIDTH - LIVEPREVIEW_SINGLE_WIDTH - NEXT_CAPTURE_FOCUS_LINE_WIDTH))) {
						ret = 2;
					} else {
						if (mFocusRectCenterX < mNextCaptureFocusRectCenterX) {
							ret = 3;
						} else {
							ret = 4;
						}
					}
				}
			}
		} else {
			if (mDetectedDirection == 2) {
				if (mNextCaptureFocusStep == 1) {
					if ((mDetectedDirection == mCurrentDirection) &&
							!(mPrevFocusRectCenterY > mFocusRectCenterY)) {
						if (mFocusRectCenterY > mNextCaptureFocusRectCenterY) {
							ret = 0;
						} else {
							ret = 4;
						}
					} else {
						ret = 1;
					}
				} else {
					if ((mPrevFocusRectCenterY < mFocusRectCenterY) || (Util.floatEquals(mPrevFocusRectCenterY, mFocusRectCenterY)
							&& (mFocusRectTop > LIVEPREVIEW_PORTRAIT_Y +
							LIVEPREVIEW_PORTRAIT_HEIGHT - LIVEPREVIEW_SINGLE_PORTRAIT_HEIGHT
							- NEXT_CAPTURE_FOCUS_LINE_WIDTH))) {
						ret = 0;
					} else {
						if (mFocusRectCenterY < mNextCaptureFocusRectCenterY) {
							ret = 1;
						} else {
							ret = 4;
						}
					}
				}
			} else {
				if (mNextCaptureFocusStep == 1) {
					if ((mDetectedDirection == mCurrentDirection) &&
							!(mPrevFocusRectCenterY < mFocusRectCenterY)) {
						if (mFocusRectCenterY < mNextCaptureFocusRectCenterY) {
							ret = 1;
						} else {
							ret = 4;
						}
					} else {
						ret = 0;
					}
				} else {
					if ((mPrevFocusRectCenterY > mFocusRectCenterY) || (Util.floatEquals(mPrevFocusRectCenterY, mFocusRectCenterY)
							&& (mFocusRectTop < LIVEPREVIEW_PORTRAIT_Y + NEXT_CAPTURE_FOCUS_LINE_WIDTH))) {
						ret = 1;
					} else {
						if (mFocusRectCenterY > mNextCaptureFocusRectCenterY) {
							ret = 0;
						} else {
							ret = 4;
						}
					}
				}
			}
		}
		return ret;
	}

	/**
	 * mWideSelfieMsgHandler must be non-null when this is called. Pending callbacks and messages
	 * are removed before the handler is cleared and dropped.
	 */
	private void clearMessageHandler() {
		mWideSelfieMsgHandler.removeCallbacksAndMessages(null);
		mWideSelfieMsgHandler.clear();
		mWideSelfieMsgHandler = null;
	}

	private void clearTrapezoidFocusRect() {
		if (mTrapezoidCaptureFocusRect != null) {
			mViewLayout.removeView(mTrapezoidCaptureFocusRect);
			mTrapezoidCaptureFocusRect.clear();
			mTrapezoidCaptureFocusRect = null;
		}
	}

	private void clearWideSelfieRect() {
		if (mLivePreviewGroup != null) {
			mLivePreviewGroup.setVisibility(View.INVISIBLE);
			if (mLivePreview != null) {
				mLivePreview.setVisibility(View.INVISIBLE);
			}
			if (mPreviewFocusRect != null) {
				mPreviewFocusRect.setVisibility(View.INVISIBLE);
			}
		}
		if (mBackgroundRectGroup != null) {
			// Translations are reset before hiding, so the next show starts from the base layout
			// position. mBackgroundRect is assumed to exist whenever its group does.
			mBackgroundRectGroup.resetTranslate();
			mBackgroundRect.resetTranslate();
			mBackgroundRectGroup.setVisibility(View.INVISIBLE);
		}
		if (mCaptureFocusRect != null) {
			mCaptureFocusRect.setVisibility(View.INVISIBLE);
		}
		if (mGuideText != null) {
			mGuideText.setVisibility(View.INVISIBLE);
		}
		if (mWarningText != null) {
			mWarningText.setVisibility(View.INVISIBLE);
		}
		if (mNextCaptureFocusRect != null) {
			mNextCaptureFocusRect.setVisibility(View.INVISIBLE);
		}
		if (mNextCaptureFocusRectPort != null) {
			mNextCaptureFocusRectPort.setVisibility(View.INVISIBLE);
		}
		if (mTrapezoidCaptureFocusRect != null) {
			mTrapezoidCaptureFocusRect.setVisibility(View.INVISIBLE);
			mTrapezoidCaptureFocusRect.changeColor(false);
		}

		hideWarningArrow();
	}

	private void createTrapezoidFocusRect() {
		// Creating the trapezoid does nothing if one already exists. It starts hidden and bypasses
		// touch so it never intercepts input meant for the views beneath.
		if (mTrapezoidCaptureFocusRect == null) {
			mTrapezoidCaptureFocusRect = new Trapezoid(mGLContext, 0, 0, LIVEPREVIEW_SINGLE_WIDTH,
					LIVEPREVIEW_SINGLE_HEIGHT);
			mTrapezoidCaptureFocusRect.setVisibility(View.INVISIBLE);
			mTrapezoidCaptureFocusRect.setBypassTouch(true);
			mViewLayout.addView(mTrapezoidCaptureFocusRect);
		}
	}

	/**
	 * Parses a 16-byte header followed by raw pixels: "RGBA" in bytes 0-3, width at offset 4,
	 * height at offset 8, pixel data from offset 16. Returns null on any parse, size or allocation
	 * failure, so callers must null-check.
	 */
	private Bitmap decodeRgbaBitmap(byte[] rgba) {
		Bitmap ret = null;

		if ((rgba != null) && (rgba.length >= 16)) {
			// Must have at least header size
			if ((rgba[0] == 'R') && (rgba[1] == 'G') && (rgba[2] == 'B') && (rgba[3] == 'A')) {
				// Magic string found. Extract parameters
				int w;
				int h;

				try {
					w = Util.byteArrayToInt(rgba, 4);
					h = Util.byteArrayToInt(rgba, 8);

				} catch (final ArrayIndexOutOfBoundsException e) {
					SemLog.secE("WideSelfieLite", "Util.decodeRgbaBitmap: Could not parse panorama bitmap header");
					return ret;
				}

				// The payload must hold 4 bytes per pixel after the header. For example, a 2x2
				// image needs at least 16 + 2*2*4 = 32 bytes.
				if (rgba.length >= (16 + ((w * h) * 4))) {
					try {
						ret = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);

					} catch (final OutOfMemoryError e) {
						SemLog.secE("WideSelfieLite", "Util.decodeRgbaBitmap: Out of memory [1]");
						return ret;
					}

					// Everything after the header is copied, so trailing bytes beyond w*h*4 are
					// passed to copyPixelsFromBuffer as well.
					final ByteBuffer bbuf = ByteBuffer.allocate(rgba.length - 16);
					bbuf.put(rgba, 16, rgba.length - 16);
					bbuf.rewind();

					ret.copyPixelsFromBuffer(bbuf);
					bbuf.clear();

				} else {
					SemLog.secE("WideSelfieLite", "Util.decodeRgbaBitmap: The buffer is too " +
							"small to contain a image of " + w + "x" + h);

				}
			} else {
				SemLog.secE("WideSelfieLite", "Util.decodeRgbaBitmap: Data is invalid (RGBA tag not found)");
			}
		} else {
			SemLog.secE("WideSelfieLite", "Util.decodeRgbaBitmap: Received null or invalid data");
		}

		return ret;
	}

	private boolean getCaptureError() {
		return mCaptureError;
	}

	private void setCaptureError(boolean enable) {
		mCaptureError = enable;
	}

	private synchronized int getCaptureProgressIncreased() {
		return mCaptureCount;
	}

	/**
	 * This is an unsigned distance along the axis of the current orientation. It is 0 for any
	 * orientation outside 0 to 3.
	 */
	private float getFocusRectDistance() {
		float distance = 0;

		switch (mCurrentOrientation) {
			case 0:
			case 2:
				distance = Math.abs(mPrevFocusRectCenterX - mFocusRectCenterX);
				break;
			case 1:
			case 3:
				distance = Math.abs(mPrevFocusRectCenterY - mFocusRectCenterY);
				break;
		}
		return distance;
	}

	/**
	 * Step 1 returns the detected direction itself, and any other step returns the opposite one (1
	 * <-> 2). Returns -1 while no direction has been detected.
	 */
	private int getGuideDirection(int step) {
		int ret;

		if (mDetectedDirection == 2) {
			ret = step == 1 ? 2 : 1;
		} else if (mDetectedDirection == 1) {
			ret = step == 1 ? 1 : 2;
		} else {
			ret = -1;
		}
		return ret;
	}

	/**
	 * Unlike getFocusRectDistance this is signed, so its sign tells which side of the next capture
	 * position the rect is on.
	 */
	private float getNextFocusRectDistance() {
		float distance;
		if (mCurrentOrientation == 0
				|| mCurrentOrientation == 2) {
			distance = mNextCaptureFocusRectCenterX - mFocusRectCenterX;
		} else {
			distance = mNextCaptureFocusRectCenterY - mFocusRectCenterY;
		}
		return distance;
	}

	private boolean getSkipCheckWarning() {
		return mSkipCheckWarning;
	}

	private void setSkipCheckWarning(boolean skip) {
		mSkipCheckWarning = skip;
	}

	private void hideCropArea() {
		Log.v("WideSelfieLite", "hideCropArea");
		// If any of the four crop areas is missing, none of them is hidden.
		if ((mCropLandscapeDownArea == null) || (mCropLandscapeUpArea == null) ||
				(mCropPortraitDownArea == null) || (mCropPortraitUpArea == null)) {
			return;
		}
		mCropLandscapeUpArea.setVisibility(View.INVISIBLE);
		mCropLandscapeDownArea.setVisibility(View.INVISIBLE);
		mCropPortraitUpArea.setVisibility(View.INVISIBLE);
		mCropPortraitDownArea.setVisibility(View.INVISIBLE);
	}

	private void hideGuideRect() {
		for (int index = 0; index < 14; index++) {
			mGuideRect[index].setVisibility(View.INVISIBLE);
		}
	}

	private void hideGuideText() {
		SemLog.secI("WideSelfieLite", "hideGuideText");
		if (mGuideText != null) {
			mGuideText.setVisibility(View.INVISIBLE);
			if (mWideSelfieMsgHandler != null) {
				mWideSelfieMsgHandler.removeMessages(4);
			}
		}
	}

	private void hideStopButton() {
		SemLog.secI("WideSelfieLite", "hideStopButton");
		mCaptureStopButton.setVisibility(View.INVISIBLE);
	}

	private void hideWarningArrow() {
		SemLog.secV("WideSelfieLite", "hideWarningArrow");
		// The loop bounds match the array sizes of 4 and 14, and every element must have been
		// created, because none is null-checked.
		for (int i = 0; i < 4; i++) {
			mWarningArrow[i].resetTranslate();
			mWarningArrow[i].setVisibility(View.INVISIBLE);
		}
		for (int i = 0; i < 14; i++) {
			mGuideArrow[i].resetTranslate();
			mGuideArrow[i].setVisibility(View.INVISIBLE);
		}
		for (int i = 0; i < 14; i++) {
			mGuideRect[i].setVisibility(View.INVISIBLE);
		}
	}

	private void hideWarningText() {
		if (mWarningText != null) {
			mWarningText.setVisibility(View.INVISIBLE);
		}
		if (mTrapezoidCaptureFocusRect != null) {
			mTrapezoidCaptureFocusRect.changeColor(false);
		}
	}

	/**
	 * The next position counts as reached when the edges are within 2 units. Landscape compares
	 * left edges with the landscape next rect, and portrait compares top edges with the portrait
	 * one.
	 */
	private boolean isNextFocusRectBoundary() {
		float gap;
		final float BOUNDARY = 2.0f;
		switch (mCurrentOrientation) {
			case 0:
			case 2:
				gap = Math.abs(mCaptureFocusRect.getCurrentLeft() -
						mNextCaptureFocusRect.getCurrentLeft());
				return (gap <= BOUNDARY);
			case 1:
			case 3:
				gap = Math.abs(mCaptureFocusRect.getCurrentTop() -
						mNextCaptureFocusRectPort.getCurrentTop());
				return (gap <= BOUNDARY);
		}
		return false;
	}

	private synchronized boolean isReadyToCapture() {
		return (mLivePreview != null);
	}

	private boolean isRectGuideVisible() {
		boolean ret = false;
		for (int index = 0; index < 14; index++) {
			if (mGuideRect[index].isVisible() == View.VISIBLE) {
				ret = true;
				break;
			}
		}
		return ret;
	}

	/**
	 * Synchronized on this, like isReadyToCapture and getCaptureProgressIncreased, so those see a
	 * consistent mCaptureCount and mLivePreview while a frame is applied.
	 */
	private synchronized void onLivePreviewData(byte[] liveData) {
		Bitmap bitmap = decodeRgbaBitmap(liveData);
		if (bitmap == null) {
			SemLog.secE("WideSelfieLite", "Unable to RGBA Data Creation Failed. mCaptureCount:" +
					mCaptureCount);
			return;
		}
		// While frame skipping is armed, three consecutive decoded frames are dropped with the
		// rects hidden. On the third, the preview group is shown again and the skip state is reset
		// for the next time it is armed.
		if (mSkipFrameOnWideSelfie && (mSkipFrame < 3)) {
			clearWideSelfieRect();
			mSkipFrame++;
			if (mSkipFrame == 3) {
				showPreviewGroup();
				mSkipFrameOnWideSelfie = false;
				mSkipFrame = 0;
			}
			return;
		}

		float newLeft = 0;
		float newTop = 0;
		float newWidth = 0;
		float newHeight = 0;

		// Frames before the second capture are mirrored. Later frames are rotated 180 without
		// mirroring, but only once capture has started and either the tracked or the last GL
		// orientation is portrait (1 or 3).
		if (mCaptureCount == 1 || mCaptureCount == 0) {
			bitmap = ImageUtils.rotateAndMirror(bitmap, 0, true);
		} else {
			if (mIsWideSelfieCaptureStarted && (mCurrentOrientation == 1 ||
					mCurrentOrientation == 3 ||
					GLContext.getLastOrientation() == 1 ||
					GLContext.getLastOrientation() == 3)) {
				bitmap = ImageUtils.rotateAndMirror(bitmap, 180, false);
			}
		}

		// The previous thumbnail size must be saved before setPreviewThumbnailSize overwrites the
		// current one.
		mPrevThumbnailWidth = mPreviewThumbnailWidth;
		mPrevThumbnailHeight = mPreviewThumbnailHeight;
		setPreviewThumbnailSize(bitmap.getWidth(), bitmap.getHeight());

		switch (mCurrentOrientation) {
			case 0:
			case 2:
				// Up to the first capture the preview uses the fixed single-frame box. After that
				// it follows the accumulated thumbnail's width and left in landscape, or its
				// height and top in portrait.
				if (mCaptureCount <= 1) {
					newWidth = LIVEPREVIEW_SINGLE_WIDTH;
					newHeight = LIVEPREVIEW_SINGLE_HEIGHT;
					newLeft = LIVEPREVIEW_SINGLE_X;
				} else {
					newWidth = mPreviewThumbnailWidth;
					newHeight = LIVEPREVIEW_SINGLE_HEIGHT;
					newLeft = mPreviewThumbnailLeft;
				}
				newTop = 0;
				break;
			case 1:
			case 3:
				if (mCaptureCount <= 1) {
					newWidth = LIVEPREVIEW_SINGLE_PORTRAIT_WIDTH;
					newHeight = LIVEPREVIEW_SINGLE_PORTRAIT_HEIGHT;
					newTop = LIVEPREVIEW_SINGLE_PORTRAIT_Y;
				} else {
					newWidth = LIVEPREVIEW_SINGLE_PORTRAIT_WIDTH;
					newHeight = mPreviewThumbnailHeight;
					newTop = mPreviewThumbnailTop;
				}
				newLeft = 0;
				break;
			// Any orientation other than 0 to 3 drops the frame without touching the views.
			default:
				SemLog.secE("WideSelfieLite", "onLivePreviewData : invalid orientation " +
						mCurrentOrientation);
				return;
		}
		if (mLivePreviewGroup != null && mLivePreviewGroup.getVisibility() == View.VISIBLE) {
			synchronized (mLivePreviewLock) {
				mLivePreview.setImageBitmap(bitmap);
				// The image is inset by the border thickness on every side. For example, a
				// 400-wide box with thickness 4 places the image at left + 4 with width 400 - 8 =
				// 392.
				mLivePreview.moveLayoutAbsolute(newLeft + LIVEPREVIEW_RECT_THICKNESS,
						newTop + LIVEPREVIEW_RECT_THICKNESS, false);
				mLivePreview.setSize(newWidth - LIVEPREVIEW_RECT_THICKNESS * 2,
						newHeight - LIVEPREVIEW_RECT_THICKNESS * 2);
				mLivePreview.setVisibility(View.VISIBLE);
				if (mIsStartCapture) {
					if (mPreviewFocusRect != null) {
						mPreviewFocusRect.setVisibility(View.INVISIBLE);
					}
					if ((mCaptureFocusRect != null) && !mWideSelfieWarning &&
							!isRectGuideVisible()) {
						// While capturing, the trapezoid replaces the plain focus rect.
						// mTrapezoidCaptureFocusRect must already exist here, because it is not
						// null-checked.
						if (misWideSelfieCapturing) {
							mCaptureFocusRect.setVisibility(View.INVISIBLE);
							final float[] trapezoidRect = {mLeftTopX, mLeftTopY, mRightTopX,
									mRightTopY, mRightBottomX, mRightBottomY,
									mLeftBottomX, mLeftBottomY
							};
							mTrapezoidCaptureFocusRect.setRect(mWidth, mHeight, trapezoidRect);
							mTrapezoidCaptureFocusRect.setVisibility(View.VISIBLE);
						} else {
							mCaptureFocusRect.setVisibility(View.VISIBLE);
						}
					}
				} else {
					if (mCaptureFocusRect != null) {
						mCaptureFocusRect.setVisibility(View.INVISIBLE);
					}
					mPreviewFocusRect.moveBaseLayoutAbsolute(newLeft, newTop, false);
					mPreviewFocusRect.setSize(newWidth, newHeight);
					mPreviewFocusRect.setVisibility(View.VISIBLE);
				}
				// The background rect is refreshed under the same lock as the preview update, so
				// it matches the newly laid-out frame.
				if (mChanged) {
					refreshBackgroundRect();
				}
			}
		}
	}
}
