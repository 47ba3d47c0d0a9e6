/*
 * Controls a camera side bar made of a settings button, a switch button and an editable side bar
 * that this class creates and forwards most calls to. initLayout looks the buttons up in the base
 * layout. rotateLayout calls initLayout again, after saving button visibility into a static array
 * shared by every instance, and restores that visibility afterwards. Dimming depends on focus: a
 * focused bar dims both buttons, while an unfocused one dims or restores each button by its
 * command id. Clicks are passed on to the matching buttons of the activity's camera base menu.
 */
package com.sec.android.app.camera.subview;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;

public class SubViewSideBar extends SubViewBase
{
	private ImageView mSettingsButton;
	private ImageView mSwitchButton;
	private SubViewEditableSideBar mEditableSideBar;

	private static final String TAG = "SubViewSideBar";
	/**
	 * Holds the last saved visibility of the settings and switch buttons, indexed by
	 * SETTINGS_BUTTON and SWITCH_BUTTON; being static, it is shared by all instances and starts as
	 * INVISIBLE for both.
	 */
	static private int[] mButtonVisibility = {View.INVISIBLE, View.INVISIBLE};

	private static final int SETTINGS_BUTTON = 0;
	private static final int SWITCH_BUTTON = 1;
	
	public SubViewSideBar(Camera activitycontext) 
	{
		// Builds a bar with no subview manager, camera mode 0 and an editable side bar made from
		// the activity alone; the editable bar must exist before initialize, because initLayout
		// uses it to set the button images.
		super(activitycontext, null);
		mCameraMode = 0;
		mEditableSideBar = new SubViewEditableSideBar(activitycontext);
		initialize();
	}

	public SubViewSideBar(Camera activitycontext, SubViewManager subviewmanager, int cameramode)
	{
		super(activitycontext, subviewmanager);
		mCameraMode = cameramode;
		mEditableSideBar = new SubViewEditableSideBar(activitycontext, subviewmanager, cameramode);
		initialize();
	}

	public void initialize()
	{
		Log.d(TAG, "initialize");
		initLayout();
	}

	@Override
	public void initLayout()
	{
		super.initLayout();

		if (mBaseLayout != null)
		{
			mSettingsButton = (ImageView) mBaseLayout.findViewById(R.id.subview_settings);
			// A button missing from the layout, or a null editable bar, leaves that button without
			// image and listeners; command id 27 selects the settings image here and in the dim
			// handling.
			if (mSettingsButton != null&&mEditableSideBar!=null) {
				mEditableSideBar.setImageResourceByCmdId(mSettingsButton,
						27);
				mSettingsButton.setOnClickListener(mSubViewOnClickListener);
				mSettingsButton.setOnHoverListener(mSubViewOnHoverListener);
			}

			// The switch button follows the same rule with command id 36.
			mSwitchButton = (ImageView) mBaseLayout.findViewById(R.id.subview_switch);
            if (mSwitchButton != null && mEditableSideBar != null)
            {
				mEditableSideBar.setImageResourceByCmdId(mSwitchButton,
						36);
				mSwitchButton.setOnClickListener(mSubViewOnClickListener);
				mSwitchButton.setOnHoverListener(mSubViewOnHoverListener); 
			}
		}
	}

	@Override
	public void clear()
	{
		// Drops this bar's view references and clears the editable bar before the base class is
		// cleared; the editable bar is nulled so later calls skip it.
		mSettingsButton = null;
		mSwitchButton = null;
		if(mEditableSideBar != null) {
			mEditableSideBar.clear();
			mEditableSideBar = null;
		}
		super.clear();

	}

	public SubViewEditableSideBar getEditableSideBar() {
		return mEditableSideBar;
	}

	public void rotateMenu()
	{
		// The editable bar gets this bar's main-LCD and last orientation before it rotates, so
		// both bars use the same orientation.
		rotateImagesOnLandscape(mSettingsButton);
		rotateImagesOnLandscape(mSwitchButton);
		if(mEditableSideBar != null) {
			mEditableSideBar.setFixedOrientation(mOrientationMainLCD);
			mEditableSideBar.setLastOrientation(mLastOrientation);
			mEditableSideBar.rotateMenu();
		}
	}

