/*
 * Draws and manages an on-screen sticker frame over the camera preview: a GL view group holding a
 * touch overlay, a bound rectangle, a delete button, three corner handles and two editable text
 * boxes. Touch events flow through onTouch into move, resizeAndRotate or a text input activity.
 * Every geometry change goes through setPosition, which updates mRect and reports a coordinate
 * string to the StickerUpdateListener. Sticker bitmaps come from the plug-in package's resources
 * with text drawn on top: the preview bitmap is built on the calling thread, and the capture
 * bitmap on one worker thread that runs only the newest request. A main-looper Handler hides the
 * handles after idle time and blinks the editable text boxes. setDefaultPosition has to run first,
 * since it loads the resource ids, text info and mOriginalRect that every later step reads.
 */
package com.sec.android.app.camera.widget.gl;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import androidx.annotation.NonNull;
import android.util.Log;
import android.util.SparseArray;
import android.view.MotionEvent;

import com.samsung.android.camera.feature.Feature;
import com.samsung.android.glview.GLButton;
import com.samsung.android.glview.GLContext;
import com.samsung.android.glview.GLImage;
import com.samsung.android.glview.GLRectangle;
import com.samsung.android.glview.GLUtil;
import com.samsung.android.glview.GLView;
import com.samsung.android.glview.GLViewGroup;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.interfaces.Resolution;
import com.sec.android.app.camera.interfaces.Resolution.ASPECT_RATIO;
import com.sec.android.app.camera.logging.SamsungAnalyticsLogUtil;
import com.sec.android.app.camera.plugin.PlugInStickerStorage;
import com.sec.android.app.camera.plugin.PlugInStickerStorage.StampInfo;
import com.sec.android.app.camera.plugin.PlugInStickerStorage.StickerInfo;
import com.sec.android.app.camera.plugin.PlugInStickerStorage.TextInfo;
import com.sec.android.app.camera.plugin.PlugInStickerStorage.WatermarkInfo;
import com.sec.android.app.camera.plugin.StampTextUtil;
import com.sec.android.app.camera.plugin.WatermarkTextLoader;
import com.sec.android.app.camera.util.ImageUtils;
import com.sec.android.app.camera.util.SharedPreferencesHelper;
import com.sec.android.app.camera.util.Util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The group itself is the sticker frame, HANDLE_SIZE wider and taller than the sticker content so
 * the corner buttons can sit centred on the content corners. It listens to touches on all of its
 * own children and to orientation changes on itself.
 */
public class StickerRectHandler extends GLViewGroup implements GLView.TouchListener, GLView.OrientationChangeListener {

  /**
   * Receives the sticker's geometry and bitmaps; every call from this class happens when the
   * position or image changes.
   */
  public interface StickerUpdateListener {
    /**
     * Gets the string built by getStickerEffectParameter, sent on each setPosition and after each
     * accepted rotation.
     */
    void onStickerCoordinateUpdate(String param);

    /**
     * In this class, type 2 carries the preview Bitmap (sent on the caller's thread) and type 3
     * the capture Bitmap (sent from the worker thread), each with its pixel size.
     */
    void onStickerImageUpdate(int type, Object data, int width, int height);
  }

  public interface DeleteClickListener {
    void onDeleteClick();
  }

  /**
   * Runs only the most recently submitted task. Each execute call overwrites the single slot and
   * queues a wrapper. The first wrapper to run takes and clears the slot, so the wrappers behind
   * it find null and do nothing. Example: tasks A, B and C submitted before the worker is free
   * lead to exactly one run, of C.
   */
  private static class LatestTaskExecutor implements Executor {
    private final AtomicReference<Runnable> lastTask = new AtomicReference<Runnable>();
    private final Executor executor;

    LatestTaskExecutor(Executor executor) {
      this.executor = executor;
    }

    /**
     * Queues one wrapper per call even when the task is dropped, so the backing queue grows with
     * the number of requests while the work stays at one run per burst.
     */
    @Override
    public void execute(@NonNull Runnable command) {
      lastTask.set(command);
      executor.execute(() -> {
        // getAndSet(null) makes taking the task atomic, so two wrappers can never run the same
        // task.
        Runnable task = lastTask.getAndSet(null);
        if (task != null) task.run();
      });
    }
  };

  private final static String TAG = "StickerRectHandler";
  /**
   * Travel in pixels, on either axis, from the touch-down point after which a touch on an editable
   * text box counts as a drag rather than a tap.
   */
  private final static float MIN_DISTANCE = 10f;
  private final static int DEFAULT_TEXT_PADDING = 1; // pixel
  private final static int DEFAULT_LINE_SPACE = 5; // pixel
  private static final float DEFAULT_STROKE_WIDTH = 2.0f; // pixel
  /**
   * Text outlines use this colour, and text fills use the sticker's own colour; see drawText.
   */
  private static final int DEFAULT_STROKE_COLOR = GLContext.getColor(R.color.stamp_text_stroke_color);

  /**
   * Corner indices passed to resizeAndRotate and getRotateAngle to say which handle is being
   * dragged.
   */
  private static final int LEFT_TOP_SCALE = 0;
  private static final int LEFT_BOTTOM_SCALE = 1;
  private static final int RIGHT_BOTTOM_SCALE = 2;

  /**
   * Milliseconds of no interaction after which the frame and handles are hidden by
   * HIDE_RECT_HANDLER_TIMEOUT_MSG.
   */
  private static final long DELAY_TIME_TO_HIDE_RECT_HANDLER = 3000;

  private static final int SHOW_EDITABLE_TEXT_RECTANGLE_MSG = 0;
  private static final int HIDE_EDITABLE_TEXT_RECTANGLE_MSG = 1;
  private static final int HIDE_RECT_HANDLER_TIMEOUT_MSG = 2;

  /**
   * Read once at construction; getStickerBoundary and getStickerEffectParameter use it as the
   * screen's horizontal extent.
   */
  private final int SCREEN_WIDTH = GLContext.getScreenWidthPixels();

  private final float HANDLE_SIZE = GLContext.getDimension(R.dimen.sticker_handler_rotate_handle_size);
  private final float RESIZE_HANDLE_SIZE = GLContext.getDimension(R.dimen.sticker_handler_resize_handle_size);
  private final float BOUND_RECT_THICKNESS = GLContext.getDimension(R.dimen.sticker_handler_bound_rect_thickness);
  private final float OUTER_BOUND_RECT_THICKNESS = GLContext.getDimension(
          R.dimen.sticker_handler_outer_bound_rect_thickness);
  private final float STICKER_RECT_DEFAULT_POSITION_MARGIN = GLContext.getDimension(
          R.dimen.sticker_rect_default_position_margin);
  
  /**
   * Exclusive limits: resizeAndRotate rejects a new rectangle whose width or height is not
   * strictly between these two values.
   */
  private final float STICKER_RECT_MIN_SIZE = GLContext.getDimension(R.dimen.sticker_rect_min_size);
  private final float STICKER_RECT_MAX_SIZE = GLContext.getDimension(R.dimen.sticker_rect_max_size);

  /**
   * Guards recycling of mStickerCaptureBitmap in clearStickerImage, which the worker thread also
   * writes.
   */
  private final Object mUpdateStickerImageLock = new Object();

  private StickerUpdateListener mStickerUpdateListener;
  private DeleteClickListener mDeleteClickListener;

  private GLButton mDeleteButton;
  private GLButton mLeftTopHandlerButton;
  private GLButton mLeftBottomHandlerButton;
  private GLButton mRightBottomHandlerButton;
  private GLRectangle mBoundRectImage = null;

  private Point mDragPoint = new Point();
  private Point mTouchDownPoint = new Point();

  /**
   * Current sticker content rectangle in screen pixels, kept unrotated; rotation is applied around
   * its centre. setPosition is the only place that writes it, apart from the orientation restore
   * in onOrientationChanged.
   */
  private RectF mRect = new RectF();
  /**
   * Rectangle set by setDefaultPosition at the sticker's default size. Its width is the 1.0
   * reference for scaling the text boxes, and its size is the crop size for cropped bitmaps.
   */
  private RectF mOriginalRect = new RectF();
  /**
   * mPreRect is mRect as it was after the last orientation relocation, and mPreOrientationRect is
   * mRect before it; onOrientationChanged compares them to undo the relocation when the user has
   * not moved the sticker in between.
   */
  private RectF mPreRect = new RectF();
  private RectF mPreOrientationRect = new RectF();
  private int mOrientation = 0;
  /**
   * mRotateDegree is the user's own rotation from dragging a handle, in degrees 0 to 359.
   * mRotateDegreeForOrientation is added to it for the device orientation before each value is
   * reported.
   */
  private int mRotateDegree = 0;
  private int mRotateDegreeForOrientation = 0;

  /**
   * Width divided by height of the sticker; resizeAndRotate keeps it fixed while scaling.
   */
  private float mAspectRatio = 1f;

  private TextInfo[] mTextInfo = null;

  private String mStickerPackageName = null;
  private int mStickerPreviewResourceId = 0;
  private int mStickerCaptureResourceId = 0;

  private CameraContext mCameraContext;

  private float mDensity = 1f;

  /**
   * Index of the editable text box touched in the current gesture, or -1 for none. showSticker
   * uses it to know which text slot receives the typed result.
   */
  private int mTextInputIndex = -1;
  /**
   * Two parallel slots: the text drawn into each text area and the highlight rectangle the user
   * taps to edit it. Index i in both matches mTextInfo[i].
   */
  private String[] mStickerText = {null, null};
  private GLRectangle[] mStickerTextEditBG = {null, null};

  private ASPECT_RATIO mPreviewAspectRatio = ASPECT_RATIO.RATIO_16x9;

  private LatestTaskExecutor mLatestTaskExecutor;
  /**
   * A capture image rebuild requested by a text change stays set until a worker task consumes it.
   * mPendingCaptureCrop holds the crop flag for that rebuild.
   */
  private final AtomicBoolean mIsCaptureRefreshPending = new AtomicBoolean(false);
  private volatile boolean mPendingCaptureCrop = false;
  private ThreadPoolExecutor mUpdateStickerCaptureImageThreadPool;

