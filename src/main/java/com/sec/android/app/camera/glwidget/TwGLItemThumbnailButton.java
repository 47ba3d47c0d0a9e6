/*
 * Shows one menu command as a selectable thumbnail button in a GL view group, with a nine-patch
 * highlight and, for effect commands, a live preview texture. The highlight's visibility follows
 * selection and touches. The constructor registers this item as a settings observer, creates an
 * inner group and calls refreshButton, which builds the preview, button and highlight and sets the
 * selection from the camera settings. onCameraSettingsChanged refreshes the item when this
 * command's menu changes. Click, touch and focus on the inner button go to the listeners set on
 * this item, and a confirmed click selects the button at once. Title, subtitle, mute and
 * extra-description calls are passed to the button, and clear() unregisters the observer and
 * releases the children.
 */
package com.sec.android.app.camera.glwidget;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.resourcedata.ResourceIDMap;
import com.sec.android.glview.TwGLContext;
import com.sec.android.glview.TwGLNinePatch;
import com.sec.android.glview.TwGLSelectButton;
import com.sec.android.glview.TwGLSurfaceTexture;
import com.sec.android.glview.TwGLView;
import com.sec.android.glview.TwGLViewGroup;

import java.util.Iterator;

public class TwGLItemThumbnailButton extends TwGLViewGroup implements CameraSettings.OnCameraSettingsChangedObserver {
	final private static String TAG = "TwGLItemThumbnailButton";
	
	final static private int THUMBNAIL_PREVIEW_TYPE_BUTTON_PADDING = (int)TwGLContext.getDimension(R.dimen.effectmenu_item_preview_padding);
	final static private int THUMBNAIL_TYPE_BUTTON_WIDTH = (int)TwGLContext.getDimension(R.dimen.effectmenu_item_width);
	final static private int THUMBNAIL_TYPE_BUTTON_HEIGHT = (int)TwGLContext.getDimension(R.dimen.effectmenu_item_height);
	/**
	 * Added to the button's width and height in setSize, so the button can be larger than the
	 * item.
	 */
	final static private int BUTTON_BUTTON_MARGIN = (int)TwGLContext.getDimension(R.dimen.effectmenu_button_margin);
	/**
	 * Added to the highlight's size in setSize, and added back to the preview's size.
	 */
	final static private int BUTTON_HIGHLIGHT_MARGIN = (int)TwGLContext.getDimension(R.dimen.effectmenu_highlight_margin);
	/**
	 * The highlight is placed this far left of the group origin.
	 */
	final static private int BUTTON_HIGHLIGHT_POS_X = (int)TwGLContext.getDimension(R.dimen.effectmenu_highlight_pos_x);
	
	private int 			mCommandId;
	private TwGLSelectButton		mButton;
	/**
	 * Created only together with mButton, so code that has checked mButton for null uses the
	 * highlight without its own check.
	 */
	private TwGLNinePatch	mButtonHighlight;
	private TwGLSurfaceTexture 		mPreview;
	
	private Camera				mActivityContext;
	private CameraSettings		mCameraSettings;
	private TwGLViewGroup		mButtonGroup;
	
	public TwGLItemThumbnailButton(Camera context, float x, float y, int commandId) {
		super(context.getGLContext(), x, y);
		
		mCommandId = commandId;
		mActivityContext = context;
		mCameraSettings = context.getCameraSettings();
		mCameraSettings.registerCameraSettingsChangedObserver(this);
		
		mButtonGroup = new TwGLViewGroup(mActivityContext.getGLContext(), 0, 0);
		addView(mButtonGroup);
		
		refreshButton();
	}

