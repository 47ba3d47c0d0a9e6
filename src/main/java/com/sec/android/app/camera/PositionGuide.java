/*
 * Holds fixed dp sizes for the camera preview in three aspect ratios and for the guide boxes of
 * medium shots, plus a helper that turns dp into pixels for the current display.
 */
package com.sec.android.app.camera;

import android.content.Context;
import android.util.TypedValue;

public class PositionGuide {
	public static final int ORIENTATION_COMPENSATAION_HORIZONTAL = 180;
	public static final int ORIENTATION_COMPENSATAION_VERTICAL = 270;
	public static final int ORIENTATION_COMPENSATAION_L_HORIZONTAL = 0;
	public static final int ORIENTATION_COMPENSATAION_L_VERTICAL = 90;
	/**
	 * 640 by 360 dp gives a 16:9 preview; the half sizes derived below come to 320 and 180 dp.
	 */
	public static final float PREVIEW_SIZE_WIDTH_DP = 640.0f;
	public static final float PREVIEW_SIZE_HEIGHT_DP = 360.0f;
	public static final float PREVIEW_HALF_SIZE_WIDTH_DP = PREVIEW_SIZE_WIDTH_DP / 2;
	public static final float PREVIEW_HALF_SIZE_HEIGHT_DP = PREVIEW_SIZE_HEIGHT_DP / 2;

	/**
	 * Plain int ratio codes from 1 to 4; the NONE code is 3, not 0.
	 */
	public static final int PREVIEW_GALAXY_RATIO_16_9 = 1;
	public static final int PREVIEW_GALAXY_RATIO_4_3 = 2;
	public static final int PREVIEW_GALAXY_RATIO_NONE = 3;
	public static final int PREVIEW_GALAXY_RATIO_1_1 = 4;

	/**
	 * Square preview of 360 by 360 dp, with halves of 180 dp.
	 */
	public static final float PREVIEW_SIZE_WIDTH_DP_1_1 = 360.0f;
	public static final float PREVIEW_SIZE_HEIGHT_DP_1_1 = 360.0f;
	public static final float PREVIEW_HALF_SIZE_WIDTH_DP_1_1 = PREVIEW_SIZE_WIDTH_DP_1_1 / 2;
	public static final float PREVIEW_HALF_SIZE_HEIGHT_DP_1_1 = PREVIEW_SIZE_HEIGHT_DP_1_1 / 2;

	/**
	 * 480 by 360 dp is 4:3 on the same 360 dp height as the other ratios; the halves are 240 and
	 * 180 dp.
	 */
	public static final float PREVIEW_SIZE_WIDTH_DP_4_3 = 480.0f;
	public static final float PREVIEW_SIZE_HEIGHT_DP_4_3 = 360.0f;
	public static final float PREVIEW_HALF_SIZE_WIDTH_DP_4_3 = PREVIEW_SIZE_WIDTH_DP_4_3 / 2;
	public static final float PREVIEW_HALF_SIZE_HEIGHT_DP_4_3 = PREVIEW_SIZE_HEIGHT_DP_4_3 / 2;

	public static final float FACE_XY_CHANGED_DP = 50f;

	public static final float MEDIUM_SHOT_VERTICAL_WIDTH_DP = 128.0f;
	public static final float MEDIUM_SHOT_VERTICAL_HEIGHT_DP = 120.0f;
	public static final float MEDIUM_SHOT_VERTICAL_16_9_LEFT_MARGIN_DP = 223.0f;
	public static final float MEDIUM_SHOT_VERTICAL_1_1_LEFT_MARGIN_DP = 88.0f;
	public static final float MEDIUM_SHOT_VERTICAL_4_3_LEFT_MARGIN_DP = 143.0f;
	/**
	 * The 1:1 and 4:3 vertical box sizes equal the 16:9 values of 128 by 120 dp; only the left
	 * margins differ per ratio.
	 */
	public static final float MEDIUM_SHOT_VERTICAL_WIDTH_DP_1_1 = 128.0f;
	public static final float MEDIUM_SHOT_VERTICAL_WIDTH_DP_4_3 = 128.0f;
	public static final float MEDIUM_SHOT_VERTICAL_HEIGHT_DP_1_1 = 120.0f;
	public static final float MEDIUM_SHOT_VERTICAL_HEIGHT_DP_4_3 = 120.0f;


	public static final float MEDIUM_SHOT_HORIZONTAL_WIDTH_DP = 220.0f;
	public static final float MEDIUM_SHOT_HORIZONTAL_HEGHT_DP = 128.0f;
	public static final float MEDIUM_SHOT_HORIZONTAL_16_9_UP_MARGIN_DP = 88.0f;
	public static final float MEDIUM_SHOT_HORIZONTAL_1_1_UP_MARGIN_DP = 88.0f;
	public static final float MEDIUM_SHOT_HORIZONTAL_WIDTH_DP_1_1 = 128.0f;
	public static final float MEDIUM_SHOT_HORIZONTAL_HEGHT_DP_1_1 = 120.0f;
	public static final float MEDIUM_SHOT_HORIZONTAL_4_3_UP_MARGIN_DP = 88.0f;
	/**
	 * Unlike the vertical box, the horizontal box changes size per ratio: 220 dp wide for 16:9,
	 * 128 dp for 1:1 and 168 dp for 4:3.
	 */
	public static final float MEDIUM_SHOT_HORIZONTAL_WIDTH_DP_4_3 = 168.0f;
	public static final float MEDIUM_SHOT_HORIZONTAL_HEGHT_DP_4_3 = 128.0f;

	public static final float MEDIUM_SHOT_AREA_DISTANCE_MAX_DP = 88.0f;

	/**
	 * applyDimension multiplies dp by the display density, so on a density of 3.0 the 50 dp face
	 * offset becomes 150 px.
	 */
	public static float dpToPx(final float dp, Context context){
		float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
		return px;
	}
}
