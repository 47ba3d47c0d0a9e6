/*
 * Shows one of two voice icons, standby or fail, as children 0 and 1 of this group; both start
 * hidden. setVoiceStatus shows the chosen icon and hides the other. A fail also starts an 800 ms
 * java.util.Timer whose task sets standby again. Only one timer is kept in mTimer, and a new fail
 * or clear cancels the pending one.
 */
package com.sec.android.app.camera.glwidget;

import android.util.Log;

import com.sec.android.app.camera.R;
import com.sec.android.glview.TwGLContext;
import com.sec.android.glview.TwGLImage;
import com.sec.android.glview.TwGLViewGroup;

import java.util.Timer;
import java.util.TimerTask;

public class TwGLVoiceIndicator extends TwGLViewGroup {
    protected static final String TAG = "TwGLVoiceIndicator";
    
    public static final int VOICE_STANDBY = 0;
    public static final int VOICE_FAIL = 1;
    
    /**
     * Holds the pending fail-to-standby timer, or null when none is pending.
     */
    private Timer mTimer = null;


    public TwGLVoiceIndicator(TwGLContext context, float leftTopX, float leftTopY) {
        super(context, leftTopX, leftTopY);
        
        addView(new TwGLImage(context, 0, 0, R.drawable.indicator_voice_on));
        addView(new TwGLImage(context, 0, 0, R.drawable.indicator_voice_fail));
        
        for(int index = 0 ; index < 2 ; index++){
        	getView(index).setVisibility(INVISIBLE, false); 
        }
        
    }

    public void setVoiceStatus(int voiceState) {
        // Values outside 0..1 are ignored.
        if(voiceState >= VOICE_STANDBY && voiceState <= VOICE_FAIL)
        {
            // An IndexOutOfBoundsException raised here is caught and ignored, so the call ends
            // without finishing the change.
            try{
                switch(voiceState) {
                case VOICE_STANDBY:
                    Log.secV(TAG, "setVoiceState = VOICE_STANDBY");
                    getView(1).setVisibility(INVISIBLE, false); 
                    getView(0).setVisibility(VISIBLE);
                    break;
                case VOICE_FAIL:
                    Log.secV(TAG, "setVoiceState = VOICE_FAIL");
                    // Return to standby after 800 ms
                    setVoiceStandBy();
                    getView(0).setVisibility(INVISIBLE, false);
                    getView(1).setVisibility(VISIBLE); 
                    break;
                }
            }catch(IndexOutOfBoundsException iob)
            {
            //do nothing
            }
        }
    }
    
	/**
	 * Replaces any pending timer, so repeated fails restart the 800 ms wait. The task runs on the
	 * Timer's own background thread, not on the caller's thread.
	 */
	private void setVoiceStandBy() {

		if (mTimer != null) {
			cancelVoiceStandBy();
		}

		mTimer = new Timer();
		mTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				setVoiceStatus(VOICE_STANDBY);
			}
		}, 800L);
	}

	/**
	 * A cancelled Timer cannot schedule again, so the field is cleared and setVoiceStandBy creates
	 * a new one.
	 */
	private void cancelVoiceStandBy() {
		if (mTimer != null) {
			mTimer.cancel();
			mTimer.purge();
			mTimer = null;
		}
	}

	/**
	 * Cancels the pending standby task before the children are cleared.
	 */
	@Override
	public void clear() {
		cancelVoiceStandBy();
		
		super.clear();
	}
}
