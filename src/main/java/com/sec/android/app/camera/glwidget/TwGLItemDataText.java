/*
 * Shows the title of the current value of one camera setting as a text label. getView resolves
 * command to menu, reads the current mode, maps both back to a command and builds a TwGLText from
 * that command's resource title at a fixed font size in cyan. When built, the object adds that
 * label once and registers as a settings observer. On a change to its command it replaces the
 * label text with the new value's title, or with the user name for menu 41 mode 1001, and clear()
 * unregisters it and releases the label.
 */
package com.sec.android.app.camera.glwidget;

import android.util.Log;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.resourcedata.ResourceIDMap;
import com.sec.android.glview.TwGLContext;
import com.sec.android.glview.TwGLText;
import com.sec.android.glview.TwGLView;
import com.sec.android.glview.TwGLViewGroup;

public class TwGLItemDataText extends TwGLViewGroup
	implements CameraSettings.OnCameraSettingsChangedObserver{

	private static final String TAG = "TwGLItemDataText";
	private int mCommandId;
	private CameraSettings mCameraSettings;
	private Camera mActivityContext;
	private TwGLText mText;

	/**
	 * Font size and colours are read once, when the class loads, through TwGLContext's static
	 * lookups.
	 */
	private static final float DATA_FONT_SIZE = (float)TwGLContext.getInteger(R.integer.datatext_font_size);

	/**
	 * Public so callers can pass these to setColor.
	 */
	public static final int BLUE_TEXT_COLOR = TwGLContext.getColor(R.color.default_cyan_color);
	public static final int WHITE_TEXT_COLOR = TwGLContext.getColor(R.color.default_white_color);

	public TwGLItemDataText(Camera ActivityContext, float x, float y, int CommandId) {

		super(((TwGLContext)((Camera)ActivityContext).getGLContext()), x, y);

		mActivityContext = ActivityContext;
		mCommandId = CommandId;

		mCameraSettings = mActivityContext.getCameraSettings();
		mCameraSettings.registerCameraSettingsChangedObserver(this);
		refreshView();
	}


	public TwGLItemDataText(Camera ActivityContext, float x, float y, float width, float height, int CommandId) {

		super(((TwGLContext)((Camera)ActivityContext).getGLContext()), x, y, width, height);

		mActivityContext = ActivityContext;
		mCommandId = CommandId;

		mCameraSettings = mActivityContext.getCameraSettings();
		mCameraSettings.registerCameraSettingsChangedObserver(this);
		refreshView();
	}

	@Override
	public void clear() {
		// unregister settings observer
		if (mCameraSettings != null)
		{
			mCameraSettings.unregisterCameraSettingsChangedObserver(this);
			mCameraSettings = null;
		}

		if (mText != null)
		{
			// After this, mText is null, so setColor, setAlign and updateText do nothing.
			mText.clear();
			mText = null;
		}

		super.clear();
	}


	private void refreshView(){
		if (mText == null) {
			// getView assigns mText as a side effect, so the label is added only while none
			// exists.
			addView(getView());
		}

		// resetSize runs on this group and, when the parent is a view group, on the parent too,
		// after the label has been added.
		resetSize();
		if ( mParent != null && mParent instanceof TwGLViewGroup)
			((TwGLViewGroup)mParent).resetSize();

		if(mText != null && mCommandId == 99)
			mText.setDraggable(false);

	}

	@Override
	public void onCameraSettingsChanged(int MenuID, int ModeID) {

		if (!mActivityContext.isActivityDestoying() && mActivityContext.getCommandIdMap().getCommandId(MenuID) == mCommandId) {
			// Uses the mode passed in with the change rather than reading the setting again.
			int CommandID = mActivityContext.getCommandIdMap().getCommandId(MenuID, ModeID);

			ResourceIDMap.ResourceIDSet res = mActivityContext.getMenuResourceDepot().mResourceIDMap.get(CommandID);
			if (res == null) {
				Log.secE(TAG, "Missing resource for CommandID:" + CommandID);
			} else {
				// Menu 41 with mode 1001 shows the stored user name instead of the resource title.
				if(MenuID == 41 && ModeID == 1001){
					String UserName = mActivityContext.getCameraSettings().getUserName();
					updateText(UserName);
				} else {
					updateText(mActivityContext.getString(res.mTitle));
				}
			}
		}
	}

	/**
	 * Builds the label for the current value. Returns null when no resource is mapped. For menu 41
	 * with mode 1001 the user name replaces the resource title.
	 */
	protected TwGLView getView(){
		int MenuID = mActivityContext.getCommandIdMap().getMenuIDByCommandID(mCommandId);
		int ModeID = mCameraSettings.getSettingValue(MenuID);
		int CommandID = mActivityContext.getCommandIdMap().getCommandId(MenuID, ModeID);
		ResourceIDMap.ResourceIDSet res = mActivityContext.getMenuResourceDepot().mResourceIDMap.get(CommandID);
		if (res == null) {
			Log.secE(TAG, "Missing resource for CommandID:" + CommandID);
		} else {
			mText = new TwGLText(getContext(), 0, 0, getWidth(), getHeight(), mActivityContext.getString(res.mTitle), DATA_FONT_SIZE, BLUE_TEXT_COLOR);
			mText.setAlign(1, 2);
		}
		if(MenuID == 41 && ModeID == 1001 && mText != null){
			String UserName = mActivityContext.getCameraSettings().getUserName();
			mText.setText(UserName);
		}
		return mText;
	}

	private void updateText(String title){
		// Does nothing when the label was never created because no resource set was found.
		if(mText != null){
			Log.secV(TAG, "text="+title);
			mText.setText(title);
		}
	}

	public void setColor(int color) {
		if(mText != null) {
			mText.setColor(color);
		}
	}

	public void setAlign(int horizontal, int vertical) {
		if(mText != null) {
			mText.setAlign(horizontal, vertical);
		}
	}

}
