/*
 * Shows a recording-level indicator: a rotatable group holding a background image, a blinking
 * microphone image and eight equalizer bar images placed side by side. setRecoring makes the group
 * visible and starts a java.util.Timer that swaps the microphone image every 400 ms.
 * setRecoringAmplitude maps each band's amplitude onto one of six bar drawables. clear stops the
 * timer and drops the bar list, after which amplitude updates do nothing.
 */
package com.sec.android.app.camera.glwidget;

import android.util.Log;

import com.sec.android.app.camera.R;
import com.sec.android.glview.TwGLContext;
import com.sec.android.glview.TwGLImage;
import com.sec.android.glview.TwGLViewGroup;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class TwGLAudioRecordIndicator extends TwGLViewGroup {
    protected static final String TAG = "TwGLAudioRecordIndicator";
 
    private static final int INDICATOR_EQBAR_MIC_X = (int)TwGLContext.getDimension(R.dimen.baseindicator_eqbar_mic_x);
    private static final int INDICATOR_EQBAR_MIC_Y = (int)TwGLContext.getDimension(R.dimen.baseindicator_eqbar_mic_y);
    private static final int INDICATOR_EQBAR_Y = (int)TwGLContext.getDimension(R.dimen.baseindicator_eqbar_pos_y);
    /**
     * Group position for each orientation index 0 to 3; index 0 goes to the constructor and
     * indices 1 to 3 through setLeftTop.
     */
    private static final int[] INDICATOR_EQBAR_GROUP_POS_X = {
        (int)TwGLContext.getDimension(R.dimen.baseindicator_eqbar_group_pos_x_0),
        (int)TwGLContext.getDimension(R.dimen.baseindicator_eqbar_group_pos_x_90),
        (int)TwGLContext.getDimension(R.dimen.baseindicator_eqbar_group_pos_x_180),
        (int)TwGLContext.getDimension(R.dimen.baseindicator_eqbar_group_pos_x_270)
    };
    private static final int[] INDICATOR_EQBAR_GROUP_POS_Y = {
        (int)TwGLContext.getDimension(R.dimen.baseindicator_eqbar_group_pos_y_0),
        (int)TwGLContext.getDimension(R.dimen.baseindicator_eqbar_group_pos_y_90),
        (int)TwGLContext.getDimension(R.dimen.baseindicator_eqbar_group_pos_y_180),
        (int)TwGLContext.getDimension(R.dimen.baseindicator_eqbar_group_pos_y_270)
    };
    private static final int INDICATOR_EQBAR_WIDTH = (int)TwGLContext.getDimension(R.dimen.baseindicator_eqbar_width);
    private static final int INDICATOR_EQBAR_HEIGHT = (int)TwGLContext.getDimension(R.dimen.baseindicator_eqbar_height);
    /**
     * Left edge of each of the eight bars; all bars share INDICATOR_EQBAR_Y.
     */
    private static final int[] INDICATOR_EQBAR_BAND_POS_X = {
        (int)TwGLContext.getDimension(R.dimen.baseindicator_eqbar_band_0_pos_x),
        (int)TwGLContext.getDimension(R.dimen.baseindicator_eqbar_band_1_pos_x),
        (int)TwGLContext.getDimension(R.dimen.baseindicator_eqbar_band_2_pos_x),
        (int)TwGLContext.getDimension(R.dimen.baseindicator_eqbar_band_3_pos_x),
        (int)TwGLContext.getDimension(R.dimen.baseindicator_eqbar_band_4_pos_x),
        (int)TwGLContext.getDimension(R.dimen.baseindicator_eqbar_band_5_pos_x),
        (int)TwGLContext.getDimension(R.dimen.baseindicator_eqbar_band_6_pos_x),
        (int)TwGLContext.getDimension(R.dimen.baseindicator_eqbar_band_7_pos_x)
    };
    /**
     * Must not exceed the length of INDICATOR_EQBAR_BAND_POS_X, which the constructor loop
     * indexes.
     */
    private static final int NUM_OF_EQBAR = 8;

    private TwGLViewGroup mRecordAmpIndicator = null;
    private TwGLImage mRecordAmpIndicatorBG = null;
    private TwGLImage mRecordAmpIndicatorMicImage = null;
    private ArrayList<TwGLImage> eqBandList = new ArrayList<TwGLImage>();
  
    /**
     * Six bar drawables indexed by level 0 to 5, which is why setRecoringAmplitude caps the level
     * at 5.
     */
    private int[] mEqValueArray = {
            R.drawable.soundshot_rec_eq_bar_01,
            R.drawable.soundshot_rec_eq_bar_02,
            R.drawable.soundshot_rec_eq_bar_03,
            R.drawable.soundshot_rec_eq_bar_04,
            R.drawable.soundshot_rec_eq_bar_05,
            R.drawable.soundshot_rec_eq_bar_06};
    private int[] mMicImageArray = {
            R.drawable.sound_shot_auto_mic,
            R.drawable.sound_shot_auto_mic_02};
    
    /**
     * Non-null only while the mic animation runs; StopMicAnimation sets it back to null.
     */
    private Timer mTimer = null;

    public TwGLAudioRecordIndicator(TwGLContext glContext, float left, float top) {
        super(glContext, left, top);
        Log.secI(TAG, "TwGLAudioRecordIndicator");
        mRecordAmpIndicator = new TwGLViewGroup(glContext, 
                INDICATOR_EQBAR_GROUP_POS_X[0],
                INDICATOR_EQBAR_GROUP_POS_Y[0],
                INDICATOR_EQBAR_WIDTH,
                INDICATOR_EQBAR_HEIGHT);
        mRecordAmpIndicator.setLeftTop(1,INDICATOR_EQBAR_GROUP_POS_X[1],INDICATOR_EQBAR_GROUP_POS_Y[1]);
        mRecordAmpIndicator.setLeftTop(2,INDICATOR_EQBAR_GROUP_POS_X[2],INDICATOR_EQBAR_GROUP_POS_Y[2]);
        mRecordAmpIndicator.setLeftTop(3,INDICATOR_EQBAR_GROUP_POS_X[3],INDICATOR_EQBAR_GROUP_POS_Y[3]);

        // The whole group stays hidden until setRecoring; its children are set visible so they
        // appear together with it.
        mRecordAmpIndicator.setVisibility(INVISIBLE);
        mRecordAmpIndicator.setRotatable(true);
        
        mRecordAmpIndicatorBG = new TwGLImage(glContext, 
                                        0, 0, 
                                        R.drawable.soundshot_rec_eq_bar_bg);
        mRecordAmpIndicatorBG.setVisibility(VISIBLE);
        mRecordAmpIndicatorMicImage = new TwGLImage(glContext, 
                                        INDICATOR_EQBAR_MIC_X, INDICATOR_EQBAR_MIC_Y, 
                                        R.drawable.sound_shot_auto_mic);
        mRecordAmpIndicatorMicImage.setVisibility(VISIBLE);
  
        mRecordAmpIndicator.addView(mRecordAmpIndicatorBG);
        mRecordAmpIndicator.addView(mRecordAmpIndicatorMicImage);

        // Bars start at the lowest drawable and are added after the background and mic image, so
        // they come later in the group's child list.
        for(int i=0;i<NUM_OF_EQBAR;i++){
            eqBandList.add(new TwGLImage(glContext, 
                                         INDICATOR_EQBAR_BAND_POS_X[i], INDICATOR_EQBAR_Y, 
                                         R.drawable.soundshot_rec_eq_bar_01));
            eqBandList.get(i).setRotatable(false);
            mRecordAmpIndicator.addView(eqBandList.get(i));
        }
        addView(mRecordAmpIndicator);
    }

    /**
     * Stops any running timer first so only one task toggles the mic image, and creates a new
     * Timer because a cancelled one cannot be rescheduled. The task runs at once and then every
     * 400 ms.
     */
    private void StartMicAnimation(){
        if(mTimer != null)
            StopMicAnimation();
        mTimer = new Timer();
        mTimer.schedule(new ConnectTimerTask(), 0, 400);
    }
    /**
     * purge removes the cancelled task from the queue; the null marks the animation as stopped.
     */
    private void StopMicAnimation(){
        if(mTimer != null)
        {
            mTimer.cancel();
            mTimer.purge();
            mTimer = null;
        }
    }
 
    /**
     * Calling this again restarts the animation rather than adding a second timer.
     */
    public void setRecoring(){
        Log.secI(TAG, "setRecoring");
        mRecordAmpIndicator.setVisibility(VISIBLE);
        StartMicAnimation();
    }

    /**
     * MicAmplitude needs one entry per bar, eight in all. Each level is the amplitude halved by
     * integer division and capped at 5: 7 gives 3 (soundshot_rec_eq_bar_04), and 13 gives 6, which
     * is capped to 5 (the last drawable).
     */
    public void setRecoringAmplitude(int[] MicAmplitude){
        int[] EqBandLevel = new int[NUM_OF_EQBAR];

        // The list is null after clear, so this guard turns later updates into no-ops.
        if(eqBandList!=null)
        {
            // All bars are hidden before any image changes and shown again only after each new
            // drawable is set.
            for(int i=0;i<eqBandList.size();i++) {
                eqBandList.get(i).setVisibility(INVISIBLE);
            }
            for(int i=0;i<eqBandList.size();i++) {
                EqBandLevel[i] = MicAmplitude[i] / 2;
                if (EqBandLevel[i] > 5) EqBandLevel[i] = 5;
            }
            for(int i=0;i<eqBandList.size();i++){
                eqBandList.get(i).setImageResources(mEqValueArray[EqBandLevel[i]]);
                eqBandList.get(i).setVisibility(VISIBLE);
            }
        }
    }

    @Override
    public void clear() {
        Log.secI(TAG, "clear");
        super.clear();
        StopMicAnimation();
        if(eqBandList!=null)
        {
            eqBandList.clear();
            eqBandList = null;
        }
    }

    // Toggles the mic image to animate it
    private class ConnectTimerTask extends TimerTask {
        /**
         * Starts at 0 and flips between 0 and 1, so the first run shows sound_shot_auto_mic_02,
         * the next sound_shot_auto_mic, and so on alternately.
         */
        int mCnt = 0;
        @Override
        public void run() {
            mCnt = (mCnt+1)%2;
            mRecordAmpIndicatorMicImage.setImageResources(mMicImageArray[mCnt]);
        }
    }
}