  /**
   * Runs on the main looper so that blinking and hiding the GL children always happen on one
   * thread, however the timers were started.
   */
  private final Handler mHandler = new Handler(Looper.getMainLooper()) {
    @Override
    public void handleMessage(Message msg) {
      switch (msg.what) {
        case SHOW_EDITABLE_TEXT_RECTANGLE_MSG:
          // SHOW and HIDE change only alpha, not visibility, so a blink leaves each box's visible
          // state as setDefaultStickerText or showRectHandler set it.
          for (GLRectangle rectangle : mStickerTextEditBG) {
            rectangle.setAlpha(1);
          }
          break;
        case HIDE_EDITABLE_TEXT_RECTANGLE_MSG:
          for (GLRectangle rectangle : mStickerTextEditBG) {
            rectangle.setAlpha(0);
          }
          break;
        case HIDE_RECT_HANDLER_TIMEOUT_MSG:
          hideRectHandler();
          break;
      }
    }
  };

  /**
   * Set when text was filled in or changed. The next showSticker or showRectHandler blinks the
   * editable boxes once and clears it.
   */
  private boolean mIsStickerTextUpdated = false;

  private GLImage mStickerTouchOverlay = null;
  /**
   * mStickerPreviewBitmap is used on the main thread only; mStickerCaptureBitmap is replaced by
   * the worker thread and recycled under mUpdateStickerImageLock.
   */
  private Bitmap mStickerPreviewBitmap = null;
  private Bitmap mStickerCaptureBitmap = null;

  /**
   * Cache of typefaces by font id, so each font file or asset is loaded at most once, including
   * the fallback for ids that fail.
   */
  private SparseArray<Typeface> mTypefaceDepot = new SparseArray<Typeface>();

  /**
   * Builds the fixed set of children once; later calls only move, resize and show or hide them.
   * The overlay starts at size zero and gets its size from setPosition. Every other child starts
   * with the visibility value 4, the same one hideRectHandler uses.
   */
  public StickerRectHandler(CameraContext cameraContext) {
    super(cameraContext.getGLContext(), 0f, 0f);
    this.mCameraContext = cameraContext;
    this.mOrientation = GLContext.getLastOrientation();

    // add sticker touch overlay
    this.mStickerTouchOverlay = new GLImage(cameraContext.getGLContext(), 0f, 0f, 0);
    this.mStickerTouchOverlay.setTouchListener(this);
    this.addView(mStickerTouchOverlay);

    // add bound rect image
    this.mBoundRectImage = new GLRectangle(cameraContext.getGLContext(), 0f, 0f, 0f, 0f,
            GLContext.getColor(R.color.sticker_rect_handler_color), BOUND_RECT_THICKNESS);
    this.mBoundRectImage.setTouchListener(this);
    this.mBoundRectImage.setVisibility(4, false);
    this.addView(mBoundRectImage);

    // add delete button
    mDeleteButton = new GLButton(cameraContext.getGLContext(), 0f, 0f, HANDLE_SIZE, HANDLE_SIZE,
            R.drawable.camera_ar_handler_delete_ic, 0, 0, false);
    mDeleteButton.setDraggable(true);
    mDeleteButton.setFocusable(false);
    mDeleteButton.setTouchListener(this);
    mDeleteButton.setDragSensitivity(0);
    mDeleteButton.setVisibility(4, false);
    this.addView(mDeleteButton);

    // add left top handler button
    mLeftTopHandlerButton = new GLButton(cameraContext.getGLContext(), 0f, 0f, HANDLE_SIZE, HANDLE_SIZE,
            R.drawable.camera_ar_handler_dot_ic, 0, 0, false);
    // The resize buttons are HANDLE_SIZE wide but draw their dot offset by half of
    // RESIZE_HANDLE_SIZE.
    mLeftTopHandlerButton.setResourceOffset(RESIZE_HANDLE_SIZE/2f, RESIZE_HANDLE_SIZE/2f);
    mLeftTopHandlerButton.setDraggable(true);
    mLeftTopHandlerButton.setFocusable(false);
    mLeftTopHandlerButton.setTouchListener(this);
    mLeftTopHandlerButton.setDragSensitivity(0);
    mLeftTopHandlerButton.setVisibility(4, false);
    this.addView(mLeftTopHandlerButton);

    // add left bottom handler button
    mLeftBottomHandlerButton = new GLButton(cameraContext.getGLContext(), 0f, 0f, HANDLE_SIZE, HANDLE_SIZE,
            R.drawable.camera_ar_handler_dot_ic, 0, 0, false);
    mLeftBottomHandlerButton.setResourceOffset(RESIZE_HANDLE_SIZE/2f, RESIZE_HANDLE_SIZE/2f);
    mLeftBottomHandlerButton.setDraggable(true);
    mLeftBottomHandlerButton.setFocusable(false);
    mLeftBottomHandlerButton.setTouchListener(this);
    mLeftBottomHandlerButton.setDragSensitivity(0);
    mLeftBottomHandlerButton.setVisibility(4, false);
    this.addView(mLeftBottomHandlerButton);

    // add right bottom handler button
    mRightBottomHandlerButton = new GLButton(cameraContext.getGLContext(), 0f, 0f, HANDLE_SIZE, HANDLE_SIZE,
            R.drawable.camera_ar_handler_dot_ic, 0, 0, false);
    mRightBottomHandlerButton.setResourceOffset(RESIZE_HANDLE_SIZE/2f, RESIZE_HANDLE_SIZE/2f);
    mRightBottomHandlerButton.setDraggable(true);
    mRightBottomHandlerButton.setFocusable(false);
    mRightBottomHandlerButton.setTouchListener(this);
    mRightBottomHandlerButton.setDragSensitivity(0);
    mRightBottomHandlerButton.setVisibility(4, false);
    this.addView(mRightBottomHandlerButton);

    // add text edit rectangles
    mDensity = cameraContext.getGLContext().getDensity();
    for (int i = 0; i < mStickerTextEditBG.length; i++) {
      mStickerTextEditBG[i] = new GLRectangle(cameraContext.getGLContext(), 0f, 0f,
              HANDLE_SIZE, HANDLE_SIZE, cameraContext.getActivity().getColor(R.color.watermark_text_edit_bg_color), 1.0f, 1);
      mStickerTextEditBG[i].setVisibility(4);
      mStickerTextEditBG[i].setDraggable(true);
      mStickerTextEditBG[i].setFocusable(false);
      mStickerTextEditBG[i].setTouchListener(this);
      mStickerTextEditBG[i].setDragSensitivity(0);
      this.addView(mStickerTextEditBG[i]);
    }

    // A centre pivot makes rotateDegree turn the whole frame about the sticker centre, matching
    // the centre used in the corner math of move, checkRectBoundary and relocatePosition.
    this.setRotatable(true);
    this.setCenterPivot(true);

    this.setOrientationChangeListener(this);
  }

  /**
   * Keeps the listener in mTouchListener as well as passing it on, because onTouch forwards
   * touch-down events and overlay taps to it directly.
   */
  @Override
  public void setTouchListener(GLView.TouchListener l) {
    this.mTouchListener = l;
    super.setTouchListener(l);
  }

  public void showStickerTouchOverlay() {
    this.mStickerTouchOverlay.setVisibility(0);
  }

  public void hideStickerTouchOverlay() {
    this.mStickerTouchOverlay.setVisibility(4);
  }

  public void setStickerUpdateListener(StickerUpdateListener listener) {
    this.mStickerUpdateListener = listener;
  }

  public void setDeleteClickListener(DeleteClickListener listener) {
    this.mDeleteClickListener = listener;
  }

