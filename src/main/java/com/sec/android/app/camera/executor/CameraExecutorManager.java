/*
 * Defines a start/stop lifecycle for an executor that reports rule state, sends a result, and
 * forwards integer commands to a registered ExecutorCommandListener.
 */
package com.sec.android.app.camera.executor;

public interface CameraExecutorManager {
    int SETTING_RETURN_TO_CAMERA = 1;
    int SETTING_RETURN_TO_MAIN_SETTING = 2;

    void start();
    void stop();

    boolean isLastState();
    boolean isRuleRunning();

    void sendResult();

    void setLaunchedFromWelnetix(boolean launchedFromWelnetix);

    void setExecutorCommandListener(ExecutorCommandListener executorCommandListener);

    interface ExecutorCommandListener {
        void onExecutorCommand(int command);
    }

    void waitEmptyRequest();
}
