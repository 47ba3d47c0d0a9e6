/*
 * Draws the camera preview overlays on the GL view tree: face and palm boxes, an object-tracking
 * box, multi-AF and guide-line views, a touch EV slider, a sticker sound toggle and a live-focus
 * hint button. Most widgets are created on first use and added to mLanroRiaViewGroup, and later
 * calls only update them. Face rectangles arrive through updateFaceRect, which stores up to ten in
 * mFaceInfo and redraws them. Helper methods then rank the largest face against the others for the
 * current orientation, or place a face in a 3x3 screen grid. Visibility is passed as 0 for shown
 * and 4 for hidden throughout.
 */
package com.sec.android.app.camera.menu;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;

import com.samsung.android.glview.GLButton;
import com.samsung.android.glview.GLContext;
import com.samsung.android.glview.GLImage;
import com.samsung.android.glview.GLRectangle;
import com.samsung.android.glview.GLView;
import com.samsung.android.glview.GLViewGroup;
import com.samsung.android.util.SemLog;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.interfaces.MenuManager;
import com.sec.android.app.camera.interfaces.OverlayLayoutController;
import com.sec.android.app.camera.interfaces.PopupLayoutController;
import com.sec.android.app.camera.logging.SamsungAnalyticsLogUtil;
import com.sec.android.app.camera.util.Util;
import com.sec.android.app.camera.widget.gl.AfButton;
import com.sec.android.app.camera.widget.gl.GuideLineView;
import com.sec.android.app.camera.widget.gl.MultiAfView;
import com.sec.android.app.camera.widget.gl.ObjectTrackingView;
import com.sec.android.app.camera.widget.gl.StickerRectHandler;
import com.sec.android.app.camera.widget.gl.TouchEVSliderGroup;

/**
 * Serves as the overlay controller and as the listener for preview-size, setting, orientation,
 * AE-state and AF callbacks, so most public methods here run in response to camera or UI events.
 */
public class OverlayLayout implements CameraContext.PreviewSizeChangedListener, OverlayLayoutController, CameraSettings.CameraSettingChangedListener, GLView.OrientationChangeListener, CameraContext.AeStateListener, CameraContext.AfListener {

    // ObjectTrackingView
    private final RectF mObjectTrackingRect = new RectF();
    /**
     * Reused on every object-tracking update; prepareMatrixForFaceRect refills it each time, so no
     * stale transform carries over between calls.
     */
    private final Matrix mMatrixForObjectTracking = new Matrix();
    // Smart tips
    private final int SMART_TIPS_HINT_BUTTON_SIZE = (int) GLContext.getDimension(R.dimen.smart_tips_button_size);
    // Sticker
    private final int STICKER_RANDOM_BUTTON_SIZE = (int) GLContext.getDimension(R.dimen.sticker_sound_button_width);
    /**
     * Centers the sticker button on the jump-zoom column by shifting it half the size difference;
     * with a 100 px jump-zoom button and a 60 px sticker button the offset is 20 px.
     */
    private final float STICKER_RANDOM_BUTTON_POS_X = JUMP_ZOOM_VIEW_GROUP_POS_X + (JUMP_ZOOM_BUTTON_SIZE - STICKER_RANDOM_BUTTON_SIZE) / 2f;
    private ObjectTrackingView mObjectTrackingView;
    private MultiAfView mMultiAfView;
    private GuideLineView mGuideLineView;
    /**
     * Orientation code 0 to 3, matching the branches in the face-ranking, voice-guide and
     * hint-image code below.
     */
    private int mOrientation = 0;
    /**
     * With a software navigation bar one dimension gives the width; otherwise it is the shutter
     * button width plus the bottom margin used when no soft keys are present.
     */
    private final float BASEMENU_GROUP_WIDTH = Util.isSoftwareNavigationBar() ? GLContext.getDimension(R.dimen.basemenu_group_width) : GLContext.getDimension(R.dimen.sidemenu_shutter_button_width) + GLContext.getDimension(R.dimen.basemenu_group_bottom_margin_no_softwarekey);
    private final float POPUP_GROUP_RIGHT_GAP = GLContext.getDimension(R.dimen.text_balloon_group_right_gap);
    private GLViewGroup mSmartTipsLiveFocusHintViewGroup;
    private GLImage mSmartTipsLiveFocusHintImage;
    private GLButton mSmartTipsLiveFocusHintButton;
    private GLButton mStickerSoundMuteButton;
    private GLButton mAutoFilterPinButton = null;
    private GLRectangle mPalmRectangle = null;
    /**
     * Holds at most ten face rectangles, which matches the clamp in updateFaceRect; slots past the
     * current face count are set to null.
     */
    private Rect[] mFaceInfo = new Rect[10];
    private int mDetectedFaceCount = 0;
    /**
     * Set when a palm rectangle is drawn; while it is true, updateFaceRect skips the normal face
     * branch.
     */
    private boolean mFaceRectInvisibled = false;
    private boolean mSmartTipsLiveFocusHintVisibled = false;
    private AfButton mAfButton;
    /**
     * Touch AE and AF states; the value 3 is what isTouchAeAfMoving treats as moving.
     */
    private int mTouchAeState = 0;
    private int mTouchAfState = 0;