  /**
   * Loads the sticker with this id and places it at its default spot with no user rotation. Steps
   * run in order: read the resource ids and text info, fill the text and blink if editable, fix
   * the aspect ratio, compute the position for the device type and orientation, set mOriginalRect,
   * build the bitmaps, and then set and clamp the position. Any other sticker type is logged and
   * leaves the current state unchanged.
   */
  public void setDefaultPosition(int id) {
    Log.d(TAG, "setDefaultPosition : " + id);

    boolean isCropBitmap = false;
    float stickerPreviewWidth;
    float stickerPreviewHeight;

    StickerInfo stickerInfo = PlugInStickerStorage.getStickerInfo(id);
    if (stickerInfo instanceof StampInfo) {
      // Resource dimensions are multiplied by density to get screen pixels, the same scale used
      // for the text offsets in TextInfo.
      stickerPreviewWidth = ((StampInfo) stickerInfo).previewResourceWidth * mDensity;
      stickerPreviewHeight = ((StampInfo) stickerInfo).previewResourceHeight * mDensity;

      mStickerPreviewResourceId = ((StampInfo) stickerInfo).previewResourceId;
      mStickerCaptureResourceId = ((StampInfo) stickerInfo).captureResourceId;

      // To calculate position according sticker text
      mTextInfo = ((StampInfo) stickerInfo).textInfo;

      // The package name is what later bitmap and font lookups load from; updateStickerImage does
      // nothing while it is null.
      mStickerPackageName = stickerInfo.packageName;
    } else if (stickerInfo instanceof WatermarkInfo) {
      stickerPreviewWidth = ((WatermarkInfo) stickerInfo).previewResourceWidth * mDensity;
      stickerPreviewHeight = ((WatermarkInfo) stickerInfo).previewResourceHeight * mDensity;

      mStickerPreviewResourceId = ((WatermarkInfo) stickerInfo).previewResourceId;
      mStickerCaptureResourceId = ((WatermarkInfo) stickerInfo).captureResourceId;

      // To calculate position according sticker text
      mTextInfo = ((WatermarkInfo) stickerInfo).textInfo;

      mStickerPackageName = stickerInfo.packageName;
    } else {
      Log.e(TAG, "Wrong sticker type, return.");
      return;
    }

    if (mTextInfo != null) {
      // mTextInfo must hold at least as many entries as mStickerTextEditBG, which is two, since
      // both loops index it up to that length.
      setDefaultStickerText(mTextInfo);
      if (mTextInfo[0].isEditable) {
        startEditableTextRectangleTimer();
      }
      // For text type 25 the preview width can shrink to fit the measured first text plus its left
      // inset on both sides. Example: text 150 wide with textLeft 10 gives (150 + 20) × density 3
      // = 510; a 600 px preview becomes 510 px wide and the bitmap is cropped.
      if (mTextInfo[0].textType == 25) {
        float dateTextWidth = (Util.getStringWidth(mStickerText[0], mTextInfo[0].fontSize, getTextTypeface(
                mCameraContext.getContext(), mTextInfo[0].textFont)) + (mTextInfo[0].textLeft * 2)) * mDensity;
        if (dateTextWidth < stickerPreviewWidth) {
          stickerPreviewWidth = dateTextWidth;
          isCropBitmap = true;
        }
      }
    }

    // set rotate degree 0
    mRotateDegree = 0;
    // Resets the frame's rotation before the new size is applied, so a previous sticker's angle is
    // not carried over.
    rotateDegree(mRotateDegree);

    // Computed after any crop, so the locked ratio matches the shown bitmap. Example: 510 × 300
    // gives 1.7.
    mAspectRatio = stickerPreviewWidth / stickerPreviewHeight;

    float px = 0;
    float py = 0;
    // Phones place the sticker a margin in from the left, below the preview top plus the quick
    // settings and action bar. Tablets choose a corner by the last orientation.
    if (!Feature.DEVICE_TABLET) {
      py = GLContext.getDimension(R.dimen.normal_ratio_preview_top)
              + GLContext.getDimension(R.dimen.quick_setting_height)
              + GLContext.getDimension(R.dimen.base_menu_action_bar_group_height)
              + GLContext.getDimension(R.dimen.base_menu_action_bar_group_top_padding);
      px = STICKER_RECT_DEFAULT_POSITION_MARGIN;
    } else {
      if (GLContext.getLastOrientation() == 0 || GLContext.getLastOrientation() == 2) {
        py = GLContext.getDimension(R.dimen.quick_setting_pos_y)
                + GLContext.getDimension(R.dimen.quick_setting_height)
                + GLContext.getDimension(R.dimen.sticker_rect_default_position_top_margin);

        px = GLContext.getDimension(R.dimen.sticker_rect_default_position_left_margin);
      } else if (GLContext.getLastOrientation() == 3) {
        if (mPreviewAspectRatio == ASPECT_RATIO.RATIO_1x1) {
          py = GLContext.getDimension(R.dimen.sticker_rect_default_position_left_margin_landscape)
                  + GLContext.getDimension(R.dimen.base_menu_action_bar_group_top_padding_landscape)
                  + GLContext.getDimension(R.dimen.base_menu_action_bar_group_height);
        } else {
          py = GLContext.getDimension(R.dimen.sticker_rect_default_position_left_margin_landscape);
        }
        // In this orientation the x position is counted back from the screen's far side, leaving
        // room for the bars, the sticker list margin and a sticker of maximum size.
        px = SCREEN_WIDTH
                - (GLContext.getDimension(R.dimen.base_menu_action_bar_group_top_padding_landscape)
                + GLContext.getDimension(R.dimen.base_menu_action_bar_group_height)
                + GLContext.getDimension(R.dimen.quick_setting_height)
                + GLContext.getDimension(R.dimen.top_sticker_list_side_margin_landscape)
                + GLContext.getDimension(R.dimen.sticker_rect_max_size));
      } else {
        py = GLContext.getScreenHeightPixels()
                - GLContext.getDimension(R.dimen.sticker_rect_default_position_left_margin_landscape)
                - GLContext.getDimension(R.dimen.sticker_rect_max_size);
        px = GLContext.getDimension(R.dimen.base_menu_action_bar_group_top_padding_landscape)
                + GLContext.getDimension(R.dimen.base_menu_action_bar_group_height)
                + GLContext.getDimension(R.dimen.quick_setting_height)
                + GLContext.getDimension(R.dimen.top_sticker_list_side_margin_landscape);
      }

    }

    // Has to be set before updateStickerImage, because a cropped bitmap is cut to this rectangle's
    // width and height.
    mOriginalRect.set(px, py, px + stickerPreviewWidth, py + stickerPreviewHeight);

    float stickerViewOffsetX = 0;
    float stickerViewOffsetY = 0;
    // On a phone held in an odd orientation the frame is shifted by the difference between width
    // and height. Example: 400 × 300 with ratio above 1 moves 100 px left; a 300 × 400 sticker
    // moves 100 px down.
    if (mOrientation % 2 != 0) {
      if (mAspectRatio > 1f) {
        stickerViewOffsetX = stickerPreviewWidth - stickerPreviewHeight;
      } else {
        stickerViewOffsetY = stickerPreviewHeight - stickerPreviewWidth;
      }
    }

    // Passing true forces both bitmaps to be rebuilt for the new sticker rather than reusing the
    // previous ones.
    updateStickerImage(true, isCropBitmap);
    if(!Feature.DEVICE_TABLET) {
      setPosition(px - stickerViewOffsetX, py + stickerViewOffsetY, stickerPreviewWidth, stickerPreviewHeight, (mRotateDegreeForOrientation + mRotateDegree) % 360);
    } else {
      setPosition(px, py , stickerPreviewWidth, stickerPreviewHeight, (mRotateDegreeForOrientation + mRotateDegree) % 360);
    }
    // Moves the rectangle back inside the sticker boundary in case the default spot places a
    // corner outside it.
    relocatePosition();

    // Limits drawing to the preview area.
    setClipRect(mCameraContext.getPreviewLayoutRect());
  }

  /**
   * Re-shows the sticker, usually after the text input activity returns. Any non-empty text saved
   * under "sticker_input_text" replaces the text of the box that was tapped and forces a bitmap
   * rebuild; an empty value leaves the text as it was.
   */
  public void showSticker() {
    Log.v(TAG, "showSticker");

    boolean isStickerTextUpdated = false;
    if (mTextInputIndex > -1) {
      String text = SharedPreferencesHelper.loadPreferences(mCameraContext.getContext(),
              "sticker_input_text",
              "");
      if ("".compareTo(text) != 0) {
        mStickerText[mTextInputIndex] = text;
        isStickerTextUpdated = true;
      }
      // The slot is consumed once, so a later call cannot apply the same result again.
      mTextInputIndex = -1;
    }

    updateStickerImage(isStickerTextUpdated, false);

    // Calls setPosition with the unchanged mRect so the listener gets the current coordinates
    // again, then clamps to the boundary.
    setPosition(mRect.left, mRect.top, mRect.width(), mRect.height(), (mRotateDegreeForOrientation + mRotateDegree) % 360);
    relocatePosition();

    if (mIsStickerTextUpdated) {
      startEditableTextRectangleTimer();
      mIsStickerTextUpdated = false;
    }
  }

  /**
   * Hides the frame, the handles and the text boxes and cancels both timers, so no pending blink
   * can make a box reappear afterwards.
   */
  public void hideRectHandler() {
    Log.v(TAG, "hideRectHandler");
    this.mBoundRectImage.setVisibility(4, false);
    this.mDeleteButton.setVisibility(4, false);
    this.mLeftBottomHandlerButton.setVisibility(4, false);
    this.mRightBottomHandlerButton.setVisibility(4, false);
    this.mLeftTopHandlerButton.setVisibility(4, false);

    stopHideRectHandlerTimer();

    stopEditableTextRectangleTimer();
    for (GLRectangle rectangle : mStickerTextEditBG) {
      rectangle.setAlpha(0);
      rectangle.setVisibility(4);
    }
  }

  /**
   * Stops the blink timer, then waits for the capture worker to finish before recycling bitmaps,
   * so the worker is never drawing into or sending a bitmap that is being recycled.
   */
  @Override
  public void clear() {
    stopEditableTextRectangleTimer();
    shutdownUpdateStickerCaptureImageThreadPool();
    clearStickerImage();
    super.clear();
  }
  
  /**
   * The preview bitmap is only touched on the calling thread, so only the capture bitmap needs the
   * lock.
   */
  private void clearStickerImage() {
    if (mStickerPreviewBitmap != null) {
      mStickerPreviewBitmap.recycle();
      mStickerPreviewBitmap = null;
    }
    
    synchronized(mUpdateStickerImageLock) {
      if (mStickerCaptureBitmap != null) {
        Log.v(TAG, "mStickerCaptureBitmap null clear");
        mStickerCaptureBitmap.recycle();
        mStickerCaptureBitmap = null;
      }
    }
  }
  
