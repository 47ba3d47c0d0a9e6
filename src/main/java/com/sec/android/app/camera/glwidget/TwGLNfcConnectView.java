/*
 * Shows a full-screen overlay, made of a nine-patch background, an image, a message and a Cancel
 * button, while an NFC connection is being made. The overlay group is built and attached to the
 * given parent in the constructor; after that it is only toggled by visibility. Cancel, the back
 * action and reset all hide it and turn off direct connect on the activity; Cancel and back also
 * bring up the Wi-Fi connection dialog, and Cancel and pause call the activity's processBack. The
 * menu key is reported as handled on both down and up, and every other key as not handled.
 */
package com.sec.android.app.camera.glwidget;

import android.util.Log;
import android.view.KeyEvent;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.MenuBase;
import com.sec.android.app.camera.MenuResourceDepot;
import com.sec.android.app.camera.R;
import com.sec.android.glview.TwGLButton;
import com.sec.android.glview.TwGLContext;
import com.sec.android.glview.TwGLImage;
import com.sec.android.glview.TwGLText;
import com.sec.android.glview.TwGLView;
import com.sec.android.glview.TwGLViewGroup;

public class TwGLNfcConnectView extends MenuBase {
    private static final String TAG = "TwGLNfcConnectView";
    private static final int FULL_SCREEN_WIDTH = (int) TwGLContext.getDimension(R.dimen.screen_width);
    private static final int FULL_SCREEN_HEIGHT = (int) TwGLContext.getDimension(R.dimen.screen_height);
    private static final int NFC_CONNECTING_IMAGE_X = (int) TwGLContext.getDimension(R.dimen.camera_nfc_connecting_image_x);
    private static final int NFC_CONNECTING_IMAGE_Y = (int) TwGLContext.getDimension(R.dimen.camera_nfc_connecting_image_y);
    private static final int NFC_CONNECTING_IMAGE_WIDTH = (int) TwGLContext.getDimension(R.dimen.camera_nfc_connecting_image_width);
    private static final int NFC_CONNECTING_IMAGE_HEIGHT = (int) TwGLContext.getDimension(R.dimen.camera_nfc_connecting_image_height);
    private static final int NFC_CONNECTING_MESSAGE_X = (int) TwGLContext.getDimension(R.dimen.camera_nfc_connecting_meesage_x);
    private static final int NFC_CONNECTING_MESSAGE_Y = (int) TwGLContext.getDimension(R.dimen.camera_nfc_connecting_meesage_y);
    private static final int NFC_CONNECTING_MESSAGE_WIDTH = (int) TwGLContext.getDimension(R.dimen.camera_nfc_connecting_meesage_width);
    private static final int NFC_CONNECTING_MESSAGE_HEIGHT = (int) TwGLContext.getDimension(R.dimen.camera_nfc_connecting_meesage_height);
    private static final int NFC_CONNECTING_MESSAGE_FONT_SIZE = TwGLContext.getInteger(R.integer.nfc_connect_view_font_size);
    private static final int NFC_CONNECTING_CANCEL_BTN_X = (int) TwGLContext.getDimension(R.dimen.camera_nfc_connecting_cancel_btn_x);
    private static final int NFC_CONNECTING_CANCEL_BTN_Y = (int) TwGLContext.getDimension(R.dimen.camera_nfc_connecting_cancel_btn_y);
    private static final int NFC_CONNECTING_CANCEL_BTN_WIDTH = (int) TwGLContext.getDimension(R.dimen.camera_nfc_connecting_cancel_btn_width);
    private static final int NFC_CONNECTING_CANCEL_BTN_HEIGHT = (int) TwGLContext.getDimension(R.dimen.camera_nfc_connecting_cancel_btn_height);
    private static final int NFC_CONNECTING_CANCEL_BTN_FONT_SIZE = TwGLContext.getInteger(R.integer.nfc_connect_view_button_font_size);
    private TwGLViewGroup mNfcConnectView;
    private TwGLImage mImage;
    private TwGLText mText;
    private TwGLButton mButton;
    
