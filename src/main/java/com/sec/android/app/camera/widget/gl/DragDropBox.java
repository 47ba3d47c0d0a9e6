/*
 * Holds one draggable view per box and chains boxes into a row through previous and next links, so
 * an item can be lifted, carried over other boxes and dropped into a new slot. onDragStart moves
 * the box's view into a shared overlay group and marks the box empty. onDrag moves that view by
 * each touch change and asks the box under the finger to make room by shifting its item toward an
 * empty neighbour. onDragEnd, 20 ms later, either drops the view into the target box or returns it
 * through cancelDrag. shiftLeft and shiftRight recurse along the links, and relocateItem slides
 * each moved item into its new box.
 */
package com.sec.android.app.camera.widget.gl;

import android.util.Log;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.samsung.android.glview.GLContext;
import com.samsung.android.glview.GLRectangle;
import com.samsung.android.glview.GLRoundRectangle;
import com.samsung.android.glview.GLView;
import com.samsung.android.glview.GLViewGroup;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.plugin.PlugInFilterStorage;

public abstract class DragDropBox extends GLViewGroup implements GLView.DragListener {
	private static final String TAG = "DragDropBox";

	private static final float FILTER_DRAG_DROP_BOX_RECT_RADIUS = 0.17f;
	/**
	 * Overlay group that owns the lifted view while a drag is in progress; it is not this box, so
	 * clear and onDragEnd detach the view from it explicitly.
	 */
	private GLViewGroup mDraggingItemViewGroup;
	private DropListener mDropListener;
	/**
	 * Set up by the constructor: passing a previous box makes that box point forward to this one,
	 * so boxes built in order form a doubly linked row.
	 */
	private DragDropBox mNext;
	private DragDropBox mPrevious;

	protected DragDropBoxEventListener mDragDropBoxEventListener;
	/**
	 * mItem is the last real item placed here, while mView is the current content, which
	 * setEmpty(true) replaces with a placeholder; isEmpty looks only at mView.
	 */
	protected GLView mItem;
	protected GLView mView;
	/**
	 * Non-null from a successful onDragStart until the drop or cancel path in onDragEnd sets it
	 * back to null.
	 */
	protected GLView mViewToDrag;
	/**
	 * Last touch point mapped into this box's coordinates; onDrag moves the lifted view by the
	 * change from this value.
	 */
	protected float [] mLastDragCoordinate = new float[2];
	private boolean mIsAreaLineEnabled = false;
	private boolean mDroppable = true;
	private boolean mDraggable = true;

	/**
	 * True while relocateItem's slide runs; onTouchOver leaves the box alone then, so an item in
	 * motion is not pushed again.
	 */
	private boolean mRelocating = false;
	/**
	 * Box the drag last hovered over, kept so it can be told when the finger moves to a different
	 * box.
	 */
	private DragDropBox mDropBox;
	private GLRectangle mAreaLineRect;
	private GLRoundRectangle mAreaLineRoundRect;

	public DragDropBox(GLContext glContext, GLViewGroup itemViewGroup, DragDropBox previous) {
		super(glContext);

		mDraggingItemViewGroup = itemViewGroup;
		mPrevious = previous;

		if (mPrevious != null) {
			mPrevious.setNext(this);
		}
	}

	public interface DragDropBoxEventListener {
		void onDragStartItemInDragDropBox(GLView v);
		void onDragItemInDragDropBox(GLView v, float startX, float startY, float deltaX, float deltaY);
		void onDragEndItemInDragDropBox(GLView view);
		void onCancelDragItemInDragDropBox(GLView view);
	}

	public interface DropListener {
		void onDrop(GLView view);
	}

	/**
	 * Walks back to the head box, which pushes its items one step right to open the first slot
	 * before taking the view.
	 */
	public void addToFirst(GLView view) {
		if (mPrevious != null) {
			mPrevious.addToFirst(view);
		} else {
			shiftRight();
			addView(view);
		}
	}

	/**
	 * Fills this box if it is empty, otherwise forwards to the next box; a full tail shifts items
	 * left into an earlier gap before taking the view.
	 */
	public void addToLast(GLView view) {
		if (isEmpty()) {
			addView(view);
		} else if (mNext != null) {
			mNext.addToLast(view);
		} else {
			shiftLeft();
			addView(view);
		}
	}

