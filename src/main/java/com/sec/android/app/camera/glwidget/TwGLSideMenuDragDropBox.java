/*
 * A side-menu drop slot holds one item view over two hidden backgrounds, and the pressed
 * background shows while something is dragged over it. Items added here get content type 2,
 * forward touches to the box's listener and turn dragging off when their command id is 99. A drop
 * onto a filled box sends the held item back to the source box, then lets the base class take the
 * drop and refreshes two side menus' anchors.
 */
package com.sec.android.app.camera.glwidget;

import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.sec.android.app.camera.AbstractCameraActivity;
import com.sec.android.app.camera.R;
import com.sec.android.glview.TwGLContext;
import com.sec.android.glview.TwGLImage;
import com.sec.android.glview.TwGLView;

public class TwGLSideMenuDragDropBox extends TwGLDragDropBox {

	private static final int RELOCATEITEM_ANIMATION_DURATION = 200;
	
	private static final int BG_POS_X = (int) TwGLContext.getDimension(R.dimen.item_x);
	private static final int BG_POS_Y = (int) TwGLContext.getDimension(R.dimen.item_y);
	private AbstractCameraActivity mActivityContext;
	private TwGLImage mNormalBG, mPressedBG;

	public TwGLSideMenuDragDropBox(AbstractCameraActivity activityContext) {
		super(activityContext.getGLContext());
		// mActivityContext must be set before any addView call, because the override reads it for
		// item views.
		mActivityContext = activityContext;
		
		mNormalBG = new TwGLImage(mActivityContext.getGLContext(), BG_POS_X, BG_POS_Y, R.drawable.camera_menu_bg);
		mPressedBG = new TwGLImage(mActivityContext.getGLContext(), BG_POS_X, BG_POS_Y, R.drawable.camera_menu_bg_press);
		mNormalBG.setVisibility(View.INVISIBLE);
		mPressedBG.setVisibility(View.INVISIBLE);
		
		addView(mNormalBG);
		addView(mPressedBG);
	}

	public TwGLSideMenuDragDropBox(AbstractCameraActivity activityContext, float left, float top) {
		super(activityContext.getGLContext(), left, top);
		mActivityContext = activityContext;
		
		mNormalBG = new TwGLImage(mActivityContext.getGLContext(), BG_POS_X, BG_POS_Y, R.drawable.camera_menu_bg);
		mPressedBG = new TwGLImage(mActivityContext.getGLContext(), BG_POS_X, BG_POS_Y, R.drawable.camera_menu_bg_press);
		mNormalBG.setVisibility(View.INVISIBLE);
		mPressedBG.setVisibility(View.INVISIBLE);
		
		addView(mNormalBG);
		addView(mPressedBG);
	}

	public TwGLSideMenuDragDropBox(AbstractCameraActivity activityContext, float left, float top, float width,
			float height) {
		super(activityContext.getGLContext(), left, top, width, height);
		mActivityContext = activityContext;
		
		mNormalBG = new TwGLImage(mActivityContext.getGLContext(), BG_POS_X, BG_POS_Y, R.drawable.camera_menu_bg);
		mPressedBG = new TwGLImage(mActivityContext.getGLContext(), BG_POS_X, BG_POS_Y, R.drawable.camera_menu_bg_press);
		mNormalBG.setVisibility(View.INVISIBLE);
		mPressedBG.setVisibility(View.INVISIBLE);
		
		addView(mNormalBG);
		addView(mPressedBG);
	}
	
	/**
	 * Called on the source box with the target as argument: the view is added here and slides in
	 * from the target's position. For example, a target at x 300 and this box at x 100 give dx =
	 * 200, easing to 0 over 200 ms.
	 */
	private void relocateItem (TwGLSideMenuDragDropBox fromDragDropBox, TwGLView view) {
		
		float dx =  fromDragDropBox.getLayoutX() - getLayoutX();
		float dy = fromDragDropBox.getLayoutY() - getLayoutY();
		Animation anim = new TranslateAnimation(dx, 0, dy, 0);
		
		((TranslateAnimation)anim).initialize((int)view.getWidth(), (int)view.getHeight(), getContext().getScreenWidth(), getContext().getScreenHeight());
		((TranslateAnimation)anim).setDuration(RELOCATEITEM_ANIMATION_DURATION);
		((TranslateAnimation)anim).setInterpolator(new AccelerateDecelerateInterpolator());

		view.setAnimation(anim);
		view.startAnimation();
		addView(view);
		// The root clip keeps the view visible while it travels outside this box; it is reset when
		// the animation ends.
		setClipRect(getContext().getRootView().getClipRect());
		view.setOnAnimationEventListener(new OnAnimationEventListener () {

					@Override
					public boolean onAnimationStart () {
						return false;
					}

					@Override
					public boolean onAnimationEnd () {
						if (mView != null) {
							resetClipRect();
							return true;
						} else {
							return false;
						}
					}
		});
	}