    // screen width except navigation area
    private final int SCREEN_WIDTH_EXCEPT_NAVIGATION = GLContext.getScreenWidthPixelsExceptNavigation();
    private StickerRectHandler mStickerRectHandler;
    private final float LIVE_FOCUS_BUTTON_WIDTH = GLContext.getDimension(R.dimen.live_focus_button_width);
    /**
     * Top of a vertically centered live-focus button: half the screen height minus half the button
     * width, so a 2000 px screen and a 100 px button give 950.
     */
    private final float LIVE_FOCUS_BUTTON_POS_Y = GLContext.getScreenHeightPixels() / 2f - LIVE_FOCUS_BUTTON_WIDTH / 2f;

    private TouchEVSliderGroup mTouchEVSliderGroup;
    private GLButton mJumpZoomButton;
    private CameraContext mCameraContext;
    private Engine mEngine;
    private CameraSettings mCameraSettings;
    private GLViewGroup mLanroRiaViewGroup;
    private MenuManager mMenuManager;

    @Override
    public void showTouchEVSlider() {
        // The slider group is built lazily, so the first call pays the creation cost and later
        // calls only show it.
        if (mTouchEVSliderGroup == null) {
            makeTouchEVSliderGroup();
        }

        mTouchEVSliderGroup.showTouchEVSlider();
    }

    @Override
    public void translateAbsoluteJumpZoomButton(float translateX, float translateY) {

        if (mJumpZoomButton != null) {
            mJumpZoomButton.moveLayoutAbsolute(translateX, translateY);
        }

    }

