/*
 * Base activity for the camera screens: it keeps a stack of MenuBase overlays ordered by z-order,
 * builds the OpenGL surface and the fixed set of TwGLViewGroup layer roots that menus draw into,
 * and runs lifecycle work around them. onResume and onPause work as a pair: the wake lock, the
 * auto-brightness limit, the LCD frame-rate broadcast, the GL context and the two-minute
 * inactivity timer are set up in one and undone in the other. Dialog ids 0 to 5 go through showDlg
 * and hideDlg, which record their shown state and rely on the Activity managed-dialog calls
 * onCreateDialog and onPrepareDialog. Storage checks update mStorageStatus, which picks the
 * storage dialog's message, while the error, battery, overheat, reset and help popups are built on
 * demand and mostly finish the activity from their buttons. Subclasses supply the abstract camera
 * operations and override the no-op menu callbacks.
 */
package com.sec.android.app.camera;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.os.IVoIPInterface;
import android.os.Message;
import android.os.PowerManager;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.os.SystemProperties;
import android.os.storage.StorageManager;
import android.provider.Settings;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.sec.android.app.CscFeature;
import com.sec.android.app.camera.command.CommandIdMap;
import com.sec.android.app.camera.glwidget.TwGLSliderMenu;
import com.sec.android.glview.TwGLContext;
import com.sec.android.glview.TwGLViewGroup;
import com.sec.android.hardware.SecHardwareInterface;

import java.util.Stack;

/**
 * Implements the slider-menu, timer and GL-initialization listener interfaces with empty or
 * default bodies so subclasses override only what they need; onGLInitialized is the only one given
 * real work here.
 */
