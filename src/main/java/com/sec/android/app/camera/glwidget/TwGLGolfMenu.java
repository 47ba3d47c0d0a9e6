/*
 * Drives the golf-shot capture screen on a GL view tree: a help or status text, a stance image
 * with left and right arrow buttons, and a toast shown when capture is tried while turned. An
 * orientation listener keeps mOrientation as a GL orientation index; even values count as the
 * layout where the image and arrows may show, odd values hide them and cancel a running shot. The
 * activity's golf shot status drives which text appears, which keys are consumed and when the
 * engine is stopped. While status is 1, a handler message reposts itself each second to count
 * mCount down in the detecting text.
 */
package com.sec.android.app.camera.glwidget;

import android.content.ContentValues;
import android.database.sqlite.SQLiteFullException;
import android.location.Location;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.secutil.Log;
import android.view.KeyEvent;
import android.view.OrientationEventListener;
import android.widget.Toast;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.CameraToast;
import com.sec.android.app.camera.MenuBase;
import com.sec.android.app.camera.MenuDimController;
import com.sec.android.app.camera.MenuResourceDepot;
import com.sec.android.app.camera.R;
import com.sec.android.glview.TwGLButton;
import com.sec.android.glview.TwGLContext;
import com.sec.android.glview.TwGLImage;
import com.sec.android.glview.TwGLText;
import com.sec.android.glview.TwGLUtil;
import com.sec.android.glview.TwGLView;
import com.sec.android.glview.TwGLViewGroup;

import java.io.File;

public class TwGLGolfMenu extends MenuBase {
	
	private static final String TAG = "TwGLGolfMenu";

	private static final int SCREEN_WIDTH = (int) TwGLContext.getDimension(R.dimen.screen_width);
	private static final int SCREEN_HEIGHT = (int) TwGLContext.getDimension(R.dimen.screen_height);

	private static final float HELP_TEXT_WIDTH = TwGLContext.getDimension(R.dimen.shootingmode_helptext_width);
	private static final float HELP_TEXT_WIDTH_VERTICAL = TwGLContext.getDimension(R.dimen.shootingmode_helptext_width_vertical);
	private static final float HELP_TEXT_HEIGHT = TwGLContext.getDimension(R.dimen.shootingmode_helptext_height);
	private static final float HELP_TEXT_HEIGHT_VERTICAL = TwGLContext.getDimension(R.dimen.shootingmode_helptext_height_vertical);
	private static final float HELP_TEXT_SIDE_MARGIN = TwGLContext.getDimension(R.dimen.shootingmode_helptext_side_margin);
	private static final float HELP_TEXT_TOP_MARGIN = TwGLContext.getDimension(R.dimen.shootingmode_helptext_top_margin);
	private static final float HELP_TEXT_BOTTOM_MARGIN = TwGLContext.getDimension(R.dimen.golfmode_helptext_bottom_margin);

	/**
	 * Centres the help text horizontally; its top sits HELP_TEXT_TOP_MARGIN above the text's own
	 * height from the bottom of the screen.
	 */
	private static final float HELP_TEXT_POS_X			= (TwGLContext.getDimension(R.dimen.screen_width) - HELP_TEXT_WIDTH) / 2;
	private static final float HELP_TEXT_POS_Y 				= TwGLContext.getDimension(R.dimen.screen_height) - HELP_TEXT_HEIGHT - HELP_TEXT_TOP_MARGIN;
	private static final float HELP_TEXT_SIZE 			= TwGLContext.getInteger(R.integer.capture_help_text_size);
    
    protected static int GOLF_SCREEN_LEFT = (int) TwGLContext.getDimension(R.dimen.golf_rect_horizontal_left);
    protected static int GOLF_SCREEN_TOP = (int) TwGLContext.getDimension(R.dimen.golf_rect_horizontal_top);
    protected static int GOLF_SCREEN_WIDTH = (int) TwGLContext.getDimension(R.dimen.golf_rect_horizontal_width);
    protected static int GOLF_SCREEN_HEIGHT = (int) TwGLContext.getDimension(R.dimen.golf_rect_horizontal_height);
    
    protected static int GOLF_SCREEN_HEIGHT_PADDING = (int) TwGLContext.getDimension(R.dimen.golf_rect_horizontal_height_padding);

    
    /**
     * Centres the stance image on the screen in both axes.
     */
    private static final float GOLF_SCREEN_POS_X			= (TwGLContext.getDimension(R.dimen.screen_width) - GOLF_SCREEN_WIDTH) / 2;
    private static final float GOLF_SCREEN_POS_Y			= (TwGLContext.getDimension(R.dimen.screen_height) - GOLF_SCREEN_HEIGHT) / 2 ;
   
