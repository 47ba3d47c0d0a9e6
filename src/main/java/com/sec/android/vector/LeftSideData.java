/*
 * Supplies the left half of the pause/resume icon: four cubic curves closed by a line. The shape
 * starts as a curve bulging left from (150.8, 208.2) to (150.8, 86.2) in a red tone and ends as a
 * grey bar. RenderInfo reads entry i of each point array for command i.
 */
package com.sec.android.vector;

public class LeftSideData implements IRenderData {
	/**
	 * Colour channels are in red, green, blue, alpha order, as calculatePaint reads them.
	 */
	private static final int[] mFromColor = new int[] { 191, 60, 65, 255 };
	private static final int[] mToColor = new int[] { 228, 228, 228, 255 };

	private static final float[][][] mFromParams = new float[][][] {
			{ { 150.8f, 208.2f } },
			{ { 133.4f, 208.2f }, { 117.7f, 200.9f }, { 106.6f, 189.1f } },
			{ { 96.2f, 178.2f }, { 89.8f, 163.4f }, { 89.8f, 147.2f } },
			{ { 89.8f, 131.9f }, { 95.4f, 118.0f }, { 104.7f, 107.3f } },
			{ { 115.9f, 94.4f }, { 132.4f, 86.2f }, { 150.8f, 86.2f } },
			{ { 150.8f, 208.2f } },

	};

	/**
	 * Every cubic entry repeats one point three times, so each curve flattens into a straight edge
	 * and the shape becomes a near-rectangle from x 98.8 to 135.3 and y 95.7 to 201.7.
	 */
	private static final float[][][] mForwardParams = new float[][][] {
			{ { 135.3f, 201.7f } },
			{ { 98.8f, 201.7f }, { 98.8f, 201.7f }, { 98.8f, 201.7f } },
			{ { 98.8f, 150.7f }, { 98.8f, 150.7f }, { 98.8f, 150.7f } },
			{ { 98.8f, 95.7f }, { 98.8f, 95.7f }, { 98.8f, 95.7f } },
			{ { 135.0f, 95.7f }, { 135.0f, 95.7f }, { 135.0f, 95.7f } },
			{ { 135.3f, 201.7f }, } };

	private static final DRAW_PATH_TYPE[] mDRAW_PATH_TYPE = new DRAW_PATH_TYPE[] {
			DRAW_PATH_TYPE.moveTo, DRAW_PATH_TYPE.cubicTo,
			DRAW_PATH_TYPE.cubicTo, DRAW_PATH_TYPE.cubicTo,
			DRAW_PATH_TYPE.cubicTo, DRAW_PATH_TYPE.lineTo, };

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
