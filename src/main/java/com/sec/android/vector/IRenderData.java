/*
 * Describes one animatable shape as commands, per-command from/to points, and RGBA colours.
 */
package com.sec.android.vector;

public interface IRenderData {

	public DRAW_PATH_TYPE[] getCommands();

	public float[][][] getFromParams();

	public float[][][] getToParams();

	public int[] getFromColor();
	
	public int[] getToColor();
}