    private static int GOLF_LEFT_BUTTON_POS_X = (int) TwGLContext.getDimension(R.dimen.golf_left_button_pos_x);
    private static int GOLF_LEFT_BUTTON_POS_Y = (int) TwGLContext.getDimension(R.dimen.golf_left_button_pos_y);

    
    private static int GOLF_RIGHT_BUTTON_POS_X = (int) TwGLContext.getDimension(R.dimen.golf_right_button_pos_x);
    private static int GOLF_RIGHT_BUTTON_POS_Y = (int) TwGLContext.getDimension(R.dimen.golf_right_button_pos_y);
    
    private TwGLToast mGolfOrientationToast;
    
    private TwGLText				mHelpText;
    private TwGLImage			mGolfImage;
    private TwGLButton			mDirectionRightButton;
    private TwGLButton			mDirectionLeftButton;
    
    protected OrientationEventListener mOrientationListener = null;
    /**
     * Starts from the last orientation the GL context saw, so the first layout matches the device
     * before any listener event arrives.
     */
    private int mOrientation = TwGLContext.getLastOrientation();
    
    private boolean mDetectState = false;
    private static final int DETECTING_DURATION = 1000;
    private static final int SHOW_DETECTING_TEXT = 0;
    private static int GOLF_MAX_WAIT_SEC = 30;
    /**
     * Seconds left in the detecting countdown; removeDetectingMessage puts it back to
     * GOLF_MAX_WAIT_SEC.
     */
    private int mCount = GOLF_MAX_WAIT_SEC;
    
