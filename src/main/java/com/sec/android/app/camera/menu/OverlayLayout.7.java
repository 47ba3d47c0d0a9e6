/*
 * Manages the widgets drawn over the camera preview in a GL view hierarchy: the help and
 * shooting-mode text, the AF button, the touch EV slider, the multi-AF view and the smart-tips
 * hint overlays. Its helpers read the shared camera context, engine and settings to decide what to
 * show. Child widgets are added to two host groups, mLanroRiaViewGroup and
 * mPreviewOverLayViewGroup, which must exist before those helpers run. When a screen reader and
 * TalkBack are both active, face-detection results are spoken through the GL context's
 * text-to-speech. A matrix helper maps face rectangles from camera driver coordinates to screen
 * pixels.
 */
package com.sec.android.app.camera.menu;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.hardware.Camera;
import android.speech.tts.TextToSpeech;

import com.samsung.android.glview.GLButton;
import com.samsung.android.glview.GLContext;
import com.samsung.android.glview.GLImage;
import com.samsung.android.glview.GLText;
import com.samsung.android.glview.GLView;
import com.samsung.android.glview.GLViewGroup;
import com.samsung.android.util.SemLog;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.feature.Feature;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.interfaces.OverlayLayoutController;
import com.sec.android.app.camera.plugin.PlugInShootingModesLoader;
import com.sec.android.app.camera.util.Util;
import com.sec.android.app.camera.widget.gl.AfButton;
import com.sec.android.app.camera.widget.gl.MultiAfView;
import com.sec.android.app.camera.widget.gl.TouchEVSliderGroup;

/**
 * Registers as listener for preview size, settings, orientation, AE state and AF events, so its
 * handlers run on callbacks from the camera context and settings.
 */