    @Override
    public void showSmartTipsLiveFocusHintButton(){
        // Measured leftward from the right edge, past the base menu, the shortcut margin and
        // width, and the popup gap; the group's left edge then sits one button size further left
        // so its right edge lands on this x.
        float smartTipsLiveFocusHintButtonPosX = SCREEN_WIDTH_EXCEPT_NAVIGATION - BASEMENU_GROUP_WIDTH - GLContext.getDimension(R.dimen.shortcut_margin)
                - GLContext.getDimension(R.dimen.shortcut_width) - POPUP_GROUP_RIGHT_GAP;

        // POS_Y plus half the button width equals half the screen height, so the hint's top aligns
        // with the vertical center of the live-focus button.
        mSmartTipsLiveFocusHintViewGroup = new GLViewGroup(mCameraContext.getGLContext(),
                smartTipsLiveFocusHintButtonPosX - SMART_TIPS_HINT_BUTTON_SIZE, LIVE_FOCUS_BUTTON_POS_Y + LIVE_FOCUS_BUTTON_WIDTH / 2);
        // Per-orientation left-top positions; orientation 2 anchors at the unshifted x, while 0
        // and 3 subtract the button size.
        mSmartTipsLiveFocusHintViewGroup.setLeftTop(0, smartTipsLiveFocusHintButtonPosX - SMART_TIPS_HINT_BUTTON_SIZE, LIVE_FOCUS_BUTTON_POS_Y + LIVE_FOCUS_BUTTON_WIDTH / 2);
        mSmartTipsLiveFocusHintViewGroup.setLeftTop(2, smartTipsLiveFocusHintButtonPosX, LIVE_FOCUS_BUTTON_POS_Y + LIVE_FOCUS_BUTTON_WIDTH / 2);
        mSmartTipsLiveFocusHintViewGroup.setLeftTop(3, smartTipsLiveFocusHintButtonPosX - SMART_TIPS_HINT_BUTTON_SIZE, LIVE_FOCUS_BUTTON_POS_Y + LIVE_FOCUS_BUTTON_WIDTH / 2);
        mSmartTipsLiveFocusHintViewGroup.setRotatable(true);
        mSmartTipsLiveFocusHintViewGroup.setOrientationChangeListener(this);

        int id;

        // The background image is fixed when the group is built; orientations 1 and 3 share the
        // same image.
        if (mOrientation == 0) {
            id = R.drawable.camera_smart_tips_hint_transparent_bg_01;
        } else if (mOrientation == 2) {
            id = R.drawable.camera_smart_tips_hint_transparent_bg_04;
        } else {
            id = R.drawable.camera_smart_tips_hint_transparent_bg_03;
        }

        // The image and the button have the same size at the same origin, so the button sits
        // exactly over its background.
        mSmartTipsLiveFocusHintImage = new GLImage(mCameraContext.getGLContext(), 0, 0, SMART_TIPS_HINT_BUTTON_SIZE, SMART_TIPS_HINT_BUTTON_SIZE, true, id);

        mSmartTipsLiveFocusHintButton = new GLButton(mCameraContext.getGLContext(), 0, 0, SMART_TIPS_HINT_BUTTON_SIZE, SMART_TIPS_HINT_BUTTON_SIZE, R.drawable.camera_smart_tips_hint_ic, 0, 0);
        mSmartTipsLiveFocusHintButton.setTitle(GLContext.getString(R.string.live_focus_hint_button));
        mSmartTipsLiveFocusHintButton.enableRippleEffect(false);
        // A tap opens the live-focus smart-tips popup, then hides the hint group and clears the
        // visibility flag so the state matches what is shown.
        mSmartTipsLiveFocusHintButton.setClickListener(new GLView.ClickListener() {
            @Override
            public boolean onClick(GLView view) {
                mMenuManager.getBaseMenuController().getPopupLayoutController().showPopup(PopupLayoutController.PopupID.SMART_TIPS_LIVE_FOCUS);
                mSmartTipsLiveFocusHintViewGroup.setVisibility(4);
                mSmartTipsLiveFocusHintVisibled = false;

                return false;

            }
        });

        mSmartTipsLiveFocusHintViewGroup.addView(mSmartTipsLiveFocusHintImage);
        mSmartTipsLiveFocusHintViewGroup.addView(mSmartTipsLiveFocusHintButton);
        mLanroRiaViewGroup.addView(mSmartTipsLiveFocusHintViewGroup);

        mSmartTipsLiveFocusHintVisibled = true;
    }

    @Override
    public void showSticker(boolean isRectHandlerEnabled) {
        if (mStickerRectHandler != null) {
            mStickerRectHandler.showSticker(isRectHandlerEnabled);
        }
    }