    /**
     * Indexed by the direction flag of setGolfImageLeftRight: flag 0 picks index 0, any other flag
     * picks index 1.
     */
    private int mGolfImageArray[]={R.drawable.camera_golf_shot_r, R.drawable.camera_golf_shot_l};
	
    
    /**
     * Every widget is built hidden and added to parentView; init and the orientation listener then
     * run, so the listener is enabled before onShow first shows anything.
     */
    public TwGLGolfMenu(Camera activityContext, int id, TwGLViewGroup parentView, MenuResourceDepot menuResDepot) {
		super(activityContext, id, parentView, menuResDepot, 6, true);
		
		mHelpText				= new TwGLText(activityContext.getGLContext(), HELP_TEXT_POS_X, HELP_TEXT_POS_Y, HELP_TEXT_WIDTH, HELP_TEXT_HEIGHT, "", HELP_TEXT_SIZE);
		mGolfImage			= new TwGLImage(activityContext.getGLContext(), GOLF_SCREEN_LEFT, GOLF_SCREEN_TOP, GOLF_SCREEN_WIDTH, GOLF_SCREEN_HEIGHT, false, R.drawable.camera_golf_shot_image);
		mGolfImage.setRotatable(true);
		
		// Only orientations 0 and 2 get image positions; in odd orientations the image is kept
		// hidden instead. For orientation 2 the top is GOLF_SCREEN_HEIGHT*7/9 plus padding, e.g. a
		// height of 900 gives 700.
		mGolfImage.setLeftTop(0, GOLF_SCREEN_POS_X, GOLF_SCREEN_POS_Y + GOLF_SCREEN_HEIGHT_PADDING);
		mGolfImage.setLeftTop(2, GOLF_SCREEN_POS_X + GOLF_SCREEN_WIDTH, GOLF_SCREEN_HEIGHT*7/9 + GOLF_SCREEN_HEIGHT_PADDING);

		mHelpText.setLeftTop(0,
				HELP_TEXT_POS_X, HELP_TEXT_POS_Y);
		// Odd orientations place the rotated text near a side edge, centred vertically on the
		// screen using the vertical width.
		mHelpText.setLeftTop(1,
				HELP_TEXT_HEIGHT_VERTICAL + HELP_TEXT_SIDE_MARGIN,
				(SCREEN_HEIGHT - HELP_TEXT_WIDTH_VERTICAL) / 2);
		mHelpText.setLeftTop(2,
				HELP_TEXT_POS_X + HELP_TEXT_WIDTH, HELP_TEXT_HEIGHT + HELP_TEXT_BOTTOM_MARGIN);
		mHelpText.setLeftTop(3,
				SCREEN_WIDTH - HELP_TEXT_HEIGHT_VERTICAL
						- HELP_TEXT_SIDE_MARGIN,
				(SCREEN_HEIGHT + HELP_TEXT_WIDTH_VERTICAL) / 2);
		mHelpText.updateLayout(true);
	
		mDirectionRightButton = new TwGLButton( mActivityContext.getGLContext(), GOLF_RIGHT_BUTTON_POS_X, GOLF_RIGHT_BUTTON_POS_Y, R.drawable.golf_shot_arrow_right, R.drawable.golf_shot_arrow_right_pressed,  R.drawable.golf_shot_arrow_right, 0);
		mDirectionRightButton.setLeftTop(0, GOLF_RIGHT_BUTTON_POS_X, GOLF_RIGHT_BUTTON_POS_Y);
		mDirectionRightButton.setOnClickListener(new TwGLView.OnClickListener() {
			public boolean onClick(TwGLView view) {
				// The right arrow sets direction 0, which shows index 0 of mGolfImageArray and
				// swaps which arrow stays visible.
				setGolfImageLeftRight(0);			
				return true;
			}
		});
		
		mDirectionLeftButton = new TwGLButton( mActivityContext.getGLContext(), GOLF_LEFT_BUTTON_POS_X, GOLF_LEFT_BUTTON_POS_Y, R.drawable.golf_shot_arrow_left, R.drawable.golf_shot_arrow_left_pressed,  R.drawable.golf_shot_arrow_left, 0);
		mDirectionLeftButton.setLeftTop(0, GOLF_LEFT_BUTTON_POS_X, GOLF_LEFT_BUTTON_POS_Y);
		mDirectionLeftButton.setOnClickListener(new TwGLView.OnClickListener() {

			public boolean onClick(TwGLView view) {
				setGolfImageLeftRight(1);
				return true;
			}
		});
		
		mGolfOrientationToast = new TwGLToast(mActivityContext.getGLContext(), R.string.golf_text_unable_portrait);
		mGolfOrientationToast.setToastAlign(2, 3);
		mGolfOrientationToast.setDuration(1500);
		mGolfOrientationToast.setAnimationEnable(false);
        
		mHelpText.setRotatable(true);

		mHelpText.setVisibility(4);
		mGolfImage.setVisibility(4);
		mDirectionRightButton.setVisibility(4);
		mDirectionLeftButton.setVisibility(4);
		
		parentView.addView(mHelpText);
		parentView.addView(mGolfImage);
		parentView.addView(mDirectionRightButton);
		parentView.addView(mDirectionLeftButton);
		parentView.addView(mGolfOrientationToast);
		setCaptureEnabled(true);
		setTouchHandled(true);
		init();
		setOrientationListener();
		
	}
    
	private void init() {
		mHelpText.setAlign(2, 2);
		resetAcquisitionProgress();
	}
	
	/**
	 * Hides the text, picks its content, then shows it again. An odd orientation wins over the
	 * shot status; with an even orientation and a status other than 0 or 1, the previous text is
	 * left as it was.
	 */
	public void showText() {
		int GolfStatus = mActivityContext.getGolfShotStatus();
		if (mHelpText != null) {
			mHelpText.setVisibility(4);
			if (mOrientation % 2 == 1)
				mHelpText.setText(mActivityContext.getString(R.string.golf_text_unable_portrait));
			
			else if (GolfStatus == 1)
				mHelpText.setText(mActivityContext.getString(R.string.golf_text_detecting));
			
			else if (GolfStatus == 0)
				mHelpText.setText("");
			
			mHelpText.setVisibility(0);
		}
	}
	
	/**
	 * Only orientation 0 gets the help text; any other orientation shows an empty text. Also
	 * leaves the detecting state.
	 */
	public void showHelpText() {
		if (mHelpText != null) {
			if (mOrientation == 0)
				mHelpText.setText(mActivityContext.getString(R.string.Golf_help_text));
			
			else
				mHelpText.setText("");

			mHelpText.setVisibility(0);
			mDetectState = false;
		}
	}

	/**
	 * Also cancels the pending countdown message and refills the counter, so a later detection
	 * starts from the full wait again.
	 */
	public void hideHelpText() {
		if (mHelpText != null)
			mHelpText.setVisibility(4);
		removeDetectingMessage();
	}
	
