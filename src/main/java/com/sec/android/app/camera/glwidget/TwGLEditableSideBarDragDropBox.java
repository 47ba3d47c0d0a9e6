/*
 * Implements one slot of an editable side bar that accepts dragged items, linked to its neighbours
 * through previous and next references to form a doubly linked chain. Each slot holds at most one
 * item view, plus a normal and a focus background that it shows or hides during drags and hovers.
 * When an item hovers over an occupied slot, the occupant is pushed toward an empty slot, left
 * first and then right, through recursive shiftLeft and shiftRight calls. Moved items slide into
 * their new slot through relocateItem, and the receiving slot refuses drops until that slide
 * finishes.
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

public class TwGLEditableSideBarDragDropBox extends TwGLDragDropBox {
	/**
	 * Length in milliseconds of the slide that relocateItem plays when an item moves between
	 * slots.
	 */
	private static final int RELOCATEITEM_ANIMATION_DURATION = 200;
	/**
	 * Offset of both backgrounds inside the slot, read once from dimension resources when the
	 * class loads.
	 */
	private final static int BG_POS_X = (int) TwGLContext.getDimension(R.dimen.side_bar_item_pos_x);
	private final static int BG_POS_Y = (int) TwGLContext.getDimension(R.dimen.side_bar_item_pos_y);
	private static final String TAG = "TwGLEditableSideBarDragDropBox";
	private Camera mActivityContext;
	private MenuDimController mMenuDimController;
	private TwGLImage mNormalBG;
	private TwGLImage mFocusBG;
	/**
	 * Neighbours in the slot chain; a null value marks either end of the chain.
	 */
	private TwGLEditableSideBarDragDropBox mNext = null;
	private TwGLEditableSideBarDragDropBox mPrevious = null;
	/**
	 * Set while a relocated item is still animating into this slot, so that onTouchOver skips
	 * shifting for that time.
	 */
	private boolean mRelocating = false;
	private OnSideBarBoxCancelListener mOnSideBarBoxCancelListener;

	public interface OnSideBarBoxCancelListener {
		public void onSideBarBoxCancelListener(TwGLView view);
	}

	/**
	 * Creates a slot with no chain links; both backgrounds start hidden and pass touches through
	 * to the item.
	 */
	public TwGLEditableSideBarDragDropBox(Camera activityContext) {
		super(activityContext.getGLContext());
		
		mActivityContext = activityContext;
		mMenuDimController = activityContext.getMenuDimController();
		
		mNormalBG = new TwGLImage(mActivityContext.getGLContext(), BG_POS_X, BG_POS_Y,
				R.drawable.camera_setting_in_bg);
		this.mNormalBG.setVisibility(4);
		this.mNormalBG.setBypassTouch(true);
		this.mFocusBG = new TwGLImage(mActivityContext.getGLContext(), BG_POS_X, BG_POS_Y,
				R.drawable.camera_setting_in_blue);
		this.mFocusBG.setVisibility(4);
		this.mFocusBG.setBypassTouch(true);
		this.addView(mFocusBG);
		this.addView(mNormalBG);
		setClipping(false);
	}

	public TwGLEditableSideBarDragDropBox(Camera activityContext, float x, float y) {
		super(activityContext.getGLContext(), x, y);
		mActivityContext = activityContext;
		mMenuDimController = activityContext.getMenuDimController();
		mNormalBG = new TwGLImage(mActivityContext.getGLContext(), BG_POS_X, BG_POS_Y,
				R.drawable.camera_setting_in_bg);
		this.mNormalBG.setVisibility(4);
		this.mNormalBG.setDraggable(false);
		this.mNormalBG.setBypassTouch(true);

		this.mFocusBG = new TwGLImage(mActivityContext.getGLContext(), BG_POS_X, BG_POS_Y,
				R.drawable.camera_setting_in_blue);
		this.mFocusBG.setVisibility(4);
		this.mFocusBG.setDraggable(false);
		this.mFocusBG.setBypassTouch(true);

		this.addView(mFocusBG);
		this.addView(mNormalBG);

		setClipping(false);
	}

	/**
	 * Links itself after previous by calling previous.setNext(this), so building slots in order
	 * forms the chain; next stays null until another slot is built after this one.
	 */
	public TwGLEditableSideBarDragDropBox(Camera activityContext, float x, float y, float width, float height,
			TwGLEditableSideBarDragDropBox previous) {
		super(activityContext.getGLContext(), x, y, width, height);
		mActivityContext = activityContext;
		mMenuDimController = activityContext.getMenuDimController();
		this.mPrevious = previous;
		if (this.mPrevious != null) {
			this.mPrevious.setNext(this);
		}
		mNormalBG = new TwGLImage(mActivityContext.getGLContext(), BG_POS_X, BG_POS_Y,
				R.drawable.camera_setting_in_bg);
		this.mNormalBG.setVisibility(4);
		this.mNormalBG.setDraggable(false);
		this.mNormalBG.setBypassTouch(true);

		this.mFocusBG = new TwGLImage(mActivityContext.getGLContext(), BG_POS_X, BG_POS_Y,
				R.drawable.camera_setting_in_blue);
		this.mFocusBG.setVisibility(4);
		this.mFocusBG.setDraggable(false);
		this.mFocusBG.setBypassTouch(true);

		this.addView(mFocusBG);
		this.addView(mNormalBG);

		setClipping(false);
	}

	public void setOnSideBarBoxCancelListener(OnSideBarBoxCancelListener listener) {
		this.mOnSideBarBoxCancelListener = listener;
	}

	/**
	 * Detaches and clears both backgrounds and the occupant view; the null checks let a repeated
	 * call skip the backgrounds.
	 */
	@Override
	public synchronized void clear() {
		if (this.mNormalBG != null) {
			this.mNormalBG.setDraggable(false);
			this.removeView(this.mNormalBG);
			this.mNormalBG.setOnDragListener(null);
			this.mNormalBG.clear();
			this.mNormalBG = null;
		}
		if (this.mFocusBG != null) {
			this.mFocusBG.setDraggable(false);
			this.removeView(this.mFocusBG);
			this.mFocusBG.setOnDragListener(null);
			this.mFocusBG.clear();
			this.mFocusBG = null;
		}
		if (this.mView != null) {
			this.removeView(this.mView);
			this.mView.setOnDragListener(null);
			this.mView.clear();
		}
		mActivityContext = null;
		super.clear();
	}

	// Positions are reported relative to the parent's layout
	@Override
	public float getLayoutX() {
		// Adds the parent's offset, so a parent must be attached; for example, a slot at 10 inside
		// a parent at 100 reports 110, and relocateItem compares these values between slots.
		return super.getLayoutX() + mParent.getLayoutX();
	}

	@Override
	public float getLayoutY() {
		return super.getLayoutY() + mParent.getLayoutY();
	}

	public void setNormalBGVisibility(int visibility) {
		if (this.mNormalBG != null) {
			this.mNormalBG.setVisibility(visibility);
		}
	}

	public void setFocusBGVisibility(int visibility) {
		if (this.mFocusBG != null) {
			this.mFocusBG.setVisibility(visibility);
		}
	}

	@Override
	public void onTouchOver(final TwGLView view) {
		// A non-null view means an item is hovering, so the focus background is shown; a null view
		// ends the hover and hides it.
		if (view != null) {
			this.setFocusBGVisibility(0);
			if (this.mRelocating) {
				return;
			}

			// Tries to open a gap by pushing occupants to the left first, and falls back to the
			// right only when the left side has no empty slot.
			if (!shiftLeft()) {
				shiftRight();
			}
		} else {
			this.setFocusBGVisibility(4);
		}
	}

	@Override
	public void onDragStart(TwGLView view, float downX, float downY) {
		super.onDragStart(view, downX, downY);

		this.setNormalBGVisibility(0);
	}

	@Override
	public void onDrag(TwGLView view, float downX, float downY, float disX, float disY) {
		super.onDrag(view, downX, downY, disX, disY);
	}

	@Override
	public void onDragEnd(TwGLView view, float x, float y) {
		super.onDragEnd(view, x, y);
	}

	@Override
	protected void onDrop(final TwGLView view, TwGLDragDropBox dragDropBox) {
		setNormalBGVisibility(4);
		setFocusBGVisibility(4);
		// Runs only when the slot holds a view and the dropped item's command id is not 99; the
		// dropped item takes the dim state that the dim controller maps to its command.
		if (mView != null && ((TwGLItem) view).getCommandId() != 99) {
			// the dropped item takes the dim state of its command
			view.setDim(mMenuDimController.getDim(mMenuDimController.getkeyFromCommandId(((TwGLItem) view).getCommandId())));
			final TwGLView viewToRelocate = mView;
			// When the source is another side bar slot and both items qualify, the old occupant
			// slides back into the source slot, which makes the drop a swap; content type 2 is
			// what addView here assigns to held items.
			if (((TwGLItem) this.mView).getCommandId() != 99
					&& ((TwGLItem) view).getContentType() == 2
					&& !(dragDropBox instanceof TwGLEditableShortcutMenuDragDropBox)) {
				((TwGLEditableSideBarDragDropBox) dragDropBox).relocateItem(this, viewToRelocate);
			}
			// A command that the side bar already contains is refused with a toast, and the side
			// bar's empty item is removed instead of completing the drop.
			if (mActivityContext.getCameraBaseMenu().indexOfSideBarItem(((TwGLItem) view).getCommandId()) != -1) {
				Toast.makeText(this.mActivityContext, R.string.editableshortcut_duplicated_item, 0).show();

				mActivityContext.getCameraBaseMenu().removeSideBarEmptyItem();
			} else {
				super.onDrop(view, dragDropBox);
			}
		}
		// Draggability follows the command id of the dropped item, and an item with id 99 is never
		// draggable.
		if (((TwGLItem) view).getCommandId() != 99) {
			setDraggable(true);
		} else {
			setDraggable(false);
		}
	}

	/**
	 * Recursive: returns true once an empty slot is found to the left, and each slot on the way
	 * back passes its view one step left. Example: with chain A, B, C and only A empty,
	 * C.shiftLeft moves B's item into A and C's item into B, leaving C empty. With no empty slot
	 * to the left it returns false and nothing moves.
	 */
	public boolean shiftLeft() {
		boolean result = false;
		if (this.isEmpty()) {
			result = true;
			this.removeView(this.mView);
		} else if (this.mPrevious != null && this.mPrevious.shiftLeft()) {
			result = true;
			this.removeView(this.mView);
			this.mPrevious.relocateItem(this, this.mView);
			this.setEmpty();
			this.setNormalBGVisibility(0);
		}
		return result;
	}

	/**
	 * Mirror of shiftLeft: it pushes occupants toward the next slots until it reaches an empty
	 * one.
	 */
	public boolean shiftRight() {
		boolean result = false;
		if (this.isEmpty()) {
			result = true;
			this.removeView(this.mView);
		} else if (this.mNext != null && this.mNext.shiftRight()) {
			result = true;
			this.removeView(this.mView);
			this.mNext.relocateItem(this, this.mView);
			this.setEmpty();
			this.setNormalBGVisibility(0);
		}
		return result;
	}

	private void relocateItem(TwGLEditableSideBarDragDropBox dragDropBox, TwGLView view) {
		// The animation starts at the source slot's offset and ends at zero, so the view seems to
		// slide from the old slot into this one; for example, a source at x 300 and this slot at
		// 200 give a slide from 100 to 0.
		float startX = dragDropBox.getLayoutX() - this.getLayoutX();
		float startY = dragDropBox.getLayoutY() - this.getLayoutY();
		Animation animation = new TranslateAnimation(startX, 0, startY, 0);
		animation.initialize((int) view.getWidth(), (int) view.getHeight(), this.getContext().getScreenWidth(), this
				.getContext().getScreenHeight());
		animation.setDuration(RELOCATEITEM_ANIMATION_DURATION);
		animation.setInterpolator(new AccelerateDecelerateInterpolator());
		view.setAnimation(animation);
		view.startAnimation();
		this.addView(view);

		this.setNormalBGVisibility(4);
		// Drops are blocked until the slide ends, so a second item cannot land mid-animation.
		this.mRelocating = true;
		this.setDroppability(false);

		view.setOnAnimationEventListener(new TwGLView.OnAnimationEventListener() {

			@Override
			public boolean onAnimationStart(Animation animation) {
				return false;
			}

			@Override
			public boolean onAnimationEnd(Animation animation) {
				// Re-enables drops and hover shifting; returns false when the slot no longer holds
				// a view.
				boolean result = true;
				mRelocating = false;
				setDroppability(true);
				if (mView != null) {
					mView.resetClipRect();
				} else {
					result = false;
				}
				return result;
			}
		});
	}

	public void setNext(TwGLEditableSideBarDragDropBox next) {
		this.mNext = next;
	}

	public void setPrevious(TwGLEditableSideBarDragDropBox previous) {
		this.mPrevious = previous;
	}

	public TwGLEditableSideBarDragDropBox getPrevious() {
		return this.mPrevious;
	}

	public TwGLEditableSideBarDragDropBox getNext() {
		return this.mNext;
	}

	/**
	 * Places the view in the first empty slot from here onward; when none is found, the last slot
	 * first pushes its occupant left, and the view is then added there.
	 */
	public void addToLast(TwGLView view) {
		if (this.isEmpty()) {
			this.addView(view);
		} else if (this.mNext != null) {
			this.mNext.addToLast(view);
		} else {
			this.shiftLeft();
			this.addView(view);
		}
	}

	/**
	 * Walks to the head of the chain, pushes the occupants right to free it, and adds the view
	 * there.
	 */
	public void addToFirst(TwGLView view) {
		if (this.mPrevious != null) {
			this.mPrevious.addToFirst(view);
		} else {
			this.shiftRight();
			this.addView(view);
		}
	}

	/**
	 * Compacts the chain. While this slot is empty, the first occupied slot after it moves one
	 * step left, and the scan restarts from next. For example, with slots [empty, empty, X], X
	 * moves to the second slot and then to the first. It then recurses along next.
	 */
	public void moveEmptyToLast() {
		TwGLEditableSideBarDragDropBox box = this.mNext;
		while (this.isEmpty() && box != null) {
			if (box.isEmpty()) {
				box = box.getNext();
			} else {
				box.shiftLeft();
				box = this.mNext;
			}
		}

		if (this.mNext != null) {
			this.mNext.moveEmptyToLast();
		}
	}

	@Override
	protected void cancelDrag() {
		// Removes the dragged view from this slot and resets its translation, then tells the
		// listener and allows drops again.
		if (!this.isEmpty()) {
			this.removeView(this.mViewToDrag);
			this.mViewToDrag.resetTranslate();
			this.mViewToDrag = null;
		}
		if (this.mOnSideBarBoxCancelListener != null) {
			this.mOnSideBarBoxCancelListener.onSideBarBoxCancelListener(this);
		}
		this.setDroppability(true);
	}

	@Override
	public void addView(TwGLView child) {
		// Tags held items as content type 2, which onDrop tests, and sends touches on the item to
		// the slot's own listener with the slot as the source view.
		if (child instanceof TwGLItem) {
			((TwGLItem) child).setContentType(2);
			((TwGLItem) child).setZOrder(3);
			child.setRotatable(true);
			child.setCenterPivot(true);
			child.setRotateAnimation(true);
			child.setOnTouchListener(new OnTouchListener() {

				@Override
				public boolean onTouch(TwGLView glView, MotionEvent event) {
					if (mOnTouchListener != null) {
						return mOnTouchListener.onTouch(TwGLEditableSideBarDragDropBox.this, event);
					} else {
						return false;
					}
				}
			});
			if (((TwGLItem) child).getCommandId() != 99) {
				setDraggable(true);
			} else {
				setDraggable(false);
			}
		}
		super.addView(child);
		if (child instanceof TwGLItem) {
			// Applies the last known orientation after attaching, so a newly added item matches
			// the current rotation.
			int lastOrientation = TwGLContext.getLastOrientation();
			child.setOrientation(lastOrientation);
		}
	}
}
