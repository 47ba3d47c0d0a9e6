/*
 * Shows one menu command as a selectable button, with a live preview texture behind it for effect
 * commands, and keeps its selected state in step with the camera settings. The constructor
 * registers this item as a settings observer and creates an inner group, the only view added
 * directly to the item. It then calls refreshButton, which creates the preview and button inside
 * that group from the command's resource IDs. onCameraSettingsChanged runs refreshButton again
 * when this command's menu changes. Touch and focus events on the inner button are passed to the
 * listeners set on this item, and clear() unregisters the observer and releases the children.
 */
package com.sec.android.app.camera.glwidget;

import android.util.Log;
import android.view.MotionEvent;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.resourcedata.ResourceIDMap;
import com.sec.android.glview.TwGLContext;
import com.sec.android.glview.TwGLSelectButton;
import com.sec.android.glview.TwGLSurfaceTexture;
import com.sec.android.glview.TwGLView;
import com.sec.android.glview.TwGLViewGroup;

import java.util.Iterator;

public class TwGLItemEmptyThumbnailButton extends TwGLViewGroup implements CameraSettings.OnCameraSettingsChangedObserver{
	final private static String TAG = "TwGLItemEmptyThumbnailButton";
	/**
	 * Offset of the preview from the group origin on both axes; setSize also subtracts it twice
	 * from each side, so the preview sits inside the button.
	 */
	final static private int THUMBNAIL_PREVIEW_TYPE_BUTTON_PADDING = (int)TwGLContext.getDimension(R.dimen.effectmenu_item_preview_padding);
	
	/**
	 * Command whose resource set, menu ID and mode ID this item stands for; it is fixed at
	 * construction.
	 */
	private int 			mCommandId;
	private TwGLSelectButton		mButton;
	private TwGLSurfaceTexture 		mPreview;
	
	private Camera				mActivityContext;
	private CameraSettings		mCameraSettings;
	/**
	 * Holds the preview and the button; margins and paddings move the children inside this group
	 * rather than moving this item.
	 */
	private TwGLViewGroup		mButtonGroup;
	
	public TwGLItemEmptyThumbnailButton(Camera context, float x, float y, int commandId) {
		super(context.getGLContext(), x, y);
		
		mCommandId = commandId;
		mActivityContext = context;
		mCameraSettings = context.getCameraSettings();
		mCameraSettings.registerCameraSettingsChangedObserver(this);
		
		// The group must exist before refreshButton runs, because refreshButton adds its children
		// to it.
		mButtonGroup = new TwGLViewGroup(mActivityContext.getGLContext(), 0, 0);
		addView(mButtonGroup);
		
		refreshButton();
	}

	@Override
	public void clear() {
		// Unregistering first stops further settings callbacks from reaching refreshButton while
		// the children are being released.
		if (mCameraSettings != null) {
			mCameraSettings.unregisterCameraSettingsChangedObserver(this);
			mCameraSettings = null;
		}
		
		if (mButtonGroup != null) {
			mButtonGroup.clear();
			mButtonGroup = null;
		}
		
		if (mButton != null) {
			mButton.clear();
			mButton = null;
		}
		
		if (mPreview != null) {
			mPreview.clear();
			mPreview = null;
		}
		
		super.clear();
	}

	/**
	 * Grows the item and the inner group by the margin on every side and offsets the children by
	 * it; e.g. 100x80 with margin 5 becomes 110x90 with children at (5,5). super.setSize is used
	 * instead of the override so the button and preview keep their size.
	 */
	public void setMargin(int marginSize) {
		mButtonGroup.setSize(getWidth()+ (marginSize*2), getHeight()+ (marginSize*2));
		
		if (mPreview != null) {
			mPreview.moveLayoutAbsolute(marginSize, marginSize);
		}
		
		if (mButton != null) {
			mButton.moveLayoutAbsolute(marginSize, marginSize);
		}
		
		super.setSize(getWidth()+ (marginSize*2), getHeight()+ (marginSize*2));
	}
	
	public void setMargin(int left, int top, int right, int bottom) {
		// Horizontal growth is left+right and vertical growth is top+bottom; e.g. width 100 with
		// left 2 and right 4 becomes 106, and the children move to x=2.
		mButtonGroup.setSize(getWidth()+ (left+right), getHeight()+ (top+bottom));
		
		if (mPreview != null) {
			mPreview.moveLayoutAbsolute(left, top);
		}
		
		if (mButton != null) {
			mButton.moveLayoutAbsolute(left, top);
		}
		
		super.setSize(getWidth()+ (left+right), getHeight()+ (top+bottom));
	}
	
	/**
	 * Shrinks the children to leave padding on each side while the item keeps its size; e.g.
	 * 100x80 with padding 10 gives children of 80x60 at (10,10).
	 */
	public void setPaddings(int paddingSize) {
		if (mPreview != null) {
			mPreview.setSize(getWidth()-(paddingSize*2), getHeight()-(paddingSize*2));
			mPreview.moveLayoutAbsolute(paddingSize, paddingSize);
		}
		
		if (mButton != null) {
			mButton.setSize(getWidth()-(paddingSize*2), getHeight()-(paddingSize*2));
			mButton.moveLayoutAbsolute(paddingSize, paddingSize);
		}
	}
	
