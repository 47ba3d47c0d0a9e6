package app.camera.action;

import android.content.Intent;
import android.util.Log;

import java.util.function.Consumer;

import kotlin.jvm.functions.Function2;

/**
 * The translation-onboarding bridge of a scan screen: the text extraction view launches the
 * onboarding through it (DispatchingCallback kind 14 stores the callback and hands the intent to
 * eventListener, the screen's activity-result launcher), and the screen's result callback hands the
 * result back through notifyResult.
 */
public final class CameraSession {
    /** Launches the onboarding intent (a ResultConsumer around the screen's launcher). */
    public final Consumer eventListener;
    /** The pending onboarding callback, (resultCode, data); null while none waits. */
    public Function2 onboardingCallback;

    public CameraSession(Consumer eventListener) {
        this.eventListener = eventListener;
    }

    /**
     * Answers the pending onboarding callback once and clears it; a result with no callback
     * waiting is dropped.
     */
    public final void notifyResult(int resultCode, Intent data) {
        Function2 callback = this.onboardingCallback;
        this.onboardingCallback = null;
        if (callback == null) {
            Log.w("TranslationOnboardingResultBridge", "notifyResult : no onboarding in progress");
            return;
        }
        callback.invoke(resultCode, data);
    }
}
