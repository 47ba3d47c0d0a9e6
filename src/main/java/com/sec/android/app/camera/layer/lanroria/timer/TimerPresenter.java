/*
 * Drives the timer overlay while the shutter timer counts down. onShowRequested registers a local
 * broadcast receiver, the tick listener on the shutter timer manager and a visibility listener for
 * two filter-tip popups, and onHideRequested unregisters each of them. Each tick updates the shown
 * number, speaks it when the input is face-centre detection and a screen reader is on, and plays
 * tick sounds only when the camera facing setting is 0. Audio focus loss or a media mount change
 * cancels a running timer. Touches are consumed unless they land in the centre button rect
 * captured at show or layout time.
 */
package com.sec.android.app.camera.layer.lanroria.timer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;
import android.graphics.Rect;
import android.view.MotionEvent;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.engine.interfaces.Engine.ShutterTimerManager;
import com.sec.android.app.camera.interfaces.CameraAudioManager;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraContext.InputType;
import com.sec.android.app.camera.interfaces.CameraSettings.Key;
import com.sec.android.app.camera.interfaces.ViewVisibilityEventManager;
import com.sec.android.app.camera.interfaces.ViewVisibilityEventManager.ViewId;
import com.sec.android.app.camera.provider.CameraLocalBroadcastManager;
import com.sec.android.app.camera.util.VoiceAssistantManager;

import java.util.EnumSet;


public class TimerPresenter implements TimerContract.Presenter, ShutterTimerManager.TimerTickEventListener,  ViewVisibilityEventManager.VisibilityChangeListener {
    private static final String TAG = "TimerPresenter";
    private final CameraContext mCameraContext;
    private final Engine mEngine;
    private final TimerContract.View mView;
    /**
     * Visible rect of key-screen view 1, refreshed on show and on layout; onTouchEventRequested
     * lets touches inside it through.
     */
    private final Rect mCenterButtonRect = new Rect();
    /**
     * Last tick value; stopTimerSound reads it to decide whether the two-second sound may still be
     * playing, and hide resets it to 0.
     */
    private int mRemainTimeInSeconds;
    private boolean mIsSoundAvailable;
    /**
     * Mirrors whether either filter-tip popup is visible, as reported through onVisibilityChanged.
     */
    private boolean isSceneTurnOffByApplyFilterTipsVisible = false;

    public TimerPresenter(CameraContext cameraContext, Engine engine, TimerContract.View view) {
        mCameraContext = cameraContext;
        mEngine = engine;
        mView = view;
        // Resizable mode is read once here; on show, the current setting is also passed to
        // setProgressWheelGuideLine and updateLayoutConstraint.
        mView.setResizableMode(mCameraContext.getCameraSettings().isResizableMode());
    }

    @Override
    public void clear() {

    }

    @Override
    public boolean getSceneTurnOffFilterTipsVisibility() {
        return isSceneTurnOffByApplyFilterTipsVisible;
    }

    @Override
    public void onHideRequested(boolean isIntervalShot) {
        mView.hideTimer(isIntervalShot);
        CameraLocalBroadcastManager.unregister(mCameraContext.getApplicationContext(), mLocalBroadcastReceiver);
        mEngine.getShutterTimerManager().setTimerCountingEventListener(null);
        // Must run before the reset below, because stopTimerSound checks the remaining seconds.
        stopTimerSound();
        mRemainTimeInSeconds = 0;
        // Restores the shooting mode layer that a non-interval show hides.
        mCameraContext.getLayerManager().setShootingModeLayerVisibility(true);
        mCameraContext.getLayerManager().getViewVisibilityEventManager().unregisterListener(EnumSet.of(ViewId.POPUP_SCENE_TURN_OFF_BY_APPLY_FILTER_TIPS,
                ViewId.POPUP_SCENE_ONLY_TURN_OFF_BY_APPLY_FILTER_TIPS), this);
        mCameraContext.getLayerManager().getViewVisibilityEventManager().sendViewVisibilityEvent(ViewId.SHOOTING_MODE_OVERLAY_TIMER, false);
    }

