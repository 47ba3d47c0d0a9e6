/*
 * Shows an equalizer-style recording indicator: one rotatable group holding eight band images, a
 * background and a mic image, all laid out once in the constructor. setRecoring makes the group
 * visible, starts a mic-blink loop driven by a main-looper Handler, and repositions the group for
 * the current aspect ratio. setRecoringAmplitude turns each band's amplitude into one of eight bar
 * drawables. clear stops the blink loop and drops the band list, after which amplitude updates do
 * nothing.
 */
package com.sec.android.app.camera.widget.gl;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.CameraResolution;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.util.Util;
import com.samsung.android.glview.GLContext;
import com.samsung.android.glview.GLImage;
import com.samsung.android.glview.GLViewGroup;

import java.util.ArrayList;

public class AudioRecordIndicator extends GLViewGroup
{
    protected static final String TAG = "AudioRecordIndicator";

    private static final int SCREEN_WIDTH = (int) GLContext
            .getDimension(R.dimen.screen_width);
    private static final int SCREEN_HEIGHT = (int) GLContext
            .getDimension(R.dimen.screen_height);

    private static final int NUM_OF_EQBAR = 8;
    private static final int NUM_OF_EQ_LEVEL_MAX = 7;

    private static final int INDICATOR_EQBAR_BG_WIDTH = (int) GLContext
            .getDimension(R.dimen.baseindicator_eqbar_bg_width);
    private static final int INDICATOR_EQBAR_BG_HEIGHT = (int) GLContext
            .getDimension(R.dimen.baseindicator_eqbar_bg_height);
    
    /**
     * Static, so every instance shares it; the constructor loop uses it as a running x cursor and
     * resets it to the start value at band 0.
     */
    private static int INDICATOR_EQBAR_BAND_POS_X = 0;
    private static final int INDICATOR_EQBAR_Y = (int) GLContext
            .getDimension(R.dimen.baseindicator_eqbar_pos_y);

    /**
     * Set by the constructor loop when it reaches the middle band, so it is only valid once that
     * loop has run.
     */
    private static int INDICATOR_EQBAR_MIC_X = 0;
    private static final int INDICATOR_EQBAR_MIC_Y = (int) GLContext
            .getDimension(R.dimen.baseindicator_eqbar_mic_y);

    private static final int INDICATOR_EQBAR_BAND_WIDTH = (int) GLContext
            .getDimension(R.dimen.baseindicator_eqbar_band_width);
    private static final int INDICATOR_EQBAR_MIC_WIDTH = (int) GLContext
            .getDimension(R.dimen.baseindicator_eqbar_mic_width);

    private static final int INDICATOR_EQBAR_BAND_SPACING = (int) GLContext
            .getDimension(R.dimen.baseindicator_eqbar_band_spacing);
    private static final int INDICATOR_EQBAR_BAND_AND_MIC_PADDING = (int) GLContext
            .getDimension(R.dimen.baseindicator_eqbar_band_and_mic_padding);

    // Bands are split into two halves around the mic, so the mic gap replaces one band spacing on each side
    private static final int INDICATOR_EQBAR_WIDTH = INDICATOR_EQBAR_BAND_WIDTH * NUM_OF_EQBAR + INDICATOR_EQBAR_BAND_SPACING*(NUM_OF_EQBAR-2) +
                                               INDICATOR_EQBAR_MIC_WIDTH + INDICATOR_EQBAR_BAND_AND_MIC_PADDING*2;
    /**
     * Left offset that centers the whole bar row inside the background; e.g. a background 100 wide
     * with a row 60 wide gives a start of 20.
     */
    private static final int INDICATOR_EQBAR_BAND_POS_X_START = 
            (INDICATOR_EQBAR_BG_WIDTH - INDICATOR_EQBAR_WIDTH)/2;

    private static final int INDICATOR_EQBAR_LAND_TOP_MARGIN = (int) GLContext
            .getDimension(R.dimen.baseindicator_eqbar_land_top_margin);
    private static final int INDICATOR_EQBAR_PORT_TOP_MARGIN = (int) GLContext
            .getDimension(R.dimen.baseindicator_eqbar_port_top_margin);
    
    /**
     * Amount updateLayoutForRatio shifts the group left for non-wide resolutions on a wide screen.
     */
    private static final int RATIO_4_3_MARGIN = (int)GLContext.getDimension(R.dimen.indicator_rec_time_4_3_ratio_margin);
    
    private GLViewGroup mRecordAmpIndicator;
    private GLImage mRecordAmpIndicatorBG;
    private ArrayList<GLImage> eqBandList = new ArrayList<GLImage>();
    private GLImage mRecordAmpIndicatorMicImage;
    
    private Camera mActivityContext;
    /**
     * Indexed directly by band level 0..NUM_OF_EQ_LEVEL_MAX, so it needs NUM_OF_EQ_LEVEL_MAX + 1
     * entries.
     */
    private int[] mEqValueArray = {
            R.drawable.soundshot_rec_eq_bar_01,
            R.drawable.soundshot_rec_eq_bar_02,
            R.drawable.soundshot_rec_eq_bar_03,
            R.drawable.soundshot_rec_eq_bar_04,
            R.drawable.soundshot_rec_eq_bar_05, 
            R.drawable.soundshot_rec_eq_bar_06,
            R.drawable.soundshot_rec_eq_bar_07,
            R.drawable.soundshot_rec_eq_bar_08 };
    
