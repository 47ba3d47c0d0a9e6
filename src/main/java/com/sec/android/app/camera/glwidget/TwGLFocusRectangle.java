/*
 * Draws a focus marker as eight line segments that form the four corners of a rectangle. Each side
 * gets two arms, each one third of that side, and the middle third is left open. The group is
 * sized to the rectangle plus one line thickness on each side and then moved to the given left and
 * top. setRect recomputes every segment from the new width and height and repositions and resizes
 * the group. setColor and setThickness change only those properties, with setThickness also
 * resizing the group.
 */
package com.sec.android.app.camera.glwidget;

import android.graphics.Color;

import com.sec.android.glview.TwGLContext;
import com.sec.android.glview.TwGLLineTexture;
import com.sec.android.glview.TwGLViewGroup;

public class TwGLFocusRectangle extends TwGLViewGroup {
	private static final int DEFAULT_THICKNESS = 3;
	private static final int DEFAULT_COLOR = Color.argb(255, 255, 255, 255);

	private int mColor = DEFAULT_COLOR;
	private int mThickness = DEFAULT_THICKNESS;
	private float mWidth = 0;
	private float mHeight = 0;

	private TwGLLineTexture mRectangleLeft1;
	private TwGLLineTexture mRectangleTop1;
	private TwGLLineTexture mRectangleRight1;
	private TwGLLineTexture mRectangleBottom1;
	private TwGLLineTexture mRectangleLeft2;
	private TwGLLineTexture mRectangleTop2;
	private TwGLLineTexture mRectangleRight2;
	private TwGLLineTexture mRectangleBottom2;

	/**
	 * Example: width 90, height 60 and thickness 3 give a 96 by 66 group. Horizontal arms run 0 to
	 * 30 and 60 to 90, and vertical arms run 0 to 20 and 40 to 60.
	 */
	public TwGLFocusRectangle(TwGLContext glContext, float left, float top,
			float width, float height, int color, int thickness) {
		super(glContext, 0, 0, width + (thickness * 2), height
				+ (thickness * 2));
		this.mColor = color;
		this.mThickness = thickness;
		this.mWidth = width;
		this.mHeight = height;

		// The "1" segments start at the left or top edge: the top-left pair plus the right edge's
		// upper third and the bottom edge's left third. The "2" segments end at the far edges.
		mRectangleLeft1 = new TwGLLineTexture(glContext, 0, 0, 0, mHeight / 3,
				mColor, mThickness);
		mRectangleTop1 = new TwGLLineTexture(glContext, 0, 0, mWidth / 3, 0,
				mColor, mThickness);
		mRectangleRight1 = new TwGLLineTexture(glContext, mWidth, 0, mWidth,
				mHeight / 3, mColor, mThickness);
		mRectangleBottom1 = new TwGLLineTexture(glContext, 0, mHeight, mWidth
				/ 3, mHeight, mColor, mThickness);
		// Dividing by 1.5 gives the two-thirds point, so each "2" arm runs from two thirds of the
		// side to its end.
		mRectangleLeft2 = new TwGLLineTexture(glContext, 0, mHeight / 1.5f, 0,
				mHeight, mColor, mThickness);
		mRectangleTop2 = new TwGLLineTexture(glContext, mWidth / 1.5f, 0,
				mWidth, 0, mColor, mThickness);
		mRectangleRight2 = new TwGLLineTexture(glContext, mWidth, mHeight
				/ 1.5f, mWidth, mHeight, mColor, mThickness);
		mRectangleBottom2 = new TwGLLineTexture(glContext, mWidth / 1.5f,
				mHeight, mWidth, mHeight, mColor, mThickness);

		this.addView(mRectangleLeft1);
		this.addView(mRectangleTop1);
		this.addView(mRectangleRight1);
		this.addView(mRectangleBottom1);
		this.addView(mRectangleLeft2);
		this.addView(mRectangleTop2);
		this.addView(mRectangleRight2);
		this.addView(mRectangleBottom2);

		this.translateAbsolute(left, top);
	}

	/**
	 * The segments use the same formulas as the constructor, so the corner shape scales with the
	 * new size. The group is moved before it is resized to the new size plus twice the stored
	 * thickness.
	 */
	public void setRect(float left, float top, float width, float height) {
		this.mWidth = width;
		this.mHeight = height;
		if (mRectangleLeft1 != null) {
			mRectangleLeft1.setLine(0, 0, 0, mHeight / 3);
		}
		if (mRectangleTop1 != null) {
			mRectangleTop1.setLine(0, 0, mWidth / 3, 0);
		}
		if (mRectangleRight1 != null) {
			mRectangleRight1.setLine(mWidth, 0, mWidth, mHeight / 3);
		}
		if (mRectangleBottom1 != null) {
			mRectangleBottom1.setLine(0, mHeight, mWidth / 3, mHeight);
		}
		if (mRectangleLeft2 != null) {
			mRectangleLeft2.setLine(0, mHeight / 1.5f, 0, mHeight);
		}
		if (mRectangleTop2 != null) {
			mRectangleTop2.setLine(mWidth / 1.5f, 0, mWidth, 0);
		}
		if (mRectangleRight2 != null) {
			mRectangleRight2.setLine(mWidth, mHeight / 1.5f, mWidth, mHeight);
		}
		if (mRectangleBottom2 != null) {
			mRectangleBottom2.setLine(mWidth / 1.5f, mHeight, mWidth, mHeight);
		}
		this.translateAbsolute(left, top);
		this.setSize(mWidth + (mThickness * 2), mHeight + (mThickness * 2));
	}

	/**
	 * Recolours all eight segments; size and position stay as they are.
	 */
	public void setColor(int color) {
		mColor = color;
		if (mRectangleLeft1 != null) {
			mRectangleLeft1.setColor(color);
		}
		if (mRectangleTop1 != null) {
			mRectangleTop1.setColor(color);
		}
		if (mRectangleRight1 != null) {
			mRectangleRight1.setColor(color);
		}
		if (mRectangleBottom1 != null) {
			mRectangleBottom1.setColor(color);
		}
		if (mRectangleLeft2 != null) {
			mRectangleLeft2.setColor(color);
		}
		if (mRectangleTop2 != null) {
			mRectangleTop2.setColor(color);
		}
		if (mRectangleRight2 != null) {
			mRectangleRight2.setColor(color);
		}
		if (mRectangleBottom2 != null) {
			mRectangleBottom2.setColor(color);
		}
	}

	/**
	 * The segment end points stay the same, and only the group's padding of twice the thickness is
	 * recalculated.
	 */
	public void setThickness(int thickness) {
		mThickness = thickness;
		if (mRectangleLeft1 != null) {
			mRectangleLeft1.setThickness(thickness);
		}
		if (mRectangleTop1 != null) {
			mRectangleTop1.setThickness(thickness);
		}
		if (mRectangleRight1 != null) {
			mRectangleRight1.setThickness(thickness);
		}
		if (mRectangleBottom1 != null) {
			mRectangleBottom1.setThickness(thickness);
		}
		if (mRectangleLeft2 != null) {
			mRectangleLeft2.setThickness(thickness);
		}
		if (mRectangleTop2 != null) {
			mRectangleTop2.setThickness(thickness);
		}
		if (mRectangleRight2 != null) {
			mRectangleRight2.setThickness(thickness);
		}
		if (mRectangleBottom2 != null) {
			mRectangleBottom2.setThickness(thickness);
		}
		this.setSize(mWidth + (mThickness * 2), mHeight + (mThickness * 2));
	}
}
