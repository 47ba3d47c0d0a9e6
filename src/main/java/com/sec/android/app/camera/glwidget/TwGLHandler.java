/*
 * Draws a rectangle in the GL view tree with corner resize handles and a draggable interior, and
 * turns drags on them into a new rectangle that it reports to a move listener. A drag starts in
 * onDragStart, which rebuilds the bound rectangle and snapshots the current one. Each onDrag
 * measures the pointer's offset from the drag start, filters it per handle and passes it to
 * applyMovement, which either shifts the snapshot with moveBy or resizes it with growBy before
 * calling setPosition. growBy keeps the size between the minimum and maximum rectangles and inside
 * the bound rectangle. With the aspect ratio locked it moves opposite edges together so width over
 * height stays fixed, and can pin the left or right edge. mRect is set only by setPosition, so
 * setPosition must run before the aspect lock, applyInvisible or a drag.
 */
package com.sec.android.app.camera.glwidget;

import android.graphics.PointF;
import android.graphics.RectF;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.util.Util;
import com.sec.android.glview.TwGLContext;
import com.sec.android.glview.TwGLImage;
import com.sec.android.glview.TwGLRectangle;
import com.sec.android.glview.TwGLView;
import com.sec.android.glview.TwGLViewGroup;

/**
 * Listens to its own child views: the background and the resize handles report drags here, and the
 * background also reports raw touches to onTouch.
 */
public class TwGLHandler extends TwGLViewGroup implements TwGLView.OnDragListener, TwGLView.OnTouchListener {

	/**
	 * Number of resize handle views the constructor creates and that the show, hide and layout
	 * loops walk over.
	 */
	public static final int HANDLER_8POINT = 8;
	public static final int HANDLER_4POINT = 4;
	
	/**
	 * Side lock modes for growBy. LEFT_LOCK pins the left edge and RIGHT_LOCK the right edge, and
	 * both grow or shrink height evenly about the vertical centre. These are public mutable
	 * statics, so they are compared by value.
	 */
	public static int NONE_LOCK = 0;
	public static int LEFT_LOCK = 1;
    public static int RIGHT_LOCK = 2;
	
	private int mHandlerType = HANDLER_4POINT;
	
	/**
	 * While locked, mAspectRatio holds width divided by height of mRect at the moment the lock was
	 * set, and growBy uses it to tie each edge change to its partner.
	 */
	private boolean mIsAspectRatioLocked = false ;
	private float mAspectRatio 		= 0.0f;	
		
	 // edges moved by each handle
	private static final int MOVE_LEFT 		= 1;
	private static final int MOVE_RIGHT 	= 2;
	private static final int MOVE_TOP 		= 4;
	private static final int MOVE_BOTTOM 	= 8;
	/**
	 * Set only for the background entry, so a drag on the interior means translating the whole
	 * rectangle instead of moving any edge.
	 */
	private static final int MOVE_WHOLERECT 	= 16;
	
	
	/**
	 * Pixel sizes read once from resources when the class loads; the thicknesses set both the
	 * outline stroke widths and the insets that setPosition uses to nest the three outlines.
	 */
	private static final int BOUND_RECT_THICKNESS = (int) TwGLContext.getDimension (R.dimen.dualshot_handler_bound_rect_thickness);
	private static final int OUTER_BOUND_RECT_THICKNESS = (int) TwGLContext.getDimension (R.dimen.dualshot_handler_outer_bound_rect_thickness);
	private static final int RESIZE_HANDLE_SIZE = (int) TwGLContext.getDimension (R.dimen.dualshot_handler_resize_handle_size);
	private static final int RESIZE_HANDLE_OFFSET = (int) TwGLContext.getDimension (R.dimen.dualshot_handler_resize_handle_offset);
	
	/**
	 * Three outlines drawn around the rectangle: the outer one covers the full rectangle, and the
	 * bound and inner ones are inset by the stroke thicknesses in setPosition.
	 */
	private TwGLRectangle mBoundRectImage = null;	
	private TwGLRectangle mOuterBoundRectImage = null;
	private TwGLRectangle mInnerBoundRectImage = null;
	
	/**
	 * Sized for four entries; the constructor fills the first mHandlerType of them and
	 * getHandleIndex finds a dragged view's position in this array.
	 */
	private TwGLImage[] mResizeHandle 	= new TwGLImage[4];
	private TwGLImage mBackGround 	= null;
	/**
	 * Maps a drag index to the MOVE_ edge flags it moves: entries 0 to 3 are the corners clockwise
	 * from top-left, and entry 4 matches the index getHandleIndex returns for the background.
	 */
	private int mResizeHandleType[] = new int[5];
	private GestureDetector mGestureDetector;
	private Camera mActivityContext = null;
	
	/**
	 * Pointer position when the current drag began; onDrag measures every move from it, and
	 * onDragEnd resets it to null.
	 */
	private PointF mDragStartPoint = null;
	private boolean mDraggable = true;
	private boolean mShowBoundry = true;
	private boolean mGrowBoundry = true;
	private boolean mDisable = false;
	private int mSideLock = NONE_LOCK;
	
	/**
	 * mRect is the current rectangle in parent coordinates as last given to setPosition.
	 * mRectBeforeDragged is the snapshot every drag step starts from. mRectBeforeInvisible is the
	 * rectangle saved by applyInvisible.
	 */
	private RectF mRect = null;
	private RectF mRectBeforeDragged = null;
	private RectF mRectBeforeInvisible = null;
	/**
	 * The default spans -5000 to 5000 on both axes, which leaves the rectangle practically
	 * unconstrained until setMaxBoundRectF or setMaxBound replaces it.
	 */
	private RectF mBoundRect = new RectF (-5000, -5000, 5000, 5000);
	/**
	 * Only the width and height of these two rectangles are read, as the smallest and largest
	 * sizes a resize may produce.
	 */
	private RectF mMinRect = new RectF (0, 0, 150, 150);
	private RectF mMaxRect = new RectF (0, 0, 500, 500);
	/**
	 * Width of the first resize handle. setPosition pads the group by this much so each handle's
	 * centre falls on a corner of mRect.
	 */
	private float HANDLE_SIZE;
	/**
	 * Horizontal inset taken from the engine; setMaxBound refreshes it and uses it to place the
	 * left and right edges of the bound area.
	 */
	private  int mWidthOffsetForhandle = 240;

	private static final int SCREEN_WIDTH = (int)TwGLContext.getDimension(R.dimen.screen_width);
	private static final int SCREEN_HEIGHT = (int)TwGLContext.getDimension(R.dimen.screen_height);
	private static final int HANDLER_AREA_PADDING = (int)TwGLContext.getDimension(R.dimen.autoportrait_handler_width);
	
	/**
	 * Edges of the area a drag may use. setMaxBound rewrites left and right from the camera state
	 * on every drag start, while top and bottom change only through their setters.
	 */
	private int mHandler_area_left_boundary = HANDLER_AREA_PADDING;
	private int mHandler_area_right_boundary = SCREEN_WIDTH - HANDLER_AREA_PADDING;
	private int mHandler_area_top_boundary = HANDLER_AREA_PADDING;
	private int mHandler_area_bottom_boundary = SCREEN_HEIGHT - HANDLER_AREA_PADDING;
	
	
	
	private onHandlerMoveListener mHandlerMoveListener = null;
	private onHandlerDragChangedListener mHandlerDragChangedListener = null;
	/**
	 * Set on touch-down in onTouch when the touch-to-capture path is active.
	 */
	private int mTouchDownX =0;
	private int mTouchDownY =0;
	private int mNumberOfPointer = 0 ;
	/**
	 * Forwards long presses to the move listener, but not while the handler is disabled.
	 */
	public class TwGLHandlerGestureDetectorListener extends GestureDetector.SimpleOnGestureListener {
		@Override
		public void onLongPress(MotionEvent e) {
			if (mHandlerMoveListener != null && !mDisable) {
				mHandlerMoveListener.onLongPressed();
			}
		}
	}
	
