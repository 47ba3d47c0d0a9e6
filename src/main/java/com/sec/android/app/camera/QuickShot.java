/*
 * Takes one photo as soon as the activity is created, then hands over to the main Camera activity.
 * onCreate starts a HandlerThread, and openCamera passes that thread's looper to SecCamera.open.
 * openCamera then chooses the picture and preview sizes, applies them and starts the preview.
 * takePicture runs after a fixed pause and registers a JPEG callback. That callback does the rest:
 * it writes the file under DCIM/Camera, inserts it into MediaStore, broadcasts a new-picture
 * intent, releases the camera, launches Camera with a quickshotmode extra and finishes. onDestroy
 * quits the callback thread.
 */
package com.sec.android.app.camera;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.HandlerThread;
import android.os.Trace;
import android.provider.MediaStore;
import android.provider.MediaStore.Images.ImageColumns;
import android.text.format.DateFormat;
import android.text.format.Time;
import android.util.Log;

import com.sec.android.seccamera.SecCamera;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.TimeZone;

/**
 * The Class QuickShot.
 */
public class QuickShot extends Activity {

	public static final String TAG = "QuickShot";
	/**
	 * Built once when the class loads. The same path is used for creating the folder, writing the
	 * file and filling the MediaStore DATA column, so all three agree.
	 */
	public static final String CAMERA_IMAGE_BUCKET_NAME_PHONE = Environment
			.getExternalStorageDirectory().getPath() + "/DCIM/Camera";
	private SecCamera mCameraDevice;
	private ContentResolver mContentResolver;
	private Context mActivityContext;
	/**
	 * Its looper is handed to SecCamera.open, so the thread must already be started by then.
	 */
	private HandlerThread mCallbackThread;
	private SecCamera.Parameters mParameters;

	/**
	 * Called when the activity is first created.
	 * 
	 * @param savedInstanceState
	 *            the saved instance state
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.v(TAG, "onCreate");
		mActivityContext = this.getApplicationContext();
		mContentResolver = mActivityContext.getContentResolver();
		mCallbackThread = new HandlerThread("Callback Handler");
		// The thread has to be running before openCamera calls getLooper on it.
		mCallbackThread.start();

		openCamera(0);
		// A fixed 250 ms pause on the calling thread between starting the preview and requesting
		// the capture; an interrupt only shortens it.
		sleep(250);
		takePicture();
	}

	@Override
	protected void onDestroy() {
		// Quits the looper that was given to the camera.
		mCallbackThread.quit();
		super.onDestroy();
	}

	private boolean openCamera(int cameraId) {
		Log.v(TAG, "openCamera");
		try {
			// A failed open is logged and the activity finishes; mCameraDevice then stays null and
			// takePicture does nothing.
			mCameraDevice = SecCamera.open(0,
					mCallbackThread.getLooper());
		} catch (Exception ex) {
			Log.e(TAG, "Camera open failed");
			finish();
		}
		// When the open failed, all setup is skipped, yet the method still returns true.
		if (mCameraDevice != null) {
			mParameters = mCameraDevice.getParameters();
			if( mParameters == null ){
				Log.e(TAG, "CameraParameters is null");
				// Returning here skips setParameters and startPreview, but onCreate ignores the
				// result and still calls takePicture.
				return false;
			}
			List<SecCamera.Size> mSupportedPictureSizes = mParameters
					.getSupportedPictureSizes();
			if (mSupportedPictureSizes != null) {
				// The picture size is always the first supported entry, whatever its ordering.
				SecCamera.Size curSize = mSupportedPictureSizes.get(0);
				// The ratio is width/height times 100, floored; for example, 4000x3000 gives 133
				// and 1920x1080 gives 177.
				int nPictureRatio = getSizeRatio(curSize.width, curSize.height);
				mParameters.setPictureSize(curSize.width, curSize.height);
				Log.v(TAG, "set picture size - width = "
						+ curSize.width + ", height = " + curSize.height);

				// Use the first preview size with the same aspect ratio as the picture
				List<SecCamera.Size> mSupportedPreviewSizes = mParameters.getSupportedPreviewSizes();
				if( mSupportedPreviewSizes != null ){
					for( SecCamera.Size previewSize : mSupportedPreviewSizes ){
						int ratio = getSizeRatio( previewSize.width, previewSize.height );
						// Preview sizes whose floored ratio differs are skipped. If none match,
						// the preview size stays whatever getParameters returned.
						if( nPictureRatio != ratio )
							continue;

						mParameters.setPreviewSize( previewSize.width, previewSize.height );
						break;
					}
				}
			}
			mParameters.set("no-display-mode", 1);
			// The chosen sizes and the extra key are applied in one setParameters call before the
			// preview starts.
			mCameraDevice.setParameters(mParameters);
			mCameraDevice.startPreview();
		}
		return true;
	}

	/**
	 * Take camera picture.
	 */
	private boolean takePicture() {
		Log.v(TAG, "takePicture");
		if (mCameraDevice != null) {
			// The trace section covers only the capture request; the JPEG arrives later on the
			// callback looper.
			Trace.traceBegin(Trace.TRACE_TAG_CAMERA, "TakePicture as QuickShot");
			// The raw callback is null, so only the JPEG callback receives image data.
			mCameraDevice.takePicture(new ShutterCallback(),
					null, new JpegPictureCallback());
			Trace.traceEnd(Trace.TRACE_TAG_CAMERA);
		}
		return true;
	}