    @Override
    public void showStickerSoundMuteButton() {
        // Resources for the unmuted state, used in the refresh below when the mute setting is 0.
        int stickerSoundResId = R.drawable.camera_sticker_sound;
        int stickerSoundPressedResId = R.drawable.camera_sticker_sound_pressed;

        // The button is created and attached only once; later calls skip to the refresh that
        // follows this block.
        if (mStickerSoundMuteButton == null) {
            mStickerSoundMuteButton = new GLButton(mCameraContext.getGLContext(),
                    STICKER_RANDOM_BUTTON_POS_X, GLContext.getDimension(R.dimen.sticker_sound_button_side_margin),
                    STICKER_RANDOM_BUTTON_SIZE, STICKER_RANDOM_BUTTON_SIZE,
                    R.drawable.camera_sticker_sound, R.drawable.camera_sticker_sound_pressed, 0);
            mStickerSoundMuteButton.setTitle(GLContext.getString(R.string.sticker_sound));
            mStickerSoundMuteButton.setRotatable(true);
            mStickerSoundMuteButton.setCenterPivot(true);
            mStickerSoundMuteButton.setRotateAnimation(true);
			mStickerSoundMuteButton.enableRippleEffect(false);

			mStickerSoundMuteButton.setClickListener(new GLView.ClickListener() {
				@Override
				public boolean onClick(GLView view) {

                    // Toggles the mute setting: 0 becomes 1 and any nonzero value becomes 0.
                    mCameraSettings.setStickerSoundMute((mCameraSettings.getStickerSoundMute() == 0) ? 1 : 0);

					// Reads the setting again after toggling, so the icon and subtitle show the
					// new state, with ON meaning sound is playing.
					mStickerSoundMuteButton.setButtonResources(
							mCameraSettings.getStickerSoundMute() == 0 ? R.drawable.camera_sticker_sound : R.drawable.camera_sticker_sound_mute,
							mCameraSettings.getStickerSoundMute() == 0 ? R.drawable.camera_sticker_sound_pressed : R.drawable.camera_sticker_sound_mute_pressed, 0, 0);
					mStickerSoundMuteButton.setSubTitle(
							mCameraSettings.getStickerSoundMute() == 0 ? GLContext.getString(R.string.OPTION_ON) : GLContext.getString(R.string.OPTION_OFF));
					// Logs 1 when sound is now on and 0 when it is now muted.
					SamsungAnalyticsLogUtil.sendSALog("5054", (mCameraSettings.getStickerSoundMute() == 0 ? 1L : 0L));
					return false;
				}
			});
            mLanroRiaViewGroup.addView(mStickerSoundMuteButton);
        }

        // Runs on every call, so the icon tracks a mute value that was changed anywhere since the
        // last show.
        mStickerSoundMuteButton.setButtonResources(
                mCameraSettings.getStickerSoundMute() != 0 ? R.drawable.camera_sticker_sound_mute : stickerSoundResId,
                mCameraSettings.getStickerSoundMute() != 0 ? R.drawable.camera_sticker_sound_mute_pressed : stickerSoundPressedResId, 0, 0);
        mStickerSoundMuteButton.setSubTitle(mCameraSettings.getStickerSoundMute() == 0 ? GLContext.getString(R.string.OPTION_ON) : GLContext.getString(R.string.OPTION_OFF));
        mStickerSoundMuteButton.setVisibility(0);
    }

