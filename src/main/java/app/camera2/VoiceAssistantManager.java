package app.camera2;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;
import android.view.accessibility.AccessibilityManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import camera.widget.WidgetContentTask;

import com.samsung.vcore.sum.core.filter.ItemMatchFilter;
import com.sec.android.app.camera.R;

import java.util.LinkedList;

/**
 * VoiceAssistantManager
 * Manages spoken feedback for the screen reader through the AccessibilityManager.
 * Speech requests are queued in a runnable that is posted to a dedicated handler thread.
 */
public final class VoiceAssistantManager {

    // Singleton instance
    public static VoiceAssistantManager instance = null;
    // Handler to post speech tasks to the handler thread
    public Handler handler;
    /**
     *  Runnable that handles dequeuing and speaking the text
     */
    public final WidgetContentTask speechRunnable = new WidgetContentTask(this);
    // Manager for accessibility services (TTS)
    public AccessibilityManager accessibilityManager;
    // Flag to track if Screen Reader / Voice Assistance is enabled
    public boolean enabled = false;
    // Lock guarding creation of the singleton instance
    public static final Object LOCK = new Object();
    public TextView statusView;
    // Cleared with the instance when the camera pauses (Camera.onPause); nothing in this version
    // sets them (DECISIONS 29).
    public Object listener;
    public Object callback;
    /**
     * Thread for handling voice assistant tasks
     */
    public HandlerThread handlerThread;


    /**
     * Constructor for the singleton.
     * Initializes the AccessibilityManager and the handler thread
     *
     * @param context The application or activity context
     */
    public VoiceAssistantManager(@NonNull Context context) {
        // getSystemService can return null; the manager then reports the screen reader as disabled
        // instead of failing here.
        accessibilityManager = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
        if (handlerThread == null) {
            handlerThread = new HandlerThread("VoiceAssistantHandlerThread");
            // The thread must be started before getLooper, which waits for the looper to be ready.
            // All speech tasks then run on this one thread in post order.
            handlerThread.start();
            handler = new Handler(handlerThread.getLooper());
        }
        // Initialize the screen reader state
        if (accessibilityManager == null) {
            enabled = false;
        } else {
            // The flag is read once here and only changes again through refreshScreenReaderState.
            enabled = accessibilityManager.semIsScreenReaderEnabled();
        }
    }

    /**
     * Gets the singleton instance of the VoiceAssistantManager.
     * Creates a new instance if one does not exist.
     *
     * @param context The application or activity context
     * @return The singleton VoiceAssistantManager instance
     */
    public static @NonNull VoiceAssistantManager getInstance(@NonNull Context context) {
        // The lock makes racing first calls share one instance. Only the first caller's context is
        // used; contexts passed later are ignored.
        synchronized (LOCK) {
            if (instance == null) {
                instance = new VoiceAssistantManager(context);
            }
            return instance;
        }
    }

    // Static methods

    /**
     * Checks if Voice Assistance is currently active (Screen Reader enabled and Accessibility service enabled).
     *
     * @param context Context
     * @return boolean true if active, false otherwise
     */
    public static boolean isVoiceAssistantActive(@NonNull Context context) {
        // Calling this creates the singleton if it does not exist yet.
        return getInstance(context).isActive();
    }

    /**
     * Announces a mode change, optionally followed by the camera facing.
     *
     * @param lensFacing      Current lens facing (1 for the front camera)
     * @param context         Context
     * @param modeStr         Name of the mode to announce
     * @param isForcedMainCtx Whether to append the front or rear camera to the announcement
     */
    public static void announceModeChange(int lensFacing, @NonNull Context context, @NonNull String modeStr, boolean isForcedMainCtx) {
        VoiceAssistantManager vam = getInstance(context);
        // Returns before any resource lookup or interrupt when speech is off.
        if (!vam.isActive()) {
            return;
        }

        // For modeStr "Photo", isForcedMainCtx true and lensFacing 1, this builds "Photo, " plus
        // the mode string, then ", " plus the front camera string.
        StringBuilder announcement = new StringBuilder();
        announcement.append(modeStr);
        announcement.append(", ");
        announcement.append(context.getResources().getString(R.string.mode));
        if (isForcedMainCtx) {
            // Only 1 selects the front camera; every other value announces the rear camera.
            if (lensFacing == 1) {
                announcement.append(", ");
                announcement.append(context.getResources().getString(R.string.tts_front_camera));
            } else {
                announcement.append(", ");
                announcement.append(context.getResources().getString(R.string.tts_rear_camera));
            }
        }

        // Forcefully stop any active TTS process to prevent overlap.
        vam.accessibilityManager.interrupt();
        // Unlike speak, this passes true as the last argument. Other queued texts are still kept.
        vam.enqueue(announcement.toString(), FaceDetectionMode.DEFAULT, true);
    }

    /**
     * Queues text to be spoken via the voice assistant
     *
     * @param context Context
     * @param text    Text to speak
     */
    public static void speak(@NonNull Context context, @Nullable String text) {
        // There is no active check here; enqueue drops the text when speech is off.
        getInstance(context).enqueue(text, FaceDetectionMode.DEFAULT, false);
    }

