/*
 * Runs a small pop-up camera screen. Opening the camera, previewing and capturing are left to
 * PopUpCameraEngine. The screen closes itself on screen-off, a stop broadcast, an off-hook or
 * ringing phone, low battery or overheating. onResume checks for voice, VoIP and video calls
 * before it starts the engine. Engine progress reaches mHandler through sendHandlerMessage or
 * StartingPreviewCompleted, and a finished preview turns on battery monitoring. Lifting a finger
 * on the preview asks the engine to capture. Once setisCaptureCompleted(true) has been called, a
 * long press drags the last content URI and restarts preview.
 */
package com.sec.android.app.camera.popupcamera;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.IVoIPInterface;
import android.os.Message;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.internal.telephony.ITelephony;
import com.android.internal.telephony.ITelephonyExt;
import com.sec.android.app.CscFeature;
import com.sec.android.app.camera.CheckMemory;
import com.sec.android.app.camera.PreviewFrameLayout;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.ReverseGeocoder;

public class PopUpCameraActivity extends Activity
		implements View.OnLongClickListener {

	private Context mContext = null;
	private ImageButton mExitButton = null;
	/**
	 * Created in onCreate and set to null in onDestroy; the touch listener checks for null before
	 * it captures.
	 */
	private PopUpCameraEngine mCameraEngine = null;

	/**
	 * Message codes for mHandler; sendHandlerMessage forwards only 1 and 2, so
	 * INACTIVITY_TIMER_EXPIRED has to be posted to mHandler directly.
	 */
	private static final int START_PREVIEW_COMPLETED = 2;
	private static final int STORE_IMAGE_COMPLETE = 1;
	protected static final int INACTIVITY_TIMER_EXPIRED = 3;

	private static final String TAG = "PopUpCameraActivity";
	private static final int NUM_SHUTTERSOUND_CHANNELS = 3;

	private SoundPool mCameraSoundPool;
	/**
	 * Sound IDs by slot: 0 timer, 1 autofocus ok, 2 autofocus error; playCameraSound indexes this
	 * array, so its soundId must be 0 to 2.
	 */
	private int[] mCameraSoundPoolId = new int[NUM_SHUTTERSOUND_CHANNELS];
	private float mCameraStreamVolume;
	private AudioManager mAudioManager = null;

	// for device impact check*****************************
	protected int mBatteryLevel;
	private int battTemp = 0;
	private int battScale = 100;
	/**
	 * Starts at 100, so a low-battery broadcast finishes nothing until a battery-changed broadcast
	 * has reported a level of 5 or less.
	 */
	private int battLevel = 100;
	protected boolean bIsCharging;
	/**
	 * Set true in onCreate and cleared by onStop or by the first temperature check, so the
	 * overheat test runs at most once per instance.
	 */
	protected boolean bFlagOverheat;
	/**
	 * Last results of the call checks; isCalling reads these cached values instead of querying
	 * again.
	 */
	protected boolean mCheckCalling = false;
	protected boolean mCheckVoIPCalling = false;
	protected boolean mCheckVTCalling = false;
	protected boolean mEnableDuringCall = false;
	// ****************************************************

	// for GPS information
	protected ReverseGeocoder mReverseGeocoder = null;

	private PreviewFrameLayout mPreviewSurface;
	private View miniMainView;
	private View previewLayout;
	private int mCurrentRotation;

	/**
	 * Changed only through setisCaptureCompleted, which also swaps the preview's touch listener.
	 */
	private boolean mIsCaptureCompleted = false;

	@Override
	public void onCreate(final Bundle icicle) {
		super.onCreate(icicle);
		Log.secV(TAG, "onCreate");

		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		miniMainView = inflater.inflate(R.layout.minimain, null);
		setContentView(miniMainView);
		mContext = getApplicationContext();
		mCameraEngine = new PopUpCameraEngine(this);

		mPreviewSurface = (PreviewFrameLayout) miniMainView
				.findViewById(R.id.popup_camera_preview);
		// A long press starts a drag or restarts preview; the touch listener captures when the
		// finger lifts.
		mPreviewSurface.setOnLongClickListener(this);
		mPreviewSurface.setOnTouchListener(new OnTouchListener());

		mAudioManager = new AudioManager(this);

		initCameraSound();

		// The screen-off, stop and phone-state receiver is registered here, while the battery
		// actions are added only after preview starts.
		initIntentFilter();
		CheckMemory.setStorageVolume(this);
		// Arms the one-shot battery temperature check.
		bFlagOverheat = true;
	}

	@Override
	public void onResume() {
		Log.secV(TAG, "onResume");
		// Checks both phone services and the VoIP service; a call in progress blocks the camera
		// unless checkCameraDuringCall allows it.
		if (checkCameraStartCondition_Call() || checkCameraStartCondition_VoIPCall()) {
			checkCameraDuringCall();
			Log.secV(TAG, "onresume : mEnableDuringCall : " + mEnableDuringCall);
			if(!mEnableDuringCall) {
				makeToast(R.string.cannot_start_camera_msg);
				// super.onResume is still called before finish, because Android throws if an
				// activity's onResume skips it.
				super.onResume();
				finish();
				return;
			}
		}
		// A video call blocks the camera whatever the during-call feature says.
		if(checkCameraStartCondition_VT()) {
			makeToast(R.string.cannot_start_camera_msg);
			super.onResume();
			finish();
			return;
		}
		// Saved before the engine starts so getCurrentRotation has a value from the start.
		mCurrentRotation = getWindowManager().getDefaultDisplay()
				.getRotation();

		mCameraEngine.startEngine();
		super.onResume();
	}

	@Override
	public void onPause() {
		Log.secV(TAG, "onPause");
		// The camera is closed before the engine's own pause handling runs.
		mCameraEngine.closeCamera();
		mCameraEngine.onPause();
		super.onPause();
	}

	@Override
	protected void onStop() {
		// Clearing the flag makes later battery broadcasts skip the temperature test.
		this.bFlagOverheat = false;
		super.onStop();
	}

	@Override
	public void onDestroy() {
		Log.secV(TAG, "onDestory");

		// The null check and reset make a second pass harmless; the orientation listener is
		// disabled before the camera closes.
		if (mCameraEngine != null) {
			mCameraEngine.mOrientationListener.disable();
			mCameraEngine.closeCamera();
			mCameraEngine = null;
		}

		if (mCameraSoundPool != null) {
			mCameraSoundPool.release();
			mCameraSoundPool = null;
		}

		mCameraSoundPoolId = null;

		if (mAudioManager != null) {
			mAudioManager = null;
		}

		super.onDestroy();
	}

	/**
	 * Forwards only the two engine codes; for example 2 posts START_PREVIEW_COMPLETED, while 3 or
	 * any other value is dropped by the default branch.
	 */
	public void sendHandlerMessage(int sendForm) {
		switch (sendForm) {
		case STORE_IMAGE_COMPLETE:
			mHandler.sendEmptyMessage(STORE_IMAGE_COMPLETE);
			break;
		case START_PREVIEW_COMPLETED:
			mHandler.sendEmptyMessage(START_PREVIEW_COMPLETED);
			break;
			

		default:
			break;
		}

	}

	/**
	 * Built with the no-argument constructor during field setup, so it runs on the thread that
	 * created the activity.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			Log.secV(TAG, "handleMessage :: msg.what = " + msg.what);

			switch (msg.what) {
			case STORE_IMAGE_COMPLETE:
				// Removes copies already queued, so several completions close together are handled
				// once.
				if (mHandler.hasMessages(STORE_IMAGE_COMPLETE)) {
					mHandler.removeMessages(STORE_IMAGE_COMPLETE);
				}
				// After the image is stored, taps no longer capture until
				// setisCaptureCompleted(false) restores the listener.
				mPreviewSurface.setOnTouchListener(null);
				break;
			case START_PREVIEW_COMPLETED:
				if (mHandler.hasMessages(START_PREVIEW_COMPLETED)) {
					mHandler.removeMessages(START_PREVIEW_COMPLETED);
				}
				// Battery checks start only once preview is running.
				initBatterintentFilter();
				break;
				
			case INACTIVITY_TIMER_EXPIRED:
				Log.secI(TAG, "Inactivity timer is expired. finish.");
				finish(); 
				break; 

			}
		}
	};
	
	private void initIntentFilter() {
		IntentFilter iFilter = new IntentFilter();
		iFilter.addAction(Intent.ACTION_SCREEN_OFF);
		iFilter.addAction("com.sec.android.app.camera.popupcamera.ACTION_STOP");
		iFilter.addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
		registerReceiver(mReceiver, iFilter);
	}
	
	/**
	 * Adds the battery actions to the same mReceiver; onReceive tells the sources apart by action.
	 */
	private void initBatterintentFilter() {
		IntentFilter iFilter = new IntentFilter();
		iFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
		iFilter.addAction(Intent.ACTION_BATTERY_LOW);
		registerReceiver(mReceiver, iFilter);
	}

	/**
	 * Every stop condition ends in finish; the battery actions are passed on to handlers that may
	 * themselves finish.
	 */
	private BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			Log.secV(TAG, "onReceive [" + action + "]");
			if (Intent.ACTION_SCREEN_OFF.equals(action)) {
				Log.secV(TAG, "receive ACTION_SCREEN_OFF action - finish PopupCamera");
				finish();
			} else if (("com.sec.android.app.camera.popupcamera.ACTION_STOP").equals(action)) {
				finish();
			} else if (Intent.ACTION_BATTERY_CHANGED.equals(action)) {
				handleBatteryChanged(intent);
			} else if (Intent.ACTION_BATTERY_LOW.equals(action)) {
				// battLevel is the raw EXTRA_LEVEL, not divided by battScale; with a scale of 100
				// this means 5 percent or less.
				if (battLevel <= 5)
					handleLowBattery();
			} else if (TelephonyManager.ACTION_PHONE_STATE_CHANGED.equals(action)) {
				String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
				// Only off-hook and ringing close the camera; the idle state is ignored.
				if (TelephonyManager.EXTRA_STATE_OFFHOOK.equals(state) || TelephonyManager.EXTRA_STATE_RINGING.equals(state)) {
					makeToast(R.string.cannot_start_camera_msg);
					finish();
				}
			}
		}
	};

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		Log.secV(TAG, "onConfigurationChanged " + newConfig.orientation);
	}

	/**
	 * Returns an empty string when there is no geocoder or when it gives back the text "null".
	 */
	public String getAddress() {
		String address;

		if (mReverseGeocoder == null) {
			address = "";
		} else {
			address = mReverseGeocoder.getCurrentAddress();
		}

		if (address.equals("null"))
			address = "";

		return address;
	}

	public int getCurrentRotation() {
		return mCurrentRotation;
	}

	/**
	 * Returns the value it stores, so a caller can assign and use it in one expression.
	 */
	public int setCurrentRotation(int rotation) {
		mCurrentRotation = rotation;
		return rotation;
	}

	@Override
	public boolean onLongClick(View view) {
		Log.secV(TAG, "onLongClick : ");

		if (isCaptureCompleted()) {
			
			String[] sMimeType = new String[1];
			sMimeType[0] = ClipDescription.MIMETYPE_TEXT_URILIST;

			// The drag carries the engine's last content URI, marked with the URI-list MIME type.
			ClipData.Item item = new ClipData.Item(mCameraEngine.mLastContentUri);
			ClipData dragData = new ClipData("MultiWindow_DragDrop ", sMimeType, item);

			if (dragData != null) {
				View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(view) {
					Bitmap currentBitmapData = null;
					Bitmap currentBitmapThumbnail = null;
					Bitmap currentRotateBitmap = null;
					int width, height;

					@Override
					public void onProvideShadowMetrics(Point shadowSize, Point shadowTouchPoint) {
						try {
							currentBitmapData = BitmapFactory.decodeStream(
									mContext.getContentResolver().openInputStream(mCameraEngine.mLastContentUri), null, null);
							currentBitmapThumbnail = Bitmap.createScaledBitmap(currentBitmapData, 200, 200, true);
							Matrix matrix = new Matrix();
							matrix.postRotate(mCameraEngine.mCurrentOrientation);
							currentRotateBitmap = Bitmap.createBitmap(currentBitmapThumbnail, 0, 0, currentBitmapThumbnail.getWidth(),
									currentBitmapThumbnail.getHeight(), matrix, true);
						} catch (Exception e) {}

						width = currentRotateBitmap.getWidth();
						height = currentRotateBitmap.getHeight();
						
						shadowSize.set(width, height);
						shadowTouchPoint.set(width / 2, height / 2);
					}

					@Override
					public void onDrawShadow(Canvas canvas) {
						canvas.drawBitmap(currentRotateBitmap, 0, 0, new Paint());
					}
				};

				// No local state and no flags are passed to the drag.
				view.startDrag(dragData, shadowBuilder, null, 0);
			}
		}
		
		mCameraEngine.doStartPreview();
		setisCaptureCompleted(false);
		
		return true;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		Log.secD(TAG, "onKeyUp()");

		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			Log.secD(TAG, "BACK KEY PRESSED!");
			moveTaskToBack(true);
			finish();
			android.os.Process.killProcess(android.os.Process.myPid());
			break;
		}
		return false;
	}

	public void StartingPreviewCompleted() {
		sendHandlerMessage(START_PREVIEW_COMPLETED);
	}

	public boolean isCaptureCompleted() {
		return mIsCaptureCompleted;
	}

	/**
	 * True removes the touch listener so taps do not capture over a finished shot; false installs
	 * a new listener.
	 */
	public void setisCaptureCompleted(boolean opened) {
		if (opened) {
			mPreviewSurface.setOnTouchListener(null);
		} else {
			mPreviewSurface.setOnTouchListener(new OnTouchListener());
		}
		mIsCaptureCompleted = opened;
	}

	/**
	 * Consumes down and up, capturing only on up; other actions return false so the view can
	 * handle them, such as a long press.
	 */
	class OnTouchListener implements View.OnTouchListener {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			boolean dispatched = true;
			int action = event.getAction(); 
			switch (action) { 
			case MotionEvent.ACTION_DOWN:
				Log.secV(TAG, "MotionEvent.ACTION_DOWN");
				break;

			case MotionEvent.ACTION_UP:
				Log.secV(TAG, "MotionEvent.ACTION_UP");
				if (mCameraEngine != null) {
					mCameraEngine.touchToCapture();
				}
				break;

			default:
				dispatched = false;
				break;
			}
			return dispatched;
		}

	}

	/**
	 * Takes the last window size, or the default size if there is none, and swaps its width and
	 * height while keeping the top-left corner. For example, (10,20,410,320), which is 400x300,
	 * becomes (10,20,310,420). The rect is changed inside the bundle passed to setWindowInfo.
	 */
	public void ChangePopupWindowSize() {
		Bundle bundle = getWindowInfo();
		Rect r = (Rect) bundle.getParcelable("android.intent.extra.WINDOW_LAST_SIZE");
		if (r == null) {
			r = (Rect) bundle.getParcelable("android.intent.extra.WINDOW_DEFAULT_SIZE");
		}

		int previewWidth = r.right - r.left;
		int previewHeight = r.bottom - r.top;

		// swap width and height of the popup window
		r.set(r.left, r.top, r.left + previewHeight, r.top + previewWidth);
		
		setWindowInfo(bundle);
	}

	/*********************************************************************************************************/
	/********************************************** Sound ****************************************************/
	/*********************************************************************************************************/

	public void initCameraSound() {
		Log.secV(TAG, "Initialize Camera Sound");

		// At most three sounds play at once, on the enforced system stream.
		mCameraSoundPool = new SoundPool(NUM_SHUTTERSOUND_CHANNELS, AudioManager.STREAM_SYSTEM_ENFORCED, 0);

		mCameraSoundPoolId[0] = mCameraSoundPool.load(getBaseContext(), R.raw.camera_timer, 0);
		mCameraSoundPoolId[1] = mCameraSoundPool.load(getBaseContext(), R.raw.autofocus_ok, 0);
		mCameraSoundPoolId[2] = mCameraSoundPool.load(getBaseContext(), R.raw.autofocus_error, 0);

	}

	public void playCameraSound(int soundId, int loop) {
		// Volume comes from parsing the audio manager's reply to the parameter query; the sound
		// plays once at normal rate on both channels.
		mCameraStreamVolume = Float.parseFloat(mAudioManager.getParameters("situation=3;device=0"));
		mCameraSoundPool.play(mCameraSoundPoolId[soundId], mCameraStreamVolume, 
				mCameraStreamVolume, 0/* priority */,0/* loop */, 1.0f/* rate */);
	}

	/*********************************************************************************************************/
	/******************************************* Capture Animation *******************************************/
	/*********************************************************************************************************/

	public synchronized void startCaptureAnimation() {

		// Synchronized so overlapping calls do not start the animation at the same time; the view
		// is made visible after the animation starts.
		ImageView capture_animation_view = (ImageView) findViewById(R.id.popupcamera_capture_animation_view);
		Animation capture_animation = AnimationUtils.loadAnimation(mContext,
				R.anim.popupcamera_capture_animation);

		capture_animation_view.startAnimation(capture_animation);
		capture_animation_view.setVisibility(View.VISIBLE);
	}

	/*********************************************************************************************************/
	/******************************************* For Device Impact *******************************************/
	/*********************************************************************************************************/

	// Show Toast Message
	protected void makeToast(String strMessage) {
		Toast mToast = new Toast(this);
		// A null message is only logged and no toast is shown.
		if (strMessage != null) {
			mToast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 5);
			Toast.makeText(this, strMessage, Toast.LENGTH_LONG).show();
		} else {
			Log.secV(TAG, "makeToast() string null");
		}
	}

	protected void makeToast(int mResId) {
		Toast mToast = new Toast(this);
		mToast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 5);
		Toast.makeText(this, mResId, Toast.LENGTH_LONG).show();
	}

	private void handleBatteryChanged(Intent intent) {
		int plugType = 0;
		int status = BatteryManager.BATTERY_STATUS_UNKNOWN;
		// Each missing extra falls back to a default; the level falls back to the scale, which
		// counts as full.
		battScale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
		battLevel = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, battScale);
		status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN);
		plugType = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
		battTemp = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);

		Log.secV(TAG,
				"handleBatteryChanged : Level = " + battLevel + "/" + battScale + ", Status = " + status + ", battPlugged = " + plugType
						+ ", battTemp = " + battTemp);

		// The temperature test runs only when the feature is on and the one-shot flag is still
		// set.
		if (CscFeature.getInstance().getEnableStatus("CscFeature_Camera_BatteryTemperatureCheck")) {
			if (bFlagOverheat) {// while preview
				bFlagOverheat = false;
				// EXTRA_TEMPERATURE is in tenths of a degree Celsius, so 480 means 48.0 °C.
				if (battTemp >= 480)
					handleBatteryOverheat();
			}
		}

	}

	protected void handleBatteryOverheat() {
		Log.secV(TAG, "handleBatteryOverheat");
		makeToast(R.string.battery_overheat);
		finish();
	}

	protected void handleLowBattery() {
		Log.secV(TAG, "handleLowBattery");

		makeToast(R.string.low_batt_msg);

		finish();
	}

	/**
	 * Checks the default phone service, then "phone2", and returns true at the first one off the
	 * hook; a missing service is skipped, and a RemoteException is logged and gives false.
	 */
	public boolean checkCameraStartCondition_Call() {
		mCheckCalling = false;

		try {
			ITelephony phone = ITelephony.Stub.asInterface(ServiceManager.checkService(Context.TELEPHONY_SERVICE));
			if (phone != null) {
				mCheckCalling = phone.isOffhook();
				if (mCheckCalling) {
					return mCheckCalling;
				}
			}
			phone = ITelephony.Stub.asInterface(ServiceManager.checkService("phone2"));
			if (phone != null) {
				mCheckCalling = phone.isOffhook();
				if (mCheckCalling) {
					return mCheckCalling;
				}
			}
		} catch (RemoteException e) {
			Log.secW(TAG, "phoneServ.isOffhook() or phoneServ.isVoIPIdle() failed", e);
		}

		return mCheckCalling;
	}

	/**
	 * VoIP counts as a call when the service reports it is not idle; a missing service or a
	 * RemoteException gives false.
	 */
	public boolean checkCameraStartCondition_VoIPCall() {
		mCheckVoIPCalling = false;
		try {
			IVoIPInterface ciface = IVoIPInterface.Stub.asInterface(ServiceManager
					.checkService("voip"));
			if (ciface != null) {
				mCheckVoIPCalling = !ciface.isVoIPIdle();
				return mCheckVoIPCalling;
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}

		return mCheckVoIPCalling;
	}

	/**
	 * Reports a video call through the extended telephony service; false when the service is
	 * missing or the call fails.
	 */
	public boolean checkCameraStartCondition_VT() {
		mCheckVTCalling = false;

		try {
			com.android.internal.telephony.ITelephonyExt phone = ITelephonyExt.Stub.asInterface(ServiceManager.checkService("phoneext"));
			if (phone != null) {
				mCheckVTCalling = phone.isVideoCall();
				if (mCheckVTCalling) {
					return mCheckVTCalling;
				}
			}
		} catch (android.os.RemoteException e) {
			Log.secW(TAG, "phone.isVideoCall() failed", e);
		}
		return mCheckVTCalling;
	}

	public boolean isCalling() {
		return mCheckCalling || mCheckVoIPCalling;
	}
	
	protected void checkCameraDuringCall() {

		// The feature is treated as on when it is unset; a forced-shutter-sound setting of 1
		// blocks the camera during calls anyway.
		if (CscFeature.getInstance().getEnableStatus("CscFeature_Camera_EnableCameraDuringCall", true)) {
			mEnableDuringCall = true;

			int forcedShutterSound = Settings.System.getInt(getContentResolver(), "csc_pref_camera_forced_shuttersound_key", 0);
			Log.v(TAG, "forcedShutterSound: " + forcedShutterSound);
			if ( forcedShutterSound == 1 )
				mEnableDuringCall = false;
		}
	}
	
	/**
	 * Reads the "connected" column from the first row of a content query and returns true only
	 * when it is 1; any exception is logged and gives false, and the cursor is closed in every
	 * case.
	 */
	protected boolean isRmsConnected() {
		boolean stat = false;
		Cursor c = null;
		int connectStat = 0;
		try {
			ContentResolver r = getContentResolver();
			if (r != null) {
				Uri uri = Uri.parse("content://com.lguplus.rms/service");

				c = r.query(uri, null, null, null, null);
				if (c != null && c.moveToNext()) {
					connectStat = c.getInt(c.getColumnIndex("connected"));
				}
			}
		} catch (Exception e) {
			Log.e("RMS", Log.getStackTraceString(e));
		} finally {
			if (c != null) {
				c.close();
			}
		}

		if (connectStat == 1) {
			stat = true;
		}
		return stat;
	}

}
