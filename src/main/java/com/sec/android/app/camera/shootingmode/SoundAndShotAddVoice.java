/*
 * Records a short voice clip for a photo, shows its progress and a live level meter over the
 * preview, and writes the audio into an image file through SEF. Showing the menu lays out its
 * widgets and starts the recorder. It also starts three self-repeating message loops: a one-second
 * tick that fills a segmented progress bar and ends recording after the last segment, a 50 ms tick
 * that redraws twenty equalizer bars from the recorder's bands, and a 400 ms tick that swaps
 * between two mic icons. Recording ends through the stop button, the back key, the timeout
 * callback or onPause. The public save methods take a file path, embed the bytes held in
 * rec_audio, and restore the base camera UI.
 */
package com.sec.android.app.camera.shootingmode;

import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.CameraResolution;
import com.sec.android.app.camera.CameraToast;
import com.sec.android.app.camera.MenuBase;
import com.sec.android.app.camera.MenuResourceDepot;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.shootingmode.util.QuramAudioRecorder;
import com.sec.android.app.camera.util.Util;
import com.sec.android.glview.GLButton;
import com.sec.android.glview.GLContext;
import com.sec.android.glview.GLImage;
import com.sec.android.glview.GLNinePatch;
import com.sec.android.glview.GLText;
import com.sec.android.glview.GLView;
import com.sec.android.glview.GLViewGroup;
import com.sec.android.secvision.sef.SEF;

import java.util.ArrayList;

public class SoundAndShotAddVoice extends MenuBase {
    private static final String TAG = "SoundAndShotAddVoice";

    /**
     * Message codes and delays for mMainHandler: code 1 is the one-second progress tick, code 2
     * the 50 ms level-meter refresh.
     */
    protected static final int SOUND_RECORD_PROGRESS_INCREASE_TIMER = 1;
    protected static final int SOUND_RECORD_PROGRESS_INCREASE_DURATION = 1000;  // msec
    protected static final int SOUND_RECORD_INDICATOR_UPDATE_TIMER = 2;
    protected static final int SOUND_RECORD_INDICATOR_UPDATE_DURATION = 50;     // msec
    /**
     * Sets both how many progress segments are built and how many one-second ticks run before
     * recording finishes; it is also the denominator in the "n/9"-style text.
     */
    private static int SOUND_RECORD_MAX_PROGRESSBAR_COUNT = 9;

    private static final int SCREEN_WIDTH = (int) GLContext.getDimension(R.dimen.screen_width);
    private static final int SCREEN_HEIGHT = (int) GLContext.getDimension(R.dimen.screen_height);
    private static final int LCD_HEIGHT = (int) GLContext.getDimension(R.dimen.lcd_real_height);
    private static final int PROGRESS_GROUP_WIDTH = (int) GLContext.getDimension(R.dimen.sound_and_shot_add_voice_progress_group_width);
    private static final int PROGRESS_GROUP_HEIGHT = (int) GLContext.getDimension(R.dimen.sound_and_shot_add_voice_progress_group_height);
    private static final int PROGRESS_GROUP_POS_BOTTOM_MARGIN_PORTRAIT = (int) GLContext.getDimension(R.dimen.sound_and_shot_add_voice_porgress_group_pos_bottom_margin_portrait);
    private static final int STOP_BUTTON_POS_X = (int) GLContext.getDimension(R.dimen.sidemenu_shutter_button_pos_x);
    private static final int STOP_BUTTON_POS_Y = (int) GLContext.getDimension(R.dimen.sidemenu_shutter_button_pos_y);

    /**
     * Twenty bars are drawn from ten recorder bands, two bars per band (bar i reads band i / 2).
     */
    private static final int NUM_OF_EQBAR = 20;
    /**
     * Highest level index; mEqValueArray has 15 entries, so levels 0 to 14 map onto it one to one.
     */
    private static final int NUM_OF_EQ_LEVEL_MAX = 14;
    /**
     * Running x cursor used only while the constructor lays out the bars; it holds the last bar's
     * x afterwards.
     */
    private static int INDICATOR_EQBAR_POS_X = 0;
    private static final int INDICATOR_EQBAR_POS_X_START = (int) GLContext.getDimension(R.dimen.sound_and_shot_add_voice_eqbar_pos_x_start);
    private static final int INDICATOR_EQBAR_POS_Y = (int) GLContext.getDimension(R.dimen.sound_and_shot_add_voice_eqbar_pos_y);
    private static final int INDICATOR_EQBAR_BAND_WIDTH = (int) GLContext.getDimension(R.dimen.sound_and_shot_add_voice_eqbar_band_width);
    private static final int INDICATOR_EQBAR_BAND_SPACING = (int) GLContext.getDimension(R.dimen.sound_and_shot_add_voice_eqbar_band_spacing);
    private static final int INDICATOR_EQBAR_BAND_AND_MIC_PADDING = (int) GLContext.getDimension(R.dimen.sound_and_shot_add_voice_eqbar_band_and_mic_padding);
    private static final int INDICATOR_EQBAR_MIC_WIDTH = (int) GLContext.getDimension(R.dimen.sound_and_shot_add_voice_eqbar_mic_width);
    /**
     * Filled in by the constructor when the layout loop reaches the middle bar, so the mic sits
     * between the two halves.
     */
    private static int INDICATOR_EQBAR_MIC_POS_X = 0;

    /**
     * Running x cursor for the progress segments, also only meaningful during construction.
     */
    private static int PROGRESS_BAR_SEQ_POS_X = 0;
    private static final int PROGRESS_BAR_POS_Y = (int) GLContext.getDimension(R.dimen.sound_and_shot_add_voice_progress_bar_pos_y);
    private static final int PROGRESS_BAR_HEIGHT = (int) GLContext.getDimension(R.dimen.sound_and_shot_add_voice_progress_bar_height);
    private static final int PROGRESS_BAR_SEQ_WIDTH = (int) GLContext.getDimension(R.dimen.sound_and_shot_add_voice_progress_bar_seq_width);
    private static final int PROGRESS_BAR_SEQ_SPACING = (int) GLContext.getDimension(R.dimen.sound_and_shot_add_voice_progress_bar_seq_spacing);