	/**
	 * Formats the remaining seconds as two digits, e.g. mCount 7 gives " (00:07)" and 25 gives "
	 * (00:25)". The next tick is posted even when mHelpText is null, which keeps the countdown
	 * loop going; the arrows are hidden while detecting.
	 */
	public void showDetectText() {
		if (mHelpText != null) {			
		String detectingSecond = mActivityContext.getString(R.string.golf_text_detecting);
		
		if (mCount < 10)
			detectingSecond += " (00:0" + mCount + ")";
		
		else
			detectingSecond += " (00:" + mCount + ")";
		
		mHelpText.setText(detectingSecond);			
		mHelpText.setVisibility(0);
		mDetectState = true;
		}
		mHandler.sendEmptyMessageDelayed(SHOW_DETECTING_TEXT, DETECTING_DURATION);
		hideGolfButton();
	}

	public void hideDetectText() {
		if (mHelpText != null)
			mHelpText.setVisibility(4);
		removeDetectingMessage();
	}
	
	/**
	 * Shows the image only in even orientations and restores the direction saved in camera
	 * settings, which also sets the arrow buttons.
	 */
	public void showGolfImage() {
		if (mGolfImage != null) {
			mGolfImage.setVisibility(4);
			
			if (mOrientation % 2 == 0) {
				mGolfImage.setVisibility(0);
				setGolfImageLeftRight(mActivityContext.getCameraSettings().getGolfDirection());
			}

		}
	}

	public void hideGolfImage() {
		if (mGolfImage != null) {
			mGolfImage.setVisibility(4);
			hideGolfButton();
		}
	}
	
	/**
	 * Enables the orientation listener, which clear disables and drops.
	 */
	public void onShow() {
		mOrientationListener.enable();
		showCaptureLayout();
	}
	
	public void onHide() {
		hideCaptureLayout();
		setShutterButtonDim(0);
	}
	
	public void onBack() {
		mActivityContext.processBack();
	}
	
	public void resetAcquisitionProgress() {
		mActivityContext.getProgressingPopup().resetAcquisitionProgress();
	}
	
	public void setPostCaptureProgressMax(int max) {
	}
	
	public void setPostCaptureProgress(int diff) {
	}
	
	public void hideCaptureLayout() {
		hideHelpText();
		hideGolfImage();
	}
	
	public void showCaptureLayout() {
		showText();
		showGolfImage();

		if (mActivityContext != null) {
			mActivityContext.showBaseMenu();
		    mActivityContext.showBaseMenuItems();
		    mActivityContext.showShutterButton();
		}
	}
	
	public void setRederingProgress(int val) {
	}	
	/**
	 * Removing queued messages stops the once-per-second loop started by showDetectText.
	 */
	public void removeDetectingMessage() {
		mHandler.removeMessages(SHOW_DETECTING_TEXT);
		mCount = GOLF_MAX_WAIT_SEC;
	}
	
	@Override
	public boolean onKeyDown(int code, KeyEvent event) {
		return ((code == KeyEvent.KEYCODE_BACK || code == KeyEvent.KEYCODE_CAMERA)
					&& mActivityContext.getProgressingPopup().getVisibility())
				|| (mActivityContext.getGolfShotStatus() == 1
					&& (code == KeyEvent.KEYCODE_VOLUME_UP || code == KeyEvent.KEYCODE_VOLUME_DOWN))
				|| mActivityContext.getGolfShotStatus() == 2
				|| mActivityContext.getGolfShotStatus() == 3;
	}
	
	public boolean onKeyUp(int code, KeyEvent event) {
		boolean retVal = true;
		// Statuses 2 and 3 swallow every key release.
		if ((mActivityContext.getGolfShotStatus() == 2) || (mActivityContext.getGolfShotStatus() == 3))
			return retVal;
		
		// Focus or Camera at status 0 in an odd orientation only shows the orientation toast and
		// consumes the key.
		if ((code == KeyEvent.KEYCODE_FOCUS || code == KeyEvent.KEYCODE_CAMERA) && (mActivityContext.getGolfShotStatus() == 0)) {			
			Log.secV(TAG, "mOrientation : " + mOrientation);
			
			if(mOrientation % 2 != 0){
			
			mGolfOrientationToast.setOrientation(mOrientation);
			mGolfOrientationToast.show();
			return retVal;
			}
		}
		
		if(((code == KeyEvent.KEYCODE_BACK) || (code == KeyEvent.KEYCODE_CAMERA)) && mActivityContext.getProgressingPopup().getVisibility()) {
			// consumed while the progress popup is showing
		}
		
		else if (code == KeyEvent.KEYCODE_BACK && mActivityContext.getGolfShotStatus() == 1) {
			// Back at status 1 stops the engine's golf shot, resets the popup and restores the
			// idle layout.
			mActivityContext.getEngine().doStopGolfShot();
			mActivityContext.getProgressingPopup().reset();
			mActivityContext.showBaseMenuItems();
			showCaptureLayout();
		}
		
		else
			retVal = false;
		return retVal;
	}
	
