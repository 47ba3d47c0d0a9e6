package com.sec.android.app.camera.widget.gl;

import android.app.KeyguardManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.samsung.android.camera.feature.Feature;
import com.samsung.android.glview.GLAbsList;
import com.samsung.android.glview.GLButton;
import com.samsung.android.glview.GLContext;
import com.samsung.android.glview.GLGridList;
import com.samsung.android.glview.GLView;
import com.samsung.android.glview.GLViewGroup;
import com.sec.android.app.camera.util.interpolator.SineInOut33;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.interfaces.Resolution;
import com.sec.android.app.camera.logging.SamsungAnalyticsLogUtil;
import com.sec.android.app.camera.plugin.PlugInStickerStorage;
import com.sec.android.app.camera.util.Util;

/**
 * Sticker panel that handles its own button clicks, category selection, delete requests and
 * scrolling. Visibility 0 means shown and 4 means hidden throughout.
 */
public class StickerList extends GLViewGroup implements GLView.ClickListener, GLView.OrientationChangeListener,
  StickerCategoryItem.CategoryItemSelectListener, GLView.TouchListener, StickerItem.DeleteClickListener,
  GLAbsList.ScrollListener, CameraSettings.CameraSettingChangedListener {

  /**
   * SCREEN_HEIGHT leaves out the navigation bar and SCREEN_HEIGHT_FULL includes it, so button
   * targets differ by which one they start from.
   */
  private final int SCREEN_WIDTH = GLContext.getScreenWidthPixels();
  private final int SCREEN_HEIGHT = GLContext.getScreenHeightPixelsExceptNavigation();
  private final int SCREEN_HEIGHT_FULL = GLContext.getScreenHeightPixels();
  private boolean mIsExpanded = true;
  /**
   * Read once when the object is built and never refreshed, so later size changes do not reach the
   * hide animation.
   */
  private final float WIDGET_WIDTH = getWidth();
  /**
   * Set before any keyguard prompt, so it already holds the id when the delete dialog opens from
   * the later callback.
   */
  private int mDeleteStickerId;

  private GLButton mTapButton;
  private GLButton mEditButton;
  private GLButton mSoundMuteButton;
  private GLButton mTopStickerMoreButton;
  private GLButton mRemoveButton;
  private StickerCategoryItem mCategoryDownloadButton;
  private StickerEmptyTextView mEmptyMyEmojiViewGroup;
  private StickerEmptyTextView mNetworkErrorViewGroup;
  private StickerEmptyTextView mRecentViewGroup;
  private StickerEmptyTextView mDataNotificationViewGroup;
  private GLViewGroup mTopStickerViewGroup;
  private GLView mGuideTextBackground;
  private GLGridList mCategoryList;
  private GLView mListBackground;
  private GLViewGroup mListViewGroup;
  private StickerListLayoutChangeListener mStickerListLayoutChangeListener;
  private CameraContext mCameraContext;
  private CameraSettings mCameraSettings;

  /**
   * Hides the list but keeps the tap and sound buttons, then moves them to the collapsed position
   * for the current preview ratio.
   */
  public void collapse() {
    mIsExpanded = false;
    if (!Feature.SUPPORT_STICKER_EMOJI_UI) {
      mCategoryDownloadButton.setVisibility(4, false);
    }
    mListViewGroup.setVisibility(4, false);
    mRecentViewGroup.setVisibility(4);
    mEmptyMyEmojiViewGroup.setVisibility(4);
    // With a guide text background, its overlays are hidden. Without one, the plain list
    // background is hidden instead.
    if (isNeedToShowGuideTextBackground(getStickerCategoryCommandId())) {
      mNetworkErrorViewGroup.setVisibility(4);
      mTopStickerViewGroup.setVisibility(4);
      mGuideTextBackground.setVisibility(4);
    } else {
      if (!Feature.SUPPORT_STICKER_EMOJI_UI) {
        mListBackground.setVisibility(4);
      }
    }
    if (Feature.DEVICE_TABLET) {
      if (mTopStickerViewGroup.getVisibility() == 0) {
        mTopStickerViewGroup.setVisibility(4);
      }
      if (mDataNotificationViewGroup.getVisibility() == 0) {
        mDataNotificationViewGroup.setVisibility(4);
      }
    }
    // Button positions and the delete layout are refreshed before the tablet-only moves below,
    // which start from the buttons' current tops.
    refreshButtonPosition();
    updateDeleteLayout(false);

    if (Feature.DEVICE_TABLET) {
      Resolution.ASPECT_RATIO aspectRatio = Util.getAspectRatioType(Util.getAspectRatio(mCameraContext.getPreviewLayoutRect().width(), mCameraContext.getPreviewLayoutRect().height()));
      // Orientations other than 0 and 2 take the landscape layout.
      if (GLContext.getLastOrientation() != 0 && GLContext.getLastOrientation() != 2) {
        updateStickerListInLandscape(aspectRatio, GLContext.getLastOrientation(), false, CommandId.STICKER);
        // The move is the distance between the current top and the target, taken as a positive
        // value, so only its size is passed.
        mSoundMuteButton.moveBaseLayout(0, Math.abs(mSoundMuteButton.getCurrentTop() - (SCREEN_HEIGHT_FULL
          - GLContext.getDimension(R.dimen.sticker_list_button_size)
          - GLContext.getDimension(R.dimen.sticker_list_sound_button_top_margin) / 2.0F
          - GLContext.getDimension(R.dimen.shooting_mode_shortcut_height_landscape)
          - GLContext.getDimension(R.dimen.shooting_mode_shortcut_landscape_bottom_margin))));
        mTapButton.moveBaseLayout(0, Math.abs(mTapButton.getCurrentTop() - (SCREEN_HEIGHT_FULL
          - GLContext.getDimension(R.dimen.sticker_list_button_size)
          - GLContext.getDimension(R.dimen.sticker_list_sound_button_top_margin) / 2.0F
          - GLContext.getDimension(R.dimen.shooting_mode_shortcut_height_landscape)
          - GLContext.getDimension(R.dimen.shooting_mode_shortcut_landscape_bottom_margin))));
      } else {
        updateStickerListPosition(aspectRatio, false, CommandId.COMMAND_ID_UNKNOWN);
        switch (aspectRatio) {
          case RATIO_1x1:
            mSoundMuteButton.moveBaseLayout(0, Math.abs(mSoundMuteButton.getCurrentTop() - (SCREEN_HEIGHT_FULL
              - GLContext.getDimension(R.dimen.sticker_list_button_size)
              - GLContext.getDimension(R.dimen.sticker_list_sound_button_top_margin)
              - GLContext.getDimension(R.dimen.square_ratio_preview_top))));
            mTapButton.moveBaseLayout(0, Math.abs(mTapButton.getCurrentTop() - (SCREEN_HEIGHT_FULL
              - GLContext.getDimension(R.dimen.sticker_list_button_size)
              - GLContext.getDimension(R.dimen.sticker_list_sound_button_top_margin)
              - GLContext.getDimension(R.dimen.square_ratio_preview_top))));
            break;
          case RATIO_4x3:
            // 4:3 preview height worked out from the screen width, e.g. a width of 1080 gives a
            // height of 1440.
            mSoundMuteButton.moveBaseLayout(0, Math.abs(mSoundMuteButton.getCurrentTop() - (1.3333334F * SCREEN_WIDTH
              - GLContext.getDimension(R.dimen.sticker_list_button_size) - GLContext.getDimension(R.dimen.sticker_list_sound_button_top_margin))));
            mTapButton.moveBaseLayout(0, Math.abs(mTapButton.getCurrentTop() - (1.3333334F * SCREEN_WIDTH
              - GLContext.getDimension(R.dimen.sticker_list_button_size) - GLContext.getDimension(R.dimen.sticker_list_sound_button_top_margin))));
            break;
          default:
            mSoundMuteButton.moveBaseLayout(0, Math.abs(mSoundMuteButton.getCurrentTop() - (SCREEN_HEIGHT
              - GLContext.getDimension(R.dimen.shooting_mode_shortcut_height) - GLContext.getDimension(R.dimen.sticker_list_button_size)
              - GLContext.getDimension(R.dimen.sticker_list_sound_button_top_margin))));
            mTapButton.moveBaseLayout(0, Math.abs(mTapButton.getCurrentTop() - (SCREEN_HEIGHT
              - GLContext.getDimension(R.dimen.shooting_mode_shortcut_height) - GLContext.getDimension(R.dimen.sticker_list_button_size)
              - GLContext.getDimension(R.dimen.sticker_list_sound_button_top_margin))));
            break;
        }
      }
    }
    // Collapse always reports true, the same as the end of an animated hide.
    if (mStickerListLayoutChangeListener != null) {
      mStickerListLayoutChangeListener.onStickerListLayoutChanged(true);
    }
  }

  /**
   * hide the sticker list
   */
  public void hideStickerList(boolean isNeedAnimation) {
    Log.d("StickerList", "hideStickerList " + isNeedAnimation);

    // Stops any running open or close animation so two translations do not fight over the list.
    if (!isAnimationFinished()) {
      cancelAnimation();
    }

    if (isNeedAnimation) {
      float fromX = 0;
      float toX = 0;
      float fromY = 0;
      // Slides down by the list background height plus the navigation bar, which takes it fully
      // off the bottom.
      float toY = mListBackground.getHeight()
        + GLContext.getNavigatorHeightPixels();

      TranslateAnimation translationAnimation = new TranslateAnimation(
        fromX, toX, fromY, toY);
      translationAnimation.initialize((int) getWidth(),
        (int) getHeight(), (int) WIDGET_WIDTH,
        GLContext.getScreenHeightPixels());
      translationAnimation.setInterpolator(new SineInOut33());
      translationAnimation.setDuration(GLContext
        .getInteger(R.integer.animation_duration_sticker_list_open_close));
      // Keeps the slid-out position until onAnimationEnd hides the view, so it does not jump back
      // for one frame.
      translationAnimation.setFillAfter(true);
      Animation.AnimationListener animationListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
          setVisibility(4);
          updateDeleteLayout(false);
          if (mStickerListLayoutChangeListener != null) {
            mStickerListLayoutChangeListener.onStickerListLayoutChanged(true);
          }
        }
      };

      translationAnimation.setAnimationListener(animationListener);
      setAnimation(translationAnimation);
      startAnimation();
    } else {
      setVisibility(4);
      updateDeleteLayout(false);
      if (mStickerListLayoutChangeListener != null) {
        // isNeedAnimation is false here, so the listener gets false for an immediate hide and true
        // after an animated one.
        mStickerListLayoutChangeListener.onStickerListLayoutChanged(isNeedAnimation);
      }
    }
  }

  /**
   * whether the sticker list is expanded or not
   *
   * @return <code>true</code> if the sticker list is expanded, <code>false</code>
   * if it is collapsed
   */
  public boolean isExpanded() {
    return mIsExpanded;
  }

  /**
   * whether the guide text background is showing
   *
   * @return <code>true</code> if guide text background is showing,
   * <code>false</code> otherwise
   */
  public boolean isShowGuideTextBackground() {
    return mGuideTextBackground.getVisibility() == 0;
  }

  @Override
  public void onCategoryItemSelected(GLView view, CommandId categoryCommandId,
                                     int downloadCategoryId) {
    // Every category item updates its own selected state, not only the one that was tapped.
    for (int i = 0; i < mCategoryList.getSize(); i++) {
      StickerCategoryItem categoryItem = (StickerCategoryItem) mCategoryList
        .get(i);
      categoryItem.refreshButtonSelected(categoryCommandId, downloadCategoryId);
    }

    if (mCategoryDownloadButton != null) {
      mCategoryDownloadButton.refreshButtonSelected(categoryCommandId,
        downloadCategoryId);
    }

    // The layout is rebuilt only when the category or download id really changes. Tapping the
    // current category just refreshes selection.
    if (getStickerCategoryCommandId() != categoryCommandId
      || mCameraSettings.getStickerDownloadCategoryId() != downloadCategoryId) {
      updateCategoryLayout(
        categoryCommandId,
        downloadCategoryId,
        1);
    }

    if (Feature.DEVICE_TABLET) {
      Resolution.ASPECT_RATIO aspectRatio = Util.getAspectRatioType(Util.getAspectRatio(mCameraContext.getPreviewLayoutRect().width(), mCameraContext.getPreviewLayoutRect().height()));
      if (GLContext.getLastOrientation() != 0 && GLContext.getLastOrientation() != 2) {
        updateStickerListInLandscape(aspectRatio, GLContext.getLastOrientation(), false, categoryCommandId);
      } else {
        updateStickerListPosition(aspectRatio, false, categoryCommandId);
      }
    }
  }

  @Override
  public boolean onClick(GLView view) {
    // Clicks are not consumed while the camera is not running.
    if (!mCameraContext.isRunning()) {
      return false;
    }

    Log.v("StickerList", "onClick = " + view.getTitle());
    if ((Feature.DEVICE_TABLET || !Feature.SUPPORT_STICKER_EMOJI_UI) && view.equals(mRemoveButton)) {
      // Sticker id 0 means no sticker. The UI changes only if a sticker was set and the receiver
      // accepts clearing it.
      if (mCameraSettings.getStickerId() != 0
        && mCameraContext.getCommandReceiver().onStickerSelect(
        getStickerCategoryCommandId(), 0)) {
        mRemoveButton.setVisibility(4);
        updateDeleteLayout(false);
        updateSoundMuteButton();
        updateEditButton();
        SamsungAnalyticsLogUtil.sendSALog("4002");
      }
    } else if (!Feature.SUPPORT_STICKER_EMOJI_UI && view.equals(mSoundMuteButton)) {
      // Toggles between 0 and 1. The logged value is 1 when the new setting is 0.
      mCameraSettings.setStickerSoundMute(mCameraSettings
        .getStickerSoundMute() == 0 ? 1
        : 0);
      SamsungAnalyticsLogUtil.sendSALog("4091", mCameraSettings
        .getStickerSoundMute() == 0 ? 1L : 0L);
    } else if (view.equals(mTopStickerMoreButton)) {
      mCameraContext.getCommandReceiver().onLaunchDownload(
        CommandId.DOWNLOAD_STICKER);
      SamsungAnalyticsLogUtil.sendSALog("4031");
    } else if (view.equals(mEditButton)) {
      Intent intent = new Intent();
      PlugInStickerStorage.StickerInfo stickerInfo = PlugInStickerStorage.getStickerInfo(mCameraSettings.getStickerId());
      intent.putExtra("packageid", stickerInfo.packageName);
      intent.setClassName("com.sec.android.app.camera.avatarauth", "com.sec.android.app.camera.avatarauth.AvatarNativeActivity");
      Log.v("StickerList", "edit my emoji = " + stickerInfo.packageName);
      // On a secure camera the editor can open only after the keyguard is dismissed, so the launch
      // waits for the callback.
      if (mCameraSettings.isSecureCamera()) {
        Log.d("StickerList", "secure lock. Can not edit my emoji before unlock.");
        final KeyguardManager kgm = (KeyguardManager) mCameraContext.getActivity().getSystemService(Context.KEYGUARD_SERVICE);
        if (kgm != null) {
          kgm.requestDismissKeyguard(mCameraContext.getActivity(), new KeyguardManager.KeyguardDismissCallback() {
            @Override
            public void onDismissSucceeded() {
              Log.d("StickerList", "onClick Edit my emoji onDismissSucceeded");
              try {
                mCameraContext.getActivity().startActivity(intent);
                mCameraContext.getActivity().overridePendingTransition(R.anim.alpha_in_scale, R.anim.alpha_out);
                SamsungAnalyticsLogUtil.sendSALog("4005");
              } catch (ActivityNotFoundException ex) {
                Log.e("StickerList", "failed to edit my emoji - Activity not found");
              }
            }
          });
        }
        // Returns false because the launch is deferred or, without a KeyguardManager, never
        // happens.
        return false;
      } else {
        try {
          mCameraContext.getActivity().startActivity(intent);
          mCameraContext.getActivity().overridePendingTransition(R.anim.alpha_in_scale, R.anim.alpha_out);
          SamsungAnalyticsLogUtil.sendSALog("4005");
        } catch (ActivityNotFoundException ex) {
          Log.e("StickerList", "failed to edit my emoji - Activity not found");
          // A missing editor activity leaves the click unhandled.
          return false;
        }
      }
    } else if (view.equals(mTapButton)) {
      if (mIsExpanded) {
        collapse();
        SamsungAnalyticsLogUtil.sendSALog("4003", 1L);
      } else {
        // The category is changed before expand so the list opens already showing it.
        changeStickerCategory();
        expand();
        SamsungAnalyticsLogUtil.sendSALog("4003", 0L);
      }
    } else {
      return false;
    }

    return true;
  }

  @Override
  public void onDeleteClick(int stickerId) {
    mDeleteStickerId = stickerId;

    // While a secure keyguard is locked, the delete dialog appears only after a dismiss succeeds.
    // Without a KeyguardManager nothing is shown.
    if (Util.isSecureKeyguardLocked(mCameraContext.getContext())) {
      Log.d("StickerList", "secure lock. Can not delete my emoji before unlock.");
      final KeyguardManager kgm = (KeyguardManager) mCameraContext.getActivity().getSystemService(Context.KEYGUARD_SERVICE);
      if (kgm != null) {
        kgm.requestDismissKeyguard(mCameraContext.getActivity(), new KeyguardManager.KeyguardDismissCallback() {
          @Override
          public void onDismissError() {
            Log.d("StickerList", "onDeleteClick onDismissError");
            // Error and cancel both leave delete mode, so the delete controls are not left showing
            // with no dialog.
            updateDeleteLayout(false);
          }

          @Override
          public void onDismissSucceeded() {
            Log.d("StickerList", "onDeleteClick onDismissSucceeded");
            mCameraContext.showCameraDialog(CameraContext.DialogId.DELETE_MY_EMOJI_DLG);
            SamsungAnalyticsLogUtil.sendSALog("4061");
          }

          @Override
          public void onDismissCancelled() {
            Log.d("StickerList", "onDeleteClick onDismissCancelled");
            updateDeleteLayout(false);
          }
        });
      }
    } else {
      mCameraContext.showCameraDialog(CameraContext.DialogId.DELETE_MY_EMOJI_DLG);
      SamsungAnalyticsLogUtil.sendSALog("4061");
    }
  }
}