    /**
     * The two frames the blink loop alternates between, selected by mUpdateCnt.
     */
    private int[] mMicImageArray = {
            R.drawable.sound_shot_auto_mic,
            R.drawable.sound_shot_auto_mic_02};
    
    public static final int UPDATE_REC_MICIMAGE_MSG = 1;

    private int mUpdateCnt = 0;
    /**
     * Each message swaps the mic frame and posts itself again 400 ms later, so a single send keeps
     * the blink running until removeMessages clears the queue.
     */
    private Handler mRecIndicatorHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case UPDATE_REC_MICIMAGE_MSG:
                // Toggles 0 to 1 to 0; with the count at 0, the first message shows the second
                // frame.
                mUpdateCnt = (mUpdateCnt + 1) % 2;
                mRecordAmpIndicatorMicImage
                        .setImageResources(mMicImageArray[mUpdateCnt]);
                mRecIndicatorHandler
                        .sendEmptyMessageDelayed(UPDATE_REC_MICIMAGE_MSG, 400);
                break;
            }
        }
    };

    public AudioRecordIndicator(Camera activity, float leftPosition,
            float topPosition) {
        super(activity.getGLContext(), leftPosition, topPosition);
        
        Log.secI(TAG, "AudioRecordIndicator");
        
        mActivityContext = (Camera)activity;
        
        GLContext gContext = activity.getGLContext();
        mRecordAmpIndicator = new GLViewGroup(gContext, (SCREEN_WIDTH - INDICATOR_EQBAR_BG_WIDTH) / 2.0f, INDICATOR_EQBAR_LAND_TOP_MARGIN, 
                INDICATOR_EQBAR_BG_WIDTH, INDICATOR_EQBAR_BG_HEIGHT);
        // Indices 1 and 3 use SCREEN_HEIGHT as the centering axis and the portrait top margin;
        // indices 0 and 2 are rewritten later by updateLayoutForRatio.
        mRecordAmpIndicator.setLeftTop(1, INDICATOR_EQBAR_PORT_TOP_MARGIN +INDICATOR_EQBAR_BG_HEIGHT, (SCREEN_HEIGHT - INDICATOR_EQBAR_BG_WIDTH) / 2);
        mRecordAmpIndicator.setLeftTop(2, SCREEN_WIDTH - (SCREEN_WIDTH - INDICATOR_EQBAR_BG_WIDTH) / 2, INDICATOR_EQBAR_LAND_TOP_MARGIN + INDICATOR_EQBAR_BG_HEIGHT);
        mRecordAmpIndicator.setLeftTop(3, INDICATOR_EQBAR_PORT_TOP_MARGIN, SCREEN_HEIGHT - (SCREEN_HEIGHT - INDICATOR_EQBAR_BG_WIDTH)/2);
        // Stays hidden until setRecoring is called.
        mRecordAmpIndicator.setVisibility(View.INVISIBLE);
        mRecordAmpIndicator.setRotatable(true);
        mRecordAmpIndicator.setClipping(false);
        
        mRecordAmpIndicatorBG = new GLImage(gContext,0,0,R.drawable.soundshot_rec_eq_bar_bg);
        mRecordAmpIndicatorBG.setVisibility(View.VISIBLE);
        
        // Order matters: each band is placed relative to the previous one, and the mic slot is
        // inserted before band 4. Trace with band width 4, spacing 2, mic width 10, padding 3 and
        // start 0: bands at 0, 6, 12, 18; mic at 25; then bands at 38, 44, 50, 56. The last band
        // ends at 60, which matches INDICATOR_EQBAR_WIDTH.
        for (int i=0; i< NUM_OF_EQBAR;i++)
        {
            if(i == 0)
            {
                INDICATOR_EQBAR_BAND_POS_X = INDICATOR_EQBAR_BAND_POS_X_START;
            }
            else if(i == (NUM_OF_EQBAR/2))
            {
                INDICATOR_EQBAR_MIC_X = INDICATOR_EQBAR_BAND_POS_X + INDICATOR_EQBAR_BAND_WIDTH + INDICATOR_EQBAR_BAND_AND_MIC_PADDING;
                INDICATOR_EQBAR_BAND_POS_X = INDICATOR_EQBAR_MIC_X + INDICATOR_EQBAR_MIC_WIDTH + INDICATOR_EQBAR_BAND_AND_MIC_PADDING;
            }
            else
            {
                INDICATOR_EQBAR_BAND_POS_X = INDICATOR_EQBAR_BAND_POS_X + INDICATOR_EQBAR_BAND_WIDTH + INDICATOR_EQBAR_BAND_SPACING;
            }
            
            // Every band starts on the lowest-level drawable until the first amplitude update.
            eqBandList.add(new GLImage(gContext, INDICATOR_EQBAR_BAND_POS_X, INDICATOR_EQBAR_Y, R.drawable.soundshot_rec_eq_bar_01));
            eqBandList.get(i).setRotatable(false);
            mRecordAmpIndicator.addView(eqBandList.get(i));
        }
        
        // Relies on INDICATOR_EQBAR_MIC_X as set by the loop above.
        mRecordAmpIndicatorMicImage = new GLImage(gContext,INDICATOR_EQBAR_MIC_X, INDICATOR_EQBAR_MIC_Y, R.drawable.sound_shot_auto_mic);
        mRecordAmpIndicatorMicImage.setVisibility(View.VISIBLE);
        
        mRecordAmpIndicator.addView(mRecordAmpIndicatorBG);
        mRecordAmpIndicator.addView(mRecordAmpIndicatorMicImage);
        
        addView(mRecordAmpIndicator);
    }

    // ##################### Mic Animation
    private void StartMicAnimation() {
        if (mRecIndicatorHandler != null) {
            mRecIndicatorHandler.sendEmptyMessage(UPDATE_REC_MICIMAGE_MSG);
        }
    }
    /**
     * Removing pending messages ends the self-posting loop, and resetting the count makes the next
     * start begin on the same frame.
     */
    private void StopMicAnimation() {
        if (mRecIndicatorHandler != null) {
            mRecIndicatorHandler.removeMessages(UPDATE_REC_MICIMAGE_MSG);
        }
        mUpdateCnt = 0;
    }

    // ##################### Indicator Interface
    public void setRecoring() {
        Log.secI(TAG, "setRecoring");
        mRecordAmpIndicator.setVisibility(View.VISIBLE);
        StartMicAnimation();
        updateLayoutForRatio();
    }

    /**
     * MicAmplitude needs at least eight non-negative entries, because each halved value indexes
     * mEqValueArray directly.
     */
    public void setRecoringAmplitude(int MicAmplitude[]) 
    {
        int EqBandLevel[] = new int[NUM_OF_EQBAR];

        // Null after clear(), in which case the call does nothing.
        if(eqBandList != null)
        {
            for (int i=0;i<eqBandList.size();i++)
            {
                eqBandList.get(i).setVisibility(View.INVISIBLE);
            }

            for(int i=0;i<eqBandList.size();i++)
            {
                // Integer halving, capped at the top level: 9 becomes 4, and 20 becomes 10, which
                // is capped to 7.
                EqBandLevel[i] = MicAmplitude[i]/2;
                if(EqBandLevel[i] > NUM_OF_EQ_LEVEL_MAX)
                {
                    EqBandLevel[i] = NUM_OF_EQ_LEVEL_MAX;
                }
            }

            for (int i=0;i<eqBandList.size();i++)
            {
                eqBandList.get(i).setImageResources(mEqValueArray[EqBandLevel[i]]);
                eqBandList.get(i).setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void clear()
    {
        Log.secI(TAG, "clear");
        super.clear();
        StopMicAnimation();
        if (eqBandList != null)
        {
            eqBandList.clear();
            eqBandList = null;
        }
        mUpdateCnt = 0;
    }
    
    /**
     * On a wide-ratio screen with a resolution that is neither wide nor square, shifts positions 0
     * and 2 left by RATIO_4_3_MARGIN; otherwise it restores the centered positions. The resolution
     * is read from the camera settings on each call, and updateLayout applies the change.
     */
    public void updateLayoutForRatio()
    {
        if(Util.isDeviceScreenWideRatio() && !CameraResolution.isWideResolution(mActivityContext.getCameraSettings().getCameraResolution()) 
                && !CameraResolution.isSquareResolution(mActivityContext.getCameraSettings().getCameraResolution()))
        {
            mRecordAmpIndicator.setLeftTop(0, ((SCREEN_WIDTH - INDICATOR_EQBAR_BG_WIDTH)/2)-RATIO_4_3_MARGIN, INDICATOR_EQBAR_LAND_TOP_MARGIN);
            mRecordAmpIndicator.setLeftTop(2,
                    SCREEN_WIDTH - (SCREEN_WIDTH - INDICATOR_EQBAR_BG_WIDTH) / 2 - RATIO_4_3_MARGIN,
                    INDICATOR_EQBAR_LAND_TOP_MARGIN + INDICATOR_EQBAR_BG_HEIGHT);
        }
        else
        {
            mRecordAmpIndicator.setLeftTop(0, (SCREEN_WIDTH - INDICATOR_EQBAR_BG_WIDTH)/2.0f, INDICATOR_EQBAR_LAND_TOP_MARGIN);
            mRecordAmpIndicator.setLeftTop(2,
                    SCREEN_WIDTH - (SCREEN_WIDTH - INDICATOR_EQBAR_BG_WIDTH) / 2,
                    INDICATOR_EQBAR_LAND_TOP_MARGIN + INDICATOR_EQBAR_BG_HEIGHT);
        }
        mRecordAmpIndicator.updateLayout(true);
    }
}
