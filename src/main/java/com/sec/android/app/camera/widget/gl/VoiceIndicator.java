/*
 * Displays a voice-control icon inside a GL view group, driven by setVoiceStatus with the two
 * public status constants. The icon is created hidden; success makes only the icon visible and
 * leaves the group's own visibility untouched.
 */
package com.sec.android.app.camera.widget.gl;

import android.util.Log;

import com.sec.android.glview.TwGLContext;
import com.sec.android.glview.TwGLImage;
import com.sec.android.glview.TwGLViewGroup;
import com.sec.android.app.camera.R;

public class VoiceIndicator extends TwGLViewGroup{
    private static final String TAG = "VoiceIndicator";
    public static final int VOICE_STANDBY = 0;
    public static final int VOICE_SUCCESS = 1;
    private final TwGLImage mVoiceSuccess;

	public VoiceIndicator(TwGLContext context, float x, float y, float width, float height) {
		super(context, x, y);
		mVoiceSuccess = new TwGLImage(context, 0.0f, 0.0f, width, height, true, R.drawable.indicator_voice_control);
		mVoiceSuccess.setVisibility(INVISIBLE, false);
		this.addView(mVoiceSuccess);
	}

    @Override
    public void clear() {
        super.clear();
    }

    public void setVoiceStatus(int status) {
        // A status outside VOICE_STANDBY..VOICE_SUCCESS returns without logging or changing any
        // visibility.
        if (status < VOICE_STANDBY || status > VOICE_SUCCESS) {
            return;
        }
				// An IndexOutOfBoundsException raised while changing visibility is caught and
				// dropped, so the method returns normally with whatever state was reached.
				try {
					switch (status) {
						case VOICE_STANDBY:
							Log.v(TAG, "setVoiceState = VOICE_STANDBY");
							mVoiceSuccess.setVisibility(INVISIBLE,false);
							// Hides the whole group as well as the icon; the success branch does
							// not reverse this.
							setVisibility(INVISIBLE);
								break;

						case VOICE_SUCCESS:
							Log.v(TAG, "setVoiceState = VOICE_SUCCESS");
							mVoiceSuccess.setVisibility(VISIBLE);
								break;
							default:
								break;
					}
				} catch (IndexOutOfBoundsException ex) {
					// ignored
				}
    }
}