	public void reset() {
		showCaptureLayout();
	}
	
	/**
	 * The listener is disabled first so no orientation callback reaches widgets after they are
	 * cleared and nulled; super.clear runs last.
	 */
	public void clear() {

		if (mOrientationListener != null) {
			mOrientationListener.disable();
			mOrientationListener = null;			
		}
		
		if(mGolfOrientationToast != null) {
			mGolfOrientationToast.clear();
			mGolfOrientationToast = null;
		}
		
		if (mHelpText != null) {
			mHelpText.clear();
			mHelpText = null;
		}
		
		if (mGolfImage != null) {
			mGolfImage.clear();
			mGolfImage = null;						
		}
		
		if (mDirectionRightButton != null) {
			mDirectionRightButton.clear();
			mDirectionRightButton = null;						
		}
		
		if (mDirectionLeftButton != null) {
			mDirectionLeftButton.clear();
			mDirectionLeftButton = null;						
		}
		
		super.clear();
	}
	
	public void onPause() {
		// Stops the engine only for statuses 1 and 3 before hiding the layout and undoing the
		// shutter dim.
		if (mActivityContext != null && 
				(mActivityContext.getGolfShotStatus() == 1
				|| mActivityContext.getGolfShotStatus() == 3))  {
			mActivityContext.getEngine().doStopGolfShot();
		}
		hideCaptureLayout();
		setShutterButtonDim(0);
	}
	
	public void onResume() {
		// Only an idle status (0) rebuilds the layout on resume.
		if (mActivityContext != null && mActivityContext.getGolfShotStatus() == 0)
			reset();
	}
	
	public int getProgressValue() {
		return mActivityContext.getProgressingPopup().getProgressValue();
	}
	
    // data holds the path of the stored golf file; the display name is taken between "Camera/" and ".golf"
    public void storeGolfimage(byte[] data) {
    		String temp = new String (data);
    		String filePath = new String (data, 0, temp.lastIndexOf("golf") + 4); 
			String fileName = new String (data, temp.lastIndexOf("Camera/") + 7, temp.lastIndexOf(".golf") - (temp.lastIndexOf("Camera/") + 7) );
			
			ContentValues values = new ContentValues(8);
		    Location loc = mActivityContext.getEngine().getGpsLocation();
		    long date = mActivityContext.getEngine().getLastDateTaken();
		    values.put(MediaStore.Video.VideoColumns.TITLE, fileName);
		    values.put(MediaStore.Video.VideoColumns.DISPLAY_NAME, fileName);
		    values.put(MediaStore.Video.VideoColumns.DATE_TAKEN, date);
		    
		    values.put(MediaStore.Video.Media.MIME_TYPE, "video/golf");
		    values.put(MediaStore.Video.VideoColumns.DATA, filePath);
			
		    if (loc != null) {
		    	values.put(MediaStore.Video.VideoColumns.LATITUDE, (float) loc.getLatitude());
		    	values.put(MediaStore.Video.VideoColumns.LONGITUDE, (float) loc.getLongitude());
			}
		    
		    File f = new File(filePath);
			// The size comes from the file on disk at filePath, so the file must exist when this
			// runs.
			values.put(MediaStore.Video.VideoColumns.SIZE, (long)f.length());
		    
		    try {
		    	// A full database is reported with a toast and the entry is not stored; other
		    	// failures are not caught here.
		    	mActivityContext.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		    } catch (SQLiteFullException ex) {
				Log.secE(TAG, "Not enough space in database");
	    		CameraToast.makeText(mActivityContext, R.string.low_database_storage_view_text, Toast.LENGTH_SHORT).show();
	    	}
	 }
    
    /**
     * Stops the engine shot and shows the idle layout; the countdown message is not removed here.
     */
    public void onGolfshotCancel() {
    		mActivityContext.getEngine().doStopGolfShot();
    		showCaptureLayout();
    }
    