	@Override
	public void clear() {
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
	
	@Override
	public void setTitle(String title) {
		super.setTitle(title);
		
		if (mButton != null) {
			mButton.setTitle(title);
		}
	}
	
	@Override
	public void setSubTitle(String subTitle) {
		if (mButton != null) {
			mButton.setSubTitle(subTitle);
		}
	}
	
	public boolean setResourceOffset(float width, float height) {
		// Rejects an offset larger than the item on either axis; e.g. with an item of 100x80, an
		// offset of (120,10) returns false and the button is left unchanged. Returns true even
		// when no button exists.
		if (width > getWidth() || height > getHeight()) {
			return false;
		}

		if (mButton != null) {
			mButton.setResourceOffset(width, height);
		}

		return true;
	}
	
	/**
	 * Works like the single-value margin of the empty thumbnail item and also moves the highlight;
	 * e.g. 100x80 with margin 5 becomes 110x90 with every child at (5,5).
	 */
	public void setMargin(int margin) {
		mButtonGroup.setSize(getWidth()+ (margin*2), getHeight()+ (margin*2));
		
		if (mPreview != null) {
			mPreview.moveLayoutAbsolute(margin, margin);
		}
		
		if (mButton != null) {
			mButton.moveLayoutAbsolute(margin, margin);
		}
		
		if (mButtonHighlight != null) {
			mButtonHighlight.moveLayoutAbsolute(margin, margin);
		}
		
		super.setSize(getWidth()+ (margin*2), getHeight()+ (margin*2));
	}
	
	public void setMargin(int left, int top, int right, int bottom) {
		mButtonGroup.setSize(getWidth()+ (left+right), getHeight()+ (top+bottom));
		
		if (mPreview != null) {
			mPreview.moveLayoutAbsolute(left, top);
		}
		
		if (mButton != null) {
			mButton.moveLayoutAbsolute(left, top);
		}
		
		if (mButtonHighlight != null) {
			mButtonHighlight.moveLayoutAbsolute(left, top);
		}

		super.setSize(getWidth()+ (left+right), getHeight()+ (top+bottom));
	}
	
	/**
	 * The preview, button and highlight all shrink by twice the padding and move to (paddings,
	 * paddings); the item keeps its own size.
	 */
	public void setPaddings(int paddings) {
		if (mPreview != null) {
			mPreview.setSize(getWidth()-(paddings*2), getHeight()-(paddings*2));
			mPreview.moveLayoutAbsolute(paddings, paddings);
		}
		
		if (mButton != null) {
			mButton.setSize(getWidth()-(paddings*2), getHeight()-(paddings*2));
			mButton.moveLayoutAbsolute(paddings, paddings);
		}
		
		if (mButtonHighlight != null) {
			mButtonHighlight.setSize(getWidth()-(paddings*2), getHeight()-(paddings*2));
			mButtonHighlight.moveLayoutAbsolute(paddings, paddings);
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
		
		if (mButtonHighlight != null) {
			mButtonHighlight.setSize(getWidth()-(left+right), getHeight()-(top+bottom));
			mButtonHighlight.moveLayoutAbsolute(left, top);
		}
	}
	
	/**
	 * Resource lookup and preview creation are the same as in the empty thumbnail item. Here the
	 * button also gets a highlight, a click handler and touch feedback, and all three listeners
	 * are reinstalled on every refresh.
	 */
	private void refreshButton() {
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
			
			if (mButton == null) {
				// Built-in effects and external effects get the same preview-frame drawable with
				// no pressed or dim images, drawn over the live preview; other commands use the
				// images from their resource set.
				if (mCommandId >= 1000 && mCommandId < 1050) {
					mButton = new TwGLSelectButton(mActivityContext.getGLContext(), 0.0f, 0.0f, R.drawable.effect_previewframe, 0, 0, 0);
				} else if (mActivityContext.getExternalFilterLoader().isExternalEffect(mCommandId)) {
					mButton = new TwGLSelectButton(mActivityContext.getGLContext(), 0.0f, 0.0f, R.drawable.effect_previewframe, 0, 0, 0);
				} else {
					mButton = new TwGLSelectButton(mActivityContext.getGLContext(), 0.0f, 0.0f, idSet.mNormal, idSet.mPress, idSet.mDim, 0);
				}
				// Lets the button rotate about its centre.
				mButton.setRotatable(true);
				mButton.setCenterPivot(true);
				
				
				mButtonHighlight = new TwGLNinePatch(mActivityContext.getGLContext(), -BUTTON_HIGHLIGHT_POS_X, 0, R.drawable.effect_selected);
				mButtonHighlight.setBypassTouch(true);
				
				mButtonGroup.addView(mButton);
				mButtonGroup.addView(mButtonHighlight);
			}
			
			if (mButton != null) {
				// The highlight is shown only while the button is selected.
				if (mCameraSettings.getSettingValue(mActivityContext.getCommandIdMap().getMenuIDByCommandID(mCommandId)) != mActivityContext.getCommandIdMap().getModeIDByCommandID(mCommandId)) {
					mButton.setSelected(false);
					mButtonHighlight.setVisibility(View.INVISIBLE);
				} else {
					mButton.setSelected(true);
					mButtonHighlight.setVisibility(View.VISIBLE);
				}

				mButton.setOnClickListener(new TwGLView.OnClickListener() {

					@Override
					public boolean onClick(TwGLView view) {
						// When the listener accepts the click, the button is selected and
						// highlighted at once instead of waiting for a settings callback. With no
						// listener, the click returns false and changes nothing.
						if (mOnClickListener != null) {
							int currentEffect = mActivityContext.getCameraSettings().getCameraEffect();
							int customEffect = mActivityContext.getCommandIdMap().getModeIDByCommandID(mCommandId);
							boolean result = mOnClickListener.onClick(TwGLItemThumbnailButton.this);

							if (result == true && mButton != null) {
								mButton.setSelected(true);
								mButtonHighlight.setVisibility(View.VISIBLE);
							}
							return result;
						}
						return false;
					}
				});
				
				mButton.setOnTouchListener(new TwGLView.OnTouchListener() {
					@Override
					public boolean onTouch(TwGLView view, MotionEvent event) {
						if (mOnTouchListener != null) {
							// Shows the highlight on press as feedback. On release or cancel it is
							// set back to match the current setting, so a press that does not
							// change the setting leaves no highlight. With no listener, the
							// highlight is not touched.
							if (event.getAction() == MotionEvent.ACTION_DOWN) {
								mButtonHighlight.setVisibility(View.VISIBLE);
							} else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
								if (mCameraSettings.getSettingValue(mActivityContext.getCommandIdMap().getMenuIDByCommandID(mCommandId)) != mActivityContext.getCommandIdMap().getModeIDByCommandID(mCommandId)) {
									mButtonHighlight.setVisibility(View.INVISIBLE);
								} else {
									mButtonHighlight.setVisibility(View.VISIBLE);
								}
							}
							
							return mOnTouchListener.onTouch(TwGLItemThumbnailButton.this, event);
						}
						
						return false;
					}
				});
				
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
	}
	
	@Override
	public void setOnFocusListener(TwGLView.OnFocusListener l) {
		// The listener is stored even when the button is missing, for example after a failed
		// resource lookup; only the wrapper installation is skipped.
		mOnFocusListener = l;
		if (mButton == null) {
			return;
		}
		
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
		for (Iterator<TwGLView> iterator = mGLViews.iterator(); iterator.hasNext();) {
			TwGLView glView = iterator.next();
			
			glView.draw(getMatrix(), getClipRect());
		}

	}

	@Override
	public void onCameraSettingsChanged(int menuID, int modeID) {
		// Ignores changes to other menus and changes during activity destruction; modeID is unused
		// because refreshButton reads the setting again.
		if (!mActivityContext.isActivityDestoying() && menuID == mActivityContext.getCommandIdMap().getMenuIDByCommandID(mCommandId)) {
			refreshButton();
		}
	}

	@Override
	public synchronized void setSize(float width, float height) {
		if (mPreview != null) {
			mPreview.setSize(width-(THUMBNAIL_PREVIEW_TYPE_BUTTON_PADDING*2) +BUTTON_HIGHLIGHT_MARGIN, height-(THUMBNAIL_PREVIEW_TYPE_BUTTON_PADDING*2) +BUTTON_HIGHLIGHT_MARGIN);
		}
		
		if (mButton != null) {
			mButton.setSize(width + BUTTON_BUTTON_MARGIN, height + BUTTON_BUTTON_MARGIN);
			mButtonHighlight.setSize(width + BUTTON_HIGHLIGHT_MARGIN, height + BUTTON_HIGHLIGHT_MARGIN);
		}
		
		if (mButtonGroup != null) {
			mButtonGroup.setSize(width, height);
		}
		
		super.setSize(width, height);
	}
	
	public void setMute(boolean isMute){
		if (mButton != null) {
			mButton.setMute(isMute);
		}
	}
	
	/**
	 * Reads the button's own selected state, so the button must have been created.
	 */
	public boolean getSelected() {
		return mButton.getSelected();	
	}
	
	/**
	 * Returns null when no resource set was found for the command.
	 */
	public TwGLSelectButton getButton() {
		return mButton;
	}
	
	@Override
	public void setExtraDescription(boolean extra) {
		// Sets the flag on this item and on the button.
		super.setExtraDescription(extra);
		if (mButton != null) {
			mButton.setExtraDescription(extra);
		}
	}
}
