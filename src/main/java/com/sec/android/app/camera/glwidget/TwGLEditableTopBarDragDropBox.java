/*
 * Implements one slot of an editable top bar that accepts dragged items and holds at most one view
 * in the inherited mView. Slots form a doubly linked chain through mPrevious and mNext. When an
 * item hovers over a filled slot, the slot pushes its contents one step toward the nearest empty
 * neighbour, trying left first and then right. It does this through recursive shiftLeft/shiftRight
 * calls that move each item with a sliding relocateItem animation. Drops set the item's dim state
 * and swap the displaced item back into the source slot. Drops are refused with a toast when the
 * item is already in the active quick-settings menu. addToLast, addToFirst and moveEmptyToLast
 * walk the same chain to insert and compact items.
 */
package com.sec.android.app.camera.glwidget;

import android.view.MotionEvent;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Toast;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.MenuDimController;
import com.sec.android.app.camera.R;
import com.sec.android.glview.TwGLContext;
import com.sec.android.glview.TwGLImage;
import com.sec.android.glview.TwGLView;

public class TwGLEditableTopBarDragDropBox extends TwGLDragDropBox {
	private static final String TAG = "TwGLEditableTopBarDragDropBox";
	private Camera mActivityContext;
	private MenuDimController mMenuDimController;
	private TwGLImage mNormalBG;
	private TwGLImage mFocusBG;

	/**
	 * Chain neighbours. The last constructor links them by calling previous.setNext(this), and
	 * setNext/setPrevious allow linking by hand.
	 */
	private TwGLEditableTopBarDragDropBox mNext = null;
	private TwGLEditableTopBarDragDropBox mPrevious = null;
	
	/**
	 * Set by relocateItem and cleared when its animation ends. While it is set, onTouchOver still
	 * highlights the slot but starts no new shift on top of the running one.
	 */
	private boolean mRelocating = false;
	private static final int RELOCATEITEM_ANIMATION_DURATION = 200;

	private static final int BG_POS_X = 0;
	private static final int BG_POS_Y = 0;

	private OnSideBarBoxCancelListener mOnSideBarBoxCancelListener;

	public TwGLEditableTopBarDragDropBox(Camera activityContext) {
		super(activityContext.getGLContext());
		mActivityContext = activityContext;
		mMenuDimController = activityContext.getMenuDimController();

		mNormalBG = new TwGLImage(mActivityContext.getGLContext(), BG_POS_X, BG_POS_Y, R.drawable.camera_setting_in_bg_2);
		// Both backgrounds start at visibility 4, the value this class passes to hide them. It
		// passes 0 to show them.
		mNormalBG.setVisibility(4);
		mNormalBG.setBypassTouch(true);
		mFocusBG = new TwGLImage(mActivityContext.getGLContext(), BG_POS_X, BG_POS_Y, R.drawable.camera_setting_in_blue_2);
		mFocusBG.setVisibility(4);
		mFocusBG.setBypassTouch(true);
		addView(mFocusBG);
		addView(mNormalBG);
		setClipping(false);
	}

	public TwGLEditableTopBarDragDropBox(Camera activityContext, float x, float y) {
		super(activityContext.getGLContext(), x, y);

		mActivityContext = activityContext;
		mMenuDimController = activityContext.getMenuDimController();

		mNormalBG = new TwGLImage(mActivityContext.getGLContext(), BG_POS_X, BG_POS_Y, R.drawable.camera_setting_in_bg_2);
		mNormalBG.setVisibility(4);
		mNormalBG.setDraggable(false);
		mNormalBG.setBypassTouch(true);
		mFocusBG = new TwGLImage(mActivityContext.getGLContext(), BG_POS_X, BG_POS_Y, R.drawable.camera_setting_in_blue_2);
		mFocusBG.setVisibility(4);
		mFocusBG.setDraggable(false);
		mFocusBG.setBypassTouch(true);
		addView(mFocusBG);
		addView(mNormalBG);
		setClipping(false);
	}