	protected void setOrientationListener() {
		if(mOrientationListener == null) {
			mOrientationListener = new OrientationEventListener(mActivityContext) {

				public void onOrientationChanged(int orientation) {
					
					// Events are ignored while the menu is inactive or while status is 3.
					if (!isActive() || mActivityContext.getGolfShotStatus() == 3)
						return;
					
					if (orientation != OrientationEventListener.ORIENTATION_UNKNOWN) {
						int newOrientation = TwGLUtil.getGLOrientationBySystemOrientation(orientation);
						
						// The shutter dim and the hiding of the image in odd orientations run on
						// every event, not only when the orientation changes.
						setShutterButtonDim(newOrientation); 
						  if (newOrientation % 2 == 1)
								mGolfImage.setVisibility(4);
						 
			            // The layout is rebuilt only when the GL orientation actually changes;
			            // turning to an odd orientation during status 1 cancels the running shot.
			            if (mActivityContext != null && mOrientation != newOrientation) {
							mOrientation = newOrientation;
								if (mOrientation % 2 == 0)
									showGolfImage();
								
								else {
									if (mActivityContext.getGolfShotStatus() == 1)
			    							onGolfshotCancel();
			    						if (mGolfImage != null)
			    							mGolfImage.setVisibility(4);
			    						hideGolfButton();
			    					}
								 
			            	showText();		    
			            }
					
					}

				}
			};
		}
		// Enables even when the listener already existed, so calling this again re-enables it.
		mOrientationListener.enable();		 
	}
	
	// Counts down the detecting time once per second while the golf shot is running
	protected Handler mHandler = new Handler() {
	    public void handleMessage(Message msg) {
	    	Log.secV(TAG, "handleMessage :: msg.what = " + msg.what);
	    	
	    	switch (msg.what) {
	    		case SHOW_DETECTING_TEXT:
				{
					if (mActivityContext.getGolfShotStatus() == 1){
						mCount--;
						showDetectText();
					}
					
					else
						mCount = GOLF_MAX_WAIT_SEC;
					break;
				}
	    		default:
	    			break;
	    	}
	    }
	};
	
	/**
	 * Stops the shot, resets the popup and countdown, and returns to the idle layout after showing
	 * the error toast.
	 */
	public void onGolfshotError(int ret) {
		CameraToast.makeText(mActivityContext, R.string.golf_text_unable_detect_golfswing, Toast.LENGTH_SHORT).show();
		mActivityContext.getEngine().doStopGolfShot();
		mActivityContext.getProgressingPopup().reset();
		mActivityContext.showBaseMenuItems();
		removeDetectingMessage();
		showCaptureLayout();
	}
	
	public void onGolfShotCreatingCompleted() {
		CameraToast.makeText(mActivityContext, R.string.golf_text_saved, Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * Ignored in odd orientations. Flag 0 shows index 0 of the image array with only the left
	 * arrow visible; any other flag shows index 1 with only the right arrow visible. The flag is
	 * saved so showGolfImage can restore it.
	 */
	public void setGolfImageLeftRight(int flag) {
		if (mOrientation % 2 != 1) {
			if (flag == 0) {
				mGolfImage.setImageResources(mGolfImageArray[0]);
				mDirectionRightButton.setVisibility(4);
				mDirectionLeftButton.setVisibility(0);
			}

			else {
				mGolfImage.setImageResources(mGolfImageArray[1]);
				mDirectionLeftButton.setVisibility(4);
				mDirectionRightButton.setVisibility(0);
			}
			
			mActivityContext.getCameraSettings().setGolfDirection(flag);
		}
		
	}
	
	public void hideGolfButton() {
		if (mDirectionLeftButton != null)
			mDirectionLeftButton.setVisibility(4);
			
		if (mDirectionRightButton != null)
			mDirectionRightButton.setVisibility(4);
	}
	
	public int getOrientationGolf() {
		return mOrientation;
	}
	
	/**
	 * Passes the orientation to the dim controller; onHide and onPause pass 0. Nothing happens
	 * when the controller is null.
	 */
	public void setShutterButtonDim(int orientation) {
        if(mActivityContext.getMenuDimController() != null) {      	
        	MenuDimController menuDimController = mActivityContext.getMenuDimController();
        	mActivityContext.getCameraSettings();
        	menuDimController.refreshButtonDim(117, orientation);
        }
	}
	
}
