/*
 * Sends spoken feedback to the screen reader as accessibility announcements, through one
 * process-wide instance. Callers use static methods that fetch the instance, and getInstance
 * refreshes the cached screen-reader flag. Each request edits the shared SpeakTtsRunnable's queue
 * and reposts that runnable on a private HandlerThread, usually after 500 ms, so a burst of calls
 * becomes one announcement. When it runs, it joins the queued texts with ", ", sends one
 * TYPE_ANNOUNCEMENT event and empties the queue. clear() stops the thread and drops the instance;
 * the next call builds a new one.
 */
package com.sec.android.app.camera.util;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.provider.Settings;
import android.util.Log;
import android.util.Pair;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;

import androidx.annotation.NonNull;

import com.sec.android.app.camera.AppResources;

import java.util.LinkedList;
import java.util.stream.Collectors;

public class VoiceAssistantManager {

    /**
     * Tags each queued text. The batched path keeps at most one queued text per category, because
     * queuing a new text removes earlier ones with the same category.
     */
    public enum Category {
        DEFAULT,
        FACE_DETECTION
    }

    private static final String TAG = "VoiceAssistantManager";

    /**
     * Milliseconds the delayed paths wait before speaking. Every new request restarts this wait.
     */
    private static final int DELAY_TIME_TO_SPEAK_TTS = 500;

    /**
     * Bound to mHandlerThread's looper, so SpeakTtsRunnable runs on that background thread.
     */
    private Handler mHandler;
    private HandlerThread mHandlerThread;

    /**
     * Cached result of the platform screen-reader query, refreshed by getInstance and
     * updateScreenReaderEnabled. Speaking also needs the manager to report itself enabled.
     */
    private boolean mIsScreenReaderEnabled = false;
    private Context mApplicationContext;
    private AccessibilityManager mAccessibilityManager;

    /**
     * One runnable shared by all requests. This is what lets removeCallbacks cancel any
     * announcement still pending before it is rescheduled.
     */
    private final SpeakTtsRunnable mSpeakTtsRunnable = new SpeakTtsRunnable();

    /**
     * Created, read and reset only under mInstanceLock, in getInstance and clear.
     */
    private static VoiceAssistantManager mInstance;
    private static final Object mInstanceLock = new Object();

    /**
     * Keeps the application context rather than the caller's, so the instance does not hold on to
     * an activity. The handler thread starts before the flag is first read.
     */
    private VoiceAssistantManager(@NonNull Context context) {
        mApplicationContext = context.getApplicationContext();
        mAccessibilityManager = (AccessibilityManager) context.getSystemService(
                Context.ACCESSIBILITY_SERVICE);
        startHandler();
        updateScreenReaderEnabledInternal();
    }

    /**
     * Stops the handler thread and nulls the manager's references. A SpeakTtsRunnable that still
     * runs afterwards finds the null context and returns without speaking.
     */
    public static void clear() {
        synchronized (mInstanceLock) {
            if (mInstance != null) {
                mInstance.stopHandler();
                mInstance.mIsScreenReaderEnabled = false;
                mInstance.mApplicationContext = null;
                mInstance.mAccessibilityManager = null;
                mInstance = null;
            }
        }
    }

    /**
     * Creates the instance on first use. On later calls it refreshes the screen-reader flag, so
     * every static entry point sees the current setting; the context argument is used only at
     * creation.
     */
    public static VoiceAssistantManager getInstance(@NonNull Context context) {
        VoiceAssistantManager instance;
        synchronized (mInstanceLock) {
            if (mInstance == null) {
                mInstance = new VoiceAssistantManager(context);
            } else {
                mInstance.updateScreenReaderEnabledInternal();
            }
            instance = mInstance;
        }
        return instance;
    }

    /**
     * @return {@code true} if Samsung or Google TalkBack is enabled
     */
    public static boolean isSamsungTalkBackEnabled(Context context) {
        // A null context counts as not enabled.
        if (context == null) {
            return false;
        }
        // Case-insensitive patterns that match the service class anywhere in the setting's
        // colon-separated list of enabled accessibility services.
        final String searchString = "(?i).*com.samsung.android.app.talkback.TalkBackService.*";
        final String defaultGuideTalkBackStttas = "(?i).*com.google.android.marvin.talkback.TalkBackService.*";

        String services = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);

