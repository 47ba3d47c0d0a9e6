package com.sec.android.app.camera.interfaces;

import android.graphics.Bitmap;
import android.net.Uri;
import androidx.annotation.NonNull;

import com.sec.android.glview.TwGLView;

/**
 * QuickSettingMenu Control Class.
 */
public interface BaseMenuController {
    /*
     * The value of ALL indicates all of the menus.
     */
    public final static int ALL = ~0;
    /**
     * Each view flag must hold its own single bit so flags can be OR-ed into one mask and tested
     * with AND. For example, CENTER_BUTTON | RIGHT_BUTTON is 3, and ALL (~0) has every bit set, so
     * it matches any flag, including bits not yet assigned.
     */
    public final static int CENTER_BUTTON = 1 << 0;
    public final static int RIGHT_BUTTON = 1 << 1;
    public final static int SWITCH_CAMERA_BUTTON = 1 << 2;
    public final static int THUMBNAIL_BUTTON = 1 << 3;
    public final static int QUICK_MENU = 1 << 4;
    public final static int INDICATORS = 1 << 5;
    public final static int PREVIEW_OVERLAY_LAYOUT = 1 << 6;
    public final static int SHOOTING_MODE_OVERLAY_LAYOUT = 1 << 7;
    public final static int SHOOTING_MODE_VIEW = 1 << 8;
    public final static int ACTION_BAR = 1 << 9;
    /**
     * These are declared out of bit order: ZOOM_BAR takes bit 11 and SHOOTING_MODE_SHORTCUT takes
     * bit 10 on the next line. Both bits are distinct, so masks still work. Check the shift
     * values, not the line order, before picking a bit for a new flag.
     */
    public final static int ZOOM_BAR = 1 << 11;
    public final static int SHOOTING_MODE_SHORTCUT = 1 << 10;
    public final static int TOUCH_CONSUME_VIEW = 1 << 12;
    public final static int STICKER_BUTTON = 1 << 13;
    /**
     * Bit 14 is the highest flag bit in use, so the next free one is 1 << 15. Shifting up to 1 <<
     * 30 keeps an int positive. 1 << 31 gives a negative value that still works as a mask bit.
     */
    public final static int STICKER_BUTTON_OPT = 1 << 14;

    /**
     * The mode values form a separate set passed to setCurrentMode and returned by getCurrentMode.
     * NORMAL_MODE equals CENTER_BUTTON and RECORDING_MODE equals RIGHT_BUTTON (1 and 2), so a mode
     * and a view flag cannot be told apart by value.
     */
    public static final int NORMAL_MODE = (1 << 0);
    public static final int RECORDING_MODE = (1 << 1);

    public boolean isPressed(int viewId);

    /**
     * Disable one menu view.
     *
     * @param viewType the viewType which be disabled. Including {@code CENTER_BUTTON, RIGHT_BUTTON, SWITCH_CAMERA_BUTTON,
     *                   THUMBNAIL_BUTTON, QUICK_MENU, ALL}
     */
    public void disableView(int viewType);

    /**
     * Enables one or more views.
     *
     * @param viewType the viewType which be enabled. Including {@code CENTER_BUTTON, RIGHT_BUTTON, SWITCH_CAMERA_BUTTON,
     *                   THUMBNAIL_BUTTON, QUICK_MENU, ALL}
     */
    public void enableView(int viewType);

    /**
     * get one view object.
     *
     * @param viewType the viewType which want to get. Including {@code CENTER_BUTTON, RIGHT_BUTTON, SWITCH_CAMERA_BUTTON,
     *                   THUMBNAIL_BUTTON, QUICK_MENU, ALL}
     */
    public TwGLView getView(int viewType);

    /**
     * setCurrentMode.
     *
     * @param mode the mode which want to set. Including {@code NORMAL_MODE, RECORDING_MODE}
     */
    public void setCurrentMode(int mode);

    /**
     * getCurrentMode.
     */
    public int getCurrentMode();

    /**
     * Show only one view. This method changes the current state of the view.<br>
     * The states of the view are
     * <ul>
     * <li>Visible : {@link android.view.View#VISIBLE}</li>
     * <li>Invisible : {@link android.view.View#INVISIBLE}</li>
     * <li>Gone : {@link android.view.View#GONE}</li>
     * </ul>
     *
     * @param viewId the view id such as R.id.quickmenu_button_layout, R.id.right_button, R.id.center_button which are included at
     *               menu_shutter_view
     * @see #disableView(int)
     * @see #enableView(int)
     * @see #hideView(int)
     */
    public void showView(int viewId);

