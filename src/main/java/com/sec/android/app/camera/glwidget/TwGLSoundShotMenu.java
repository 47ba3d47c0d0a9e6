/*
 * Shows a sound recording step while the camera is in a sound-shot mode, records audio, and draws
 * a nine-segment progress bar that moves one step per second. One Handler runs two self-reposting
 * timers: a 50 ms one that forwards audio band levels to the activity, and a 1000 ms one that
 * advances the bar. startSoundRecording starts the recorder and both timers, and
 * stopSoundRecording undoes every step. Lifecycle calls (show, resume, hide, back, pause, reset)
 * route through these two. The recorded bytes are pulled with getAudio and then written with
 * saveAudio, so getAudio must come first.
 */
package com.sec.android.app.camera.glwidget;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;

import com.obrovio.qdio.QdioJNI;
import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.MenuBase;
import com.sec.android.app.camera.MenuResourceDepot;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.shootingmode.util.QuramAudioRecorder;
import com.sec.android.glview.TwGLContext;
import com.sec.android.glview.TwGLImage;
import com.sec.android.glview.TwGLView;
import com.sec.android.glview.TwGLViewGroup;

import java.util.ArrayList;

public class TwGLSoundShotMenu extends MenuBase {
    protected static final String TAG = "TwGLSoundShotMenu";

    /**
     * Left edge of each progress segment, by segment index; all segments share the same top from
     * PROGRESS_BAR_SEQ_POS_Y.
     */
    private static final int[] PROGRESS_BAR_SEQ_POS_X = { (int) TwGLContext
            .getDimension(R.dimen.soundshot_progress_bar_seq_0_pos_x),
            (int) TwGLContext.getDimension(R.dimen.soundshot_progress_bar_seq_1_pos_x),
            (int) TwGLContext.getDimension(R.dimen.soundshot_progress_bar_seq_2_pos_x),
            (int) TwGLContext.getDimension(R.dimen.soundshot_progress_bar_seq_3_pos_x),
            (int) TwGLContext.getDimension(R.dimen.soundshot_progress_bar_seq_4_pos_x),
            (int) TwGLContext.getDimension(R.dimen.soundshot_progress_bar_seq_5_pos_x),
            (int) TwGLContext.getDimension(R.dimen.soundshot_progress_bar_seq_6_pos_x),
            (int) TwGLContext.getDimension(R.dimen.soundshot_progress_bar_seq_7_pos_x),
            (int) TwGLContext.getDimension(R.dimen.soundshot_progress_bar_seq_8_pos_x) };
    private static final int PROGRESS_BAR_SEQ_POS_Y = (int) TwGLContext
            .getDimension(R.dimen.soundshot_progress_bar_seq_pos_y);

    /**
     * Group positions for indices 0 to 3; index 0 is used at construction and indices 1 to 3 are
     * registered with setLeftTop.
     */
    private static final int[] PROGRESS_BAR_POS_X = { (int) TwGLContext
            .getDimension(R.dimen.soundshot_progress_bar_pos_x_0),
            (int) TwGLContext.getDimension(R.dimen.soundshot_progress_bar_pos_x_90),
            (int) TwGLContext.getDimension(R.dimen.soundshot_progress_bar_pos_x_180),
            (int) TwGLContext.getDimension(R.dimen.soundshot_progress_bar_pos_x_270)};
    private static final int[] PROGRESS_BAR_POS_Y = { (int) TwGLContext
            .getDimension(R.dimen.soundshot_progress_bar_pos_y_0),
            (int) TwGLContext.getDimension(R.dimen.soundshot_progress_bar_pos_y_90),
            (int) TwGLContext.getDimension(R.dimen.soundshot_progress_bar_pos_y_180),
            (int) TwGLContext.getDimension(R.dimen.soundshot_progress_bar_pos_y_270)};

    private static final int PROGRESS_BAR_WIDTH = (int) TwGLContext
            .getDimension(R.dimen.soundshot_progress_bar_width);
    private static final int PROGRESS_BAR_HEIGHT = (int) TwGLContext
            .getDimension(R.dimen.soundshot_progress_bar_height);