  /**
   * Routes touches by which child received them. DOWN records the start point, pauses the hide
   * timer and notes a tapped text box. MOVE resizes from a corner or drags the sticker. UP
   * deletes, shows the handles, or opens text input. Returns whatever the forwarded listener
   * returns for DOWN and overlay UP, true for every other MOVE and UP, and false for other
   * actions.
   */
  @Override
  public boolean onTouch(GLView view, MotionEvent event) {

    boolean handled = false;
    int x = (int) (event.getX());
    int y = (int) (event.getY());

    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:

        mDragPoint.set(x, y);
        mTouchDownPoint.set(x, y);

        // The handles stay up for the whole gesture; UP restarts the timer on most paths.
        stopHideRectHandlerTimer();

        // A touch on either text box marks it as a candidate tap; MOVE clears the mark once the
        // finger travels too far.
        for (int i = 0; i < mStickerTextEditBG.length; i++) {
          if (view.equals(mStickerTextEditBG[i])) {
            mTextInputIndex = i;
          }
        }

        handled = mTouchListener.onTouch(view, event);
        break;
      case MotionEvent.ACTION_MOVE:

        // Corner handles always resize and rotate around the centre, using the latest finger point
        // in mDragPoint.
        if (view.equals(mLeftTopHandlerButton)) {
          mDragPoint.set(x, y);
          resizeAndRotate(LEFT_TOP_SCALE);
        } else if (view.equals(mLeftBottomHandlerButton)) {
          mDragPoint.set(x, y);
          resizeAndRotate(LEFT_BOTTOM_SCALE);
        } else if (view.equals(mRightBottomHandlerButton)) {
          mDragPoint.set(x, y);
          resizeAndRotate(RIGHT_BOTTOM_SCALE);
        } else if (view.equals(mStickerTouchOverlay) || view.equals(mDeleteButton)) {
          // Touch overlay and delete button don't move the sticker
          break;
        } else {
          // The bound rectangle and the text boxes drag the sticker by the step since the last
          // event; move drops any axis that would push a corner out of bounds.
          Point offset = new Point();
          offset.x = x - this.mDragPoint.x;
          offset.y = y - this.mDragPoint.y;
          mDragPoint.set(x, y);
          move(offset);

          // Example: down at (100, 100), now at (106, 112): the y travel of 12 reaches 10, so the
          // text tap is cancelled and lifting the finger will not open text input.
          if (mTextInputIndex > -1
                  && (Math.abs(x - mTouchDownPoint.x) >= MIN_DISTANCE || Math.abs(y - mTouchDownPoint.y) >= MIN_DISTANCE)) {
            mTextInputIndex = -1;
          }
        }
        handled = true;
        break;
      case MotionEvent.ACTION_UP:

        if (view.equals(mLeftTopHandlerButton) || view.equals(mLeftBottomHandlerButton)
                || view.equals(mRightBottomHandlerButton)) { // resize
          // Sends an analytics log event; the value identifies the action to the analytics
          // utility.
          SamsungAnalyticsLogUtil.sendSALog("4095");
        } else if (view.equals(mDeleteButton)) {
          if (mDeleteClickListener != null) {
            mDeleteClickListener.onDeleteClick();
          }

          SamsungAnalyticsLogUtil.sendSALog("4093");
        } else if (view.equals(mStickerTouchOverlay)) { // move
          // Tapping the sticker body brings up the frame and handles and starts the 3 s hide
          // timer.
          showRectHandler();

          SamsungAnalyticsLogUtil.sendSALog("4094");

          handled = mTouchListener.onTouch(view, event);
          break;
        } else {
          restartHideRectHandlerTimer();

          // Text input opens only when UP lands on the same box that DOWN marked and the finger
          // did not travel far.
          if (mTextInputIndex > -1 && view.equals(mStickerTextEditBG[mTextInputIndex])) {
            // The stored result is cleared before launching, so showSticker only sees text typed
            // in this session.
            SharedPreferencesHelper.savePreferences(mCameraContext.getContext(),
                    "sticker_input_text", "");
            Bundle bundle = new Bundle();
            Intent intent = new Intent();
            intent.setClassName("com.sec.android.app.camera", "com.sec.android.app.camera.StickerTextInputActivity");
            // Passes the box's current text to prefill the editor, and the camera's secure-mode
            // flag.
            bundle.putString("OriString", mStickerText[mTextInputIndex]);
            bundle.putBoolean("isSecure", mCameraContext.getCameraSettings().isSecureCamera());
            intent.putExtras(bundle);
            try {
              mCameraContext.getActivity().startActivityForResult(intent, 2028);
            } catch (ActivityNotFoundException e) {
              Log.e(TAG, "Activity is not found");
            }
          } else {
            SamsungAnalyticsLogUtil.sendSALog("4094");
          }
        }
        handled = true;
        break;
      default:
        break;
    }