	public void setPaddings(int left, int top, int right, int bottom) {
		if (mPreview != null) {
			mPreview.setSize(getWidth()-(left+right), getHeight()-(top+bottom));
			mPreview.moveLayoutAbsolute(left, top);
		}
		
		if (mButton != null) {
			mButton.setSize(getWidth()-(left+right), getHeight()-(top+bottom));
			mButton.moveLayoutAbsolute(left, top);
		}
	}
	
	private void refreshButton() {
		// If no resource set is found, the method only logs and leaves any existing children as
		// they are. Otherwise the preview and button are created on the first call only, and later
		// calls just update the selection and reinstall the listeners.
		ResourceIDMap.ResourceIDSet idSet = mActivityContext.getMenuResourceDepot().mResourceIDMap.get(mCommandId);
		if(mActivityContext.getExternalFilterLoader().isExternalEffect(mCommandId)){
			// external effects share the resources of command 8000
			idSet = mActivityContext.getMenuResourceDepot().mResourceIDMap.get(8000);
		}

		if (idSet == null) {
			Log.secE(TAG, "Missing resource for CommandID:" + mCommandId);
		} else {
			// effect commands (and downloaded effects, when supported) get a live preview
			if ((mCommandId >= 1000 && mCommandId < 1050)
					|| (mActivityContext.isDownloadEffectSupport() && mCommandId >= 8000 && mCommandId < 9000)) {
				if (mPreview == null) {
					mPreview = new TwGLSurfaceTexture(mActivityContext.getGLContext(), THUMBNAIL_PREVIEW_TYPE_BUTTON_PADDING, THUMBNAIL_PREVIEW_TYPE_BUTTON_PADDING, mCommandId, mActivityContext.getCameraSettings().isFrontCamera());
					mButtonGroup.addView(mPreview);
				}
			}
			
			// Created once, so the resource images chosen on the first refresh stay for the life
			// of the item.
			if (mButton == null) {
				mButton = new TwGLSelectButton(mActivityContext.getGLContext(), 0.0f, 0.0f, idSet.mNormal, idSet.mPress, idSet.mDim, 0);
				mButtonGroup.addView(mButton);
			}
			
			if (mButton != null) {
				// Selected only when the current value of this command's menu equals this
				// command's mode ID.
				if (mCameraSettings.getSettingValue(mActivityContext.getCommandIdMap().getMenuIDByCommandID(mCommandId)) != mActivityContext.getCommandIdMap().getModeIDByCommandID(mCommandId)) {
					mButton.setSelected(false);
				} else {
					mButton.setSelected(true);
				}
			}
			
			// The touch wrapper reports this item, not the inner button, as the touched view.
			mButton.setOnTouchListener(new TwGLView.OnTouchListener() {
				@Override
				public boolean onTouch(TwGLView view, MotionEvent event) {
					return (mOnTouchListener != null ? mOnTouchListener.onTouch(TwGLItemEmptyThumbnailButton.this, event) : false);
				}
			});
			
			// Unlike touch, focus passes the inner button itself as the view.
			mButton.setOnFocusListener(new TwGLView.OnFocusListener() {
				@Override
				public boolean onFocusChanged(TwGLView view, int focusStatus) {
					if (mOnFocusListener != null) {
						mOnFocusListener.onFocusChanged(view, focusStatus);
						return true;
					}
					return false;
				}
			});
			
		}
	}
	
	@Override
	public void setOnFocusListener(TwGLView.OnFocusListener l) {
		// The wrapper reads mOnFocusListener when each event arrives, so replacing the field takes
		// effect at once; passing null removes the wrapper from the button.
		mOnFocusListener = l;
		
		if (l == null) {
			mButton.setOnFocusListener(null);
		} else {
			mButton.setOnFocusListener(new TwGLView.OnFocusListener() {
				@Override
				public boolean onFocusChanged(TwGLView view, int focusStatus) {
					if (mOnFocusListener != null) {
						mOnFocusListener.onFocusChanged(view, focusStatus);
						return true;
					}
					return false;
				}
			});
		}
	}
	
	@Override
	protected void onDraw() {
		// Draws each direct child with this group's matrix and clip rectangle; here that is the
		// inner group.
		for (Iterator<TwGLView> iterator = mGLViews.iterator(); iterator.hasNext();) {
			TwGLView glView = iterator.next();
			
			glView.draw(getMatrix(), getClipRect());
		}

	}

	@Override
	public void onCameraSettingsChanged(int menuID, int modeID) {
		// Ignores changes to other menus and changes that arrive while the activity is being
		// destroyed; modeID is unused because refreshButton reads the setting again.
		if (!mActivityContext.isActivityDestoying() && menuID == mActivityContext.getCommandIdMap().getMenuIDByCommandID(mCommandId)) {
			refreshButton();
		}
	}

	@Override
	public synchronized void setSize(float width, float height) {
		// The preview loses the padding on both sides; e.g. with a padding of 6, a 120x120 item
		// gets a 108x108 preview at (6,6).
		if (mPreview != null) {
			mPreview.setSize(width-(THUMBNAIL_PREVIEW_TYPE_BUTTON_PADDING*2), height-(THUMBNAIL_PREVIEW_TYPE_BUTTON_PADDING*2));
		}
		
		if (mButton != null) {
			mButton.setSize(width, height);
		}
		
		if (mButtonGroup != null) {
			mButtonGroup.setSize(width, height);
		}
		
		super.setSize(width, height);
	}
	
	/**
	 * Does nothing until the button exists.
	 */
	public void setMute(boolean isMute){
		if (mButton != null) {
			mButton.setMute(isMute);
		}
	}
}