    @Override
    public void onLayoutRequested() {
        // Refreshes the pass-through rect, then repositions the dots for the configured shot
        // count.
        mCenterButtonRect.set(mCameraContext.getLayerManager().getKeyScreenLayerManager().getViewVisibleRect(1));
        mView.updateIntervalProgressDotPosition(mCameraContext.getCameraSettings().get(Key.TIMER_SHOT_COUNT), mCameraContext.getPreviewManager().getPreviewLayoutRect());
    }

    @Override
    public void onShowRequested(boolean isIntervalShot) {
        IntentFilter filter = new IntentFilter("camera.action.AUDIOFOCUS_LOSS");
        filter.addAction("camera.action.MEDIA_MOUNTED");
        filter.addAction("camera.action.MEDIA_UNMOUNTED");
        CameraLocalBroadcastManager.register(mCameraContext.getApplicationContext(), mLocalBroadcastReceiver, filter);
        mCenterButtonRect.set(mCameraContext.getLayerManager().getKeyScreenLayerManager().getViewVisibleRect(1));
        // The guideline ratio is the preview top over the longer window side; for example, a
        // preview top of 240 in a 1080x2400 window gives 240 / 2400 = 0.1. The float cast avoids
        // integer division, which would give 0.
        mView.setProgressWheelGuideLine(mCameraContext.getCameraSettings().isResizableMode(), (float) mCameraContext.getPreviewManager().getPreviewLayoutRect().top / Math.max(mCameraContext.getCurrentWindowWidth(), mCameraContext.getCurrentWindowHeight()));
        mView.updateLayoutConstraint(mCameraContext.getCameraSettings().isResizableMode(), isIntervalShot);
        ShutterTimerManager.TimerMode timerMode = mEngine.getShutterTimerManager().getTimerMode();
        // Interval shooting shows one dot per shot and starts blinking from count 0 over the timer
        // duration; a plain timer instead hides the shooting mode layer.
        if (isIntervalShot) {
            mView.showIntervalProgressDot(mCameraContext.getCameraSettings().get(Key.TIMER_SHOT_COUNT));
            mView.startIntervalProgressDotBlinkAnimation(0, mCameraContext.getCameraSettings().get(Key.TIMER_SHOT_COUNT), mEngine.getShutterTimerManager().getDuration(timerMode));
        } else {
            mCameraContext.getLayerManager().setShootingModeLayerVisibility(false);
        }
        // Clears a popup flag left from an earlier session; this can only set it to false.
        if (isSceneTurnOffByApplyFilterTipsVisible) {
            isSceneTurnOffByApplyFilterTipsVisible = !isSceneTurnOffByApplyFilterTipsVisible;
        }
        mEngine.getShutterTimerManager().setTimerCountingEventListener(this);
        mCameraContext.getLayerManager().getViewVisibilityEventManager().registerListener(EnumSet.of(ViewId.POPUP_SCENE_TURN_OFF_BY_APPLY_FILTER_TIPS,
                ViewId.POPUP_SCENE_ONLY_TURN_OFF_BY_APPLY_FILTER_TIPS), this);
        mCameraContext.getLayerManager().getViewVisibilityEventManager().sendViewVisibilityEvent(ViewId.SHOOTING_MODE_OVERLAY_TIMER, true);
        // Tick sounds in onTimerTick play only when the camera facing setting equals 0.
        mIsSoundAvailable = mCameraContext.getCameraSettings().getCameraFacing() == 0;
    }

    private void stopTimerSound() {
        // Only the two-second sound is stopped, and only when hide arrives with 1 or 2 seconds
        // left, which is after the tick at 2 could have started it.
        if (mRemainTimeInSeconds > 0 && mRemainTimeInSeconds <= 2) {
            mCameraContext.getCameraAudioManager().stopSound(CameraAudioManager.SoundId.TIMER_TICK_2SEC);
        }
    }

