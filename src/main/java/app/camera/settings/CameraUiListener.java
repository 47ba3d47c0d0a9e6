package app.camera.settings;

import android.graphics.Rect;

import aeaf2.AeAfTarget;
import camera.pro.DisplayPlusSupplier;
import camera.pro.ZoomRectUpdater;

/**
 * The CameraUiListener interface is used to listen to camera UI events and actions.
 */
public interface CameraUiListener {
    /**
     * 隐藏UI
     */
    void hideAll();

    /**
     * 设置当前拍摄界面状态
     *
     * @param state 拍摄界面状态
     */
    void setCameraState(AeAfTarget state);

    /**
     * Checks if the given rectangle is in the preview area.
     *
     * @param rect The rectangle to check.
     * @return True if the rectangle is in the preview area, false otherwise.
     */
    boolean isInPreviewArea(Rect rect);

    /**
     * Shows a dialog with the specified type at the given position with the specified direction.
     *
     * @param type      The type of dialog to show.
     * @param position  The position to show the dialog at.
     * @param direction The direction to show the dialog.
     */
    void showDialog(DisplayPlusSupplier type, int position, ZoomRectUpdater direction);

    /**
     * Sets the screen mode.
     *
     * @param mode The screen mode to set.
     */
    void setScreenMode(int mode);

    /**
     * Sets the crop layout to the specified width and height.
     *
     * @param width   The width of the crop layout.
     * @param height  The height of the crop layout.
     * @param enabled The flag passed along with the crop layout size.
     */
    void setCropLayout(int width, int height, boolean enabled);

    /**
     * Sets whether remain count indicator should be suppressed.
     *
     * @param bSuppress Whether remain count indicator should be suppressed.
     */
    void setRemainCountIndicatorSuppressed(boolean bSuppress);

    /**
     * Sets the remain count indicator.
     *
     * @param status The remain count indicator value.
     */
    void setRemainCountIndicator(int status);

    /**
     * Starts the animation.
     */
    void startAnimation();

    /**
     * Shows the countdown.
     */
    void showCountdown();

    /**
     * Clears the overlay; named apart from hideAll and dismissPopup, which are separate calls.
     */
    void clearOverlay();

    void dismissPopup();

    /**
     * resetUi and refreshUi are separate entry points; implementers handle each on its own.
     */
    void resetUi();

    /**
     * hideFocus and showFocus form a pair that toggles focus visibility.
     */
    void hideFocus();

    void showFocus();

    void refreshUi();

    /**
     * True turns display-plus mode on, false turns it off.
     */
    void setDisplayPlusMode(boolean displayPlusMode);

    /**
     * Checks if the guide UI is being shown.
     *
     * @return True if the guide UI is being shown, false otherwise.
     */
    boolean isShowingGuide();

    /**
     * Notification hook called once the camera is ready for use.
     */
    void onCameraReady();

    /**
     * Same AeAfTarget type as setCameraState: that one sets the state, this one reports a change.
     */
    void onStateChanged(AeAfTarget state);
}