	public TwGLEditableTopBarDragDropBox(Camera activityContext, float x, float y, float width,
			float height, TwGLEditableTopBarDragDropBox previous) {
		super(activityContext.getGLContext(), x, y, width, height);
		mActivityContext = activityContext;
		mMenuDimController = activityContext.getMenuDimController();
		// Only the backward link is set here. The new box's own mNext stays null until a later box
		// is built with this one as its previous.
		mPrevious = previous;
		if (mPrevious != null) {
			mPrevious.setNext(this);
		}
		mNormalBG = new TwGLImage(mActivityContext.getGLContext(), BG_POS_X, BG_POS_Y, R.drawable.camera_setting_in_bg_2);
		mNormalBG.setVisibility(4);
		mNormalBG.setDraggable(false);
		mNormalBG.setBypassTouch(true);
		mFocusBG = new TwGLImage(mActivityContext.getGLContext(), BG_POS_X, BG_POS_Y, R.drawable.camera_setting_in_blue_2);
		mFocusBG.setVisibility(4);
		mFocusBG.setDraggable(false);
		mFocusBG.setBypassTouch(true);
		addView(mFocusBG);
		addView(mNormalBG);
		setClipping(false);
	}

	public void setOnSideBarBoxCancelListener(OnSideBarBoxCancelListener listener) {
		mOnSideBarBoxCancelListener = listener;
	}

	@Override
	public synchronized void clear() {
		if (mNormalBG != null) {
			mNormalBG.setDraggable(false);
			super.removeView(mNormalBG);
			mNormalBG.setOnDragListener(null);
			mNormalBG.clear();
			mNormalBG = null;
		}
		if (mFocusBG != null) {
			mFocusBG.setDraggable(false);
			super.removeView(mFocusBG);
			mFocusBG.setOnDragListener(null);
			mFocusBG.clear();
			mFocusBG = null;
		}
		if (mView != null) {
			super.removeView(mView);
			mView.setOnDragListener(null);
			mView.clear();
		}
		
		mActivityContext = null;
		
		super.clear();
	}

	@Override
	public float getLayoutX() {
		// Adds the parent's position, so relocateItem's difference between two boxes in the same
		// parent gives the distance between them. mParent must already be set.
		return super.getLayoutX() + mParent.getLayoutX();
	}

	@Override
	public float getLayoutY() {
		return super.getLayoutY() + mParent.getLayoutY();
	}

	@Override
	public void onTouchOver(TwGLView view) {
		if (view != null) {
			setFocusBGVisibility(0);
			
			if (mRelocating) {
				return;
			}
			
			if (!shiftLeft()) {
				shiftRight();
			}
		} else {
			setFocusBGVisibility(4);
		}
	}
	
	@Override
	public void onDragStart(TwGLView view, float x, float y) {
		super.onDragStart(view, x, y);
		setNormalBGVisibility(0);
	}

	@Override
	public void onDrag(TwGLView view, float event_x, float event_y, float diff_x, float diff_y) {
		super.onDrag(view, event_x, event_y, diff_x, diff_y);
	}

	@Override
	public void onDragEnd(TwGLView view, float event_x, float event_y) {
		super.onDragEnd(view, event_x, event_y);
	}

