/*
 * Declares the key screen surface: shutter and center button, quick take button, indicator items,
 * shooting mode list, post preview thumbnail, quick settings and zoom. Setter and getter pairs
 * hold button state as CaptureState and RecorderState. Indicator items are addressed by int id,
 * while other screen parts are addressed by KeyScreenItem. Lifecycle runs through initialize,
 * show, hide, reset and release, and listeners are attached through the set methods, with
 * setStateListener matched by removeStateListener.
 */
package app.camera.settings;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.Region;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;

import animation.ShutterAnimationManager;

import java.util.List;

public interface KeyScreenLayer {

    void setIndicatorItemList(List indicatorItemList);

    void setShootingModeList(List shootingModeList);

    void setIndicatorItemVisible(boolean visible);

    void setQuickTakeButtonState(RecorderState state);

    CaptureState getCenterButtonState();

    void setCenterButtonState(CaptureState mode);

    RecorderState getQuickTakeButtonState();

    /**
     * Enabled and visible are separate flags, read back through isPostPreviewEnabled and
     * isPostPreviewVisible.
     */
    void setPostPreviewEnable(boolean visible);

    void setPostPreviewVisible(boolean visible);

    /**
     * The indicator calls from here through setIndicatorItemSelected take the same int id that
     * getIndicatorItemRect and isIndicatorItemEnabled use.
     */
    void showIndicatorItem(int id);

    void hideIndicatorItem(int id);

    void setIndicatorItemOpacity(int id, boolean isOpaque);

    void setIndicatorItemEnabled(int id, boolean enabled);

    void setIndicatorItemSelected(int id, boolean selected);

    Rect getIndicatorItemRect(int id);

    /**
     * Takes a list index, not an indicator id.
     */
    Rect getShootingModeItemRect(int index);

    /**
     * Visibility is an int here, unlike the boolean visibility setters elsewhere, and comes before
     * the item.
     */
    void setItemVisibility(int visibility, KeyScreenItem item);

    /**
     * Pair is raw android.util.Pair, so this declaration does not fix the coordinate types.
     */
    void setItemPosition(KeyScreenItem item, Pair position);

    void refreshItem(KeyScreenItem item);

    void moveItem(KeyScreenItem item, int x, int y);

    Rect getItemRect(KeyScreenItem item);

    void setPostPreviewBitmap(Bitmap bitmap, int id);

    void switchAnimation();

    void stopPostPreviewAnimation();

    boolean isPostPreviewEnabled();

    boolean isPostPreviewVisible();

    void setShutterEnabled(boolean enable);

    void setShutterContentDescription(String description);

    /**
     * Counts change through three separate entry points: setCaptureCount, decreaseBurstCount and
     * setCapturingCount.
     */
    void decreaseBurstCount();

    void setCaptureCount(int count);

    TouchState getCenterButtonTouchState();

    void resetCaptureStateWhenCancel();

    void setCenterButtonEnabled(boolean enable);

    void setCenterButtonAlpha(float alpha);

    void hide();

    void show();

    void release();

    void initialize();

    void updateLayout();

    void setVisibilityAnimated(boolean visibility, boolean animateFlag);

    boolean isIndicatorItemEnabled(int id);

    void setShutterAnimationManager(ShutterAnimationManager manager);

    void setCloseClickListener(View.OnClickListener onClickListener);

  void setCenterButtonChangeAnimationEventListener(
      ScrollListener listener);

  void setCenterButtonAction(List andAction);

    void keepIndicatorStyleType();

    void setIndicatorItemClickListener(View.OnClickListener onClickListener);

    /**
     * Listeners added here are removed with removeStateListener; the other listener setters have
     * no remove counterpart.
     */
    void setStateListener(KeyScreenStateListener stateListener);

    void removeStateListener(KeyScreenStateListener stateListener);

    void setCapturingCount(int capturingCount);

    void setShutterProgress(float value);

    void setIndicatorIconPaddingByNormalAlign();

    void refreshIndicator();

  void setQuickTakeButtonTouchPositionUpdateListener(
      RecordingMarker listener);

  void setShootingModeListFadeOutEnabled(boolean isEnabled);

  void setShutterProgressWheelAnimationEndListener(CaptureListener
      mShutterWheelAnimationEndListener);

  void setForceRotation(boolean isEnabled);

  void setAccessibilityFocusBlocked(boolean isBlocked);

  void rotateIndicatorIfNeeded(int picRotation);

  void setOrientation(int orientation);

  void showShootingModeList();

  void hideShootingModeList();

  void startShutterAnimation();

  void stopShutterAnimation();

  void showQuickSetting();

  void hideQuickSetting();

  void resetZoom();

  /**
   * These queries take no arguments and report current screen state.
   */
  boolean isShutterAnimationRunning();
  boolean isShootingModeAnimationRunning();
  boolean isShootingModeLoaded();
  boolean isShootingModeVisible();
  boolean isShootingModeListVisible();
  boolean isCapturing();
  boolean isRecording();
  boolean isQuickSettingVisible();
  boolean isZoomControlVisible();
  boolean isCenterButtonEnabled();
  boolean isThumbnailVisible();
  boolean isIndicatorVisible();

  boolean isCameraPreviewActivated();

  void reset();

  Rect getQuickSettingEntryButtonVisibleRect();
  Region getQuickSettingIndicatorItemVisibleRegion();
  Region getQuickSettingItemVisibleRegion();

  String getQuickControlEntrySaLogDetail();

  void resetState();

  /**
   * The accessors below expose sub-managers typed by their own interfaces.
   */
  IndicatorManager getIndicatorManager();
  ZoomController getZoomManager();

  ImageView getImageThumbnailView();

  OverlayController getShootingModeShortcut();

}
