package com.samsung.android.sdk.scs.ai.language;

import android.content.Context;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import com.samsung.android.sdk.scs.ai.core.ScsCoreUtils;
import com.samsung.android.sdk.scs.ai.language.service.AuthHeader;
import com.samsung.android.sdk.scs.ai.language.service.LanguageServiceExecutor;
import com.samsung.android.sdk.scs.ai.language.service.LanguageServiceExecutors;
import com.samsung.android.sdk.scs.ai.language.service.LlmServiceRunnable;
import com.samsung.android.sdk.scs.base.tasks.Task;
import com.samsung.android.sdk.scs.base.utils.Log;
import com.samsung.android.sivs.ai.sdkcommon.language.ILlmClientService;
import com.samsung.android.sivs.ai.sdkcommon.language.LlmClientServiceProxy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Client for requesting service results from the LLM Client Service.
 */
public class LlmClient {
    /**
     * The LlmClient debug TAG
     */
    private static final String TAG = "LlmClient";

    private final String featureName;

    private final LanguageServiceExecutor<ILlmClientService> mServiceExecutor;

    /**
     * Constructs an LlmClient instance.
     *
     * @param context The target application context
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public LlmClient(@NonNull Context context) {
        featureName = "FEATURE_SIS_LLM_CLIENT";
        Log.d(TAG, "LlmClient");
        // createExecutor can be overridden and runs inside this constructor. An override therefore
        // runs before its subclass's own fields are set, and must not rely on them.
        mServiceExecutor = createExecutor(context);
    }

    /**
     * Releases the resources used by the LlmClient.
     * <p>
     * This method triggers a release operation on the LlmClient service executor and
     * de-initializes the executor once the release task completes.
     * </p>
     */
    public void release() {
        Log.i(TAG, "release: " + mServiceExecutor.isConnected());
        LlmServiceRunnable<Result> task = new LlmServiceRunnable<>(featureName, false,
                observer -> {
                    try {
                        ILlmClientService service = mServiceExecutor.getService();
                        LlmClientServiceProxy proxy = (LlmClientServiceProxy) service;
                        Parcel parcel = Parcel.obtain();
                        try {
                            // The interface token is written first because the receiving binder
                            // checks it before it reads transaction 1.
                            parcel.writeInterfaceToken("com.samsung.android.sivs.ai.sdkcommon.language.ILlmClientService");
                            // one-way release transaction, no reply expected
                            proxy.mRemote.transact(1, parcel, null, IBinder.FLAG_ONEWAY);
                        } finally {
                            // The parcel is recycled even when transact throws, so a failed
                            // release does not leak it.
                            parcel.recycle();
                        }
                        // An empty result is emitted because a one-way call returns no reply.
                        // Without it, the release task would have nothing to finish on.
                        observer.onNext(new ArrayList<>());
                    } catch (RemoteException e) {
                        // The lambda cannot throw checked exceptions, so a binder failure is
                        // rethrown as unchecked.
                        throw new RuntimeException(e);
                    }
                },
                data -> data);
        mServiceExecutor.execute(task);
        // The executor is de-initialized only once the release task completes. The one-way release
        // transaction is sent while the connection is still up.
        task.getTask().addOnCompleteListener(details -> {
            StringBuilder sb = new StringBuilder("connected: ");
            ScsCoreUtils.logConnectionState(mServiceExecutor, sb, TAG);
            mServiceExecutor.deInit();
        });
    }

    /**
     * Requests a service using the specified LlmClient.
     * <p>
     * This method sends a request to the LLM Client Service with the provided {@link AppInfo}.
     * </p>
     *
     * @param appInfo Application information required for authentication.
     * @param requestParams LLM request params.
     * @return A task which has {@link Result} as service results
     */
    @NonNull
    public Task<Result> request(@NonNull AppInfo appInfo, @NonNull LlmRequestParams requestParams) {
        // The empty, mutable map means no controls are sent to the service.
        return request(appInfo, requestParams, new HashMap<>());
    }

    /**
     * Requests a service using the specified LlmClient.
     * <p>
     * This method sends a request to the LLM Client Service with the provided {@link AppInfo}
     * and controls passed to the service as key-value pairs.
     * </p>
     *
     * @param appInfo Application information required for authentication.
     * @param requestParams LLM request params.
     * @param controls A map containing control parameters.
     * @return A task which has {@link Result} as service results
     */
    @NonNull
    public Task<Result> request(@NonNull AppInfo appInfo, @NonNull LlmRequestParams requestParams,
                                @NonNull Map<String, String> controls) {
        // If building or scheduling the runnable fails, the request bundle is closed inside
        // LlmRequestExecutor.
        return LlmRequestExecutor.execute(mServiceExecutor, requestParams, bundle -> {
            return new LlmServiceRunnable<>(featureName, appInfo.isStreamingMode(),
                    observer -> {
                        try {
                            ILlmClientService service = mServiceExecutor.getService();
                            // Auth headers are generated when the runnable runs, not when request
                            // is called.
                            Map<String, String> authHeaders = new AuthHeader(appInfo).generateHeaderMap(mServiceExecutor.context);
                            ((LlmClientServiceProxy)service).sendLlmRequest(authHeaders, bundle.getBundle(), observer, controls);
                        } catch (RemoteException e) {
                            throw new RuntimeException(e);
                        }
                    },
                    data -> data,
                    bundle::getBundle
            );
        });
    }

    /**
     * This is called from the constructor, so overrides may use only the given context.
     */
    public LanguageServiceExecutor<ILlmClientService> createExecutor(Context context) {
        return LanguageServiceExecutors.llmClient(context);
    }
}