	/**
	 * Builds the child views in a fixed order: the three outlines, then the background, then the
	 * handles. The background and each handle get this object as drag listener with a drag
	 * sensitivity of 0, and only the background also gets the touch listener. handleType must not
	 * exceed the four slots of mResizeHandle.
	 */
	public TwGLHandler (Camera activityContext, int handleType) {
		super (activityContext.getGLContext (), 0.0f, 0.0f);
		mHandlerType = handleType;
		mActivityContext = activityContext;
		mGestureDetector = new GestureDetector (getContext ().getApplicationContext (), new TwGLHandlerGestureDetectorListener ());
		mBoundRectImage = new TwGLRectangle (activityContext.getGLContext (), 0, 0, 0, 0,
				TwGLContext.getColor (R.color.bound_rect_color),
				BOUND_RECT_THICKNESS, 1);
		mOuterBoundRectImage = new TwGLRectangle(activityContext.getGLContext (), 0, 0, 0, 0,
				TwGLContext.getColor (R.color.bound_rect_outer_color),
				OUTER_BOUND_RECT_THICKNESS, 1);
		mInnerBoundRectImage = new TwGLRectangle(activityContext.getGLContext (), 0, 0, 0, 0,
				TwGLContext.getColor (R.color.bound_rect_outer_color),
				OUTER_BOUND_RECT_THICKNESS, 1);
		addView (mBoundRectImage);
		addView (mOuterBoundRectImage);
		addView (mInnerBoundRectImage);
		
		mBackGround = new TwGLImage (activityContext.getGLContext (), 0, 0, 0);
		mBackGround.setDraggable (true);
		mBackGround.setOnDragListener (this);
		mBackGround.setOnTouchListener (this);
		mBackGround.setDragSensitivity (0);
		addView (mBackGround);
		mWidthOffsetForhandle =  mActivityContext.getEngine().getDualHandlerOffset();
		// Each handle is a square image of RESIZE_HANDLE_SIZE whose drawable is shifted by
		// RESIZE_HANDLE_OFFSET, and drags on it vibrate by default.
		for (int i = 0; i < mHandlerType; i++) {
			mResizeHandle [i] = new TwGLImage (activityContext.getGLContext (), 0, 0, RESIZE_HANDLE_SIZE, RESIZE_HANDLE_SIZE, false, R.drawable.handler);	
			mResizeHandle [i].setResourceOffset (RESIZE_HANDLE_OFFSET, RESIZE_HANDLE_OFFSET);
			mResizeHandle [i].setDraggable(true);
			mResizeHandle [i].setOnDragListener (this);
			mResizeHandle [i].setDragVibration (true);
			mResizeHandle [i].setDragSensitivity (0);			
			addView (mResizeHandle [i]);
		}
		// Corners go clockwise from top-left, matching the order setPosition uses to place handles
		// 0 to 3.
		mResizeHandleType[0] = MOVE_TOP|MOVE_LEFT;
		mResizeHandleType[1] = MOVE_TOP|MOVE_RIGHT;
		mResizeHandleType[2] = MOVE_BOTTOM|MOVE_RIGHT;
		mResizeHandleType[3] = MOVE_BOTTOM|MOVE_LEFT;
		mResizeHandleType[4] = MOVE_WHOLERECT;
		// Read after the loop because handle 0 must exist; every handle is created with the same
		// size, so one width serves for all.
		HANDLE_SIZE = mResizeHandle [0].getWidth ();
		
	}
	
	//handler disabled
	public void setDisable(boolean disable){
		// Only the background stops being draggable; the handles keep their drag listeners, so
		// resize drags still arrive in onDrag. The flag also blocks long presses and, apart from
		// camera effect 48, touches in onTouch.
		mDisable = disable;
		mBackGround.setDraggable (!mDisable);
	}
	public boolean getDisable(){
		return mDisable;
	}
	
	/**
	 * Only stores the flag and does not pass it to the parent. applyMovement reads it to decide
	 * whether a background drag may translate the rectangle; when it is false such a drag falls
	 * through to growBy with index 4.
	 */
	@Override
	public void setDraggable (boolean drag) {
		mDraggable = drag;
	}
	
	public void setResizeHandleDragVibration (boolean vibration) {
		for (int i = 0; i < mHandlerType; i++) {
			mResizeHandle [i].setDragVibration (vibration);
		}
	}
	
	
	@Override
	public boolean getDraggable () {
		return mDraggable;
	}

	/**
	 * When false, applyMovement ignores every drag except a whole-rectangle move.
	 */
	public void setGrowable (boolean grow) {
		mGrowBoundry = grow;
	}
	
	public boolean getGrowable () {
		return mGrowBoundry;
	}
	
	/**
	 * Any side lock forces the aspect lock on, because the locked branch of growBy is the only
	 * code that reads mSideLock. Going back to NONE_LOCK does not unlock the ratio.
	 */
	public void setSideLock (int lock) {
		mSideLock = lock;
		
		// Locking derives the ratio from mRect, so setPosition must have run before a side lock is
		// set.
		if(mSideLock != NONE_LOCK && !mIsAspectRatioLocked){
			setAspectRatioLocked(true);
		}
	}	
	
	public int getSideLock () {
		return mSideLock;
	}

	@Override
	public void setDragVibration (boolean vibration) {
		// Only the background's vibration changes; the handles use setResizeHandleDragVibration.
		mBackGround.setDragVibration (vibration);
	}
	

	/**
	 * A visibility of 0 shows the outlines and handles and 4 hides them, the pair used by this
	 * method and hideBoundryRect. The background is not changed by either method.
	 */
	public void showBoundryRect () {
		mBoundRectImage.setVisibility (0);
		mOuterBoundRectImage.setVisibility (0);
		mInnerBoundRectImage.setVisibility (0);
		for (int i = 0; i < mHandlerType; i++)
			mResizeHandle [i].setVisibility (0);
		mShowBoundry = true;
	}
	
	public void setBackGroundVisible () {
		mBackGround.setVisibility(0);
	}

	public void setBackGroundInvisible () {
		mBackGround.setVisibility(4);
	}

	public TwGLImage getBackGroundImage () {
		return mBackGround;
	}
	
	/**
	 * Hides only the outlines and handles; the background stays in place, so the interior can
	 * still be dragged.
	 */
	public void hideBoundryRect () {
		mBoundRectImage.setVisibility (4);
		mOuterBoundRectImage.setVisibility (4);
		mInnerBoundRectImage.setVisibility (4);
		for (int i = 0; i < mHandlerType; i++)
			mResizeHandle [i].setVisibility (4);
		mShowBoundry = false;
	}
	
	public boolean getBoundryShowed () {
		return mShowBoundry;
	}
	
	public void setonHandlerMoveListener (onHandlerMoveListener listener) {
		mHandlerMoveListener = listener;
	}
	
	public onHandlerMoveListener getonHandlerMoveListener () {
		return mHandlerMoveListener;
	}
		
	public void setonHandlerDragChangedListener (onHandlerDragChangedListener listener) {
		mHandlerDragChangedListener = listener;
	}
	
	/**
	 * Fired once when a drag on any child begins and once when it ends; a drag still counts as
	 * started when onDrag later ignores its moves.
	 */
	public interface onHandlerDragChangedListener {
		public void onHandlerDragStart (TwGLHandler handler);		
		public void onHandlerDragEnd (TwGLHandler handler);
	}

	/**
	 * onMove receives the rectangle in parent coordinates after each applied drag step and after
	 * applyInvisible; onLongPressed comes from the gesture detector.
	 */
	public interface onHandlerMoveListener {
		public void onMove (TwGLView handler, float left, float top, float width, float height);
		
		public void onLongPressed ();
	}
	
	
	/**
	 * Returns 4 for the background so its index selects MOVE_WHOLERECT in mResizeHandleType, the
	 * corner index 0 to 3 for a handle, and -1 for any other view.
	 */
	private int getHandleIndex (TwGLView view) {
		if (view.equals (mBackGround)) {
			return 4;
		}
		
		for (int i = 0; i < mHandlerType; i++) {
			if (mResizeHandle [i] == view)
				return i;
		}
		return -1;
	}
	
	@Override
	public void clear () {
		
		// The first block nulls every handle slot and the array itself, so the second block's
		// condition is then false and handles are not cleared one by one. After clear, the
		// rectangles, views and detector are null, so later calls that reach them would find null.
		if (mResizeHandle != null) {
			for (int i = 0 ; i < 4 ; i++){
				mResizeHandle[i] = null;
		}
			
			mResizeHandle = null;
		}
		
		if (mResizeHandle != null) {
			for (int i = 0; i < mHandlerType; i++) {
				mResizeHandle [i].clear ();
				mResizeHandle [i] = null;
			}
			mResizeHandle = null;
		}
		
		if (mGestureDetector != null) {
			mGestureDetector = null;
		}
		
		if(mBackGround != null){
			mBackGround.clear();
			mBackGround = null;
		}
		
		if (mBoundRect != null) {
			mBoundRect = null;
		}
		
		if (mMinRect != null) {
			mMinRect = null;
		}
		
		if (mMaxRect != null) {
			mMaxRect = null;
		}
		
		if (mRect != null) {
			mRect = null;
		}

		mBoundRectImage = null;	
		mOuterBoundRectImage = null;
		mInnerBoundRectImage = null;
		super.clear ();
	}
	
	/**
	 * Shifts a copy of the rectangle and then pushes it back inside mBoundRect without changing
	 * its size. For example, with a bound from 0 to 100, a 20-wide rectangle at 80 moved by 30
	 * lands at 110 to 130, and the right-edge step pulls it back to 80 to 100.
	 */
	public RectF moveBy(RectF in, float dx, float dy)
	{
		RectF ret	= new RectF(in);
		ret.offset(dx, dy);
		// Each offset is zero unless the rectangle crosses that side. The left and top push runs
		// first, so if the rectangle is larger than the bound, the right and bottom push decides
		// where it ends.
		ret.offset(Math.max(0, mBoundRect.left - ret.left), Math.max(0, mBoundRect.top - ret.top));
		ret.offset(Math.min(0, mBoundRect.right - ret.right), Math.min(0, mBoundRect.bottom - ret.bottom));
		
		return ret;
	}
	
