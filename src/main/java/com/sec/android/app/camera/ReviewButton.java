/*
 * Handles the review button. A click opens the last image when the settings mode is 0 or the last
 * video otherwise, and is ignored while the camcorder is recording. The class also observes camera
 * settings and disables the button while the recorder state says recording, re-enabling it
 * otherwise. At init the bubble layout is attached to the button as its popup text, and the bubble
 * text is set to white.
 */
package com.sec.android.app.camera;

import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sec.android.app.camera.widget.TwImageButton;
import com.sec.android.app.camera.widget.TwReviewButton;

public class ReviewButton extends MenuBase implements View.OnClickListener,
       CameraSettings.OnCameraSettingsChangedObserver{

    private TwReviewButton mReviewButton;
    private LinearLayout mBubble;
    private TextView mBubbleText;

    public ReviewButton(AbstractCameraActivity camera, int flattenLayout, int flattenID, ViewGroup rootContainer,
            MenuResourceData menuResourceData, int order) {
        super(camera, flattenLayout, flattenID, rootContainer, menuResourceData, order, false);
        init();

        // Registration lets onCameraSettingsChanged receive recorder-state changes for locking the
        // button.
        mActivityContext.getCameraSettings().registerCameraSettingsChangedObserver(this);
    }
    
    @Override
    public void clear() {
        // Nulls the button, so setButtonLocked and setButtonUnlocked do nothing if a settings
        // change arrives afterwards.
        mReviewButton.clear();
        mReviewButton = null;
    }

    private void init() {
        mReviewButton = (TwReviewButton)mActivityContext.findViewById(R.id.review_image_button);
        mBubble = (LinearLayout)mActivityContext.findViewById(R.id.review_button_bubble_text_ly);
        mBubbleText = (TextView)mActivityContext.findViewById(R.id.review_button_bubble_text);
        mReviewButton.setOnClickListener(this);
        
        initializeButtons();
    }
    
    private void initializeButtons() {
        mReviewButton.registerPopupTextLayout(mBubble);
        mBubbleText.setTextColor(Color.WHITE);
    }

    public TwImageButton getReviewButton() { return mReviewButton; };
    
    @Override
    public void onClick(final View v) {
      
        Log.v("ReviewButton", "onClick...");
        // Mode 0 is camera; otherwise the activity is the camcorder
        if (mActivityContext.getCameraSettings().getMode() == 0){
            ((Camera)mActivityContext).viewLastImage();
        } else {
        	// While recording, the click is ignored entirely, which also skips the back processing
        	// below.
        	if(((Camcorder)mActivityContext).isMediaRecorderRecording()) {
        		Log.v("ReviewButton", "isRecording...");
        		return;
        	}
            ((Camcorder)mActivityContext).viewLastVideo();
        }
        
        // When capture is disabled, opening the viewer is followed by the activity's back
        // processing.
        if (!mActivityContext.isCaptureEnabled())
        {
            mActivityContext.processBack();
        }
    }
    
    public void setButtonLocked(){
        if ( mReviewButton != null) {
            mReviewButton.setDisabled(true);
        }
    }
    
    public void setButtonUnlocked(){
        if ( mReviewButton != null) {
            mReviewButton.setDisabled(false);
        }
    }
    
    @Override
    public void onCameraSettingsChanged(int cmd, int modeId) {
        switch (cmd){
            case 34: // recorder state
                // A value of 1 locks the button. Any other value for this command unlocks it, and
                // other commands are ignored.
                if (modeId == 1){ // recording
                    setButtonLocked();
                } else {
                    setButtonUnlocked();
                }
                break;
            default : break; 
        }
    }
    
 
}
