/*
 * A camera shooting mode that records sound to go with a photo. When shown with mode 0, or resumed
 * with mode 0, it starts an audio recorder. Timed messages on a main-thread handler then refresh
 * an amplitude indicator and fill a nine-segment progress bar with a timer icon. Later, the
 * captured bytes are passed to SEF.saveAudioJPEG for a given file path. mRecording guards start
 * and stop, so repeated calls do nothing. Stopping resets the counters, restores alert sounds and
 * removes the pending messages. The bar's position depends on screen and picture ratio and is
 * recomputed whenever settings menu 4 changes.
 */
package com.sec.android.app.camera.shootingmode;

import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.CameraResolution;
import com.sec.android.app.camera.CameraSettings;
import com.sec.android.app.camera.CameraToast;
import com.sec.android.app.camera.MenuBase;
import com.sec.android.app.camera.MenuResourceDepot;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.shootingmode.util.QuramAudioRecorder;
import com.sec.android.app.camera.util.Util;
import com.sec.android.glview.GLContext;
import com.sec.android.glview.GLImage;
import com.sec.android.glview.GLView;
import com.sec.android.glview.GLViewGroup;
import com.sec.android.secvision.sef.SEF;

import java.util.ArrayList;

public class SoundAndShot extends MenuBase implements CameraSettings.OnCameraSettingsChangedObserver {
protected static final String TAG = "SoundAndShot";
	/**
	 * Number of progress segments. Each segment stands for one 1000 ms progress tick, so one pass
	 * over the bar covers nine seconds before it wraps.
	 */
	private static int SOUND_RECORD_MAX_PROGRESSBAR_COUNT = 9;

	protected static final int SOUND_RECORD_INDICATOR_UPDATE_TIMER = 1;
	/**
	 * Delay in milliseconds between amplitude polls, which gives about twenty indicator updates
	 * per second.
	 */
	protected static final int SOUND_RECORD_INDICATOR_UPDATE_DURATION = 50;
	protected static final int SOUND_RECORD_PROGRESS_INCREASE_TIMER = 3;
	protected static final int SOUND_RECORD_PROGRESS_INCREASE_DURATION = 1000;
	protected static final int SOUND_RECORD_START_RECORING = 4;
	/**
	 * Delay in milliseconds before checking again whether recording may start, used while the
	 * camera switch animation is showing.
	 */
	protected static final int SOUND_RECORD_START_RECORING_CHECK_DURATION = 500;
	private static final int SCREEN_WIDTH = (int) GLContext.getDimension(R.dimen.screen_width);
	private static final int SCREEN_HEIGHT = (int) GLContext.getDimension(R.dimen.screen_height);

	/**
	 * These two statics are rewritten by each constructor run. After the layout loop,
	 * PROGRESS_BAR_SEQ_POS_X holds the last segment's x and PROGRESS_BAR_TIMER_X holds the timer
	 * icon's x.
	 */
	private static int PROGRESS_BAR_SEQ_POS_X = 0;
	private static int PROGRESS_BAR_TIMER_X = 0;
	private static final int PROGRESS_BAR_SEQ_WIDTH = (int) GLContext
			.getDimension(R.dimen.sound_and_shot_progress_bar_seq_width);
	private static final int PROGRESS_BAR_SEQ_SPACING = (int) GLContext
			.getDimension(R.dimen.sound_and_shot_progress_bar_seq_spacing);
	private static final int PROGRESS_BAR_SEQ_AND_TIMER_PADDING = (int) GLContext
			.getDimension(R.dimen.sound_and_shot_progress_bar_seq_and_timer_padding);
	private static final int PROGRESS_BAR_SEQ_POS_Y = (int) GLContext
			.getDimension(R.dimen.sound_and_shot_progress_bar_seq_pos_y);
	/**
	 * Total bar width is nine segments plus eight gaps. For example, a segment width of 10 and
	 * spacing of 4 give 9*10 + 8*4 = 122.
	 */
	private static final int PROGRESS_BAR_WIDTH = PROGRESS_BAR_SEQ_WIDTH * SOUND_RECORD_MAX_PROGRESSBAR_COUNT
			+ PROGRESS_BAR_SEQ_SPACING * (SOUND_RECORD_MAX_PROGRESSBAR_COUNT - 1);
	private static final int PROGRESS_BAR_HEIGHT = (int) GLContext
			.getDimension(R.dimen.sound_and_shot_progress_bar_and_timer_height);
	private static final int PROGRESS_BAR_MARGIN_0_180 = (int) GLContext
			.getDimension(R.dimen.sound_and_shot_progress_bar_bottom_margin_0_180);
	private static final int PROGRESS_BAR_MARGIN_90_270 = (int) GLContext
			.getDimension(R.dimen.sound_and_shot_progress_bar_bottom_margin_90_270);
	private static final int RATIO_4_3_MARGIN = (int) GLContext.getDimension(R.dimen.indicator_rec_time_4_3_ratio_margin);
	