        // The setting is null when it was never set, which also yields false.
        return services != null && (services.matches(searchString)
                || services.matches(defaultGuideTalkBackStttas));
    }

    /**
     * @return {@code true} if Screen Reader is enabled
     */
    public static boolean isScreenReaderEnabled(@NonNull Context context) {
        // getInstance refreshes the cached flag first, so this reflects the current screen-reader
        // state.
        return VoiceAssistantManager.getInstance(context).isScreenReaderEnabled();
    }

    /**
     * Speaks current camera information such as shooting mode and camera type.
     */
    public static void speakCurrentCameraInfo(
            @NonNull Context context, String currentShotModeName, int cameraId, boolean isCameraSwitched) {
        VoiceAssistantManager.getInstance(context).speakCurrentCameraInfoInternal(context,
                currentShotModeName, cameraId, isCameraSwitched);
    }

    private void speakCurrentCameraInfoInternal(Context context, String currentShotModeName,
                                                int cameraId, boolean isCameraSwitched) {
        // Builds the shot mode name, then the mode label, then the front or rear camera label
        // (only when the camera was just switched), joined by ", ". cameraId 1 counts as front and
        // any other id as rear.
        if (isScreenReaderEnabled()) {
            StringBuilder sb = new StringBuilder(currentShotModeName);
            sb.append(", ").append(context.getResources().getString(AppResources.string.mode));
            if (isCameraSwitched) {
                if (cameraId == 1) {
                    sb.append(", ").append(context.getResources().getString(
                            AppResources.string.tts_front_camera));
                } else {
                    sb.append(", ").append(context.getResources().getString(
                            AppResources.string.tts_rear_camera));
                }
            }
            // Cuts off current speech. The text is then queued at the front with interrupt set, so
            // it leads the next announcement ahead of waiting texts of other categories.
            mAccessibilityManager.interrupt();
            speakTtsAllAtOnceInternal(sb.toString(), Category.DEFAULT, true);
        }
    }

    /**
     * Just collects strings and speaks them altogether.
     *
     * @param string would be collected
     */
    public static void speakTtsAllAtOnce(@NonNull Context context, String string) {
        speakTtsAllAtOnce(context, string, Category.DEFAULT);
    }

    /**
     * Just collects strings and speaks them altogether.
     *
     * @param string   would be collected
     * @param category would be collected
     */
    public static void speakTtsAllAtOnce(@NonNull Context context, String string,
                                         @NonNull Category category) {
        VoiceAssistantManager.getInstance(context).speakTtsAllAtOnceInternal(string, category, false);
    }

    /**
     * Collects strings and speaks them altogether after delay.
     * If {@code interrupt} is true, the string would be added in front of the list.
     *
     * @param string would be collected
     */
    private void speakTtsAllAtOnceInternal(String string, @NonNull Category category, boolean interrupt) {
        if (isScreenReaderEnabled()) {
            // Cancels the pending announcement, drops queued texts that equal this one or share
            // its category, queues the text (at the front if interrupt is set) and restarts the
            // 500 ms wait. Example: queue [A/DEFAULT, B/FACE_DETECTION] plus C/DEFAULT becomes [B,
            // C], spoken as "B, C" 500 ms after the last call.
            mHandler.removeCallbacks(mSpeakTtsRunnable);
            SpeakTtsRunnable.removeStrings(mSpeakTtsRunnable, string, category);
            SpeakTtsRunnable.enqueueString(mSpeakTtsRunnable, string, category, interrupt);
            mHandler.postDelayed(mSpeakTtsRunnable, DELAY_TIME_TO_SPEAK_TTS);
        }
    }

    /**
     * Speaks the given string immediately and skip previous ones.
     *
     * @param string would be collected
     */
    public static void speakTtsImmediatelySkipPrevious(@NonNull Context context, String string) {
        VoiceAssistantManager.getInstance(context).speakTtsImmediatelySkipPreviousInternal(string, Category.DEFAULT);
    }

    /**
     * Speaks the given string immediately and skip previous ones.
     *
     * @param string would be collected
     */
    private void speakTtsImmediatelySkipPreviousInternal(String string, @NonNull Category category) {
        // Empties the whole queue, stops current speech and posts with no delay, so only this text
        // is spoken.
        if (isScreenReaderEnabled()) {
            mHandler.removeCallbacks(mSpeakTtsRunnable);
            SpeakTtsRunnable.clearStrings(mSpeakTtsRunnable);
            SpeakTtsRunnable.enqueueString(mSpeakTtsRunnable, string, category, false);
            mAccessibilityManager.interrupt();
            mHandler.post(mSpeakTtsRunnable);
        }
    }

    /**
     * Speaks the given string with short delay and skip previous ones.
     *
     * @param string would be collected
     */
    public static void speakTtsSkipPrevious(@NonNull Context context, String string) {
        VoiceAssistantManager.getInstance(context).speakTtsSkipPreviousInternal(string, Category.DEFAULT);
    }

    /**
     * Speaks the given string with short delay and skip previous ones.
     *
     * @param string would be collected
     */
    private void speakTtsSkipPreviousInternal(String string, @NonNull Category category) {
        // Like the immediate variant, but it does not interrupt current speech and waits the usual
        // 500 ms, which a later request can still cancel.
        if (isScreenReaderEnabled()) {
            mHandler.removeCallbacks(mSpeakTtsRunnable);
            SpeakTtsRunnable.clearStrings(mSpeakTtsRunnable);
            SpeakTtsRunnable.enqueueString(mSpeakTtsRunnable, string, category, false);
            mHandler.postDelayed(mSpeakTtsRunnable, DELAY_TIME_TO_SPEAK_TTS);
        }
    }

    /**
     * Creates the thread only when none exists, so a second call keeps the running one.
     */
    private void startHandler() {
        if (mHandlerThread == null) {
            mHandlerThread = new HandlerThread("VoiceAssistantHandlerThread");
            mHandlerThread.start();
            mHandler = new Handler(mHandlerThread.getLooper());
        }
    }

    private void stopHandler() {
        Log.v(TAG, "stopHandler - start");
        if (mHandlerThread != null) {
            // quitSafely lets messages that are already due finish but drops delayed ones, so an
            // announcement still in its 500 ms wait is discarded. join then blocks until the
            // thread exits.
            mHandlerThread.quitSafely();
            try {
                mHandlerThread.join();
            } catch (InterruptedException e) {
                Log.e(TAG, "stopHandler : interrupted - " + e.getMessage());
            }
            mHandlerThread = null;
        }
        Log.v(TAG, "stopHandler - end");
    }

    /**
     * An inner class, so run can read the outer context and accessibility manager. mLock guards
     * the queue, because requests edit it on the caller's thread while run reads it on the handler
     * thread.
     */
    public class SpeakTtsRunnable implements Runnable {

        private final LinkedList<Pair<String, Category>> mStringList = new LinkedList<>();

        private final Object mLock = new Object();

        /**
         * toBeFirst puts the text at the head, so it comes first in the joined announcement.
         */
        private void addString(@NonNull String string, @NonNull Category category, boolean toBeFirst) {
            synchronized (mLock) {
                if (toBeFirst) {
                    mStringList.addFirst(Pair.create(string, category));
                } else {
                    mStringList.addLast(Pair.create(string, category));
                }
            }
        }

        public static void enqueueString(@NonNull SpeakTtsRunnable speakTtsRunnable,
                                         @NonNull String string, @NonNull Category category, boolean toBeFirst) {
            speakTtsRunnable.addString(string, category, toBeFirst);
        }

        private void clearString() {
            synchronized (mLock) {
                mStringList.clear();
            }
        }

        public static void clearStrings(@NonNull SpeakTtsRunnable speakTtsRunnable) {
            speakTtsRunnable.clearString();
        }

        /**
         * Removes entries that match either the text or the category, not only entries that match
         * both.
         */
        private void removeString(@NonNull String string, @NonNull Category category) {
            synchronized (mLock) {
                mStringList.removeIf(item -> {
                    return string.equals(item.first) || category.equals(item.second);
                });
            }
        }

        public static void removeStrings(@NonNull SpeakTtsRunnable speakTtsRunnable,
                                         @NonNull String string, @NonNull Category category) {
            speakTtsRunnable.removeString(string, category);
        }

        @Override
        public void run() {
            // The lock is held through joining, sending and clearing, so no text can be added
            // between the join and the clear and then be discarded unspoken. clearString takes the
            // same lock again, which Java monitors allow.
            synchronized (mLock) {
                if (mApplicationContext == null) {
                    return;
                }

                AccessibilityEvent speakEvent = new AccessibilityEvent(
                        AccessibilityEvent.TYPE_ANNOUNCEMENT);
                speakEvent.getText().clear();
                // All queued texts become one string joined by ", ". For example, ["Photo",
                // "Front"] is sent as "Photo, Front".
                speakEvent.getText().add(mStringList.stream().map(item -> item.first).collect(Collectors.joining(", ")));
                speakEvent.setPackageName(mApplicationContext.getPackageName());
                mAccessibilityManager.sendAccessibilityEvent(speakEvent);
                clearString();
            }
        }
    }

    private void updateScreenReaderEnabledInternal() {
        // Without an accessibility manager, the flag is forced to false.
        if (mAccessibilityManager == null) {
            mIsScreenReaderEnabled = false;
            return;
        }
        mIsScreenReaderEnabled = mAccessibilityManager.semIsScreenReaderEnabled();
    }

    public static void updateScreenReaderEnabled(@NonNull Context context) {
        VoiceAssistantManager.getInstance(context).updateScreenReaderEnabledInternal();
    }

    private boolean isScreenReaderEnabled() {
        // Requires both the cached flag and the manager's live enabled state.
        return mIsScreenReaderEnabled && mAccessibilityManager.isEnabled();
    }

}