    /**
     * Speaks text right away.
     * Clears any existing queued items and interrupts current feedback to prioritize this one.
     *
     * @param context Context
     * @param text    Text to speak with high priority
     */
    public static void speakNow(@NonNull Context context, @Nullable String text) {
        VoiceAssistantManager vam = getInstance(context);
        FaceDetectionMode mode = FaceDetectionMode.DEFAULT;
        WidgetContentTask runnable = vam.speechRunnable;

        // The check comes after getInstance, so the singleton exists even when nothing is spoken.
        if (!vam.isActive()) {
            return;
        }
        // Remove any pending speech tasks so this one plays immediately.
        // stop any currently queued text.
        vam.handler.removeCallbacks(runnable);
        // Clearing before enqueue leaves this text as the only entry.
        runnable.clearQueue();
        WidgetContentTask.enqueue(runnable, text, mode, false);
        // Forcefully stop any active TTS process to prevent overlap.
        vam.accessibilityManager.interrupt();
        // Post the runnable to the handler to execute it immediately.
        vam.handler.post(runnable);
    }

    /**
     * Queues text but removes any pending speech tasks first,
     * Clears the queue and posts the text with a short delay to handle rapid updates.
     *
     * @param context Context
     * @param message Message to speak
     */
    public static void speakDelayed(@NonNull Context context, @Nullable String message) {
        VoiceAssistantManager vam = getInstance(context);
        FaceDetectionMode mode = FaceDetectionMode.DEFAULT;
        WidgetContentTask runnable = vam.speechRunnable;

        if (!vam.isActive()) {
            return;
        }
        // Remove any pending speech tasks to ensure this is the only one processed.
        vam.handler.removeCallbacks(runnable);
        // Any earlier text, whether queued or waiting on the delay, is dropped, so only the last
        // call in a burst is spoken.
        runnable.clearQueue();
        // Each call restarts the 500 ms wait. Calls less than 500 ms apart keep pushing speech
        // back until they stop.
        WidgetContentTask.enqueue(runnable, message, mode, false);
        // Speak after a short delay.
        vam.handler.postDelayed(runnable, 500);
    }

    /**
     * Refreshes the Screen Reader state from the AccessibilityManager.
     * Treats a missing AccessibilityManager as disabled.
     *
     * @param context Context
     */
    public static void refreshScreenReaderState(@NonNull Context context) {
        // This also creates the singleton on first use.
        VoiceAssistantManager vam = getInstance(context);
        if (vam.accessibilityManager == null) {
            vam.enabled = false;
        } else {
            vam.enabled = vam.accessibilityManager.semIsScreenReaderEnabled();
        }
    }

    /**
     * Checks if the voice assistant is active (Screen Reader enabled and accessibility service enabled).
     *
     * @return boolean true if active, false otherwise
     */
    public boolean isActive() {
        // The cached flag can be stale until refreshed, while isEnabled is queried on every call.
        return enabled && accessibilityManager.isEnabled();
    }

    /**
     * Internal method to enqueue text to the speechRunnable.
     * Posts the runnable to the handler.
     *
     * @param text      Text to speak
     * @param mode      The face detection mode
     * @param isVisible true if visible, false otherwise
     */
    public void enqueue(@Nullable String text, @NonNull FaceDetectionMode mode, boolean isVisible) {
        // Text given while inactive is dropped, not kept for later.
        if (!isActive()) return;
        // Remove any pending speech tasks to ensure this is the only one processed.
        handler.removeCallbacks(speechRunnable);
        // Remove any queued item matching this text and mode.
        synchronized (speechRunnable.lock) {
            ((LinkedList) speechRunnable.queue).removeIf(new ItemMatchFilter(text, mode, 1));
        }

        // Earlier different texts stay queued. Each call removes and reposts the runnable, so the
        // 500 ms wait restarts and steady calls keep speech waiting.
        WidgetContentTask.enqueue(speechRunnable, text, mode, isVisible);
        // Post the runnable to the handler to execute it after a delay.
        handler.postDelayed(speechRunnable, 500);
    }

    /**
     * Stops the handler thread safely and waits for it to finish.
     */
    public void release() {
        Log.v("VoiceAssistantManager", "stopHandler - start");
        // quitSafely runs only messages already due; a speech post still inside its 500 ms delay
        // is discarded.
        if (handlerThread != null) {
            // Let the thread finish pending messages, then stop.
            handlerThread.quitSafely();
            // If interrupted, join returns early and the thread may still be running when the
            // field is cleared.
            try {
                // Wait for the thread to fully terminate.
                handlerThread.join();
            } catch (InterruptedException e) {
                Log.e("VoiceAssistantManager", "stopHandler : interrupted - " + e.getMessage());
            }
            // Only the thread reference is cleared, so a second call just logs.
            handlerThread = null;
        }
        Log.v("VoiceAssistantManager", "stopHandler - end");
    }

}