	@Override
	public void addView(GLView view) {
		// Items go to child index 1 and become the box content, with this box as their drag
		// listener; any other view, such as the outline rectangle, goes to index 0.
		// setEmpty(false) runs first, so a newly created outline is added before the item.
		if (view instanceof Item) {
			view.resetTranslate();
			mItem = view;
			mView = view;
			view.setDragListener(this);
			setEmpty(false);
			this.addView(1, view);
		} else {
			this.addView(0,view);
		}
	}

	@Override
	public synchronized void clear() {
		// The lifted view sits in the overlay group rather than in this group, so super.clear
		// alone would not detach it.
		if (mViewToDrag != null) {
			mDraggingItemViewGroup.removeView(mViewToDrag);
			mViewToDrag.clear();
			mViewToDrag = null;
		}
		super.clear();
	}

	@Override
	public boolean contains(float x, float y) {
		// The hit test uses the clip rectangle with coordinates truncated to ints, e.g. (10.9,
		// 5.2) is tested as (10, 5); a box with no clip rectangle never matches.
		return (getClipRect() != null) ? getClipRect().contains((int)x, (int)y) : false;
	}

	public void enableAreaLine(boolean enable) {
		mIsAreaLineEnabled = enable;
		if (!enable) {
			if (mAreaLineRect != null) {
				mAreaLineRect.clear();
				mAreaLineRect = null;
			}
			if (mAreaLineRoundRect != null) {
				mAreaLineRoundRect.clear();
				mAreaLineRoundRect = null;
			}
		}
	}

	@Override
	public boolean getDraggable() {
		return mDraggable;
	}

	@Override
	public void setDraggable(boolean draggable) {
		mDraggable = draggable;
	}

	public boolean getDroppable() {
		return mDroppable;
	}

	public void setDroppable(boolean droppable) {
		mDroppable = droppable;
	}

	public GLView getItem() {
		return mItem;
	}

	@Override
	public float getLayoutX() {
		// Adds the direct parent's layout X; onDragStart uses it to place the lifted view over the
		// box, and relocateItem subtracts two such values to get the slide start.
		return (mParent != null) ? super.getLayoutX() + mParent.getLayoutX() : super.getLayoutX();
	}

	@Override
	public float getLayoutY() {
		return (mParent != null) ? super.getLayoutY() + mParent.getLayoutY() : super.getLayoutY();
	}

	public DragDropBox getNext() {
		return mNext;
	}

	public void setNext(DragDropBox next) {
		mNext = next;
	}

	public DragDropBox getPrevious() {
		return mPrevious;
	}

	public void setPrevious(DragDropBox Previous) {
		mPrevious = Previous;
	}

	public GLView getViewToDrag() {
		return mViewToDrag;
	}

	public boolean isAreaLineEnabled() {
		return mIsAreaLineEnabled;
	}

	public boolean isEmpty() {
		// True only when mView is an Item whose command id is CommandId.EMPTY.
		return (mView instanceof Item) && ((Item)mView).getCommandId() == CommandId.EMPTY;
	}