	/**
	 * Resizes a copy of the rectangle for handle index. With the ratio unlocked it moves the edges
	 * flagged for the handle. With it locked, a switch on the index and side lock computes paired
	 * edge moves, then the size is clamped to the min and max rectangles and each edge that leaves
	 * mBoundRect is pinned, with its partner edge adjusted.
	 */
	private RectF growBy (RectF in, float dx, float dy, int index)
	{
		RectF ret = new RectF (in);
		// In this branch the larger of the two delta components drives the resize, and the other
		// edge is derived from it through mAspectRatio, which is width over height.
		if(mIsAspectRatioLocked)
		{
			switch (index)
			{
				// Top-left corner. With NONE_LOCK the bottom-right corner stays fixed: with ratio
				// 2 and dy of 10, top moves down 10 and left moves right 20, so height shrinks by
				// 10 and width by 20. With RIGHT_LOCK the right edge is fixed and top and bottom
				// move toward each other by dy, so the width change is doubled. With LEFT_LOCK
				// this corner does nothing.
				case 0 :
					if (mSideLock != LEFT_LOCK)
					{
						if (mSideLock == RIGHT_LOCK)//lock ure left
						{
							if (Math.abs (dy) > Math.abs (dx))
							{
								ret.top += dy;
								ret.bottom -= dy;
								ret.left += Util.floatMulitiply(Util.floatMulitiply(dy, mAspectRatio), 2.0f);
							}
							else
							{
								ret.left +=  dx;
								ret.top   += Util.floatDivide(dx, (2.0f * mAspectRatio));
								ret.bottom -= Util.floatDivide(dx, (2.0f * mAspectRatio));
						}
						}
						else if (mSideLock == NONE_LOCK) 
						{
							if (Math.abs (dy) > Math.abs (dx))
							{
								ret.top += dy;
								ret.left +=  Util.floatMulitiply(dy, mAspectRatio);
							}
							else 
							{
								ret.left +=  dx;
								ret.top += Util.floatDivide(dx, mAspectRatio);
							}
						}
					}
					break;
					
				// Top-right corner, pinning the bottom-left under NONE_LOCK. With ratio 2 and dy
				// of -10, top moves up 10 and right moves out 20. Under LEFT_LOCK the left edge
				// stays and top and bottom move apart symmetrically. Under RIGHT_LOCK nothing
				// moves.
				case 1 :
					if (mSideLock != RIGHT_LOCK)
					{
						if (mSideLock == LEFT_LOCK) // lock ure rectangle right position
						{
							if (Math.abs (dy) > Math.abs (dx))
							{
								ret.top += dy;
								ret.bottom -= dy;
								ret.right -= Util.floatMulitiply(Util.floatMulitiply(dy, mAspectRatio), 2.0f);
							}
							else 
							{
								ret.right += dx;
								ret.bottom += Util.floatDivide(dx, (2.0f * mAspectRatio));
								ret.top  -= Util.floatDivide(dx, (2.0f * mAspectRatio));
						}
						}
						else if (mSideLock == NONE_LOCK) 
						{
							if (Math.abs (dy) > Math.abs (dx))
							{
								ret.top += dy;
								ret.right -= Util.floatMulitiply(dy, mAspectRatio);
							}
							else 
							{
								ret.top -= Util.floatDivide(dx, mAspectRatio);
								ret.right += dx;
							}
						}
					}
					break;
					
				// Bottom-right corner, the mirror of the top-left: the top-left corner stays fixed
				// under NONE_LOCK, the left edge stays under LEFT_LOCK, and it is inert under
				// RIGHT_LOCK.
				case 2 :
					if (mSideLock != RIGHT_LOCK)
					{
						if (mSideLock == LEFT_LOCK)
						{
							if (Math.abs (dy) > Math.abs (dx))
							{
								ret.bottom += dy;
								ret.top -= dy;
								ret.right += Util.floatMulitiply(Util.floatMulitiply(dy, mAspectRatio), 2.0f);
							}
							else
							{
								ret.right += dx;
								ret.bottom +=  Util.floatDivide(dx, (2.0f * mAspectRatio));
								ret.top -=  Util.floatDivide(dx, (2.0f * mAspectRatio));
							}
						}
						else if (mSideLock == NONE_LOCK)
						{
							if (Math.abs (dy) > Math.abs (dx))
							{
								ret.bottom += dy;
								ret.right += Util.floatMulitiply(dy, mAspectRatio);
							}
							else
							{
								ret.bottom += Util.floatDivide(dx, mAspectRatio);
								ret.right += dx;
							}
						}
					}
					break;
					
				// Bottom-left corner, pinning the top-right under NONE_LOCK, and the right edge
				// with a centred height change under RIGHT_LOCK. It does nothing under LEFT_LOCK.
				case 3 :
					if (mSideLock != LEFT_LOCK)
					{
						if (mSideLock == RIGHT_LOCK) // lock ure rect left bottom pos.
						{
							if (Math.abs (dy) > Math.abs (dx))// bottom ure top 
							{
								ret.bottom += dy;
								ret.top -=  dy;
								ret.left -= Util.floatMulitiply(Util.floatMulitiply(dy, mAspectRatio), 2.0f);
							}
							else //dx bottom ure top
							{
								ret.left += dx;
								ret.top +=  Util.floatDivide(dx, (2.0f * mAspectRatio));
								ret.bottom -=  Util.floatDivide(dx, (2.0f * mAspectRatio));
							}
						}
						else if (mSideLock == NONE_LOCK) 
						{
							if (Math.abs (dy) > Math.abs (dx))
							{
								ret.bottom += dy;
								ret.left -=  Util.floatMulitiply(dy, mAspectRatio);
							}
							else 
							{
								ret.bottom -=  Util.floatDivide(dx, mAspectRatio);
								ret.left += dx;
							}
						}
					}
					break;
					
				// Cases 4 to 7 move one edge at a time: top, right, bottom and left. The top and
				// bottom cases spread the width change over both sides under NONE_LOCK, for
				// example dy of 10 with ratio 2 moves left and right in by 10 each.
				case 4 :
					if (mSideLock == NONE_LOCK)
					{
						ret.top += dy;
						ret.left +=  Util.floatMulitiply(dy, Util.floatDivide(mAspectRatio, 2.0f));
						ret.right -= Util.floatMulitiply(dy, Util.floatDivide(mAspectRatio, 2.0f));
					}
					else if (mSideLock == LEFT_LOCK)
					{
						ret.top += dy;
						ret.bottom -= dy;
						ret.right -= Util.floatMulitiply(Util.floatMulitiply(dy, mAspectRatio), 2.0f);
					}
					else if (mSideLock == RIGHT_LOCK)
					{
						ret.top += dy;
						ret.bottom  -= dy;
						ret.left += Util.floatMulitiply(Util.floatMulitiply(dy, mAspectRatio), 2.0f);
					}
					break;
					
				// The right-edge case is inert only under RIGHT_LOCK and the left-edge case only
				// under LEFT_LOCK, since those locks pin that very edge.
				case 5 : 
					if (mSideLock != RIGHT_LOCK)
					{
						ret.right += dx;
						ret.bottom += Util.floatDivide(dx, (2.0f * mAspectRatio));
						ret.top -= Util.floatDivide(dx, (2.0f * mAspectRatio));	
					}
					break;
				case 6 :
					if (mSideLock == NONE_LOCK)
					{
						ret.bottom += dy;
						ret.left -=  Util.floatMulitiply(dy, Util.floatDivide(mAspectRatio, 2.0f));
						ret.right += Util.floatMulitiply(dy, Util.floatDivide(mAspectRatio, 2.0f));
					}
					else if (mSideLock == LEFT_LOCK)
					{
						ret.bottom += dy;
						ret.top -= dy ;
						ret.right +=  Util.floatMulitiply(Util.floatMulitiply(dy, mAspectRatio), 2.0f);
					}
					else if(mSideLock == RIGHT_LOCK)
					{
						ret.bottom += dy;
						ret.top  -= dy;
						ret.left -= Util.floatMulitiply(Util.floatMulitiply(dy, mAspectRatio), 2.0f);
					}
					break;
					
					
				case 7 :
					if (mSideLock != LEFT_LOCK)
					{
						ret.left += dx;
						ret.top +=  Util.floatDivide(dx, (2.0f * mAspectRatio));
						ret.bottom -= Util.floatDivide(dx,(2.0f * mAspectRatio)) ;
					}
					break;
			}
			// The size after the delta is kept, because both clamps below compare against it and
			// measure their correction from it.
			float in_height = ret.height ();
			float in_width = ret.width();
			// Too small on either axis: the moving edges are pushed back out so the size becomes
			// exactly the min size, while the fixed corner or edge stays put. Because locking
			// derives the min height from the min width and the ratio, both axes are corrected
			// together.
			if ((in_width < mMinRect.width ()) || (ret.height () < mMinRect.height ())) {
				switch(index)
				{
				case 0 :
					if (mSideLock == NONE_LOCK)
					{
						ret.left -= mMinRect.width() - in_width;
						ret.top  -= mMinRect.height() - in_height;
					}
					else if (mSideLock == RIGHT_LOCK) 
					{
						ret.left -= mMinRect.width() - in_width;
						ret.top  -= Util.floatDivide(mMinRect.height() - in_height, 2.0f);
						ret.bottom += Util.floatDivide(mMinRect.height() - in_height, 2.0f);
					}
					break;
				case 1 :
					if (mSideLock == NONE_LOCK)
					{
						ret.right += mMinRect.width() - in_width;
						ret.top  -= mMinRect.height() - in_height;
					}
					else if (mSideLock == LEFT_LOCK) 
					{
						ret.right +=  mMinRect.width() - in_width;
						ret.top -= Util.floatDivide(mMinRect.height() - in_height, 2.0f);
						ret.bottom += Util.floatDivide(mMinRect.height() - in_height, 2.0f);
					}
					break;
				case 2 :
					if (mSideLock == NONE_LOCK)
					{
						ret.right += mMinRect.width()- in_width;
						ret.bottom += mMinRect.height() - in_height;
					}else if (mSideLock == LEFT_LOCK)
					{
						ret.right += mMinRect.width() - in_width;
						ret.top -=  Util.floatDivide(mMinRect.height() - in_height, 2.0f);
						ret.bottom += Util.floatDivide(mMinRect.height() - in_height, 2.0f);
					}
					break;
				case 3 :
					if (mSideLock == NONE_LOCK)
					{
						ret.left -= mMinRect.width() - in_width;
						ret.bottom += mMinRect.height() - in_height;
					}
					else if (mSideLock == RIGHT_LOCK)
					{
						ret.left -= mMinRect.width() - in_width;
						ret.top -=  Util.floatDivide(mMinRect.height() - in_height, 2.0f);
						ret.bottom += Util.floatDivide(mMinRect.height() - in_height, 2.0f);
					}
					break;
				case 4:
					if (mSideLock == NONE_LOCK)
					{
						ret.left -= Util.floatDivide(mMinRect.width () - in_width, 2.0f);
						ret.right += Util.floatDivide(mMinRect.width () - in_width, 2.0f);
						ret.top  -=  mMinRect.height() - in_height;
					}
					else if (mSideLock == LEFT_LOCK)
					{
						ret.top  -= Util.floatDivide(mMinRect.height() - in_height, 2.0f);
						ret.bottom += Util.floatDivide(mMinRect.height() - in_height, 2.0f);
						ret.right += mMinRect.width() - in_width;
					}
					else if (mSideLock == RIGHT_LOCK)
					{
						ret.top  -= Util.floatDivide(mMinRect.height() - in_height, 2.0f);
						ret.bottom += Util.floatDivide(mMinRect.height() - in_height, 2.0f);
						ret.left  -= mMinRect.width() - in_width;
					}
					break;
				case 5 :
					ret.bottom += Util.floatDivide(mMinRect.height() - in_height, 2.0f);
					ret.top  -= Util.floatDivide(mMinRect.height() - in_height, 2.0f);
					ret.right += mMinRect.width() - in_width;
					break;
				case 6 :
					if (mSideLock == NONE_LOCK)
					{
						ret.right += Util.floatDivide(mMinRect.width() - in_width, 2.0f);
						ret.left -= Util.floatDivide(mMinRect.width() - in_width, 2.0f);
						ret.bottom += mMinRect.height() - in_height;
					}else if (mSideLock == LEFT_LOCK)
					{
						ret.top -=  Util.floatDivide(mMinRect.height() - in_height, 2.0f);
						ret.bottom += Util.floatDivide(mMinRect.height() - in_height, 2.0f);
						ret.right += mMinRect.width() - in_width;
					}
					else if (mSideLock == RIGHT_LOCK)
					{
						ret.top -=  Util.floatDivide(mMinRect.height() - in_height, 2.0f);
						ret.bottom += Util.floatDivide(mMinRect.height() - in_height, 2.0f);
						ret.left -= mMinRect.width() - in_width;
					}
					break;
				case 7 :
					ret.top -=  Util.floatDivide(mMinRect.height() - in_height, 2.0f);
					ret.bottom += Util.floatDivide(mMinRect.height() - in_height, 2.0f);
					ret.left -= mMinRect.width() - in_width;
					break;
				}
			}
			// Same pattern for the max size. Here the difference max minus current is negative, so
			// the same subtractions pull the moving edges inward.
			if (in_width > mMaxRect.width () || in_height > mMaxRect.height ()) {
				{
					switch(index)
					{
					case 0 :
						if (mSideLock == NONE_LOCK) {
							ret.left -= mMaxRect.width() - in_width;
							ret.top -= mMaxRect.height() - in_height;
						}
						else if (mSideLock == RIGHT_LOCK)
						{
							ret.left -= mMaxRect.width() - in_width;
							ret.top -=  Util.floatDivide(mMaxRect.height() - in_height, 2.0f);
							ret.bottom += Util.floatDivide(mMaxRect.height() - in_height, 2.0f);
						}
						break;
					case 1 :
						if (mSideLock == NONE_LOCK) {
							ret.right +=  mMaxRect.width() - in_width;
							ret.top -= mMaxRect.height() - in_height;
						}
						else if (mSideLock == LEFT_LOCK)
						{
							ret.right +=  mMaxRect.width() - in_width;
							ret.top -=  Util.floatDivide(mMaxRect.height() - in_height, 2.0f);
							ret.bottom += Util.floatDivide(mMaxRect.height() - in_height, 2.0f);
						}
						break;
					case 2 :
						if (mSideLock == NONE_LOCK) {
							ret.right += mMaxRect.width() - in_width;
							ret.bottom += mMaxRect.height() - in_height;
						}
						else if (mSideLock == LEFT_LOCK)
						{
							ret.right += mMaxRect.width() - in_width;
							ret.top -=  Util.floatDivide(mMaxRect.height() - in_height, 2.0f);
							ret.bottom += Util.floatDivide(mMaxRect.height() - in_height, 2.0f);
						}
						break;
					case 3 :
						if (mSideLock == NONE_LOCK) {
							ret.left -= mMaxRect.width() - in_width;
							ret.bottom += mMaxRect.height() - in_height;
						}
						else if (mSideLock == RIGHT_LOCK)
						{
							ret.left -= mMaxRect.width() - in_width;
							ret.top -=  Util.floatDivide(mMaxRect.height() - in_height, 2.0f);
							ret.bottom += Util.floatDivide(mMaxRect.height() - in_height, 2.0f);
						}
						break;
					case 4:
						if (mSideLock == NONE_LOCK) {
							ret.left -= Util.floatDivide(mMaxRect.width() - in_width, 2.0f);
							ret.right += Util.floatDivide(mMaxRect.width() - in_width, 2.0f);
							ret.top  -=  mMaxRect.height() - in_height;
						}
						else if (mSideLock == LEFT_LOCK)
						{
							ret.top  -= Util.floatDivide(mMaxRect.height() - in_height, 2.0f);
							ret.bottom += Util.floatDivide(mMaxRect.height() - in_height, 2.0f);
							ret.right +=  mMaxRect.width() - in_width;
						}
						else if (mSideLock == RIGHT_LOCK)
						{
							ret.top  -= Util.floatDivide(mMaxRect.height() - in_height, 2.0f);
							ret.bottom += Util.floatDivide(mMaxRect.height() - in_height, 2.0f);
							ret.left -= mMaxRect.width() - in_width;
						}
						break;
					case 5 :
						ret.bottom += Util.floatDivide(mMaxRect.height() - in_height, 2.0f);
						ret.top  -= Util.floatDivide(mMaxRect.height() - in_height, 2.0f);
						ret.right +=  mMaxRect.width() - in_width;
						break;
					case 6 :
						ret.right += Util.floatDivide(mMaxRect.width() - in_width, 2.0f);
						ret.left -= Util.floatDivide(mMaxRect.width() - in_width, 2.0f);
						ret.bottom += mMaxRect.height() - in_height;
						break;
					case 7 :
						ret.top -=  Util.floatDivide(mMaxRect.height() - in_height, 2.0f);
						ret.bottom += Util.floatDivide(mMaxRect.height() - in_height, 2.0f);
						ret.left -= mMaxRect.width() - in_width;
						break;
					}
				}
			}
			
			// These values are recomputed after the size clamps, but the bound checks below read
			// ret directly.
			in_height = ret.height ();
			in_width = ret.width();
			
			// Left edge past the bound: the overshoot is turned into a matching change of the
			// vertical edge tied to it, before the left edge itself is pinned. For example,
			// top-left with NONE_LOCK, ratio 2 and 20 px of overshoot moves top down 10, so the
			// rectangle keeps its ratio.
			if (ret.left < mBoundRect.left)
			{
				switch(index)
				{
				case 0 :
					if (mSideLock == NONE_LOCK) {
						ret.top += Util.floatDivide(mBoundRect.left - ret.left, mAspectRatio);
					}
					else if (mSideLock == RIGHT_LOCK) {
						ret.top += Util.floatDivide(Util.floatDivide(mBoundRect.left - ret.left, mAspectRatio), 2.0f);
						ret.bottom -= Util.floatDivide(Util.floatDivide(mBoundRect.left - ret.left, mAspectRatio), 2.0f);
					}
					break;
				case 3 :
					if (mSideLock == NONE_LOCK) 
					{
						ret.bottom -= Util.floatDivide(mBoundRect.left - ret.left, mAspectRatio);
					}
					else if (mSideLock == RIGHT_LOCK) 
					{
						ret.top +=  Util.floatDivide(Util.floatDivide(mBoundRect.left - ret.left, mAspectRatio), 2.0f);
						ret.bottom -= Util.floatDivide(Util.floatDivide(mBoundRect.left - ret.left, mAspectRatio), 2.0f);
					}
					break;
				case 4 :
					if (mSideLock == NONE_LOCK)
					{
						ret.top += Util.floatMulitiply(  Util.floatDivide(mBoundRect.left - ret.left, mAspectRatio), 2.0f);
						ret.right -= mBoundRect.left - ret.left;
					}
					else if (mSideLock == RIGHT_LOCK)
					{
						ret.bottom -=  Util.floatDivide(Util.floatDivide(mBoundRect.left - ret.left, mAspectRatio), 2.0f);
						ret.top +=  Util.floatDivide(Util.floatDivide(mBoundRect.left - ret.left, mAspectRatio), 2.0f);
					}
					break;
				case 6 :
					if(mSideLock == NONE_LOCK)
					{
						ret.bottom -= Util.floatMulitiply(  Util.floatDivide(mBoundRect.left - ret.left, mAspectRatio), 2.0f);
						ret.right -= mBoundRect.left - ret.left;
					}
					else if (mSideLock == RIGHT_LOCK)
					{
						ret.bottom -=  Util.floatDivide(Util.floatDivide(mBoundRect.left - ret.left, mAspectRatio), 2.0f);
						ret.top +=  Util.floatDivide(Util.floatDivide(mBoundRect.left - ret.left, mAspectRatio), 2.0f);
					}
					break;
				case 7 :
					ret.top += Util.floatDivide(mBoundRect.left - ret.left, 2.0f * mAspectRatio);
					ret.bottom -= Util.floatDivide(mBoundRect.left - ret.left, 2.0f * mAspectRatio);
					break;
				}
				// Pinned after the switch so every case above can still read the overshoot from
				// the unpinned edge.
				ret.left = mBoundRect.left;
			}
			// Right edge past the bound, handled like the left one: the cases that move the right
			// edge give back height proportional to the overshoot, and then the edge is pinned.
			if (ret.right > mBoundRect.right)
			{
				switch(index)
				{
				case 1 :
					if(mSideLock == NONE_LOCK)
					{
						ret.top += Util.floatDivide(ret.right - mBoundRect.right, mAspectRatio);
					}else if (mSideLock == LEFT_LOCK)
					{
						ret.top +=  Util.floatDivide(Util.floatDivide(ret.right - mBoundRect.right, mAspectRatio), 2.0f);
						ret.bottom -= Util.floatDivide(Util.floatDivide(ret.right - mBoundRect.right, mAspectRatio), 2.0f);
					}
					break;
				case 2 :
					if(mSideLock == NONE_LOCK)
					{
						ret.bottom -= Util.floatDivide(ret.right - mBoundRect.right, mAspectRatio);
					}
					else if (mSideLock == LEFT_LOCK)
					{
						ret.top += Util.floatDivide(Util.floatDivide(ret.right - mBoundRect.right, mAspectRatio), 2.0f);
						ret.bottom -= Util.floatDivide(Util.floatDivide(ret.right - mBoundRect.right, mAspectRatio), 2.0f);
					}
					break;
				case 4 :
					if(mSideLock == NONE_LOCK)
					{
						ret.top +=  Util.floatMulitiply(  Util.floatDivide(ret.right - mBoundRect.right, mAspectRatio), 2.0f);
						ret.left  += ret.right - mBoundRect.right;
					}
					else if (mSideLock== LEFT_LOCK)
					{
						ret.top += Util.floatDivide(Util.floatDivide(ret.right - mBoundRect.right, mAspectRatio), 2.0f);
						ret.bottom -= Util.floatDivide(Util.floatDivide(ret.right - mBoundRect.right, mAspectRatio), 2.0f);
					}
					break;
				case 5 :
					ret.top +=  Util.floatDivide(ret.right - mBoundRect.right, 2.0f * mAspectRatio);
					ret.bottom -= Util.floatDivide(ret.right - mBoundRect.right, 2.0f * mAspectRatio);
					break;
				case 6 :
					if (mSideLock == NONE_LOCK)
					{
						ret.bottom -= Util.floatMulitiply(  Util.floatDivide(ret.right - mBoundRect.right, mAspectRatio), 2.0f);
						ret.left   += (ret.right - mBoundRect.right);
					}
					else if (mSideLock == LEFT_LOCK)
					{
						ret.top += Util.floatDivide(Util.floatDivide(ret.right - mBoundRect.right, mAspectRatio), 2.0f);
						ret.bottom -= Util.floatDivide(Util.floatDivide(ret.right - mBoundRect.right, mAspectRatio), 2.0f);
					}
					break;
				}
				ret.right = mBoundRect.right;
			}
			// Top past the bound: the overshoot in height becomes a width change of overshoot
			// times the ratio, doubled when a side lock centres the height. The bottom is also
			// pulled in when the height is centred.
			if (ret.top < mBoundRect.top)
			{
				switch(index)
				{
				case 0 :
					if (mSideLock == NONE_LOCK)
					{
						ret.left += Util.floatMulitiply(mBoundRect.top - ret.top, mAspectRatio);
					}
					else if (mSideLock == RIGHT_LOCK)
					{
						ret.left +=  Util.floatMulitiply(Util.floatMulitiply(mBoundRect.top - ret.top, mAspectRatio), 2.0f);
						ret.bottom -= mBoundRect.top - ret.top;
					}	
					break;
				case 1 :
					if (mSideLock == NONE_LOCK)
					{
						ret.right -=  Util.floatMulitiply(mBoundRect.top - ret.top, mAspectRatio);
					}
					else if (mSideLock == LEFT_LOCK) 
					{
						ret.right -= Util.floatMulitiply(Util.floatMulitiply(mBoundRect.top - ret.top, mAspectRatio), 2.0f);
						ret.bottom -= mBoundRect.top - ret.top;
					}
					break;
				case 2 :
					if (mSideLock == LEFT_LOCK) 
					{
						ret.right -=  Util.floatMulitiply(Util.floatMulitiply(mBoundRect.top - ret.top, mAspectRatio), 2.0f);
						ret.bottom -= mBoundRect.top - ret.top;
					}
					break;
				case 3 :
					if (mSideLock == RIGHT_LOCK) {
						ret.left +=  Util.floatMulitiply(Util.floatMulitiply(mBoundRect.top - ret.top, mAspectRatio), 2.0f);
						ret.bottom -= mBoundRect.top - ret.top;
					}
					break;
				case 4 :
					if (mSideLock == NONE_LOCK)
					{
						ret.left +=  Util.floatDivide(Util.floatMulitiply(mBoundRect.top - ret.top, mAspectRatio), 2.0f);
						ret.right -=  Util.floatDivide(Util.floatMulitiply(mBoundRect.top - ret.top, mAspectRatio), 2.0f);
					}
					else if (mSideLock == LEFT_LOCK)
					{
						ret.right -= Util.floatMulitiply(Util.floatMulitiply(mBoundRect.top - ret.top, mAspectRatio), 2.0f);
						ret.bottom -= mBoundRect.top - ret.top;
					}
					else if (mSideLock == RIGHT_LOCK)
					{
						ret.left +=  Util.floatMulitiply(Util.floatMulitiply(mBoundRect.top - ret.top, mAspectRatio), 2.0f);
						ret.bottom -= mBoundRect.top - ret.top;
					}
					break;
				case 5 :
					ret.bottom -= mBoundRect.top - ret.top;
					ret.right -=  Util.floatMulitiply(Util.floatMulitiply(mBoundRect.top - ret.top, mAspectRatio), 2.0f);
					break;
				case 6 :
					if (mSideLock == RIGHT_LOCK)
					{
						ret.left += Util.floatMulitiply(Util.floatMulitiply(mBoundRect.top - ret.top, mAspectRatio), 2.0f);
						ret.bottom -= mBoundRect.top - ret.top;
					}
					else if (mSideLock == LEFT_LOCK)
					{
						ret.right -=  Util.floatMulitiply(Util.floatMulitiply(mBoundRect.top - ret.top, mAspectRatio), 2.0f);
						ret.bottom -= mBoundRect.top - ret.top;
					}
					break;
				case 7 :
					ret.bottom -= mBoundRect.top - ret.top;
					ret.left += Util.floatMulitiply(Util.floatMulitiply(mBoundRect.top - ret.top, mAspectRatio), 2.0f);
					break;
				}
				ret.top = mBoundRect.top;
			}
			
			// Bottom past the bound, mirrored from the top check. The check order is left, right,
			// top, bottom, and each pins its edge at the end.
			if (ret.bottom > mBoundRect.bottom)
			{
				switch (index)
				{
				case 0 :
					if(mSideLock == RIGHT_LOCK)
					{
						ret.left += Util.floatMulitiply(Util.floatMulitiply(ret.bottom - mBoundRect.bottom, mAspectRatio), 2.0f);
						ret.top += (ret.bottom  - mBoundRect.bottom);
					}
					break;
				case 1 :
					if (mSideLock ==  LEFT_LOCK)
					{
						ret.right -=  Util.floatMulitiply(Util.floatMulitiply(ret.bottom - mBoundRect.bottom, mAspectRatio), 2.0f);
						ret.top += (ret.bottom - mBoundRect.bottom) ;
					}
					break;
				case 2 :
					if (mSideLock == NONE_LOCK)
					{
						ret.right -= Util.floatMulitiply(ret.bottom - mBoundRect.bottom, mAspectRatio);
					}
					else if (mSideLock ==  LEFT_LOCK)
					{
						ret.right -=  Util.floatMulitiply(Util.floatMulitiply(ret.bottom - mBoundRect.bottom, mAspectRatio), 2.0f);
						ret.top += (ret.bottom - mBoundRect.bottom);
					}	
					break;
				case 3 :
					if (mSideLock == NONE_LOCK)
					{
						ret.left  +=  Util.floatMulitiply(ret.bottom - mBoundRect.bottom, mAspectRatio);
					}
					else if (mSideLock == RIGHT_LOCK)
					{
						ret.left +=  Util.floatMulitiply(Util.floatMulitiply(ret.bottom - mBoundRect.bottom, mAspectRatio), 2.0f);
						ret.top += (ret.bottom - mBoundRect.bottom);
					}	
					break;
				case 4 :
					if (mSideLock == LEFT_LOCK)
					{
						ret.right -= Util.floatMulitiply(Util.floatMulitiply(ret.bottom - mBoundRect.bottom, mAspectRatio), 2.0f);
						ret.top += (ret.bottom - mBoundRect.bottom);
					}
					else if (mSideLock == RIGHT_LOCK)
					{
						ret.left  +=  Util.floatMulitiply(Util.floatMulitiply(ret.bottom - mBoundRect.bottom, mAspectRatio), 2.0f);
						ret.top += (ret.bottom - mBoundRect.bottom);
					}	
					break;
				case 5 :
					ret.top += (ret.bottom - mBoundRect.bottom);
					ret.right -=  Util.floatMulitiply(Util.floatMulitiply(ret.bottom - mBoundRect.bottom, mAspectRatio), 2.0f);
					break;
				case 6 :
					if (mSideLock == NONE_LOCK)
					{
						ret.left   += Util.floatDivide(Util.floatMulitiply(ret.bottom - mBoundRect.bottom, mAspectRatio), 2.0f);
						ret.right -=  Util.floatDivide(Util.floatMulitiply(ret.bottom - mBoundRect.bottom, mAspectRatio), 2.0f);					
					}
					else if (mSideLock == LEFT_LOCK)
					{
						ret.right -= Util.floatMulitiply(Util.floatMulitiply(ret.bottom - mBoundRect.bottom, mAspectRatio), 2.0f);
						ret.top += (ret.bottom - mBoundRect.bottom);
					}
					else if (mSideLock == RIGHT_LOCK)
					{
						ret.left +=  Util.floatMulitiply(Util.floatMulitiply(ret.bottom - mBoundRect.bottom, mAspectRatio), 2.0f);
						ret.top += (ret.bottom - mBoundRect.bottom);
					}
					break;
				case 7 :
					ret.top += (ret.bottom - mBoundRect.bottom);
					ret.left +=  Util.floatMulitiply(Util.floatMulitiply(ret.bottom - mBoundRect.bottom, mAspectRatio), 2.0f);
					break;
				}
				
				ret.bottom = mBoundRect.bottom;// can't be resized over bottom border
			}	
		}
		else
		{
			// Captured before the edge moves but not read below; the unlocked clamps measure ret
			// directly.
			float in_height = ret.height (); 
			float in_width = ret.width();
			// Only edges flagged for this handle move, so the background index 4, flagged
			// MOVE_WHOLERECT only, changes no edge here.
			if ((mResizeHandleType[index] & MOVE_TOP) != 0)
				ret.top += dy;
		
			if ((mResizeHandleType[index] & MOVE_BOTTOM) != 0)
				ret.bottom += dy;
		
			if ((mResizeHandleType[index] & MOVE_LEFT) != 0)
				ret.left += dx;
		
			if ((mResizeHandleType[index] & MOVE_RIGHT) != 0)
				ret.right += dx;
		
			// Min clamps push back whichever flagged edge moved. For example, with min width 150,
			// left 0, right 200 and a top-left drag of dx 100, the width becomes 100, so left goes
			// back by 50 to 50.
			if (ret.width () < mMinRect.width ()) 
			{
				if ((mResizeHandleType[index] & MOVE_LEFT) != 0)
					ret.left -= (mMinRect.width () - ret.width ());
				if ((mResizeHandleType[index] & MOVE_RIGHT) != 0)
					ret.right += (mMinRect.width () - ret.width ());
			}
		
			if (ret.height () < mMinRect.height ()) 
			{
				if ((mResizeHandleType[index] & MOVE_TOP) != 0)
					ret.top -= (mMinRect.height () -  ret.height ());
				if ((mResizeHandleType[index] & MOVE_BOTTOM) != 0)
					ret.bottom += (mMinRect.height () - ret.height ());
			}
		
			// Max clamps use the same pattern: the negative difference pulls the moving edge back
			// in.
			if (ret.width () > mMaxRect.width ()) 
			{
				if ((mResizeHandleType[index] & MOVE_LEFT) != 0)
					ret.left -= (mMaxRect.width () - ret.width ());
				if ((mResizeHandleType[index] & MOVE_RIGHT) != 0)
					ret.right += (mMaxRect.width () - ret.width ());
			}
		
			if (ret.height () > mMaxRect.height ()) 
			{
				if ((mResizeHandleType[index] & MOVE_TOP) != 0)
					ret.top -= (mMaxRect.height () -  ret.height ());
				if ((mResizeHandleType[index] & MOVE_BOTTOM) != 0)
					ret.bottom += (mMaxRect.height () - ret.height ());
			}
		
			// Bound clamping runs last and simply cuts edges, so near the bound the result can end
			// up smaller than the min size.
			if (ret.left < mBoundRect.left) //Cannot pass bound rect
				ret.left = mBoundRect.left;
			if (ret.right > mBoundRect.right) 
				ret.right = mBoundRect.right;
			if (ret.top < mBoundRect.top) 
				ret.top = mBoundRect.top;
			if (ret.bottom > mBoundRect.bottom) 
				ret.bottom = mBoundRect.bottom;
		}		
		return ret;
	}
	
