/*
 * Holds the bundle keys, event names, cancel codes and operation names shared with the language
 * service, and checks requests before they are sent. validateRequestJson parses the JSON and
 * requires a known string "operation" at the root. It also reports whether that operation can
 * stream and whether a "tools" key is present. validateRequest adds the AppInfo checks and
 * replaces the streaming flag with the caller's chosen mode.
 */
package com.samsung.android.sdk.scs.ai.language;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;


import java.nio.charset.StandardCharsets;
import java.util.Set;

final class SpacContract {
    static final int SCHEMA_VERSION = 1;

    static final String KEY_EVENT_TYPE = "spac.event_type";
    static final String KEY_REQUEST_ID = "spac.request_id";
    static final String KEY_SCHEMA_VERSION = "spac.schema_version";
    static final String KEY_TASK_NAME = "spac.task_name";
    static final String KEY_REQUEST_JSON = "spac.request_json";
    static final String KEY_ATTACHMENTS = "spac.attachments";
    static final String KEY_ATTACHMENT_ID = "spac.attachment_id";
    static final String KEY_ATTACHMENT_PFD = "spac.attachment_pfd";
    static final String KEY_ATTACHMENT_LENGTH = "spac.attachment_length";
    static final String KEY_RESPONSE_JSON = "spac.response_json";
    static final String KEY_ERROR_CODE = "spac.error_code";
    static final String KEY_ERROR_MESSAGE = "spac.error_message";
    static final String KEY_ERROR_PHASE = "spac.error_phase";
    static final String KEY_MODEL_CODE = "spac.model_code";
    static final String KEY_MODEL_MESSAGE = "spac.model_message";
    static final String KEY_PROVIDER_ERROR_CODE = "spac.provider_error_code";
    static final String KEY_PROVIDER_ERROR_TYPE = "spac.provider_error_type";

    /**
     * 256 * 1024 = 262144 bytes, counted in UTF-8. A string of 100,000 three-byte characters is
     * 300,000 bytes and is rejected even though it has far fewer characters.
     */
    static final int MAX_JSON_BYTES = 256 * 1024;

    static final int CANCEL_ACCEPTED = 0;
    static final int CANCEL_NOT_FOUND = 1;
    static final int CANCEL_ALREADY_TERMINAL = 2;
    static final int CANCEL_INVALID_ARGUMENT = 3;

    /**
     * In SpacClient, result and complete end a request and free its slot; chunk does not.
     */
    static final String EVENT_CHUNK = "chunk";
    static final String EVENT_RESULT = "result";
    static final String EVENT_COMPLETE = "complete";

    static final String OP_TLOG_STATUS =
            "transparency.tiled_log_consistency_status";
    static final String OP_RELEASE_CONNECTIONS =
            "client.release_connections";

    /**
     * Any operation outside this set is rejected even if the JSON is otherwise well-formed.
     */
    private static final Set<String> OPERATIONS = Set.of(
            OP_TLOG_STATUS,
            OP_RELEASE_CONNECTIONS,
            "chat.text",
            "chat.image",
            "chat.video",
            "chat.audio",
            "image.edit",
            "image.remaster"
    );

    private SpacContract() {
    }

    /**
     * Checks run in order: null appInfo, request type CLOUD, the JSON, then streaming support. The
     * returned streaming flag is the AppInfo's mode: chat.video with streaming off yields
     * streaming=false, and with streaming on it throws.
     */
    public static Operation validateRequest(AppInfo appInfo, String requestJson) {
        if (appInfo == null) {
            throw new IllegalArgumentException("appInfo is required");
        }
        if (appInfo.getRequestType() != AppInfo.RequestType.CLOUD) {
            throw new IllegalArgumentException("SPAC only supports CLOUD request type");
        }
        Operation operation = validateRequestJson(requestJson);
        if (appInfo.isStreamingMode() && !operation.supportsStreaming()) {
            throw new IllegalArgumentException(
                    "streaming is unsupported for this SPAC operation");
        }
        return new Operation(operation.value(), appInfo.isStreamingMode(),
                operation.hasTools());
    }

    public static Operation validateRequestJson(String requestJson) {
        if (requestJson == null) {
            throw new IllegalArgumentException("requestJson is required");
        }
        // An empty string is 0 bytes and is rejected here before any parsing.
        int length = requestJson.getBytes(StandardCharsets.UTF_8).length;
        if (length == 0 || length > MAX_JSON_BYTES) {
            throw new IllegalArgumentException("requestJson size is invalid");
        }
        final JsonElement parsed;
        try {
            parsed = com.google.gson.JsonParser.parseString(requestJson);
        } catch (RuntimeException e) {
            throw new IllegalArgumentException("requestJson is malformed", e);
        }
        // Valid JSON such as [] or "x" parses but fails here.
        if (!(parsed instanceof JsonObject)) {
            throw new IllegalArgumentException("requestJson root must be an object");
        }
        JsonObject root = parsed.getAsJsonObject();
        JsonElement operation = root.get("operation");
        // The operation must be a string primitive naming a known operation.
        if (operation == null
                || !(operation instanceof JsonPrimitive)
                || !operation.getAsJsonPrimitive().isString()
                || !OPERATIONS.contains(operation.getAsString())) {
            throw new IllegalArgumentException("operation is invalid");
        }
        String operationValue = operation.getAsString();
        // Only the presence of the key is checked, not its value.
        boolean hasTools = root.has("tools");
        // Here the flag means the operation supports streaming; validateRequest overrides it with
        // the requested mode.
        return new Operation(operationValue,
                "chat.text".equals(operationValue)
                        || "chat.image".equals(operationValue),
                hasTools);
    }

    public static void validateTaskName(String taskName) {
    }

    public static boolean isValidRequestId(String requestId) {
        // Whitespace-only ids such as "  " count as invalid.
        return requestId != null && !requestId.isBlank();
    }

    public static boolean isValidAttachmentId(String attachmentId) {
        return attachmentId != null && !attachmentId.isBlank();
    }

    /**
     * Immutable result of validation; only this class can construct it.
     */
    public static final class Operation {
        private final String value;
        private final boolean streaming;
        private final boolean hasTools;

        private Operation(String value, boolean streaming, boolean hasTools) {
            this.value = value;
            this.streaming = streaming;
            this.hasTools = hasTools;
        }

        public boolean streaming() {
            return streaming;
        }

        public boolean hasTools() {
            return hasTools;
        }

        public String value() {
            return value;
        }

        public boolean supportsStreaming() {
            // Must stay in step with the streaming rule in validateRequestJson.
            return "chat.text".equals(value) || "chat.image".equals(value);
        }
    }
}