public class OverlayLayout implements CameraContext.PreviewSizeChangedListener, OverlayLayoutController,
                                      CameraSettings.CameraSettingChangedListener, GLView.OrientationChangeListener,
                                      CameraContext.AeStateListener, CameraContext.AfListener {
    /**
     * Screen sizes are read once, at construction, and are used for sizing the multi-AF view and
     * for vertical centring of face rectangles.
     */
    private final int SCREEN_WIDTH_EXCEPT_NAVIGATION = GLContext.getScreenWidthPixelsExceptNavigation();
    private final int SCREEN_HEIGHT = GLContext.getScreenHeightPixels();

    private CameraContext mCameraContext;
    private Engine mEngine;
    private CameraSettings mCameraSettings;

    private final float HELP_TEXT_WIDTH_VERTICAL = GLContext.getDimension(R.dimen.shootingmode_helptext_width_vertical);

    private GLViewGroup mCoverSideQuickSettingToastGroup;
    private GLText mHelpText;
    private float mHelpTextWidth = HELP_TEXT_WIDTH;
    private int mHelpTextHeight = HELP_TEXT_HEIGHT;
    private int mHelpTextHeightVertical = HELP_TEXT_HEIGHT_VERTICAL;
    private GLViewGroup mShootingModeTextGroup;
    private GLViewGroup mLanroRiaViewGroup;
    private AfButton mAfButton;
    private TouchEVSliderGroup mTouchEVSliderGroup;
    private MultiAfView mMultiAfView;
    private GLViewGroup mPreviewOverLayViewGroup;
    private GLViewGroup mSmartTipsDualShotHintViewGroup;
    private GLImage mSmartTipsDualShotHintImage;
    private GLButton mSmartTipsDualShotHintButton;
    private GLViewGroup mSmartTipsLiveFocusHintViewGroup;
    private GLImage mSmartTipsLiveFocusHintImage;
    private GLButton mSmartTipsLiveFocusHintButton;
    /**
     * Last orientation as 0 to 3; it selects which hint background image is loaded.
     */
    private int mOrientation = 0;

    /**
     * Holds up to 10 face rectangles; resetFaceInfo replaces the whole array with null.
     */
    private Rect[] mFaceInfo = new Rect[10];
    private boolean mSmartTipsDualShotHintVisibled = false;
    private boolean mSmartTipsLiveFocusHintVisibled = false;

    private void makeTouchEVSliderGroup() {
        // The cast throws ClassCastException unless the camera context implements the slider
        // listener; mLanroRiaViewGroup must already be built.
        mTouchEVSliderGroup = new TouchEVSliderGroup(mCameraContext);
        mTouchEVSliderGroup.setTouchEVSliderChangeListener((TouchEVSliderGroup.TouchEVSliderChangeListener) mCameraContext);
        mLanroRiaViewGroup.addView(mTouchEVSliderGroup);
    }

    private boolean needToSetShootingModeText() {
        int currentShootingModeId = mCameraSettings.getCommandIdByCurrentShootingMode();
        // Short-circuit evaluation means the plug-in loader is queried only when downloadable
        // shooting modes are supported; with that feature off the method always returns true.
        boolean isSeparatedShootingMode = Feature.SUPPORT_DOWNLOAD_SHOOTING_MODES && PlugInShootingModesLoader.isSeparatedShootingMode(currentShootingModeId);
        return !isSeparatedShootingMode;
    }

    private void playFaceCount(int faceCount) {
        String voiceGuide = "";
        if (Util.isScreenReaderActive(mCameraContext.getContext().getApplicationContext())) {
            // With faceCount 2 (or any negative count), neither the 0, 1 nor 3-or-more branch
            // matches, so the plural faces_detected string is used, e.g. 2 gives that string
            // formatted with 2.
            if(faceCount == 0){
                voiceGuide = mCameraContext.getContext().getResources().getString(R.string.voice_guide_no_face);
            } else if(faceCount == 1){
                voiceGuide = mCameraContext.getContext().getResources().getString(R.string.face_detected);
            } else if(faceCount >= 3){
                voiceGuide = mCameraContext.getContext().getResources().getString(R.string.voice_guide_more_faces, faceCount);
            } else {
                voiceGuide = mCameraContext.getContext().getResources().getString(R.string.faces_detected, faceCount);
            }

            // Speaking needs TalkBack as well as the screen reader; QUEUE_FLUSH drops any
            // utterance still queued, so only the newest face announcement is heard.
            if(Util.isScreenReaderActive(mCameraContext.getContext().getApplicationContext()) && Util.isTalkBackServiceActive(mCameraContext.getContext().getApplicationContext())) {
                mCameraContext.getGLContext().getTts().speak(voiceGuide, TextToSpeech.QUEUE_FLUSH, null);
            }
        }
    }

    private void playFacePosition(int faceCount, int position) {
        String voiceGuide = "";
        if (Util.isScreenReaderActive(mCameraContext.getContext().getApplicationContext())) {
            // Position 0 is centre and 1 is left; every other value, including negatives, falls to
            // the right-side message.
            if(position == 0){
                voiceGuide = mCameraContext.getContext().getResources().getString(R.string.voice_guide_multi_face_center, faceCount);
            } else if(position == 1){
                voiceGuide = mCameraContext.getContext().getResources().getString(R.string.voice_guide_multi_face_left, faceCount);
            } else {
                voiceGuide = mCameraContext.getContext().getResources().getString(R.string.voice_guide_multi_face_right, faceCount);
            }

            if(Util.isScreenReaderActive(mCameraContext.getContext().getApplicationContext()) && Util.isTalkBackServiceActive(mCameraContext.getContext().getApplicationContext())) {
                mCameraContext.getGLContext().getTts().speak(voiceGuide, TextToSpeech.QUEUE_FLUSH, null);
            }
        }
    }

    private void playFacePositionBasedScreenForVoiceGuide(int position) {
        String voiceGuide = "";
        if (Util.isScreenReaderActive(mCameraContext.getContext().getApplicationContext())) {
            // Positions follow a 3x3 grid numbered row by row: 1 to 3 top, 4 to 6 middle, 7 to 9
            // bottom, left to right. Any value not matched, including 9, 0 and out-of-range
            // numbers, speaks right-bottom.
            if(position == 1) {
                voiceGuide = mCameraContext.getContext().getResources().getString(R.string.face_left_top);
            } else if(position == 4) {
                voiceGuide = mCameraContext.getContext().getResources().getString(R.string.face_left_middle);
            } else if(position == 7) {
                voiceGuide = mCameraContext.getContext().getResources().getString(R.string.face_left_bottom);
            } else if(position == 2) {
                voiceGuide = mCameraContext.getContext().getResources().getString(R.string.face_centre_top);
            } else if(position == 5) {
                voiceGuide = mCameraContext.getContext().getResources().getString(R.string.face_centre_middle);
            } else if(position == 8) {
                voiceGuide = mCameraContext.getContext().getResources().getString(R.string.face_centre_bottom);
            } else if(position == 3) {
                voiceGuide = mCameraContext.getContext().getResources().getString(R.string.face_right_top);
            } else if(position == 6) {
                voiceGuide = mCameraContext.getContext().getResources().getString(R.string.face_right_middle);
            } else {
                voiceGuide = mCameraContext.getContext().getResources().getString(R.string.face_right_bottom);
            }

            if(Util.isScreenReaderActive(mCameraContext.getContext().getApplicationContext()) && Util.isTalkBackServiceActive(mCameraContext.getContext().getApplicationContext())) {
                mCameraContext.getGLContext().getTts().speak(voiceGuide, TextToSpeech.QUEUE_FLUSH, null);
            }
        }
    }

    private void prepareMatrixForFaceRect(Matrix matrix) {
        // Front camera output is mirrored horizontally so face boxes line up with the mirrored
        // preview.
        boolean mirror = (mCameraSettings.getCameraFacing() == Camera.CameraInfo.CAMERA_FACING_FRONT);
        int canvasWidth = mCameraContext.getPreviewSurfaceRect().width();
        int canvasHeight = mCameraContext.getPreviewSurfaceRect().height();

        // setScale resets the matrix, so any earlier contents of the passed matrix are discarded.
        // The steps then apply in order: mirror, rotate, scale, centre. Driver point (0,0) always
        // lands at (canvasWidth/2, canvasHeight/2); with no mirror and no rotation, (-1000,-1000)
        // lands at (0,0).
        matrix.setScale(mirror ? -1 : 1, 1);
        matrix.postRotate(mEngine.getCameraDisplayOrientation()); // Camera driver coordinates range from (-1000, 1000). It is mapped to View coordinates  [0,0, getWidth(), getHeight()]. UI coordinates range from(0, 0) to (width, height)
        matrix.postScale((float) canvasWidth / 2000f, (float) canvasHeight / 2000f);  // Need to scale point to fit the preview surface.
        matrix.postTranslate((float) canvasWidth / 2f, (float) canvasHeight / 2f);    // Need to translate the point from the offset (target view center point) to absolute position.

        /* correct face rect position for the full screen preview */
        if (!mCameraSettings.isResizableCamera() && Feature.CAMERA_PREVIEW_FIT_TO_FULL_SCREEN &&
                mCameraContext.isWidePreviewAspectRatio() &&
                mCameraSettings.getViewMode() == 1) {
            // This override comes after the scale and centring steps, so it only changes the
            // vertical offset added below, not the scale.
            canvasHeight = Feature.CAMERA_FULL_SCREEN_PREVIEW_HEIGHT;
        }

        if (mCameraSettings.isResizableCamera()) {
            // Centres the canvas vertically in the window. For example, window height 2220 with
            // canvas height 1440 adds (2220-1440)/2 = 390 pixels to y, plus the preview's left
            // edge to x.
            matrix.postTranslate((float) mCameraContext.getPreviewSurfaceRect().left, ((float) mCameraContext.getCurrentWindowHeight() - (float) canvasHeight) / 2f);  // Need to translate because canvas (window) size is smaller than SurfaceView size.
        } else {
            matrix.postTranslate((float) mCameraContext.getPreviewSurfaceRect().left, ((float) SCREEN_HEIGHT - (float) canvasHeight) / 2f);  // Need to translate because canvas (window) size is smaller than SurfaceView size.
        }
    }

    private void resetFaceInfo() {
        // After this runs, mFaceInfo is null, so any later indexing needs a fresh array assigned
        // first.
        for (int i = 0; i < 10; i++) {
            mFaceInfo[i] = null;
        }
        mFaceInfo = null;
    }

    private void setAlignForOrientation() {

        // Orientations 0 and 2 use the horizontal size, and 1 and 3 use the vertical size; any
        // other value leaves the current size unchanged.
        switch (mHelpText.getOrientation()) {
            case 0:
            case 2:
                mHelpText.setSize(mHelpTextWidth, mHelpTextHeight);
                break;
            case 1:
            case 3:
                mHelpText.setSize(HELP_TEXT_WIDTH_VERTICAL, mHelpTextHeightVertical);
                break;
        }
    }

    private void setCoverCamera(boolean isCover) {
        // Only the non-cover case does anything: it attaches the shooting-mode text and sets the
        // cover toast group, if present, to visibility 4. Passing true changes nothing.
        if (!isCover) {
            mLanroRiaViewGroup.addView(mShootingModeTextGroup);
            if (mCoverSideQuickSettingToastGroup != null) {
                mCoverSideQuickSettingToastGroup.setVisibility(4);
            }
        }
    }

    private void setSmartTipsDualShotHint() {
        // Returns early unless all three hint views exist and the hint has been flagged visible,
        // so this is safe to call on every orientation change.
        if (mSmartTipsDualShotHintImage == null || mSmartTipsDualShotHintViewGroup == null || mSmartTipsDualShotHintButton == null || !mSmartTipsDualShotHintVisibled) {
            return;
        }
        // Orientation 0 gets bg_04 and 1 to 3 get bg_01; an unexpected orientation keeps whichever
        // image was set last.
        switch (mOrientation) {
            case 0:
                mSmartTipsDualShotHintImage.setImageResources(R.drawable.camera_smart_tips_hint_transparent_bg_04);
                break;
            case 1:
                mSmartTipsDualShotHintImage.setImageResources(R.drawable.camera_smart_tips_hint_transparent_bg_01);
                break;
            case 2:
                mSmartTipsDualShotHintImage.setImageResources(R.drawable.camera_smart_tips_hint_transparent_bg_01);
                break;
            case 3:
                mSmartTipsDualShotHintImage.setImageResources(R.drawable.camera_smart_tips_hint_transparent_bg_01);
                break;
        }

        mSmartTipsDualShotHintViewGroup.setVisibility(0);
        // Marks the GL context dirty so the visibility and image change is drawn.
        mCameraContext.getGLContext().setDirty(true);
    }

    private void setSmartTipsLiveFocusHint() {
        if (mSmartTipsLiveFocusHintImage == null || mSmartTipsLiveFocusHintViewGroup == null || mSmartTipsLiveFocusHintButton == null || !mSmartTipsLiveFocusHintVisibled) {
            return;
        }
        // The live focus hint uses a different image per orientation: 0 gets bg_01, 1 and 3 get
        // bg_03, 2 gets bg_04.
        switch (mOrientation) {
            case 0:
                mSmartTipsLiveFocusHintImage.setImageResources(R.drawable.camera_smart_tips_hint_transparent_bg_01);
                break;
            case 1:
                mSmartTipsLiveFocusHintImage.setImageResources(R.drawable.camera_smart_tips_hint_transparent_bg_03);
                break;
            case 2:
                mSmartTipsLiveFocusHintImage.setImageResources(R.drawable.camera_smart_tips_hint_transparent_bg_04);
                break;
            case 3:
                mSmartTipsLiveFocusHintImage.setImageResources(R.drawable.camera_smart_tips_hint_transparent_bg_03);
                break;
        }

        mSmartTipsLiveFocusHintViewGroup.setVisibility(0);
        mCameraContext.getGLContext().setDirty(true);
    }

    @Override
    public void showAfProgress() {
        SemLog.secV("OverlayLayout", "showAfProgress");
        // The AF button may not have been created yet, in which case the request is ignored.
        if (mAfButton != null) {
            mAfButton.showAfProgress();
        }
    }

    private void showMultiAfView() {
        // Lazy creation sized from the full screen and the current preview rectangle; later calls
        // reuse this instance even if the preview rectangle changes.
        if (mMultiAfView == null) {
            // created hidden on first use
            mMultiAfView = new MultiAfView(mCameraContext.getGLContext(),
                    SCREEN_WIDTH_EXCEPT_NAVIGATION, SCREEN_HEIGHT, mCameraContext.getPreviewSurfaceRect());
            mMultiAfView.setVisibility(4, false);
            mPreviewOverLayViewGroup.addView(mMultiAfView);
        }

        // Shows the view only when no touch AF is active or moving, object tracking has not
        // started, focus mode is not 3, and the view is still at visibility 4, so repeated calls
        // do not re-show or re-log.
        if (!mEngine.getAeAfManager().isTouchAfActive()
                && !isTouchAeAfMoving()
                && !mEngine.isObjectPriveZaStarted()
                && (mCameraSettings.getCameraFocusMode() != 3)
                && (mMultiAfView.getVisibility() == 4)) {
            SemLog.secV("OverlayLayout", "showMultiAfView");
            mMultiAfView.setVisibility(0, false);
        }
    }
}