	/**
	 * Always starts from mRectBeforeDragged, not from the current rectangle, because the delta
	 * passed in is the total offset since drag start. Applying it to mRect would add each step
	 * twice.
	 */
	private void applyMovement (PointF delta_in, int index) {
		RectF rect = new RectF (mRectBeforeDragged);
		PointF delta = new PointF ();
		//delta is changed value.
		delta.set (delta_in);
		// The background only translates while mDraggable is set. Otherwise growBy runs if growing
		// is allowed, and with neither, nothing is laid out and the listener is not called.
		if ((mResizeHandleType[index] == MOVE_WHOLERECT) && mDraggable) {
			rect = moveBy (rect, delta.x, delta.y);
		} else if (mGrowBoundry) {
			rect = growBy (rect, delta.x, delta.y, index);
		}
		else{
			return ;
		}
		setPosition (rect.left, rect.top, rect.width (), rect.height ());
		
		if (mHandlerMoveListener != null) {
			mHandlerMoveListener.onMove (this, rect.left, rect.top, rect.width (), rect.height ());
		}
	}


	
	/**
	 * Returns a copy, so callers cannot change the snapshot the current drag works from.
	 */
	public RectF getRectBeforeDragged () {
		RectF rect = new RectF (mRectBeforeDragged);
		return rect;
	}
	
	
	/**
	 * Saves mRect for getPositionForVisible and then shrinks the handler to a 1 by 1 rectangle at
	 * the origin, notifying the move listener like a drag would. mRect must already be set.
	 */
	public void applyInvisible()
	{
		// remember the current rect, then shrink to a 1x1 rect
		mRectBeforeInvisible = new RectF(mRect);
		RectF rect = new RectF(0, 0, 1, 1);
		
		setPosition (rect.left, rect.top, rect.width (), rect.height ());
		
		if (mHandlerMoveListener != null) 
		{
			mHandlerMoveListener.onMove (this, rect.left, rect.top, rect.width (), rect.height ());
		}
	}
	