    private static final int PROGRESS_TEXT_POS_Y = (int) GLContext.getDimension(R.dimen.sound_and_shot_add_voice_progress_text_pos_y);
    private static final int PROGRESS_TEXT_FONT_SIZE = (int) GLContext.getDimension(R.dimen.sound_and_shot_add_voice_progress_text_font_size);
    private static final int PROGRESS_TEXT_WIDTH = (int) GLContext.getDimension(R.dimen.sound_and_shot_add_voice_progress_text_width);
    private static final int PROGRESS_TEXT_HEIGHT = (int) GLContext.getDimension(R.dimen.sound_and_shot_add_voice_progress_text_height);
    private static final int PROGRESS_TEXT_STROKE_WIDTH = GLContext.getInteger(R.integer.strong_stroke_width);
    private static final int PROGRESS_TEXT_STROKE_COLOR = GLContext.getColor(R.color.default_text_stroke_color);

    private static final int PREVIEW_WIDE_WIDTH = (int) GLContext.getDimension(R.dimen.preview_wide_width);
    private static final int PREVIEW_WIDE_HEIGHT = (int) GLContext.getDimension(R.dimen.preview_wide_height);
    private static final int PREVIEW_NORMAL_POS_X = (int) GLContext.getDimension(R.dimen.normal_ratio_preview_left);
    private static final int PREVIEW_NORMAL_WIDTH = (int) GLContext.getDimension(R.dimen.preview_normal_width);
    private static final int PREVIEW_NORMAL_HEIGHT = (int) GLContext.getDimension(R.dimen.preview_normal_height);
    private static final int PREIVEW_SQUARE_POS_X = (int) GLContext.getDimension(R.dimen.square_ratio_preview_left);
    private static final int PREIVEW_SQUARE_WIDTH = (int) GLContext.getDimension(R.dimen.preview_normal_height);
    /**
     * True only when the integer resource is exactly 1.
     */
    private static final boolean SOUND_AND_SHOT_PROGRESS_BAR_TEXT_SHADOW_ENABLE = GLContext.getInteger(R.integer.sound_and_shot_progressbar_text_set_shadow) == 1 ? true : false;

    /**
     * Leftward shift applied to the progress group in updateLayoutForRatio on wide screens with a
     * normal-ratio resolution.
     */
    private static final int RATIO_4_3_MARGIN = (int) GLContext.getDimension(R.dimen.indicator_rec_time_4_3_ratio_margin);

    private GLImage mReviewImage;
    private GLNinePatch mReviewImageBackground;
    private GLViewGroup mReviewImageGroup;

    /**
     * Created in init; every start, stop and stream read in this class goes through this instance.
     */
    public QuramAudioRecorder qar;
    /**
     * Last audio bytes taken from the recorder; non-null makes isRecorded return true, and
     * clearAudioData resets it.
     */
    byte[] rec_audio = null;
    private boolean mRecording = false;
    /**
     * Ticks elapsed since recording started; runs from 0 up to SOUND_RECORD_MAX_PROGRESSBAR_COUNT
     * + 1, and reaching that top value triggers the finish callback.
     */
    private int mRecordProgressCounter = 0;
    private GLButton mCaptureStopButton;
    private GLViewGroup mProgressGroup;
    private GLText mProgressText;
    /**
     * Background and foreground segment images share an index, one pair per second of recording.
     */
    private ArrayList<GLImage> mRecProgressBarBG = new ArrayList<GLImage>();
    private ArrayList<GLImage> mRecProgressBarSeq = new ArrayList<GLImage>();
    private GLViewGroup mRecProgressBar;
    private GLImage mMicImage;
    /**
     * Set to null by clear, so nothing that walks the bars may run after clear.
     */
    private ArrayList<GLImage> eqBandList = new ArrayList<GLImage>();

    /**
     * setProgressBar gives the current second's segment the second image and returns the previous
     * segment to the first one.
     */
    private int mProgessBarSeqImage = R.drawable.soundshot_rec_sec_progress_01;
    private int mProgessBarSeqFullImage = R.drawable.soundshot_rec_sec_progress_02;
    private Toast mEarphoneMicToast = null;

    /**
     * Indexed by a level 0..14 computed in setRecoringAmplitude.
     */
    private final int[] mEqValueArray = {
            R.drawable.sound_shot_quickview_screen_eq_bar_01,
            R.drawable.sound_shot_quickview_screen_eq_bar_02,
            R.drawable.sound_shot_quickview_screen_eq_bar_03,
            R.drawable.sound_shot_quickview_screen_eq_bar_04,
            R.drawable.sound_shot_quickview_screen_eq_bar_05,
            R.drawable.sound_shot_quickview_screen_eq_bar_06,
            R.drawable.sound_shot_quickview_screen_eq_bar_07,
            R.drawable.sound_shot_quickview_screen_eq_bar_08,
            R.drawable.sound_shot_quickview_screen_eq_bar_09,
            R.drawable.sound_shot_quickview_screen_eq_bar_10,
            R.drawable.sound_shot_quickview_screen_eq_bar_11,
            R.drawable.sound_shot_quickview_screen_eq_bar_12,
            R.drawable.sound_shot_quickview_screen_eq_bar_13,
            R.drawable.sound_shot_quickview_screen_eq_bar_14,
            R.drawable.sound_shot_quickview_screen_eq_bar_15,
    };

    /**
     * Two frames alternated by mRecIndicatorHandler.
     */
    private final int[] mMicImageArray = {
            R.drawable.sound_shot_quickview_screen_mic,
            R.drawable.sound_shot_quickview_screen_mic_02,
    };

