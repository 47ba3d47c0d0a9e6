/*
 * Embeds a C2PA provenance manifest into an image file, or does so only when the file has none
 * yet. Both public entry points check a support flag computed once at class load, then borrow a
 * C2paClient through executeWithC2paClient, which runs the work, logs any exception and releases
 * the client. The worker methods block on the client's asynchronous tasks with a timeout. They
 * turn interruption, execution failure, timeout or an unsuccessful result into
 * InvalidOperationException, which the wrapper catches and logs, so embedding failures are logged
 * rather than thrown to the caller.
 */
package com.samsung.android.camera.core2.processor.util;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.samsung.android.camera.core2.util.FeatureProvider;
import com.samsung.android.camera.core2.util.PLog;
import com.samsung.android.camera.core2.util.SemWrapper;
import com.samsung.android.feature.SemFloatingFeature;
import com.samsung.android.sdk.scs.ai.AiServices;
import com.samsung.android.sdk.scs.ai.visual.c2pa.Action;
import com.samsung.android.sdk.scs.ai.visual.c2pa.C2paAction;
import com.samsung.android.sdk.scs.ai.visual.c2pa.C2paAssertion;
import com.samsung.android.sdk.scs.ai.visual.c2pa.C2paClient;
import com.samsung.android.sdk.scs.ai.visual.c2pa.C2paManifest;
import com.samsung.android.sdk.scs.ai.visual.c2pa.C2paResult;
import com.samsung.android.sdk.scs.ai.visual.c2pa.DigitalSourceType;
import com.samsung.android.sdk.scs.base.tasks.Tasks;

import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.function.Consumer;

public class C2paUtil {
    private static final String TAG = "C2paUtil";
    private static final String AGENT_NAME = "Camera";
    /**
     * Applies to each Tasks.await call separately, so embedC2paIfAbsent can wait up to about ten
     * seconds across the existence check and the embed.
     */
    private static final long EMBED_TASK_TIMEOUT_SECONDS = 5L;

    /**
     * Evaluated once during class initialization, so a later change in the OneUI version or
     * feature flag is not picked up.
     */
    public static final boolean C2PA_SUPPORTED = isC2paSupportedByDevice();
    /**
     * Read once at class load and used by getDeviceName as the second choice.
     */
    private static final String BRAND_NAME = SemFloatingFeature.getInstance().getString("SEC_FLOATING_FEATURE_SETTINGS_CONFIG_BRAND_NAME");

    public static void embedC2pa(@NonNull Context context, @NonNull Path path) {
        if (!isC2paSupported()) {
            PLog.e(TAG, "embedC2pa - skip: C2PA is not supported.");
            return;
        }
        executeWithC2paClient(context, c2paClient -> embedC2pa(c2paClient, path), "embedC2pa");
    }

    public static void embedC2paIfAbsent(@NonNull Context context, @NonNull Path path) {
        if (!isC2paSupported()) {
            PLog.e(TAG, "embedC2paIfAbsent - skip: C2PA is not supported.");
            return;
        }
        // The check and the embed share one client, which is released only after both have run; if
        // the check throws, no embed is attempted and the failure is logged under
        // embedC2paIfAbsent.
        executeWithC2paClient(context, c2paClient -> {
            if (!isC2paExist(c2paClient, path)) {
                embedC2pa(c2paClient, path);
            }
        }, "embedC2paIfAbsent");
    }

    /**
     * Owns the client's lifetime: it is obtained, handed to the consumer and released in finally
     * whether the consumer succeeds or throws. Exceptions from obtaining the client or from the
     * consumer are logged with actionName and swallowed, and a RuntimeException from release is
     * logged separately.
     */
    private static void executeWithC2paClient(@NonNull Context context, @NonNull Consumer<C2paClient> consumer, @NonNull String actionName) {
        C2paClient c2paClient = null;
        try {
            c2paClient = AiServices.getC2PAClient(context);
            consumer.accept(c2paClient);
        } catch (Exception e) {
            PLog.e(TAG, actionName + " - failed : " + e);
        } finally {
            if (c2paClient != null) {
                try {
                    c2paClient.release();
                } catch (RuntimeException e) {
                    PLog.e(TAG, actionName + " - release failed : " + e);
                }
            }
        }
    }