	/**
	 * Created in init. Every start, stop, band poll and stream fetch goes through this one
	 * recorder instance.
	 */
	public QuramAudioRecorder qar;
	/**
	 * Stays null until getAudio stores the recorder's stream. reset sets it back to null, so
	 * isRecorded then reports false.
	 */
	byte[] rec_audio = null;

	private boolean mRecording = false;
	/**
	 * Index of the segment the next progress tick will highlight. It runs 0 to 9 and is set back
	 * to 0 at 9 by the handler, or by stopSoundRecording.
	 */
	private int RecordedTime = 0;
	/**
	 * Becomes true after the first full pass of the bar. This switches setProgressBar from
	 * revealing segments to only moving the highlight.
	 */
	private boolean mFull = false;

	private ArrayList<GLImage> mRecProgressBarBG = new ArrayList<GLImage>();
	private ArrayList<GLImage> mRecProgressBarSeq = new ArrayList<GLImage>();
	private GLViewGroup mRecProgressBar;
	private GLImage mRecTimerIMG;

	/**
	 * Mode 0 makes recording start on its own in onShow and onResume. The value comes from camera
	 * settings in the constructor and can be replaced through setMode.
	 */
	private int mMode = 1;
	private Toast mEarphoneMicToast = null;
	private int mProgessBarSeqImage = R.drawable.soundshot_rec_sec_progress_01;
	private int mProgessBarSeqFullImage = R.drawable.soundshot_rec_sec_progress_02;