	@Override
	protected void onDrop(TwGLView view, TwGLDragDropBox fromDropBox) {
		setNormalBGVisibility(4);
		setFocusBGVisibility(4);
		// Only acts when this slot already holds a view and the dropped item's command id is not
		// 99.
		if (mView != null && ((TwGLItem) view).getCommandId() != 99) {
			// for remapping icon
			view.setDim(mMenuDimController.getDim(mMenuDimController.getkeyFromCommandId(((TwGLItem) view).getCommandId())));

			TwGLView viewToRelocate = mView;
			// Content type 9 is what this class's addView stamps on items, so it marks an item
			// dragged out of another top-bar box. In that case this slot's current item is
			// animated back into the source box, swapping the two.
			if (((TwGLItem) mView).getCommandId() != 99
					&& ((TwGLItem) view).getContentType() == 9
					&& !(fromDropBox instanceof TwGLEditQuickSettingsMenuDragDropBox)) {
				((TwGLEditableTopBarDragDropBox) fromDropBox).relocateItem(this, viewToRelocate);
			}

			// check whether the same menu(the entire menu of editMenu) item is added.
			TwGLEditQuickSettingsMenu menu = (TwGLEditQuickSettingsMenu)mActivityContext.getMenuResourceDepot().mMenus.get(135);
			// The duplicate check runs after any swap above, and returning here also skips the
			// draggable update below.
			if (menu != null && 
				menu.isActive() == true &&
				menu.indexOfTopBarItem(((TwGLItem)view).getCommandId()) != -1) {
                Toast.makeText(mActivityContext, R.string.editableshortcut_duplicated_item, Toast.LENGTH_SHORT).show();
                return;
			}
			else
			{
				super.onDrop(view, fromDropBox);
			}
		}

		// Draggability follows the dropped item: command id 99 leaves the box not draggable.
		if (((TwGLItem)view).getCommandId() == 99) {
			setDraggable(false);
		} else {
			setDraggable(true);
		}
	}

	@Override
	public void addView(TwGLView view) {
		// Tags every item with content type 9, which onDrop reads to detect items coming from
		// another top-bar box.
		if (view instanceof TwGLItem) {
			((TwGLItem) view).setContentType(9);
			((TwGLItem) view).setZOrder(3);
			view.setRotatable(true);
			view.setCenterPivot(true);
			view.setRotateAnimation(true);
			
			// Touches on the item are reported to the box's own listener with the box as the
			// source view.
			view.setOnTouchListener(new OnTouchListener() {
				@Override
				public boolean onTouch(TwGLView v, MotionEvent action) {
					return mOnTouchListener != null ? mOnTouchListener
							.onTouch(TwGLEditableTopBarDragDropBox.this, action) : false;
				}
			});

			if (((TwGLItem) view).getCommandId() == 99) {
				setDraggable(false);
			} else {
				setDraggable(true);
			}
		}
		
		super.addView(view);

		if (view instanceof TwGLItem) {
			// Orientation is applied after super.addView so the item is already attached when
			// rotated.
			view.setOrientation(TwGLContext.getLastOrientation());
		}
	}

	public void setNormalBGVisibility(int visibility) {
		if (mNormalBG != null) {
			mNormalBG.setVisibility(visibility);
		}
	}

	public void setFocusBGVisibility(int visibility) {
		if (mFocusBG != null) {
			mFocusBG.setVisibility(visibility);
		}
	}

	/**
	 * Recurses leftward until an empty box answers true, then each box on the way back hands its
	 * item one step left. Example: A empty, B and C full. C.shiftLeft reaches A, B's item moves
	 * into A, C's item moves into B, and C ends empty with its normal background shown. It returns
	 * false when every box to the left is full.
	 */
	public boolean shiftLeft() {
		boolean retval = false;
		if (isEmpty() == true) {
			retval = true;
			removeView(mView);
		} else if (mPrevious != null) {
			if (mPrevious.shiftLeft() == true) {
				retval = true;
				removeView(mView);
				mPrevious.relocateItem(this, mView);
				setEmpty();
				setNormalBGVisibility(0);
			}
		}

		return retval;
	}

	/**
	 * Mirror of shiftLeft toward mNext. onTouchOver uses it only after shiftLeft fails.
	 */
	public boolean shiftRight() {
		boolean retval = false;
		if (isEmpty() == true) {
			retval = true;
			removeView(mView);
		} else if (mNext != null) {
			if (mNext.shiftRight() == true) {
				retval = true;
				removeView(mView);
				mNext.relocateItem(this, mView);
				setEmpty();
				setNormalBGVisibility(0);
			}
		}

		return retval;
	}