	public void rotateLayout()
	{
		// Visibility is saved before initLayout looks the buttons up again, and restored last,
		// after dimming, so a rotation keeps which buttons were shown.
		onSaveLayoutStatus();
		initLayout();
		if(mEditableSideBar != null) {
			mEditableSideBar.rotateLayout();
		}
		handleDimButtons();
		onRestoreLayoutStatus();
	}

	public void onSaveLayoutStatus()
	{
		if (mSettingsButton != null) {
			mButtonVisibility[SETTINGS_BUTTON] = mSettingsButton.getVisibility();
		}
		if (mSwitchButton != null) {
			mButtonVisibility[SWITCH_BUTTON] = mSwitchButton.getVisibility();
		}
	}

	public void onRestoreLayoutStatus()
	{
		if (mSettingsButton != null) {
			mSettingsButton.setVisibility(mButtonVisibility[SETTINGS_BUTTON]);
		}
		if (mSwitchButton != null) {
			mSwitchButton.setVisibility(mButtonVisibility[SWITCH_BUTTON]);
		}
	}

	public void handleDimButtons()
	{
		Log.d(TAG, "handleDimButtons");
		// While focused, the dim state set by handleDimButtons(true) is kept. Otherwise a button
		// takes its dim image and stops taking clicks when getDim reports its command id. A
		// non-clickable button that should no longer be dim gets its normal image back, and one
		// already clickable is left as it is.
		if(!mbFocused)
		{
			SubViewResourceIDMap.SubResourceIDSet resIdSet = null;            
			if (mSettingsButton != null)
			{
				resIdSet = mResourceIDMap.get(27);
				if(getDim(27))
				{
					mSettingsButton.setImageResource(resIdSet.mDim);
					mSettingsButton.setClickable(false);
				}
				else if(!mSettingsButton.isClickable())
				{
					mSettingsButton.setImageResource(resIdSet.mNormal);
					mSettingsButton.setClickable(true);
					mSettingsButton.invalidate();
				}
			}

			if (mSwitchButton != null)
			{
				resIdSet = mResourceIDMap.get(36);
				if(getDim(36))
				{
					mSwitchButton.setImageResource(resIdSet.mDim);
					mSwitchButton.setClickable(false);
				}
				else if(!mSwitchButton.isClickable())
				{
					mSwitchButton.setImageResource(resIdSet.mNormal);
					mSwitchButton.setClickable(true);
					mSwitchButton.invalidate();
				}
			}
			if(mEditableSideBar != null)
			{
				mEditableSideBar.handleDimButtons();
			}
		}
	}

	public void handleDimButtons(boolean bFocus)
	{
		// The focus flag is stored first, so the unfocused call below and later calls see it.
		// Focused, both buttons dim and stop taking clicks whatever getDim says; unfocused, the
		// per-command rule applies. The editable bar then gets the focus value either way, after
		// the unfocused path has already called its no-argument version.
		mbFocused = bFocus;
		if (bFocus)
		{
			SubViewResourceIDMap.SubResourceIDSet resIdSet = null;            
			if (mSettingsButton != null)
			{
				Log.d(TAG,"mSettingsButton");
				resIdSet = mResourceIDMap.get(27);
				mSettingsButton.setImageResource(resIdSet.mDim);
				mSettingsButton.setClickable(false);
			}

			if (mSwitchButton != null)
			{
				Log.d(TAG,"mSwitchButton");
				resIdSet = mResourceIDMap.get(36);
				mSwitchButton.setImageResource(resIdSet.mDim);
				mSwitchButton.setClickable(false);
			}
		}
		else
		{
			handleDimButtons();
		}

		if (mEditableSideBar != null)
			mEditableSideBar.handleDimButtons(bFocus);
	}


	public void initEditableShortcut(){
		if(mEditableSideBar != null)
			mEditableSideBar.initEditableShortcut();
	}
	/**
	 * <p>
	 * This function refreshes Editable Sidebar menu.
	 * </p>
	 */      
	public void refreshShortcutMenu()
	{
		if(mEditableSideBar != null)
			mEditableSideBar.refreshShortcutMenu();
	}