    @Override
    public void onTimerTick(InputType inputType, int remainTimeInSeconds) {
        Log.i(TAG, "onTimerTick : " + remainTimeInSeconds);
        Context context = mCameraContext.getContext();
        mRemainTimeInSeconds = remainTimeInSeconds;
        // Zero means capture time: the number is hidden rather than drawn as 0, and with
        // face-centre input plus a screen reader, the photo is announced instead of a digit.
        if (mRemainTimeInSeconds == 0) {
            mView.hideTimerNumber();
            if (inputType == InputType.FACE_CENTER_DETECTED && VoiceAssistantManager.isScreenReaderEnabled(context)) {
                VoiceAssistantManager.speakTtsImmediatelySkipPrevious(context, context.getString(R.string.voice_guide_photo_taken));
            }
            return;
        }
        mView.updateTimerNumber(mRemainTimeInSeconds);
        if (inputType == InputType.FACE_CENTER_DETECTED && VoiceAssistantManager.isScreenReaderEnabled(context)) {
            VoiceAssistantManager.speakTtsImmediatelySkipPrevious(context, Integer.toString(mRemainTimeInSeconds));
        }
        // With sound unavailable, the number update and speech above still take effect.
        if (!mIsSoundAvailable) {
            return;
        }
        // At 2 the TIMER_TICK_2SEC sound plays and 1 stays silent; every other value, such as 5, 4
        // or 3, plays the short TIMER_TICK.
        switch (mRemainTimeInSeconds) {
            case 2:
                mCameraContext.getCameraAudioManager().playSound(CameraAudioManager.SoundId.TIMER_TICK_2SEC, 0);
                return;
            case 1:
                // do nothing
                return;
            default:
                mCameraContext.getCameraAudioManager().playSound(CameraAudioManager.SoundId.TIMER_TICK, 0);
        }
    }

    @Override
    public boolean onTouchEventRequested(MotionEvent event) {
        // Resizable mode tests view-local coordinates; otherwise raw screen coordinates are tested
        // against the rect.
        float x = mCameraContext.getCameraSettings().isResizableMode() ? event.getX() : event.getRawX();
        float y = mCameraContext.getCameraSettings().isResizableMode() ? event.getY() : event.getRawY();
        // Returns false for a point inside the centre button rect and true elsewhere; the int
        // casts truncate, so x = 99.9 is tested as 99.
        return !mCenterButtonRect.contains((int) x, (int) y);
    }

    @Override
    public void onUpdateIntervalProgressDotLayout() {
        mView.updateIntervalProgressDotPosition(mCameraContext.getCameraSettings().get(Key.TIMER_SHOT_COUNT), mCameraContext.getPreviewManager().getPreviewLayoutRect());
    }

    @Override
    public void onVisibilityChanged(ViewId viewId, boolean isVisible) {
        // Only the two filter-tip popups are handled, and any other id is ignored.
        switch (viewId) {
            case POPUP_SCENE_TURN_OFF_BY_APPLY_FILTER_TIPS:
            case POPUP_SCENE_ONLY_TURN_OFF_BY_APPLY_FILTER_TIPS:
                if (isVisible) {
                    isSceneTurnOffByApplyFilterTipsVisible = true;
                    // The number text is toggled only while a countdown runs; otherwise only the
                    // flag changes.
                    if (mEngine.getShutterTimerManager().isTimerRunning()) {
                        mView.hideTimerNumberText();
                    }
                } else {
                    isSceneTurnOffByApplyFilterTipsVisible = false;
                    if (mEngine.getShutterTimerManager().isTimerRunning()) {
                        mView.showTimerNumberText();
                    }
                }
                break;
        }
    }

    @Override
    public void start() {

    }

    @Override
    public void stop() {

    }

    /**
     * Registered on show and unregistered on hide, so it can cancel a countdown only while the
     * overlay is shown.
     */
    private final BroadcastReceiver mLocalBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case "camera.action.AUDIOFOCUS_LOSS":
                case "camera.action.MEDIA_MOUNTED":
                case "camera.action.MEDIA_UNMOUNTED":
                    // Cancels only when a countdown is active; otherwise the broadcast has no
                    // effect.
                    if (mEngine.getShutterTimerManager().isTimerRunning()) {
                        mEngine.getShutterTimerManager().cancelShutterTimer();
                    }
                    break;
            }
        }
    };
}