	protected void setEmpty(boolean empty) {
		if (empty) {
			// Empty boxes cannot be dragged. Outlines are hidden at once and, if enabled, shown
			// again 50 ms later; edge type 0 uses the square outline, any other value the rounded
			// one.
			mView = new EmptyItem(getContext());
			if (mAreaLineRoundRect != null) {
				mAreaLineRoundRect.setVisibility(4);
			}
			if (mAreaLineRect != null) {
				mAreaLineRect.setVisibility(4);
			}
			setDraggable(false);
			mGLContext.getMainHandler().postDelayed(() -> {
				if (mIsAreaLineEnabled){
					if (PlugInFilterStorage.getFilterThumbnailEdgeType() == 0) {
						if (mAreaLineRect != null) mAreaLineRect.setVisibility(0);
					} else {
						if (mAreaLineRoundRect != null) mAreaLineRoundRect.setVisibility(0);
					}
				}
			}, 50);
		} else {
			// Filling a box creates the chosen outline lazily at mView's size, half transparent,
			// and keeps it hidden while the box holds an item.
			if (mIsAreaLineEnabled) {
				if (PlugInFilterStorage.getFilterThumbnailEdgeType() == 0) {
					if (mAreaLineRect == null) {
						mAreaLineRect = new GLRectangle(mGLContext, 0, 0, mView.getWidth(), mView.getHeight(), GLContext.getColor(R.color.dragdropbox_area_line), (int) GLContext.getDimension(R.dimen.dragdropbox_area_line_rect_thickness));
						mAreaLineRect.setAlpha(0.5f);
						mAreaLineRect.setVisibility(4);
						addView(mAreaLineRect);
					}
					mAreaLineRect.setVisibility(4);
				} else {
					if (mAreaLineRoundRect == null) {
						mAreaLineRoundRect = new GLRoundRectangle(mGLContext, 0, 0, mView.getWidth(), mView.getHeight(), GLContext.getColor(R.color.dragdropbox_area_line), GLContext.getDimension(R.dimen.dragdropbox_area_line_rect_thickness), FILTER_DRAG_DROP_BOX_RECT_RADIUS);
						mAreaLineRoundRect.setAlpha(0.5f);
						mAreaLineRoundRect.setVisibility(4);
						addView(mAreaLineRoundRect);
					}
					mAreaLineRoundRect.setVisibility(4);
				}
			}
		}
	}

	public DragDropBox moveEmptyToLast(GLView draggingItem) {
		// Always returns the tail box. Each empty box met on the way takes the item of the first
		// occupied box after it, so gaps move toward the tail. The tail's mItem takes the first
		// non-null mViewToDrag found along the chain.
		DragDropBox emptyBox = this;
		// An empty box pulls in the item of the nearest occupied box after it and marks that box
		// empty, so the gap moves down the chain.
		if (isEmpty()) {
			DragDropBox box = mNext;
			while (box != null && box.isEmpty()) {
				box = box.mNext;
			}
			if (box != null) {
				removeView(mView);
				box.removeView(box.mView);
				relocateItem(box, box.mView);
				box.setEmpty(true);
			}
		}
		draggingItem = (mViewToDrag != null) ? mViewToDrag : draggingItem;
		if (mNext != null) {
			emptyBox = mNext.moveEmptyToLast(draggingItem);
		} else {
			if (draggingItem != null) {
				mItem = draggingItem;
			}
		}
		return emptyBox;
	}

	@Override
	public void onDrag(GLView view, float startX, float startY, float deltaX, float deltaY) {
		// Touch points are mapped into this box's space and the lifted view moves by the
		// difference from the previous point; e.g. a previous (40, 40) and a new (55, 38)
		// translate it by (15, -2).
		float lastCoordinatesXPrev = mLastDragCoordinate[0];
		float lastCoordinatesYPrev = mLastDragCoordinate[1];
		mapPointReverse(mLastDragCoordinate, startX, startY);
		if (mViewToDrag != null) {
			mViewToDrag.translate(mLastDragCoordinate[0] - lastCoordinatesXPrev, mLastDragCoordinate[1] - lastCoordinatesYPrev);
		}

		// The box under the finger is found from the root view and receives the lifted view so it
		// can shift its item aside; a previously hovered box that differs receives null.
		DragDropBox dropBox = findDragDropBox(getContext().getRootView(), startX, startY);
		if (dropBox != null) {
			dropBox.onTouchOver(mViewToDrag);
			if (mDropBox != null && mDropBox != dropBox) {
				mDropBox.onTouchOver(null);
			}
			mDropBox = dropBox;
		} else {
			if (mDropBox != null) {
				mDropBox.onTouchOver(null);
			}
		}

		if (mViewToDrag != null) {
			mViewToDrag.setClipping(false);
		}
		setClipping(false);

		if (mDragListener != null) {
			mDragListener.onDrag(view, startX, startY, deltaX, deltaY);
		}

		if (mDragDropBoxEventListener != null) {
			mDragDropBoxEventListener.onDragItemInDragDropBox(this, startX, startY, deltaX, deltaY);
		}
	}

