/*
 * Mirrors LeftSideData for the right half: four cubic curves bulging right from (150.8, 86.2) to
 * (150.8, 208.2), closed by a line. The shape morphs into a bar and its colour changes from the
 * same red tone to grey. It is drawn after the left half with the shared paint.
 */
package com.sec.android.vector;

public class RightSideData implements IRenderData {
	private static final int[] mFromColor = new int[] { 191, 60, 65, 255 };
	private static final int[] mToColor = new int[] { 228, 228, 228, 255 };

	private static final float[][][] mFromParams = new float[][][] {
			{ { 150.8f, 86.2f } },
			{ { 169.8f, 86.2f }, { 186.8f, 94.8f }, { 198.0f, 108.4f } },
			{ { 206.6f, 119.0f }, { 211.8f, 132.5f }, { 211.8f, 147.2f } },
			{ { 211.8f, 163.2f }, { 205.6f, 177.9f }, { 195.5f, 188.8f } },
			{ { 184.3f, 200.7f }, { 168.5f, 208.2f }, { 150.8f, 208.2f } },
			{ { 150.8f, 86.2f } },

	};

	/**
	 * Here the control points equal the segment's start and only the end point moves, so each
	 * cubic still draws a straight edge. The result is the rectangle from x 165.5 to 200.0 and y
	 * 96.2 to 200.2.
	 */
	private static final float[][][] mForwardParams = new float[][][] {
			{ { 165.5f, 96.2f } },
			{ { 165.5f, 96.2f }, { 165.5f, 96.2f }, { 200.0f, 96.2f } },
			{ { 200.0f, 96.2f }, { 200.0f, 96.2f }, { 200.0f, 149.2f } },
			{ { 200.0f, 149.2f }, { 200.0f, 149.2f }, { 200.0f, 200.2f } },
			{ { 200.0f, 200.2f }, { 200.0f, 200.2f }, { 165.5f, 200.2f } },
			{ { 165.5f, 96.2f }, } };

	private static final DRAW_PATH_TYPE[] mDRAW_PATH_TYPE = new DRAW_PATH_TYPE[] {
			DRAW_PATH_TYPE.moveTo, DRAW_PATH_TYPE.cubicTo,
			DRAW_PATH_TYPE.cubicTo, DRAW_PATH_TYPE.cubicTo,
			DRAW_PATH_TYPE.cubicTo, DRAW_PATH_TYPE.lineTo };

	@Override
	public DRAW_PATH_TYPE[] getCommands() {
		return mDRAW_PATH_TYPE;
	}

	@Override
	public float[][][] getFromParams() {
		return mFromParams;
	}

	@Override
	public float[][][] getToParams() {
		return getToForwardParams();
	}

	@Override
	public int[] getFromColor() {
		return mFromColor;
	}

	@Override
	public int[] getToColor() {
		return mToColor;
	}

	private float[][][] getToForwardParams() {
		return mForwardParams;

	}
}
