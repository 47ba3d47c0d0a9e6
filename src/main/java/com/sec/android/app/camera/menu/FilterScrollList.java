/*
 * Shows a horizontal strip of filter thumbnails drawn through the GL view tree, scrolls it by
 * drag, fling, key or direction gesture, and snaps the chosen filter to the screen center. Touch
 * events go first to a GestureDetector, whose listener sets the drag and fling flags and the fling
 * speed. onTouch then moves the inner group on ACTION_MOVE, and onDraw steps the fling or the snap
 * animation once per frame. The scroll offset is the inner group's translateX, read and written by
 * scrollItems, scrollList, the snap animator and onDraw. setAdapter must run before touch or
 * drawing, because most methods use mListViewGroup. Focus follows the item under the center, and
 * changeFocusItem commits it through the command receiver.
 */
package com.sec.android.app.camera.menu;

import android.animation.Animator;
import android.animation.ValueAnimator;
import androidx.annotation.NonNull;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.samsung.android.camera.feature.Feature;
import com.samsung.android.glview.GLAbsList;
import com.samsung.android.glview.GLContext;
import com.samsung.android.glview.GLView;
import com.samsung.android.glview.GLViewGroup;
import com.sec.android.app.camera.util.interpolator.SineInOut60;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.logging.SamsungAnalyticsLogUtil;
import com.sec.android.app.camera.plugin.PlugInFilterStorage;
import com.sec.android.app.camera.provider.CameraGestureManager;
import com.sec.android.app.camera.util.Util;
import com.sec.android.app.camera.widget.gl.FilterItem;
import com.sec.android.app.camera.widget.gl.FilterMenuDragDropBox;
import com.sec.android.app.camera.widget.gl.GLSurfaceTexture;

import java.util.ArrayList;

/**
 * A GL view group that owns one inner group of filter items and moves that group sideways to
 * scroll. It is its own touch, key, animator-update and gesture-direction listener.
 */
