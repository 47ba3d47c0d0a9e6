/*
 * Runs the on-screen voice recording step of a sound shot. When shown, it hides the camera's
 * normal controls, starts QuramAudioRecorder and runs three repeating loops: a one-second progress
 * tick and a 50 ms level-meter refresh on mMainHandler, plus a 400 ms mic-icon toggle on a
 * java.util.Timer. The progress tick fills a segmented bar and an n/9 label, and after the last
 * segment it calls the activity's onSoundshotAddVoiceRecordingFinished; the Done button and the
 * Back key instead hand finishing to the activity's createAudioFinishedbyButton. addAudio and
 * addRawAudioEffect then take an audio byte stream and pass it with a file path to
 * QdioJNI.saveAudioJPEG. showReviewImage must run before onShow, onHide or resetManualMode,
 * because they use mReviewImageGroup without a null check.
 */
package com.sec.android.app.camera.glwidget;

import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.obrovio.qdio.QdioJNI;
import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.MenuBase;
import com.sec.android.app.camera.MenuResourceDepot;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.util.Util;
import com.sec.android.app.camera.shootingmode.util.QuramAudioRecorder;
import com.sec.android.glview.TwGLButton;
import com.sec.android.glview.TwGLContext;
import com.sec.android.glview.TwGLImage;
import com.sec.android.glview.TwGLNinePatchTexture;
import com.sec.android.glview.TwGLText;
import com.sec.android.glview.TwGLView;
import com.sec.android.glview.TwGLViewGroup;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class TwGLSoundShotAddVoiceMenu extends MenuBase {
    private static final String TAG = "TwGLSoundShotAddVoiceMenu";
    /**
     * Number of one-second progress segments. It must match the 9 entries of
     * PROGRESS_BAR_SEQ_POS_X, mProgessBarSeqImage and mProgessBarSeqFullImage, which are all
     * indexed by segment, and the constructor hard-codes index 8 as the right-hand end piece.
     */
    private static int STORYRECORD_MAX_PROGRESSBAR_COUNT = 9;
    private static final int SCREEN_WIDTH = (int) TwGLContext.getDimension(R.dimen.screen_width);
    private static final int SCREEN_HEIGHT = (int) TwGLContext.getDimension(R.dimen.screen_height);
    private static final int PROGRESS_GROUP_WIDTH = (int) TwGLContext.getDimension(R.dimen.story_effect_progress_width);
    private static final int PROGRESS_GROUP_HEIGHT = (int) TwGLContext.getDimension(R.dimen.story_effect_progress_height);
    public static final int BASE_MENU_WIDTH = (int) TwGLContext.getDimension(R.dimen.sidemenu_width);
    /**
     * The side menu sits against the right screen edge, so its left X is the screen width minus
     * BASE_MENU_WIDTH; the stop button and its icon below are placed by offsets added first to
     * this X and then to each other.
     */
    private static final int RIGHT_SIDE_MENU_POS_X = (int) TwGLContext.getDimension(R.dimen.screen_width) - BASE_MENU_WIDTH;
    private static final int STOP_BUTTON_POS_X = RIGHT_SIDE_MENU_POS_X + (int) TwGLContext.getDimension(R.dimen.sidemenu_shutter_button_pos_x);
    private static final int STOP_BUTTON_POS_Y = (int) TwGLContext.getDimension(R.dimen.sidemenu_shutter_button_pos_y);
    private static final int STOP_BUTTON_ICON_POS_X = STOP_BUTTON_POS_X + (int) TwGLContext.getDimension(R.dimen.sidemenu_shutter_button_icon_pos_x);
    private static final int STOP_BUTTON_ICON_POS_Y = STOP_BUTTON_POS_Y + (int) TwGLContext.getDimension(R.dimen.sidemenu_shutter_button_icon_pos_y);

    /**
     * Message codes for mMainHandler. The progress message repeats every 1000 ms and the indicator
     * message every 50 ms, each rescheduled by its own handler path until it is removed.
     */
    protected static final int STORY_RECORD_PROGRESS_INCREASE_TIMER = 1;
    protected static final int STORY_RECORD_PROGRESS_INCREASE_DURATION = 1000;
    protected static final int STORY_RECORD_INDICATOR_UPDATE_TIMER = 2;
    protected static final int STORY_RECORD_INDICATOR_UPDATE_DURATION = 50;
    /**
     * True between qar.startRecorder and qar.stopRecorder, so a repeated start or stop does not
     * reach the recorder twice.
     */
    private boolean mRecording = false;
    /**
     * Counts one-second ticks since recording started. Values 0 to
     * STORYRECORD_MAX_PROGRESSBAR_COUNT select a bar segment, and one more than that ends the
     * recording (see setRecordProgressIncreased).
     */
    private int mRecordProgressCounter = 0;

    /**
     * Twenty bars are drawn from ten amplitude bands, two bars per band.
     */
    private static final int NUM_OF_EQBAR = 20;

    /**
     * X position of each level bar, one per NUM_OF_EQBAR; all of them share INDICATOR_EQBAR_POS_Y.
     */
    private static final int[] INDICATOR_EQBAR_POS_X = {
            (int) TwGLContext.getDimension(R.dimen.story_effect_progress_eqbar_0_pos_x),
            (int) TwGLContext.getDimension(R.dimen.story_effect_progress_eqbar_1_pos_x),
            (int) TwGLContext.getDimension(R.dimen.story_effect_progress_eqbar_2_pos_x),
            (int) TwGLContext.getDimension(R.dimen.story_effect_progress_eqbar_3_pos_x),
            (int) TwGLContext.getDimension(R.dimen.story_effect_progress_eqbar_4_pos_x),
            (int) TwGLContext.getDimension(R.dimen.story_effect_progress_eqbar_5_pos_x),
            (int) TwGLContext.getDimension(R.dimen.story_effect_progress_eqbar_6_pos_x),
            (int) TwGLContext.getDimension(R.dimen.story_effect_progress_eqbar_7_pos_x),
            (int) TwGLContext.getDimension(R.dimen.story_effect_progress_eqbar_8_pos_x),
            (int) TwGLContext.getDimension(R.dimen.story_effect_progress_eqbar_9_pos_x),
            (int) TwGLContext.getDimension(R.dimen.story_effect_progress_eqbar_10_pos_x),
            (int) TwGLContext.getDimension(R.dimen.story_effect_progress_eqbar_11_pos_x),
            (int) TwGLContext.getDimension(R.dimen.story_effect_progress_eqbar_12_pos_x),
            (int) TwGLContext.getDimension(R.dimen.story_effect_progress_eqbar_13_pos_x),
            (int) TwGLContext.getDimension(R.dimen.story_effect_progress_eqbar_14_pos_x),
            (int) TwGLContext.getDimension(R.dimen.story_effect_progress_eqbar_15_pos_x),
            (int) TwGLContext.getDimension(R.dimen.story_effect_progress_eqbar_16_pos_x),
            (int) TwGLContext.getDimension(R.dimen.story_effect_progress_eqbar_17_pos_x),
            (int) TwGLContext.getDimension(R.dimen.story_effect_progress_eqbar_18_pos_x),
            (int) TwGLContext.getDimension(R.dimen.story_effect_progress_eqbar_19_pos_x) };

    private static final int[] PROGRESS_BAR_SEQ_POS_X = {
            (int) TwGLContext.getDimension(R.dimen.story_effect_progress_bar_seq_0_pos_x),
            (int) TwGLContext.getDimension(R.dimen.story_effect_progress_bar_seq_1_pos_x),
            (int) TwGLContext.getDimension(R.dimen.story_effect_progress_bar_seq_2_pos_x),
            (int) TwGLContext.getDimension(R.dimen.story_effect_progress_bar_seq_3_pos_x),
            (int) TwGLContext.getDimension(R.dimen.story_effect_progress_bar_seq_4_pos_x),
            (int) TwGLContext.getDimension(R.dimen.story_effect_progress_bar_seq_5_pos_x),
            (int) TwGLContext.getDimension(R.dimen.story_effect_progress_bar_seq_6_pos_x),
            (int) TwGLContext.getDimension(R.dimen.story_effect_progress_bar_seq_7_pos_x),
            (int) TwGLContext.getDimension(R.dimen.story_effect_progress_bar_seq_8_pos_x) };

    private static final int INDICATOR_EQBAR_POS_Y = (int) TwGLContext.getDimension(R.dimen.story_effect_progress_eqbar_pos_y);

    /**
     * Four positions for the progress group. Index 0 is used at construction, and indexes 1 to 3
     * are registered with setLeftTop in init.
     */
    private static final int[] PROGRESS_GROUP_POS_X = {
            (int) TwGLContext.getDimension(R.dimen.story_effect_progress_pos_x_0),
            (int) TwGLContext.getDimension(R.dimen.story_effect_progress_pos_x_90),
            (int) TwGLContext.getDimension(R.dimen.story_effect_progress_pos_x_180),
            (int) TwGLContext.getDimension(R.dimen.story_effect_progress_pos_x_270) };

    private static final int[] PROGRESS_GROUP_POS_Y = {
            (int) TwGLContext.getDimension(R.dimen.story_effect_progress_pos_y_0),
            (int) TwGLContext.getDimension(R.dimen.story_effect_progress_pos_y_90),
            (int) TwGLContext.getDimension(R.dimen.story_effect_progress_pos_y_180),
            (int) TwGLContext.getDimension(R.dimen.story_effect_progress_pos_y_270) };

    private static final int PROGRESS_MIC_POS_X = (int) TwGLContext.getDimension(R.dimen.story_effect_progress_mic_pos_x);
    private static final int PROGRESS_MIC_POS_Y = (int) TwGLContext.getDimension(R.dimen.story_effect_progress_mic_pos_y);

    private static final int PROGRESS_BG_IMG_POS_X = (int) TwGLContext.getDimension(R.dimen.story_effect_progress_EQ_BG_pos_x);
    private static final int PROGRESS_BG_IMG_POS_Y = (int) TwGLContext.getDimension(R.dimen.story_effect_progress_EQ_BG_pos_y);

    private static final int PROGRESS_BAR_POS_X = (int) TwGLContext.getDimension(R.dimen.story_effect_progress_bar_pos_x);
    private static final int PROGRESS_BAR_POS_Y = (int) TwGLContext.getDimension(R.dimen.story_effect_progress_bar_pos_y);
    private static final int PROGRESS_BAR_WIDTH = (int) TwGLContext.getDimension(R.dimen.story_effect_progress_bar_width);
    private static final int PROGRESS_BAR_HEIGHT = (int) TwGLContext.getDimension(R.dimen.story_effect_progress_bar_height);

    private static final int PROGRESS_TEXT_POS_X = (int) TwGLContext.getDimension(R.dimen.story_effect_progress_text_pos_x);
    private static final int PROGRESS_TEXT_POS_Y = (int) TwGLContext.getDimension(R.dimen.story_effect_progress_text_pos_y);
    private static final int PROGRESS_TEXT_FONT_SIZE = (int) TwGLContext.getDimension(R.dimen.story_effect_progress_text_font_size);
    private static final int PROGRESS_TEXT_WIDTH = (int) TwGLContext.getDimension(R.dimen.story_effect_progress_text_width);
    private static final int PROGRESS_TEXT_HEIGHT = (int) TwGLContext.getDimension(R.dimen.story_effect_progress_text_height);
    private static final int PROGRESS_TEXT_STROKE_WIDTH = TwGLContext.getInteger(R.integer.strong_stroke_width);
    private static final int PROGRESS_TEXT_STROKE_COLOR = TwGLContext.getColor(R.color.light_text_stroke_color);
    private static final int PREVIEW_WIDE_WIDTH = (int) TwGLContext.getDimension(R.dimen.preview_wide_width);
    private static final int PREVIEW_NORMAL_WIDTH = (int) TwGLContext.getDimension(R.dimen.preview_normal_width);
    private static final int PREVIEW_NORMAL_HEIGHT = (int) TwGLContext.getDimension(R.dimen.preview_normal_height);
    private static final boolean SOUNDSHOT_PROGRESS_BAR_TEXT_SHADOW_ENABLE = (TwGLContext.getInteger(R.integer.soundshot_progressbar_text_set_shadow) == 1);
    /**
     * Holds the stop button and its icon; the key handlers check this group's visibility to tell
     * whether the recording screen is up.
     */
    private TwGLViewGroup mCaptureStopButtonGroup;
    private TwGLButton mCaptureStopButton;
    private TwGLImage mCaptureStopButtonImage;
    private TwGLViewGroup mProgressGroup;
    private TwGLImage mMicImage;
    private TwGLImage mEqBGImage;
    private TwGLViewGroup mRecProgressBar;
    private TwGLImage mRecProgressBarBG;
    /**
     * Bar segments in left-to-right order; each index equals the tick counter value that
     * highlights it.
     */
    private ArrayList<TwGLImage> mRecProgressBarSeq = new ArrayList<TwGLImage>();
    private ArrayList<TwGLImage> eqBandList = new ArrayList<TwGLImage>();

    private TwGLNinePatchTexture mReviewImageBackground;
    private TwGLImage mReviewImage;
    private TwGLText mProgressText;
    private TwGLViewGroup mReviewImageGroup;

    /**
     * One recorder serves every start, stop and audio read in this menu; init creates it.
     */
    public QuramAudioRecorder qar;
    /**
     * Last audio stream read from the recorder or from a raw resource, kept until resetManualMode
     * sets it to null.
     */
    byte[] rec_audio = null;

    /**
     * Level-meter images, indexed by the level from 0 to 10 that setRecoringAmplitude computes.
     */
    private int mEqValueArray[] = {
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
            R.drawable.sound_shot_quickview_screen_eq_bar_12 };

    /**
     * The two mic frames that ConnectTimerTask alternates between.
     */
    private int mMicImageArray[] = {
            R.drawable.sound_shot_quickview_screen_mic,
            R.drawable.sound_shot_quickview_screen_mic_02 };

    /**
     * Timer that drives the mic animation; it is null whenever the animation is stopped.
     */
    private Timer mTimer = null;

    /**
     * Image for a segment whose second has passed; mProgessBarSeqFullImage below holds the image
     * for the segment of the current second.
     */
    private int mProgessBarSeqImage[] = {
            R.drawable.soundshot_rec_sec_progress_left,
            R.drawable.soundshot_rec_sec_progress_center,
            R.drawable.soundshot_rec_sec_progress_center,
            R.drawable.soundshot_rec_sec_progress_center,
            R.drawable.soundshot_rec_sec_progress_center,
            R.drawable.soundshot_rec_sec_progress_center,
            R.drawable.soundshot_rec_sec_progress_center,
            R.drawable.soundshot_rec_sec_progress_center,
            R.drawable.soundshot_rec_sec_progress_right, };

    private int mProgessBarSeqFullImage[] = {
            R.drawable.soundshot_rec_sec_progress_02_left,
            R.drawable.soundshot_rec_sec_progress_02_center,
            R.drawable.soundshot_rec_sec_progress_02_center,
            R.drawable.soundshot_rec_sec_progress_02_center,
            R.drawable.soundshot_rec_sec_progress_02_center,
            R.drawable.soundshot_rec_sec_progress_02_center,
            R.drawable.soundshot_rec_sec_progress_02_center,
            R.drawable.soundshot_rec_sec_progress_02_center,
            R.drawable.soundshot_rec_sec_progress_02_right, };

    /**
     * Created without a Looper, so it runs on the looper of the thread that builds the menu; both
     * tick loops and every view update they make happen there.
     */
    protected Handler mMainHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            // Progress tick, reposted every second by setRecordProgressIncreased itself.
            case STORY_RECORD_PROGRESS_INCREASE_TIMER:
                setRecordProgressIncreased();
                break;
            case STORY_RECORD_INDICATOR_UPDATE_TIMER:
                // Indicator tick: reads the current band levels, redraws the meter, then posts the
                // next tick 50 ms later, which keeps the loop going until the message is removed.
                int[] mRecordingAmpitude = qar.getVisualizationBands();
                setRecoringAmplitude(mRecordingAmpitude);
                updateRecordingAmplevel();
                break;
            default:
                break;
            }
        }
    };

    /**
     * Builds two view trees: the stop button with its icon, and a progress group holding the mic
     * image, a background image, the level bars, the segmented bar and the count label. Both are
     * attached to glParentView here; the review image group is built and attached later by
     * showReviewImage.
     */
    public TwGLSoundShotAddVoiceMenu(Camera activityContext, int viewId,
            TwGLViewGroup glParentView, MenuResourceDepot menuResourceDepot) {
        super(activityContext, viewId, glParentView, menuResourceDepot, 6, true);
        setCaptureEnabled(true);
        mCaptureStopButtonGroup = new TwGLViewGroup(mActivityContext.getGLContext());
        mCaptureStopButton = new TwGLButton(mActivityContext.getGLContext(),
                STOP_BUTTON_POS_X, STOP_BUTTON_POS_Y,
                R.drawable.camera_btn_camera_bg,
                R.drawable.camera_btn_camera_bg_press, 0, 0);
        mCaptureStopButton.setMute(true);
        mCaptureStopButton.setTitle(mActivityContext.getResources().getString(R.string.done));
        mCaptureStopButton.setRotatable(false);
        mCaptureStopButton.setRotateAnimation(false);
        // Presses on the Done button reach onClick through this listener.
        mCaptureStopButton.setOnClickListener(this);
        mCaptureStopButton.setFocusable(true);

        mCaptureStopButtonImage = new TwGLImage(mActivityContext.getGLContext(), STOP_BUTTON_ICON_POS_X,
                STOP_BUTTON_ICON_POS_Y, R.drawable.sounddshot_camera_btn_icon_stop);
        mCaptureStopButtonImage.setRotatable(false);
        mCaptureStopButtonImage.setRotateAnimation(false);
        mCaptureStopButtonImage.setBypassTouch(true);

        mCaptureStopButtonGroup.addView(mCaptureStopButton);
        mCaptureStopButtonGroup.addView(mCaptureStopButtonImage);

        mProgressGroup = new TwGLViewGroup(activityContext.getGLContext(), PROGRESS_GROUP_POS_X[0],
                PROGRESS_GROUP_POS_Y[0],
                PROGRESS_GROUP_WIDTH, PROGRESS_GROUP_HEIGHT);
        // The group stays hidden until onShow makes it visible.
        mProgressGroup.setVisibility(View.INVISIBLE);
        mProgressGroup.setRotatable(true);

        mMicImage = new TwGLImage(mActivityContext.getGLContext(), PROGRESS_MIC_POS_X, PROGRESS_MIC_POS_Y,
                R.drawable.sound_shot_quickview_screen_mic);
        mProgressGroup.addView(mMicImage);

        mEqBGImage = new TwGLImage(mActivityContext.getGLContext(), PROGRESS_BG_IMG_POS_X, PROGRESS_BG_IMG_POS_Y,
                R.drawable.sound_shot_auto_mic_glow);
        mProgressGroup.addView(mEqBGImage);

        // All bars start with the lowest-level image; setRecoringAmplitude applies the real levels
        // later.
        for (int i = 0; i < NUM_OF_EQBAR; i++) {
            eqBandList.add(new TwGLImage(activityContext.getGLContext(), INDICATOR_EQBAR_POS_X[i], INDICATOR_EQBAR_POS_Y,
                    R.drawable.sound_shot_quickview_screen_eq_bar_01));
            mProgressGroup.addView(eqBandList.get(i));
        }

        mRecProgressBar = new TwGLViewGroup(activityContext.getGLContext(), PROGRESS_BAR_POS_X, PROGRESS_BAR_POS_Y,
                PROGRESS_BAR_WIDTH, PROGRESS_BAR_HEIGHT);
        mRecProgressBarBG = new TwGLImage(activityContext.getGLContext(), 0, 0,
                R.drawable.soundshot_rec_sec_progress_bg);
        mRecProgressBar.addView(mRecProgressBarBG);

        // Segment 0 gets the left end piece, segment 8 the right end piece and the rest the centre
        // piece, matching mProgessBarSeqImage.
        for (int i = 0; i < STORYRECORD_MAX_PROGRESSBAR_COUNT; i++) {

            if (i == 0)
                mRecProgressBarSeq.add(new TwGLImage(activityContext.getGLContext(), PROGRESS_BAR_SEQ_POS_X[i], 0,
                        R.drawable.soundshot_rec_sec_progress_left));
            else if (i == 8)
                mRecProgressBarSeq.add(new TwGLImage(activityContext.getGLContext(), PROGRESS_BAR_SEQ_POS_X[i], 0,
                        R.drawable.soundshot_rec_sec_progress_right));
            else
                mRecProgressBarSeq.add(new TwGLImage(activityContext.getGLContext(), PROGRESS_BAR_SEQ_POS_X[i], 0,
                        R.drawable.soundshot_rec_sec_progress_center));

            mRecProgressBar.addView(mRecProgressBarSeq.get(i));
        }
        mProgressGroup.addView(mRecProgressBar);

        // The label starts at 0/9 followed by the unit string; setRecordProgressIncreased later
        // writes 1/9 up to 9/9.
        mProgressText = new TwGLText(activityContext.getGLContext(),
                PROGRESS_TEXT_POS_X, PROGRESS_TEXT_POS_Y,
                PROGRESS_TEXT_WIDTH, PROGRESS_TEXT_HEIGHT,
                "0/" + STORYRECORD_MAX_PROGRESSBAR_COUNT + " " + mActivityContext.getResources().getString(
                        R.string.soundshot_recording_time_unit),
                PROGRESS_TEXT_FONT_SIZE);
        mProgressText.setVisibility(View.VISIBLE);
        mProgressText.setAlign(1, 2);
        mProgressText.setStroke(true, PROGRESS_TEXT_STROKE_WIDTH, PROGRESS_TEXT_STROKE_COLOR);
        mProgressText.setShadowVisibility(SOUNDSHOT_PROGRESS_BAR_TEXT_SHADOW_ENABLE);
        mProgressGroup.addView(mProgressText);

        glParentView.addView(mCaptureStopButtonGroup);
        glParentView.addView(mProgressGroup);
        init();
    }

    /**
     * Registers the other three positions with the progress group, then creates the recorder. The
     * constructor calls this last, after every view exists.
     */
    private void init() {
        Log.secI(TAG, "init");
        mProgressGroup.setLeftTop(1, PROGRESS_GROUP_POS_X[1], PROGRESS_GROUP_POS_Y[1]);
        mProgressGroup.setLeftTop(2, PROGRESS_GROUP_POS_X[2], PROGRESS_GROUP_POS_Y[2]);
        mProgressGroup.setLeftTop(3, PROGRESS_GROUP_POS_X[3], PROGRESS_GROUP_POS_Y[3]);

        qar = new QuramAudioRecorder();
    }

    /**
     * Runs on the Timer's own thread, not on mMainHandler's. Each run flips mCnt between 0 and 1,
     * so the first run shows frame 1 and the frames then alternate every 400 ms.
     */
    private class ConnectTimerTask extends TimerTask {
        int mCnt = 0;

        @Override
        public void run() {
            mCnt = (mCnt + 1) % 2;
            mMicImage.setImageResources(mMicImageArray[mCnt]);
        }
    };

    /**
     * Stops any running timer first so that two timers never toggle the image together. The new
     * task runs at once and then every 400 ms.
     */
    private void StartMicAnimation() {
        if (mTimer != null)
            StopMicAnimation();

        mTimer = new Timer();
        mTimer.schedule(new ConnectTimerTask(), 0, 400);
    }

    private void StopMicAnimation() {
        if (mTimer != null) {
            // cancel stops future runs, purge drops the cancelled task, and nulling the field
            // tells StartMicAnimation that no timer exists.
            mTimer.cancel();
            mTimer.purge();
            mTimer = null;
        }
    }

    /**
     * Highlights segment time and puts segment time - 1 back to its normal image; earlier segments
     * stay visible, so the bar grows. Example: time 3 resets segment 2 and shows segment 3 full,
     * while time 9 only resets segment 8 because 9 is past the last index.
     */
    private void setProgressBar(int time) {
        // Reset previous segment to the normal image
        if (time > 0)
            mRecProgressBarSeq.get(time - 1).setImageResources(mProgessBarSeqImage[time - 1]);

        // Display current progress
        if (time < STORYRECORD_MAX_PROGRESSBAR_COUNT) {
            mRecProgressBarSeq.get(time).setImageResources(mProgessBarSeqFullImage[time]);
            mRecProgressBarSeq.get(time).setVisibility(View.VISIBLE);
        }
    }
    /**
     * Posts one indicator message 50 ms ahead; the handler calls this again after each redraw,
     * which forms the loop.
     */
    private void updateRecordingAmplevel() {
        Message msg = Message.obtain();
        msg.what = STORY_RECORD_INDICATOR_UPDATE_TIMER;

        if (mMainHandler != null)
            mMainHandler.sendMessageDelayed(msg, STORY_RECORD_INDICATOR_UPDATE_DURATION);
    }
    /**
     * Expects at least ten bands and writes into the caller's array, where values above 10 are
     * clamped. Even bar 2k takes band k's level; odd bar 2k+1 takes that level plus one, except at
     * 0 or 10. So a band of 4 gives bars 8 and 9 levels 4 and 5, and a band of 10 gives 10 and 10.
     * Bars are hidden first and then shown again with their new images.
     */
    private void setRecoringAmplitude(int[] MicAmplitude) {
        int mEqBandLevel[] = new int[NUM_OF_EQBAR];
        for (int i = 0; i < NUM_OF_EQBAR; i++)
            eqBandList.get(i).setVisibility(View.INVISIBLE);

        for (int i = 0; i < NUM_OF_EQBAR; i++) {

            if (MicAmplitude[i / 2] > 10)
                MicAmplitude[i / 2] = 10;

            if (i % 2 == 0) //default
                mEqBandLevel[i] = MicAmplitude[i / 2];
            else { //Odd number
                if (MicAmplitude[i / 2] == 0 || MicAmplitude[i / 2] == 10) {
                    mEqBandLevel[i] = MicAmplitude[i / 2];
                } else {
                    mEqBandLevel[i] = MicAmplitude[i / 2] + 1;
                }
            }
        }

        for (int i = 0; i < NUM_OF_EQBAR; i++) {
            eqBandList.get(i).setImageResources(mEqValueArray[mEqBandLevel[i]]);
            eqBandList.get(i).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Called once at the start and then every second. Counter 0 shows 1/9 and segment 0; counter 8
     * shows 9/9 and segment 8; counter 9 leaves the label as it is and resets segment 8. Counter
     * 10 passes the limit, stops the tick and calls onSoundshotAddVoiceRecordingFinished, about
     * ten seconds after the start.
     */
    private void setRecordProgressIncreased() {

        if (mRecordProgressCounter <= STORYRECORD_MAX_PROGRESSBAR_COUNT) {
            int progressCountForDisplay = mRecordProgressCounter + 1;
            // progress count start from 1 not from 0.
            if (progressCountForDisplay <= STORYRECORD_MAX_PROGRESSBAR_COUNT) {
                mProgressText.setText(progressCountForDisplay + "/" + STORYRECORD_MAX_PROGRESSBAR_COUNT + " "
                        + mActivityContext.getResources().getString(R.string.soundshot_recording_time_unit));
            }

            setProgressBar(mRecordProgressCounter);
        }

        // Reached only when the counter is STORYRECORD_MAX_PROGRESSBAR_COUNT + 1; no further tick
        // is posted from this branch.
        if (mRecordProgressCounter > (STORYRECORD_MAX_PROGRESSBAR_COUNT)) {
            setProgressBar(mRecordProgressCounter - 1);

            if (mMainHandler != null) {
                mMainHandler.removeMessages(STORY_RECORD_PROGRESS_INCREASE_TIMER);
            }
            if (mActivityContext != null)
                mActivityContext.onSoundshotAddVoiceRecordingFinished();
        } else {
            // + 1 second
            mRecordProgressCounter++;
            if (mMainHandler != null)
                mMainHandler.sendEmptyMessageDelayed(STORY_RECORD_PROGRESS_INCREASE_TIMER,
                        STORY_RECORD_PROGRESS_INCREASE_DURATION);
        }
    }

    /**
     * Undoes startSoundRecording. It stops the recorder if it is running, removes both tick
     * messages, stops the mic animation, and hides the views and resets state through
     * resetManualMode. It then re-enables alert sound and broadcasts the vibrator-enable intent
     * that pairs with the disable in startSoundRecording.
     */
    private void stopSoundRecording() {
        Log.e(TAG, "stopSoundRecording");
        if (true == mRecording)
        {
            qar.stopRecorder();
            mRecording = false;
        }

        if (mMainHandler != null) {
            mMainHandler.removeMessages(STORY_RECORD_INDICATOR_UPDATE_TIMER);
            mMainHandler.removeMessages(STORY_RECORD_PROGRESS_INCREASE_TIMER);
        }

        StopMicAnimation();
        hideStoryRecordProgressBar();
        resetManualMode();
        if(mActivityContext == null){
            Log.secI(TAG, "Error occurred");
        }else{
            mActivityContext.enableAlertSound();
            mActivityContext.sendBroadcast(new Intent("com.sec.android.app.camera.ENABLE_VIBRATOR"));
        }
    }

    /**
     * Only reads the current stream from the recorder and saves it with the file at filepath; the
     * recorder, ticks and views keep running. A null path is logged and nothing is saved.
     */
    public void stopSoundRecrodingByExternalEvent(String filepath) {
        Log.e(TAG, "stopSoundRecrodingByExternalEvent");
        if (filepath == null)
            Log.e(TAG, "stopSoundRecrodingByExternalEvent filepath is null");

        else {
            rec_audio = qar.getRecordedAudioStream();
            // A negative return counts as failure and is only logged.
            if (QdioJNI.saveAudioJPEG(filepath, rec_audio) < 0)
                Log.e(TAG, "Error stopSoundRecrodingByExternalEvent while saveAudioJPEG");
        }
    }
    /**
     * With no activity it only logs. Otherwise it turns off alert sound and vibrator for the take
     * and starts the recorder unless it is already running. Then both loops begin: the indicator
     * posts its first tick 50 ms later, while the progress tick runs at once, so the label shows
     * 1/9 immediately.
     */
    private void startSoundRecording() {
        Log.e(TAG, "startSoundRecording");
        if(mActivityContext == null){
            Log.secI(TAG, "Error occurred");
        }else{
            mActivityContext.disableAlertSound();
            mActivityContext.sendBroadcast(new Intent("com.sec.android.app.camera.DISABLE_VIBRATOR"));
            if (false == mRecording)
            {
                qar.startRecorder();
                mRecording = true;
            }
            mRecProgressBar.setVisibility(View.VISIBLE);

            updateRecordingAmplevel();
            setRecordProgressIncreased();
        }
    }

    /**
     * Only the stop button group is shown here; onShow makes the progress group visible.
     */
    private void showStoryRecordProgress() {
        Log.secI(TAG, "showStoryRecordProgress");

        mCaptureStopButtonGroup.bringToFront();
        mCaptureStopButtonGroup.setVisibility(View.VISIBLE);
    }

    /**
     * Also zeroes the tick counter and brings back the activity's base menu, shutter and effect
     * buttons that onShow hid.
     */
    private void hideStoryRecordProgressBar() {
        Log.secI(TAG, "hideStoryRecordProgressBar");
        mCaptureStopButtonGroup.setVisibility(View.INVISIBLE);
        mProgressGroup.setVisibility(View.INVISIBLE);
        mRecProgressBar.setVisibility(View.INVISIBLE);
        mRecordProgressCounter = 0;

        if (mActivityContext != null) {
            mActivityContext.showBaseMenu();
            mActivityContext.showShutterButton();
            mActivityContext.showEffectButton();
        }
    }

    /**
     * Recording and ticks start before the stop button is shown, and the mic animation starts
     * last.
     */
    public void startRecordingByCreateButton() {
        Log.secI(TAG, "startRecordingByCreateButton");

        startSoundRecording();
        showStoryRecordProgress();
        StartMicAnimation();
    }

    /**
     * Drops any earlier review views before building new ones, so repeated calls do not stack
     * images. Front-camera frames at 90 or 270 degrees are turned 180 degrees when getSelfFlip
     * returns 0; every other case uses data as given.
     */
    public void showReviewImage(TwGLViewGroup glParentView, Bitmap data, int orientation, boolean is_front_camera) {
        Log.secI(TAG, "showReviewImage");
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

        Bitmap NewRotatedBitmap = null;
        if (is_front_camera == true) {
            if (orientation == 90 || orientation == 270) {
                if (mActivityContext.getCameraSettings().getSelfFlip() == 0) {
                    NewRotatedBitmap = Util.rotate(data, 180);
                } else {
                    NewRotatedBitmap = data;
                }
            } else {
                NewRotatedBitmap = data;
            }
        } else {
            NewRotatedBitmap = data;
        }

        mReviewImageGroup = new TwGLViewGroup(mActivityContext.getGLContext());

        // A wide preview fills the screen; otherwise the image is centred horizontally in the wide
        // width. For example, widths of 1920 and 1440 give a left offset of 240.
        if (mActivityContext.IsWideCameraPreviewAspectRatio()) {
            mReviewImage = new TwGLImage(mActivityContext.getGLContext(), 0, 0,
                    SCREEN_WIDTH, SCREEN_HEIGHT, NewRotatedBitmap);
        } else
            mReviewImage = new TwGLImage(mActivityContext.getGLContext(), (PREVIEW_WIDE_WIDTH - PREVIEW_NORMAL_WIDTH) / 2, 0,
                    PREVIEW_NORMAL_WIDTH, PREVIEW_NORMAL_HEIGHT, NewRotatedBitmap);

        // Black background the size of the wide preview, added before the image so it lies beneath
        // it.
        mReviewImageBackground = new TwGLNinePatchTexture(mActivityContext.getGLContext(), 0, 0,
                PREVIEW_WIDE_WIDTH, PREVIEW_NORMAL_HEIGHT, R.drawable.pure_black);

        mReviewImageGroup.addView(mReviewImageBackground);
        mReviewImageGroup.addView(mReviewImage);
        mReviewImageGroup.setVisibility(View.VISIBLE);
        glParentView.addView(mReviewImageGroup);
    }

    /**
     * Reads audio from the raw resource RawID through the recorder instead of the live recording
     * and saves it with filepath. It then restores the activity's controls and reports completion;
     * recording state and ticks are not touched here.
     */
    public void addRawAudioEffect(String filepath, int RawID) {
        Log.secI(TAG, "addRawAudioEffect");
        AssetFileDescriptor audioAssetdescriptor = mActivityContext.getResources().openRawResourceFd(RawID);
        rec_audio = qar.getRecordedAudioStream(audioAssetdescriptor);

        if (QdioJNI.saveAudioJPEG(filepath, rec_audio) < 0)
            Log.e(TAG, "Error while addAudio" + filepath);

        if (mActivityContext != null) {
            mActivityContext.showBaseMenu();
            mActivityContext.showShutterButton();
            mActivityContext.showEffectButton();
            mActivityContext.onSoundShotManualOptionDone();
        }
    }
    /**
     * Reads the stream before stopSoundRecording stops the recorder, saves it with filepath, then
     * tears down the recording screen and reports completion to the activity.
     */
    public void addAudio(String filepath) {
        Log.secI(TAG, "addAudio");
        rec_audio = qar.getRecordedAudioStream();
        if (QdioJNI.saveAudioJPEG(filepath, rec_audio) < 0)
            Log.e(TAG, "Error while addAudio");
        stopSoundRecording();

        if (mActivityContext != null) {
            mActivityContext.onSoundShotManualOptionDone();
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    public void clear() {
        Log.secV(TAG, "clear");
        // A null token removes every pending message and callback, so no tick runs against the
        // views cleared below.
        mMainHandler.removeCallbacksAndMessages(null);
        StopMicAnimation();
        if (mCaptureStopButton != null) {
            mCaptureStopButton.setOnClickListener(null);
            mCaptureStopButton = null;
        }
        mCaptureStopButtonImage.clear();
        mCaptureStopButtonImage = null;
        mCaptureStopButtonGroup.clear();
        mCaptureStopButtonGroup = null;
        // Empties only the list; the bar views themselves are children of mProgressGroup, which is
        // cleared next.
        if(eqBandList != null) {
            eqBandList.clear();
            eqBandList = null;
        }
        mProgressGroup.clear();
        mProgressGroup = null;
        if (mReviewImageGroup != null) {
            if (mReviewImage != null) {
                mReviewImage.clear();
                mReviewImage = null;
            }
            if (mReviewImageBackground != null) {
                mReviewImageBackground.clear();
                mReviewImageBackground = null;
            }
            mReviewImageGroup.clear();
            mReviewImageGroup = null;
        }
        super.clear();
    }


    @Override
    public boolean onClick(TwGLView v) {
        Log.secV(TAG, "onClick");
        if (v == mCaptureStopButton)
        {
            Log.secV(TAG, "mCaptureStopButton onClicked");
            if (mMainHandler != null) {
                mMainHandler.removeMessages(STORY_RECORD_PROGRESS_INCREASE_TIMER);
            }
            mActivityContext.createAudioFinishedbyButton();
            return true;
        }
        return false;
    }

    @Override
    protected void onShow() {
        Log.secV(TAG, "onShow");
        if (mActivityContext != null) {
            mActivityContext.hideBaseMenu();
            mActivityContext.hideShutterButton();
            mActivityContext.hideEffectButton();
        }
        mReviewImageGroup.setVisibility(View.VISIBLE);
        setRecoringAmplitude(new int[] { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 });

        mCaptureStopButtonGroup.bringToFront();
        mCaptureStopButtonGroup.setVisibility(View.VISIBLE);

        mEqBGImage.bringToFront();
        mEqBGImage.setVisibility(View.VISIBLE);

        mMicImage.bringToFront();
        mMicImage.setVisibility(View.VISIBLE);

        for (int i = 0; i < NUM_OF_EQBAR; i++) {
            eqBandList.get(i).bringToFront();
            eqBandList.get(i).setVisibility(View.VISIBLE);
        }

        mProgressText.bringToFront();
        mProgressText.setVisibility(View.VISIBLE);

        mRecProgressBarBG.bringToFront();
        mRecProgressBarBG.setVisibility(View.VISIBLE);

        mRecProgressBar.bringToFront();
        mRecProgressBar.setVisibility(View.VISIBLE);

        for (int i = 0; i < STORYRECORD_MAX_PROGRESSBAR_COUNT; i++) {
            mRecProgressBarSeq.get(i).bringToFront();
            mRecProgressBarSeq.get(i).setVisibility(View.INVISIBLE);
        }

        mProgressGroup.bringToFront();
        mProgressGroup.setVisibility(View.VISIBLE);
        startRecordingByCreateButton();

        // Focus goes to the stop button only when touch exploration is off; onKeyUp requests it
        // when touch exploration is on.
        if (mCaptureStopButton != null &&
                mActivityContext.getGLContext() != null &&
                !mActivityContext.getGLContext().isTouchExplorationEnabled()) {
            mCaptureStopButton.requestFocus();
        }

        super.onShow();
    }

    @Override
    protected void onHide() {
        Log.secV(TAG, "onHide");
        super.onHide();
        mReviewImageGroup.setVisibility(View.INVISIBLE);
    }

    @Override
    public boolean onActivityTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            Log.secV(TAG, "onActivityTouchEvent : ACTION_UP");
        }
        return true;
    }

    @Override
    public void onPause() {
        Log.secV(TAG, "onPause");
        if (mCaptureStopButton.getVisibility() == View.VISIBLE) {
            stopSoundRecording();
            if (mActivityContext != null) {
                mActivityContext.showBaseMenu();
                mActivityContext.showShutterButton();
                mActivityContext.showEffectButton();
            }
        }
    }

    /**
     * Calls the activity's processBack, resets the counter and label to 0/9, removes both ticks,
     * zeroes the meter, hides all three groups and drops rec_audio. stopSoundRecording calls this,
     * so every stop ends here.
     */
    public void resetManualMode() {
        Log.secV(TAG, "resetManualMode");
        setTouchHandled(true);
        mActivityContext.processBack();
        mRecordProgressCounter = 0;
        if (mActivityContext != null) {
            mProgressText
            .setText(mRecordProgressCounter + "/" + STORYRECORD_MAX_PROGRESSBAR_COUNT + " "
                    + mActivityContext.getResources()
                    .getString(R.string.soundshot_recording_time_unit));
        }
        if (mMainHandler != null) {
            mMainHandler.removeMessages(STORY_RECORD_PROGRESS_INCREASE_TIMER);
            mMainHandler.removeMessages(STORY_RECORD_INDICATOR_UPDATE_TIMER);
        }

        // Eleven zeros cover the ten bands that setRecoringAmplitude reads.
        setRecoringAmplitude(new int[] { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 });
        mCaptureStopButtonGroup.setVisibility(View.INVISIBLE);
        mProgressGroup.setVisibility(View.INVISIBLE);
        mReviewImageGroup.setVisibility(View.INVISIBLE);
        rec_audio = null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.secV(TAG, "onKeyDown");
        if (mCaptureStopButtonGroup.getVisibility() == View.VISIBLE &&
                (keyCode != KeyEvent.KEYCODE_BACK)) {
            if (keyCode == KeyEvent.KEYCODE_MENU) {
                return true;
            }
            return true;
        }
        return true;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        Log.secV(TAG, "onKeyUp");
        if (mCaptureStopButtonGroup.getVisibility() == View.VISIBLE) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (mMainHandler != null) {
                    mMainHandler.removeMessages(STORY_RECORD_PROGRESS_INCREASE_TIMER);
                }
                if (mCaptureStopButton != null &&
                        mActivityContext.getGLContext() != null &&
                        mActivityContext.getGLContext().isTouchExplorationEnabled()) {
                    mCaptureStopButton.requestFocus();
                }
                if (mActivityContext != null) {
                    mActivityContext.createAudioFinishedbyButton();
                }
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_MENU) {
                return true;
            }
        }
        return false;
    }

    /**
     * Static check for audio in a file: true only when checkAudioInJPEG returns non-null; a null
     * path or a thrown exception gives false.
     */
    public static boolean isSoundScene(String filepath) {
        Log.e(TAG, "isSoundScene");
        boolean is_sound = false;
        if (filepath == null)
            Log.e(TAG, "filepath is null");

        else {
            QdioJNI.QdioJPEGData info = null;
            try {
                info = QdioJNI.checkAudioInJPEG(filepath);
            } catch (Exception e) {
                    e.printStackTrace();
                }
            if (info != null)
                is_sound = true;

        }
        return is_sound;
    }
}
