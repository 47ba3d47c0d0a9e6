/*
 * Accessibility service that asks for touch-exploration mode and turns swipe gestures into
 * broadcasts. Each of the four direction groups sends an "INTENT_TALKBACK_SERVICE" intent whose
 * "action" extra names the main direction. Other gestures send nothing. The remaining callbacks
 * only log, and no TextToSpeech engine is created here, so onInit is never triggered by this class
 * itself.
 */
package com.sec.android.app.camera;

import android.accessibilityservice.AccessibilityService;
import android.accessibilityservice.AccessibilityServiceInfo;
import android.content.Intent;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.accessibility.AccessibilityEvent;

public class CameraTTSService extends AccessibilityService implements TextToSpeech.OnInitListener{
    private static final String LOG_TAG = "CameraTTSService";

    @Override
    public void onServiceConnected() {
        Log.e(LOG_TAG, "onServiceConnected");
        // We are only interested in gestures which are handled in onGesture() method.
        AccessibilityServiceInfo info = new AccessibilityServiceInfo();
        // Requesting touch-exploration mode is what lets gestures reach onGesture while touch
        // exploration is on.
        info.flags = AccessibilityServiceInfo.DEFAULT |AccessibilityServiceInfo.FLAG_REQUEST_TOUCH_EXPLORATION_MODE;
        setServiceInfo(info);
    }

    @Override
    protected boolean onGesture(int gestureId) {
        Log.e(LOG_TAG, "onGesture, gestureId : " + gestureId);

        // Built before the switch but only sent in the four swipe groups.
        Intent intent = new Intent("INTENT_TALKBACK_SERVICE");

        switch (gestureId) {
            case GESTURE_SWIPE_UP:
            case GESTURE_SWIPE_UP_AND_LEFT:
            case GESTURE_SWIPE_UP_AND_RIGHT:
                Log.e(LOG_TAG, "onGesture, GESTURE_SWIPE_UP");
                intent.putExtra("action", "GESTURE_SWIPE_UP");
                sendBroadcast(intent);
                break;

            case GESTURE_SWIPE_DOWN:
            case GESTURE_SWIPE_DOWN_AND_LEFT:
            case GESTURE_SWIPE_DOWN_AND_RIGHT:
                Log.e(LOG_TAG, "onGesture, GESTURE_SWIPE_DOWN");
                intent.putExtra("action", "GESTURE_SWIPE_DOWN");
                sendBroadcast(intent);
                break;
            case GESTURE_SWIPE_LEFT:
            case GESTURE_SWIPE_LEFT_AND_UP:
            case GESTURE_SWIPE_LEFT_AND_DOWN:
                Log.e(LOG_TAG, "onGesture, GESTURE_SWIPE_LEFT");
                intent.putExtra("action", "GESTURE_SWIPE_LEFT");
                sendBroadcast(intent);
                break;
            case GESTURE_SWIPE_RIGHT:
            case GESTURE_SWIPE_RIGHT_AND_UP:
            case GESTURE_SWIPE_RIGHT_AND_DOWN:
                Log.e(LOG_TAG, "onGesture, GESTURE_SWIPE_RIGHT");
                intent.putExtra("action", "GESTURE_SWIPE_RIGHT");
                sendBroadcast(intent);
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
        Log.e(LOG_TAG, "onAccessibilityEvent, event : " + event);
    }

    @Override
    public void onInterrupt() {
        Log.e(LOG_TAG, "onInterrupt");
    }

    @Override
    public void onInit(int status) {
        Log.e(LOG_TAG, "onInit");
    }

    @Override
    public void onDestroy() {
        Log.e(LOG_TAG, "onDestroy");
        super.onDestroy();
    }
}
