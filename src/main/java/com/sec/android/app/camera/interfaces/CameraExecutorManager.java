package com.sec.android.app.camera.interfaces;

import com.sec.android.app.camera.engine.interfaces.Engine;
/**
 * The interface {@code CameraExecutorManager} includes methods related to execute Camera Apps Action.
 */
public interface CameraExecutorManager {
    /**
     * Current Camera Setting Activity State define
     * Camera View <-> SubCamera Setting View <-> Setting View <-> Secondary MainCamera Setting View
     */
    int CAMERA_SETTING_ACTIVITY = 0;
    /**
     * These values 0 to 2 name the setting screen passed to setCurrentSettingActivity.
     */
    int SUB_CAMERA_SETTING_ACTIVITY = 1;
    int SUPER_SLOW_MOTION_ACTIVITY = 2;

    /**
     * Current Setting provider View after Setting View
     * Camera View <-> Setting View <-> each Setting View
     * Add new item here when new sub menu is added.
     */
    int SETTING_RETURN_TO_CAMERA = 1;
    /**
     * This set starts at 1, not 0. The values 1 and 2 also appear in the set above, so an int
     * alone does not show which set it came from.
     */
    int SETTING_RETURN_TO_MAIN_SETTING = 2;
    /**
     * These follow the two return targets. The next new sub menu continues from 7, as the Javadoc
     * above asks new items to be added here.
     */
    int HDR_OPTION_ACTIVITY = 3;
    int SCENE_OPTIMIZER_ACTIVITY = 4;
    int RESOLUTION_LIST_ACTIVITY = 5;
    int MANUAL_SCENE_ACTIVITY = 6;

    /**
     * Provides the Command Initialization.
     */
    void initialize(CameraContext cameraContext, Engine cameraEngine, MenuManager menuManager);

    /**
     * This method is to reset settings and other stuffs.
     */
    void deInitialize();

    /**
     * Set whether the camera is launched from Welnetix.
     * @param launchedFromWelnetix {@code true} if launched from Welnetix, otherwise {@code false}.
     */
    void setLaunchedFromWelnetix(boolean launchedFromWelnetix);

    /**
     * Register the listener for cameracontext command.
     *
     * @param listener the listener which is to execute camera command
     */
    void setExecutorCommandListener(ExecutorCommandListener listener);

    /**
     * The event listener which is called when an executor command is executed.
     */
    interface ExecutorCommandListener {
        /**
         * Called when the command is executed.
         *
         * @param commandID the commandID of successfully executed
         */
        void onExecutorCommand(int commandID);
    }

    /**
     * Wait empty for request.
     */
     void waitEmptyRequest();

    /**
     * Set need to switch camera.
     *
     * @param needSwitch the need to switch
     */
    void setIsNeedToSwitchCamera(boolean needSwitch);

    /**
     * Set current setting activity.
     *
     * @param mode the current setting activity
     */
    void setCurrentSettingActivity(int mode);

    /**
     * Return CommandList when called onCreate and last setting or view is closed.
     */
    void sendResult();

    /**
     * Return whether last state or not.
     */
     boolean isLastState();

    /**
     * Returns whether Welnetix is capturing.
     */
    boolean isWelnetixCapturing();

    /**
     * Returns running status for rule.
     */
    boolean isRuleRunning();
}