	/**
	 * Zeroes the horizontal component for a handle that moves neither left nor right, and the
	 * vertical component for one that moves neither top nor bottom, unless it moves the whole
	 * rectangle. The four corners and the background keep both components.
	 */
	private void filterMovement (PointF delta , int index) {
		if (((mResizeHandleType[index] & (MOVE_LEFT | MOVE_RIGHT )) == 0) && ((mResizeHandleType[index] & MOVE_WHOLERECT) == 0))
			delta.x = 0.0f;
		if (((mResizeHandleType[index] & (MOVE_TOP | MOVE_BOTTOM )) == 0) && ((mResizeHandleType[index] & MOVE_WHOLERECT) == 0))
			delta.y = 0.0f;
	}
	
	/**
	 * Stores a copy, so later changes to the caller's rectangle do not move the bound. onDragStart
	 * calls setMaxBound, which replaces this value at the start of every drag.
	 */
	public void setMaxBoundRectF (RectF bound) {
		mBoundRect = new RectF (bound);
	}
	
	
	/**
	 * Rebuilds the horizontal edges of the bound area from the activity's state, keeping them
	 * symmetric on screen: with a screen width of 1000, an offset of 100 and padding of 20, left
	 * is 120 and right 880. Camera effect 48 drops the padding.
	 */
	public void setMaxBound () {
		
		// A wide preview uses no engine offset, so only the padding, or for effect 48 nothing,
		// separates the area from the screen edges.
		if(!mActivityContext.IsWideCameraPreviewAspectRatio()){
			mWidthOffsetForhandle = mActivityContext.getEngine().getDualHandlerOffset();
			if(mActivityContext.getCameraSettings().getCameraEffect() == 48){
				mHandler_area_left_boundary = mWidthOffsetForhandle;
			}else{
				mHandler_area_left_boundary = mWidthOffsetForhandle + HANDLER_AREA_PADDING;
			}
			
			mHandler_area_right_boundary = SCREEN_WIDTH - mHandler_area_left_boundary;
		}else{
			mWidthOffsetForhandle = 0;
			if(mActivityContext.getCameraSettings().getCameraEffect() == 48){
				mHandler_area_left_boundary = 0;
				mHandler_area_right_boundary = SCREEN_WIDTH ;
			}else{
				mHandler_area_left_boundary = HANDLER_AREA_PADDING; 
				mHandler_area_right_boundary = SCREEN_WIDTH - HANDLER_AREA_PADDING;
			}
			
		}
		
		
		// Top and bottom come from the fields set by setHandlerAreaTopBoundary and
		// setHandlerAreaBottomBoundary, which keep the screen-height defaults until set.
		RectF boundRecf = new RectF( mHandler_area_left_boundary, mHandler_area_top_boundary, mHandler_area_right_boundary, mHandler_area_bottom_boundary );
		 mBoundRect  = new RectF(boundRecf);
	}
	/**
	 * While the ratio is locked, in_height is overridden by in_width divided by the ratio. For
	 * example, 100 by 100 with ratio 2 becomes 100 by 50, so the min size has the same shape as
	 * the rectangle.
	 */
	public void setMinSizeF (float in_width, float in_height) {
		mMinRect = new RectF (0.0f, 0.0f, in_width, in_height);
		
		float width = mMinRect.width();
		float height = mMinRect.height();
		float height1 = 0.0f;
		if(mIsAspectRatioLocked)
		{
			height1 = Util.floatDivide(width, mAspectRatio);
			mMinRect.bottom = (float) mMinRect.top + height1;
		}
	}
	