    return handled;
  }

  /**
   * Maps the finger onto the sticker's unrotated frame, then grows or shrinks the rectangle evenly
   * about its centre while keeping mAspectRatio. The new size is accepted only within the size
   * limits and when all corners stay inside the boundary. The rotation angle is then taken from
   * the finger's direction and accepted under the same boundary check.
   */
  private void resizeAndRotate(int option) {
    float x = 0;
    float y = 0;
    RectF rTemp = new RectF(mRect);
    PointF pTemp;

    // Rotating the finger point by orientation × 90 minus the current rotation around the centre
    // undoes the sticker's turn, so x and y below are distances along the sticker's own axes.
    pTemp = GLUtil.rotatePoint(mDragPoint.x, mDragPoint.y,
            ((mOrientation + mDefaultOrientation) % 4) * 90 - getRotateDegree(), rTemp.centerX(),
            rTemp.centerY());
    if (option == RIGHT_BOTTOM_SCALE) {
      x = Math.abs(pTemp.x - rTemp.right);
      y = Math.abs(pTemp.y - rTemp.bottom);
    } else if (option == LEFT_TOP_SCALE) {
      x = Math.abs(pTemp.x - rTemp.left);
      y = Math.abs(pTemp.y - rTemp.top);
    } else if (option == LEFT_BOTTOM_SCALE) {
      x = Math.abs(pTemp.x - rTemp.left);
      y = Math.abs(pTemp.y - rTemp.bottom);
    }

    // Finger beyond the dragged corner on both axes means growing; any other position shrinks the
    // sticker by the same rule.
    if ((option == RIGHT_BOTTOM_SCALE && rTemp.right < pTemp.x && rTemp.bottom < pTemp.y) ||
            (option == LEFT_TOP_SCALE && rTemp.left > pTemp.x && rTemp.top > pTemp.y) ||
            (option == LEFT_BOTTOM_SCALE && rTemp.left > pTemp.x && rTemp.bottom < pTemp.y)) {

      // The axis whose distance matters more for this ratio decides the step. Example: ratio 2, x
      // 30, y 10: 3 > 2, so y is used and each side grows by 10 × 2 = 20 horizontally and 10
      // vertically, turning 200 × 100 into 240 × 120. With y 0 the step is zero; with x and y both
      // 0 the NaN test goes to the x branch, also zero.
      if (mAspectRatio < x / y) {
        rTemp.left = rTemp.left - Util.floatMultiply(Math.abs(y), mAspectRatio);
        rTemp.right = rTemp.right + Util.floatMultiply(Math.abs(y), mAspectRatio);
        rTemp.top = rTemp.top - Math.abs(y);
        rTemp.bottom = rTemp.bottom + Math.abs(y);
      } else {
        rTemp.left = rTemp.left - Math.abs(x);
        rTemp.right = rTemp.right + Math.abs(x);
        rTemp.top = rTemp.top - Util.floatDivide(Math.abs(x), mAspectRatio);
        rTemp.bottom = rTemp.bottom + Util.floatDivide(Math.abs(x), mAspectRatio);
      }
    } else {
      if (mAspectRatio < x / y) {
        rTemp.left = rTemp.left + Util.floatMultiply(Math.abs(y), mAspectRatio);
        rTemp.right = rTemp.right - Util.floatMultiply(Math.abs(y), mAspectRatio);
        rTemp.top = rTemp.top + Math.abs(y);
        rTemp.bottom = rTemp.bottom - Math.abs(y);
      } else {
        rTemp.left = rTemp.left + Math.abs(x);
        rTemp.right = rTemp.right - Math.abs(x);
        rTemp.top = rTemp.top + Util.floatDivide(Math.abs(x), mAspectRatio);
        rTemp.bottom = rTemp.bottom - Util.floatDivide(Math.abs(x), mAspectRatio);
      }
    }

    // Both bounds are strict, so a sticker already at the limit cannot move further past it; the
    // resize is dropped but rotation below still applies.
    if (rTemp.width() > STICKER_RECT_MIN_SIZE && rTemp.width() < STICKER_RECT_MAX_SIZE
            && rTemp.height() > STICKER_RECT_MIN_SIZE && rTemp.height() < STICKER_RECT_MAX_SIZE) {
      if (checkRectBoundary(rTemp, new Point(), getRotateDegree())) {
        setPosition(rTemp.left, rTemp.top, rTemp.width(), rTemp.height(), (mRotateDegreeForOrientation + mRotateDegree) % 360);
      }
    }

    // Rotation is checked against mRect, which already holds any new size accepted above.
    int degree = getRotateAngle(option);
    if (checkRectBoundary(mRect, new Point(), degree)) {
      rotateDegree(degree);
      mRotateDegree = degree;

      if (this.mStickerUpdateListener != null) {
        Rect scaledRect = new Rect();
        // Rounding gives integer centre and size for the effect string.
        mRect.round(scaledRect);
        this.mStickerUpdateListener.onStickerCoordinateUpdate(
                getStickerEffectParameter(scaledRect.centerX(), scaledRect.centerY(), scaledRect.width(), scaledRect.height(), (mRotateDegreeForOrientation + mRotateDegree) % 360));
      }
    }
  }

  /**
   * Returns true only if all four corners of the rectangle, rotated by the given user degree and
   * the orientation, and then moved by the offset, fall inside getStickerBoundary. An empty Point
   * means no offset.
   */
  private boolean checkRectBoundary(RectF rect, Point offset, int degree) {
    int orientation = (mOrientation + mDefaultOrientation) % 4;
    // Same conversion as in resizeAndRotate: orientation quarter turns minus the user's degree.
    degree = orientation * 90 - degree;

    PointF topLeft = GLUtil.rotatePoint(rect.left, rect.top, degree, rect.centerX(), rect.centerY());
    PointF botLeft = GLUtil.rotatePoint(rect.left, rect.bottom, degree, rect.centerX(),
            rect.centerY());
    PointF topRight = GLUtil.rotatePoint(rect.right, rect.top, degree, rect.centerX(),
            rect.centerY());
    PointF botRight = GLUtil.rotatePoint(rect.right, rect.bottom, degree, rect.centerX(),
            rect.centerY());

    RectF stickerBoundary = getStickerBoundary();

    return stickerBoundary.contains(topLeft.x + offset.x, topLeft.y + offset.y)
            && stickerBoundary.contains(botLeft.x + offset.x, botLeft.y + offset.y)
            && stickerBoundary.contains(topRight.x + offset.x, topRight.y + offset.y)
            && stickerBoundary.contains(botRight.x + offset.x, botRight.y + offset.y);
  }

  /**
   * Returns the angle from the dragged corner's direction to the finger's direction, both seen
   * from the centre, in whole degrees 0 to 359. Example: finger exactly on the corner gives 0;
   * finger a quarter turn clockwise on screen gives 90. Odd orientations add 90 or 270.
   */
  private int getRotateAngle(int option) {
    double rad = 0;

    if (option == LEFT_TOP_SCALE) {
      // atan2 results lie in -180 to 180, so the difference lies in -360 to 360; adding 360 and
      // taking the remainder brings it into 0 to 360.
      rad = (Math.toDegrees(
              Math.atan2((mDragPoint.y - mRect.centerY()), (mDragPoint.x - mRect.centerX())))
              - Math.toDegrees(
              Math.atan2(mRect.top - mRect.centerY(), mRect.left - mRect.centerX())) + 360)
              % 360;
    } else if (option == LEFT_BOTTOM_SCALE) {
      rad = (Math.toDegrees(
              Math.atan2((mDragPoint.y - mRect.centerY()), (mDragPoint.x - mRect.centerX())))
              - Math.toDegrees(
              Math.atan2(mRect.bottom - mRect.centerY(), mRect.left - mRect.centerX())) + 360)
              % 360;
    } else if (option == RIGHT_BOTTOM_SCALE) {
      rad = (Math.toDegrees(
              Math.atan2(mDragPoint.y - mRect.centerY(), mDragPoint.x - mRect.centerX()))
              - Math.toDegrees(
              Math.atan2((mRect.bottom - mRect.centerY()), (mRect.right - mRect.centerX())))
              + 360)
              % 360;
    }

    if (mOrientation == 1) {
      rad = (rad + 90) % 360;
    } else if (mOrientation == 3) {
      rad = (rad + 270) % 360;
    }

    // The cast truncates; 89.9 becomes 89.
    return (int) rad;
  }

  /**
   * Moves the sticker by the finger's step, checking each axis alone against the rotated corners.
   * An axis whose step would put any corner outside the boundary is dropped, so at an edge the
   * sticker slides along it instead of stopping.
   */
  private void move(Point offset) {
    RectF r = new RectF(mRect);
    Point mOffset = new Point(offset);
    int degree = ((mOrientation + mDefaultOrientation) % 4) * 90 - getRotateDegree();

    PointF topLeft = GLUtil.rotatePoint(r.left, r.top, degree, r.centerX(), r.centerY());
    PointF botLeft = GLUtil.rotatePoint(r.left, r.bottom, degree, r.centerX(), r.centerY());
    PointF topRight = GLUtil.rotatePoint(r.right, r.top, degree, r.centerX(), r.centerY());
    PointF botRight = GLUtil.rotatePoint(r.right, r.bottom, degree, r.centerX(), r.centerY());

    RectF stickerBoundary = getStickerBoundary();

    // Example: sticker touching the left bound with step (-5, 8): x is zeroed and the sticker
    // moves 8 px down.
    if (!stickerBoundary.contains(topLeft.x + offset.x, topLeft.y)
            || !stickerBoundary.contains(botLeft.x + offset.x, botLeft.y)
            || !stickerBoundary.contains(topRight.x + offset.x, topRight.y)
            || !stickerBoundary.contains(botRight.x + offset.x, botRight.y)) {
      mOffset.x = 0;
    }

    if (!stickerBoundary.contains(topLeft.x, topLeft.y + offset.y)
            || !stickerBoundary.contains(botLeft.x, botLeft.y + offset.y)
            || !stickerBoundary.contains(topRight.x, topRight.y + offset.y)
            || !stickerBoundary.contains(botRight.x, botRight.y + offset.y)) {
      mOffset.y = 0;
    }

    // The offset is applied to the unrotated rectangle; rotation about the centre moves all
    // corners by the same step.
    r.offset(mOffset.x, mOffset.y);
    setPosition(r.left, r.top, r.width(), r.height(), (mRotateDegreeForOrientation + mRotateDegree) % 360);
  }

  /**
   * Moves the sticker by the least amount that brings its rotated corners back inside the
   * boundary, keeping its size. Used after placement, re-show and orientation changes, where the
   * rectangle may already lie outside.
   */
  private void relocatePosition() {
    Log.v(TAG, "relocatePosition");
    float deltaL = 0;
    float deltaR = 0;
    float deltaT = 0;
    float deltaB = 0;
    RectF stickerBoundary = getStickerBoundary();
    RectF rotatedRect = new RectF();
    if (mOrientation == 3 || mOrientation == 1) {
      rotatedRect.set(mRect.centerX() - mRect.height() / 2f, mRect.centerY() - mRect.width() / 2f,
              mRect.centerX() + mRect.height() / 2f, mRect.centerY() + mRect.width() / 2f);
    } else {
      rotatedRect.set(mRect);
    }

    // Corners are rotated as in move, so the check uses where the sticker is actually drawn.
    int rotateDegree = (mOrientation + mDefaultOrientation) % 4 * 90 - getRotateDegree();
    PointF topLeft = GLUtil.rotatePoint(mRect.left, mRect.top, rotateDegree, mRect.centerX(), mRect.centerY());
    PointF botLeft = GLUtil.rotatePoint(mRect.left, mRect.bottom, rotateDegree, mRect.centerX(), mRect.centerY());
    PointF topRight = GLUtil.rotatePoint(mRect.right, mRect.top, rotateDegree, mRect.centerX(), mRect.centerY());
    PointF botRight = GLUtil.rotatePoint(mRect.right, mRect.bottom, rotateDegree, mRect.centerX(), mRect.centerY());

    // Each delta is how far the rotated shape passes one side. Example: lowest corner at 2000 with
    // a bottom bound of 1900 gives deltaB 100, so the top moves up 100.
    float maxDy = Math.max(Math.max(topLeft.y, topRight.y), Math.max(botLeft.y, botRight.y));
    if (maxDy > stickerBoundary.bottom) {
      deltaB = maxDy - stickerBoundary.bottom;
    }

    float minDy = Math.min(Math.min(topLeft.y, topRight.y), Math.min(botLeft.y, botRight.y));
    if (minDy < stickerBoundary.top) {
      deltaT = stickerBoundary.top - minDy;
    }

    float minDx = Math.min(Math.min(topLeft.x, botLeft.x), Math.min(topRight.x, botRight.x));
    if (minDx < stickerBoundary.left) {
      deltaL = stickerBoundary.left - minDx;
    }

    float maxDx = Math.max(Math.max(topLeft.x, botLeft.x), Math.max(topRight.x, botRight.x));
    if (maxDx > stickerBoundary.right) {
      deltaR = maxDx - stickerBoundary.right;
    }

    // If the shape is wider than the boundary both sides overflow and only their difference is
    // applied, so it cannot fit both sides.
    float left = mRect.left + deltaL - deltaR;
    float top = mRect.top + deltaT - deltaB;

    RectF r = new RectF(left, top, left + mRect.width(), top + mRect.height());

    setPosition(r.left, r.top, r.width(), r.height(), (mRotateDegreeForOrientation + mRotateDegree) % 360);
  }

  /**
   * Builds the rectangle the sticker's rotated corners must stay in. It is the preview area inset
   * by RESIZE_HANDLE_SIZE on each side so the handles stay on screen. Left and right come from the
   * screen width; top and bottom depend on device type and preview aspect ratio.
   */
  private RectF getStickerBoundary() {
    float top;
    float bottom;
    float right = SCREEN_WIDTH - RESIZE_HANDLE_SIZE;
    float left = RESIZE_HANDLE_SIZE;

    if (Feature.DEVICE_TABLET && mPreviewAspectRatio == ASPECT_RATIO.RATIO_1x1) {
      // A tablet 1:1 preview ends at the 4:3 bottom, so its top is 1440 - 1080 = 360 for a width
      // of 1080, plus the handle inset.
      top = SCREEN_WIDTH * 4f / 3f - SCREEN_WIDTH + RESIZE_HANDLE_SIZE;
    } else {
      top = GLContext.getDimension(R.dimen.normal_ratio_preview_top) + RESIZE_HANDLE_SIZE;
    }

    if ((Feature.DEVICE_TABLET && mPreviewAspectRatio == ASPECT_RATIO.RATIO_16x9)
            || mPreviewAspectRatio == ASPECT_RATIO.RATIO_16x10) {
      bottom = GLContext.getDimension(R.dimen.normal_ratio_preview_top)
              + GLContext.getScreenHeightPixels() - RESIZE_HANDLE_SIZE;
    } else if (mPreviewAspectRatio == ASPECT_RATIO.RATIO_1x1) {
      bottom = SCREEN_WIDTH * 4f / 3f - RESIZE_HANDLE_SIZE;
    } else {
      // Default case: the preview is width × 4/3 tall starting at its top offset. Example: width
      // 1080 and top 200 give a bottom of 1640 minus the handle inset.
      bottom = GLContext.getDimension(R.dimen.normal_ratio_preview_top) + SCREEN_WIDTH * 4f / 3f
              - RESIZE_HANDLE_SIZE;
    }

    return new RectF(left, top, right, bottom);
  }

  /**
   * Fills each text slot that has a positive text area and places each editable box over its area,
   * shifted by half a handle because the frame is inset by that much. Records in
   * mIsStickerTextUpdated whether any text was set, so the next show blinks the boxes.
   */
  private void setDefaultStickerText(TextInfo[] textInfo) {

    boolean isStickerTextUpdated = false;

    for (int i = 0; i < mStickerTextEditBG.length; i++) {
      if (textInfo[i].textWidth > 0 && textInfo[i].textHeight > 0) {
        // Text type 0 uses the sticker's fixed default text; other types get generated text, from
        // the watermark loader for watermark stickers and from the stamp utility otherwise.
        if (getSelectedStickerCategoryCommandId(mCameraContext.getCameraSettings().getStickerId()) == CommandId.STICKER_CATEGORY_WATERMARK) {
          mStickerText[i] = (textInfo[i].textType == 0) ? textInfo[i].defaultText
                  : WatermarkTextLoader.getInstance().getWatermarkText(textInfo[i].textType);
        } else {
          mStickerText[i] = (textInfo[i].textType == 0) ? textInfo[i].defaultText
                  : StampTextUtil.getStampText(textInfo[i].textType);
        }
        isStickerTextUpdated = true;
      }

      if (textInfo[i].isEditable) {
        mStickerTextEditBG[i].moveLayoutAbsolute(textInfo[i].textLeft * mDensity + (HANDLE_SIZE / 2f),
                textInfo[i].textTop * mDensity + (HANDLE_SIZE / 2f));
        mStickerTextEditBG[i].setSize(textInfo[i].textWidth * mDensity, textInfo[i].textHeight * mDensity);
        mStickerTextEditBG[i].setVisibility(0);
      } else {
        mStickerTextEditBG[i].setVisibility(4);
      }
    }

    mIsStickerTextUpdated = isStickerTextUpdated;
  }

  /**
   * Single place that moves and sizes the frame. x, y, width and height describe the sticker
   * content; the group is enlarged by HANDLE_SIZE and shifted by half of it, so each HANDLE_SIZE
   * button placed at (0,0), (width,0), (0,height) or (width,height) is centred on a content
   * corner. The degree argument is only passed on to the listener.
   */
  private void setPosition(float x, float y, float width, float height, int degree) {
    mRect.set(x, y, x + width, y + height);
    mStickerTouchOverlay.setSize(width, height);
    mStickerTouchOverlay.moveLayoutAbsolute(HANDLE_SIZE / 2f, HANDLE_SIZE / 2f);

    setSize(HANDLE_SIZE + width, HANDLE_SIZE + height);
    moveLayoutAbsolute(x - (HANDLE_SIZE / 2f), y - (HANDLE_SIZE / 2f));

    mBoundRectImage.setRect(OUTER_BOUND_RECT_THICKNESS + (HANDLE_SIZE / 2f),
            OUTER_BOUND_RECT_THICKNESS + (HANDLE_SIZE / 2f),
            width - (OUTER_BOUND_RECT_THICKNESS * 2f),
            height - (OUTER_BOUND_RECT_THICKNESS * 2f));

    mLeftTopHandlerButton.moveLayoutAbsolute(0, 0);
    mDeleteButton.moveLayoutAbsolute(width, 0);
    mRightBottomHandlerButton.moveLayoutAbsolute(width, height);
    mLeftBottomHandlerButton.moveLayoutAbsolute(0, height);

    if (mTextInfo != null) {
      // Text boxes scale with the sticker. Example: default width 300 now shown at 450 gives ratio
      // 1.5, so a box at textLeft 20 with density 2 sits at 60 px plus half a handle.
      float ratio = width / mOriginalRect.width();
      for (int i = 0; i < mStickerTextEditBG.length; i++) {
        if (mStickerTextEditBG[i].getVisibility() == 0) {
          mStickerTextEditBG[i].moveLayoutAbsolute(mTextInfo[i].textLeft * mDensity * ratio + (HANDLE_SIZE / 2f),
                  mTextInfo[i].textTop * mDensity * ratio + (HANDLE_SIZE / 2f));
          mStickerTextEditBG[i].setSize(mTextInfo[i].textWidth * mDensity * ratio,
                  mTextInfo[i].textHeight * mDensity * ratio);
        }
      }
    }
    Rect scaledRect = new Rect();
    mRect.round(scaledRect);
    if (mStickerUpdateListener != null) {
      mStickerUpdateListener.onStickerCoordinateUpdate(getStickerEffectParameter(scaledRect.centerX(), scaledRect.centerY(), scaledRect.width(), scaledRect.height(), degree));
    }
  }

  /**
   * Shows the frame and handles, restarts the hide timer, and resets the text boxes to
   * transparent, showing only editable ones, so they appear only while the blink runs.
   */
  private void showRectHandler() {
    Log.v(TAG, "showRectHandler");
    this.mBoundRectImage.setVisibility(0, false);
    this.mDeleteButton.setVisibility(0, false);
    this.mLeftBottomHandlerButton.setVisibility(0, false);
    this.mRightBottomHandlerButton.setVisibility(0, false);
    this.mLeftTopHandlerButton.setVisibility(0);

    restartHideRectHandlerTimer();

    for (GLRectangle rectangle : mStickerTextEditBG) {
      rectangle.setAlpha(0);
      rectangle.setVisibility(4);
    }

    if (mTextInfo != null) {
      for (int i = 0; i < mStickerTextEditBG.length; i++) {
        if (mTextInfo[i].isEditable) {
          mStickerTextEditBG[i].setVisibility(0);
        } else {
          mStickerTextEditBG[i].setVisibility(4);
        }
      }
    }

    if (mIsStickerTextUpdated) {
      startEditableTextRectangleTimer();
      mIsStickerTextUpdated = false;
    }
  }

  /**
   * Rebuilds the preview bitmap when none exists or the text changed, and reports it. For stamp
   * and watermark stickers it then hands the capture bitmap build to the worker thread, whose
   * result is reported from that thread. isCropBitmap is used for the preview now and, when text
   * changed, saved for the capture build.
   */
  private void updateStickerImage(boolean isStickerTextUpdated, boolean isCropBitmap) {
    if (mStickerPackageName == null) {
      Log.e(TAG, "return because mStickerPackageName is null.");
      return;
    }

    Log.v(TAG, "updateStickerImage start");

    if (mStickerPreviewBitmap == null || isStickerTextUpdated) {
      mStickerPreviewBitmap = getStickerImage(2, isCropBitmap);
    }

    if (mStickerUpdateListener != null && mStickerPreviewBitmap != null) {
      mStickerUpdateListener.onStickerImageUpdate(2, mStickerPreviewBitmap,
              mStickerPreviewBitmap.getWidth(), mStickerPreviewBitmap.getHeight());
    }

    // Draw the capture sticker image on a worker thread.
    CommandId stickerCategoryCommandId = getSelectedStickerCategoryCommandId(
            mCameraContext.getCameraSettings().getStickerId());
    if (stickerCategoryCommandId == CommandId.STICKER_CATEGORY_STAMP
            || stickerCategoryCommandId == CommandId.STICKER_CATEGORY_WATERMARK) {
      // The pool is recreated after clear shuts it down, so the sticker keeps working after being
      // cleared. One core thread that may time out after 10 s idle.
      if (mUpdateStickerCaptureImageThreadPool == null || mUpdateStickerCaptureImageThreadPool.isShutdown()
              || mUpdateStickerCaptureImageThreadPool.isTerminated()) {
        mUpdateStickerCaptureImageThreadPool = null;
        mUpdateStickerCaptureImageThreadPool = new ThreadPoolExecutor(
                1, 1, 10, TimeUnit.SECONDS, new LinkedBlockingQueue<>());
        mLatestTaskExecutor = new LatestTaskExecutor(mUpdateStickerCaptureImageThreadPool);
      }

      // Example: call A with new text and crop true, then call B with nothing new, both before the
      // worker runs. Only B's task runs, but it finds the pending flag and rebuilds with A's crop
      // value, so A's text change is not lost.
      if (isStickerTextUpdated) {
        mPendingCaptureCrop = isCropBitmap;
        mIsCaptureRefreshPending.set(true);
      }
      mLatestTaskExecutor.execute(() -> {
                // A refresh request stays pending until a task runs, even if that task is newer.
                boolean isRefresh = mIsCaptureRefreshPending.getAndSet(false);
                if (mStickerCaptureBitmap == null || isRefresh) {
                  mStickerCaptureBitmap = getStickerImage(3, isRefresh ? mPendingCaptureCrop : isCropBitmap);
                }
                if (mStickerUpdateListener != null && mStickerCaptureBitmap != null) {
                  mStickerUpdateListener.onStickerImageUpdate(3, mStickerCaptureBitmap,
                          mStickerCaptureBitmap.getWidth(), mStickerCaptureBitmap.getHeight());
                }
                Log.v(TAG, "updateStickerImage end");
              }
      );
    }
  }

  /**
   * Loads the sticker bitmap for mode 2 (preview) or another mode (capture), draws both text slots
   * onto it, and re-decodes it through PNG. Returns null when the needed resource id is not
   * positive. The capture version uses the capture resource when present, otherwise the preview
   * resource scaled up.
   */
  private Bitmap getStickerImage(int captureMode, boolean mIsCropBitmap) {

    Bitmap bmp = null;
    float bmpScale = 1f;

    BitmapFactory.Options options = new BitmapFactory.Options();
    options.inPremultiplied = false;

    if (captureMode == 2) {
      if (mStickerPreviewResourceId > 0) {
        if (mIsCropBitmap) {
          bmp = ImageUtils.getCropBitmap(ImageUtils.getResources(mCameraContext.getContext(), mStickerPackageName),
                  mStickerPreviewResourceId, 0, 0, (int) mOriginalRect.width(), (int) mOriginalRect.height());
        } else {
          bmp = ImageUtils.getBitmap(ImageUtils.getResources(mCameraContext.getContext(), mStickerPackageName),
                  mStickerPreviewResourceId);
        }
      } else {
        Log.e(TAG, "PREVIEW : Invalid resource Id");
      }
    } else {
      if (mStickerCaptureResourceId > 0) {
        bmp = ImageUtils.getBitmap(ImageUtils.getResources(mCameraContext.getContext(), mStickerPackageName),
                mStickerCaptureResourceId);
        // Scale is the capture resource's width over the default on-screen width. Example: 2160
        // over 540 gives 4, so text offsets and font size grow four times.
        bmpScale = bmp.getWidth() / mOriginalRect.width();
      } else if (mStickerPreviewResourceId > 0) {
        // Without a capture resource the preview image is enlarged by capture resolution height
        // over screen height. Example: 3000 over 2000 gives 1.5.
        bmpScale = (float) Resolution.getResolution(mCameraContext.getCameraSettings().getCameraResolution()).getHeight()
                / GLContext.getScreenHeightPixels();
        if (mIsCropBitmap) {
          bmp = Util.getResizedBitmap(ImageUtils.getCropBitmap(
                          ImageUtils.getResources(mCameraContext.getContext(), mStickerPackageName),
                          mStickerPreviewResourceId, 0, 0, (int) mOriginalRect.width(), (int) mOriginalRect.height()),
                  bmpScale, bmpScale);
        } else {
          bmp = Util.getResizedBitmap(ImageUtils.getBitmap(
                  ImageUtils.getResources(mCameraContext.getContext(), mStickerPackageName),
                  mStickerPreviewResourceId), bmpScale, bmpScale);
        }
      } else {
        Log.e(TAG, "CAPTURE : Invalid resource Id");
      }
    }

    if (bmp != null) {
      // Bitmap instance copy to draw on canvas
      if (!bmp.isMutable()) {
        // Resource bitmaps may be immutable, and a Canvas needs a mutable bitmap to draw text on.
        bmp = bmp.copy(Bitmap.Config.ARGB_8888, true);
      }

      Canvas canvas = new Canvas(bmp);
      Paint paint = new Paint();
      paint.setAntiAlias(true);
      canvas.save();

      if (mTextInfo != null) {
        for (int i = 0; i < mStickerTextEditBG.length; i++) {
          // Check if there are text info to draw
          if ((mTextInfo[i].textWidth > 0 && mTextInfo[i].textHeight > 0) && mStickerText[i] != null) {
            drawText(mStickerText[i], mTextInfo[i], canvas, paint, mDensity, bmpScale);
          }
        }
      }
      canvas.restore();

      // The PNG round trip decodes with inPremultiplied false, so the returned bitmap has
      // unpremultiplied alpha. If compression fails, the drawn bitmap is returned as it is.
      try (ByteArrayOutputStream baos = new ByteArrayOutputStream()) {
        if (bmp.compress(Bitmap.CompressFormat.PNG, 100, baos)) {
          byte[] bitmapdata = baos.toByteArray();
          bmp = BitmapFactory.decodeByteArray(bitmapdata, 0, bitmapdata.length, options);
        }
      } catch (IOException e) {
        Log.e(TAG, "getStickerImage : " + e.toString());
      }
    }
    return bmp;
  }

  /**
   * Draws one text slot into its area. Offsets, area and font size go from TextInfo units to
   * pixels by density and then by scale. Each glyph run is drawn twice, first as a stroke outline,
   * then filled on top. Vertical text draws one code point per line, cut to what fits; horizontal
   * text is cut to the area's width.
   */
  private void drawText(String text, TextInfo textInfo, Canvas canvas, Paint paint, float density, float scale) {

    float textLeft = textInfo.textLeft * density;
    float textTop = textInfo.textTop * density;

    int textWidth = (int) (textInfo.textWidth * density);
    int textHeight = (int) (textInfo.textHeight * density);

    float fontSize = textInfo.fontSize * density;
    float strokeWidth = DEFAULT_STROKE_WIDTH;
    int strokeColor = DEFAULT_STROKE_COLOR;
    int textColor = textInfo.textColor | 0xFF000000; // Force an opaque alpha component.

    textLeft = textLeft * scale;
    textTop = textTop * scale;
    textWidth = (int) (textWidth * scale);
    textHeight = (int) (textHeight * scale);
    fontSize = fontSize * scale;

    paint.setColor(textColor);
    paint.setTextSize(fontSize);
    paint.setTypeface(getTextTypeface(mCameraContext.getContext(), textInfo.textFont));
    paint.setShader(null);

    Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();
    // One line's height: descent minus ascent plus 2 px.
    int textHeightAddSpace = fontMetricsInt.descent - fontMetricsInt.ascent + 2;/*line space*/

    float textY = 0;
    if (textInfo.isVertical) { // Handle vertical orienation
      // Counts code points, not chars, so characters made of surrogate pairs are not split.
      // Example: area 200 high with 42 px lines fits 200 / 42 = 4 characters, so longer text is
      // cut to 4.
      int codePointCount = text.codePointCount(0, text.length());
      if (textHeight / textHeightAddSpace <= codePointCount) {
        codePointCount = (textHeight / textHeightAddSpace);
      }
      int end = text.offsetByCodePoints(0, codePointCount);
      text = text.substring(0, end);
      codePointCount = text.codePointCount(0, text.length());
      int textLength = text.length();
      int totalHeight = textHeightAddSpace * codePointCount + (DEFAULT_TEXT_PADDING * (codePointCount - 1));
      int fixedLineSpace = (textHeight - totalHeight) / 2;
      // Gap that would spread the lines evenly, with one more gap than there are lines.
      int automaticLineSpace = (textHeight - (textHeightAddSpace * codePointCount)) / (codePointCount + 1);

      int index = 0;
      for (int i = 0; i < textLength; i = text.offsetByCodePoints(i, 1)) {
        // vAlign 1 stacks lines from textTop down, 3 anchors the last line at the area bottom, and
        // 2 uses the fixed gap when the even spread exceeds DEFAULT_LINE_SPACE and the even spread
        // otherwise. Any other value puts the baseline at textTop.
        switch (textInfo.vAlign) {
          case 1:
            if (index == 0) {
              textY = textTop + (textHeightAddSpace * index) - fontMetricsInt.ascent;
            } else {
              textY = textTop + (textHeightAddSpace * index) + (DEFAULT_LINE_SPACE * (index - 1)) - fontMetricsInt.ascent;
            }
            break;
          case 2:
            if (automaticLineSpace > DEFAULT_LINE_SPACE) {
              textY = textTop + fixedLineSpace + (textHeightAddSpace * index) + (DEFAULT_LINE_SPACE * index) - fontMetricsInt.ascent;
            } else {
              textY = textTop + (automaticLineSpace * (index + 1)) + (textHeightAddSpace * index) - fontMetricsInt.ascent;
            }
            break;
          case 3:
            if (index == 0) {
              textY = textTop + textHeight - (textHeightAddSpace * (codePointCount - 1 - index)) - fontMetricsInt.descent - 1;
            } else {
              textY = textTop + textHeight - (textHeightAddSpace * (codePointCount - 1 - index)) - (DEFAULT_LINE_SPACE * (index - 1)) - fontMetricsInt.descent - 1;
            }
            break;
          default:
            textY = textTop;
            break;
        }

        switch (textInfo.hAlign) {
          case 1:
            paint.setTextAlign(Align.LEFT);
            float textX = textLeft + DEFAULT_TEXT_PADDING;
            paint.setColor(strokeColor);
            Paint.Style style = paint.getStyle();
            paint.setStyle(Style.STROKE);
            paint.setStrokeWidth(strokeWidth);
            // %c takes the code point, so a supplementary character is drawn whole.
            canvas.drawText(String.format("%c", text.codePointAt(i)), textX, textY, paint);
            // The style is put back before the fill pass so the fill draws in the paint's previous
            // style.
            paint.setStyle(style);
            paint.setColor(textColor);
            canvas.drawText(String.format("%c", text.codePointAt(i)), textX, textY, paint);
            break;
          case 2:
            paint.setTextAlign(Align.CENTER);
            textX = textLeft + (textWidth / 2f);
            paint.setColor(strokeColor);
            style = paint.getStyle();
            paint.setStyle(Style.STROKE);
            paint.setStrokeWidth(strokeWidth);
            canvas.drawText(String.format("%c", text.codePointAt(i)), textX, textY, paint);
            paint.setStyle(style);
            paint.setColor(textColor);
            canvas.drawText(String.format("%c", text.codePointAt(i)), textX, textY, paint);
            break;
          case 3:
            paint.setTextAlign(Align.RIGHT);
            textX = textLeft + textWidth - DEFAULT_TEXT_PADDING;
            paint.setColor(strokeColor);
            style = paint.getStyle();
            paint.setStyle(Style.STROKE);
            paint.setStrokeWidth(strokeWidth);
            canvas.drawText(String.format("%c", text.codePointAt(i)), textX, textY, paint);
            paint.setStyle(style);
            paint.setColor(textColor);
            canvas.drawText(String.format("%c", text.codePointAt(i)), textX, textY, paint);
            break;
        }
        index++;
      }
    } else { // Handle horizontal orientation
      // breakText measures forward and returns how many chars fit in the area width; the rest is
      // dropped.
      int fetchCount = paint.breakText(text, true, textWidth, null);
      text = text.substring(0, fetchCount);

      switch (textInfo.vAlign) {
        case 1:
          textY = textTop - fontMetricsInt.ascent;
          break;
        case 2:
          // Centres the text's ascent-to-descent box in the area. Example: area 60, metrics height
          // 40: 10 below textTop plus the ascent depth.
          textY = textTop + ((textHeight - (fontMetricsInt.descent - fontMetricsInt.ascent)) / 2f) - fontMetricsInt.ascent;
          break;
        case 3:
          textY = textTop + textHeight - fontMetricsInt.descent;
          break;
        default:
          textY = textTop;
          break;
      }
      switch (textInfo.hAlign) {
        case 1:
          paint.setTextAlign(Align.LEFT);
          float textX = textLeft + DEFAULT_TEXT_PADDING;
          paint.setColor(strokeColor);
          Paint.Style style = paint.getStyle();
          paint.setStyle(Style.STROKE);
          paint.setStrokeWidth(strokeWidth);
          canvas.drawText(text, textX, textY, paint);
          paint.setStyle(style);
          paint.setColor(textColor);
          canvas.drawText(text, textX, textY, paint);
          break;
        case 2:
          paint.setTextAlign(Align.CENTER);
          textX = textLeft + (textWidth / 2f);
          paint.setColor(strokeColor);
          style = paint.getStyle();
          paint.setStyle(Style.STROKE);
          paint.setStrokeWidth(strokeWidth);
          canvas.drawText(text, textX, textY, paint);
          paint.setStyle(style);
          paint.setColor(textColor);
          canvas.drawText(text, textX, textY, paint);
          break;
        case 3:
          paint.setTextAlign(Align.RIGHT);
          textX = textLeft + textWidth - DEFAULT_TEXT_PADDING;
          paint.setColor(strokeColor);
          style = paint.getStyle();
          paint.setStyle(Style.STROKE);
          paint.setStrokeWidth(strokeWidth);
          canvas.drawText(text, textX, textY, paint);
          paint.setStyle(style);
          paint.setColor(textColor);
          canvas.drawText(text, textX, textY, paint);
          break;
      }
    }
  }

  private String getCurrentDayOfWeek() {
    DateFormatSymbols dfs = new DateFormatSymbols(Locale.ENGLISH);
    String[] days = dfs.getWeekdays();
    Calendar cal = Calendar.getInstance();
    String dayOfWeek = days[cal.get(Calendar.DAY_OF_WEEK)].toUpperCase(Locale.ENGLISH);

    return dayOfWeek;
  }

  /**
   * Builds the effect string from the rounded sticker rect with x and y swapped against the
   * preview rect. Example: centre (540, 1000), size 200 × 100, preview top 200 and left 0, screen
   * width 1080: left 700, top 490, right 900, bottom 590. Locale.UK keeps the numbers in ASCII
   * digits.
   */
  private String getStickerEffectParameter(int centerX, int centerY, int width, int height, int degree) {
    Rect previewLayoutRect = mCameraContext.getPreviewLayoutRect();
    int left = centerY - (width / 2) - previewLayoutRect.top;
    int top = SCREEN_WIDTH - centerX - (height / 2) - previewLayoutRect.left;
    int right = left + width;
    int bottom = top + height;
    int surfaceHeight = previewLayoutRect.height();
    int surfaceWidth = previewLayoutRect.width();

    String imageEffect = String.format(Locale.UK,
            "stamp,left=%d,top=%d,right=%d,bottom=%d,rotate=%d,surfaceWidth=%d,surfaceHeight=%d",
            left, top, right, bottom, degree, surfaceHeight, surfaceWidth);
    return imageEffect;
  }

  /**
   * Returns the cached typeface for a font id, or loads it from a system font file or another
   * package's assets. A missing package, a failed load or an unknown id all fall back to
   * Util.getRobotoLightFont, and that fallback is cached, so a failing id is not tried again.
   */
  private Typeface getTextTypeface(Context context, int textFont) {
    Typeface typeface = mTypefaceDepot.get(textFont);
    if (typeface == null) {
      try {
        switch (textFont) {
          case 10:
            typeface = Typeface.createFromFile("/system/fonts/Roboto-Bold.ttf");
            break;
          case 2:
            typeface = Typeface.createFromFile("/system/fonts/Roboto-Light.ttf");
            break;
          case 3:
            typeface = Typeface.createFromFile("/system/fonts/SECCJK-Regular.ttc");
            break;
          case 4:
            typeface = Typeface.createFromAsset(
                    context.getPackageManager().getResourcesForApplication("com.monotype.android.font.shaonv")
                            .getAssets(), "fonts/Shaonv.ttf");
            break;
          case 5:
            typeface = Typeface.createFromAsset(
                    context.getPackageManager().getResourcesForApplication("com.monotype.android.font.kaiti")
                            .getAssets(), "fonts/Kaiti.ttf");
            break;
          case 6:
            typeface = Typeface.createFromAsset(
                    context.getPackageManager().getResourcesForApplication("com.monotype.android.font.miao")
                            .getAssets(), "fonts/Miao.ttf");
            break;
          case 0:
            typeface = Typeface.createFromFile("/system/fonts/Roboto-Regular.ttf");
            break;
          case 1:
            typeface = Typeface.createFromFile("/system/fonts/Roboto-Black.ttf");
            break;
          case 7:
            typeface = Typeface.createFromFile("/system/fonts/RobotoCondensed-Regular.ttf");
            break;
          case 9:
            typeface = Typeface.createFromFile("/system/fonts/SECRobotoCondensed-Bold.ttf");
            break;
          case 8:
            typeface = Typeface.createFromAsset(
                    context.getPackageManager().getResourcesForApplication(mStickerPackageName)
                            .getAssets(), "fonts/SamsungSharpSans-Bold.ttf");
            break;
          default:
            break;
        }
      } catch (PackageManager.NameNotFoundException e) {
        Log.e(TAG, "getTextTypeface - fail to get AssetManager : " + e.toString());
      } catch (RuntimeException e) {
        Log.e(TAG, "getTextTypeface - cannot find typeface : " + e.toString());
      }

      if (typeface == null) {
        typeface = Util.getRobotoLightFont();
      }

      mTypefaceDepot.put(textFont, typeface);
    }

    return typeface;
  }

  /**
   * Returns CommandId.EMPTY for effect id 0. An effect id of 2 is looked up through the settings'
   * sticker random id; any other id is looked up as it is.
   */
  private CommandId getSelectedStickerCategoryCommandId(int effectId) {
    CommandId categoryId = CommandId.EMPTY;
    if (effectId != 0) {
      StickerInfo stickerInfo = PlugInStickerStorage.getStickerInfo(effectId == 2
              ? mCameraContext.getCameraSettings().getStickerRandomId() : effectId);
      categoryId = stickerInfo.categoryCommandId;
    }
    return categoryId;
  }

  /**
   * Clears any pending blink, then queues three flashes: shown at 0, 600 and 1000 ms and hidden at
   * 500, 900 and 1300 ms, so the boxes end transparent.
   */
  private void startEditableTextRectangleTimer() {
    mHandler.removeMessages(SHOW_EDITABLE_TEXT_RECTANGLE_MSG);
    mHandler.removeMessages(HIDE_EDITABLE_TEXT_RECTANGLE_MSG);

    mHandler.sendEmptyMessageDelayed(SHOW_EDITABLE_TEXT_RECTANGLE_MSG, 0);
    mHandler.sendEmptyMessageDelayed(HIDE_EDITABLE_TEXT_RECTANGLE_MSG, 500);
    mHandler.sendEmptyMessageDelayed(SHOW_EDITABLE_TEXT_RECTANGLE_MSG, 600);
    mHandler.sendEmptyMessageDelayed(HIDE_EDITABLE_TEXT_RECTANGLE_MSG, 900);
    mHandler.sendEmptyMessageDelayed(SHOW_EDITABLE_TEXT_RECTANGLE_MSG, 1000);
    mHandler.sendEmptyMessageDelayed(HIDE_EDITABLE_TEXT_RECTANGLE_MSG, 1300);
  }

  private void stopEditableTextRectangleTimer() {
    mHandler.removeMessages(SHOW_EDITABLE_TEXT_RECTANGLE_MSG);
    mHandler.removeMessages(HIDE_EDITABLE_TEXT_RECTANGLE_MSG);
  }

  /**
   * Removing first keeps a single pending timeout, so the handles hide 3 s after the latest
   * interaction.
   */
  private void restartHideRectHandlerTimer() {
    Log.v(TAG, "restartHideRectHandlerTimer");
    mHandler.removeMessages(HIDE_RECT_HANDLER_TIMEOUT_MSG);
    mHandler.sendEmptyMessageDelayed(HIDE_RECT_HANDLER_TIMEOUT_MSG, DELAY_TIME_TO_HIDE_RECT_HANDLER);
  }

  private void stopHideRectHandlerTimer() {
    Log.v(TAG,"stopHideRectHandlerTimer");
    mHandler.removeMessages(HIDE_RECT_HANDLER_TIMEOUT_MSG);
  }

  /**
   * Stores the new orientation and its extra degree, then re-fits the sticker inside the boundary.
   * If the rectangle is unchanged since the last change, the rect saved before that relocation is
   * restored first, so turning back and forth does not leave the sticker drifting. Tablets then
   * move the sticker to the orientation's default corner, keeping its size.
   */
  @Override
  public void onOrientationChanged(int orientation) {
    mOrientation = orientation;
    switch (mOrientation) {
      case 0:
        mRotateDegreeForOrientation = 270;
        break;
      case 1:
        mRotateDegreeForOrientation = 180;
        break;
      case 3:
        mRotateDegreeForOrientation = 0;
        break;
    }

    if (mCameraContext.getCameraSettings().getStickerId() != 0) {
      // An equal mPreRect means the user has not moved the sticker since the last relocation.
      if (mRect.equals(mPreRect)) {
        mRect.set(mPreOrientationRect);
      } else {
        mPreOrientationRect.set(mRect);
      }
      relocatePosition();
      mPreRect.set(mRect);
    }

    if (Feature.DEVICE_TABLET) {
      // Refreshes mPreviewAspectRatio first, because the 1:1 case changes the landscape top
      // position.
      getPreviewRatioAspect();

      float left = 0;
      float top = 0;
      if (orientation == 0 || orientation == 2) {
        top = GLContext.getDimension(R.dimen.quick_setting_pos_y)
                + GLContext.getDimension(R.dimen.quick_setting_height)
                + GLContext.getDimension(R.dimen.sticker_rect_default_position_top_margin);
        left = GLContext.getDimension(R.dimen.sticker_rect_default_position_left_margin);
      } else if (orientation == 3) {
        if (mPreviewAspectRatio == ASPECT_RATIO.RATIO_1x1) {
          top = GLContext.getDimension(R.dimen.sticker_rect_default_position_left_margin_landscape)
                  + GLContext.getDimension(R.dimen.base_menu_action_bar_group_top_padding_landscape)
                  + GLContext.getDimension(R.dimen.base_menu_action_bar_group_height);
        } else {
          top = GLContext.getDimension(R.dimen.sticker_rect_default_position_left_margin_landscape);
        }
        left = SCREEN_WIDTH
                - (GLContext.getDimension(R.dimen.base_menu_action_bar_group_top_padding_landscape)
                + GLContext.getDimension(R.dimen.base_menu_action_bar_group_height)
                + GLContext.getDimension(R.dimen.quick_setting_height)
                + GLContext.getDimension(R.dimen.top_sticker_list_side_margin_landscape)
                + GLContext.getDimension(R.dimen.sticker_rect_max_size));
      } else {
        top = GLContext.getScreenHeightPixels()
                - GLContext.getDimension(R.dimen.sticker_rect_default_position_left_margin_landscape)
                - GLContext.getDimension(R.dimen.sticker_rect_max_size);
        left = GLContext.getDimension(R.dimen.base_menu_action_bar_group_top_padding_landscape)
                + GLContext.getDimension(R.dimen.base_menu_action_bar_group_height)
                + GLContext.getDimension(R.dimen.quick_setting_height)
                + GLContext.getDimension(R.dimen.top_sticker_list_side_margin_landscape);
      }

      setPosition(left, top, mRect.width(), mRect.height(), (mRotateDegreeForOrientation + mRotateDegree) % 360);
    }
  }

  /**
   * Counts only tasks running now; a task waiting in the queue gives false.
   */
  public boolean isStickerImageUpdating() {
    return mUpdateStickerCaptureImageThreadPool != null && mUpdateStickerCaptureImageThreadPool.getActiveCount() > 0;
  }

  /**
   * Blocks until the worker finishes, checking every second. An interrupt is logged and waiting
   * continues, so clear returns only after any running capture build has ended.
   */
  private void shutdownUpdateStickerCaptureImageThreadPool() {
    if (mUpdateStickerCaptureImageThreadPool != null) {
      mUpdateStickerCaptureImageThreadPool.shutdown();
      boolean isTerminated = false;
      while (!isTerminated) {
        try {
          isTerminated = mUpdateStickerCaptureImageThreadPool.awaitTermination(1, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
          Log.e(TAG, "awaitTermination of UpdateStickerCaptureImageThreadPool interrupted.");
        }
      }
    }
  }

  /**
   * Derives the aspect ratio type from the preview layout size. On IllegalArgumentException the
   * previous value is kept.
   */
  public void getPreviewRatioAspect() {
    try {
      mPreviewAspectRatio = Util.getAspectRatioType(
              Util.getAspectRatio(mCameraContext.getPreviewLayoutRect().width(), mCameraContext.getPreviewLayoutRect().height()));
    } catch (IllegalArgumentException e) {
      Log.e(TAG, "getPreviewRatioAspect : " + e);
    }
  }
}