    /**
     * Frame index for the mic icon, always 0 or 1 after the handler's modulo.
     */
    private int mUpdateCnt = 0;

    public static final int UPDATE_REC_MICIMAGE_MSG = 1;

    // Toggles the mic image while recording
    private Handler mRecIndicatorHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case UPDATE_REC_MICIMAGE_MSG:
                    // Drops any queued copy before posting the next one, so an extra
                    // StartMicAnimation call cannot make the loop run twice.
                    mRecIndicatorHandler.removeMessages(UPDATE_REC_MICIMAGE_MSG);
                    mUpdateCnt++;
                    // Alternates 1, 0, 1, ...; because StopMicAnimation resets to 0, the first
                    // frame shown after a start is mMicImageArray[1].
                    mUpdateCnt = mUpdateCnt % 2;

                    mMicImage.setImageResources(mMicImageArray[mUpdateCnt]);
                    // Re-posts itself, so the icon keeps toggling until StopMicAnimation removes
                    // the message.
                    mRecIndicatorHandler.sendEmptyMessageDelayed(UPDATE_REC_MICIMAGE_MSG, 400);
                    break;
            }
        }
    };

    /**
     * The no-argument Handler binds to the looper of the thread that constructs this menu.
     */
    protected Handler mMainHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SOUND_RECORD_PROGRESS_INCREASE_TIMER:
                    setRecordProgressIncreased();
                    break;
                case SOUND_RECORD_INDICATOR_UPDATE_TIMER:
                    // setRecoringAmplitude reads indices 0..9 of this array, so the recorder must
                    // return at least ten bands; values above 14 are clamped in place.
                    int[] mRecordingAmpitude = qar.getVisualizationBands();
                    setRecoringAmplitude(mRecordingAmpitude);
                    // Schedules the next refresh, which makes the meter a loop that runs until
                    // code 2 is removed.
                    updateRecordingAmplevel();
                    break;
            }
        }
    };

    /**
     * Builds every widget once: a hidden stop button and a hidden, rotatable progress group. The
     * group holds the twenty bars and the mic, a row of segments, and the counter text.
     */
    public SoundAndShotAddVoice(Camera cameraActivity, int resId, GLViewGroup parent, MenuResourceDepot resource) {
        super(cameraActivity, resId, parent, resource, 6, false);

        setCaptureEnabled(true);
        mCaptureStopButton = new GLButton(mActivityContext.getGLContext(), STOP_BUTTON_POS_X, STOP_BUTTON_POS_Y, R.drawable.camera_main_btn_01_stop,
                R.drawable.camera_main_btn_01_stop_pressed, 0, 0);

        mCaptureStopButton.setMute(true);
        mCaptureStopButton.setTitle(mActivityContext.getResources().getString(R.string.done));

        mCaptureStopButton.setRotatable(false);
        mCaptureStopButton.setRotateAnimation(false);
        mCaptureStopButton.setClickListener(this);
        mCaptureStopButton.setFocusable(true);
        mCaptureStopButton.enableRippleEffect(false);
        // Visibility code 4 is used throughout this class for hidden and 0 for shown.
        mCaptureStopButton.setVisibility(4);

        // Starts centred on the screen; init and updateLayoutForRatio then override positions per
        // layout index.
        mProgressGroup = new GLViewGroup(cameraActivity.getGLContext(), (float) (SCREEN_WIDTH - PROGRESS_GROUP_WIDTH) / 2,
                (float) (SCREEN_HEIGHT - PROGRESS_GROUP_HEIGHT) / 2, PROGRESS_GROUP_WIDTH, PROGRESS_GROUP_HEIGHT);
        mProgressGroup.setVisibility(4);
        mProgressGroup.setRotatable(true);

        //Add eqBarImage
        for (int idx = 0; idx < NUM_OF_EQBAR; idx++) {
            // Bar 0 starts at the configured x. Each later bar advances by band width plus
            // spacing. Bar 10 jumps instead over the mic: with start x0, width w, spacing s,
            // padding p and mic width m, bar 9 sits at x0 + 9(w + s), the mic at that + w + p, and
            // bar 10 at mic + m + p.
            if (idx == 0) {
                INDICATOR_EQBAR_POS_X = INDICATOR_EQBAR_POS_X_START;
            } else if (idx == NUM_OF_EQBAR / 2) {
                INDICATOR_EQBAR_MIC_POS_X = INDICATOR_EQBAR_POS_X + INDICATOR_EQBAR_BAND_WIDTH +
                        INDICATOR_EQBAR_BAND_AND_MIC_PADDING;
                INDICATOR_EQBAR_POS_X = INDICATOR_EQBAR_MIC_POS_X + INDICATOR_EQBAR_MIC_WIDTH
                        + INDICATOR_EQBAR_BAND_AND_MIC_PADDING;
            } else {
                INDICATOR_EQBAR_POS_X = INDICATOR_EQBAR_POS_X + INDICATOR_EQBAR_BAND_WIDTH +
                        INDICATOR_EQBAR_BAND_SPACING;
            }
            // Every bar starts with the lowest-level image until the first amplitude update.
            eqBandList.add(new GLImage(cameraActivity.getGLContext(),
                    INDICATOR_EQBAR_POS_X, INDICATOR_EQBAR_POS_Y, R.drawable.sound_shot_quickview_screen_eq_bar_01));
            mProgressGroup.addView(eqBandList.get(idx));
        }

        // The mic uses the x recorded when the loop passed the middle bar.
        mMicImage = new GLImage(mActivityContext.getGLContext(),
                INDICATOR_EQBAR_MIC_POS_X, 0, R.drawable.sound_shot_quickview_screen_mic);
        mProgressGroup.addView(mMicImage);

        // The segment row spans the full group width at its own y inside the group.
        mRecProgressBar = new GLViewGroup(cameraActivity.getGLContext(), 0, PROGRESS_BAR_POS_Y, PROGRESS_GROUP_WIDTH, PROGRESS_BAR_HEIGHT);
        for (int i = 0; i < SOUND_RECORD_MAX_PROGRESSBAR_COUNT; i++) {
            if (i == 0) {
                // Segment i lands at i × (segment width + spacing); for example i = 3 is at 3(W +
                // S).
                PROGRESS_BAR_SEQ_POS_X = 0;
            }else{
                PROGRESS_BAR_SEQ_POS_X = PROGRESS_BAR_SEQ_POS_X + PROGRESS_BAR_SEQ_WIDTH + PROGRESS_BAR_SEQ_SPACING;
            }

            mRecProgressBarBG.add(new GLImage(cameraActivity.getGLContext(), PROGRESS_BAR_SEQ_POS_X, 0, R.drawable.soundshot_rec_sec_progress_bg));
            mRecProgressBar.addView(mRecProgressBarBG.get(i));
            // Backgrounds stay hidden until onShow reveals them.
            mRecProgressBarBG.get(i).setVisibility(4);

            // Foregrounds start with the plain segment image; onShow hides them again and
            // setProgressBar reveals one per tick.
            mRecProgressBarSeq.add(new GLImage(cameraActivity.getGLContext(), PROGRESS_BAR_SEQ_POS_X, 0, mProgessBarSeqImage));
            mRecProgressBar.addView(mRecProgressBarSeq.get(i));
        }
        mProgressGroup.addView(mRecProgressBar);

        // Centred horizontally in the group, with the counter starting at zero.
        mProgressText = new GLText(cameraActivity.getGLContext(), ((PROGRESS_GROUP_WIDTH / 2) - (PROGRESS_TEXT_WIDTH / 2)), PROGRESS_TEXT_POS_Y,
                PROGRESS_TEXT_WIDTH, PROGRESS_TEXT_HEIGHT, "0/" + SOUND_RECORD_MAX_PROGRESSBAR_COUNT + " " + mActivityContext.getResources().getString(R.string.sound_and_shot_recording_time_unit), PROGRESS_TEXT_FONT_SIZE);
        mProgressText.setVisibility(0);
        mProgressText.setAlign(2, 2);
        mProgressText.setStroke(true, PROGRESS_TEXT_STROKE_WIDTH, PROGRESS_TEXT_STROKE_COLOR);
        mProgressText.setShadowVisibility(SOUND_AND_SHOT_PROGRESS_BAR_TEXT_SHADOW_ENABLE);
        mProgressGroup.addView(mProgressText);

        addView(mCaptureStopButton);
        addView(mProgressGroup);
        // init must run after the group exists because it repositions it.
        init();
    }

    private void init() {
        Log.secI(TAG, "init");

        // Sets the group's positions for layout indices 1 to 3; updateLayoutForRatio sets indices
        // 0 and 2 again on every show, so index 2's value here is overwritten.
        mProgressGroup.setLeftTop(1, SCREEN_WIDTH - PROGRESS_GROUP_POS_BOTTOM_MARGIN_PORTRAIT, (float) (SCREEN_HEIGHT - PROGRESS_GROUP_WIDTH) / 2);
        mProgressGroup.setLeftTop(2, SCREEN_WIDTH - (SCREEN_WIDTH - PROGRESS_GROUP_WIDTH) / 2, SCREEN_HEIGHT - (SCREEN_HEIGHT - PROGRESS_GROUP_HEIGHT) / 2);
        mProgressGroup.setLeftTop(3, SCREEN_WIDTH - PROGRESS_GROUP_POS_BOTTOM_MARGIN_PORTRAIT - PROGRESS_GROUP_HEIGHT, SCREEN_HEIGHT - (SCREEN_HEIGHT - PROGRESS_GROUP_WIDTH) / 2);

        // The recorder is created once per menu instance and reused for every recording.
        qar = new QuramAudioRecorder();
    }

    /**
     * Sends the first toggle immediately; the handler then keeps itself going every 400 ms.
     */
    private void StartMicAnimation() {
        if (mRecIndicatorHandler != null) {
            mRecIndicatorHandler.sendEmptyMessage(UPDATE_REC_MICIMAGE_MSG);
        }
    }

    private void StopMicAnimation() {
        if (mRecIndicatorHandler != null) {
            mRecIndicatorHandler.removeMessages(UPDATE_REC_MICIMAGE_MSG);
        }
        // Resetting here means the next animation always begins from the same frame.
        mUpdateCnt = 0;
    }

    /**
     * time is the current tick count. For time = 3, segment 2 goes back to the plain image and
     * segment 3 gets the full image and is made visible. For time = 9, only segment 8 reverts,
     * because there is no segment 9.
     */
    private void setProgressBar(int time) {
        if (time > 0) {
            mRecProgressBarSeq.get(time - 1).setImageResources(mProgessBarSeqImage);
        }

        // Guards the list index; time equal to the segment count only touches the previous
        // segment.
        if (time < SOUND_RECORD_MAX_PROGRESSBAR_COUNT) {
            mRecProgressBarSeq.get(time).setImageResources(mProgessBarSeqFullImage);
            mRecProgressBarSeq.get(time).setVisibility(0);
        }
    }

    private void updateRecordingAmplevel(){
        // Message.obtain reuses a pooled message instead of allocating a new one every 50 ms.
        Message msg=Message.obtain();
        msg.what = SOUND_RECORD_INDICATOR_UPDATE_TIMER;
        if (mMainHandler != null) {
            mMainHandler.sendMessageDelayed(msg, SOUND_RECORD_INDICATOR_UPDATE_DURATION);
        }
    }

    /**
     * Turns ten band values into twenty bar levels and swaps each bar's image; the caller's array
     * is modified in place by the clamp.
     */
    private void setRecoringAmplitude(final int[] MicAmplitude) {
        int EqBandLevel[] = new int[NUM_OF_EQBAR];

        for (int i = 0; i < NUM_OF_EQBAR; i++) {
            // All bars are hidden while their images change and shown again in the last loop.
            eqBandList.get(i).setVisibility(4);
        }

        for (int i = 0; i < NUM_OF_EQBAR; i++) {
            if (MicAmplitude[i / 2] > NUM_OF_EQ_LEVEL_MAX) {
                MicAmplitude[i / 2] = NUM_OF_EQ_LEVEL_MAX;
            }
            // Even bars show the band value. Odd bars show one step higher except at 0 or the
            // maximum. For example, band 5 gives bars 5 and 6; band 0 gives 0 and 0; band 14 gives
            // 14 and 14; so the index never exceeds 14.
            if ((i % 2) == 0) {//even number
                EqBandLevel[i] = MicAmplitude[i / 2];
            } else {//odd number
                if (MicAmplitude[i / 2] == 0 || MicAmplitude[i / 2] == NUM_OF_EQ_LEVEL_MAX) {
                    EqBandLevel[i] = MicAmplitude[i / 2];
                } else {
                    EqBandLevel[i] = MicAmplitude[i / 2] + 1;
                }
            }
        }

        for (int i = 0; i < NUM_OF_EQBAR; i++) {
            eqBandList.get(i).setImageResources(mEqValueArray[EqBandLevel[i]]);
            eqBandList.get(i).setVisibility(0);
        }
    }

    /**
     * Called once directly by startSoundRecording and then once per second by the handler.
     * Starting at 0, the calls at t = 0..8 s show "1/9".."9/9" and light segments 0..8, with the
     * counter ending at 9. At t = 9 s the counter becomes 10 with the text unchanged, and at t =
     * 10 s the finish path runs.
     */
    private void setRecordProgressIncreased() {
        if (mMainHandler == null || mActivityContext == null) {
            Log.secE(TAG, "setRecordProgressIncreased - Handler or Context is null");
            return;
        }

        // The text only advances while the next value stays within the segment count, so it stops
        // at the maximum.
        if (mRecordProgressCounter <= SOUND_RECORD_MAX_PROGRESSBAR_COUNT) {
            if ((mRecordProgressCounter + 1) <= SOUND_RECORD_MAX_PROGRESSBAR_COUNT) {
                mProgressText.setText(String.format("%d", (mRecordProgressCounter + 1)) + "/" +
                        String.format("%d", SOUND_RECORD_MAX_PROGRESSBAR_COUNT)
                        + " " + mActivityContext.getResources().getString(R.string.sound_and_shot_recording_time_unit));
            }
            setProgressBar(mRecordProgressCounter);
        }

        // Past the maximum the tick is not re-posted and the activity is told recording has
        // finished.
        if (mRecordProgressCounter > SOUND_RECORD_MAX_PROGRESSBAR_COUNT) {
            setProgressBar(mRecordProgressCounter - 1);

            if (mMainHandler != null) {
                mMainHandler.removeMessages(SOUND_RECORD_PROGRESS_INCREASE_TIMER);
            }
            if (mActivityContext != null) {
                mActivityContext.onSoundAndshotAddVoiceRecordingFinished();
            }

        } else {
            // Incrementing before scheduling means the next tick sees the next second's index.
            mRecordProgressCounter++;

            if (mMainHandler != null) {
                mMainHandler.sendEmptyMessageDelayed(SOUND_RECORD_PROGRESS_INCREASE_TIMER, SOUND_RECORD_PROGRESS_INCREASE_DURATION);
            }
        }

    }

    /**
     * Stops the recorder only if this class started it, cancels both ticks, hides the progress UI,
     * and runs resetManualMode, which also calls processBack on the activity. It re-enables the
     * alert sound that startSoundRecording disabled.
     */
    private void stopSoundRecording() {
        Log.e(TAG, "stopSoundRecording");

        if (mActivityContext == null) {
            Log.secI(TAG, "mActivityContext is null, so return");
            return;
        }

        // The flag prevents stopRecorder from being called twice when several stop paths run.
        if (mRecording) {
            qar.stopRecorder();
            mRecording = false;
        }

        if (mMainHandler != null) {
            mMainHandler.removeMessages(SOUND_RECORD_INDICATOR_UPDATE_TIMER);
            mMainHandler.removeMessages(SOUND_RECORD_PROGRESS_INCREASE_TIMER);
        }

        hideSoundRecordProgressBar();
        resetManualMode();
        Util.enableAlertSound(mActivityContext);
    }

    /**
     * Saves whatever the recorder currently holds into filepath and then has the engine's
     * insertUTCToSEF process the same file. It neither stops the recorder nor changes any UI.
     */
    public void stopSoundRecrodingByExternalEvent(String filepath) {
        Log.e(TAG, "stopSoundRecrodingByExternalEvent");

        if (filepath == null) {
            Log.e(TAG, "stopSoundRecrodingByExternalEvent filepath is null");
            return;
        }

        rec_audio = qar.getRecordedAudioStream();
        int ret = SEF.saveAudioJPEG(filepath, rec_audio);
        // A negative result is only logged; rec_audio still keeps the bytes.
        if (ret < 0) {
            Log.e(TAG, "Error stopSoundRecrodingByExternalEvent while saveAudioJPEG");
        }

        if (mActivityContext != null && mActivityContext.getEngine() != null) {
            mActivityContext.getEngine().insertUTCToSEF(filepath);
        }
    }

    private void startSoundRecording() {
        Log.e(TAG, "startSoundRecording");

        if (mActivityContext == null) {
            Log.secI(TAG, "Error occurred");
            return;
        }

        Util.disableAlertSound(mActivityContext);
        // The restriction check is done only when not already recording.
        if (!mRecording) {
            // Check the Knox restriction policy before recording
            Uri uri = Uri.parse("content://com.sec.knox.provider/RestrictionPolicy1");
            // A content provider is queried for an audio-recording restriction; if it returns the
            // value "false" the start is abandoned. A null cursor lets recording proceed.
            Cursor cr = mActivityContext.getBaseContext().getContentResolver().query(uri, null, "isAudioRecordAllowed", new String[]{"false"}, null);
            String mResult = null;

            if (cr != null) {
                cr.moveToFirst();
                mResult = cr.getString(cr.getColumnIndex("isAudioRecordAllowed"));

                if (mResult.equals("false")) {
                    Log.e(TAG, "Audio record not allowed");
                    cr.close();
                    return;
                }
                cr.close();
            }
        }

        // The toast is kept in a field so onHide can cancel it.
        if (mActivityContext.isMicrophonePlugged()) {
            mEarphoneMicToast = CameraToast.makeText(mActivityContext, R.string.recording_using_earphone_mic, Toast.LENGTH_SHORT);
            mEarphoneMicToast.show();
        }

        // The order matters: the recorder starts first, the meter's first read follows 50 ms
        // later, and the first progress tick runs synchronously so the text shows "1/9"
        // immediately.
        qar.startRecorder();
        mRecording = true;
        mRecProgressBar.setVisibility(0);
        updateRecordingAmplevel();
        setRecordProgressIncreased();
    }

    /**
     * Only the stop button is shown here; onShow makes the progress group visible.
     */
    private void showSoundRecordProgress() {
        Log.secI(TAG, "showSoundRecordProgress");
        if (mCaptureStopButton != null) {
            mCaptureStopButton.bringToFront();
            mCaptureStopButton.setVisibility(0);
        }
    }

    private void hideSoundRecordProgressBar() {
        Log.secI(TAG, "hideSoundRecordProgressBar");
        mCaptureStopButton.setVisibility(4);
        mProgressGroup.setVisibility(4);
        mRecProgressBar.setVisibility(4);
        // Resetting the counter lets the next recording start its ticks from zero.
        mRecordProgressCounter = 0;

        if (mActivityContext != null) {
            mActivityContext.showBaseMenu();
            mActivityContext.showShutterButton();
        }
    }

    /**
     * Recording starts before the stop button appears and the mic animation begins.
     */
    public void startRecordingByCreateButton() {
        Log.secI(TAG, "startRecordingByCreateButton");

        startSoundRecording();
        showSoundRecordProgress();
        StartMicAnimation();
    }

    /**
     * Replaces any previous review image with a new group sized for the current preview aspect
     * ratio and adds it to this menu.
     */
    public void showReviewImage(GLViewGroup gl, Bitmap data, int rotation, boolean isFrontCamera) {
        Log.secI(TAG, "showReviewImage");
        // While the activity is pausing, nothing is rebuilt and any old review widgets stay as
        // they are.
        if (mActivityContext != null && mActivityContext.mIsPausing) {
            Log.secV(TAG, "stop showReviewImage by pausing main activity");
            return;
        }

        // Old widgets are cleared and dropped first so only one review group is ever attached.
        if (mReviewImage != null) {
            mReviewImage.clear();
            mReviewImage = null;
        }

        if (mReviewImageBackground != null) {
            mReviewImageBackground.clear();
            mReviewImageBackground = null;
        }

        if (mReviewImageGroup != null) {
            mReviewImageGroup.clear();
            mReviewImageGroup = null;
        }

        if (mActivityContext != null && mActivityContext.getGLContext() != null) {
            // A front-camera frame at 90 or 270 degrees, with the self-flip setting at 0, is
            // turned 180 degrees without mirroring.
            if (isFrontCamera && (rotation == 90 || rotation == 270) && mActivityContext.getCameraSettings() != null && mActivityContext.getCameraSettings().getSelfFlip() == 0) {
                data = Util.rotateAndMirror(data, 180, false);
            }

            mReviewImageGroup = new GLViewGroup(mActivityContext.getGLContext());
            // Half the gap between real panel height and usable screen height; for 2000 and 1920
            // this is 40, so normal and square images are placed at y = -40.
            int topDelta = (LCD_HEIGHT - SCREEN_HEIGHT) / 2;

            // A wide preview fills the screen on a wide-ratio device; otherwise it is centred
            // vertically at its preview size.
            if (mActivityContext.isWideCameraPreviewAspectRatio()) {
                if (Util.isDeviceScreenWideRatio()) {
                    mReviewImage = new GLImage(mActivityContext.getGLContext(), 0, 0, SCREEN_WIDTH, SCREEN_HEIGHT, data);
                } else {
                    mReviewImage = new GLImage(mActivityContext.getGLContext(), 0, (float) (SCREEN_HEIGHT - PREVIEW_WIDE_HEIGHT) / 2, PREVIEW_WIDE_WIDTH, PREVIEW_WIDE_HEIGHT, data);
                }
            } else if (mActivityContext.isSquarePreviewAspectRatio()) {
                mReviewImage = new GLImage(mActivityContext.getGLContext(), PREIVEW_SQUARE_POS_X, -topDelta, mActivityContext.getEngine().getPreviewSurfaceWidth(),
                        mActivityContext.getEngine().getPreviewSurfaceHeight(), data);
            } else {
                mReviewImage = new GLImage(mActivityContext.getGLContext(), PREVIEW_NORMAL_POS_X, -topDelta, mActivityContext.getEngine().getPreviewSurfaceWidth(),
                        mActivityContext.getEngine().getPreviewSurfaceHeight(), data);
            }
            // The black backdrop is added before the image so the image draws over it.
            mReviewImageBackground = new GLNinePatch(mActivityContext.getGLContext(), 0, 0, PREVIEW_WIDE_WIDTH, PREVIEW_NORMAL_HEIGHT, R.drawable.pure_black);

            mReviewImageGroup.addView(mReviewImageBackground);
            mReviewImageGroup.addView(mReviewImage);
            mReviewImageGroup.setClipping(false);
            mReviewImageGroup.setVisibility(0);

            addView(mReviewImageGroup);
        } else {
            Log.secI(TAG, "mActivityContext is null, so return");
        }
    }

    /**
     * Uses a raw resource instead of the live recording as the audio source, saves it into
     * filepath, and returns the camera to its base UI. rec_audio keeps the result, so isRecorded
     * reports true afterwards when the stream is non-null.
     */
    public void addRawAudioEffect(String filepath, int RawID) {
        Log.secI(TAG, "addRawAudioEffect");

        if (mActivityContext == null) {
            Log.secE(TAG, "addRawAudioEffect - null return");
            return;
        }

        AssetFileDescriptor afd;
        afd = mActivityContext.getResources().openRawResourceFd(RawID);
        rec_audio = qar.getRecordedAudioStream(afd);

        int ret = SEF.saveAudioJPEG(filepath, rec_audio);
        if (ret < 0) {
            Log.e(TAG, "Error while addAudio" + filepath);
        }

        if (mActivityContext != null) {
            mActivityContext.showBaseMenu();
            mActivityContext.showShutterButton();
            mActivityContext.onSoundAndShotManualOptionDone();
        }
    }

    /**
     * Saves the recorded stream into filepath before stopping the recorder, then tears down the
     * recording UI, notifies the activity and clears rec_audio, so isRecorded is false afterwards.
     */
    public void addAudio(String filepath) {
        Log.secI(TAG, "addAudio");

        rec_audio = qar.getRecordedAudioStream();
        int ret = SEF.saveAudioJPEG(filepath, rec_audio);

        if (ret < 0) {
            Log.e(TAG, "Error while addAudio");
        }

        stopSoundRecording();

        if (mActivityContext != null) {
            mActivityContext.onSoundAndShotManualOptionDone();
        }
        clearAudioData();
    }

    private void clearAudioData() {
        rec_audio = null;
    }

    @Override
    public void clear() {
        Log.secV(TAG, "clear");
        // Removing every pending message ends the progress and meter loops even if recording is
        // still flagged.
        mMainHandler.removeCallbacksAndMessages(null);

        StopMicAnimation();

        if (mCaptureStopButton != null) {
            mCaptureStopButton.setClickListener(null);
            mCaptureStopButton = null;
        }

        if (eqBandList != null) {
            eqBandList.clear();
            // After this, onShow, resetManualMode and setRecoringAmplitude can no longer run, so
            // clear must be the last call on this menu.
            eqBandList = null;
        }

        super.clear();
    }

    public boolean isRecorded() {
        Log.secI(TAG, "isRecorded");
        return rec_audio != null;
    }

    /**
     * Only the progress tick is cancelled here; the recorder and meter loop are left running for
     * later calls such as addAudio or stopSoundRecording.
     */
    @Override
    public boolean onClick(GLView v) {
        Log.secV(TAG, "onClick");

        boolean result = false;
        if (v.equals(mCaptureStopButton)) {
            result = true;
            Log.secV(TAG, "mCaptureStopButton onClicked");

            if (mMainHandler != null) {
                mMainHandler.removeMessages(SOUND_RECORD_PROGRESS_INCREASE_TIMER);
            }

            mActivityContext.createAudioFinishedbyButton();
        }

        return result;
    }

    @Override
    protected void onShow() {
        Log.secV(TAG, "onShow");

        // Base UI is hidden even when pausing, before the early return below.
        if (mActivityContext != null) {
            mActivityContext.hideBaseMenu();
            mActivityContext.hideShutterButton();
            mActivityContext.hideThumbnailListButton();
        }

        if (mActivityContext != null && mActivityContext.mIsPausing) {
            Log.secV(TAG, "stop onShow by pausing main activity");
            return;
        }

        if (mReviewImageGroup != null) {
            mReviewImageGroup.setVisibility(0);
        }

        // Eleven zeros reset all twenty bars to the lowest level.
        int MicAmplitude[] = new int[] {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
        setRecoringAmplitude(MicAmplitude);

        // Each bringToFront call places its view above the ones raised before it, so the order
        // here sets the drawing order.
        mCaptureStopButton.bringToFront();
        mCaptureStopButton.setVisibility(0);
        mMicImage.bringToFront();
        mMicImage.setVisibility(0);

        for (int i = 0; i < NUM_OF_EQBAR; i++) {
            eqBandList.get(i).bringToFront();
            eqBandList.get(i).setVisibility(0);
        }

        mProgressText.bringToFront();
        mProgressText.setVisibility(0);

        for (int i = 0; i < SOUND_RECORD_MAX_PROGRESSBAR_COUNT; i++) {
            mRecProgressBarBG.get(i).bringToFront();
            mRecProgressBarBG.get(i).setVisibility(0);
        }

        mRecProgressBar.bringToFront();
        mRecProgressBar.setVisibility(0);

        for (int i = 0; i < SOUND_RECORD_MAX_PROGRESSBAR_COUNT; i++) {
            mRecProgressBarSeq.get(i).bringToFront();
            // Segments start hidden and appear one per second through setProgressBar.
            mRecProgressBarSeq.get(i).setVisibility(4);
        }

        mProgressGroup.bringToFront();
        mProgressGroup.setVisibility(0);
        // Every show starts a new recording, so showing the menu twice without a stop restarts the
        // progress ticks.
        startRecordingByCreateButton();

        // With touch exploration on, focus is left to the accessibility service.
        if (mActivityContext != null && mActivityContext.getGLContext() != null && !mActivityContext.getGLContext().isTouchExplorationEnabled()) {
            mCaptureStopButton.requestFocus();
        }

        updateLayoutForRatio();
        super.onShow();
    }

    @Override
    protected void onHide() {
        Log.secV(TAG, "onHide");

        super.onHide();

        if (mEarphoneMicToast != null) {
            mEarphoneMicToast.cancel();
        }

        if (mReviewImageGroup != null) {
            mReviewImageGroup.setVisibility(4);
        }
    }

    /**
     * A visible stop button is the sign that a recording is in progress; in that case it is
     * stopped, the base UI is restored, and the captured audio is discarded.
     */
    @Override
    public void onPause() {
        Log.secV(TAG, "onPause");

        if (mCaptureStopButton.getVisibility() == 0) {
            stopSoundRecording();

            if (mActivityContext != null) {
                mActivityContext.showBaseMenu();
                mActivityContext.showShutterButton();
            }

            clearAudioData();
        }
    }

    /**
     * Returns the menu to its idle state and calls processBack on the activity. This runs on every
     * stopSoundRecording, not only when reset is invoked from outside.
     */
    public void resetManualMode() {
        Log.secV(TAG, "resetManualMode");
        setTouchHandled(true);

        if (mActivityContext != null) {
            mActivityContext.processBack();
        }
        mRecordProgressCounter = 0;

        if (mActivityContext != null) {
            // Text is reset to "0/9" form so the next show starts from zero.
            mProgressText.setText(mRecordProgressCounter + "/" + SOUND_RECORD_MAX_PROGRESSBAR_COUNT
                    + " " + mActivityContext.getResources().getString(R.string.sound_and_shot_recording_time_unit));
        }

        if (mMainHandler != null) {
            mMainHandler.removeMessages(SOUND_RECORD_PROGRESS_INCREASE_TIMER);
            mMainHandler.removeMessages(SOUND_RECORD_INDICATOR_UPDATE_TIMER);
        }

        int MicAmplitude[] = new int[] {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
        setRecoringAmplitude(MicAmplitude);

        mCaptureStopButton.setVisibility(4);
        mProgressGroup.setVisibility(4);

        if (mReviewImageGroup != null) {
            mReviewImageGroup.setVisibility(4);
        }
    }

    /**
     * Returns true for every key-down, so this menu consumes them all; the switch has no effect on
     * the result.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.secV(TAG, "onKeyDown");
        if (mCaptureStopButton != null && mCaptureStopButton.getVisibility() == 0) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    break;
                case KeyEvent.KEYCODE_MENU:
                    break;
            }
        }
        return true;
    }

    /**
     * While recording, back behaves like the stop button and menu is swallowed; other keys, or any
     * key when idle, are not consumed.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        Log.secV(TAG, "onKeyUp");
        boolean result = false;
        if (mCaptureStopButton != null && mCaptureStopButton.getVisibility() == 0) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    result = true;
                    if (mMainHandler != null) {
                        mMainHandler.removeMessages(SOUND_RECORD_PROGRESS_INCREASE_TIMER);
                    }

                    if (mActivityContext != null) {
                        if (mActivityContext.getGLContext() != null
                                && mActivityContext.getGLContext().isTouchExplorationEnabled()) {
                            mCaptureStopButton.requestFocus();
                        }

                        mActivityContext.createAudioFinishedbyButton();
                    }

                    break;
                case KeyEvent.KEYCODE_MENU:
                    result = true;
                    break;
            }
        }
        return result;
    }

    /**
     * Checks a file for embedded audio: SEF containers are tested for data type 2048, other files
     * through checkAudioInJPEG. Any exception there counts as no sound, and so does a null path.
     */
    public static boolean isSoundScene(String filepath) {
        Log.e(TAG, "isSoundScene");
        boolean isSound = false;

        if (filepath == null) {
            Log.e(TAG, "filepath is null");
            return isSound;
        }

        if (SEF.isSEFFile(filepath)) {
            isSound = SEF.hasDataType(filepath, 2048);
        } else {
            SEF.QdioJPEGData qdioData = null;
            try {
                qdioData = SEF.checkAudioInJPEG(filepath);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (qdioData != null) {
                isSound = true;
            }
        }
        return isSound;
    }

    /**
     * Centres the group unless the device screen is wide and the resolution is neither wide nor
     * square, in which case it shifts left by RATIO_4_3_MARGIN. Camera settings must be non-null.
     */
    public void updateLayoutForRatio() {
        if (!Util.isDeviceScreenWideRatio() || CameraResolution.isWideResolution(mActivityContext.getCameraSettings().getCameraResolution())
                || CameraResolution.isSquareResolution(mActivityContext.getCameraSettings().getCameraResolution())){
            mProgressGroup.setLeftTop(0, (float) (SCREEN_WIDTH - PROGRESS_GROUP_WIDTH) / 2, ((float) (SCREEN_HEIGHT - PROGRESS_GROUP_HEIGHT)) / 2);
            mProgressGroup.setLeftTop(2, SCREEN_WIDTH - (float) (SCREEN_WIDTH - PROGRESS_GROUP_WIDTH) / 2, SCREEN_HEIGHT - ((float) (SCREEN_HEIGHT - PROGRESS_GROUP_HEIGHT)) / 2);
        } else {
            mProgressGroup.setLeftTop(0, ((float) (SCREEN_WIDTH - PROGRESS_GROUP_WIDTH) / 2) - RATIO_4_3_MARGIN, ((float) (SCREEN_HEIGHT - PROGRESS_GROUP_HEIGHT)) / 2);
            mProgressGroup.setLeftTop(2, SCREEN_WIDTH - ((float) (SCREEN_WIDTH - PROGRESS_GROUP_WIDTH) / 2) - RATIO_4_3_MARGIN, SCREEN_HEIGHT - ((float) (SCREEN_HEIGHT - PROGRESS_GROUP_HEIGHT)) / 2);
        }
        mProgressGroup.updateLayout(true);
    }

    /**
     * Reflects only recorders started and stopped through this class.
     */
    public boolean isRecording() {
        return mRecording;
    }
}