	/**
	 * Same rule as setMinSizeF for the max size: when locked, only the width argument counts and
	 * the height follows from the ratio.
	 */
	public void setMaxSizeF (float in_width, float in_height) {
		mMaxRect = new RectF (0.0f, 0.0f, in_width, in_height);
		
		float width = mMaxRect.width();
		float height = mMaxRect.height();			
		float height1 = 0.0f;
			
		if(mIsAspectRatioLocked)
		{
			height1 = Util.floatDivide(width, mAspectRatio);
			mMaxRect.bottom = (float) mMaxRect.top +  height1;
		}	
	}

	/**
	 * Acts only when the state changes. Locking reads the ratio from mRect and reshapes the min
	 * and max heights to it. Unlocking restores neither the old min and max heights nor clears the
	 * ratio.
	 */
	public void setAspectRatioLocked(boolean locked)
	{
		if(mIsAspectRatioLocked != locked)
		{
			mIsAspectRatioLocked = locked;
			
			if(mIsAspectRatioLocked == true)
			{
				float height1 = 0.0f;
				
				PointF rect = new PointF ();
				
				//getting width &height of handler rect and calculate ratio
				rect.x = mRect.width();
				rect.y = mRect.height();
				
				// Width over height. For example, a 400 by 300 rectangle gives about 1.333, so a
				// min width of 150 gets a min height of 112.5.
				mAspectRatio = Util.floatDivide(rect.x, rect.y);
				
				//setting Minimum Rect 
				float width = mMinRect.width();
				float height = mMinRect.height();

				height1 = Util.floatDivide(width, mAspectRatio);
				mMinRect.bottom = (float) mMinRect.top +  height1;
				
				//setting maximum rect
				width = mMaxRect.width();
				height = mMaxRect.height();
				
				height1 = Util.floatDivide(width, mAspectRatio);
				mMaxRect.bottom = (float) mMaxRect.top + height1;
			}
		}
	}
	