	public SoundAndShot(Camera activityContext, int viewId, GLViewGroup parent,MenuResourceDepot menuResourceDepot) {
		super(activityContext, viewId, parent, menuResourceDepot,6,false);
		Log.secI(TAG, "SoundAndShot");
		setCaptureEnabled(true);
		setTouchHandled(true);
		mMode = activityContext.getCameraSettings().getSoundAndShotMode();

		// The group is placed centred horizontally near the bottom of the screen. setLeftTop then
		// gives positions per index: indexes 0 and 2 use the 0/180 bottom margin, and indexes 1
		// and 3 use the 90/270 margin.
		mRecProgressBar = new GLViewGroup(activityContext.getGLContext(), ((SCREEN_WIDTH - PROGRESS_BAR_WIDTH) / 2.0F),
				SCREEN_HEIGHT - (PROGRESS_BAR_MARGIN_0_180 + PROGRESS_BAR_HEIGHT), PROGRESS_BAR_WIDTH, PROGRESS_BAR_HEIGHT);

		mRecProgressBar.setRotatable(true);
		mRecProgressBar.setBypassTouch(true);

		// On a wide-ratio screen with a picture that is neither wide nor square, indexes 0 and 2
		// are moved left by RATIO_4_3_MARGIN. updateLayoutForRatio repeats this check whenever the
		// ratio changes.
		if (Util.isDeviceScreenWideRatio()
				&& !CameraResolution.isWideResolution(mActivityContext.getCameraSettings().getCameraResolution())
				&& !CameraResolution.isSquareResolution(mActivityContext.getCameraSettings().getCameraResolution())) {
			mRecProgressBar.setLeftTop(0, ((SCREEN_WIDTH - PROGRESS_BAR_WIDTH) / 2.0F) - RATIO_4_3_MARGIN, SCREEN_HEIGHT
					- (PROGRESS_BAR_MARGIN_0_180 + PROGRESS_BAR_HEIGHT));
			mRecProgressBar.setLeftTop(2, SCREEN_WIDTH - ((SCREEN_WIDTH - PROGRESS_BAR_WIDTH) / 2.0F) - RATIO_4_3_MARGIN, SCREEN_HEIGHT
					- PROGRESS_BAR_MARGIN_0_180);
		} else {
			mRecProgressBar.setLeftTop(0, ((SCREEN_WIDTH - PROGRESS_BAR_WIDTH) / 2.0F), SCREEN_HEIGHT
					- (PROGRESS_BAR_MARGIN_0_180 + PROGRESS_BAR_HEIGHT));
			mRecProgressBar.setLeftTop(2, SCREEN_WIDTH - ((SCREEN_WIDTH - PROGRESS_BAR_WIDTH) / 2.0F), SCREEN_HEIGHT
					- PROGRESS_BAR_MARGIN_0_180);
		}
		mRecProgressBar.setLeftTop(1, SCREEN_WIDTH - PROGRESS_BAR_MARGIN_90_270 + PROGRESS_BAR_HEIGHT, (SCREEN_HEIGHT - PROGRESS_BAR_WIDTH)
				/ 2.0F);
		mRecProgressBar.setLeftTop(3, SCREEN_WIDTH - PROGRESS_BAR_MARGIN_90_270, SCREEN_HEIGHT - (SCREEN_HEIGHT - PROGRESS_BAR_WIDTH) / 2.0F);

		// Trace with segment width w and spacing s: i=0 gives x=0, i=1 gives w+s, and i=8 gives
		// 8(w+s). The timer x is then 8(w+s)+w+padding, which equals PROGRESS_BAR_WIDTH plus the
		// padding.
		for (int i = 0; i < SOUND_RECORD_MAX_PROGRESSBAR_COUNT; i++) {
			if (i ==0){
				PROGRESS_BAR_SEQ_POS_X = 0;
			}else if (i ==8){
				PROGRESS_BAR_SEQ_POS_X += PROGRESS_BAR_SEQ_WIDTH + PROGRESS_BAR_SEQ_SPACING;
				PROGRESS_BAR_TIMER_X = PROGRESS_BAR_SEQ_POS_X + PROGRESS_BAR_SEQ_WIDTH + PROGRESS_BAR_SEQ_AND_TIMER_PADDING;
			}else{
				PROGRESS_BAR_SEQ_POS_X += PROGRESS_BAR_SEQ_WIDTH + PROGRESS_BAR_SEQ_SPACING;
			}
			mRecProgressBarBG.add(i, new GLImage(activityContext.getGLContext(), PROGRESS_BAR_SEQ_POS_X, PROGRESS_BAR_SEQ_POS_Y,
					R.drawable.soundshot_rec_sec_progress_bg));
			mRecProgressBarBG.get(i).setVisibility(View.INVISIBLE);
			mRecProgressBar.addView(mRecProgressBarBG.get(i));

			// The filled segment sits at the same spot as its background and is added after it.
			// All eighteen images start invisible until showProgressBar and setProgressBar reveal
			// them.
			mRecProgressBarSeq.add(i, new GLImage(activityContext.getGLContext(), PROGRESS_BAR_SEQ_POS_X, PROGRESS_BAR_SEQ_POS_Y,
					mProgessBarSeqImage));
			mRecProgressBarSeq.get(i).setVisibility(View.INVISIBLE);
			mRecProgressBar.addView(mRecProgressBarSeq.get(i));

		}
		mRecTimerIMG = new GLImage(activityContext.getGLContext(), PROGRESS_BAR_TIMER_X , 0, R.drawable.sound_shot_timer_icon);
		mRecTimerIMG.setVisibility(View.INVISIBLE);
		mRecProgressBar.addView(mRecTimerIMG);
		mRecProgressBar.setClipping(false);
		addView(mRecProgressBar);
		init();
		// Registers for settings callbacks so ratio changes move the bar. clear removes this
		// registration.
		mActivityContext.getCameraSettings().registerCameraSettingsChangedObserver(this);

	}