	@Override
	public void onDragEnd(GLView view, float startX, float startY) {
		// The lifted view leaves the overlay at once; the rest runs 20 ms later on the main
		// handler, where the view is re-added to this box before the box under the end point is
		// looked up.
		mDraggingItemViewGroup.removeView(mViewToDrag);
		setEmpty(false);

		mGLContext.getMainHandler().postDelayed(() -> {
			if (mViewToDrag != null) {
				mViewToDrag.resetScale();

				super.addView(mViewToDrag);
				DragDropBox dropBox = findDragDropBox(getContext().getRootView(), startX, startY);
				if (dropBox != null) {
					// A target that refuses drops, e.g. while it is sliding an item in, sends the
					// view back through cancelDrag.
					if (!dropBox.getDroppable()) {
						mViewToDrag.setClipping(true);
						cancelDrag();
					} else {
						dropBox.onTouchOver(mViewToDrag);
						dropBox.onDrop(mViewToDrag, this);

						mViewToDrag.setClipping(true);
						// Kept when the drop put it back into this box.
						if (mView != mViewToDrag) {
							removeView(mViewToDrag);
						}
						mViewToDrag = null;
					}
				} else {
					// No box lies under the end point, so the view also goes back through
					// cancelDrag.
					mViewToDrag.setClipping(true);
					setEmpty(false);
					cancelDrag();
				}

				setClipping(false);

				if (mDragListener != null) {
					mDragListener.onDragEnd(view, startX, startY);
				}

				if (mDragDropBoxEventListener != null) {
					mDragDropBoxEventListener.onDragEndItemInDragDropBox(this);
				}
			}
		}, 20);
	}

	@Override
	public void onDragStart(GLView view, float startX, float startY) {
		// Only boxes holding an item can start a drag, since setEmpty(true) clears the flag and
		// cancelDrag sets it again.
		if (mDraggable) {
			mViewToDrag = mView;
			mapPointReverse(mLastDragCoordinate, startX, startY);
			removeView(mViewToDrag);
			// Now a child of the overlay group, the view is offset by this box's layout position
			// plus its translation so it stays where the box showed it, then enlarged by 1.2 while
			// held.
			mViewToDrag.translate(getLayoutX() + getTranslateX(), getLayoutY() + getTranslateY());
			mDraggingItemViewGroup.addView(mViewToDrag);

			setEmpty(true);
			mViewToDrag.setClipping(false);
			setClipping(false);

			mViewToDrag.scale(1.2f, 1.2f);
			bringToFront();

			if (mDragListener != null) {
				mDragListener.onDragStart(view, startX, startY);
			}

			if (mDragDropBoxEventListener != null) {
				mDragDropBoxEventListener.onDragStartItemInDragDropBox(this);
			}
		}
	}
	public void onTouchOver(GLView view) {
		// A hovered box that holds an item and is not mid-slide pushes its item toward an empty
		// neighbour, trying the left side first, and then marks itself empty.
		if (view != null && !mRelocating && !isEmpty() && getDraggable()) {
			if (!shiftLeft()) {
				shiftRight();
			}
			setEmpty(true);
		}
	}
	public GLView removeView() {
		GLView viewToRemove = mView;
		removeView(mView);
		setEmpty(true);
		return viewToRemove;
	}

	public void setDragDropBoxEventListener(DragDropBoxEventListener l) {
		mDragDropBoxEventListener = l;
	}

	@Override
	public void setDragListener(GLView.DragListener l) {
		mDragListener = l;
	}

	public void setDropListener(DropListener l) {
		mDropListener = l;
	}

	protected void cancelDrag() {
		// Hover shifting may have moved another item into this box; the lifted view then goes to
		// the first empty box after it or to the tail. Otherwise the view becomes this box's
		// content again and the box is draggable once more.
		if (!isEmpty()) {
			removeView(mViewToDrag);
			addToLast(mViewToDrag);
			mViewToDrag.resetTranslate();
			mViewToDrag = null;
		} else {
			if (mView != null) {
				mView.clear();
			}
			mItem = mViewToDrag;
			mView = mViewToDrag;
			mView.resetTranslate();
			mViewToDrag = null;
			setDraggable(true);
		}
		setDroppable(true);
	}

