/*
 * Holds one shape's commands, from/to point arrays and from/to colours, and produces the path and
 * paint for any interpolation ratio. Each coordinate and colour channel is a linear blend between
 * its from and to values, so ratio 0 gives the from shape and 1 gives the to shape. The path and
 * paint objects are reused and overwritten on every call.
 */
package com.sec.android.vector;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

public class RenderInfo {
	private Paint mRenderPaint;
	private Path mRenderPath;
	
	
	
	private int[] mFromColor;
	private int[] mToColor;
	
	private DRAW_PATH_TYPE[] mCommands;
	private float[][][] mFromParams;
	private float[][][] mToParams;
	
	
	/**
	 * Linear interpolation: for from 150.8, to 135.3 and ratio 0.5 it returns -15.5 * 0.5 + 150.8
	 * = 143.05. Ratios outside 0 to 1 extrapolate past the end values.
	 */
	private static float calculate(float from, float to, float ratio) {
		return ((to -from) * ratio + from);
	}

	/**
	 * Both param arrays need at least one entry per command. moveTo and lineTo read point 0 only,
	 * while cubicTo reads points 0 and 1 as control points and point 2 as the end point. A command
	 * that matches no case adds nothing to the path.
	 */
	public Path calculatePath(float ratio) {
		mRenderPath.reset();
		
		final int PATH_COUNT = mCommands.length;
		for (int i = 0; i < PATH_COUNT; i++) {
			switch (mCommands[i]) {
			case moveTo:
			{
				float x = calculate(mFromParams[i][0][0], mToParams[i][0][0], ratio);
				float y = calculate( mFromParams[i][0][1], mToParams[i][0][1], ratio);
				mRenderPath.moveTo(x, y);
				break;
			}
			case lineTo:
			{
				float x = calculate(mFromParams[i][0][0], mToParams[i][0][0], ratio);
				float y = calculate(mFromParams[i][0][1], mToParams[i][0][1], ratio);
				mRenderPath.lineTo(x, y);
				break;
			}
			case cubicTo: {
				float x1 = calculate(mFromParams[i][0][0],mToParams[i][0][0], ratio);
				float y1 = calculate(mFromParams[i][0][1], mToParams[i][0][1], ratio);
				float x2 = calculate(mFromParams[i][1][0],mToParams[i][1][0], ratio);
				float y2 = calculate(mFromParams[i][1][1],mToParams[i][1][1], ratio);
				float x3 = calculate(mFromParams[i][2][0],mToParams[i][2][0], ratio);
				float y3 = calculate(mFromParams[i][2][1],mToParams[i][2][1], ratio);
				mRenderPath.cubicTo(x1, y1, x2, y2, x3, y3);
				break;
			}

			default:
				break;
			}
		}

		return mRenderPath;
	}

	/**
	 * The int cast truncates each channel; for example, red from 191 to 228 at ratio 0.5 gives
	 * 209.5, which is drawn as 209. The arrays hold alpha last, while Color.argb takes it first.
	 */
	public Paint calculatePaint(float ratio) {
		 int r = (int)calculate(mFromColor[0], mToColor[0], ratio);
		 int g = (int)calculate(mFromColor[1], mToColor[1], ratio);
		 int b = (int)calculate(mFromColor[2], mToColor[2], ratio);
		 int a = (int)calculate(mFromColor[3], mToColor[3], ratio);
		 
		 mRenderPaint.setColor(Color.argb(a, r, g, b));
		 return mRenderPaint;
	}

	/**
	 * The setters keep the given references, and the data classes pass their static arrays, so
	 * every RenderInfo built from the same data class reads the same arrays.
	 */
	public void setPath(Path path) {
		mRenderPath = path;
	}

	public void setPaint(Paint paint) {
		mRenderPaint = paint;
	}

	public void setColors(int[] from, int[] to) {
		mFromColor = from;
		mToColor = to;
	}

	public void setCommands(DRAW_PATH_TYPE[] commands) {
		mCommands = commands;
	}

	public void setParams(float[][][] from, float[][][] to) {
		mFromParams = from;
		mToParams = to;

	}


	public Path getPath() {
		return mRenderPath;
	}

	public Paint getPaint() {
		return mRenderPaint;
	}

	public int[] getFromColor() {
		return mFromColor;
	}

	public int[] getToColor() {
		return mToColor;
	}

	public DRAW_PATH_TYPE[] getCommands() {
		return mCommands;
	}

	public float[][][] getFromParams() {
		return mFromParams;
	}

	public float[][][] getToParams() {
		return mToParams;
	}

}