class FilterScrollList extends GLViewGroup implements
              ValueAnimator.AnimatorUpdateListener, GLView.KeyListener, GLView.TouchListener,
              CameraGestureManager.GestureEventListener {

   private static final String TAG = "FilterScrollList";

   /**
    * Length in milliseconds of one snap-to-center animation.
    */
   private static final int ANIMATION_DURATION = 300;

   /**
    * Scales the fling speed that onFling computes from the gesture's total travel.
    */
   private static final float FLING_ACCELERATION = 0.7f;
   /**
    * Fling slowdown in dp. The constructor turns it into pixels, and onDraw takes
    * mFlingDeceleration / estimatedFPS off the speed each frame.
    */
   private static final float FLING_DECELERATION_DIP = 40;
   /**
    * Gives capture state, camera settings, the shooting-mode feature and the command receiver that
    * applies a filter.
    */
   private final CameraContext mCameraContext;

   private ScrollListener mScrollListener;

   private GLAbsList.Adapter mAdapter;
   /**
    * Holds the filter items. Its translateX is the scroll offset: 0 keeps item 0 centered, and
    * negative values move later items into view.
    */
   private GLViewGroup mListViewGroup;
   /**
    * Size plus margin is the spacing between item origins, so translate -index * (size + margin)
    * centers item index. With size 120 and margin 24, item 3 is centered at -432.
    */
   private float FILTER_ITEM_SIZE = GLContext.getDimension(R.dimen.filter_list_menu_item_size);
   private float FILTER_ITEM_MARGIN = GLContext.getDimension(R.dimen.filter_list_item_side_margin);
   /**
    * View ids in adapter order. getSize and getView index through this list, and setAdapter only
    * appends to it.
    */
   private final ArrayList<Integer> mViewIdList = new ArrayList<>();

   /**
    * Last touch coordinate on the scroll axis. It is updated on every move, so each move scrolls
    * by the step since the previous event.
    */
   private float mTouchDownPositionX = 0;
   private float mPreviousTranslateX = 0;
   /**
    * Fling speed in pixels per frame. While it is nonzero, onDraw scrolls and slows the list.
    */
   private float mFlingVelocityX = 0;
   /**
    * Full distance the current snap travels, from the start offset to the centered offset.
    */
   private float mAnimationTotalVelocityX = 0;
   /**
    * Absolute offset for the current snap frame. onDraw applies it only while it is nonzero.
    */
   private float mAnimationVelocityX = 0;
   private float mFlingDeceleration = 0;
   /**
    * Largest leftward translation scrollItems allows, set while setAdapter lays out the items.
    */
   private float mRightTranslateLimitValue;

   /**
    * True from the first onScroll of a drag until ACTION_UP or a fling.
    */
   private boolean mScrollingByScroll = false;
   /**
    * True from onFling until onDraw sees the fling speed decay to zero.
    */
   private boolean mScrollingByFling = false;

   private GestureDetector mGestureDetector;
   private ValueAnimator mScrollToCenterAnimator = null;
   /**
    * Currently focused filter, set by changeFocusItem, setFocusFilterItem and
    * findSelectFilterItemIndex.
    */
   private FilterItem mCurrentFocusFilterListItem;

   /**
    * Posted to the main handler to snap the selected item to the center. Each run cancels any snap
    * still running and builds a fresh 0-to-1 animator, whose values onAnimationUpdate turns into
    * offsets.
    */
   private final Runnable mScrollToCenterRunnable = new Runnable() {
      @Override
      public void run() {
         synchronized (this) {
            if (mScrollToCenterAnimator != null && mScrollToCenterAnimator.isRunning()) {
               mScrollToCenterAnimator.cancel();
            }
            mScrollToCenterAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
            mScrollToCenterAnimator.setDuration(ANIMATION_DURATION);
            mScrollToCenterAnimator.setInterpolator(new SineInOut60());
            mScrollToCenterAnimator.addUpdateListener(FilterScrollList.this);
            mScrollToCenterAnimator.addListener(new Animator.AnimatorListener() {
               @Override
               public void onAnimationStart(Animator animation) {
                  Log.d(TAG, "ScrollToCenterAnimator onAnimationStart");

                  // Start and distance are read when the animation starts, not when it was posted.
                  // Example: index 2, spacing 120, current translate -100 gives a total of -240 +
                  // 100 = -140, so the list eases from -100 to -240.
                  int index = findSelectFilterItemIndex();
                  mPreviousTranslateX = mListViewGroup.getTranslateX();
                  mAnimationTotalVelocityX = -index *  (FILTER_ITEM_SIZE + FILTER_ITEM_MARGIN) - mPreviousTranslateX;

                  mGLContext.setDirty(true);
               }

               @Override
               public void onAnimationCancel(Animator animation) {
                  // Zeroing the frame target stops onDraw from applying it. Dropping the listeners
                  // detaches the cancelled animator from this list.
                  mAnimationVelocityX = 0;

                  if (mScrollToCenterAnimator != null) {
                     mScrollToCenterAnimator.removeAllUpdateListeners();
                     mScrollToCenterAnimator.removeAllListeners();
                  }
               }

               @Override
               public void onAnimationEnd(Animator animation) {
                  Log.d(TAG, "ScrollToCenterAnimator onAnimationEnd");

                  // onDraw skips a target of 0, so snapping back to item 0 is applied only here.
                  // Any other final offset that was not reached is also set directly.
                  if (!Util.floatEquals(mListViewGroup.getTranslateX(),
                          mAnimationVelocityX)) {
                     mListViewGroup.translateAbsolute(mAnimationVelocityX,
                             0);
                  } else if (Feature.DEVICE_TABLET) {
                     mListViewGroup.translateAbsolute(mAnimationVelocityX,
                             0, true);
                     mGLContext.setDirty(true);
                  }
                  mAnimationVelocityX = 0;
                  // Cleared so the next post builds a new animator, and so onAnimationUpdate no
                  // longer matches this one.
                  mScrollToCenterAnimator = null;
                  // Colors the text of the centered, selected item as focused once it has settled.
                  int index = findSelectFilterItemIndex();
                  if (index != -1) {
                     GLView center = mListViewGroup.getView(index);
                     if (center instanceof FilterMenuDragDropBox) {
                        FilterItem filterItem = ((FilterMenuDragDropBox) center).getFilterItem();
                        if (filterItem != null && filterItem.getThumbnailText() != null) {
                           filterItem.getThumbnailText().setTextColor(GLContext.getColor(R.color.beauty_item_text_focused_color));
                        }
                     }
                  }
               }

               @Override
               public void onAnimationRepeat(Animator animation) {
               }
            });

            // If the animator fails to start, the error is only logged and the list stays where it
            // is.
            try {
               mScrollToCenterAnimator.start();
            } catch (RuntimeException e) {
               Log.e(TAG, "Fail to start animator: " + e.toString());
            }
         }
      }
   };

   protected FilterScrollList(CameraContext cameraContext, float left, float top, float width, float height) {
      super(cameraContext.getGLContext(), left, top, width, height);
      mCameraContext = cameraContext;

      // Example: density 3 gives 120. At 60 fps a fling then loses 2 pixels per frame on each
      // frame.
      mFlingDeceleration = FLING_DECELERATION_DIP * mGLContext.getDensity();

      // Touch handling starts here. The GestureDetector itself is created on the first touch in
      // onTouch.
      setTouchListener(this);
   }

   /**
    * Turns raw gestures into scroll state: onDown stops motion, onScroll marks a drag, and onFling
    * sets a fling speed.
    */
   private class FilterListGestureDetectorListener extends
                 GestureDetector.SimpleOnGestureListener {
      /**
       * A new touch stops any snap or fling. Returning false lets onTouch still record the start
       * position for ACTION_DOWN.
       */
      @Override
      public boolean onDown(MotionEvent e) {
         if (mScrollToCenterAnimator != null && mScrollToCenterAnimator.isRunning()) {
            mScrollToCenterAnimator.cancel();
         }
         mAnimationTotalVelocityX = 0;
         mAnimationVelocityX = 0;
         mFlingVelocityX = 0;
         mScrollingByFling = false;
         mScrollingByScroll = false;

         return false;
      }

      /**
       * The passed velocity is ignored. Speed is the whole gesture's travel over its duration, in
       * pixels per frame. Example: 300 pixels right in 150 ms at 60 fps gives 300 * 1000 / 60 /
       * 150 * 0.7, about 23.3. Returning true makes onTouch skip its ACTION_UP branch, so the snap
       * waits for the fling to end in onDraw.
       */
      @Override
      public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                                         float velocityY) {
         if (e1 != null && e2 != null) {
            if (mCameraContext.isCapturing()) {
               Log.v(TAG, "Ignore scroll event because is capturing");
               // Consumed while capturing, so neither a fling nor a drag starts.
               return true;
            }
            if (mScrollListener != null) {
               mScrollListener.onScrollStart();
            } else {
               // Without a listener no fling speed is set, and onTouch falls back to its own
               // handling.
               return super.onFling(e1, e2, velocityX, velocityY);
            }
            mScrollingByScroll = false;
            if (Feature.DEVICE_TABLET) {
               // On tablets the orientation picks which axis and sign feed the horizontal speed.
               // Other orientation values leave it unchanged.
               switch (getOrientation()) {
                  case 0:
                  case 2:
                     mFlingVelocityX = -((e1.getX() - e2.getX()) * 1000 / getContext().getEstimatedFPS())
                             / (e2.getEventTime() - e1.getDownTime()) * FLING_ACCELERATION;
                     break;
                  case 1:
                     mFlingVelocityX = -((e2.getY() - e1.getY()) * 1000 / getContext().getEstimatedFPS())
                             / (e2.getEventTime() - e1.getDownTime()) * FLING_ACCELERATION;
                     break;
                  case 3:
                     mFlingVelocityX = -((e1.getY() - e2.getY()) * 1000 / getContext().getEstimatedFPS())
                             / (e2.getEventTime() - e1.getDownTime()) * FLING_ACCELERATION;
                     break;
               }
            } else {
               mFlingVelocityX = -((e1.getX() - e2.getX()) * 1000 / getContext().getEstimatedFPS())
                       / (e2.getEventTime() - e1.getDownTime()) * FLING_ACCELERATION;
            }

            mScrollingByFling = true;
         }
         return true;
      }

      @Override
      public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                                          float distanceY) {
         // Events with the same time as the down event are ignored.
         if (e1 != null && e2 != null && e2.getEventTime() != e1.getDownTime()) {
            if (mCameraContext.isCapturing()) {
               Log.v(TAG, "Ignore scroll event because is capturing");
               return true;
            }
            // Only the first scroll event of a drag is handled here. Later ones return the default
            // result, so onTouch's ACTION_MOVE branch moves the list.
            if (mScrollingByScroll || mScrollListener == null) {
               return super.onScroll(e1, e2, distanceX, distanceY);
            }
            mScrollListener.onScrollStart();
            mScrollingByScroll = true;

            // Sends one usage log per drag.
            SamsungAnalyticsLogUtil.sendSALog("3012");
         }
         return true;
      }
   }

   /**
    * Applies item as the new filter. It does nothing until some focus exists, so the first focus
    * must come from setFocusFilterItem or findSelectFilterItemIndex.
    */
   public void changeFocusItem(@NonNull FilterItem item) {
      if (mCurrentFocusFilterListItem == null) {
         Log.v(TAG, "mCurrentFocusFilterListItem is null");
         return;
      }

      // The command receiver gets the item's command id and the database id looked up from its
      // library name.
      int selectedFilterDbId = PlugInFilterStorage.getFilterDBIdByLibName(item.getLibName());

      boolean isSuccess = mCameraContext.getCommandReceiver()
          .onFilterSelect(item.getCommandId(), selectedFilterDbId);

      // Selection and text color change only if the receiver accepts the filter. The new item's
      // focused color is set later, when a snap ends.
      if (isSuccess) {
         mCurrentFocusFilterListItem.setSelected(false); //previous select off

         if (mCurrentFocusFilterListItem.getThumbnailText() != null) {
            mCurrentFocusFilterListItem.getThumbnailText().setTextColor(GLContext.getColor(R.color.default_white_color));
         }
         item.setSelected(true);

         mCurrentFocusFilterListItem = item;
      }
   }

   @Override
   public boolean contains(float x, float y) {
      // Hit testing is limited to the clip rect. With no clip rect nothing is hit.
      return getClipRect() != null && getClipRect().contains((int) x, (int) y);
   }

   /**
    * Each frame first passes any new preview frame to the thumbnail processor. It then runs one of
    * three branches in order: apply the snap target, advance the fling, or finish a fling that has
    * stopped.
    */
   @Override
   protected void onDraw() {
      int estimatedFPS = getContext().getEstimatedFPS();

      if (mGLContext.getGLPreviewData().getFrameAvailable()) {
         GLSurfaceTexture.getSecEffectThumbnailProcessor().setPreviewData(mGLContext.getGLPreviewData().getWidth(),
                 mGLContext.getGLPreviewData().getHeight(),
                 mGLContext.getGLPreviewData().getPreviewDataByte());
      }

      if (mAnimationVelocityX != 0) {
         if (mAnimationVelocityX > 0) {
            // Positive offsets would move item 0 right of center, so the snap target is clamped to
            // 0.
            mAnimationVelocityX = 0;
         }
         mListViewGroup.translateAbsolute(mAnimationVelocityX, 0, true);
         mGLContext.setDirty(true);
      } else if (mFlingVelocityX != 0) {
         scrollItems(mFlingVelocityX);
         checkCenterItem();

         // Slows the fling toward zero without going past it. Example: speed 3 with a step of 2
         // gives 1, then -1, which is clamped to 0.
         if (mFlingVelocityX > 0) {
            mFlingVelocityX -= mFlingDeceleration / estimatedFPS;
            if (mFlingVelocityX < 0) {
               mFlingVelocityX = 0;
            }
         } else if (mFlingVelocityX < 0) {
            mFlingVelocityX += mFlingDeceleration / estimatedFPS;
            if (mFlingVelocityX > 0) {
               mFlingVelocityX = 0;
            }
         }
         mGLContext.setDirty(true);
      } else if (mScrollingByFling) {
         if (mScrollListener != null) {
            mScrollListener.onScrollEnd();
         }
         mScrollingByFling = false;
         checkCenterItem();
         translateFocusItemPositionToCenter();
      }

      super.onDraw();
   }

   @Override
   public void onAnimationUpdate(ValueAnimator animation) {
      // No snap frames are computed while getVisibility() returns 4.
      if (getVisibility() == 4) {
         return;
      } else if (animation.equals(mScrollToCenterAnimator)) {
         // Linear blend from the start offset by the eased fraction. With start -100, total -140
         // and fraction 0.5 the target is -170.
         mAnimationVelocityX = mPreviousTranslateX
                 + mAnimationTotalVelocityX * (float) animation.getAnimatedValue();
      }
   }

   /**
    * Clears the motion state and flags without cancelling a running animator.
    */
   public void resetFilterScrollListAnimation() {
      Log.v(TAG, "reset info about filter scroll animation");

      mAnimationTotalVelocityX = 0;
      mAnimationVelocityX = 0;
      mFlingVelocityX = 0;
      mScrollingByFling = false;
      mScrollingByScroll = false;
   }

   protected int getFocusFilterItem() {
      // Returns the focused item's filter index. With no focus it falls back to the position
      // search, which also sets the focus.
      return mCurrentFocusFilterListItem == null ? findSelectFilterItemIndex() : mCurrentFocusFilterListItem.getFilterIndex();
   }

   /**
    * Marks the item with database id filterId as selected and focused and deselects all others. It
    * sends no filter command and does not scroll.
    */
   protected void setFocusFilterItem(int filterId) {
      for (int i = 0; i < mListViewGroup.getSize(); i++) {
         if (mListViewGroup.getView(i) instanceof FilterMenuDragDropBox) {
            FilterItem filterItem = ((FilterMenuDragDropBox) mListViewGroup.getView(i)).getFilterItem();
            if (filterItem != null) {
               if (filterItem.getFilterDBId() == filterId) {
                  if (mCurrentFocusFilterListItem != null) {
                     mCurrentFocusFilterListItem.setSelected(false);
                  }
                  filterItem.setSelected(true);
                  if (filterItem.getThumbnailText() != null) {
                     filterItem.getThumbnailText().setTextColor(GLContext.getColor(R.color.beauty_item_text_focused_color));
                  }
                  mCurrentFocusFilterListItem = filterItem;
               } else {
                  filterItem.setSelected(false);
               }
            }
         }
      }
   }

   /**
    * Rebuilds the children from the reset adapter. The id list is cleared first because setAdapter
    * appends to it.
    */
   protected void invalidate() {
      for (GLView v : mGLViews) {
         v.clear();
      }
      mViewIdList.clear();
      mGLViews.clear();
      mAdapter.reset();

      setAdapter(mAdapter);
   }

   /**
    * Shows the focused item at full alpha and original position, and hides every other visible,
    * unselected item. It does nothing with one item or fewer.
    */
   protected void refreshCenterItem() {
      Log.v(TAG, "refreshCenterItem");

      if (mCurrentFocusFilterListItem == null || getSize() <= 1) {
         return;
      }

      if (!mCurrentFocusFilterListItem.isVisible()) {
         mCurrentFocusFilterListItem.setAlpha(1.0f);
         mCurrentFocusFilterListItem.resetTranslate();
         mCurrentFocusFilterListItem.setVisibility(0);
      }

      for (int i = 0; i < mListViewGroup.getSize(); i++) {
         FilterItem item = mListViewGroup.getView(i) instanceof FilterMenuDragDropBox ? ((FilterMenuDragDropBox) mListViewGroup.getView(i)).getFilterItem() : null;
         if (item != null && !item.getSelected() && item.isVisible()) {
            item.setVisibility(4);
         } else {
            Log.d(TAG, "FilterItem is null.");
         }
      }
   }

   /**
    * Moves focus one neighbour right or left through changeFocusItem. Left is refused when the
    * focus has filter index 0. Returns the command id of the focus after the move, or null.
    */
   protected CommandId requestFocusNextItem(int direction) {
      switch (direction) {
         case View.FOCUS_RIGHT:
            if (findRightItem(mCurrentFocusFilterListItem) != null) {
               FilterItem rightItem = ((FilterMenuDragDropBox) findRightItem(mCurrentFocusFilterListItem)).getFilterItem();

               if (rightItem != null && !mCurrentFocusFilterListItem.equals(rightItem)) {
                  changeFocusItem(rightItem);
               }
            }
            break;
         case View.FOCUS_LEFT:
            if (findLeftItem(mCurrentFocusFilterListItem) != null && mCurrentFocusFilterListItem.getFilterIndex() != 0) {
                  FilterItem leftItem = ((FilterMenuDragDropBox) findLeftItem(mCurrentFocusFilterListItem)).getFilterItem();

               if (leftItem != null && !mCurrentFocusFilterListItem.equals(leftItem)) {
                  changeFocusItem(leftItem);
               }
            }
            break;
         default:
            Log.i(TAG, "Don't support this direction value: " + direction);
      }

      return mCurrentFocusFilterListItem == null ? null : mCurrentFocusFilterListItem.getCommandId();
   }

   /**
    * Shifts the list relative to its current offset, without clamping, and keeps the old offset.
    */
   protected void scrollList(float velocityX) {
      mPreviousTranslateX = mListViewGroup.getTranslateX();
      mListViewGroup.translateAbsolute(mPreviousTranslateX + velocityX, 0, true);
   }

   /**
    * Lays out adapter views in one row. Item 0's left edge is (screen - itemSize) / 2, so it is
    * centered at offset 0, and each later item sits itemSize + margin further right. Example:
    * screen 1080, size 120, margin 24 puts items at 480, 624 and 768.
    */
   protected void setAdapter(GLAbsList.Adapter adapter) {
      if (adapter == null) {
         throw new IllegalArgumentException();
      }

      mAdapter = adapter;

      for (GLView v : mGLViews) {
         v.clear();
      }
      mGLViews.clear();

      // The inner group is reused once created, but it is detached and emptied before the rebuild.
      if (mListViewGroup == null) {
         mListViewGroup = new GLViewGroup(mGLContext, 0, 0);
      } else {
         removeView(mListViewGroup);
         mListViewGroup.clear();
      }

      float displayWidth = GLContext.getScreenWidthPixels();
      float leftMargin = GLContext.getDimension(R.dimen.filter_list_item_side_margin);
      float width = GLContext.getDimension(R.dimen.filter_list_menu_item_size);
      int adapterCount = mAdapter.getCount();
      float touchAreas = 0;
      float previousLeftMargin = 0;
      float firstAreaSize = 0;
      float lastAreaSize = 0;

      for (int i = 0; i < adapterCount; i++) {
         GLView v = mAdapter.getView(i, null);
         if (v == null) {
            return;
         }

         if (i == 0) {
            previousLeftMargin = ((displayWidth - width) / 2) ;
            touchAreas += v.getWidth();
            firstAreaSize = v.getWidth();
         } else if (i == adapterCount - 1){
            previousLeftMargin += leftMargin;
            touchAreas += v.getWidth() + leftMargin;
            lastAreaSize = v.getWidth();
         } else {
            previousLeftMargin += leftMargin;
            touchAreas += v.getWidth() + leftMargin;
         }

         // Maximum distance the list can be translated.
         mRightTranslateLimitValue = touchAreas - firstAreaSize/2 - lastAreaSize/2 - lastAreaSize;
         v.moveLayoutAbsolute(previousLeftMargin, 0);

         // Moves the layout cursor past this item. The margin is added at the start of the next
         // pass.
         previousLeftMargin += width;
         mViewIdList.add(v.getId());
         mListViewGroup.addView(v);
      }
      addView(mListViewGroup);
   }

   protected void setScrollListener(ScrollListener listener) {
      mScrollListener = listener;
   }

   /**
    * Centers the selected item at once, with no animation.
    */
   protected void translateCurrentItemToCenter() {
      int index = findSelectFilterItemIndex();
      if (index != -1) {
         mPreviousTranslateX = mListViewGroup.getTranslateX();
         mListViewGroup.translateAbsolute(-index *  (FILTER_ITEM_SIZE + FILTER_ITEM_MARGIN) , 0);
      } else {
         Log.v(TAG, "Current focus item is null");
      }
   }

   protected void translateFocusItemPositionToCenter() {
      if (mCurrentFocusFilterListItem == null) {
         Log.v(TAG, "Focus item is null.");
         return;
      }
      // Posted rather than run directly, so the animator is created and started on the main
      // thread.
      getContext().getMainHandler().post(mScrollToCenterRunnable);
   }

   /**
    * onScrollStart comes from onFling or the first onScroll. onScrollEnd comes from onTouch's
    * ACTION_UP or from onDraw once a fling stops.
    */
   protected interface ScrollListener {
      void onScrollStart();

      void onScrollEnd();
   }


   /**
    * Focuses any unselected item that spans the screen center, or whose left or right edge is
    * within half a margin of it. Example: screen 1080 and margin 24 give center 540, so an edge
    * between 528 and 552 qualifies.
    */
   private void  checkCenterItem( ) {
      if (mCurrentFocusFilterListItem == null) {
         Log.d(TAG, "mCurrentFocusFilterListItem is null");
         return;
      }

      float width = GLContext.getScreenWidthPixels();
      float half = width / 2;
      float halfMargin = GLContext.getDimension(R.dimen.filter_list_item_side_margin) / 2;
      for (int i = 0; i < mListViewGroup.getSize(); i++) {
         if (mListViewGroup.getView(i) instanceof FilterMenuDragDropBox) {
            FilterItem filterItem = ((FilterMenuDragDropBox) mListViewGroup.getView(i)).getFilterItem();

            if (!filterItem.getSelected() && (Math.abs(half - filterItem.getCurrentRight()) <= halfMargin || Math.abs(filterItem.getCurrentLeft() - half) <= halfMargin
                    || (filterItem.getCurrentLeft() < half && half < filterItem.getCurrentRight()))) {
               changeFocusItem(filterItem);
            }
         }
      }
   }

   private GLView findLeftItem(GLView current) {
      Log.v(TAG, "findLeftItem using view");

      // Starts at 1 because the first item has no left neighbour.
      for (int i = 1; i < mListViewGroup.getSize(); i++) {
         if (mListViewGroup.getView(i) instanceof FilterMenuDragDropBox){
            FilterItem item = ((FilterMenuDragDropBox) mListViewGroup.getView(i)).getFilterItem();

            if (item != null && item.equals(current)) {
               return mListViewGroup.getView(i - 1);
            }
         }
      }
      return null;
   }

   private GLView findRightItem(GLView current) {
      Log.v(TAG, "findRightItem using view");

      // Stops before the last item. It returns the next view unless that view's filter index is
      // 10001, and returns null if the next view is not a drag-drop box.
      for (int i = 0; i < mListViewGroup.getSize() - 1; i++) {
         FilterItem item = ((FilterMenuDragDropBox) mListViewGroup.getView(i)).getFilterItem();

         if (item != null && item.equals(current)) {
            if (mListViewGroup.getView(i + 1) instanceof FilterMenuDragDropBox) {
                  if (((FilterMenuDragDropBox) mListViewGroup.getView(i + 1)).getFilterItem().getFilterIndex() != 10001) {
                     return mListViewGroup.getView(i + 1);
                  }
            } else {
               return null;
            }
         }
      }
      return null;
   }

   /**
    * Reads the video or photo filter setting depending on recording mode. It returns the position
    * of the child that is both selected and has that database id, makes it the focus, and returns
    * -1 if none matches.
    */
   private int findSelectFilterItemIndex() {
      int select = -1;
      if (mCameraContext.getShootingModeFeature().isRecordingMode()) {
         select = mCameraContext.getCameraSettings().getVideoFilter();
      } else {
         select = mCameraContext.getCameraSettings().getPhotoFilter();
      }

      for (int i = 0; i < mListViewGroup.getSize(); i++) {
         if (mListViewGroup.getView(i) instanceof FilterMenuDragDropBox) {
            FilterItem filterItem = ((FilterMenuDragDropBox) mListViewGroup.getView(i)).getFilterItem();
            if (filterItem != null && filterItem.getSelected() && filterItem.getFilterDBId() == select) {
               Log.d(TAG, "findSelectFilterItemIndex is " + filterItem.getTitle());
               mCurrentFocusFilterListItem = filterItem;
                  return i;
            }

         }
      }

      Log.d(TAG, "findSelectFilterItemIndex is null.");
      return -1;
   }

   private void scrollItems(float velocityX) {
      // Keeps the offset within [-mRightTranslateLimitValue, 0]. Example: offset -50 plus 80 gives
      // 30, which becomes 0. With a limit of 168, offset -150 minus 40 gives -190, which becomes
      // -168.
      if (mListViewGroup.getTranslateX() + velocityX > 0) {
         mListViewGroup.translateAbsolute(0, 0, false);
      } else {
         if (Math.abs(mListViewGroup.getTranslateX() + velocityX) > mRightTranslateLimitValue) {
            mListViewGroup.translateAbsolute(-mRightTranslateLimitValue, 0, false);
         } else {
            mListViewGroup.translateAbsolute(mListViewGroup.getTranslateX() + velocityX, 0, false);
         }
      }
      mListViewGroup.updateLayout();
   }
   @Override
   public int getSize() {
      return mViewIdList.size();
   }

   @Override
   public GLView getView(int index) {
      return findViewById(mViewIdList.get(index));
   }

   public boolean isScrolling() {
      return mScrollingByScroll || mScrollingByFling;
   }

   @Override
   public boolean onKeyDown(GLView view, KeyEvent event) {
      // Enter key events are consumed here with no further action.
      return event.getKeyCode() == KeyEvent.KEYCODE_ENTER;
   }

   @Override
   public boolean onKeyUp(GLView view, KeyEvent event) {
      return event.getKeyCode() == KeyEvent.KEYCODE_ENTER;
   }

   /**
    * The gesture detector gets each event first. If it consumes the event, this method returns
    * true and skips its own branches.
    */
   @Override
   public boolean onTouch(GLView v, MotionEvent event) {
      boolean result = false;
      if (mGestureDetector == null) {
         mGestureDetector = new GestureDetector(mCameraContext.getContext(), new FilterListGestureDetectorListener());

      }
      if (!mGestureDetector.onTouchEvent(event)) {
         int orientation = getOrientation();
         switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
               // On tablets in orientation 1 or 3 the Y coordinate is the scroll axis.
               mTouchDownPositionX = event.getX();

               if (Feature.DEVICE_TABLET) {
                  if (orientation == 1
                          || orientation == 3) {
                     mTouchDownPositionX = event.getY();
                  }
               }
               mFlingVelocityX = 0;
               break;

            case MotionEvent.ACTION_MOVE:
               // Moves the list only after onScroll has marked a drag. Each move scrolls by the
               // step since the previous event, then focuses whatever reaches the center.
               if (mScrollingByScroll) {
                  if (!Feature.DEVICE_TABLET) {
                     scrollItems(event.getX() - mTouchDownPositionX);
                  } else if (orientation == 1) {
                     // Swap touch event axis
                     scrollItems(mTouchDownPositionX - event.getY());
                  } else if (orientation == 3) {
                     scrollItems(event.getY() - mTouchDownPositionX);
                  } else {
                     scrollItems(event.getX() - mTouchDownPositionX);
                  }
                  checkCenterItem();
                  // Stores the new reference point for the next step. The tablet check below
                  // replaces it with Y where Y is the scroll axis.
                  mTouchDownPositionX = event.getX();

                  if (Feature.DEVICE_TABLET) {
                     if (orientation == 1
                             || orientation == 3) {
                        // Reset touch down position for new orientation
                        mTouchDownPositionX = event.getY();
                     }
                  }
               }
               break;
            case MotionEvent.ACTION_UP:
               // A pending fling owns the end of the gesture, so end-of-scroll and snap are left
               // to onDraw.
               if (mFlingVelocityX == 0) {
                  if (mScrollListener != null) {
                     mScrollListener.onScrollEnd();
                  }
                  translateFocusItemPositionToCenter();

                  if (mScrollingByScroll) {
                     mScrollingByScroll = false;
                     result = true;
                  }
               }
               break;
         }
      } else {
         result = true;
      }
      return result;
   }

   @Override
   public boolean onScrollDirection(int direction, int velocity, MotionEvent e2) {
      // Direction 1 moves focus right and 3 moves it left, each followed by a snap. Other values
      // are not handled.
      switch (direction) {
         case 1:
            requestFocusNextItem(View.FOCUS_RIGHT);
            translateFocusItemPositionToCenter();
            return true;
         case 3:
            requestFocusNextItem(View.FOCUS_LEFT);
            translateFocusItemPositionToCenter();
            return true;
      }
      return false;
   }

   @Override
   public boolean onFlingDirection(int direction, int velocity) {
      // Fling directions are not handled here.
      return false;
   }

   @Override
   public boolean onSingleTapUp(MotionEvent e) {
      // Taps are left to other handlers.
      return false;
   }
}