	private void init() {
		Log.secI(TAG, "init");
		qar = new QuramAudioRecorder();
	}

	@Override
	public boolean onClick(GLView view) {
		return false;
	}

	@Override
	protected void onShow() {
		Log.secI(TAG, "onShow");
		if (mActivityContext != null && mActivityContext.getCameraSettings() != null) {
			// Starting is posted as a message rather than called directly. This lets the handler
			// wait out the camera switch animation or a video recorder that is still stopping.
			if (mMode == 0 && mMainHandler != null)
				mMainHandler.sendEmptyMessage(SOUND_RECORD_START_RECORING);
		}
		updateLayoutForRatio();
	}

	@Override
	public void onHide() {
		Log.secI(TAG, "onHide");
		// The earphone mic toast is kept in a field so it can be dismissed here when the mode
		// leaves the screen.
		if (mEarphoneMicToast != null) {
			mEarphoneMicToast.cancel();
		}
		stopSoundRecording();
	}

	@Override
	public void onBack() {
		Log.secI(TAG, "onBack");
		stopSoundRecording();
		if (mActivityContext != null) {
			mActivityContext.processBack();
		}
		super.onBack();
	}
	
	@Override
	public void onPause() {
		Log.e(TAG, "onPause");
		stopSoundRecording();
		// stopSoundRecording removes messages only while mRecording is true. Removing them here as
		// well drops a start message posted by onShow that has not run yet.
		if (mMainHandler != null) {
			mMainHandler.removeMessages(SOUND_RECORD_INDICATOR_UPDATE_TIMER);
			mMainHandler.removeMessages(SOUND_RECORD_PROGRESS_INCREASE_TIMER);
			mMainHandler.removeMessages(SOUND_RECORD_START_RECORING);
		}
	}

	/**
	 * Brings back the base menu and shutter button, stops any recording and discards captured
	 * audio. It also cancels every pending timer, including a queued start.
	 */
	public void reset() {
		Log.secI(TAG, "reset");
		setTouchHandled(true);
		if (mMainHandler != null) {
			mMainHandler.removeMessages(SOUND_RECORD_INDICATOR_UPDATE_TIMER);
			mMainHandler.removeMessages(SOUND_RECORD_PROGRESS_INCREASE_TIMER);
			mMainHandler.removeMessages(SOUND_RECORD_START_RECORING);
		}
		if (mActivityContext != null) {
			mActivityContext.showBaseMenu();
			mActivityContext.showShutterButton();
			stopSoundRecording();
		}
		rec_audio = null;
	}

	@Override
	public void onResume() {
		Log.secI(TAG, "onResume");
        // Unlike onShow, resume starts recording directly, without waiting on the animation or
        // recorder checks.
        if (mMode == 0) 
			startSoundRecording();
		updateLayoutForRatio();
    }

	@Override
	public void onStop() {
		Log.secI(TAG, "onStop");
	}

	@Override
	public void clear() {
		Log.secI(TAG, "clear");
		mActivityContext.getCameraSettings().unregisterCameraSettingsChangedObserver(this);
		super.clear();
	}

	public boolean isRecorded() {
		Log.secI(TAG, "isRecorded");
		// Return true if audio data exists
		return rec_audio != null;
	}
	

	public void getAudio() {
		Log.secI(TAG, "getAudio");
		// Stores whatever the recorder returns. A null result leaves isRecorded false.
		rec_audio = qar.getRecordedAudioStream();
	}

	public void saveAudio(String filepath) {
		Log.secI(TAG, "saveAudio");
		// A negative result from SEF.saveAudioJPEG is only logged. The done callback below still
		// runs whether or not saving succeeded.
		if (SEF.saveAudioJPEG(filepath, rec_audio) < 0) {
			Log.e(TAG, "Error while addAudio" + filepath);
		}
		// End Sound mode.
		if (mActivityContext != null)
			mActivityContext.onSoundAndShotManualOptionDone();
	}