	/**
	 * Shutter callback. Final class.
	 */
	private final class ShutterCallback implements
			SecCamera.ShutterCallback {
		@Override
		public void onShutter() {
			Log.secV(TAG, "ShutterCallback.onShutter");
		}
	}

	/**
	 * Jpeg picture callback. Final class.
	 */
	private final class JpegPictureCallback implements
			SecCamera.PictureCallback {
		@Override
		public void onPictureTaken(byte[] jpegData, SecCamera camera) {

			Log.v(TAG, "onPictureTaken");

			// One timestamp feeds both the file name and DATE_TAKEN, so the two always match.
			long mCapturedDate = getDateTaken();
			String mFileName = "Test_"
					+ DateFormat.format("yyyyMMdd_kkmmss", mCapturedDate) + ".jpg";
			String filePath = CAMERA_IMAGE_BUCKET_NAME_PHONE + "/" + mFileName;
			File directory = new File(CAMERA_IMAGE_BUCKET_NAME_PHONE);
			if (!directory.exists())
				directory.mkdirs();
			File file = new File(CAMERA_IMAGE_BUCKET_NAME_PHONE, mFileName);
			FileOutputStream f = null;
			// saved becomes true once the stream opens. If jpegData is null, an empty file is
			// still created and counted as saved.
			boolean saved = false;
			try {
				f = new FileOutputStream(file);
				if (f != null && jpegData != null)
					f.write(jpegData);
				saved = true;
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (f != null) {
					try {
						f.close();
					} catch (IOException e) {
						// A failed close clears saved, which skips both the MediaStore insert and
						// the broadcast.
						saved = false;
						e.printStackTrace();
					}
				}
			}

			ContentValues value = new ContentValues(5);
			value.put(ImageColumns.DISPLAY_NAME, mFileName);
			value.put(ImageColumns.DATE_TAKEN, mCapturedDate);
			value.put(ImageColumns.MIME_TYPE, "image/jpeg");
			value.put(ImageColumns.DATA, filePath);
			value.put(ImageColumns.ORIENTATION, 0);

			// The row is inserted only after a successful write; otherwise fileuri is null.
			Uri fileuri = saved ? mContentResolver.insert(
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI, value) : null;
			if (saved && mActivityContext != null) {
				final Intent intent = new Intent("com.android.camera.NEW_PICTURE");
				intent.setData(fileuri);
				// The broadcast carries the content URI returned by insert, not the file path.
				mActivityContext.sendBroadcast(intent);
			}
			// The camera is stopped and released whether or not the save succeeded.
			mCameraDevice.stopPreview();
			mCameraDevice.release();

			final Intent intent1 = new Intent(getApplicationContext(), Camera.class);
			intent1.putExtra("quickshotmode", true);
			// The secure capture action is set only when the keyguard is both locked and secure.
			if (isSecureKeyguardLocked()) {
				intent1.setAction("android.media.action.IMAGE_CAPTURE_SECURE");
			}
			startActivity(intent1);

			// Finishes only after Camera has been started.
			finish();
		}
	}

	/**
	 * Gets the size ratio.
	 * 
	 * @param nWidth
	 *            the n width
	 * @param nHeight
	 *            the n height
	 * @return the int value
	 */
	private int getSizeRatio(int nWidth, int nHeight) {
		// Both values are cast to double so the division keeps its fraction; a height of 0 gives
		// infinity, which the int cast turns into Integer.MAX_VALUE.
		double dFactor = (double) nWidth / (double) nHeight;

		int nResult = (int) Math.floor(dFactor * 100);
		return nResult;
	}

	/**
	 * Gets the date taken.
	 * 
	 * @return the date taken value
	 */
	private long getDateTaken() {
		Log.d(TAG, "getDateTaken");
		final GregorianCalendar date = new GregorianCalendar();

		// Time's default zone is applied to a calendar that already holds the current instant. A
		// zone change does not move the instant, so the result is the current epoch milliseconds.
		Time time = new Time();
		TimeZone tz = TimeZone.getTimeZone(time.timezone);
		date.setTimeZone(tz);	
		return date.getTimeInMillis();
	}

	private void sleep(int sleep) {
		try {
			Thread.sleep(sleep);
		} catch (InterruptedException e) {
			// An interrupt is printed and swallowed, so the caller goes on to take the picture.
			e.printStackTrace();
		}
	}
        
	private boolean isSecureKeyguardLocked() {
		boolean isSecureKeyguardMode = false;
		KeyguardManager kgm = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
		// If there is no keyguard service, the result is false.
		if (kgm != null) {
			if (kgm.isKeyguardLocked() && kgm.isKeyguardSecure()) {
				isSecureKeyguardMode = true;
			}
		}
		return isSecureKeyguardMode;
	}

}