	/**
	 * Because the activity context is nulled, onDrop and adding item views need it again before
	 * this box is reused.
	 */
	public synchronized void clear () {
		if (mNormalBG != null) {
			removeView(mNormalBG);
			mNormalBG.setOnDragListener(null);
			mNormalBG.clear();
			mNormalBG = null;
		}
		if (mPressedBG != null) {
			removeView(mPressedBG);
			mPressedBG.setOnDragListener(null);
			mPressedBG.clear();
			mPressedBG = null;
		}
		if (mView != null) {
			removeView(mView);
			mView.setOnDragListener(null);
			mView.clear();
		}
		mActivityContext = null;
		super.clear();
	}

	/**
	 * Adds the parent's offset so that relocateItem can compare boxes under different parents; the
	 * box must have a parent.
	 */
	public float getLayoutX () {
		return super.getLayoutX() + mParent.getLayoutX();
	}
	
	public float getLayoutY () {
		return super.getLayoutY() + mParent.getLayoutY();
	}

	@Override
	public void onTouchOver (TwGLView view) {
		// A null view means nothing is over the box, so the highlight goes and the held item
		// returns to full alpha.
		if (view == null) {
			if (mPressedBG != null) {
				mPressedBG.setVisibility(View.INVISIBLE);
			}
			if (getView() != null)
				getView().setAlpha(1f);
		} else {
			if (mPressedBG != null) {
				mPressedBG.setVisibility(View.VISIBLE);
			}
			if (getView() != null)
				getView().setAlpha(0.2f);
		}
	}

	@Override
	public void onDragStart (TwGLView view, float x, float y) {
		super.onDragStart(view,x,y);
	}
	
	@Override
	public void onDrag (TwGLView view, float x, float y, float dx, float dy) {
		super.onDrag(view,x,y,dx,dy);
	}

	@Override
	public void onDragEnd (TwGLView view, float x, float y) {
		super.onDragEnd(view,x,y);
	}
	
	@Override
	protected void onDrop(TwGLView view, TwGLDragDropBox fromDropBox) {
		
		if(mPressedBG != null) {
			mPressedBG.setVisibility(View.INVISIBLE);
		}
		// The base drop runs only when the box is filled and the dropped id is not 99. A held item
		// with id 99 is not moved. Content type 2 marks an item from another side-menu box, so
		// fromDropBox must then be one.
		if (mView != null && ((TwGLItem)view).getCommandId() != 99) {
			TwGLView viewToRelocate = mView;
			if(((TwGLItem)mView).getCommandId() != 99) {
				if(((TwGLItem)view).getContentType() == 2) {
					((TwGLSideMenuDragDropBox)fromDropBox).relocateItem(this, viewToRelocate);
				} else {
					if(fromDropBox instanceof TwGLEditableShortcutMenuDragDropBox) {
							((TwGLEditableShortcutMenuDragDropBox)fromDropBox).addToFirst(viewToRelocate);
					}
				}
			}
			super.onDrop(view, fromDropBox);
		}
		
		// Undoes the dimming from onTouchOver.
		if (mView != null && ((TwGLItem)view).getCommandId() == 99) {
			mView.setAlpha(1f);
		}

    TwGLCameraSideMenu cameraSideMenu = (TwGLCameraSideMenu)mActivityContext.getMenuResourceDepot().mMenus.get(
        41);
    
    if( cameraSideMenu != null )
    {
    	cameraSideMenu.refreshAnchors();
    }
    
    TwGLCamcorderSideMenu camcorderSideMenu = (TwGLCamcorderSideMenu)mActivityContext.getMenuResourceDepot().mMenus.get(
        3026);
        
    if( camcorderSideMenu!= null)
    {
    	camcorderSideMenu.refreshAnchors();
    }
		// Draggability follows the dropped item's id even when the drop was not taken.
		if (((TwGLItem)view).getCommandId() == 99) {
			setDraggable(false);
		} else {
			setDraggable(true);
		}
	}
	
	@Override
	public void addView(TwGLView view) {
		if (view instanceof TwGLItem) {
			((TwGLItem)view).setContentType(2);
			((TwGLItem)view).setZOrder(2);
			view.setAlpha(1f);
			view.setRotatable(true);
			view.setCenterPivot(true);
			view.setRotateAnimation(true);
			view.setOnTouchListener(new OnTouchListener() {
				
				@Override
				public boolean onTouch (TwGLView view, MotionEvent event) {
					if(mOnTouchListener != null) {
						return mOnTouchListener.onTouch(TwGLSideMenuDragDropBox.this, event);
					}
					return false;
				}
			});
			
			if (((TwGLItem)view).getCommandId() == 99) {
				setDraggable(false);
			} else {
				setDraggable(true);
			}
		}
		super.addView(view);
		// Orientation is applied after the item is attached, using the context's last orientation.
		if(view instanceof TwGLItem) {
			view.setOrientation(mActivityContext.getGLContext().getLastOrientation());
		}
	}
	
	public void setNormalBGVisibility (final int visibility) {
		if (mNormalBG != null) {
			mNormalBG.setVisibility(visibility);
		}
	}
}