	public void setMode(int mode) {
		Log.secI(TAG, "setMode = " + mode);
		mMode = mode;
	}

	public void stopSoundRecording() {
		Log.e(TAG, "stopSoundRecording");
		// Does nothing when not recording. If the activity is null, it returns early and
		// mRecording stays true.
		if (mRecording) {
			if (mActivityContext == null) {
				Log.secI(TAG, "Error occurred");
				return;
			}
			qar.stopRecorder();
			mRecording = false;
			RecordedTime = 0;
			mFull = false;
			Util.enableAlertSound(mActivityContext);
			// While the gallery is launching, the indicator is left as it is, and hideProgressBar
			// likewise leaves the segment images untouched.
			if(!mActivityContext.getIsLaunchGallery()){
				mActivityContext.updateAudioRecordIndicator(false);
			}

			if (mMainHandler != null) {
				mMainHandler.removeMessages(SOUND_RECORD_INDICATOR_UPDATE_TIMER);
				mMainHandler.removeMessages(SOUND_RECORD_PROGRESS_INCREASE_TIMER);
				mMainHandler.removeMessages(SOUND_RECORD_START_RECORING);
			}
			hideProgressBar();
		}
	}

	public void startSoundRecording() {
		Log.e(TAG, "startSoundRecording");
		// Starting is skipped when already recording, while the camera is pausing, or without an
		// activity.
		if (mRecording == false) {
			if (mActivityContext != null && mActivityContext.mIsPausing) {
				Log.secW(TAG, "camera is pausing, so ignore soundrecording");
				return;
			} else if (mActivityContext == null) {
				Log.secI(TAG, "Error occurred");
				return;
			}
			// Knox restriction policy may forbid audio recording
			Uri URI = Uri.parse("content://com.sec.knox.provider/RestrictionPolicy1");
			Cursor cr = mActivityContext.getBaseContext().getContentResolver()
					.query(URI, null, "isAudioRecordAllowed", new String[] { "false" }, null);
			// A null cursor lets recording go ahead. A returned value of "false" in that column
			// ends the start without touching the recorder.
			if (cr != null) {
				cr.moveToFirst();
				if (cr.getString(cr.getColumnIndex("isAudioRecordAllowed")).equals("false")) {
					Log.e(TAG, "Audio record not allowed");
					cr.close();
					return;
				} else {
					cr.close();
				}
			}
			// Shown only when an external microphone is plugged in, to tell the user which mic is
			// in use.
			if (mActivityContext.isMicrophonePlugged()) {
				mEarphoneMicToast = CameraToast.makeText(mActivityContext, R.string.recording_using_earphone_mic, Toast.LENGTH_SHORT);
				mEarphoneMicToast.show();
			}
			qar.startRecorder();
			mRecording = true;
			Util.disableAlertSound(mActivityContext);
			mActivityContext.updateAudioRecordIndicator(true);
			// Starts the amplitude loop, which reposts itself every 50 ms until its messages are
			// removed. The progress timer starts in showProgressBar.
			updateRecordingAmplevel();
			showProgressBar();
		}
	}

	/**
	 * Schedules a single amplitude poll. The handler calls this again after each poll to keep the
	 * loop running.
	 */
	public void updateRecordingAmplevel() {
		Message msg = Message.obtain();
		msg.what = SOUND_RECORD_INDICATOR_UPDATE_TIMER;
		if (mMainHandler != null) {
			mMainHandler.sendMessageDelayed(msg,SOUND_RECORD_INDICATOR_UPDATE_DURATION);
		}
	}

	/**
	 * Clears every image, then shows the nine backgrounds and the timer icon. Filled segments
	 * appear one per second as progress ticks arrive, the first after 1000 ms.
	 */
	private void showProgressBar() {
		initProgressBar();
		
		for (int i = 0; i < SOUND_RECORD_MAX_PROGRESSBAR_COUNT; i++) {
			mRecProgressBarBG.get(i).setVisibility(View.VISIBLE);
		}
		mRecTimerIMG.setVisibility(View.VISIBLE);
		Message msg = Message.obtain();
		msg.what = SOUND_RECORD_PROGRESS_INCREASE_TIMER;
		if (mMainHandler != null) {
			mMainHandler.sendMessageDelayed(msg,SOUND_RECORD_PROGRESS_INCREASE_DURATION);
		}
	}

