/*
 * Animates a nine-patch image by setting its height on each frame, growing or shrinking it over a
 * fixed span. The size stored in initialize drives each frame's height.
 */
package com.sec.android.glanimation;

import android.view.animation.ScaleAnimation;
import android.view.animation.Transformation;

import com.sec.android.app.camera.R;
import com.sec.android.glview.TwGLContext;
import com.sec.android.glview.TwGLNinePatch;

public class TwGLNinePatchScaleAnimation extends ScaleAnimation {
	/**
	 * Option values; any other value leaves the image unchanged on every frame.
	 */
	public static final int BIGGER = 1;
	public static final int SMALLER = 2;

	/**
	 * Read once at class load and subtracted from the stored height to give the span the height
	 * moves through.
	 */
	private static final int RECORDING_PAUSE_BUTTON_WIDTH = (int) TwGLContext
			.getDimension(R.dimen.recording_pause_button_width);

	private TwGLNinePatch mImage;

	private int mOption;

	private int mWidth;

	private int mHeight;

	public TwGLNinePatchScaleAnimation(float aFromX, float aToX, float aFromY,
			float aToY, int aPivotXType, float aPivotXValue, int aPivotYType,
			float aPivotYValue, TwGLNinePatch aImage, int aOption) {
		super(aFromX, aToX, aFromY, aToY, aPivotXType, aPivotXValue,
				aPivotYType, aPivotYValue);
		mImage = aImage;
		mOption = aOption;
	}

	public void initialize(int aWidth, int aHeight, int aParentWidth,
			int aParentHeight) {
		mWidth = aWidth;
		mHeight = aHeight;
		super.initialize(aWidth, mHeight, aParentWidth, aParentHeight);
	}

	// Resizes the nine-patch height directly instead of applying a scale matrix.
	protected void applyTransformation(float aInterpolatedTime, Transformation t) {
		// With width 40, height 100 and a button width of 40, BIGGER at time 0.5 gives 40 + 60 *
		// 0.5 = 70; SMALLER runs the same span in reverse.
		if (mOption == BIGGER) {
			mImage.setHeight(mWidth + (mHeight - RECORDING_PAUSE_BUTTON_WIDTH)
					* aInterpolatedTime);
		} else if (mOption == SMALLER) {
			mImage.setHeight(mWidth + (mHeight - RECORDING_PAUSE_BUTTON_WIDTH)
					* (1 - aInterpolatedTime));
		}
	}
}
