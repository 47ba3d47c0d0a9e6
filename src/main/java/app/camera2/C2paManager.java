/*
 * Embeds a C2PA provenance manifest into a saved image file through a C2paClient obtained from
 * AiServices, but only when the device reports C2PA support. The client field is created lazily by
 * initialize and kept after a successful addC2pa. After a null result, an error result or an
 * exception it is dropped by release, so the next addC2pa builds a fresh client. addC2pa blocks
 * the calling thread for up to one second while the embed runs.
 */
package app.camera2;

import android.content.Context;
import android.os.DeadObjectException;
import android.util.Log;

import com.samsung.android.sdk.scs.ai.AiServices;
import com.samsung.android.sdk.scs.ai.visual.c2pa.Action;
import com.samsung.android.sdk.scs.ai.visual.c2pa.C2paAction;
import com.samsung.android.sdk.scs.ai.visual.c2pa.C2paAssertion;
import com.samsung.android.sdk.scs.ai.visual.c2pa.C2paClient;
import com.samsung.android.sdk.scs.ai.visual.c2pa.C2paManifest;
import com.samsung.android.sdk.scs.ai.visual.c2pa.C2paResult;
import com.samsung.android.sdk.scs.ai.visual.c2pa.DigitalSourceType;
import com.samsung.android.sdk.scs.base.tasks.Task;
import com.samsung.android.sdk.scs.base.tasks.Tasks;

import feature.FeatureChecker;
import app.feature2.CameraFeature;

import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class C2paManager {
    private static final String TAG = "C2paManager";

    /**
     * Null until initialize gets past the feature check, and null again after release; addC2pa
     * re-creates it whenever it finds it null.
     */
    public C2paClient client;

    public C2paManager() {}

    public C2paManager(int i) {}

    public void initialize(Context context) {
        // On devices without C2PA support the client is never created here, and addC2pa returns
        // before it would touch the client.
        if (!FeatureChecker.getBoolean(CameraFeature.SUPPORT_C2PA)) return;

        Log.i(TAG, "initialize C2paManager");
        // Repeated calls keep the existing client instead of requesting another one.
        if (client == null) {
            client = AiServices.getC2PAClient(context);
        }
    }

    public void release() {
        if (client != null) {
            Log.i(TAG, "release C2paManager");
            client.release();
            // Clearing the field lets initialize or addC2pa create a new client later, and the
            // null check above makes a second release do nothing.
            client = null;
        }
    }

    public void addC2pa(Context context, String filePath) {
        if (!FeatureChecker.getBoolean(CameraFeature.SUPPORT_C2PA)) return;

        Log.i(TAG, "addC2pa : filePath = [" + filePath + "]");
        if (client == null) {
            Log.w(TAG, "addC2pa : C2paClient is null, initializing it.");
            initialize(context);
        }

        // The manifest records a single created action by the Camera software agent with a
        // digital-capture source, and its claim generator is the device brand name from
        // CameraUtil.
        List<Action> actions = List.of(
                new Action.Builder()
                        .action(C2paAction.C2PA_CREATED)
                        .softwareAgent("Camera")
                        .digitalSourceType(DigitalSourceType.DIGITAL_CAPTURE)
                        .build());
        C2paAssertion assertion = new C2paAssertion.Builder()
                .actions(actions)
                .build();
        String manifestJson = new C2paManifest.Builder()
                .claimGenerator(CameraUtil.getDeviceBrandName())
                .addAssertion(assertion)
                .build();

        // The manifest JSON is embedded into the file at filePath itself rather than into a copy.
        Task<C2paResult> embedTask = client.embedManifestToFile(manifestJson, filePath, null, null);
        try {
            // Waits at most one second; on timeout the task is not cancelled, only no longer
            // awaited, and control falls through to release.
            C2paResult result = Tasks.await(embedTask, 1L, TimeUnit.SECONDS);
            if (result != null && result.isSuccess()) {
                Log.i(TAG, "addC2paSync : C2PA embed success");
                // The client is kept for later use after a successful embed
                return;
            } else if (result == null) {
                Log.e(TAG, "addC2paSync : C2PA embed failed : result is null");
            } else {
                Log.e(TAG, "addC2paSync : C2PA embed failed (C2PA error): " + result.getError());
            }
        } catch (ExecutionException | InterruptedException | TimeoutException e) {
            if (e instanceof TimeoutException) {
                Log.e(TAG, "addC2paSync : C2PA embed task timed out", e);
            } else if (e.getCause() instanceof DeadObjectException) {
                Log.e(TAG, "addC2paSync : C2PA embed task failed (exception) : service died");
            } else {
                Log.e(TAG, "addC2paSync : C2PA embed task failed (exception)", e);
            }
            // Catching the exception consumed the interruption, so the flag is set again for code
            // further up the thread.
            if (e instanceof InterruptedException) {
                Thread.currentThread().interrupt();
            }
        }

        // Reached only on failure, so a broken client is never reused by the next embed.
        release();
    }
}
