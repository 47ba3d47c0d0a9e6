/*
 * Bitmap helpers that keep no state between calls. One flattens pixels into packed RGB bytes. One
 * cuts a circular patch of a given size centred on a point and rotates it. One scales a bitmap by
 * a ratio, in one or two passes. One rotates a whole bitmap.
 */
package com.sec.android.app.camera.cropper.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.Log;

public class BitmapUtil {

	private static final String TAG = "BitmapUtil";

	public static byte[] convertBitmapToRgb(Bitmap bitmap) {
		long startCurTime = System.currentTimeMillis();
		Log.i(TAG, "convertBitmapToRgb : Start[" + startCurTime + "]");

		// The array holds every pixel, one row after another. Its length sets the output size:
		// three bytes per pixel, so a 2x2 bitmap gives 12 bytes.
		int[] orgPixels = new int[bitmap.getWidth() * bitmap.getHeight()];

		bitmap.getPixels(orgPixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());

		byte[] rgbBytes = new byte[orgPixels.length * 3];


		for (int i = 0; i < orgPixels.length; i++) {
			// Each mask picks one 8-bit channel of the ARGB int and the shift moves it to the low
			// byte. Red, green and blue are stored in that order, and alpha is dropped.
			rgbBytes[i * 3] = (byte) ((orgPixels[i]&0xFF0000) >> 16);
			rgbBytes[i * 3 + 1] = (byte) ((orgPixels[i]&0xFF00) >> 8);
			rgbBytes[i * 3 + 2] = (byte) (orgPixels[i]&0xFF);
		}

		long endCurTime = System.currentTimeMillis();
		Log.i(TAG, "convertBitmapToRgb : End[" + endCurTime + "] [" + (endCurTime - startCurTime) + "]");
		return rgbBytes;
	}

	/**
	 * Returns a size x size bitmap in which the source around (x, y) shows through a circle and
	 * everything else is transparent. Near an edge, the source rectangle is clipped to the bitmap.
	 * The clipped piece is then drawn at an offset, so the part of the square that fell outside
	 * stays empty. Which offset moves depends on where rotation puts the clipped side.
	 */
	public static Bitmap getRoundCropBitmap(Bitmap source, int x, int y, int orientation, int size, int color) {

		// Half the size, rounded up: size 100 gives round(50.5) = 51, and size 101 gives 51.
		int courtierOffset = Math.round((size + 1) / 2f);

		int bitmapResourceX = 0;
		int bitmapResourceY = 0;
		int bitmapResourceWidth = size;
		int bitmapResourceHeight = size;
		int resourceX = x - courtierOffset;
		int resourceY = y - courtierOffset;

		if ((x < courtierOffset) || (x > source.getWidth() - courtierOffset)) {
			resourceX = 0;

			if (x < courtierOffset) { // left
				// Example: size 100, offset 51, x 20 gives a piece 71 wide taken from x 0. At
				// orientation 0 it is drawn 29 pixels in, so the missing 29 columns stay
				// transparent. At 90 the clipped side ends up on top, so the vertical offset moves
				// instead.
				bitmapResourceWidth = courtierOffset + x;

				if (orientation == 0) {
					bitmapResourceX = size - bitmapResourceWidth;
				} else if (orientation == 90) {
					bitmapResourceY = size - bitmapResourceWidth;
				}
			}

			if (x > source.getWidth() - courtierOffset) { // right
				// Example: source width 500, x 480, offset 51 gives width 71 starting at 429,
				// which ends exactly at the right edge. Only 180 and 270 put that clipped side on
				// the left or top, so only those shift an offset.
				bitmapResourceWidth = source.getWidth() - x + courtierOffset;
				resourceX = source.getWidth() - bitmapResourceWidth;

				if (orientation == 180) {
					bitmapResourceX = size - bitmapResourceWidth;
				} else if (orientation == 270) {
					bitmapResourceY = size - bitmapResourceWidth;
				}
			}
		}

		if ((y < courtierOffset) || (y > source.getHeight() - courtierOffset)) {
			resourceY = 0;

			if (y < courtierOffset) { // top
				bitmapResourceHeight = courtierOffset + y;

				if (orientation == 0) {
					bitmapResourceY = size - bitmapResourceHeight;
				} else if (orientation == 270) {
					bitmapResourceX = size - bitmapResourceHeight;
				}
			}

			if (y > source.getHeight() - courtierOffset) { // bottom
				bitmapResourceHeight = source.getHeight() - y + courtierOffset;
				resourceY = source.getHeight() - bitmapResourceHeight;

				if (orientation == 90) {
					bitmapResourceX = size - bitmapResourceHeight;
				} else if (orientation == 180) {
					bitmapResourceY = size - bitmapResourceHeight;
				}
			}
		}

		Matrix matrix = new Matrix();
		// The rotation is applied while the piece is extracted. At 90 or 270 the extracted piece
		// has its width and height swapped, and the offsets above are already set for that.
		// Orientations other than 0, 90, 180 and 270 never shift an offset.
		matrix.postRotate(orientation);

		// These checks only log. Bitmap.createBitmap below throws IllegalArgumentException for a
		// rectangle outside the source.
		if ((resourceX + bitmapResourceWidth) > source.getWidth()) {
			Log.e(TAG, "getRoundCropBitmap - startX : " + resourceX
					+ ", deltaWidth : " + bitmapResourceWidth + ", x : " + x + ", bitmapWidth : " + source.getWidth());
		}

		if ((resourceY + bitmapResourceHeight) > source.getHeight()) {
			Log.e(TAG, "getRoundCropBitmap - startY : " + resourceY
					+ ", deltaHeight : " + bitmapResourceHeight + ", y : " + y + ", bitmapHeight : " + source.getHeight());
		}

		Bitmap rotateBitmap = Bitmap.createBitmap(source,
				resourceX,
				resourceY,
				bitmapResourceWidth,
				bitmapResourceHeight, matrix, true);
		Bitmap result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);