	// Moves the view into this box, animating it from the position of fromDragDropBox
	private void relocateItem(TwGLEditableTopBarDragDropBox fromDragDropBox, TwGLView view) {
		// Start offset is the source box's position minus this one's. The item slides from there
		// to offset 0, so it appears to travel from its old slot.
		float fromX = fromDragDropBox.getLayoutX() - this.getLayoutX();
		float fromY = fromDragDropBox.getLayoutY() - this.getLayoutY();
		TranslateAnimation animation = new TranslateAnimation(fromX, 0.0f, fromY,
				0.0f);
		animation.initialize((int) view.getWidth(), (int) view.getHeight(), getContext()
				.getScreenWidth(), getContext().getScreenHeight());
		animation.setDuration(RELOCATEITEM_ANIMATION_DURATION);
		animation.setInterpolator(new AccelerateDecelerateInterpolator());
		view.setAnimation(animation);
		view.startAnimation();
		addView(view);
		setNormalBGVisibility(4);
		mRelocating = true;
		// Drops are disabled until the slide finishes, and onAnimationEnd re-enables them.
		setDroppability(false);

		view.setOnAnimationEventListener(new OnAnimationEventListener() {
			@Override
			public boolean onAnimationStart(Animation animation) {
				return false;
			}

			@Override
			public boolean onAnimationEnd(Animation animation) {
				// Returns false when the box no longer holds a view at the end of the animation.
				boolean retval = true;
				
				mRelocating = false;				
				setDroppability(true);
				if (mView != null) {
					mView.resetClipRect();
				} else {
					retval = false;
				}
				
				return retval;
			}
		});
	}

	public void setNext(TwGLEditableTopBarDragDropBox next) {
		mNext = next;
	}

	public void setPrevious(TwGLEditableTopBarDragDropBox previous) {
		mPrevious = previous;
	}

	public TwGLEditableTopBarDragDropBox getPrevious() {
		return mPrevious;
	}

	public TwGLEditableTopBarDragDropBox getNext() {
		return mNext;
	}

	public void addToLast(TwGLView view) {
		// Walks forward to the first empty box. At the last box it calls shiftLeft to try to free
		// that slot before adding.
		if (isEmpty() == true) {
			addView(view);
		} else if (mNext != null) {
			mNext.addToLast(view);
		} else {
			shiftLeft();
			addView(view);
		}
	}

	public void addToFirst(TwGLView view) {
		// Walks back to the head, calls shiftRight there to make room, and adds the view at the
		// head.
		if (mPrevious != null) {
			mPrevious.addToFirst(view);
		} else {
			shiftRight();
			addView(view);
		}
	}
	
	public void moveEmptyToLast() {
		TwGLEditableTopBarDragDropBox box = mNext;
		// While this box is empty, the loop finds the next filled box and shifts its item one step
		// left, then rescans from mNext. Example: A, B empty and C full. First C's item moves to
		// B, then B's moves to A, so A is filled. The recursion then compacts the rest of the
		// chain.
		while (isEmpty() == true && box != null) {
			if (box.isEmpty() == true) {
				box = box.getNext();
			} else {
				box.shiftLeft();
				box = mNext;
			}
		}
		
		if (mNext != null) {
			mNext.moveEmptyToLast();
		}
	}
	
	@Override
	protected void cancelDrag() {
		// The dragged view is removed and its translation reset before the listener is told, and
		// drops are re-enabled afterward.
		if (!isEmpty()) {
			removeView(mViewToDrag);
			mViewToDrag.resetTranslate();
			mViewToDrag = null;
		}

		if (mOnSideBarBoxCancelListener != null) {
			mOnSideBarBoxCancelListener.onSideBarBoxCancelListener(TwGLEditableTopBarDragDropBox.this);
		}

		setDroppability(true);
	}

	/**
	 * Callback for a cancelled drag from a top-bar box. cancelDrag passes the box itself as the
	 * view.
	 */
	public interface OnSideBarBoxCancelListener {
		/**
		 * Called when user cancels drag, the drop operation will do nothing
		 * 
		 * @param view the view to be drag&drop
		 */
		void onSideBarBoxCancelListener(TwGLView view);
	}
}