	/**
	 * <p>
	 * This function displays all the side bar buttons.
	 * </p>
	 */
	public void showSideBar()
	{
		if (mSettingsButton != null)
			mSettingsButton.setVisibility(View.VISIBLE);
		if (mSwitchButton != null)
			mSwitchButton.setVisibility(View.VISIBLE);
		if (mEditableSideBar != null){
			// The shortcut menu is refreshed only when the editable bar is not yet shown, so
			// showing a bar that is already visible does not rebuild it.
			if(!mEditableSideBar.isShown())
			{
				mEditableSideBar.refreshShortcutMenu();
			}

			mEditableSideBar.onShow();
		}
		super.onShow();
	}

	/**
	 * <p>
	 * This function hides all the side bar buttons.
	 * </p>
	 */
	public void hideSideBar()
	{
		if (mSettingsButton != null)
			mSettingsButton.setVisibility(View.INVISIBLE);
		if (mSwitchButton != null)
			mSwitchButton.setVisibility(View.INVISIBLE);
		if (mEditableSideBar != null)
			mEditableSideBar.onHide();
		super.onHide();

	}

	@Override
	public void onShow() {
		Log.d(TAG, "onShow");
		// The visibility work is done by showSideBar, which itself calls the base onShow before
		// the call below.
		showSideBar();
		super.onShow();
	}

	@Override
	public void onHide() {
		Log.d(TAG, "onHide");
		hideSideBar();
		super.onHide();
	}

	/**
	 * Shows only the switch button and the editable bar, leaving the settings button as it is.
	 */
	public void showSideBarForEditQuickSettings()
	{
		if (mSwitchButton != null)
			mSwitchButton.setVisibility(View.VISIBLE);
		if (mEditableSideBar != null){
			mEditableSideBar.onShow();
		}
		super.onShow();
	}

	public void hideSideBarForEditQuickSettings()
	{
		if (mSwitchButton != null)
			mSwitchButton.setVisibility(View.INVISIBLE);
		if (mEditableSideBar != null)
			mEditableSideBar.hideSideBarForEditQuickSettings();
		super.onHide();
	}

	/**
	 * Every click first reports user interaction, and with no activity it only logs. A thumbnail
	 * list menu on screen is closed with processBack before the click is passed on.
	 */
	View.OnClickListener mSubViewOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Log.i(TAG, "onClick");
			onUserInteraction();

			if (mActivityContext == null) {
				Log.secE(TAG, "activity is null");
			} else if (mActivityContext.getCameraBaseMenu() != null)
			{
				switch(v.getId())
				{
				case R.id.subview_settings:
					if (isShowThumbnailListMenu())
						mActivityContext.processBack();

					// The settings click is forwarded to base menu button 0, with that button
					// passed as the clicked view.
					if (mActivityContext.getCameraBaseMenu().getBaseMenuButton(0) != null)
						mActivityContext.getCameraBaseMenu().getBaseMenuButton(0)
								.onClick(mActivityContext.getCameraBaseMenu()
										.getBaseMenuButton(0));
					// Accessibility focus is cleared from the tapped button once its action has
					// run.
					v.clearAccessibilityFocus();
					break;

				case R.id.subview_switch:
					if (isShowThumbnailListMenu())
						mActivityContext.processBack();
					// In easy mode, with the easy-mode side bar and its button 1 present, the
					// switch click goes to that side bar. Otherwise it goes to base menu button 1
					// if that exists, and nothing happens if neither is available.
					if(mActivityContext.getCameraSettings().isEasyMode() &&
							mActivityContext.getCameraBaseMenu().getEasyModeCameraSideBar()!=null &&
							mActivityContext.getCameraBaseMenu().getEasyModeBaseMenuButton(1)!=null)
					{
						mActivityContext.getCameraBaseMenu().getEasyModeCameraSideBar()
								.onClick(mActivityContext.getCameraBaseMenu().getEasyModeBaseMenuButton(1));
					}
					else if (mActivityContext.getCameraBaseMenu().getBaseMenuButton(1) != null)
					{
						mActivityContext.getCameraBaseMenu().getBaseMenuButton(1)
								.onClick(mActivityContext.getCameraBaseMenu()
										.getBaseMenuButton(1));
					}
					v.clearAccessibilityFocus();
					break;
				}
			}

		}
	};
}