    /**
     * Order of choice: the brand name from SemWrapper, then BRAND_NAME, then Build.MODEL.
     * TextUtils.isEmpty treats null and empty alike, so a null value falls through to the next
     * choice.
     */
    private static String getDeviceName() {
        String brandName = SemWrapper.getBrandNameFromCscFeature();
        if (!TextUtils.isEmpty(brandName)) {
            return brandName;
        }
        if (!TextUtils.isEmpty(BRAND_NAME)) {
            return BRAND_NAME;
        }
        return Build.MODEL;
    }

    private static boolean isC2paExist(@NonNull C2paClient c2paClient, @NonNull Path path) {
        PLog.i(TAG, "isC2paExist E");
        try {
            boolean isExist = Tasks.await(c2paClient.isC2paExist(path.toString()), EMBED_TASK_TIMEOUT_SECONDS, TimeUnit.SECONDS);
            PLog.i(TAG, "isC2paExist was successful : " + isExist);
            return isExist;
        } catch (InterruptedException e) {
            // Restores the interrupt flag that the wait cleared, so code further up the stack can
            // still see the interruption.
            Thread.currentThread().interrupt();
            throw new InvalidOperationException("isC2paExist failed : thread is interrupted while waiting : " + e);
        } catch (ExecutionException | TimeoutException e) {
            throw new InvalidOperationException("isC2paExist failed : " + e);
        } finally {
            PLog.i(TAG, "isC2paExist X");
        }
    }

    @VisibleForTesting
    public static boolean isC2paSupported() {
        return C2PA_SUPPORTED;
    }

    @VisibleForTesting
    public static boolean isC2paSupportedByDevice() {
        return SemWrapper.semIsOneUIGreaterThanOrEqualTo(SemWrapper.OneUiVersion.V10_0) && FeatureProvider.isC2paCameraSupported();
    }

    private static void embedC2pa(@NonNull C2paClient c2paClient, @NonNull Path path) {
        PLog.i(TAG, "embedC2pa E");
        // The manifest holds one created action by the Camera software agent with digital capture
        // as the source type, and names the device as claim generator.
        List<Action> actions = List.of(new Action.Builder()
                .action(C2paAction.C2PA_CREATED)
                .softwareAgent(AGENT_NAME)
                .digitalSourceType(DigitalSourceType.DIGITAL_CAPTURE)
                .build());
        C2paAssertion c2paAssertion = new C2paAssertion.Builder().actions(actions).build();
        String c2paManifest = new C2paManifest.Builder().claimGenerator(getDeviceName()).addAssertion(c2paAssertion).build();
        try {
            C2paResult c2paResult = Tasks.await(c2paClient.embedManifestToFile(c2paManifest, path.toString(), null, null),
                    EMBED_TASK_TIMEOUT_SECONDS, TimeUnit.SECONDS);
            // A null result is treated like an unsuccessful one; both become
            // InvalidOperationException carrying the reported error.
            if (c2paResult != null && c2paResult.isSuccess()) {
                PLog.i(TAG, "embedC2pa was successful");
            } else {
                throw new InvalidOperationException("embedC2pa failed: " + (c2paResult == null ? "null result" : c2paResult.getError()));
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new InvalidOperationException("embedC2pa failed : thread is interrupted while waiting : " + e);
        } catch (ExecutionException | TimeoutException e) {
            throw new InvalidOperationException("embedC2pa failed : " + e);
        } finally {
            PLog.i(TAG, "embedC2pa X");
        }
    }
}
