/*
 * Supplies the record-start shape: a closed nine-point polygon, built from one moveTo and eight
 * lineTo commands, that morphs into a rectangle from 102.8 to 197.2 by 104.2 to 199.8 in the
 * 300x300 design space. Both colours are the same opaque white, so only the outline moves.
 */
package com.sec.android.vector;

public class CamcorderData implements IRenderData {
	private static final int[] mFromColor = new int[] { 255, 255, 255, 255 };
	private static final int[] mToColor = new int[] { 255, 255, 255, 255 };

	private static final float[][][] mFromParams = new float[][][] {
			{ { 77.5f, 111.5f } },
			{ { 179.5f, 111.5f } },
			{ { 179.5f, 142.8f } },
			{ { 221.5f, 116.8f } },
			{ { 221.5f, 184.2f } },
			{ { 178.8f, 162.2f } },
			{ { 178.8f, 188.2f } },
			{ { 77.5f, 188.2f } },
			{ { 77.5f, 111.5f } },

	};

	/**
	 * Points 2 to 6 all sit on the x = 197.2 edge, which gives the rectangle the same nine entries
	 * as the from polygon, one per command.
	 */
	private static final float[][][] mToParams = new float[][][] {
			{{ 102.8f, 104.2f }},
			{{ 197.2f, 104.2f }},
			{{ 197.2f, 124.2f }},
			{{ 197.2f, 142.8f }},
			{{ 197.2f, 160.2f }},
			{{ 197.2f, 180.2f }},
			{{ 197.2f, 199.8f }},
			{{ 102.8f, 199.8f }},
			{{ 102.8f, 104.2f }}, };

	private static final DRAW_PATH_TYPE[] mDRAW_PATH_TYPE = new DRAW_PATH_TYPE[] {
			DRAW_PATH_TYPE.moveTo, 
			DRAW_PATH_TYPE.lineTo,
			DRAW_PATH_TYPE.lineTo,
			DRAW_PATH_TYPE.lineTo,
			DRAW_PATH_TYPE.lineTo,
			DRAW_PATH_TYPE.lineTo,
			DRAW_PATH_TYPE.lineTo,
			DRAW_PATH_TYPE.lineTo,
			DRAW_PATH_TYPE.lineTo,
	};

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
		return mToParams;
	}

	@Override
	public int[] getFromColor() {
		return mFromColor;
	}

	@Override
	public int[] getToColor() {
		return mToColor;
	}

}