	/**
	 * The group is placed half a handle up and left of the rectangle and is one handle larger on
	 * each axis, so handles centred on the corners fit inside it. mRect is replaced by a new
	 * object each call.
	 */
	public void setPosition ( float left, float top, float width, float height) {
		mRect = new RectF (left, top, left + width, top + height);		
		mBackGround.setSize (width, height);
		// The background fills the rectangle itself, offset by half a handle inside the padded
		// group.
		mBackGround.moveLayoutAbsolute (HANDLE_SIZE / 2, HANDLE_SIZE/ 2);
		setSize (HANDLE_SIZE + width, HANDLE_SIZE + height);

		// For example, with a 40 px handle and a width of 400 the group is 440 wide, and the
		// background spans 20 to 420 within it.
		moveLayoutAbsolute (left - HANDLE_SIZE / 2, top - HANDLE_SIZE / 2);
		// The outer outline covers the rectangle, the bound outline is inset by the outer stroke
		// width, and the inner outline is inset further by the bound stroke width, nesting the
		// three.
		mBoundRectImage.setRect (OUTER_BOUND_RECT_THICKNESS + HANDLE_SIZE / 2, OUTER_BOUND_RECT_THICKNESS + HANDLE_SIZE / 2, width - OUTER_BOUND_RECT_THICKNESS * 2, height - OUTER_BOUND_RECT_THICKNESS * 2);
		mOuterBoundRectImage.setRect(HANDLE_SIZE / 2, HANDLE_SIZE/ 2, width , height); 
		mInnerBoundRectImage.setRect(OUTER_BOUND_RECT_THICKNESS + (BOUND_RECT_THICKNESS - 2) + HANDLE_SIZE / 2, OUTER_BOUND_RECT_THICKNESS + (BOUND_RECT_THICKNESS - 2) + HANDLE_SIZE / 2, width - (((OUTER_BOUND_RECT_THICKNESS + (BOUND_RECT_THICKNESS -1 )) * 2) - 2 ) , height - (((OUTER_BOUND_RECT_THICKNESS + (BOUND_RECT_THICKNESS -1 )) * 2) - 2));
		
		// Handle i sits at a group corner, so its centre lands on a rectangle corner: the
		// right-top handle at x equal to width spans width to width plus the handle size, centred
		// on the right edge at width plus half a handle.
		for (int i = 0; i < mHandlerType; i++) {
			switch (i) {
				case 0 : //left-top
					mResizeHandle [i].moveLayoutAbsolute (0, 0);
					break;
				case 1 : //right-top
					mResizeHandle [i].moveLayoutAbsolute (width, 0);
					break;
				case 2 : //right-bottom
					mResizeHandle [i].moveLayoutAbsolute (width , height );
					break;
				case 3 : //left-bottom
					mResizeHandle [i].moveLayoutAbsolute (0, height);
					break;
				default :
					break;
			}
		}
	}

	

	
	@Override
	public void onDragStart (TwGLView view, float x, float y) {
		// Rebuilding the bound here lets a camera state change between drags take effect, and it
		// overrides any bound set by setMaxBoundRectF.
		setMaxBound();
		mDragStartPoint = new PointF (x, y);	
		// mRect must already exist; this copy is the base every onDrag step resizes or moves from.
		mRectBeforeDragged = new RectF (mRect);
		if (mHandlerDragChangedListener != null) {
			mHandlerDragChangedListener.onHandlerDragStart (this);
		}
	}
	