    /**
     * Hide only one view. This method changes the current state of the view.<br>
     * The states of the view are
     * <ul>
     * <li>Visible : {@link android.view.View#VISIBLE}</li>
     * <li>Invisible : {@link android.view.View#INVISIBLE}</li>
     * <li>Gone : {@link android.view.View#GONE}</li>
     * </ul>
     *
     * @param viewId the view id such as R.id.quickmenu_button_layout, R.id.right_button, R.id.center_button which are included at
     *               menu_shutter_view
     * @see #showView(int)
     * @see #disableView(int)
     * @see #enableView(int)
     */
    public void hideView(int viewId);

    /**
     * Dims(means half-transparent) the view of the given id.
     *
     * @param buttonId the view id such as R.id.quickmenu_button_layout, R.id.right_button, R.id.center_button which are included at
     *                 menu_shutter_view
     * @param enable  whether the view should be dimmed
     */
    public void setDim(int buttonId, boolean enable);

    /**
     * Check if the view is dimmed or not.
     *
     * @param buttonId the view id such as R.id.quickmenu_button_layout, R.id.right_button, R.id.center_button which are included at
     *                 menu_shutter_view
     * @return {@code true} if the view with Id is dimmed, otherwise {@code false}
     */
    public boolean isDimmed(int buttonId);

    /**
     * Whether the animation is finished with an id.
     *
     * @param viewId the view id such as R.id.quickmenu_button_layout, R.id.right_button, R.id.center_button which are included at
     *               menu_shutter_view
     * @return {@code true} if animation is finished with viewId, otherwise {@code false}
     */
    public boolean isAnimationFinished(int viewId);

    /**
     * For rotating the main shutter button while long suqare.
     */
    public void startCenterButtonChangeAnimation();

    /**
     *  For resetting the main shutter button while long suqare.
     */
    public void resetCenterView();

    /**
     * For resetting the animation on the main shutter button while long suqare.
     */
    public void resetMainButtonAnimation();

    /**
     * This event listener is used to notify CameraApp when the Main Button Image on BaseMenu is changed.
     */
    public interface MainButtonChangeListener {
        /**
         * This method is called when Main Button Image is changed. <br>
         * U can implement any item that sensitive to MainbuttonImage here. <br>
         *
         * @param commandId the commandId corresponding to the main shutter button image
         */
        public void onChanged(CommandId commandId);
    }

    /**
     * Set the action when the Main Button Image on BaseMenu is changed.
     *
     * @param listener the listener that will be called on the mainbuttonImage change
     * @see #setMainButtonResource(CommandId)
     */
    public void setMainButtonChangeListener(MainButtonChangeListener listener);

    /**
     * The views arrive as varargs, so a caller may pass none, several or an array.
     * VisualInteractionProvider's method of the same name takes its views as a TwGLView[] and its
     * command second.
     */
    public void startRecordingToShootingModeAnimation(CommandId commandId, TwGLView... views);

    /**
     * This has the same varargs shape as the method above. The extra flag says whether the
     * switch-camera animation is also needed during the change into recording.
     */
    public void startShootingModeToRecordingAnimation(CommandId commandId, boolean isSwitchCameraAnimationNeeded, TwGLView... views);

    /**
     * Interface for handling the click event for the {@link #setMainButtonClickListener(MainButtonClickListener)}.
     */
    public interface MainButtonClickListener {
        /**
         * Invoked when the shutter switch button clicked.
         */
        public void onSnapshotButtonClick();

        /**
         * Invoked when the video switch button clicked.
         */
        public void onSwitchButtonClick();

        /**
         * Invoked when the video stop button clicked.
         */
        public void onStopButtonClick();

        /**
         * Invoked when the video pause button clicked.
         *
         * @return {@code true} if the click is handled, otherwise {@code false}
         */
        public boolean onPauseButtonClick();

        /**
         * Invoked when the video resume button clicked.
         *
         * @return {@code true} if the click is handled, otherwise {@code false}
         */
        public boolean onResumeButtonClick();
    }

    /**
     * Set the listener for the click events of the main buttons.
     *
     * @param listener the listener that will be called on the main button click
     */
    public void setMainButtonClickListener(MainButtonClickListener listener);