		Canvas canvas = new Canvas(result);

		Paint paint = new Paint();
		paint.setAntiAlias(true);
		// The result starts fully transparent. The coloured circle then marks coverage, and SRC_IN
		// keeps the bitmap's pixels only where the circle was drawn. So only the colour's alpha
		// affects the output, not its hue.
		canvas.drawARGB(0, 0, 0, 0);
		paint.setColor(color);
		canvas.drawCircle(courtierOffset, courtierOffset, courtierOffset, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(rotateBitmap, bitmapResourceX, bitmapResourceY, paint);

		return result;
	}

	/**
	 * A ratio of exactly 1 returns the same bitmap object. Otherwise the new sizes are truncated
	 * to int, so 1000x800 at 0.3 gives 300x240.
	 */
	public static Bitmap resizeBitmapImage(Bitmap bitmap, float resizeRatio) {
		if(resizeRatio == 1) {
			return bitmap;
		}

		int orgWidth = bitmap.getWidth();
		int orgHeight = bitmap.getHeight();
		int newWidth = (int) (orgWidth * resizeRatio);
		int newHeight = (int) (orgHeight * resizeRatio);

		Bitmap resizedImage;
		// Shrinking to less than half in both dimensions uses two bilinear passes, first to double
		// the target and then to the target. In the example, 1000 > 600 and 800 > 480, so it goes
		// through 600x480.
		if (orgWidth > 2 * newWidth && orgHeight > 2 * newHeight) {
			// A mutable ARGB_8888 copy is scaled, so the caller's bitmap is left untouched.
			Bitmap copy = bitmap.copy(Bitmap.Config.ARGB_8888, true);
			resizedImage = Bitmap.createScaledBitmap(copy, newWidth * 2, newHeight * 2, true);
			resizedImage = Bitmap.createScaledBitmap(resizedImage, newWidth, newHeight, true);
		} else {
			resizedImage = Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
		}

		return resizedImage;
	}

	/**
	 * Rotates about the origin with filtering; at 90 or 270 the result's width and height are
	 * swapped.
	 */
	public static Bitmap rotateImageByOrientation(Bitmap bitmap, int orientation) {
		Matrix matrix = new Matrix();
		matrix.postRotate(orientation);
		Bitmap bitmapWithConfig = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
		return bitmapWithConfig;
	}
}
