/*
 * Sends MCP requests through an executor that createExecutor assigns. listTools registers JSON
 * configurations and maps each returned bundle to a McpTool. callTool submits one tool invocation
 * and maps the first returned bundle to a McpToolResult. Both wrap a request step in a
 * non-streaming runnable. That step fetches the service, builds auth headers from the app info and
 * the executor's context, and hands the runnable's observer to the proxy. The runnable is then
 * given to the executor and its Task is returned.
 */
package com.samsung.android.sdk.scs.ai.language;

import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import com.samsung.android.sdk.scs.ai.language.data.McpTool;
import com.samsung.android.sdk.scs.ai.language.data.McpToolResult;
import com.samsung.android.sdk.scs.ai.language.service.AuthHeader;
import com.samsung.android.sdk.scs.ai.language.service.LanguageServiceExecutor;
import com.samsung.android.sdk.scs.ai.language.service.LanguageServiceExecutors;
import com.samsung.android.sdk.scs.ai.language.service.LlmServiceObserver2;
import com.samsung.android.sdk.scs.ai.language.service.LlmServiceRunnable;
import com.samsung.android.sdk.scs.base.tasks.Task;
import com.samsung.android.sdk.scs.base.utils.Log;
import com.samsung.android.sivs.ai.sdkcommon.language.IMcpService;
import com.samsung.android.sivs.ai.sdkcommon.language.McpServiceProxy;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Client for processing MCP service requests.
 */
public class McpClient {
    /**
     * MCP service executor.
     */
    protected LanguageServiceExecutor<IMcpService> mServiceExecutor;
    /**
     * Passed into every runnable, and the constructor sets it to the MCP feature name.
     */
    protected String featureName;

    private static final String TAG = "McpClient";

    /**
     * Constructs an McpClient object.
     *
     * @param context The target application context
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public McpClient(@NonNull Context context) {
        Log.d(TAG, "McpClient");
        featureName = "FEATURE_AI_GEN_MCP";
        // Sets mServiceExecutor through the overridable createExecutor. The field must be set
        // before listTools or callTool run, because both dereference it.
        createExecutor(context);
    }

    /**
     * Requests the list of tools for the given configurations.
     *
     * @param appInfo Application information required for authentication.
     * @param jsonConfigs List of JSON strings.
     * @return List of {@link McpTool}
     */
    @NonNull
    public Task<List<McpTool>> listTools(@NonNull AppInfo appInfo,
                                         @NonNull List<String> jsonConfigs) {
        // The second argument is the streaming flag, false here. listToolsMapper converts the
        // service's bundle list into tools.
        LlmServiceRunnable<List<McpTool>> task = new LlmServiceRunnable<>(
                featureName, false,
                observer -> requestListTools(appInfo, jsonConfigs, observer),
                McpClient::listToolsMapper
        );
        // The request is submitted before its Task is returned, so listeners attach to a request
        // that is already under way.
        mServiceExecutor.execute(task);
        return task.getTask();
    }

    /**
     * Casts the service to McpServiceProxy, so any other implementation fails with
     * ClassCastException. A RemoteException is rethrown wrapped in RuntimeException.
     */
    private void requestListTools(AppInfo appInfo, List<String> jsonConfigs,
                                  LlmServiceObserver2 serviceObserver) {
        try {
            IMcpService service = mServiceExecutor.getService();
            Map<String, String> authHeaders = new AuthHeader(appInfo)
                    .generateHeaderMap(mServiceExecutor.context);

            ((McpServiceProxy)service).registerTools(
                    authHeaders,
                    jsonConfigs,
                    serviceObserver
            );
        } catch (RemoteException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Missing keys become empty strings, so a bundle with only a name gives a tool whose provider,
     * description and schema are "".
     */
    private static McpTool buildMcpTool(Bundle bundle) {
        return new McpTool(
                bundle.getString("provider", ""),
                bundle.getString("name", ""),
                bundle.getString("description", ""),
                bundle.getString("input_schema", "")
        );
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public static List<McpTool> listToolsMapper(@NonNull List<Bundle> bundleList) {
        return bundleList.stream()
                .map(McpClient::buildMcpTool)
                .collect(Collectors.toList());
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public static McpToolResult callToolMapper(@NonNull List<Bundle> bundleList) {
        if (bundleList.isEmpty()) {
            return new McpToolResult(true, "");
        }
        Bundle bundle = bundleList.get(0);
        return new McpToolResult(bundle.getBoolean("is_error", true),
                bundle.getString("content", ""));
    }

    /**
     * Invokes a tool of the given provider.
     * <p>Returns the response as {@link McpToolResult}.</p>
     *
     * @param appInfo Application information required for authentication.
     * @param provider Tool's provider.
     * @param toolName Tool's name.
     * @param inputSchema Tool's input schema.
     * @return {@link McpToolResult} as service results
     */
    @NonNull
    public Task<McpToolResult> callTool(@NonNull AppInfo appInfo,
                                        @NonNull String provider, @NonNull String toolName,
                                        @NonNull String inputSchema) {
        // Same flow as listTools, except the result is mapped by callToolMapper.
        LlmServiceRunnable<McpToolResult> task = new LlmServiceRunnable<>(
                featureName, false,
                observer -> requestCallTool(appInfo, provider, toolName, inputSchema, observer),
                McpClient::callToolMapper
        );
        mServiceExecutor.execute(task);
        return task.getTask();
    }

    /**
     * Arguments reach submitRequest in the order headers, provider, tool name, input schema,
     * observer. The cast and exception handling match requestListTools.
     */
    private void requestCallTool(AppInfo appInfo,
                                 String provider, String toolName, String inputSchema,
                                 LlmServiceObserver2 serviceObserver) {
        try {
            IMcpService service = mServiceExecutor.getService();
            Map<String, String> authHeaders = new AuthHeader(appInfo)
                    .generateHeaderMap(mServiceExecutor.context);

            ((McpServiceProxy)service).submitRequest(
                    authHeaders, provider, toolName, inputSchema, serviceObserver
            );
        } catch (RemoteException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Replaces mServiceExecutor on each call. Subclasses can override it to choose another
     * executor, and the constructor relies on it to set the field.
     */
    public void createExecutor(Context context) {
        mServiceExecutor = LanguageServiceExecutors.mcp(context);
    }
}