    public void hideCaptureProgressText();

    public void showCaptureProgressText();

    public boolean isShutterProgressWheelVisible();

    public void endShutterProgressWheel();

    /**
     * nowCaptured is the count captured so far. setShutterProgress below takes a count under the
     * same name.
     */
    public void setCapturingProgress(int nowCaptured);

    public void setShutterProgress(int nowCaptured);

    /**
     * This pairs with endShutterProgressWheel. isShutterProgressWheelVisible reports whether the
     * wheel is still shown between the two calls.
     */
    public void startShutterProgressWheel();

    /**
     * Initialize indicator in quick menu view.
     * <br> Reset the indicator counts. <br>
     * Set all of the indicators hidden.
     *
     * @see #updateBadge()
     */
    public void refreshQuickSetting(CommandId nextCommandId);

    /**
     * Refresh quick menu items.
     * <br> This method is using for changing shooting mode. <br>
     * Refresh all of the quick menu items including camera setting, shooting mode, scene mode, video mode etc.
     */
    public void removeQuickSettingItems();

    /**
     * Refresh main shutter button.
     * <br> Update the UI of main shutter button. <br>
     *
     * @param currentCommandId the current CommandId of main button
     * @param nextCommandId    the next CommandId of main button
     */
    public void refreshMainButton(CommandId currentCommandId, CommandId nextCommandId);

    /**
     * Check whether the item is focused in quick menu or not.
     * <br> Use this method to prevent touch event when item is in focus<br>
     * Check whether the item is focused at ShootingModeShortcutView.
     *
     * @return {@code true} if the item is focused, otherwise {@code false}
     */
    public boolean isCurrentFocusItemSelected();

    /**
     * Set CommandId and Thumbnail data for QuickButton.
     * <br> When {@code isEnabled} is {@code true}, set thumbnail to QuickButton.
     **/
    public void updateThumbnailButton(Bitmap bitmap, int commandId, boolean isEnabled);

    /**
     * refreshQuickSetting's Javadoc links here after it resets the indicator counts and hides
     * every indicator.
     */
    public void updateBadge();

    /**
     * This is the no-argument overload. The three-argument updateThumbnailButton above takes the
     * bitmap, command id and enabled state from the caller.
     */
    public void updateThumbnailButton();

    /**
     * Get mode selection popup layout controller. <br>
     * It is handling the visibility of UX popup.
     *
     * @return popupLayoutController {@link PopupLayoutController}
     */
    public PopupLayoutController getPopupLayoutController();

    /**
     * Get help controller. <br>
     * It is handling the help page for secondary shooting modes.
     *
     * @return helpController {@link OverlayHelpController}
     */
    public OverlayHelpController getOverlayHelp();

    /**
     * Set the thumbnail image for QuickButton.
     *
     * @param uri the thumbnail URI of photo or video
     */
    public void setThumbnailUri(Uri uri);

    /**
     * Set mode button resource by CommandId.
     *
     * @param nextCommandId the nextCommandId for mode changing to
     */
    public void setMainButtonResource(@NonNull CommandId nextCommandId);

    /**
     * This class is used for monitoring the visibility change of the SubQuickSetting. <br>
     * If the SubQuickSetting is visible or updated the visibility, the callback will be called. <br>
     */
    interface SubQuickSettingVisibilityChangedListener {
        /**
         * Called when visibility is changed.
         *
         * @param visible the boolean value of visibility
         */
        void onSubQuickSettingVisibilityChanged(boolean visible);
    }

    /**
     * The listener for subQuicksetting Visibility.
     */
    public void registerSubQuickSettingVisibilityChangedListener(SubQuickSettingVisibilityChangedListener listener);

    /**
     * Removes the previously registered listener.
     *
     * @param listener the listener to remove
     */
    public void unregisterSubQuickSettingVisibilityChangedListener(SubQuickSettingVisibilityChangedListener listener);

    /**
     * Start animation for staring camera short.
     *
     * @param isCapture if start camera shot on capture
     */
    public void startMainButtonAnimation(boolean isCapture);

    /**
     * Set highlight image to QuickSettingItem.
     *
     * @param commandId   specify the item which is selected.
     * @param isHighlight if true, highlight image will be shown.
     */
    public void setQuickSettingItemHighlight(CommandId commandId, boolean isHighlight);

