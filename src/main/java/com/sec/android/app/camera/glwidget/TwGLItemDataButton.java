/*
 * Shows one inner TwGLButton whose images and subtitle follow the current value of one camera
 * setting. Each refresh resolves the command id to its menu id, reads that menu's current setting
 * value as the mode, and maps menu plus mode back to a command whose resource set supplies the
 * normal, pressed and dim images and the title. The object registers as a settings observer when
 * built, refreshes when a change maps back to its own command, and unregisters in clear(). Click
 * and touch events on the inner button are passed to this group's listeners with this group as the
 * source, and most setters forward to the inner button once it exists.
 */
package com.sec.android.app.camera.glwidget;

import android.util.Log;
import android.view.MotionEvent;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.resourcedata.ResourceIDMap;
import com.sec.android.glview.TwGLButton;
import com.sec.android.glview.TwGLText;
import com.sec.android.glview.TwGLView;
import com.sec.android.glview.TwGLViewGroup;

import java.util.Iterator;

public class TwGLItemDataButton extends TwGLViewGroup
		implements CameraSettings.OnCameraSettingsChangedObserver{

	private static final String TAG = "TwGLItemDataButton";
	/**
	 * Command this button stands for; it is resolved again through the command id map on every
	 * refresh.
	 */
	private int mCommandId;
	private CameraSettings mCameraSettings;
	private Camera mActivityContext;
	private TwGLButton mButton;
	private float mWidth = 0.0f;
	private float mHeight = 0.0f;
	/**
	 * Set only by the sized constructor; it makes refreshButton build the inner button at mWidth
	 * by mHeight instead of at the size of its images.
	 */
	private boolean mGivenSize = false;

	public TwGLItemDataButton(Camera ActivityContext, float x, float y, float width, float height, int CommandId) {
		super(((Camera)ActivityContext).getGLContext(), x, y, width, height);

		mCommandId = CommandId;
		mActivityContext = ActivityContext;
		mCameraSettings = ActivityContext.getCameraSettings();
		// The observer stays registered until clear(), so every instance must be cleared to stop
		// receiving changes.
		mCameraSettings.registerCameraSettingsChangedObserver(this);
		mWidth = width;
		mHeight = height;
		mGivenSize = true;
		// Creates the inner button; if no resource set is found, mButton stays null and the
		// forwarding setters do nothing.
		refreshButton();
	}

	public TwGLItemDataButton(Camera ActivityContext, float x, float y, int CommandId) {
		super(((Camera)ActivityContext).getGLContext(), x, y);

		mCommandId = CommandId;
		mActivityContext = ActivityContext;
		mCameraSettings = ActivityContext.getCameraSettings();
		mCameraSettings.registerCameraSettingsChangedObserver(this);

		refreshButton();
	}

	@Override
	public void clear() {
		// unregister settings observer
		if (mCameraSettings != null)
		{
			mCameraSettings.unregisterCameraSettingsChangedObserver(this);
			// Nulling the field makes a second clear() skip the unregister call.
			mCameraSettings = null;
		}
		super.clear();
	}


	@Override
	public void setTitle(String title) {
		// The title is kept on the group as well, because refreshButton copies it to a newly built
		// button and compares it with the resource title.
		super.setTitle(title);
		if(mButton != null) {
			mButton.setTitle(title);
		}
	}


	@Override
	public void setSubTitle(String title) {
		if(mButton != null) {
			mButton.setSubTitle(title);
		}
	}

	public void setText(String text) {
		if(mButton != null) {
			mButton.setText(text);
		}
	}

	public void setText(TwGLText text) {
		if(mButton != null) {
			mButton.setText(text);
		}
	}

	public void setTextPosition(float x, float y){
		if(mButton != null) {
			mButton.setTextPosition(x, y);
		}
	}

	public void setTextAlign(int HAlign, int VAlign) {
		if(mButton != null) {
			mButton.setTextAlign(HAlign, VAlign);
		}
	}

	public void setTextVisibility(boolean visible) {
		if(mButton != null) {
			mButton.setTextVisibility(visible);
		}
	}

	public void setHighlightVisibility(boolean visible) {
		if(mButton != null) {
			mButton.setHighlightVisibility(visible);
		}
	}
	@Override
	public void setDim(boolean isDim) {
		if(mButton != null) {
			mButton.setDim(isDim);
		}
	}

	public boolean setResourceOffset(float offsetx, float offsety){
		boolean ret = false;

		// Rejects offsets larger than this group's size, e.g. width 100 and offsetx 120 returns
		// false; true means only that the offset was in range, even when there is no inner button.
		if(offsetx > getWidth() || offsety > getHeight())
			return ret;

		if(mButton != null) {
			mButton.setResourceOffset(offsetx, offsety);
		}
		ret = true;
		return ret;
	}

	private void refreshButton(){
		// Resolution chain: command id to menu id, current setting value of that menu as mode id,
		// then menu plus mode back to the command whose resources are shown.
		int MenuID = mActivityContext.getCommandIdMap().getMenuIDByCommandID(mCommandId);
		int ModeID = mCameraSettings.getSettingValue(MenuID);
		int CommandID = mActivityContext.getCommandIdMap().getCommandId(MenuID, ModeID);

		// For commands 99 and 8 the current setting is ignored and resources are looked up under
		// the command's own id.
		if (mCommandId==99) {
			CommandID = 99;
		}
		if (mCommandId==8) {
			CommandID = 8;
		}

		// closed cover uses dedicated resources for these commands
		if (mActivityContext.getCameraSettings().isCoverMode() && mCommandId == 3) {
			if (600 == CommandID) {
				CommandID = 5300;
			} else if(601 == CommandID) {
				CommandID = 5301;
			}else if(602 == CommandID && mActivityContext.getCameraSettings().getSceneMode() != 13) {
				CommandID = 5302;
			}
		}

		ResourceIDMap.ResourceIDSet res = mActivityContext.getMenuResourceDepot().mResourceIDMap.get(CommandID);
		if (res == null) {
			Log.secE(TAG, "Missing resource for CommandID:" + CommandID);
		} else {

			// The inner button is built only once; later refreshes only swap its images and
			// listeners, so the size chosen at creation is kept.
			if (mButton == null) {
				if (mGivenSize)
					mButton = new TwGLButton(mActivityContext.getGLContext(), 0, 0, mWidth, mHeight, res.mNormal, res.mPress, res.mDim, 0);
				else
					mButton = new TwGLButton(mActivityContext.getGLContext(), 0, 0, res.mNormal, res.mPress, res.mDim, 0);
				addView(mButton);
				mButton.setTitle(getTitle());
			}

			// When the group title differs from the title of the current value, the value's title
			// is shown as a subtitle, e.g. title "A" with a value titled "B" gives subtitle "B".
			if (getTitle()!=null && !getTitle().equals(mActivityContext.getString(res.mTitle)))
				setSubTitle(mActivityContext.getString(res.mTitle));

			// Without a click listener, the normal image is also used as the pressed image, so a
			// press shows no change.
			if (mOnClickListener != null)
				mButton.setButtonResources(res.mNormal, res.mPress, res.mDim, 0);
			else
				mButton.setButtonResources(res.mNormal, res.mNormal, res.mDim, 0);

			// The forwarders read the listener fields when an event arrives, so listeners set
			// later still take effect without reinstalling these wrappers.
			mButton.setOnClickListener(new TwGLView.OnClickListener() {

				@Override
				public boolean onClick(TwGLView view) {
					return (mOnClickListener != null ? mOnClickListener.onClick(TwGLItemDataButton.this) : false);
				}
			});

			mButton.setOnTouchListener(new TwGLView.OnTouchListener() {

				@Override
				public boolean onTouch(TwGLView view, MotionEvent event) {
					return (mOnTouchListener != null ? mOnTouchListener.onTouch(TwGLItemDataButton.this, event) : false);
				}
			});

			mButton.setOnFocusListener(new TwGLView.OnFocusListener() {

				@Override
				public boolean onFocusChanged(TwGLView view, int focus) {
					// Unlike click and touch, the focus listener receives the inner button as the
					// view, not this group.
					if (mOnFocusListener != null) {
						mOnFocusListener.onFocusChanged(view, focus);
						return true;
					}
					return false;
				}
			});
			if(mCommandId == 99){
				mButton.setDraggable(false);
			}
		}
	}

	public void setOnClickListener(TwGLView.OnClickListener l) {
		if (l == null) {
			mButton.setOnClickListener(null);
		} else {
			mButton.setOnClickListener(new TwGLView.OnClickListener() {

				@Override
				public boolean onClick(TwGLView view) {
					return (mOnClickListener != null ? mOnClickListener.onClick(TwGLItemDataButton.this) : false);
				}
			});
		}

		// This resolution repeats refreshButton, including the overrides for commands 99 and 8 and
		// for cover mode, so both places must be changed together.
		int MenuID = mActivityContext.getCommandIdMap().getMenuIDByCommandID(mCommandId);
		int ModeID = mCameraSettings.getSettingValue(MenuID);
		int CommandID = mActivityContext.getCommandIdMap().getCommandId(MenuID, ModeID);
		if (mCommandId==99) {
			CommandID = 99;
		}
		if (mCommandId==8) {
			CommandID = 8;
		}
		if (mActivityContext.getCameraSettings().isCoverMode() && mCommandId == 3) {
			if (600 == CommandID) {
				CommandID = 5300;
			} else if(601 == CommandID) {
				CommandID = 5301;
			}else if(602 == CommandID && mActivityContext.getCameraSettings().getSceneMode() != 13) {
				CommandID = 5302;
			}
		}
		ResourceIDMap.ResourceIDSet res = mActivityContext.getMenuResourceDepot().mResourceIDMap.get(CommandID);

		// The pressed image is used only when a listener is being set, matching the rule in
		// refreshButton.
		if(l != null)
			mButton.setButtonResources(res.mNormal, res.mPress, res.mDim, 0);
		else
			mButton.setButtonResources(res.mNormal, res.mNormal, res.mDim, 0);

		super.setOnClickListener(l);
	}

	public void setOnFocusListener(TwGLView.OnFocusListener l) {
		// Stored before wrapping, because the wrapper reads mOnFocusListener at event time rather
		// than capturing l.
		mOnFocusListener = l;
		if (l == null) {
			mButton.setOnFocusListener(null);
		} else {
			mButton.setOnFocusListener(new TwGLView.OnFocusListener() {

				@Override
				public boolean onFocusChanged(TwGLView view, int focus) {
					if (mOnFocusListener != null) {
						mOnFocusListener.onFocusChanged(view, focus);
						return true;
					}
					return false;
				}
			});
		}
	}

	@Override
	protected void onDraw() {
		// Draws every child in list order with this group's matrix and clip rectangle.
		Iterator<TwGLView> viewIter = mGLViews.iterator();

		while (viewIter.hasNext()) {
			TwGLView key = viewIter.next();
			key.draw(getMatrix(), getClipRect());
		}
	}

	@Override
	public void onCameraSettingsChanged(int MenuID, int ModeID) {

		// Reacts only when the changed menu maps to this button's command and the activity is not
		// being destroyed; command 8 never refreshes because its resources do not depend on the
		// setting.
		if (!mActivityContext.isActivityDestoying() && mActivityContext.getCommandIdMap().getCommandId(MenuID) == mCommandId) {
			if (mCommandId != 8) {
				refreshButton();
			}
		}

	}

	@Override
	public synchronized void setSize(float width, float height) {
		if(mButton != null) {
			mButton.setSize(width, height);
		}
		// The stored size is read by refreshButton only when the sized constructor set mGivenSize.
		this.mWidth = width;
		this.mHeight = height;

		super.setSize(width, height);
	}

	@Override
	public void setToggleButton() {
		if(mButton != null) {
			mButton.setToggleButton();
		}
	}

	public void setMute(boolean IsMute) {
		if(mButton != null) {
			mButton.setMute(IsMute);
		}
	}

}