    private static final int PROGRESS_BAR_TIMER_X = (int) TwGLContext
            .getDimension(R.dimen.soundshot_progress_bar_timer_pos_x);
    private static final int PROGRESS_BAR_TIMER_Y = (int) TwGLContext
            .getDimension(R.dimen.soundshot_progress_bar_timer_pos_y);

    public QuramAudioRecorder qar;
    byte[] rec_audio = null;
    private boolean mRecording = false;
    private int RecordedTime = 0;
    private boolean mFull = false;
    /**
     * Must equal the length of the position and image arrays (nine entries each), since the
     * constructor, hideProgressBar and setProgressBar index them from 0 up to this count.
     */
    private static int STORYRECORD_MAX_PROGRESSBAR_COUNT = 9;
    private ArrayList<TwGLImage> mRecProgressBarSeq = new ArrayList<TwGLImage>();
    /**
     * Overwritten from camera settings in the constructor; recording starts automatically on show
     * and resume only when it is 0.
     */
    private int mMode = 1;

    /**
     * Normal segment images: a left end, seven center pieces and a right end. The matching entry
     * in mProgessBarSeqFullImage marks the current second.
     */
    private int[] mProgessBarSeqImage = {
        R.drawable.soundshot_rec_sec_progress_left,
        R.drawable.soundshot_rec_sec_progress_center,
        R.drawable.soundshot_rec_sec_progress_center,
        R.drawable.soundshot_rec_sec_progress_center,
        R.drawable.soundshot_rec_sec_progress_center,
        R.drawable.soundshot_rec_sec_progress_center,
        R.drawable.soundshot_rec_sec_progress_center,
        R.drawable.soundshot_rec_sec_progress_center,
        R.drawable.soundshot_rec_sec_progress_right
    };

    private int[] mProgessBarSeqFullImage = {
            R.drawable.soundshot_rec_sec_progress_02_left,
            R.drawable.soundshot_rec_sec_progress_02_center,
            R.drawable.soundshot_rec_sec_progress_02_center,
            R.drawable.soundshot_rec_sec_progress_02_center,
            R.drawable.soundshot_rec_sec_progress_02_center,
            R.drawable.soundshot_rec_sec_progress_02_center,
            R.drawable.soundshot_rec_sec_progress_02_center,
            R.drawable.soundshot_rec_sec_progress_02_center,
            R.drawable.soundshot_rec_sec_progress_02_right
        };
    private TwGLViewGroup mRecProgressBar;
    private TwGLImage mRecProgressBarBG;
    private TwGLImage mRecTimerIMG;

    protected static final int STORY_RECORD_INDICATOR_UPDATE_TIMER = 1;
    protected static final int STORY_RECORD_PROGRESS_INCREASE_TIMER = 3;

    protected static final int STORY_RECORD_INDICATOR_UPDATE_DURATION = 50;
    protected static final int STORY_RECORD_PROGRESS_INCREASE_DURATION = 1000;

    /**
     * Created with no Looper argument, so messages run on the looper of the thread that builds
     * this menu. Each case reposts itself, so a timer keeps running until its message id is
     * removed.
     */
    protected Handler mMainHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case STORY_RECORD_INDICATOR_UPDATE_TIMER:
                    // qar must already exist; init creates it in the constructor before any
                    // message can be posted.
                    int[] mRecordingAmpitude = qar.getVisualizationBands();
                    if (mActivityContext != null) {
                        mActivityContext.updateAudioRecordIndicatorlevel(mRecordingAmpitude);
                    }