    @Override
    public void showVisionIntelligenceEffect() {
        // Posts the animation to the UI thread, so the caller may be on any thread.
        mCameraContext.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                startVisionIntelligenceEffectAnimation();
            }
        });
    }

    @Override
    public void showESDEffect() {
        mCameraContext.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                startESDEffectAnimation();
            }
        });
    }

    @Override
    public void updateAutoFilterPinButton() {
        if (mAutoFilterPinButton != null) {
            // The button's selected state follows the pin setting on each call.
            if (mCameraSettings.getAutoFilterPinSelected()) {
                mAutoFilterPinButton.setSelected(true);
            } else {
                mAutoFilterPinButton.setSelected(false);
            }
            int currentMode = mCameraSettings.getCameraSingleEffect();
            // Shown only while the single-effect value is 1024 and no recording is in progress;
            // any other mode, or recording, hides it.
            if (currentMode == 1024 && !mEngine.isRecording()) {
                mAutoFilterPinButton.setVisibility(0);
            } else {
                mAutoFilterPinButton.setVisibility(4);
            }
        }
    }

    @Override
    public void updateFaceRect(Rect[] faces, boolean isPalm) {
        // Skips face updates entirely when the front camera is in dual mode 4 and the AF button
        // reports visible (isVisible() returns 0).
        if (mCameraSettings.getCameraFacing() == 1 && mCameraSettings.getFrontDualCameraMode() == 4 && mAfButton.isVisible() == 0) {
            return;
        }

        if (faces == null || mFaceInfo == null) {
            return;
        }

        // Palm path: used only for the front camera, and only when the palm rectangle is not
        // already visible; only the first rectangle is kept, and the face-rect flag is raised.
        if (mCameraSettings.getCameraFacing() == 1 && isPalm) {
            if (mPalmRectangle.isVisible() != 0){
                mDetectedFaceCount = 1;
                mFaceInfo[0] = faces[0];
                updatePalmRect();
                mFaceRectInvisibled = true;
            }
        } else if (!mFaceRectInvisibled){
            mDetectedFaceCount = faces.length;

            // Clamps to the array capacity; 12 detected faces give a count of 10, and the loop
            // copies only the first 10.
            if (mDetectedFaceCount > 10) {
                mDetectedFaceCount = 10;
            }

            // Clears slots past the input length so boxes from a previous frame are not redrawn;
            // with 3 faces, slots 0 to 2 are filled and 3 to 9 become null.
            for (int i = 0; i < 10; i++) {
                if (i > (faces.length - 1)) {
                    mFaceInfo[i] = null;
                } else {
                    mFaceInfo[i] = faces[i];
                }
            }
            updateFaceRect();
        }
    }
    @Override
    public void updateGuideLineSize() {
        Rect mPreviewRect = mCameraContext.getPreviewSurfaceRect();
        if (mGuideLineView != null) {
            mGuideLineView.setGuideLineSize(mPreviewRect, mCameraSettings.getGuideline());
        }
    }

    @Override
    public void updateMultiAfLayout() {
        if (mMultiAfView != null) {
            mMultiAfView.updateMultiAfLayout(mCameraContext.getPreviewSurfaceRect());
        }
    }

    @Override
    public void updateObjectTrackingRect(Rect rect) {
        // Hides the view before it is moved, then shows it again below, so it never appears at the
        // old position with the new size.
        hideObjectTrackingView();

        // Fills the shared matrix, then mapRect transforms the rectangle in place and keeps the
        // axis-aligned bounds of the result.
        prepareMatrixForFaceRect(mMatrixForObjectTracking);

        mObjectTrackingRect.set(rect);
        mMatrixForObjectTracking.mapRect(mObjectTrackingRect);

        // Rounds to whole pixels; setRect takes left, top, width and height, not right and bottom.
        mObjectTrackingView.setRect(Math.round(mObjectTrackingRect.left), Math.round(mObjectTrackingRect.top),
                Math.round(mObjectTrackingRect.width()), Math.round(mObjectTrackingRect.height()));
        mObjectTrackingView.setVisibility(0, false);
    }

    protected boolean isTouchAeAfMoving() {
        return mTouchAeState == 3 || mTouchAfState == 3;
    }

    protected boolean isTouchEVStartMove() {
        // Reports false when the slider has not been created yet.
        return (mTouchEVSliderGroup != null) ? mTouchEVSliderGroup.isTouchEVStartMove() : false;
    }

    /**
     * Returns the index of the widest of the first faceCount faces, and ties keep the earlier
     * index; widths 80, 120, 120 give 1. Each rectangle's size is logged along the way.
     */
    private int getBigRect(int faceCount) {
        int BigRectIndex = 0;
        // Index 0 is read unconditionally, so the callers assume at least one stored face.
        float MaxValue = getFaceRect(0).width();
        for (int i = 0; i < faceCount; i++) {
            SemLog.secI("OverlayLayout", "rect i=" + i + "  width:" + getFaceRect(i).width()
                    + "  height:" + getFaceRect(i).height());
            if (i + 1 >= faceCount) {
                break;
            }
            if (MaxValue < getFaceRect(i + 1).width()) {
                BigRectIndex = i + 1;
                MaxValue = getFaceRect(i + 1).width();
            }
        }
        return BigRectIndex;
    }

    /**
     * Counts faces whose top is greater than the biggest face's top, meaning lower in the frame;
     * the biggest face never counts itself.
     */
    private int getDownRect(int faceCount, int BigRectIndex) {
        int Index = 0;
        for (int i = 0; i < faceCount; i++) {
            if (getFaceRect(BigRectIndex).top < getFaceRect(i).top) {
                Index++;
            }
        }
        return Index;
    }

    private Rect getFaceRect(int index) {
        // Returns the slot as is, so null slots yield null; callers pass only indices below the
        // detected count.
        return mFaceInfo[index] == null ? null : mFaceInfo[index];
    }

    /**
     * Counts faces whose left edge is smaller than the biggest face's, so a biggest face with one
     * face to its left returns 1.
     */
    private int getLeftRect(int faceCount, int BigRectIndex) {
        int Index = 0;
        for (int i = 0; i < faceCount; i++) {
            if (getFaceRect(BigRectIndex).left > getFaceRect(i).left) {
                Index++;
            }
        }
        return Index;
    }

    /**
     * Chooses the comparison by orientation (left for 0, down for 3, right for 2, up for 1) and
     * then reduces the count to a code; an unknown orientation leaves both indices at 0 and
     * returns 1.
     */
    private int getRectPosition(int faceCount, int orientation) {
        int BigRectIndex = 0;
        int CountIndex = 0;

        if (orientation == 0) {
            BigRectIndex = getBigRect(faceCount);
            CountIndex = getLeftRect(faceCount, BigRectIndex);
        } else if (orientation == 3) {
            BigRectIndex = getBigRect(faceCount);
            CountIndex = getDownRect(faceCount, BigRectIndex);
        } else if (orientation == 2) {
            BigRectIndex = getBigRect(faceCount);
            CountIndex = getRightRect(faceCount, BigRectIndex);
        } else if (orientation == 1) {
            BigRectIndex = getBigRect(faceCount);
            CountIndex = getUpRect(faceCount, BigRectIndex);
        }

        SemLog.secI("OverlayLayout", "BigRectIndex=" + BigRectIndex + "   CountIndex=" + CountIndex);

        // With two faces a count of 0 gives 1 and any other count gives 2; with more faces 0 gives
        // 1, 1 gives 0 and larger counts give 2. Three faces with the biggest in the middle at
        // orientation 0 have a count of 1, which gives 0.
        if (faceCount == 2) {
            return CountIndex == 0 ? 1 : 2;
        } else {
            return CountIndex == 0 ? 1 : (CountIndex == 1 ? 0 : 2);
        }
    }

    /**
     * Places a face center in a 3x3 grid numbered 1 to 9 row by row, built from eighths of the
     * screen: the outer bands span 3/8 each and the middle band 2/8.
     */
    private int getRectPositionBasedScreenForVoiceGuide(int currentOrientation, RectF face) {
        int position = 1;
        float rectCenter_col = 0f;
        float rectCenter_row = 0f;
        float oneColumnSize = 0f;
        float oneRowSize = 0f;

        if (currentOrientation == 0) {
            oneColumnSize = (float) GLContext.getScreenWidthPixels() / 8f;
            oneRowSize = (float) GLContext.getScreenHeightPixels() / 8f;

            rectCenter_col = (face.left + face.right) / 2;
            rectCenter_row = (face.top + face.bottom) / 2;

        } else if (currentOrientation == 1) {
            oneColumnSize = (float) GLContext.getScreenHeightPixels() / 8f;
            oneRowSize = (float) GLContext.getScreenWidthPixels() / 8f;

            rectCenter_col = (face.top + face.bottom) / 2;
            rectCenter_row = (face.left + face.right) / 2;

        } else if (currentOrientation == 2) {
            oneColumnSize = (float) GLContext.getScreenWidthPixels() / 8f;
            oneRowSize = (float) GLContext.getScreenHeightPixels() / 8f;

            // Orientation 2 and the last branch mirror the face by subtracting its edges from the
            // screen size, so the grid is measured from the opposite corner.
            rectCenter_col = ((GLContext.getScreenWidthPixels() - face.right) + (GLContext.getScreenWidthPixels() - face.left)) / 2;
            rectCenter_row = ((GLContext.getScreenHeightPixels() - face.top) + (GLContext.getScreenHeightPixels() - face.bottom)) / 2;

        } else {
            oneColumnSize = (float) GLContext.getScreenHeightPixels() / 8f;
            oneRowSize = (float) GLContext.getScreenWidthPixels() / 8f;

            rectCenter_col = ((GLContext.getScreenHeightPixels() - face.top) + (GLContext.getScreenHeightPixels() - face.bottom)) / 2;
            rectCenter_row = ((GLContext.getScreenWidthPixels() - face.right) + (GLContext.getScreenWidthPixels() - face.left)) / 2;

        }

        // On a 1080x2000 screen at orientation 0, a center at (540, 1000) falls in column band 405
        // to 675 and row band 750 to 1250, which gives 5.
        if (rectCenter_col < (oneColumnSize * 3)) {
            if (rectCenter_row < (oneRowSize * 3)) {
                // For orientations 1 and 3 the top and bottom rows swap, so 1, 2 and 3 trade
                // places with 7, 8 and 9 while the middle row stays 4 to 6.
                position = ((currentOrientation == 1) || (currentOrientation == 3)) ? 7 : 1;
            } else if ((rectCenter_row >= (oneRowSize * 3)) && (rectCenter_row < (oneRowSize * 5))) {
                position = 4;
            } else {
                position = ((currentOrientation == 1) || (currentOrientation == 3)) ? 1 : 7;
            }

        } else if ((rectCenter_col >= (oneColumnSize * 3)) && (rectCenter_col < (oneColumnSize * 5))) {
            if (rectCenter_row < (oneRowSize * 3)) {
                position = ((currentOrientation == 1) || (currentOrientation == 3)) ? 8 : 2;
            } else if ((rectCenter_row >= (oneRowSize * 3)) && (rectCenter_row < (oneRowSize * 5))) {
                position = 5;
            } else {
                position = ((currentOrientation == 1) || (currentOrientation == 3)) ? 2 : 8;
            }
        } else {
            if (rectCenter_row < (oneRowSize * 3)) {
                position = ((currentOrientation == 1) || (currentOrientation == 3)) ? 9 : 3;
            } else if ((rectCenter_row >= (oneRowSize * 3)) && (rectCenter_row < (oneRowSize * 5))) {
                position = 6;
            } else {
                position = ((currentOrientation == 1) || (currentOrientation == 3)) ? 3 : 9;
            }
        }

        return position;
    }

    private int getRightRect(int faceCount, int BigRectIndex) {
        int Index = 0;
        for (int i = 0; i < faceCount; i++) {
            if (getFaceRect(BigRectIndex).left < getFaceRect(i).left) {
                Index++;
            }
        }
        return Index;
    }

    /**
     * Maps a command ID to a help-text string resource, or returns -1 when the ID is not listed.
     */
    private int getShootingmodeHelpTextResIdByCommandId(int commandID) {
        int helpTextResId = -1;

        switch (commandID) {
            case 314: case 319: case 320: case 333: case 338:
                helpTextResId = R.string.MultiFrame_Helptext;
                break;
            case 301: case 317: case 349:
                helpTextResId = R.string.AnimatedGif_Helptext;
                break;
            case 335:
                helpTextResId = R.string.aquashot_helptext;
                break;
            case 353:
                helpTextResId = R.string.help_text_food;
                break;
            case 302: case 354:
                helpTextResId = R.string.help_text_panorama;
                break;
            case 347:
                helpTextResId = R.string.interactive_helptext;
                break;
            case 337:
                helpTextResId = R.string.Selective_Focus_Helptext;
                break;
            case 342:
            case 358:
            case 359:
                helpTextResId = R.string.help_text_wideselfie;
                break;
            // For this command the text depends on the sound-and-shot mode; modes other than 0 and
            // 1 leave the result at -1.
            case 329:
                if (mCameraSettings.getSoundAndShotMode() == 0) {
                    helpTextResId = R.string.sound_and_shot_auto_guidetext;
                } else if (mCameraSettings.getSoundAndShotMode() == 1) {
                    helpTextResId = R.string.sound_and_shot_add_voice_guidetext;
                }
                break;
            case 362:
                helpTextResId = R.string.tap_camera_button_to_start_product_recognition;
                break;
            case 343:
                helpTextResId = R.string.selfie_alarm_help_text;
                break;
            case 363:
                helpTextResId = R.string.mirror_alarm_help_text;
                break;
            default:
                break;
        }

        return helpTextResId;
    }

    private int getUpRect(int faceCount, int BigRectIndex) {
        int Index = 0;
        for (int i = 0; i < faceCount; i++) {
            if (getFaceRect(BigRectIndex).top > getFaceRect(i).top) {
                Index++;
            }
        }
        return Index;
    }

    private void hideMultiAfView() {
        // Acts only when the view is currently shown, so repeated calls do nothing, and it hides
        // both the view and its AF layout.
        if (mMultiAfView != null && mMultiAfView.getVisibility() == 0) {
            SemLog.secV("OverlayLayout", "hideMultiAfView");
            mMultiAfView.setVisibility(4, false);
            mMultiAfView.hideMultiAfLayout();
        }
    }
}