	private void hideProgressBar() {
		// The images stay visible while the gallery is launching, but the progress timer is
		// removed in every case.
		if(!mActivityContext.getIsLaunchGallery()){
		for (int i = 0; i < SOUND_RECORD_MAX_PROGRESSBAR_COUNT; i++) {
			mRecProgressBarBG.get(i).setVisibility(View.INVISIBLE);
			mRecProgressBarSeq.get(i).setVisibility(View.INVISIBLE);
		}
		mRecTimerIMG.setVisibility(View.INVISIBLE);
		}
		if (mMainHandler != null) {
			mMainHandler.removeMessages(SOUND_RECORD_PROGRESS_INCREASE_TIMER);
		}
	}

	/**
	 * Expects time in 0..8. On the first pass, time=3 turns segment 2 back to the plain image and
	 * makes segment 3 visible with the full image, so segments 0 to 3 show with the last one
	 * highlighted. Once full is true, all segments are already visible, and the loop only moves
	 * the highlight to index time.
	 */
	private void setProgressBar(int time, boolean full) {
		if (full == false) {
			if (time > 0)
				mRecProgressBarSeq.get((time - 1)).setImageResources(mProgessBarSeqImage);
			mRecProgressBarSeq.get(time).setImageResources(mProgessBarSeqFullImage);
			mRecProgressBarSeq.get(time).setVisibility(View.VISIBLE);
		} else {
			for (int i = 0; i < SOUND_RECORD_MAX_PROGRESSBAR_COUNT; i++) {
				if (i == time)
					mRecProgressBarSeq.get(i).setImageResources(mProgessBarSeqFullImage);
				else
					mRecProgressBarSeq.get(i).setImageResources(mProgessBarSeqImage);
			}
		}
	}

	private void initProgressBar() {
		for (int i = 0; i < SOUND_RECORD_MAX_PROGRESSBAR_COUNT; i++) {
			mRecProgressBarBG.get(i).setVisibility(View.INVISIBLE);
			mRecProgressBarSeq.get(i).setVisibility(View.INVISIBLE);
		}
		mRecTimerIMG.setVisibility(View.INVISIBLE);
	}

	/**
	 * Bound to the main looper, so the progress images and indicator are updated on the UI thread
	 * whichever thread posts the message.
	 */
	protected Handler mMainHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SOUND_RECORD_INDICATOR_UPDATE_TIMER: {
					// Polls the recorder's visualization bands and passes them to the activity's
					// record indicator, then schedules the next poll.
					int[] mRecordingAmpitude = qar.getVisualizationBands();
					if (mActivityContext != null) {
						mActivityContext.updateAudioRecordIndicatorlevel(mRecordingAmpitude);
					}
					updateRecordingAmplevel();
				}
				break;

			case SOUND_RECORD_PROGRESS_INCREASE_TIMER: {
					// Ticks one to nine highlight segments 0 to 8. On the tenth tick RecordedTime
					// is 9, so it resets to 0, mFull is set, and segment 0 is highlighted again.
					if (RecordedTime == SOUND_RECORD_MAX_PROGRESSBAR_COUNT) {
						mFull = true;
						RecordedTime = 0;
					}
					setProgressBar(RecordedTime, mFull);
					mMainHandler.sendEmptyMessageDelayed(SOUND_RECORD_PROGRESS_INCREASE_TIMER, SOUND_RECORD_PROGRESS_INCREASE_DURATION);
					RecordedTime++;
				}
				break;
			case SOUND_RECORD_START_RECORING: {
					// While the camera switch animation runs, the start is retried every 500 ms.
					// Any duplicate queued start is removed first, so only one stays pending.
					if (mActivityContext != null && mActivityContext.isShowSwitchCameraAnimation()) {
						if (mMainHandler != null) {
							mMainHandler.removeMessages(SOUND_RECORD_START_RECORING);
							mMainHandler.sendEmptyMessageDelayed(SOUND_RECORD_START_RECORING,
									SOUND_RECORD_START_RECORING_CHECK_DURATION);
						}
					} else if (isActive()) {
						if (mActivityContext != null && mActivityContext.getEngine() != null
							&& mActivityContext.getEngine().isRecorderStopping()){
							Log.secD(TAG, "Video recording is stopping.. sound recording cannot start now.");
							// Waits 500 ms and tries again while the video recorder is still
							// stopping.
							mMainHandler.sendEmptyMessageDelayed(SOUND_RECORD_START_RECORING, 500);
						}
						else {
							mMainHandler.removeMessages(SOUND_RECORD_START_RECORING);
							startSoundRecording();
						}
					}
				}
				break;

