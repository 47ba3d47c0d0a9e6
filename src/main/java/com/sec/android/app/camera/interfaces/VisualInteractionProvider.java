package com.sec.android.app.camera.interfaces;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.animation.Animation;

import com.sec.android.glview.TwGLImage;
import com.sec.android.glview.TwGLView;
import com.sec.android.glview.TwGLViewGroup;

/**
 * CameraApp provides the VisualInteraction when event is triggered. Like SwitchCamera, recording, capture.
 */

public interface VisualInteractionProvider {

    /**
     * Currently, no Animation is executing on Activity.
     */
    int NONE_ANIMATION = 0;

    /**
     * VisualInteractionProvider is executing the SwitchCamera animation.
     */
    int SWITCH_CAMERA_ANIMATION = 1;

    /**
     * VisualInteractionProvider is executing the Preview change animation.
     */
    int PREVIEW_CHANGE_ANIMATION = 2;

    /**
     * VisualInteractionProvider is executing the multiWindow animation.
     */
    int MULTI_WINDOW_RECORDING_STOP_ANIMATION = 3;

    /**
     * VisualInteractionProvider is executing the preview ratio change animation.
     */
    int PREVIEW_RATIO_CHANGE_ANIMATION = 5;

    /**
     * VisualInteractionProvider is executing the Morphing animation.
     */
    int MORPHING_ANIMATION = 6;

    /**
     * VisualInteractionProvider is executing the DisplayCutout animation.
     */
    int DISPLAY_CUTOUT_ENTER_CAMERA = 7;

    /**
     * VisualInteractionProvider is executing the DisplayCutout switch camera animation.
     */
    int DISPLAY_CUTOUT_SWITCH_CAMERA = 8;

    /**
     * VisualInteractionProvider is executing the DisplayCutout self timer animation.
     */
    int DISPLAY_CUTOUT_TIMER = 9;

    /**
     * VisualInteractionProvider is executing the seamless lens changing animation from wide to normal.
     */
    int SEAMLESS_LENS_CHANGING_ANIMATION_WIDE_TO_NORMAL = 10;

    /**
     * VisualInteractionProvider is executing the seamless lens changing animation from normal to wide.
     */
    int SEAMLESS_LENS_CHANGING_ANIMATION_NORMAL_TO_WIDE = 11;

    /**
     * Returns the type of the current preview animation.
     */
    int getPreviewAnimation();

    /**
     * whether Switch camera latency animation is running or not.
     */
    boolean isCameraSwitchingAnimationRunning();

    /**
     * whether Preview change latency animation is running or not.
     */
    boolean isPreviewRatioChangingAnimationRunning();

    /**
     * Whether Recording to ShootingMode animation is running or not.
     *
     * @return true when recording to shootingMode animation is running, otherwise false.
     */
    boolean isRecordingToShootingModeAnimationRunning();

    /**
     * Whether Preview animation is running or not.
     *
     * @return true when preview animation is running, otherwise false.
     */
    boolean isPreviewAnimationRunning();

    /**
     * Whether Preview changing animation is running or not.
     *
     * @return true when preview changing animation is running, otherwise false.
     */
    boolean isPreviewChangingAnimationRunning();

    /**
     * Whether preparing corresponding animation image buffer is done before snapshot preview animation.
     *
     * @return true when preview image is being prepared, otherwise false.
     */
    boolean isPreviewImagePreparing();

    /**
     * whether seamless lens changing animation is running or not.
     */
    boolean isSeamlessLensChangingAnimationRunning();

    /**
     * Provides the SwitchCamera animation when the user triggers the SwitchCamera key.
     *
     * @param groupFrame the view to animate
     */
    void startSwitchCameraButtonAnimation(TwGLView groupFrame);

    /**
     * Provides the DisplayCutout animation.
     *
     * @param type animation type @see VisualInteractionProvider.
     * @param isBriefMode whether the brief animation is used
     */
    void startDisplayCutoutAnimation(final int type, boolean isBriefMode);

    /**
     * Provides the ChangePreviewRatio animation when the user touches the change previewRatio key.
     *
     * @param type animation type @see VisualInteractionProvider.
     */
    void preparePreviewAnimation(int type, boolean seamlessLensChanging);

    /**
     * Provides the ChangePreviewRatio animation when the user touches the change previewRatio key.
     *
     * @param type animation type @see VisualInteractionProvider.
     */
    void preparePreviewAnimation(int type, boolean seamlessLensChanging, boolean blend);

    /**
     * Provides the ChangePreviewRatio animation when the user touches the change previewRatio key from remote.
     *
     * @param previewReady the Bitmap image for animation
     */
    void startPreviewAnimation(Bitmap previewReady);

    /**
     * Hide Preview animation image when the user touches the change previewRatio key from remote.
     */
    void hidePreviewAnimation();

    /**
     * This takes the view to animate and the TwGLImage passed as canvas; both are supplied by the
     * caller.
     */
    void startIntelligentTipsLogoAnimation(TwGLView qrCode, TwGLImage canvas);

    /**
     * The views come as an array; BaseMenuController's method of the same name takes them as
     * varargs. The command here is named prevCommandId, while the reverse animation below takes
     * nextCommandId. isRecordingToShootingModeAnimationRunning reports whether this direction is
     * running.
     */
    void startRecordingToShootingModeAnimation(final TwGLView[] layoutViewList, CommandId prevCommandId);

    /**
     * This is the reverse of the method above. No query method here reports whether this direction
     * is still running.
     */
    void startShootingModeToRecordingAnimation(final TwGLView[] layoutViewList, CommandId nextCommandId);

    /**
     * Provide the cancel animation when user selects quickSettingMenu which changes the shootingMode.
     */
    void cancelPreviewAnimation();

    /**
     * Cancel display cutout animation correctly.
     */
    void cancelDisplayCutoutAnimation();

    /**
     * Cancel preview animation correctly.
     */
    void cancelPreparePreviewAnimation();

    /**
     * Provides the setPreviewRect
     */
    void setPreviewRect(Rect rect);

    /**
     * stop morphing animation
     */
    void stopMorphingAnimation();

    /**
     * show black overlay.
     */
    void showBlackOverlay(float alpha, TwGLViewGroup viewGroup);
    /**
     * show black overlay with animation.
     */
    void showBlackOverlayWithAnimation(Animation blackOverlayAnim, TwGLViewGroup viewGroup);

    /**
     * hide black overlay.
     */
    void hideBlackOverlay();

    /**
     * get whether black overlay currently shown or not.
     */
    boolean isBlackOverlayVisible();

    /**
     * hide black overlay with animation.
     */
    void hideBlackOverlayWithAnimation(Animation blackOverlayAnim);

    /**
     * start screen flash animation.
     */
    void startScreenFlashAnimation();

    /**
     * hide screen flash animation.
     */
    void hideScreenFlashAnimation();

    /**
     * start shutter animation.
     */
    void startShutterAnimation();
}