    public TwGLNfcConnectView(Camera activityContext, int layerOrder,
    		TwGLViewGroup parentView,
            MenuResourceDepot menuResourceDepot) {
        super(activityContext, layerOrder, parentView, menuResourceDepot, 3,
                true);
        /* initialize */
        mNfcConnectView = new TwGLViewGroup(mActivityContext.getGLContext(), 0, 0, FULL_SCREEN_WIDTH,
                FULL_SCREEN_HEIGHT);
        mNfcConnectView.setNinePatchBackground(R.drawable.nfc_connect_view_bg);

        mImage = new TwGLImage(mActivityContext.getGLContext(), NFC_CONNECTING_IMAGE_X, NFC_CONNECTING_IMAGE_Y,
                NFC_CONNECTING_IMAGE_WIDTH, NFC_CONNECTING_IMAGE_HEIGHT,
                true, R.drawable.camera_couple_shot_nfc_connecting_01);
        mText = new TwGLText(mActivityContext.getGLContext(), NFC_CONNECTING_MESSAGE_X, NFC_CONNECTING_MESSAGE_Y,
                NFC_CONNECTING_MESSAGE_WIDTH, NFC_CONNECTING_MESSAGE_HEIGHT,
                mActivityContext.getString(R.string.nfc_connect_view_text), NFC_CONNECTING_MESSAGE_FONT_SIZE);
        mText.setAlign(2, 2);
        mButton = new TwGLButton(mActivityContext.getGLContext(), NFC_CONNECTING_CANCEL_BTN_X, NFC_CONNECTING_CANCEL_BTN_Y,
                R.drawable.camera_caf_btn_bg, R.drawable.camera_caf_btn_bg_press, 0, NFC_CONNECTING_CANCEL_BTN_WIDTH,
                NFC_CONNECTING_CANCEL_BTN_HEIGHT);
        // This view is the click listener, so onClick tells the button apart by identity.
        mButton.setOnClickListener(this);
        mButton.setText(mActivityContext.getString(android.R.string.cancel),
                NFC_CONNECTING_CANCEL_BTN_FONT_SIZE,
                TwGLContext.getColor(R.color.nfc_btn_color), false);
        mButton.setTitle(mActivityContext.getResources().getString(android.R.string.cancel));
        
        mNfcConnectView.addView(mImage);
        mNfcConnectView.addView(mText);
        mNfcConnectView.addView(mButton);
        // The overlay is attached here once; showNfcConnectView and hideNfcConnectView only change
        // its visibility and never add or remove it.
        parentView.addView(mNfcConnectView);
    }

    public void showNfcConnectView() {
        Log.secV(TAG, "showNfcConnectView");
        mNfcConnectView.setVisibility(0);
    }

    public void hideNfcConnectView() {
        Log.secV(TAG, "hideNfcConnectView");
        mNfcConnectView.setVisibility(4);
    }
    
    public void resetNfcConnectView() {
        // Unlike hideNfcConnectView, a reset also turns off direct connect on the activity, so it
        // undoes the connection attempt as well as the overlay.
        Log.secV(TAG, "resetNfcConnectView");
        mNfcConnectView.setVisibility(4);
        mActivityContext.setEnableDirectConnect(false);
    }

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
		 // The menu key is consumed on both down and up, and every other key falls through as
		 // unhandled.
		 if (keyCode == KeyEvent.KEYCODE_MENU) {
	            return true;
	        }
	        return false;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent keyEvent) {
		 if (keyCode == KeyEvent.KEYCODE_MENU) 
			 return true;
		 return false;
	}
	
	@Override
    public boolean onClick(TwGLView view) {
        Log.secV(TAG, "onClick: " + view);
        boolean isClicked = false;
        // Clicks on anything but the Cancel button return false and change nothing.
        if (view == mButton) {
        	Log.secV(TAG, "mButton onClicked");
        	// The overlay is reset and the Wi-Fi dialog requested before processBack runs.
        	resetNfcConnectView();
        	mActivityContext.showWifiConnectionDialog();
            mActivityContext.processBack();
            isClicked = true;
        }
        return isClicked;
    }
    
    
    @Override
    public void onBack() {
    	// Does the same reset and dialog as Cancel but does not call processBack.
    	resetNfcConnectView();
    	mActivityContext.showWifiConnectionDialog();
    }
    
    @Override
    public void onPause() {
        // Pausing runs the activity's back handling without resetting the overlay or showing the
        // dialog here.
        mActivityContext.processBack();
    }

}