	protected void onDrop(GLView view, DragDropBox fromDropBox) {
		// A drop passes back through a run of empty boxes before the target, so the view lands in
		// the first of them and no gap is left before it.
		if (mPrevious != null && mPrevious.isEmpty()) {
			mPrevious.onDrop(view, fromDropBox);
		} else {
			removeView(mView);
			addView(view);
			if (mDropListener != null) {
				mDropListener.onDrop(view);
			}
		}
	}

	/**
	 * Returns true when an empty box exists at or before this one, and each full box on the way
	 * hands its item to the box before it; e.g. with A full, B empty and C full, C.shiftLeft moves
	 * C's item into B and leaves C empty. shiftRight mirrors this toward the tail.
	 */
	protected final boolean shiftLeft() {
		boolean canShift = true;
		if (isEmpty()) {
			removeView(mView);
		} else if (mPrevious != null && mPrevious.shiftLeft()) {
            removeView(mView);
			mPrevious.relocateItem(this, mView);
			setEmpty(true);
		} else {
			canShift = false;
		}
		return canShift;
	}

	protected final boolean shiftRight() {
		boolean canShift = true;
		if (isEmpty()) {
			removeView(mView);
		} else if (mNext != null && mNext.shiftRight()) {
            removeView(mView);
			mNext.relocateItem(this, mView);
			setEmpty(true);
		} else {
			canShift = false;
		}
		return canShift;
	}

	private DragDropBox findDragDropBox(GLView v, float startX, float startY) {
		DragDropBox tempView = null;
		// Depth-first search that skips subtrees with visibility 4, the value this code uses to
		// hide views, and does not look inside a box; the first box whose contains matches is
		// returned.
		if (v.getVisibility() != 4) {
			if (v instanceof DragDropBox) {
				if (v.contains(startX, startY)) {
					tempView = (DragDropBox) v;
				}
			} else if (v instanceof GLViewGroup) {
				GLViewGroup viewGroup = (GLViewGroup) v;
				for (int i = 0, size = viewGroup.getSize(); i < size; i++) {
					// The size is read once, so a child removed during the walk can make getView
					// throw; that child is then skipped.
					try {
						tempView = findDragDropBox(viewGroup.getView(i), startX, startY);
					} catch (ArrayIndexOutOfBoundsException e) {
						Log.e(TAG, "This view already removed!!!");
					}
					if (tempView != null) {
						return tempView;
					}
				}
			}
		}
		return tempView;
	}

	/**
	 * Relocate view to this dragDropBox, animating from the position of fromDragDropBox
	 */
	private void relocateItem(DragDropBox fromDragDropBox, GLView view) {
		// Off screen the view is placed without animation.
		if (!mInScreen) {
			addView(view);
			setDroppable(true);
		} else {
			// The slide starts at the source box's offset from this one and ends at 0 over 200 ms;
			// e.g. a source at x 300 and this box at x 200 start the view 100 to the right. Drops
			// are refused and hover shifting is skipped until it ends.
			float fromX = fromDragDropBox.getLayoutX() - this.getLayoutX();
			float fromY = fromDragDropBox.getLayoutY() - this.getLayoutY();
			Animation anim = new TranslateAnimation(fromX, 0, fromY, 0);
			anim.initialize((int) view.getWidth(), (int) view.getHeight(), GLContext.getScreenWidthPixels(), GLContext.getScreenHeightPixels());
			anim.setDuration(200);
			anim.setInterpolator(new AccelerateDecelerateInterpolator());
			view.setAnimation(anim);
			view.startAnimation();
			addView(view);
			view.setClipping(false);
			mRelocating = true;
			setDroppable(false);
			view.setAnimationEventListener(new GLView.AnimationEventListener() {
				@Override
				public void onAnimationStart(GLView view, Animation animation) {}

				@Override
				public void onAnimationEnd(GLView view, Animation animation) {
					mRelocating = false;
					setDroppable(true);
					if (mView != null) {
						mView.setClipping(true);
					}
				}
			});
		}
	}
}
