/*
 * Applies an external effect whose value is the command id itself, with no lookup table. execute
 * skips with false before preview starts, while the gallery launches or during capture. Otherwise
 * it calls onEffectMenuSelect and, when the effect was already active, either returns false if
 * capture is enabled or backs out one menu level and returns true.
 */
package com.sec.android.app.camera.command;

import android.util.Log;

import com.sec.android.app.camera.Camera;

public class ExternalEffectMenuSelectCommand extends MenuCommand {
    /**
     * The log tag is the same string EffectMenuSelectCommand uses, so log lines from both classes
     * carry one tag.
     */
    private final static String TAG = "EffectMenuSelectCommand";
    private final Camera mActivityContext;
    private int mEffect;
    
    public ExternalEffectMenuSelectCommand(Camera activity_context, int commandid) {
        mActivityContext = activity_context;
        mEffect = commandid;
    }

	
	@Override
    public boolean execute() {
        boolean ret = false;
        if (!mActivityContext.getEngine().isPreviewStarted()) {
            Log.secV(TAG, "return isStartPreview..");
        } else if (mActivityContext.getIsLaunchGallery()) {
            Log.secV(TAG, "return getIsLaunchGallery..");
        } else if (mActivityContext.getEngine().isCapturing()) {
            Log.secV(TAG, "return isCapturing..");
        } else {
        	
        	int prevEffect = mActivityContext.getCameraSettings().getCameraEffect();
            mActivityContext.onEffectMenuSelect(mEffect);
            if (prevEffect == mEffect) {
				if (mActivityContext.isCaptureEnabled()) return ret;
				mActivityContext.processBack();
            }
            ret = true;
        }
        return ret;
    }

}