			default:
				break;
			}
		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Log.secV(TAG, "onKeyDown");
		// Back and volume keys are consumed while the post-capture layout of the progressing popup
		// is visible, so they have no effect there. onKeyUp applies the same rule, keeping the
		// down and up events paired.
		if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
			if (mActivityContext.getProgressingPopup() != null) {
				if (mActivityContext.getProgressingPopup().getPostCaptureLayoutVisibility() == View.VISIBLE) {
					return true;
				}
			}
		}
		return false;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		Log.secV(TAG, "onKeyUp");
		if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
			if (mActivityContext.getProgressingPopup() != null) {
				if (mActivityContext.getProgressingPopup().getPostCaptureLayoutVisibility() == View.VISIBLE) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Recomputes only indexes 0 and 2, because those are the positions that depend on the picture
	 * ratio. Integer division is used here: a gap of 101 gives 50, where the constructor's float
	 * math gives 50.5.
	 */
	public void updateLayoutForRatio() {
		if (mActivityContext == null) {
			Log.secI(TAG, "Error occurred");
			return;
		}

		if (Util.isDeviceScreenWideRatio()
				&& !CameraResolution.isWideResolution(mActivityContext.getCameraSettings().getCameraResolution())
				&& !CameraResolution.isSquareResolution(mActivityContext.getCameraSettings().getCameraResolution())) {
			mRecProgressBar.setLeftTop(0, ((SCREEN_WIDTH - PROGRESS_BAR_WIDTH) / 2) - RATIO_4_3_MARGIN, SCREEN_HEIGHT
					- (PROGRESS_BAR_MARGIN_0_180 + PROGRESS_BAR_HEIGHT));
			mRecProgressBar.setLeftTop(2, SCREEN_WIDTH - ((SCREEN_WIDTH - PROGRESS_BAR_WIDTH) / 2) - RATIO_4_3_MARGIN, SCREEN_HEIGHT
					- PROGRESS_BAR_MARGIN_0_180);
		} else {
			mRecProgressBar.setLeftTop(0, ((SCREEN_WIDTH - PROGRESS_BAR_WIDTH) / 2), SCREEN_HEIGHT
					- (PROGRESS_BAR_MARGIN_0_180 + PROGRESS_BAR_HEIGHT));
			mRecProgressBar.setLeftTop(2, SCREEN_WIDTH - ((SCREEN_WIDTH - PROGRESS_BAR_WIDTH) / 2), SCREEN_HEIGHT
					- PROGRESS_BAR_MARGIN_0_180);
		}
		// Applies the new positions straight away, since this can run while the bar is already on
		// screen.
		mRecProgressBar.updateLayout(true);
	}

	/**
	 * Any other menu id is ignored.
	 */
	@Override
	public void onCameraSettingsChanged(int menu, int value) {
		// Menu id 4: picture ratio / resolution changed
		if (menu == 4) {
			updateLayoutForRatio();
			
		}
	}
	
	/**
	 * Reports the guard flag that startSoundRecording sets and stopSoundRecording clears.
	 */
	public boolean isRecording() {
		Log.secD(TAG, "isRecording = "+mRecording);
		return mRecording;
	}

}