    /**
     * Set listener for StickerButtonOpt for welnetix control.
     */
    public void setStickerButtonOptClickListener(StickerButtonOptClickListener listener);

    /**
     * Check whether the shooting mode change timer is running or not.
     */
    boolean isShootingModeChangeTimerRunning();

    /**
     * Change the shooting mode selection in mode list of ShootingModeShortcutView.
     *
     * @param commandId the commandId for new selected shooting mode item
     */
    public void changeShootingModeShortcutFocus(CommandId commandId);

    /**
     * Check whether the current ShootingModeShortcutItem is enabled or not.
     */
    public boolean isCurrentShootingModeShortcutEnabled();

    /**
     * Refresh all the available effects in ShootingModeShortcutView. <br>
     *
     * @see #refreshShootingModeShortcut()
     */
    public void refreshShootingModeShortcutOverlayView();

    /**
     * Refresh all the available effects in ShootingModeShortcutView.
     *
     * @see #refreshShootingModeShortcutOverlayView()
     */
    public void refreshShootingModeShortcut();

    /**
     * Check shooting mode enabled status with CommandId.
     *
     * @param commandId the CommandId for shooting mode command
     */
    public boolean isShootingModeShortcutItemEnabled(CommandId commandId);

    /**
     * Get position y of shootingModeShortcut.
     */
    public float getShootingModeShortcutY();

    /**
     * get PreviewOverlayLayoutController.
     *
     * @return {@link PreviewOverlayLayoutController}
     */
    public PreviewOverlayLayoutController getPreviewOverlayLayoutController();

    /**
     * get lanroRiaLayoutController.
     *
     * @return {@link LanroRiaLayoutController}
     */
    public LanroRiaLayoutController getLanroRiaLayoutController();

    /**
     * isGestureControlAvailable.
     *
     * @return {@code true} in case of gesture control available, otherwise {@code false}
     */
    public boolean isGestureControlAvailable();

    /**
     * remove message QuickSetting.
     */
    public void removeSelectFocusItemMessage();

    /**
     * register EAMsettings.
     *
     * @param engineSettingsEnum the engine setting to register
     */
    public void registerEAM(int engineSettingsEnum);

    /**
     * unregister EAMsettings.
     *
     * @param engineSettingsEnum the engine setting to unregister
     */
    public void unregisterEAM(int engineSettingsEnum);

    /**
     * The listener for StickerButtonOpt.
     */
    interface StickerButtonOptClickListener {
        /**
         * Callers set the listener through setStickerButtonOptClickListener; its Javadoc names
         * Welnetix control.
         */
        public void onStickerButtonOptClicked();
        /**
         * Despite its getter-like name, this returns void. It is a callback that receives the
         * state as its argument.
         */
        public void isSwitchingInStickerMode(boolean b);
        /**
         * The argument is a plain on/off value; nothing is returned.
         */
        public void enableStickerShootingModeList(boolean b);
    }

    /**
     * StickerModeEnable.
     *
     * @param isEnabled whether sticker mode is enabled
     */
    public void stickerModeEnable(boolean isEnabled);

    /**
     * Start center button animation for sticker mode.
     *
     * @param show whether the button is shown
     */
    public void startStickerModeCenterButtonAnimation(boolean show, boolean isRotate);

    /**
     * getTouchConsumeView.
     *
     * @return {@code TwGLView}
     */
    public TwGLView getTouchConsumeView();

    /**
     * Returns The enable menu height.
     *
     * @return The base menu group height except hidden menu.
     */
    float getBaseMenuGroupHeight();

    /**
     * This pairs with hideOneHandZoomGuide. isOneHandZoomShowing reports which of the two was
     * called last.
     */
    public void showOneHandZoomGuide();

    public void hideOneHandZoomGuide();

    public boolean isOneHandZoomShowing();

    /**
     * viewType shares its name with the parameter of enableView and disableView, whose Javadoc
     * lists the flag constants above rather than R.id values.
     */
    public void requestFocus(int viewType);

    /**
     * This is separate from the ZOOM_BAR flag, which only selects a view in enable, disable and
     * getView masks.
     */
    public boolean isZoomBarAvailable();

    /**
     * The zoom slider is reached through this controller, so code that holds only a MenuManager
     * goes through getBaseMenuController() first.
     */
    public ZoomSliderController getZoomSliderController();
}