	/**
	 * Lets code that repositions the handler during a drag rebase the snapshot, so the next step
	 * does not snap back to the old rectangle.
	 */
	public void updateRectBeforeDragged (){
		mRectBeforeDragged = new RectF (mRect);
	}
	
	
	@Override
	public void onDrag (TwGLView view, float x, float y, float dx, float dy) {
		// Drag steps are ignored while recording is starting, while the context menu is open,
		// during recording under camera effect 51, and during help mode 204 at tutorial step 2.
		// The rectangle then stays where the last applied step left it.
		if(mActivityContext.getEngine().isRecorderStarting()){
			return;
		}
		
		if(mActivityContext.isContextMenuOpened()){
			return;
		}
		
		if(mActivityContext.getCameraSettings().getCameraEffect() == 51){
			if(mActivityContext.getEngine().isRecording()){
				return;
			}
		}
		
		
		if((mActivityContext.getCameraSettings().getHelpMode() == 204)){
			if(mActivityContext.mTutorial4 != null){
				if(mActivityContext.mTutorial4.STEP_NUM == 2){
					return;
				}
			}
		}
		// The delta is the total offset from mDragStartPoint, not the per-event dx and dy, which
		// matches applyMovement starting from the pre-drag snapshot.
		PointF point = new PointF (x, y);
		PointF delta  = new PointF ();
		delta.x = point.x - mDragStartPoint.x;
		delta.y = point.y - mDragStartPoint.y;				
		
		// Both calls look up the handle index from the dragged view, so a view unknown to
		// getHandleIndex yields -1 for both.
		filterMovement (delta, getHandleIndex (view));
		applyMovement (delta,  getHandleIndex (view) );
	}
	
	@Override
	public void onDragEnd (TwGLView view, float x, float y) {		
		// The start point is cleared, while mRectBeforeDragged keeps the last snapshot, which
		// getRectBeforeDragged still returns after the drag.
		mDragStartPoint = null;
		if (mHandlerDragChangedListener != null) {
			mHandlerDragChangedListener.onHandlerDragEnd (this);
		}
	}
	
	/**
	 * Returns the live field. Because setPosition replaces it with a new object, a held reference
	 * does not follow later moves.
	 */
	public RectF getPosition () {
		return mRect;
	}
	
	/**
	 * Null until applyInvisible has run once.
	 */
	public RectF getPositionForVisible()
	{
		//get the rect saved before applyInvisible
		return mRectBeforeInvisible;
	}
	
	
	@Override
	public boolean onTouch (TwGLView view, MotionEvent event) {
		// A disabled handler, except under effect 48, or an open context menu rejects the touch by
		// returning false. When the menu is open, the lifting finger triggers processBack.
		if ((mDisable &&  mActivityContext.getCameraSettings().getCameraEffect() != 48) || (mActivityContext!= null && mActivityContext.isContextMenuOpened())) {
			
			if(mActivityContext.isContextMenuOpened()){
				if ( event.getAction() == MotionEvent.ACTION_UP ){ /** this is final action */
					mActivityContext.processBack();
				}
			}
			
			return false;
		}
		// Records how many pointers are down in this event.
		mNumberOfPointer = event.getPointerCount();
				
		try{
			// The gesture detector sees every touch first and reports long presses. Only events it
			// does not consume reach the touch-to-capture path under effect 48, where lifting the
			// finger releases the shutter if every listed camera condition holds.
			if (!mGestureDetector.onTouchEvent (event)){
				if(mActivityContext != null && mActivityContext.getCameraSettings().getCameraEffect() == 48 ){
					switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						mTouchDownX = (int) event.getX();
						mTouchDownY = (int) event.getY();
						break;
					case MotionEvent.ACTION_UP:
						if((mActivityContext.getCameraSettings().getAttachCameraMode() || mActivityContext.getCameraSettings().getShootingMode() == 0 
							|| mActivityContext.getCameraSettings().getHelpMode() == 201 )
							&& !mActivityContext.getEngine().getRequestQueue().searchRequest(20)
							&& !mActivityContext.handleShutterKeyReleased()
							&& mActivityContext.getCameraSettings().getTouchToCapture() == 1){
							mActivityContext.getEngine().handleShutterReleaseEvent();
						}
						break;
					}
				}
			}
		}catch (NullPointerException e)
		{
			
		}
		// Any touch that passes the early checks is consumed, even when a NullPointerException
		// during processing was swallowed above.
		return true;
	}
	
	/**
	 * Rotates the rectangle about its own centre by a quarter-turn multiple chosen by
	 * rotationIndex, then shifts it to non-negative coordinates. For example, 0 to 400 by 0 to 200
	 * at index 3 rotates to 100 to 300 by -100 to 300, and the top shift gives 100 to 300 by 0 to
	 * 400.
	 */
	public RectF calcRotatePostion (RectF in, int rotationIndex, boolean Boundrycheck) {
		RectF out = new  RectF ();
		double theta = 0;
		
		 
		
		// Index 1 is three quarter-turns and 3 is one quarter-turn; any other index leaves theta
		// at 0, so the rectangle is only normalised.
		switch (rotationIndex) {
		case 0:
			theta = 0;
			break;
		case 1:
			theta = 1.5f * Math.PI; 
			break;
		case 2:
			theta = Math.PI;
			break;
		case 3:
			theta = 0.5 * Math.PI;
			break;
		}
		
		// Only the top-left and bottom-right corners are rotated; at quarter-turns they land on
		// opposite corners of the result, so their min and max rebuild the rectangle.
		double Tx = (float)(in.left + in.right) / 2.0f;
		double Ty = (float)(in.top + in.bottom) / 2.0f;		
		
		double pleft   = ((in.left  - Tx ) * Math.cos (theta)) - ((in.top  - Ty) * Math.sin (theta)) + Tx;  

		double ptop    = ((in.left  - Tx ) * Math.sin (theta)) + ((in.top  - Ty) * Math.cos (theta)) + Ty;  

		double pright  = ((in.right - Tx ) * Math.cos (theta)) - ((in.bottom - Ty) * Math.sin (theta)) + Tx;  

		double pbottom = ((in.right - Tx ) * Math.sin (theta)) + ((in.bottom - Ty) * Math.cos (theta)) + Ty;  

				
		// Min and max are needed because rotation can swap which point is left or top, as in the
		// example above where the rotated left point ends up rightmost.
		out.left = (float)(pleft < pright ? pleft : pright);		
		out.top = (float)(ptop < pbottom ?  ptop : pbottom);
		out.right = (float)(pleft > pright ? pleft : pright);		
		out.bottom = (float)(ptop > pbottom ? ptop : pbottom);
			
		
		// Negative coordinates are removed by shifting the whole rectangle, not by cutting it, so
		// width and height survive.
		if (out.left < 0.0f) {
			out.right   -= out.left;
			out.left 		 = 0.0f;
		}
		if (out.top < 0.0f) {
			out.bottom  -= out.top;
			out.top   		= 0.0f;
		}
		
		// When requested, the rectangle is then shifted inside mBoundRect as well.
		if (Boundrycheck)
				out = calcBoundary (out);
		
		return out;
	}
	
	/**
	 * Moves the rectangle inside mBoundRect while keeping its size. For example, with a bound from
	 * 0 to 100, a rectangle at 90 to 120 is shifted left by 20 to 70 to 100. Each check reads the
	 * original rectangle, not the result of the previous shift.
	 */
	public RectF calcBoundary (RectF in) {
		RectF out = new RectF (in);
		if (in.left < mBoundRect.left) {
			out.right += mBoundRect.left - in.left;
			out.left = mBoundRect.left;
		}
		// When the input is wider than the bound, both horizontal checks fire and the result no
		// longer keeps the input width.
		if (in.right > mBoundRect.right) {
			out.left   -= in.right - mBoundRect.right;
			out.right = mBoundRect.right;
		}
		if (in.top < mBoundRect.top) {
			out.bottom += mBoundRect.top - in.top;
			out.top = mBoundRect.top;
		}
		if (in.bottom > mBoundRect.bottom) {
			out.top  -= in.bottom - mBoundRect.bottom;
			out.bottom  = mBoundRect.bottom;
		}
		return out;
	}	
	
	/**
	 * The lock is cleared first so the min and max sizes below keep their given heights instead of
	 * being reshaped by the old ratio. The side lock and stored ratio are left as they were.
	 */
	public void resetHandler()
	{
		setAspectRatioLocked(false);
		setPosition(200, 200, 400, 300);
		setMinSizeF (100, 100);
		setMaxSizeF (500, 500);
	}
	
	/**
	 * These edges take effect on the next setMaxBound, which every drag start runs.
	 */
	public void setHandlerAreaTopBoundary(int top_boundary){
		mHandler_area_top_boundary = top_boundary;
	}
	public void setHandlerAreaBottomBoundary(int bottom_boundary){
		mHandler_area_bottom_boundary = bottom_boundary;
	}
	
	
}