public abstract class AbstractCameraActivity extends Activity
 implements
 TwGLSliderMenu.OnExposureValueMenuSelectListener,
 TwGLSliderMenu.OnZoomValueMenuSelectListener,
 CameraEngine.OnTimerEventListener,
 TwGLContext.OnGLInitializeListener
{
    public static final int ORIENTATION_PORTRAIT  = 0;
    public static final int ORIENTATION_LANDSCAPE = 1;

    public static final String KEY_QUICK_VIEW         = "quickview";
    public static final String KEY_REVIEW_ON          = "reviewon";
    public final static String KEY_FROM_APP = "from_app";
    public static final String KEY_BLINK_DETECTION = "blinkdetection";

    /**
     * Message type codes read by makeToast to choose the toast icon; SMS and push SMS share the
     * same drawable, and any other value leaves the layout's own image.
     */
    protected static final int MESSAGE_TYPE_SMS = 1;
    protected static final int MESSAGE_TYPE_PUSH_SMS = 2;
    protected static final int MESSAGE_TYPE_MMS = 3;
    /**
     * Help screen types for showOnDeviceHelpScreen: PREVIEW inflates the preview layout and is
     * skipped while a help dialog already exists, any other value inflates the editable-shortcut
     * layout and always builds a new dialog.
     */
    public static final int ON_DEVICE_HELP_PREVIEW = 0;
    public static final int ON_DEVICE_HELP_EDITABLESHORTCUT = 1;
    
    /**
     * Open menus, bottom to top; the top element is the active menu whose z-order, capture flag
     * and preview-touch flag answer getDepth, isCaptureEnabled and isPreviewTouchEnabled, and
     * which receives onResume, onPause and onStop forwarding.
     */
    protected Stack<MenuBase> mViewStack = new Stack<MenuBase>();
    /**
     * Null until assigned; onPause checks it for null before clearing invisible views, and
     * getMenuResourceDepot may return null.
     */
    protected MenuResourceDepot mMenuResourceDepot = null;

 // dialog
    protected static final int STORAGE_STATUS_DLG = 0;
    /**
     * Ids 0 to 5 are managed dialogs and index mDlgStatus, whose size is NUM_OF_DLG;
     * USERPROFILE_DLG and SELECT_PIC_DLG lie outside that range, so showDlg and hideDlg ignore
     * them.
     */
    protected static final int STORAGE_CHANGE_DLG = 1;
    protected static final int CHECK_CALL_DLG = 2;
    protected static final int DIALOG_ID_WIFI_NOTIFICATION = 3;
    protected static final int DIALOG_ID_WIFI_DIRECT_NOTIFICATION = 4;
    protected static final int CHANGE_STORAGE_SETTING_DLG = 5;
    protected static final int NUM_OF_DLG = 6;
    public static final int USERPROFILE_DLG = 7;
    public static final int SELECT_PIC_DLG = 8;

    /**
     * Values stored in mDlgStatus; hideDlg and hideAllDlg dismiss only entries holding DLG_SHOW.
     */
    protected static final boolean DLG_HIDE = false;
    protected static final boolean DLG_SHOW = true;

    /**
     * Results of checkStorageLow and values of mStorageStatus; any value other than OK makes
     * mediaStorageDialog show the storage dialog.
     */
    protected static final int STORAGE_STATUS_OK = 0;
    protected static final int STORAGE_STATUS_LOW = 1;
    protected static final int STORAGE_STATUS_NONE = 2;
    private static final String TAG = "AbstractCameraActivity";

    /**
     * Shown state for managed dialogs 0 to 5, set by showDlg and cleared by hideDlg and
     * hideAllDlg; dismissDialog throws IllegalArgumentException for an id never shown through
     * showDialog, so this array gates every dismiss call.
     */
    private boolean[] mDlgStatus = new boolean[NUM_OF_DLG];
    /**
     * Set to NONE when CheckMemory reports -2, back to OK by checkStorage, resetStorageMedia and
     * setDefaultStorageStatus; onPrepareDialog chooses the storage message from it.
     */
    protected int mStorageStatus = 0;
    protected boolean mCheckCalling = false;
    protected boolean mUsbMassStorageEnabled = false;
    /**
     * Recomputed by checkCameraStartCondition_VoIPCall and read with mCheckCalling by
     * CannotStartCamera to show or hide the call dialog.
     */
    protected boolean mCheckVoIPCalling = false;

    protected String mChkKeyFromApp = null;

    /**
     * Lives for the whole activity and is released and set to null in onDestroy, so
     * getMediaMetadataRetriever returns null afterwards.
     */
    private MediaMetadataRetriever mMediaMetadataRetriever = new MediaMetadataRetriever();

    /**
     * Both helpers are built with this activity at construction time and cleared and set to null
     * in onDestroy; the storage dialog's Close button checks mCameraSettings for null because it
     * can run late.
     */
    private MenuDimController mMenuDimController = new MenuDimController(this);

    private CameraSettings mCameraSettings = new CameraSettings(this);

    /**
     * Battery fields are returned by the getters below; mDisplayBatteryPercentage is reread in
     * onResume and keeps its last value, initially 0, when the setting is missing.
     */
    protected int mBatteryLevel;
    protected boolean bIsCharging;
    protected int mLowBatteryWarningLevel;
    protected int  mDisplayBatteryPercentage = 0;

    protected static final int CAM_OVERHEAT_TEMP = 510;
    protected static final int CAM_AVAILABLE_TEMP = 480;
    protected static final int CAM_AVAILABLE_LOW_TEMP = -100;
    protected static final int CAM_FLASH_AVAILABLE_TEMP = -50;

    /**
     * Popups dismissed and set to null in onPause are the low-battery, plugged low-battery,
     * overheat and reset ones; the error, open-failed, recording-failed and buffer-overflow ones
     * are only cancelled in onDestroy.
     */
    protected AlertDialog mLowBatteryPopup = null;
    protected AlertDialog mOverheatPopup = null;
    protected AlertDialog mOpenFailedPopup = null;
    protected AlertDialog mRecordingFailedPopup = null;
    protected AlertDialog mBufferOverFlowPopup = null;
    protected AlertDialog mErrorPopup = null;
    protected AlertDialog mPluggedLowBatteryPopup = null;
    protected AlertDialog mResetPopup = null;
    /**
     * Records that onResume set an auto-brightness limit, so onPause clears the limit only in that
     * case.
     */
    protected boolean bTurnOnScrAB = false;
    protected CheckMemory mCheckMemory = null;
    /**
     * Cleared by the No button of either Wi-Fi dialog; mIsFromSNS is set true when the Wi-Fi
     * Direct settings screen is launched and false when that dialog is declined.
     */
    public boolean mShowWifiDialog = false;
    public boolean mIsFromSNS = false;
    /**
     * False after onCreate and true after every onPause, reported by isNeedToStartEngineSync.
     */
    protected boolean mbNeedToStartEngineSync = false;
    
    private AlertDialog mEditableShortcutHelpTextDialog = null;
 // Audio
    protected AudioManager mAudioManager = null;

    protected static int LOW_BATTERY_THRESHOLD_VALUE = 5;
    protected static int LOW_TEMP_FLASH_THRESHOLD_VALUE = 100;
    /**
     * Request codes for onActivityResult, which subclasses must implement.
     */
    public static final int NAME_WITH_DATA = 2005;
    public static final int REQUEST_ATTACH_IMAGE = 2001;
    public static final int REQUEST_ATTACH_VIDEO = 2002;
    public static final int PHOTO_PICKED_WITH_DATA = 2004;
    public static final int REQUEST_BLINKDETECT_IMAGE = 2003;
    public static final int BACK_FROM_ACCEPT_DIALOG = 2006;
    protected ViewGroup mBaseLayout;
    
    
    /**
     * Current on-device help dialog; the help button sets it to null after cancelling, and onPause
     * dismisses it and sets it to null.
     */
    private Dialog mOnDeviceHelpScreen = null;
    
    protected ScaleGestureDetector mScaleGestureDetector;
    /**
     * mDNIe display modes; onPause restores MDNIE_UI_MODE.
     */
    protected static final int MDNIE_UI_MODE = 0;
    protected static final int MDNIE_CAMERA_MODE = 4;
    
    /*******   Overheat Operation    *******/
    protected  boolean bFlagOverheat = false;

    /**
     * Multiplier turning the second-based timeouts into Handler delays, for example 120 × 1000 =
     * 120000 ms for the inactivity timer.
     */
    protected static final int MILLIS_IN_SEC = 1000;

    // The time that idle screen
    protected static final int INACTIVITY_TIMEOUT = 120; // 120 seconds => 2min.

    /**
     * Message what codes: mMainHandler acts on INACTIVITY_TIMER_EXPIRED only, while
     * mInactivityPopupHandler finishes on either.
     */
    protected static final int INACTIVITY_TIMER_EXPIRED = 1;

    /**
     * Overheat delay in seconds, turned into 5000 ms by startOverheatTimer and
     * handleBatteryOverheat.
     */
    protected static final int OVERHEAT_TIMEOUT = 5; // 5 seconds..
    protected  static final int OVERHEAT_TIMER_EXPIRED = 2;

    /**
     * Built when the activity object is created, so it runs on that thread's looper; posted
     * runnables for the waiting spinner and the inactivity message are all delivered here, and an
     * expired inactivity timer closes the activity.
     */
    protected Handler mMainHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
            case INACTIVITY_TIMER_EXPIRED:
                Log.i(TAG, "Inactivity timer is expired. finish.");
                finish();
                break;
            }
            
        }
    };

    /**
     * Handles INACTIVITY_TIMER_EXPIRED and OVERHEAT_TIMER_EXPIRED, both of which finish the
     * activity. Any other what value is ignored.
     */
    protected Handler mInactivityPopupHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
            case INACTIVITY_TIMER_EXPIRED:
            case OVERHEAT_TIMER_EXPIRED:
                Log.i(TAG, "Overheat popup timer is expired. finish.");
                finish();
                break;
            }
        }
    };

    /**
     * Reset to true in every onResume and passed to the GL context to enable orientation handling.
     */
    protected boolean mAutoRotation = true;
    /**
     * Layer roots filled by onGLInitialized and cleared and set to null in onDestroy; they stay
     * null until the GL context reports initialization.
     */
    protected TwGLViewGroup mMenuRoot;
    protected TwGLViewGroup mSideMenuRoot;
    protected TwGLViewGroup mShootingmodeRoot;
    protected TwGLViewGroup mPopupMenuRoot;
    protected TwGLViewGroup mEditableShortcutMenuRoot;
    protected TwGLViewGroup mBaseIndicatorsRoot;
    protected TwGLViewGroup mRecordingMenuRoot;
    protected TwGLContext mGLContext;
    protected GLSurfaceView mGLSurfaceView;
    /**
     * Shared command-id map returned by getCommandIdMap; cleared and set to null in onDestroy.
     */
    protected CommandIdMap mCommandIdMap = new CommandIdMap();
    /**
     * False after initializeGLSurfaceView and onPause, true once onGLInitialized has run.
     */
    protected boolean mGLInitialized =  false;

    /**
     * Set when onResume runs under a locked secure keyguard; cleared on the next window focus gain
     * or at the end of onPause.
     */
    protected boolean mOnResumePending = false;
    /**
     * Spinner dialog built lazily by inflateWaitingView the first time a show or hide runnable
     * runs.
     */
    protected Dialog mSpinnerDialog;

    /**
     * Default no-op menu callbacks; subclasses override the ones their mode reacts to.
     */
    public void onExposureValueMenuSelect(int exposureValue) {}
    public void onFocusModeMenuSelect(int focusmode) {}
    public void hideFaceRect() {}
    public void onShootingModeMenuSelect(int shootingmode) {}
    public void onSceneModeMenuSelect(int vt_quality) {}
    public void onRecordingModeMenuSelect(int recordingmode) {}
    public void onZoomValueMenuSelect(int zoomvalue) {}
    public void onISOMenuSelect(int iso) {}
    public void onExposuremeterMenuSelect(int expo) {}
    public void onContrastMenuSelect(int contrast) {}
    public void onModechanged() {}
    public void onObjecttrackingSelect(int objectTracking) {}
    public void onAntishakeSelect(int antishake) {}
    public void onAutocontrastSelect(int autocontrast) {}
    public void onBlinkdetectionSelect(int blinkdetection) {}
    public void onTimerMenuSelect(int timerValue) {}
    public void onFlashModeMenuSelect(int flashMode) {}
    public void onResolutionMenuSelect(int resolution) {}
    public void onCameraQualityMenuSelect(int quality) {}
    public void onCamcorderQualityMenuSelect(int quality) {}
    public void onCamcorderSpeedMenuSelect(int speed) {}
    public void onGuidelineSelect(int guideline) {}
    public void onGpsChanged(int gps) {}
    public void onReviewMenuSelect(int review) {}
    public void onStorageMenuSelect(int storage) {}
    public void onShootAndShareMenuSelect (int shareval) {}
    public void onDeviceListMenuSelect() {}
    public void onPreviewFileReceived(int sucess) {}
    public void onRunSNSAfterConnect(int shareval) {}
    public void onEffectMenuSelect(int effect) {}
    public void onSaturationMenuSelect(int saturation) {}
    public void onSharpnessMenuSelect(int sharpness) {}
    public void onVintageMenuSelect(int vintage) {}
    public void onWhiteBalanceMenuSelect(int whiteBalance) {}
    public void onShutterSoundMenuSelect(int shuttersound) { }
    /**
     * Timer events are ignored unless a subclass overrides this.
     */
    @Override
    public void onTimerEvent(int timerValue) {}
    @Override
    protected abstract void onActivityResult(int requestCode, int resultCode, Intent data);
    /**
     * Posts the show after 200 ms, so a hideWaitingAnimation call arriving within that time
     * removes it and the spinner never appears for short operations.
     */
    public void showWaitingAnimation() {

        mMainHandler.postDelayed(mShowWaitingAnimationRunnable, 200);
    }

    /**
     * Removing the pending show before posting the hide matters: without it, a delayed show still
     * in the queue could run after the hide and leave the spinner on screen.
     */
    public void hideWaitingAnimation() {
        mMainHandler.removeCallbacks(mShowWaitingAnimationRunnable);
        mMainHandler.post(mHideWaitingAnimationRunnable);
    }

    /**
     * Builds the spinner on first use, then shows it; the null check after inflating keeps show
     * from running on a dialog that was not built.
     */
    private Runnable mShowWaitingAnimationRunnable = new Runnable() {
        @Override
        public void run() {
            if (mSpinnerDialog == null) {
                inflateWaitingView();
            }
            if (mSpinnerDialog != null) {
                mSpinnerDialog.show();
            }
        }
    };

    /**
     * Also builds the spinner if needed so the hide always has a dialog to act on.
     */
    private Runnable mHideWaitingAnimationRunnable = new Runnable() {
        @Override
        public void run() {
            if (mSpinnerDialog == null) {
                inflateWaitingView();
            }
            if (mSpinnerDialog != null) {
                mSpinnerDialog.hide();
            }
        }
    };

    /**
     * Builds a title-less dialog around the watingview layout with an indeterminate progress bar
     * and the spinner_bg background; it replaces any earlier mSpinnerDialog without dismissing it.
     */
    protected void inflateWaitingView() {
        mSpinnerDialog = new Dialog(AbstractCameraActivity.this);

        View v = LayoutInflater.from(this).inflate(R.layout.watingview, null);

        final ProgressBar pBar4 = (ProgressBar) v.findViewById(R.id.ProgressBar01);
        pBar4.setIndeterminate(true);

        mSpinnerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        mSpinnerDialog.setContentView(v);

        Window dialogWindow = mSpinnerDialog.getWindow();
        dialogWindow.setBackgroundDrawableResource(R.drawable.spinner_bg);
    }

    /**
     * Removes every menu at the new menu's z-order or above, then, for a full-screen menu, hides
     * the menu left on top before pushing. Example: stack z-orders [1, 3], push z 2: popMenu pops
     * 3, leaving [1]; if full screen, menu 1 is hidden; result [1, 2]. On an empty stack
     * lastElement throws and the push still happens.
     */
    public void pushMenu(MenuBase view) {
        try {
            popMenu(view.getZorder());
            if (view.isFullScreen()) {
                mViewStack.lastElement().hideMenu();
            }
        } catch (java.util.NoSuchElementException e) {
        }
        mViewStack.push(view);
    }

    /**
     * Pops and hides the top menu, calls its onBack, then restores the menu now on top; with an
     * empty stack it finishes the activity instead, unless it is already finishing.
     */
    public void processBack() {
        MenuBase view = null;
        try {
            view = mViewStack.pop();
        } catch (java.util.EmptyStackException e) {
            if (isFinishing() == false)
            {
                finish();
            }
        }

        if (view != null) {
            view.hideMenu();
            view.onBack();

            try {
                if (mViewStack.lastElement() != null) {
                    mViewStack.lastElement().restoreMenu();
                }
            } catch (java.util.NoSuchElementException e) {
            }
        }
    }

    /**
     * Pauses the GL surface before the framework finish so rendering stops before the activity
     * goes away.
     */
    @Override
    public void finish() {
    	PauseGLSurface();
    	super.finish();
    }
    
    
    // pop menus as high as specific level.
    public void popMenu(int zOrder) {
        try {
            while (mViewStack.lastElement() != null
                    && mViewStack.lastElement().getZorder() >= zOrder) {
                MenuBase view = mViewStack.pop();
                view.hideMenu();
            }
        } catch (java.util.NoSuchElementException e) {
        }
    }

    /**
     * Takes the menu out of the stack wherever it sits, without hiding it and without restoring
     * the menu below.
     */
    public void removeMenu(MenuBase view) {
        try {
            mViewStack.remove(view);
        } catch (java.util.NoSuchElementException e) {
        }
    }

    /**
     * Z-order of the top menu, or 0 when no menu is open.
     */
    public int getDepth() {
        int level = 0;
        try {
            level = mViewStack.lastElement().getZorder();
        } catch (java.util.NoSuchElementException e) {
        }
        return level;
    }

    /**
     * Reports the top menu's flag; false when no menu is open.
     */
    public boolean isPreviewTouchEnabled() {
        boolean isPreviewTouchEnabled = false;
        try {
            isPreviewTouchEnabled = mViewStack.lastElement().isPreviewTouchEnabled();
        } catch (java.util.NoSuchElementException e) {
        }
        return isPreviewTouchEnabled;
    }

    /**
     * True with no menu open; otherwise the top menu decides. showResetPopup relies on the empty
     * stack returning true to end its loop.
     */
    public boolean isCaptureEnabled() {
        boolean isCaptureEnabled = true;
        if (mViewStack.size() > 0) {
            isCaptureEnabled = false;
            try {
                isCaptureEnabled = mViewStack.lastElement().isCaptureEnabled();
            } catch (java.util.NoSuchElementException e) {
            }
        }
        return isCaptureEnabled;
    }

	/**
	 * One line per menu from bottom to top, for example "0 =>
	 * com.example.SomeMenu(Z:2,C:true,P:false)", giving index, class, z-order, capture flag and
	 * preview-touch flag.
	 */
	public String dumpViewStack() {
		StringBuilder log = new StringBuilder();
		int viewSize = mViewStack.size();
		for (int i = 0; i < viewSize; i++) {
			MenuBase view = mViewStack.elementAt(i);
			log.append("");
            log.append(i);
			log.append(" => ");
			log.append(view.getClass().getName());
			log.append("(");
			log.append("Z:");
			log.append(view.getZorder());
			log.append(",");
			log.append("C:");
			log.append(view.isCaptureEnabled());
			log.append(",");
			log.append("P:");
			log.append(view.isPreviewTouchEnabled());
			log.append(")\n");
		}
		return log.toString();
	}

    /**
     * Needs the content view with GLSurfaceLayout already set, since the surface is added into
     * that layout. GLSurfaceView requires the EGL config chooser before setRenderer and the render
     * mode after it; here the config is 8-bit RGBA, no depth buffer, a 4-bit stencil, translucent
     * format over the media layer, and frames drawn only on request. mGLInitialized stays false
     * until onGLInitialized runs.
     */
    protected  void initializeGLSurfaceView()
    {
    	mGLSurfaceView = new GLSurfaceView(getBaseContext());
    	mGLContext = new TwGLContext(getApplicationContext(), this, mGLSurfaceView);

    	mGLSurfaceView.setEGLConfigChooser(8, 8, 8, 8, 0, 4);
    	mGLSurfaceView.getHolder().setFormat(PixelFormat.TRANSLUCENT);
    	mGLSurfaceView.setZOrderMediaOverlay(true);
    	
        //Initialize
    	mGLSurfaceView.setRenderer(mGLContext);
    	mGLSurfaceView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
    	
    	LinearLayout glViewLayout = (LinearLayout)findViewById(R.id.GLSurfaceLayout);
    	glViewLayout.addView(mGLSurfaceView);
    	mGLInitialized =  false;
    	Log.e("AXLOG", "GLSurfaceCreate**StartU["+System.currentTimeMillis()+"]**");
    }

    /**
     * Plain accessors; the GL roots are null until onGLInitialized and after onDestroy.
     */
    public final ViewGroup getBaseLayout() {
        return mBaseLayout;
    }
    public final TwGLContext getGLContext() {
        return mGLContext;
    }
    public final TwGLViewGroup getMenuRoot() {
        return mMenuRoot;
    }
    public final TwGLViewGroup getSideMenuRoot() {
        return mSideMenuRoot;
    }
    public final TwGLViewGroup getShootingmodeRoot() {
        return mShootingmodeRoot;
    }
    public final TwGLViewGroup getPopupMenuRoot() {
        return mPopupMenuRoot;
    }
    public final TwGLViewGroup getEditableShortcutMenuRoot() {
        return mEditableShortcutMenuRoot;
    }
    /**
     * Clears and drops the GL context and the surface reference; the view stays in its layout.
     */
    protected void clearGLSurfaceView()
    {
    	if (mGLContext != null)
    	{
    		mGLContext.clear();
    		mGLContext = null;
    	}
    	mGLSurfaceView = null;
    }

    /**
     * Creates the seven layer roots only when mMenuRoot is null, so later GL initializations after
     * onPause reuse them. Full-screen roots take screen_width by screen_height; the
     * editable-shortcut and shooting-mode roots start at x = sidemenu_width with the sizes shown.
     * They are added in fixed order, indicators first and popup menu last, and mGLInitialized
     * becomes true in every case.
     */
    @Override
    public void onGLInitialized(TwGLViewGroup rootView)
    {
        int SCREEN_WIDTH = (int) this.getApplicationContext()
                .getResources().getDimension(R.dimen.screen_width);
        int SCREEN_HEIGHT = (int) this.getApplicationContext()
                .getResources().getDimension(R.dimen.screen_height);
        if (mMenuRoot == null)
        {
            mMenuRoot = new TwGLViewGroup(getGLContext(),
                    0, 0,
                    SCREEN_WIDTH, SCREEN_HEIGHT);

            mSideMenuRoot = new TwGLViewGroup(getGLContext(),
                    0, 0,
                    SCREEN_WIDTH, SCREEN_HEIGHT);
            mEditableShortcutMenuRoot = new TwGLViewGroup(getGLContext(),
                	(int) this.getApplicationContext().getResources().getDimension(R.dimen.sidemenu_width), 
                    0,
                 	(int) this.getApplicationContext().getResources()
                    .getDimension(R.dimen.preview_normal_height),
                 	(int) this.getApplicationContext().getResources()
                    .getDimension(R.dimen.sidemenu_height)
                    );
            mShootingmodeRoot = new TwGLViewGroup(getGLContext(),
                    (int)this.getApplicationContext().getResources()
                    .getDimension(R.dimen.sidemenu_width),0,
                    (int)this.getApplicationContext().getResources()
                    .getDimension(R.dimen.preview_normal_width),
                    (int)this.getApplicationContext().getResources()
                    .getDimension(R.dimen.preview_normal_height));                
            mPopupMenuRoot = new TwGLViewGroup(getGLContext(),
                0, 0,
                SCREEN_WIDTH, SCREEN_HEIGHT);                
            mBaseIndicatorsRoot = new TwGLViewGroup(getGLContext(),
                    0, 0,
                    SCREEN_WIDTH, SCREEN_HEIGHT);
            mRecordingMenuRoot = new TwGLViewGroup(getGLContext(),
                    0,0,
                    SCREEN_WIDTH,SCREEN_HEIGHT);

            rootView.addView(mBaseIndicatorsRoot);
            rootView.addView(mMenuRoot);
            rootView.addView(mSideMenuRoot);
            rootView.addView(mEditableShortcutMenuRoot);
            rootView.addView(mShootingmodeRoot);
            rootView.addView(mRecordingMenuRoot);
            rootView.addView(mPopupMenuRoot);
        }
        mGLInitialized =  true;
    }

    public CommandIdMap getCommandIdMap() {
        return mCommandIdMap;
    }

	/**
	 * Sends without removing an earlier message, so restartInactivityTimer is the way to avoid two
	 * pending expirations.
	 */
	public void startInactivityTimer() {
		mMainHandler.sendEmptyMessageDelayed(INACTIVITY_TIMER_EXPIRED,
				INACTIVITY_TIMEOUT * MILLIS_IN_SEC);
	}

	/**
	 * Stop then start, so exactly one pending expiry remains, 120000 ms from now.
	 */
	public void restartInactivityTimer() {
		Log.i(TAG, "restarting inactivity timer...");
		
		stopInactivityTimer();
		startInactivityTimer();
    }

    /**
     * Uses the same handler as startInactivityTimer through getMainHandler.
     */
    public void stopInactivityTimer() {
        getMainHandler().removeMessages(INACTIVITY_TIMER_EXPIRED);
    }

    /**
     * Five seconds later mInactivityPopupHandler finishes the activity unless stopOverheatTimer
     * removes the message first.
     */
    protected void startOverheatTimer() {
        mInactivityPopupHandler.sendEmptyMessageDelayed(OVERHEAT_TIMER_EXPIRED,
                OVERHEAT_TIMEOUT * MILLIS_IN_SEC);
    }

    protected void stopOverheatTimer() {
        mInactivityPopupHandler.removeMessages(OVERHEAT_TIMER_EXPIRED);
    }

    /**
     * Every touch or key event reaching the activity pushes the two-minute inactivity finish back.
     */
    @Override
    public void onUserInteraction() {
        restartInactivityTimer();
        super.onUserInteraction();
    }

    public MenuDimController getMenuDimController() {
        return mMenuDimController;
    }

    public CameraSettings getCameraSettings() {
        return mCameraSettings;
    }

    public ScaleGestureDetector getScaleGestureDetector() {
        return mScaleGestureDetector;
    }

    public Handler getMainHandler() {
        return mMainHandler;
    }

    public MenuResourceDepot getMenuResourceDepot() {
        return mMenuResourceDepot;
    }

    public boolean getAutoRotation() {
        return mAutoRotation;
    }

    public MediaMetadataRetriever getMediaMetadataRetriever() {
        return mMediaMetadataRetriever;
    }

    /**
     * True only when the keyguard is both locked and secure; a swipe-only lock gives false. The
     * log line reads both states each time.
     */
    private boolean isKeyguardLocked() {
        KeyguardManager kgm = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
        if (kgm != null) {
            Log.v(TAG, "kgm.isKeyguardLocked()=" + kgm.isKeyguardLocked()
                    + ". kgm.isKeyguardSecure()=" + kgm.isKeyguardSecure());
        }
        return (kgm != null && kgm.isKeyguardLocked() && kgm.isKeyguardSecure());
    }

    public abstract void resetToDefaultSettings();
    public abstract void updateUIWhenResetSettings();

    /**
     * Order matters: top menu first, then the wake lock, inactivity timer and base layout, then
     * brightness, gamma, GL resume, USB state, battery setting and frame-rate broadcast, with
     * super.onResume last.
     */
    @Override
    protected void onResume() {
        Log.v(TAG, "onResume hasWindowFocus()=" + hasWindowFocus());
        
        if (isKeyguardLocked()) {
            Log.v(TAG, "onResume. mOnResumePending=true");
            mOnResumePending = true;
        }

        // Only the top menu gets onResume; NoSuchElementException marks an empty stack and is
        // ignored.
        try {
            if (mViewStack.lastElement() != null) {
                mViewStack.lastElement().onResume();
            }
        } catch (java.util.NoSuchElementException e) {
        }
        mAutoRotation = true;
        
        // The wake lock is reference counted by default, so releasing a held lock before acquiring
        // keeps the count at one rather than adding a second hold.
        if(mWakeLock.isHeld()) mWakeLock.release();
        mWakeLock.acquire();
        
        restartInactivityTimer();
        if (mBaseLayout != null) mBaseLayout.setVisibility(View.VISIBLE);
        // Defaults to 1 when the setting cannot be read, so a missing setting is treated as
        // automatic brightness (SCREEN_BRIGHTNESS_MODE 1). In that case the limit comes from
        // persist.sys.default_brightness, 120 if unset.
        int mAutomatic=1;
        try {
            mAutomatic = Settings.System.getInt(
                    this.getBaseContext().getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS_MODE);}
        catch (Settings.SettingNotFoundException snfe) { Log.e(TAG, "to get SCREEN_BRIGHTNESS_MODE failed", snfe);}
        if(mAutomatic==1)
        {
            bTurnOnScrAB = true;
            PowerManager pm = ( PowerManager )getSystemService( POWER_SERVICE );
            int defBrightness = SystemProperties.getInt("persist.sys.default_brightness", 120);
            pm.setAutoBrightnessLimit(defBrightness, -1);
        } else {
            bTurnOnScrAB = false;
        }
        Log.i(TAG, "onResume : SCREEN_BRIGHTNESS_MODE - mAutomatic:"+mAutomatic+" bTurnOnScrAB:"+bTurnOnScrAB);

        // The gamma call's failures are swallowed so resume continues.
        try
        {
        SecHardwareInterface.setAmoledVideoGamma(true);
        }
        catch (Exception ex)
        {
        }
        
        // Both GL objects may be null before initializeGLSurfaceView or after clearGLSurfaceView,
        // hence the checks.
        if (mGLSurfaceView != null)
        {
        	mGLSurfaceView.onResume();
        }
        if (mGLContext != null)
        {
            mGLContext.onResume();
            mGLContext.enableOrientation(mAutoRotation);
            mGLContext.setScrollBarAutoHide(true);
        }

        getUsbMassStorageEnabledStatus();

        // read the battery percentage display setting
        try
        {
        // A missing display_battery_percentage setting only logs; the previous value stays.
        mDisplayBatteryPercentage = Settings.System.getInt(this.getBaseContext().getContentResolver(), "display_battery_percentage");
        } catch (Settings.SettingNotFoundException snfe) { Log.e(TAG, "to get DISPLAY_BATTERY_PERCENTAGE failed");}
        
        // lower LCD frame rate
        Intent dvfsLockIntent = new Intent();
        dvfsLockIntent.setAction("com.sec.android.intent.action.DVFS_LCD_FRAME_RATE");
        dvfsLockIntent.putExtra("RATE","40");    
        this.sendBroadcast(dvfsLockIntent);
        
	    super.onResume();
    }

    /**
     * Gaining focus restarts the inactivity timer and clears the keyguard-pending flag set in
     * onResume.
     */
    @Override
    public void onWindowFocusChanged (boolean hasFocus)
    {
        if (hasFocus) {
            restartInactivityTimer();
            if (mOnResumePending) {
                mOnResumePending = false;
            }
        }
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * Forwards onPause to the top menu only; an empty stack is ignored.
     */
    protected void notifyOnPause() {
        try {
            if (mViewStack.lastElement() != null) {
                mViewStack.lastElement().onPause();
            }
        } catch (java.util.NoSuchElementException e) {
        }
    }

    public abstract void updateUIWhenSwitchCamera();
    public abstract void updateRemainTime();
    public abstract void checkStorageLow();
	
    /**
     * Undoes onResume: GL paused and its root reset, spinner show cancelled, brightness limit
     * reset, display modes and gamma restored, popups dismissed and set to null, timers stopped,
     * wake lock released, UI hidden, toast cancelled and frame rate set back to 60.
     */
    @Override
    protected void onPause() {
    	Log.v(TAG, "onPause");
    	
    	sendBroadcast(new Intent("com.sec.android.app.camera.ACTION_STOP_CAMERA"));
    	if (mMenuResourceDepot != null)
    	{
    		mMenuResourceDepot.clearInvisibleViews();
    	}
        if (mGLContext != null)
        {
        	// The GL context is paused and reset only when it already has a root view.
        	if (mGLContext.getRootView() != null)
        	{
        		mGLContext.onPause();
        		mGLContext.getRootView().reset();
        	}
        }
     	mGLInitialized =  false;
    	Log.v(TAG, "GL Cleared!");
    	// Marks that the camera engine must start synchronously on the next resume; only the
    	// pending show runnable is removed, so a queued hide still runs.
    	mbNeedToStartEngineSync = true;
    	mMainHandler.removeCallbacks(mShowWaitingAnimationRunnable);

        Log.i(TAG, "onPause : SCREEN_BRIGHTNESS_MODE - bTurnOnScrAB:"+bTurnOnScrAB);
        // Clears the limit set in onResume; -1, -1 is passed only when bTurnOnScrAB says a limit
        // was set.
        if (bTurnOnScrAB == true) {
            PowerManager pm = ( PowerManager )getSystemService( POWER_SERVICE );
            pm.setAutoBrightnessLimit(-1, -1);
        }
        
        // Display-mode and gamma calls are wrapped so their exceptions do not stop the pause.
        try {
        SecHardwareInterface.setmDNIeOutDoor(false);
        SecHardwareInterface.setmDNIeUIMode(MDNIE_UI_MODE);
        
        } catch (Exception e) {

        }
        try
        {
        SecHardwareInterface.setAmoledVideoGamma(false);
        }
        catch (Exception ex)
        {
        }

        // Each popup is dismissed only if showing, but the field is set to null either way so the
        // next trigger builds a fresh dialog.
        if (mLowBatteryPopup != null && mLowBatteryPopup.isShowing()){
        	mLowBatteryPopup.dismiss();
        	}
                mLowBatteryPopup = null;

        if (mPluggedLowBatteryPopup != null && mPluggedLowBatteryPopup.isShowing()){
        	mPluggedLowBatteryPopup.dismiss();
        }
        mPluggedLowBatteryPopup = null;
                
        if (mOverheatPopup != null && mOverheatPopup.isShowing()) {
            mOverheatPopup.dismiss();
        }
        mOverheatPopup = null;

	    if (mResetPopup != null && mResetPopup.isShowing()) {
	    	mResetPopup.dismiss();
	    }
        mResetPopup = null;

	    if (mEditableShortcutHelpTextDialog != null && mEditableShortcutHelpTextDialog.isShowing())
    	{
	    	mEditableShortcutHelpTextDialog.dismiss();
    	}
	    mEditableShortcutHelpTextDialog = null;

	    if (mOnDeviceHelpScreen != null && mOnDeviceHelpScreen.isShowing())
    	{
	    	mOnDeviceHelpScreen.dismiss();
    	}
	    mOnDeviceHelpScreen = null;
	        
        // Both timers stop here so neither finishes the activity while it is in the background.
        stopInactivityTimer();
        stopOverheatTimer();
        
        if(mWakeLock.isHeld()) mWakeLock.release();
        
        // hide whole Main UI while paused
        if (mBaseLayout != null) mBaseLayout.setVisibility(View.GONE);
        
        // The shared toast is cancelled and dropped; makeToast creates a new one next time.
        if (msgToast != null)
        {
        	msgToast.cancel();
        	msgToast = null;
        }
        
        // to control normal frame rate
        Intent dvfsLockIntent = new Intent();
        dvfsLockIntent.setAction("com.sec.android.intent.action.DVFS_LCD_FRAME_RATE");
        dvfsLockIntent.putExtra("RATE","60");    
        this.sendBroadcast(dvfsLockIntent);

	    // mOnResumePending is cleared after super.onPause.
	    super.onPause();
	    mOnResumePending = false;
    }

    /**
     * Created in onCreate; onResume, onPause, onStop and onDestroy call isHeld on it, so it must
     * exist before any of them.
     */
    protected PowerManager.WakeLock mWakeLock;

    /**
     * The wake lock is created here, before any lifecycle method touches it. The help screen is
     * skipped when the intent extras carry from-camera or from-camcorder set to true; otherwise
     * the feature flag picks the on-device help screen or the editable-shortcut help dialog.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        Log.v(TAG, "onCreate");

        mWakeLock = ((PowerManager) getSystemService(Context.POWER_SERVICE))
                .newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "AbstractCameraActivity");

        CheckMemory.setStorageVolume(this);

        bFlagOverheat = true;

        mbNeedToStartEngineSync = false;

        hideStatusIcon();
        
        if (getIntent().getExtras() != null && (getIntent().getExtras().getBoolean("from-camera", false) || getIntent().getExtras().getBoolean("from-camcorder", false))){
        } else {
        	// Show On ~ device help screen
        	if (CscFeature.getInstance().getEnableStatus("CscFeature_Common_EnableOnDeviceHelp") == true)
        	{
            	showOnDeviceHelpScreen(ON_DEVICE_HELP_PREVIEW);
        	}
        	else {
            	showEditableShortcutHelpTextDialog();
        	}
        
        }
    }

    /**
     * Forwards onStop to the top menu, stops both timers, clears bFlagOverheat and releases the
     * wake lock if still held.
     */
    @Override
    protected void onStop() {
        try {
            if (mViewStack.lastElement() != null) {
                mViewStack.lastElement().onStop();
            }
        } catch (java.util.NoSuchElementException e) {
        }

        stopInactivityTimer();
        stopOverheatTimer();
        
        bFlagOverheat = false;
        
        if(mWakeLock.isHeld()) mWakeLock.release();
        
        super.onStop();
    }

	/**
	 * Releases owned objects and sets them to null, including both handlers, the spinner runnables
	 * and mCameraSettings; any method using those fields, such as the timer or spinner methods,
	 * must not be called after this.
	 */
	@Override
	protected void onDestroy() {
		Log.v(TAG, "onDestroy");
        if(mWakeLock.isHeld()) mWakeLock.release();
        
		mCameraSettings.clear();
		mCameraSettings = null;

		mGLSurfaceView = null;

		if (mSpinnerDialog != null) {
			mSpinnerDialog.cancel();
			mSpinnerDialog = null;
		}
		if (mErrorPopup != null) {
			mErrorPopup.cancel();
			mErrorPopup = null;
		}
		if (mOpenFailedPopup != null) {
			mOpenFailedPopup.cancel();
			mOpenFailedPopup = null;
		}
		if (mRecordingFailedPopup != null) {
			mRecordingFailedPopup.cancel();
			mRecordingFailedPopup = null;
		}
		if (mBufferOverFlowPopup != null) {
			mBufferOverFlowPopup.cancel();
			mBufferOverFlowPopup = null;
		}

		if (mGLContext != null) {
			mGLContext.clear();
			mGLContext = null;
		}
		if (mMenuRoot != null) {
			mMenuRoot.clear();
			mMenuRoot = null;
		}
		if (mSideMenuRoot != null) {
			mSideMenuRoot.clear();
			mSideMenuRoot = null;
		}
		if (mShootingmodeRoot != null) {
			mShootingmodeRoot.clear();
			mShootingmodeRoot = null;
		}
        if (mPopupMenuRoot != null) {
            mPopupMenuRoot.clear();
            mPopupMenuRoot = null;
        }
		if (mEditableShortcutMenuRoot != null) {
			mEditableShortcutMenuRoot.clear();
			mEditableShortcutMenuRoot = null;
		}
		if (mCommandIdMap != null) {
			mCommandIdMap.clear();
			mCommandIdMap = null;
		}
        if (mRecordingMenuRoot != null) {
            mRecordingMenuRoot.clear();
            mRecordingMenuRoot = null;
        }
		if (mBaseIndicatorsRoot != null) {
			mBaseIndicatorsRoot.clear();
			mBaseIndicatorsRoot = null;
		}

		mMenuDimController.clear();
		mMenuDimController = null;

		mShowWaitingAnimationRunnable = null;
		mHideWaitingAnimationRunnable = null;
		mInactivityPopupHandler = null;
		mMainHandler = null;
		mMediaMetadataRetriever.release();
		mMediaMetadataRetriever = null;

		super.onDestroy();
	}
		
     /**
      * Requires the camera_preview view to be a PreviewFrameLayout in the current layout.
      */
     public void invalidatePreview()
     {
         PreviewFrameLayout previewLayout = (PreviewFrameLayout)findViewById(R.id.camera_preview);
         previewLayout.invalidate();
     }

     /**
      * Does nothing when already finishing. Otherwise a non-cancelable warning is built whose OK
      * button finishes; -1, -2, -3 and unknown codes share one message. Only -7 offers a choice:
      * Yes just closes the dialog and No finishes. If creating or showing the dialog throws, the
      * activity finishes at once.
      */
     public void finishOnError(int error)
     {
         Log.e(TAG, "finishOnError [Error type: " + error + "]");
         
         if (isFinishing())
         {
             Log.e(TAG, "Camera is finished [Error type: " + error + "]");
             return;
         }
         
         AlertDialog.Builder dialog = new AlertDialog.Builder(this);
         dialog.setTitle(R.string.warning_msg);
         dialog.setIcon(android.R.drawable.ic_dialog_alert);
         dialog.setCancelable(false);
         
         switch (error)
         {
         case -3:
             dialog.setMessage(R.string.open_hw_failed_msg);
             dialog.setPositiveButton(R.string.OK_STRING, new DialogInterface.OnClickListener() {
                 public void onClick(DialogInterface dialog, int which)
                 {
                     finish();
                 }
             });
             break;
         case -5:
             dialog.setMessage(R.string.unknown_error_callback_msg);
             dialog.setPositiveButton(R.string.OK_STRING, new DialogInterface.OnClickListener() {
                 public void onClick(DialogInterface dialog, int which)
                 {
                     finish();
                 }
             });
             break;
             
         case -4:
             dialog.setMessage(R.string.recording_failed_msg);
             dialog.setPositiveButton(R.string.OK_STRING, new DialogInterface.OnClickListener() {
                 public void onClick(DialogInterface dialog, int which)
                 {
                     finish();
                 }
             });
             break;
             
         case -2:
         case -1:
             dialog.setMessage(R.string.open_hw_failed_msg);
             dialog.setPositiveButton(R.string.OK_STRING, new DialogInterface.OnClickListener() {
                 public void onClick(DialogInterface dialog, int which)
                 {
                     finish();
                 }
             });
             break;
             
             
         case -6:
             dialog.setMessage(R.string.buffer_overflow_error_msg);
             dialog.setPositiveButton(R.string.OK_STRING, new DialogInterface.OnClickListener() {
                 public void onClick(DialogInterface dialog, int which)
                 {
                     finish();
                 }
             });
             break;
             
         case -8:
             dialog.setMessage(R.string.media_server_died_msg);
             dialog.setPositiveButton(R.string.OK_STRING, new DialogInterface.OnClickListener() {
                 public void onClick(DialogInterface dialog, int which)
                 {
                     finish();
                 }
             });
             break;

         case -7:
             dialog.setMessage("The firmware is not latest.\nDo you want to continue?");
             dialog.setPositiveButton(R.string.Dialog_Yes, null);
             dialog.setNegativeButton(R.string.Dialog_No, new DialogInterface.OnClickListener() {
                 public void onClick(DialogInterface dialog, int which)
                 {
                     finish();
                 }
             });
             break;
             
         default:
             dialog.setMessage(R.string.open_hw_failed_msg);
             dialog.setPositiveButton(R.string.OK_STRING, new DialogInterface.OnClickListener() {
                 public void onClick(DialogInterface dialog, int which)
                 {
                     finish();
                 }
             });
             break;
         }
         try {
             mErrorPopup = dialog.create();
             mErrorPopup.show();
         } catch (Exception e) {
             finish();
         }
     }

    /**
     * Shows the storage dialog for LOW or NONE and hides it for OK.
     */
    public void mediaStorageDialog()
    {
        if (mStorageStatus != STORAGE_STATUS_OK){
            showDlg(STORAGE_STATUS_DLG);
        } else {
            hideDlg(STORAGE_STATUS_DLG);
        }
    }

	/**
	 * Shows the call dialog when either call flag is set, otherwise hides it.
	 */
	public void CannotStartCamera() {
		if (mCheckCalling || mCheckVoIPCalling) {
			showDlg(CHECK_CALL_DLG);
		} else {
			hideDlg(CHECK_CALL_DLG);
		}
	}
	
	/**
	 * Always reports no call in progress.
	 */
	public boolean checkCameraStartCondition_Call()
	{
	    return false;
	}

	/**
	 * Resets the flag, then asks the voip service whether it is idle and shows or hides the call
	 * dialog. With no registered service, or on RemoteException, it returns false and the flag
	 * stays false.
	 */
	public boolean checkCameraStartCondition_VoIPCall()
	{
		mCheckVoIPCalling = false;

		try {
			IVoIPInterface voipInterfaceService = IVoIPInterface.Stub
					.asInterface(ServiceManager
							.checkService("voip"));
			if (null != voipInterfaceService) {
				mCheckVoIPCalling = !voipInterfaceService.isVoIPIdle();
				CannotStartCamera();
				return mCheckVoIPCalling;
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * True only when persist.sys.camera_lock equals camera_lock.enabled exactly; an unset property
	 * gives false.
	 */
	public boolean checkCameraStartCondition_Security() {
		String dev_camera_lock_state = SystemProperties
				.get("persist.sys.camera_lock");
		if ("camera_lock.enabled".equals(dev_camera_lock_state)) {
			return true;
		} else {
			return false;
		}
	}


	/**
	 * Called by showDialog the first time an id is shown, or again after removeDialog; ids without
	 * a case return null. The country code is matched in three spellings to pick the Wi-Fi
	 * messages.
	 */
	@Override
	public Dialog onCreateDialog(int id) {
		String country_code = SystemProperties.get("ro.csc.country_code");

		AlertDialog dialog = null;
		switch (id) {
		case STORAGE_STATUS_DLG:
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(R.string.warning_msg)
					.setIcon(android.R.drawable.ic_dialog_alert)
					.setMessage(R.string.insert_mmc_msg)
					.setCancelable(false)
					.setPositiveButton(R.string.close,
							new DialogInterface.OnClickListener() {
								// Tries to move to the other storage setting: 0 becomes 1 when
								// storage is mounted, setting 1 is not low and the shooting mode
								// is not 17; 1 becomes 0 when setting 0 is not low; otherwise the
								// activity finishes. Nothing happens once mCameraSettings is null.
								public void onClick(DialogInterface dialog,
										int which) {
									if (mCameraSettings != null) {
										hideDlg(STORAGE_STATUS_DLG);

										if (mCameraSettings.getStorage() == 0
												&& CheckMemory
														.isStorageMounted()
												&& checkStorageLow(1) == 0
												&& mCameraSettings
														.getShootingMode() != 17) {
											mCameraSettings
													.setStorage(1);
										} else if (mCameraSettings.getStorage() == 1
												&& checkStorageLow(0) == 0) {
											mCameraSettings
													.setStorage(0);
										} else {
											finish();
										}
									}
								}
							});
			// Back, menu or search key-down finishes the activity, since the dialog is not
			// cancelable; other keys fall through.
			builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
				public boolean onKey(DialogInterface dialog, int keyCode,
						KeyEvent event) {
					boolean result = false;
					if (event.getAction() == KeyEvent.ACTION_DOWN
							&& (keyCode == KeyEvent.KEYCODE_BACK
									|| keyCode == KeyEvent.KEYCODE_MENU || keyCode == KeyEvent.KEYCODE_SEARCH)) {
						finish();
						result = true;
					}
					return result;
				}
			});

			dialog = builder.create();

			break;
		case STORAGE_CHANGE_DLG:
			AlertDialog.Builder builder2 = new AlertDialog.Builder(this);
			builder2.setMessage(R.string.Title_ChangeMemoryInUseDailog)
					.setCancelable(false)
					.setPositiveButton(R.string.Dialog_Yes,
							new DialogInterface.OnClickListener() {
								// Yes sets storage 1 only when storage is mounted; No sets storage
								// 0. Both hide the dialog.
								public void onClick(DialogInterface dialog,
										int which) {
									if (CheckMemory.isStorageMounted()) {
										getCameraSettings().setStorage(1);
									}
									hideDlg(STORAGE_CHANGE_DLG);
								}
							})
					.setNegativeButton(R.string.Dialog_No,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									getCameraSettings().setStorage(0);
									hideDlg(STORAGE_CHANGE_DLG);
								}
							});
			dialog = builder2.create();
			break;

		case CHECK_CALL_DLG:
			AlertDialog.Builder builder3 = new AlertDialog.Builder(this);
			
			// The feature flag picks which message the call dialog shows.
			if (CscFeature.getInstance().getEnableStatus("CscFeature_Camera_EnableCameraDuringCall") == true)
			{
				builder3.setMessage(R.string.cannot_start_camcorder_msg);
			}
			else {
				builder3.setMessage(R.string.cannot_start_camera_msg);
			}
			builder3.setTitle(R.string.warning_msg)
					.setIcon(android.R.drawable.ic_dialog_alert)
					.setCancelable(false)
					.setPositiveButton(R.string.close,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									hideDlg(CHECK_CALL_DLG);
									finish();
								}
							});

			builder3.setOnKeyListener(new DialogInterface.OnKeyListener() {
				public boolean onKey(DialogInterface dialog, int keyCode,
						KeyEvent event) {
					boolean result = false;
					if (event.getAction() == KeyEvent.ACTION_DOWN
							&& (keyCode == KeyEvent.KEYCODE_BACK
									|| keyCode == KeyEvent.KEYCODE_MENU || keyCode == KeyEvent.KEYCODE_SEARCH)) {
						finish();
						result = true;
					}
					return result;
				}
			});
			dialog = builder3.create();
			break;

		case DIALOG_ID_WIFI_NOTIFICATION:
			AlertDialog.Builder dlbuilder = new AlertDialog.Builder(this);
			dlbuilder.setTitle(R.string.wifi_dialog_title);
			if ("China".equals(country_code) || "china".equals(country_code)
					|| "CHINA".equals(country_code)) {
				dlbuilder.setMessage(R.string.wifi_dialog_text_chn);
			} else {
				dlbuilder.setMessage(R.string.wifi_dialog_text);
			}

			dlbuilder.setPositiveButton(
					getResources().getString(R.string.wifi_dialog_yes),
					new DialogInterface.OnClickListener() {
						// Enables Wi-Fi, removes the dialog so a later show builds it again, and
						// opens the Wi-Fi settings screen.
						public void onClick(DialogInterface dialog, int whichButton) {
							WifiManager wm = (WifiManager) getSystemService(Context.WIFI_SERVICE);
							wm.setWifiEnabled(true);

							removeDialog(DIALOG_ID_WIFI_NOTIFICATION);

							Intent localIntent = new Intent(
									Settings.ACTION_WIFI_SETTINGS);
							startActivity(localIntent);
						}
					});

			dlbuilder.setNegativeButton(
					getResources().getString(R.string.wifi_dialog_no),
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							removeDialog(DIALOG_ID_WIFI_NOTIFICATION);
							mShowWifiDialog = false;
						}
					});
			dialog = dlbuilder.create();
			break;

		case DIALOG_ID_WIFI_DIRECT_NOTIFICATION:
			AlertDialog.Builder dfbuilder = new AlertDialog.Builder(this);
			dfbuilder.setTitle(R.string.wifi_direct_dialog_title);
			if ("China".equals(country_code) || "china".equals(country_code)
					|| "CHINA".equals(country_code)) {
				dfbuilder.setMessage(R.string.wifi_direct_dialog_text_chn);
			} else {
				dfbuilder.setMessage(R.string.wifi_direct_dialog_text);
			}

			dfbuilder.setPositiveButton(
					getResources().getString(R.string.wifi_dialog_yes),
					new DialogInterface.OnClickListener() {
						// Opens the Wi-Fi Direct settings screen with AUTO_FINISH set and marks
						// mIsFromSNS.
						public void onClick(DialogInterface dialog, int whichButton) {
							removeDialog(DIALOG_ID_WIFI_DIRECT_NOTIFICATION);

							Intent localIntent = new Intent("android.settings.WIFI_DIRECT_SETTINGS");
							localIntent.putExtra("AUTO_FINISH", true);
							startActivity(localIntent);
							mIsFromSNS = true;
							
						}
					});

			dfbuilder.setNegativeButton(
					getResources().getString(R.string.wifi_dialog_no),
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							removeDialog(DIALOG_ID_WIFI_DIRECT_NOTIFICATION);
							mShowWifiDialog = false;
							mIsFromSNS = false;
						}
					});
			dialog = dfbuilder.create();
			break;

		case CHANGE_STORAGE_SETTING_DLG:
			AlertDialog.Builder builder4 = new AlertDialog.Builder(this);
			builder4.setTitle(R.string.storage_setting_dialog_title)
					.setIcon(android.R.drawable.ic_dialog_info)
					.setMessage(R.string.storage_setting_dialog_message)
					.setCancelable(true)
					.setPositiveButton(R.string.OK_STRING,
							new DialogInterface.OnClickListener() {
								// Both buttons set the change-storage flag to 1, which stops
								// checkStorage from offering this dialog again; only OK also
								// switches storage to 1.
								public void onClick(DialogInterface dialog,
										int which) {
									getCameraSettings().setStorage(1);
									getCameraSettings()
											.setChangeStorageSettingDialog(1);
									hideDlg(CHANGE_STORAGE_SETTING_DLG);
								}
							})

					.setNegativeButton(R.string.cancel,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									getCameraSettings()
											.setChangeStorageSettingDialog(1);
									hideDlg(CHANGE_STORAGE_SETTING_DLG);
								}
							});

			dialog = builder4.create();

			break;

		default:
			dialog = null;
		}

		return dialog;
	}

    /**
     * Runs before every showDialog, so the storage message is rebuilt from the current state.
     * Example: LOW with storage 0, mounted storage and checkStorageLow(1) == 0 gives
     * change_to_card_memory; with NONE, insert_mmc_msg stays.
     */
    @Override
    public void onPrepareDialog(int id, Dialog dialog) {

        Log.e(TAG, "onPrepareDialog : " + id);

        String message = null;

        switch (id) {
		case STORAGE_STATUS_DLG:
			message = getString(R.string.insert_mmc_msg);

			if (mStorageStatus == STORAGE_STATUS_LOW) {
				if (mCameraSettings.getStorage() == 0
						&& CheckMemory.isStorageMounted()
						&& checkStorageLow(1) == 0) {
					Log.e(TAG, "change_to_card_memory");
					message = getString(R.string.change_to_card_memory);
				} else if (mCameraSettings.getStorage() == 1
						&& checkStorageLow(0) == 0) {
					Log.e(TAG, "change_to_phone_memory");
					message = getString(R.string.change_to_phone_memory);
				} else {
					Log.e(TAG, "not_enough_space");
					message = getString(R.string.not_enough_space);
				}
			}
			AlertDialog builder = (AlertDialog) dialog;
			builder.setMessage(message);
			break;
		}
	}

    /**
     * Sets storage 0, when settings still exist, and marks storage OK.
     */
    public void resetStorageMedia() {
        if (mCameraSettings != null) {
            mCameraSettings.setStorage(0);
        }
        mStorageStatus = STORAGE_STATUS_OK;
    }

    /**
     * -2 from CheckMemory means no storage and gives NONE. Otherwise the largest image size for
     * the current resolution and quality is subtracted, and a result at or below zero gives LOW.
     * Example: 2000000 available minus 2000000 gives 0, so LOW. Only the NONE case also writes
     * mStorageStatus, through getAvailableStorage.
     */
    public int checkStorageLow(int storageMode) {
        long lAvailableStorage = getAvailableStorage(storageMode);

        if (lAvailableStorage == -2L) {
            return STORAGE_STATUS_NONE;
        } else {
                if (lAvailableStorage - CheckMemory.getMaxSizeOfImage(
                                getCameraSettings().getCameraResolution(),
                                getCameraSettings().getCameraQuality()) <= 0) {
                return STORAGE_STATUS_LOW;
            }
        }
        return STORAGE_STATUS_OK;
    }

    /**
     * Queries the storage chosen in settings; -2 also sets mStorageStatus to NONE.
     */
    public long getAvailableStorage() {
        long lAvailableStorage = CheckMemory
                .getAvailableStorage(mCameraSettings.getStorage());
        if (lAvailableStorage == -2L) {
            mStorageStatus = STORAGE_STATUS_NONE;
        }
        return lAvailableStorage;
    }

    /**
     * Queries the given storage without looking at the current setting; -2 also sets
     * mStorageStatus to NONE.
     */
    public long getAvailableStorage(int storageMode) {
        long lAvailableStorage = CheckMemory.getAvailableStorage(storageMode);
        if (lAvailableStorage == -2L) {
            mStorageStatus = STORAGE_STATUS_NONE;
        }
        return lAvailableStorage;
    }

    /**
     * With storage present, status goes OK, a menu button is refreshed (the id depends on whether
     * selected mode is 0), a broadcast-triggered change offers STORAGE_CHANGE_DLG unless storage 1
     * is already set, and setting 0 may offer CHANGE_STORAGE_SETTING_DLG. Without storage it
     * resets to setting 0, clears the offer flag and hides both dialogs. Either way it ends by
     * refreshing remaining time and the storage dialog.
     */
    public void checkStorage(boolean bStorage, boolean bFromBroadcastReceiver) {
        if (bStorage == true) {
            mStorageStatus = STORAGE_STATUS_OK;
            if (getCameraSettings().getSelectedMode() == 0)
            {
                getMenuDimController().refreshButtonDim(22, 0);
            }
            else
            {
                getMenuDimController().refreshButtonDim(117, 0);
            }
            if (bFromBroadcastReceiver == true) {
                if (mCameraSettings.getStorage() != 1) {
                    mStorageStatus = STORAGE_STATUS_OK;
                    showDlg(STORAGE_CHANGE_DLG);
                }
            }

            if (mCameraSettings.getStorage() == 0 &&
                    getCameraSettings().getChangeStorageSettingDialog() != 1 &&
                    getCameraSettings().getShootingMode() != 17) {
                showDlg(CHANGE_STORAGE_SETTING_DLG);
            }
        }
        else {
            if (bFromBroadcastReceiver == true)
            {
                hideDlg(STORAGE_CHANGE_DLG);
            }
            mStorageStatus = STORAGE_STATUS_NONE;
            resetStorageMedia();

            if (getCameraSettings().getChangeStorageSettingDialog() != 0)
            {
                getCameraSettings().setChangeStorageSettingDialog(0);
            }
            hideDlg(CHANGE_STORAGE_SETTING_DLG);
            
        }
        updateRemainTime();
        mediaStorageDialog();
    }

    public void setDefaultStorageStatus() {
        mStorageStatus = STORAGE_STATUS_OK;
    }

    /**
     * Marks and shows the dialog only for ids 0 to 5; showDlg(7) matches nothing and does nothing.
     */
    public void showDlg(int id) {
        for (int i = 0; i < NUM_OF_DLG; i++) {
            if (i == id) {
                mDlgStatus[i] = DLG_SHOW;
                showDialog(i);
            }
        }
    }

    /**
     * Dismisses only when this class recorded the dialog as shown, so a second hideDlg for the
     * same id is a no-op.
     */
    public void hideDlg(int id) {
        for (int i = 0; i < NUM_OF_DLG; i++) {
            if (i == id ) {
                if (mDlgStatus[i] == DLG_SHOW) {
                    mDlgStatus[i] = DLG_HIDE;
                    dismissDialog(i);
                }
            }
        }
    }

    /**
     * Dismisses every managed dialog recorded as shown and clears its flag.
     */
    public void hideAllDlg() {
        for (int i = 0; i < NUM_OF_DLG; i++) {
            if (mDlgStatus[i] == DLG_SHOW) {
                mDlgStatus[i] = DLG_HIDE;
                dismissDialog(i);
            }
        }
    }

    public int getMemoryStatus() {
        return mStorageStatus;
    }

    /**
     * Builds a popup only when none is showing, so repeated calls do not stack dialogs. The key
     * listener finishes on back, menu or D-pad-center key-down, consumes search, and passes every
     * other key to the window; Close also finishes.
     */
    protected void handleLowBattery(boolean aPluggedIn) {
        Log.v(TAG, "handleLowBattery");
        
        if (mLowBatteryPopup == null || !mLowBatteryPopup.isShowing()) {
            AlertDialog.Builder dialog = new AlertDialog.Builder(this);
            dialog.setTitle(R.string.warning_msg);
            dialog.setIcon(android.R.drawable.ic_dialog_alert);
            if (aPluggedIn) 
            {
                dialog.setMessage(R.string.battery_low);
            }
            else
            {
                dialog.setMessage(R.string.low_batt_msg);
            }
            dialog.setPositiveButton(R.string.close, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which)
                {
                    finish();
                }
            });
            dialog.setCancelable(false);
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
                {
                    boolean result = true;
                    if (event.getAction() == KeyEvent.ACTION_DOWN
                            && (keyCode == KeyEvent.KEYCODE_BACK 
                                    || keyCode == KeyEvent.KEYCODE_MENU
                                    || keyCode == KeyEvent.KEYCODE_DPAD_CENTER))
                    {
                        finish();
                    }
                    else if (keyCode != KeyEvent.KEYCODE_SEARCH)
                    {
                        result = getWindow().superDispatchKeyEvent(event);
                    }
                    return result;
                }
            });
            mLowBatteryPopup = dialog.create();
            mLowBatteryPopup.show();
        }
    }

    /**
     * Builds the popup only when none is showing; back key-down or Close finishes the activity.
     */
    protected void handleBatteryOverheat()
    {
        Log.v(TAG, "handleBatteryOverheat");
        
        if (mOverheatPopup == null || !mOverheatPopup.isShowing()) {
            AlertDialog.Builder dialog = new AlertDialog.Builder(this);
            dialog.setTitle(R.string.warning_msg);
            dialog.setIcon(android.R.drawable.ic_dialog_alert);
            dialog.setMessage(R.string.battery_overheat);
            dialog.setPositiveButton(R.string.close, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which)
                {
                    finish();
                }
            });
            dialog.setCancelable(false);
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
                {
                    boolean result = false;
                    if (event.getAction() == KeyEvent.ACTION_DOWN
                            && keyCode == KeyEvent.KEYCODE_BACK)
                    {
                        finish();
                    	result = true;
                    }
                    return result;
                }
            });
            mOverheatPopup = dialog.create();
            mOverheatPopup.show();
        // Uses INACTIVITY_TIMER_EXPIRED, which mInactivityPopupHandler acts on. The
        // activity therefore finishes 5 × 1000 = 5000 ms after the overheat popup appears, even if
        // it is not closed.
        mInactivityPopupHandler.sendEmptyMessageDelayed(INACTIVITY_TIMER_EXPIRED,
                OVERHEAT_TIMEOUT * MILLIS_IN_SEC);
        }
    }

    public int getBatteryLevel()
    {
        return mBatteryLevel;
    }

    public boolean isBatteryCharging()
    {
        return bIsCharging;
    }

    public int getDisplayBatteryPercentageEnabled()
    {
        return mDisplayBatteryPercentage;
    }

    /**
     * Single toast shared by makeToast calls; onPause cancels it and sets it to null.
     */
    Toast msgToast = null;

    /**
     * Inflates a fresh custom layout on every call and reuses the single Toast object. The text is
     * drawn at 35 px, and the toast sits at the bottom center, 5 px up, for the long duration.
     */
    protected void makeToast(Activity activity, int messageType, String messageTxt) {
        LayoutInflater inflater = activity.getLayoutInflater();
        View layout = null;

        layout = inflater.inflate(R.layout.kor_toast_layout,
                       (ViewGroup) activity.findViewById(R.id.toast_layout_root));

        ImageView image = (ImageView) layout.findViewById(R.id.toast_image);
        TextView text = (TextView) layout.findViewById(R.id.toast_text);
        if (msgToast == null)
        {
            msgToast = new Toast(activity);
        }

        if (messageTxt != null)
        {
            text.setText(messageTxt);
        }
        else
        {
            text.setText(messageType);
        }
        text.setTextSize(TypedValue.COMPLEX_UNIT_PX, 35);
        text.setGravity(Gravity.CENTER_VERTICAL);
        
        switch(messageType) {
        case MESSAGE_TYPE_MMS :
            Log.d(TAG, "MESSAGE_TYPE_MMS");
            image.setImageResource(R.drawable.kor_camera_icon_mms);
            break;
            
        case MESSAGE_TYPE_SMS :
            Log.d(TAG, "MESSAGE_TYPE_SMS");
            image.setImageResource(R.drawable.kor_camera_icon_msg);
            break;
            
        case MESSAGE_TYPE_PUSH_SMS :
            Log.d(TAG, "MESSAGE_TYPE_PUSH_SMS");
            image.setImageResource(R.drawable.kor_camera_icon_msg);
            break;
        }
        msgToast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 5);
        msgToast.setDuration(Toast.LENGTH_LONG);
        msgToast.setView(layout);
        msgToast.show();
    }

    /**
     * Yes runs resetToDefaultSettings and No dismisses. Before showing, menus are closed one at a
     * time until capture is enabled; the loop ends at the latest when the stack is empty, because
     * isCaptureEnabled then returns true.
     */
    public void showResetPopup() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle(R.string.warning_msg);
        dialog.setIcon(android.R.drawable.ic_dialog_alert);
        dialog.setMessage(R.string.Title_ResetDailog);
        dialog.setPositiveButton(R.string.Dialog_Yes, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which)
            {
                resetToDefaultSettings();
            }
        });
        dialog.setNegativeButton(R.string.Dialog_No, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which)
            {
                // mResetPopup is assigned before the dialog is shown, so it exists when this
                // button can be pressed.
                mResetPopup.dismiss();
            }
        });

        // close menus until capture is enabled again
        while (!isCaptureEnabled()) {
            processBack();
        }
        mResetPopup = dialog.create();
        mResetPopup.show();
    }

    /**
     * False when no reset popup exists, including after onPause has set it to null.
     */
    public boolean isResetDialogActive() {
	    if (mResetPopup != null) {
            return mResetPopup.isShowing();
        } else {
            return false;
        }
    }

    /**
     * Needs mResetPopup to be non-null, that is after showResetPopup and before onPause.
     */
    public void dismissResetDialog() {
    	mResetPopup.dismiss();
    }

    /**
     * Safe to call before the surface exists, since it checks for null; finish calls it on every
     * exit.
     */
    public void PauseGLSurface()
    {
        if (mGLSurfaceView != null)
        {
            mGLSurfaceView.onPause();
        }
    }
    
    public boolean isUsbMassStorageEnabled()
    {
    	return mUsbMassStorageEnabled;
    }
    
    /**
     * Caches the USB mass-storage state for isUsbMassStorageEnabled; refreshed on every onResume.
     */
    public void getUsbMassStorageEnabledStatus()
    {
    	StorageManager mStorageManager = (StorageManager) getSystemService(Context.STORAGE_SERVICE);
    	mUsbMassStorageEnabled = mStorageManager.isUsbMassStorageEnabled();
    	Log.i(TAG, "mUsbMassStorageEnabled = " + mUsbMassStorageEnabled); 
    }

    /**
     * Camera-specific operations every subclass must provide.
     */
    public abstract void startContinuousAF();
    public abstract void stopContinuousAF();
    public abstract boolean resizeForPreviewAspectRatio();
    public abstract void hideSideMenu();
    public abstract void showSideMenu();
    public abstract void changeWhiteBalancePreview(int whiteBalance);
    public abstract void changeSceneModePreview(int sceneMode);
    public abstract void setGuideLineSize(View baseLayout);
    public abstract boolean getIsLaunchGallery();
    public abstract String getChkKeyFromApp();
    public abstract void showEditBackground(boolean show);
    public abstract void changeSharpnessPreview(int sharpness);
    public abstract void changeContrastPreview(int contrast);
    public abstract void changeSaturationPreview(int saturation);
    public abstract void changeEffectPreview(int effect);
    public abstract void hideSideMenuItems();
    public abstract void showSideMenuItems();
    public abstract void resetTouchFocus();
    public abstract boolean isShutterPressed();
    public abstract boolean isCapturing();
    public abstract void playCameraSound(int soundId, int repeatCount);
    public abstract void cancelShutterTimer();
    public abstract int getRemainStorage();
    public abstract boolean isActivityDestoying();
    /**
     * Optional hooks with empty defaults.
     */
    public void onEditModeSelectCommand() {}
    public void onEffectRecorderMenuSelectCommand(int recordingMode) {}
    public void onHdrMenuSelectCommand(int hdr) {}
    public void onFlipMenuSelectCommand(int flipmode) {}
    public void onSelfModeChangeSelected() {}
    public void onAudioRecordingSelect(int microphone) {}
    public void onOutdoorVisibilitySelect(int outdoorvisiblity) {}
    public void onStartingPreviewCompleted() {}
    public abstract boolean isAutoFocusing();
    public abstract boolean getTouchAutoFocusActive();
    public abstract boolean isMediaScannerScanning();
    public void setLastContentUri(Uri uri) {}
    public void setLastCapturedTitle(String title) {}
    public abstract boolean isPreviewStarted();
    
    /**
     * True between an onPause and the end of the activity, false after onCreate.
     */
    public boolean isNeedToStartEngineSync()
    {
        return mbNeedToStartEngineSync;
    }
	/**
	 * Sets the window's system UI visibility to hide the status bar; showStatusIcon sets it back
	 * to visible.
	 */
	public void hideStatusIcon() {
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.systemUiVisibility = View.STATUS_BAR_HIDDEN;
		getWindow().setAttributes(lp);
	}
	public void showStatusIcon() {
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.systemUiVisibility = View.STATUS_BAR_VISIBLE;
		getWindow().setAttributes(lp);
	}

    
    /**
     * The preview type is skipped while a help dialog exists; other types always build one.
     * Nothing is built once the setting is 1. The checkbox plays a click and stores 1 or 0 as the
     * user's choice, and the button cancels the dialog and clears the field. The window takes the
     * full screen size with a transparent background.
     */
    public void showOnDeviceHelpScreen(int type) {
    	if (mOnDeviceHelpScreen == null || type != ON_DEVICE_HELP_PREVIEW) 
    	{
    		Log.v(TAG, "create mOnDeviceHelpScreen - " + getCameraSettings().getOnDeviceHelpScreen());
    		if (getCameraSettings().getOnDeviceHelpScreen() != 1)
    		{
    			WindowManager.LayoutParams lp = null;
    			lp = new WindowManager.LayoutParams();
    			Dialog dialog = new Dialog(this);
    			LayoutInflater inflater = getLayoutInflater();
    			View layout;
	            if (type == ON_DEVICE_HELP_PREVIEW)
	            {
	            	layout = inflater.inflate(R.layout.ondevicehelp_preview, null);
	            }
	            else
	            {
            		layout = inflater.inflate(R.layout.ondevicehelp_editableshortcut, null);
	            }
	            CheckBox checkBox = (CheckBox) layout.findViewById(R.id.checkbox);
		        Button button  = (Button) layout.findViewById(R.id.button);	
		        

		        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		        dialog.setContentView(layout);	
				dialog.setCancelable(true);
				
				checkBox.setChecked(false);
				
				checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					public void onCheckedChanged(CompoundButton arg0, boolean arg1)
					{
						mAudioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
						mAudioManager.playSoundEffect(AudioManager.FX_KEY_CLICK);
						getCameraSettings().setOnDeviceHelpScreen((arg1 == true) ? 1 : 0);
					}
				});				
				button.setOnClickListener(new View.OnClickListener() {
					public void onClick(View image)
					{
						mOnDeviceHelpScreen.cancel(); 
						mOnDeviceHelpScreen = null;
					}
				});
				
		        lp.copyFrom(dialog.getWindow().getAttributes());
		        lp.width =  (int)this.getApplicationContext().getResources().getDimension(R.dimen.screen_width);
		        lp.height = (int)this.getApplicationContext().getResources().getDimension(R.dimen.screen_height);
		        dialog.getWindow().setAttributes(lp);
		        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));

		        mOnDeviceHelpScreen = dialog;
		        mOnDeviceHelpScreen.show();
    		}
    	}
    }
	/**
	 * Built at most once while the field is set, and only when the stored setting is not 1; the
	 * checkbox writes 1 or 0 with a click sound. The empty OK listener relies on AlertDialog
	 * closing itself when a button is pressed.
	 */
	protected void showEditableShortcutHelpTextDialog()
    {
		if (mEditableShortcutHelpTextDialog == null)
		{
			Log.v(TAG, "create showEditableShortcutHelpTextDialog - " + getCameraSettings().getEditableShortcutHelpTextDialog());
			if (getCameraSettings().getEditableShortcutHelpTextDialog() != 1)
			{
		    	AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		        LayoutInflater inflater = getLayoutInflater();
		        View layout = inflater.inflate(R.layout.editable_shortcut_helptext_dialog, null);
		        ImageView img = (ImageView) layout.findViewById(R.id.img);
		        TextView message = (TextView) layout.findViewById(R.id.message);
		        CheckBox checkBox = (CheckBox) layout.findViewById(R.id.checkbox);
		        message.setText(R.string.editable_shortcut_helptext);
		        img.setBackgroundResource(R.drawable.camera_help_image);
		        
		        dialog.setView(layout);
		        dialog.setTitle(R.string.editable_shortcut_helptext_title);
				dialog.setCancelable(true);
				
				checkBox.setChecked(false);
				checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					public void onCheckedChanged(CompoundButton arg0, boolean arg1)
					{
						mAudioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
						mAudioManager.playSoundEffect(AudioManager.FX_KEY_CLICK);
						getCameraSettings().setEditableShortcutHelpTextDialog((arg1 == true) ? 1 : 0);
					}
				});
				
				dialog.setPositiveButton(R.string.OK_STRING, new DialogInterface.OnClickListener() {
	                public void onClick(DialogInterface dialog, int whichButton)
	                {
	                }
	            });
		        mEditableShortcutHelpTextDialog = dialog.create();
		        mEditableShortcutHelpTextDialog.show();
			}
		}
    }
}