                    // Schedules the next reading 50 ms later, which keeps the level indicator
                    // updating while recording.
                    updateRecordingAmplevel();
                    break;
                case STORY_RECORD_PROGRESS_INCREASE_TIMER:
                    // Wraps after nine ticks. For example, ticks with RecordedTime 0 to 8 reveal
                    // segments 0 to 8 one by one. On the tenth tick RecordedTime is 9, so mFull
                    // turns true and the highlight restarts at segment 0 while every segment stays
                    // shown.
                    if (RecordedTime == STORYRECORD_MAX_PROGRESSBAR_COUNT) {
                        mFull = true;
                        RecordedTime = 0;
                    }
                    setProgressBar(RecordedTime, mFull);
                    mMainHandler.sendEmptyMessageDelayed(STORY_RECORD_PROGRESS_INCREASE_TIMER,
                            STORY_RECORD_PROGRESS_INCREASE_DURATION);
                    // The increment happens after the call, so the value drawn on each tick is the
                    // value from before it.
                    RecordedTime++;
                    break;
            }

        }
    };

    public TwGLSoundShotMenu(Camera activityContext, int id,
            TwGLViewGroup glParentView, MenuResourceDepot menuResourceDepot) {
        super(activityContext, id, glParentView, menuResourceDepot, 6, true);
        Log.secI(TAG, "TwGLStoryMenu");

        setCaptureEnabled(true);
        setTouchHandled(true);

        mMode = activityContext.getCameraSettings().getSoundShotMode();

        // Rotatable group that holds the background, the timer icon and all segments, and passes
        // touches through.
        mRecProgressBar = new TwGLViewGroup(activityContext.getGLContext(),
                PROGRESS_BAR_POS_X[0], PROGRESS_BAR_POS_Y[0], PROGRESS_BAR_WIDTH, PROGRESS_BAR_HEIGHT);
        mRecProgressBar.setRotatable(true);
        mRecProgressBar.setBypassTouch(true);

        mRecProgressBar.setLeftTop(1, PROGRESS_BAR_POS_X[1], PROGRESS_BAR_POS_Y[1]);
        mRecProgressBar.setLeftTop(2, PROGRESS_BAR_POS_X[2], PROGRESS_BAR_POS_Y[2]);
        mRecProgressBar.setLeftTop(3, PROGRESS_BAR_POS_X[3], PROGRESS_BAR_POS_Y[3]);

        mRecProgressBarBG = new TwGLImage(activityContext.getGLContext(), 0, PROGRESS_BAR_SEQ_POS_Y,
                R.drawable.soundshot_rec_sec_progress_bg);
        // Every part starts hidden with the same visibility value that hideProgressBar uses;
        // showProgressBar reveals only the background and icon, and segments appear one at a time.
        mRecProgressBarBG.setVisibility(4);
        mRecProgressBar.addView(mRecProgressBarBG);

        mRecTimerIMG = new TwGLImage(activityContext.getGLContext(),
                PROGRESS_BAR_TIMER_X, PROGRESS_BAR_TIMER_Y,
                R.drawable.sound_shot_timer_icon);
        mRecTimerIMG.setVisibility(4);
        mRecProgressBar.addView(mRecTimerIMG);

        for (int i = 0; i < STORYRECORD_MAX_PROGRESSBAR_COUNT; i++) {
            mRecProgressBarSeq.add(new TwGLImage(activityContext.getGLContext(),
                    PROGRESS_BAR_SEQ_POS_X[i], PROGRESS_BAR_SEQ_POS_Y, mProgessBarSeqImage[i]));
            mRecProgressBarSeq.get(i).setVisibility(4);
            mRecProgressBar.addView(mRecProgressBarSeq.get(i));
        }
        glParentView.addView(mRecProgressBar);

        // Creates the recorder last, after the views exist.
        init();
    }

    private void init() {
        Log.secI(TAG, "init");
        qar = new QuramAudioRecorder();
    }

    public boolean onClick(TwGLView v) {

        return false;
    }

    protected void onShow() {
        Log.secI(TAG, "onShow");
        // The settings check only needs a non-null value; the mode decides whether recording
        // starts.
        if (mActivityContext != null && mActivityContext.getCameraSettings() != null
                && mMode == 0) {
            startSoundRecording();
        }
    }

    public void onHide() {
        Log.secI(TAG, "onHide");
        stopSoundRecording();
    }

    public void onBack() {
        Log.secI(TAG, "onBack");
        stopSoundRecording();
        // Recording is stopped before the activity handles back, so the recorder and timers are
        // already down when it moves away.
        if (mActivityContext != null) {
            mActivityContext.processBack();
        }
        super.onBack();
    }

    public void onPause() {
        Log.e(TAG, "onPause");
        stopSoundRecording();
        // Removes both timers even if no recording was running, so no queued tick fires after
        // pause.
        if(mMainHandler != null) {
            mMainHandler.removeMessages(STORY_RECORD_INDICATOR_UPDATE_TIMER);
            mMainHandler.removeMessages(STORY_RECORD_PROGRESS_INCREASE_TIMER);
        }
    }

    public void reset() {
        Log.secI(TAG, "reset");

        setTouchHandled(true);

        if (mMainHandler != null) {
            mMainHandler.removeMessages(STORY_RECORD_INDICATOR_UPDATE_TIMER);
            mMainHandler.removeMessages(STORY_RECORD_PROGRESS_INCREASE_TIMER);
        }

        // Restores the base menu, shutter and effect buttons, and stops recording only when the
        // activity is present.
        if (mActivityContext != null) {
            mActivityContext.showBaseMenu();
            mActivityContext.showShutterButton();
            mActivityContext.showEffectButton();
            stopSoundRecording();
        }

        // Discards any audio fetched by getAudio, so a later saveAudio without a new getAudio
        // passes null.
        rec_audio = null;
    }

    public void onResume() {
        Log.secI(TAG, "onResume");
        if (mMode == 0) {
            startSoundRecording();
        }
    }

    public void onStop() {
        Log.secI(TAG, "onStop");
    }

    public void clear() {
        Log.secI(TAG, "clear");

        super.clear();
    }

    public void getAudio() {
        Log.secI(TAG, "getAudio");

        rec_audio = qar.getRecordedAudioStream();
    }

    public void saveAudio(String filepath) {
        Log.secI(TAG, "saveAudio");

        // A negative result is only logged; the done callback below runs whether the save
        // succeeded or not.
        if (QdioJNI.saveAudioJPEG(filepath, rec_audio) < 0) {
            Log.e(TAG, "Error while addAudio" + filepath);
        }

        if (mActivityContext != null) {
            mActivityContext.onSoundShotManualOptionDone();
        }
    }

    public void setMode(int mode) {
        Log.secI(TAG, "setMode = " + mode);
        mMode = mode;
        // Unlike most methods here, this uses mActivityContext without a null check.
        mActivityContext.showShootingModeOptions();
    }

    public void stopSoundRecording() {
        Log.e(TAG, "stopSoundRecording");
        // Guarded by mRecording, so repeated stops are harmless. With a null activity nothing is
        // undone and mRecording stays true.
        if (mRecording) {
            if (mActivityContext == null) {
                Log.secI(TAG, "Error occurred");
            } else {
                qar.stopRecorder();
                mRecording = false;
                RecordedTime = 0;
                mFull = false;
                // Calls setProgressBar(0, false), which only redraws segment 0. hideProgressBar
                // then hides every segment, so nothing stays visible after a stop.
                setProgressBar(RecordedTime, mFull);
                mActivityContext.enableAlertSound();
                // Pairs with the DISABLE_VIBRATOR broadcast and disableAlertSound in
                // startSoundRecording.
                mActivityContext.sendBroadcast(new Intent(
                        "com.sec.android.app.camera.ENABLE_VIBRATOR"));
                mActivityContext.updateAudioRecordIndicator(false);
                if (mMainHandler != null) {
                    mMainHandler.removeMessages(STORY_RECORD_INDICATOR_UPDATE_TIMER);
                    mMainHandler.removeMessages(STORY_RECORD_PROGRESS_INCREASE_TIMER);
                }
                hideProgressBar();
            }
        }
    }

    public void startSoundRecording() {
        Log.e(TAG, "startSoundRecording");
        // Guarded by mRecording, so a second start does not begin a second pair of timer chains.
        if (!mRecording) {
            if (mActivityContext == null) {
                Log.secI(TAG, "Error occurred");
            } else {
                qar.startRecorder();
                mRecording = true;
                mActivityContext.disableAlertSound();
                mActivityContext.sendBroadcast(new Intent(
                        "com.sec.android.app.camera.DISABLE_VIBRATOR"));
                mActivityContext.updateAudioRecordIndicator(true);
                // Starts the 50 ms indicator chain, and showProgressBar starts the 1000 ms
                // progress chain.
                updateRecordingAmplevel();
                showProgressBar();
            }
        }
    }

    public void updateRecordingAmplevel() {
        Message msg = Message.obtain();
        msg.what = STORY_RECORD_INDICATOR_UPDATE_TIMER;
        if (mMainHandler != null) {
            mMainHandler.sendMessageDelayed(msg, STORY_RECORD_INDICATOR_UPDATE_DURATION);
        }
    }

    private void showProgressBar() {
        mRecProgressBarBG.setVisibility(0);
        mRecTimerIMG.setVisibility(0);
        Message msg = Message.obtain();
        msg.what = STORY_RECORD_PROGRESS_INCREASE_TIMER;
        if (mMainHandler != null) {
            mMainHandler.sendMessageDelayed(msg, STORY_RECORD_PROGRESS_INCREASE_DURATION);
        }
    }

    private void hideProgressBar() {
        mRecProgressBarBG.setVisibility(4);
        mRecTimerIMG.setVisibility(4);
        // Hides all nine segments, not just the current one, because after a wrap every segment
        // has been made visible.
        for (int i = 0; i < STORYRECORD_MAX_PROGRESSBAR_COUNT; i++) {
            mRecProgressBarSeq.get(i).setVisibility(4);
        }
        if (mMainHandler != null) {
            mMainHandler.removeMessages(STORY_RECORD_PROGRESS_INCREASE_TIMER);
        }
    }

    /**
     * In the first pass (full false), this reveals segment time, gives it the highlight image and
     * turns the previous segment back to its normal image. For example, time 3 resets segment 2
     * and highlights segment 3. With full true, every segment is already visible, so it only
     * redraws images: segment time is highlighted and all others are normal. time must be from 0
     * to 8.
     */
    private void setProgressBar(int time, boolean full) {
        if (!full) {
            if (time > 0) {
                mRecProgressBarSeq.get(time-1).setImageResources(mProgessBarSeqImage[time-1]);
            }
            mRecProgressBarSeq.get(time).setImageResources(mProgessBarSeqFullImage[time]);
            mRecProgressBarSeq.get(time).setVisibility(0);
        } else {
            for (int i = 0; i < STORYRECORD_MAX_PROGRESSBAR_COUNT; i++) {
                if (i == time) {
                    mRecProgressBarSeq.get(i).setImageResources(mProgessBarSeqFullImage[i]);
                } else {
                    mRecProgressBarSeq.get(i).setImageResources(mProgessBarSeqImage[i]);
                }
            }
        }
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.secV(TAG, "onKeyDown");

        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_VOLUME_UP
                || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            // process it when POST CAPTURE layout is displayed.
            return (mActivityContext.getProgressingPopup() != null && mActivityContext
                    .getProgressingPopup().getPostCaptureLayoutVisibility() == 0);
        }
        // Keys other than back and volume are never consumed here.
        return false;
    }

    public boolean onKeyUp(int keyCode, KeyEvent event) {
        Log.secV(TAG, "onKeyUp");

        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_VOLUME_UP
                || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            // process it when POST CAPTURE layout is displayed.
            return (mActivityContext.getProgressingPopup() != null && mActivityContext
                    .getProgressingPopup().getPostCaptureLayoutVisibility() == 0);
        }
        return false;
    }
}
