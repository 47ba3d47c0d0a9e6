/*
 * Converts the JSON text of a SPAC result into the SDK's typed response models: chat completions,
 * streamed chat chunks, image responses, and a standalone tiled-log consistency status. Each
 * public entry point parses the text once with object(), walks its choices or data array, and
 * fills builders through small lookup helpers. Those helpers read a member under a camelCase name
 * and, where one is given, a snake_case alternative, and fall back to a default, null or an empty
 * array when the member is absent or JSON null. In many objects, members that are not read into
 * fields are kept in an extraFields map built by extra(). Image entries can also take a duplicated
 * file descriptor from the result's attachments, keyed by attachmentId.
 */
package com.samsung.android.sdk.scs.ai.language;

import android.os.ParcelFileDescriptor;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import com.google.gson.reflect.TypeToken;
import com.samsung.android.sdk.scs.ai.language.spac.chat.model.ChatCompletion;
import com.samsung.android.sdk.scs.ai.language.spac.chat.model.ChatCompletionChunk;
import com.samsung.android.sdk.scs.ai.language.spac.chat.model.ChatCompletionMessage;
import com.samsung.android.sdk.scs.ai.language.spac.chat.model.ChatCompletionMessageToolCall;
import com.samsung.android.sdk.scs.ai.language.spac.completions.CompletionUsage;
import com.samsung.android.sdk.scs.ai.language.spac.image.model.Image;
import com.samsung.android.sdk.scs.ai.language.spac.image.model.ImageUsage;
import com.samsung.android.sdk.scs.ai.language.spac.image.model.ImagesResponse;
import com.samsung.android.sdk.scs.ai.language.spac.transparency.TiledLogConsistencyStatus;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Optional;

final class SpacResponseParser {
    /**
     * One Gson instance serves every static method here; it only turns JSON arrays into integer
     * lists and leftover members into maps, so it holds no per-call state.
     */
    private static final Gson GSON = new Gson();

    /**
     * Only static methods are offered, so no instance is ever created.
     */
    private SpacResponseParser() {
    }

    /**
     * Builds a ChatCompletion from a non-streamed result; an absent id or model becomes "", an
     * absent object becomes "chat.completion", and an absent created becomes 0.
     */
    public static ChatCompletion chat(SpacResult result) {
        JsonObject root = object(result.getResponseJson());
        ChatCompletion.Builder response = ChatCompletion.builder()
                .id(string(root, "id", ""))
                .object(string(root, "object", "chat.completion"))
                .created(number(root, "created", 0L))
                .model(string(root, "model", ""));
        // An absent or non-array "choices" yields an empty array, so a response without choices
        // parses to zero choices. An element that is not an object makes getAsJsonObject throw.
        for (JsonElement choiceElement : array(root, "choices").asList()) {
            JsonObject choice = choiceElement.getAsJsonObject();
            // The extraFields exclusion list holds both spellings of finish reason plus logprobs,
            // so neither shows up again as an unknown member.
            ChatCompletion.Choice.Builder parsedChoice = ChatCompletion.Choice.builder()
                    .index(integer(choice, "index", 0))
                    .message(message(choice.getAsJsonObject("message")))
                    .finishReason(nullableString(choice, "finishReason", "finish_reason"))
                    .extraFields(extra(choice, "index", "message", "finishReason", "finish_reason", "logprobs"));
            // Only an object-valued logprobs is parsed; a JSON null or a missing member leaves the
            // builder's logprobs unset.
            JsonObject logprobs = child(choice, "logprobs");
            if (logprobs != null) {
                parsedChoice.logprobs(logprobs(logprobs));
            }
            response.addChoice(parsedChoice.build());
        }
        // The instanceof check skips both a missing usage and "usage": null, since JsonNull is not
        // a JsonObject.
        if (root.has("usage") && root.get("usage") instanceof JsonObject) {
            response.usage(completionUsage(root.getAsJsonObject("usage")));
        }
        // Consistency status may be null here when the response has no such object; the builder is
        // given that null directly.
        response.tiledLogConsistencyStatus(consistency(root));
        return response.build();
    }

    /**
     * Parses one streamed chunk. Unlike chat(), the root object's own unknown members are kept in
     * extraFields, and systemFingerprint is read under either spelling.
     */
    public static ChatCompletionChunk chunk(SpacResult result) {
        JsonObject root = object(result.getResponseJson());
        ChatCompletionChunk.Builder response = ChatCompletionChunk.builder()
                .id(string(root, "id", ""))
                .object(string(root, "object", "chat.completion.chunk"))
                .created(number(root, "created", 0L))
                .model(string(root, "model", ""))
                .systemFingerprint(nullableString(root, "systemFingerprint", "system_fingerprint"))
                .extraFields(extra(root, "id", "object", "created", "model", "choices", "usage", "systemFingerprint",
                        "system_fingerprint", "metadata", "tiledLogConsistencyStatus"));
        // Each choice carries a delta instead of a full message; logprobs use the same parsing as
        // full completions.
        for (JsonElement choiceElement : array(root, "choices").asList()) {
            JsonObject choice = choiceElement.getAsJsonObject();
            ChatCompletionChunk.Choice.Builder parsedChoice = ChatCompletionChunk.Choice.builder()
                    .index(integer(choice, "index", 0))
                    .delta(delta(choice.getAsJsonObject("delta")))
                    .finishReason(nullableString(choice, "finishReason", "finish_reason"))
                    .extraFields(extra(choice, "index", "delta", "finishReason", "finish_reason", "logprobs"));
            JsonObject logprobs = child(choice, "logprobs");
            if (logprobs != null) {
                parsedChoice.logprobs(logprobs(logprobs));
            }
            response.addChoice(parsedChoice.build());
        }
        if (root.has("usage") && root.get("usage") instanceof JsonObject) {
            response.usage(chunkUsage(root.getAsJsonObject("usage")));
        }
        // Metadata is optional. weightVersion is looked up camelCase first, then snake_case, then
        // "". For example {"weight_version":"w2"} gives "w2".
        if (root.has("metadata") && root.get("metadata") instanceof JsonObject) {
            JsonObject meta = root.getAsJsonObject("metadata");
            response.metadata(ChatCompletionChunk.Metadata.builder()
                    .weightVersion(string(meta, "weightVersion", string(meta, "weight_version", "")))
                    .extraFields(extra(meta, "weightVersion", "weight_version"))
                    .build());
        }
        response.tiledLogConsistencyStatus(consistency(root));
        return response.build();
    }

    /**
     * Builds an ImagesResponse. Top-level fields stay null when absent rather than taking
     * defaults; only created falls back to 0.
     */
    public static ImagesResponse images(SpacResult result) {
        JsonObject root = object(result.getResponseJson());
        ImagesResponse.Builder response = ImagesResponse.builder()
                .created(number(root, "created", 0L))
                .background(nullableString(root, "background"))
                .outputFormat(nullableString(root, "outputFormat", "output_format"))
                .quality(nullableString(root, "quality"))
                .size(nullableString(root, "size"));
        // Entries come from the "data" array; a missing array yields an image list that is empty.
        for (JsonElement imageElement : array(root, "data").asList()) {
            JsonObject image = imageElement.getAsJsonObject();
            Image.Builder parsedImage = Image.builder()
                    .url(nullableString(image, "url"))
                    .b64Json(nullableString(image, "b64Json", "b64_json"))
                    .revisedPrompt(nullableString(image, "revisedPrompt", "revised_prompt"));
            // The attachmentId is read only under its camelCase name; an id not present in the
            // attachments map is ignored and the image simply has no file.
            String attachmentId = nullableString(image, "attachmentId");
            if (attachmentId != null && result.getAttachments().containsKey(attachmentId)) {
                try {
                    // dup gives the Image its own descriptor for the same open file, separate from
                    // the one held in the result's attachments, so either may be closed without
                    // closing the other.
                    parsedImage.file(ParcelFileDescriptor.dup(result.getAttachments().get(attachmentId).getFileDescriptor()));
                } catch (IOException e) {
                    // A failed duplication is surfaced as IllegalArgumentException with the
                    // IOException as its cause, stopping the whole parse.
                    throw new IllegalArgumentException("Unable to duplicate image result", e);
                }
            }
            response.addData(parsedImage.build());
        }
        // Image usage is read only from the camelCase "usage" name; a non-object value is treated
        // as absent.
        JsonObject usage = child(root, "usage");
        if (usage != null) {
            response.usage(imageUsage(usage));
        }
        response.tiledLogConsistencyStatus(consistency(root));
        return response.build();
    }

    /**
     * Parses the full response again and wraps the status, giving Optional.empty() when the
     * response has no tiledLogConsistencyStatus object.
     */
    public static Optional<TiledLogConsistencyStatus> consistency(SpacResult result) {
        return Optional.ofNullable(consistency(object(result.getResponseJson())));
    }

    private static ChatCompletionMessage message(JsonObject message) {
        // A missing message is treated as an empty object, so the role defaults to "assistant" and
        // content and refusal stay null.
        JsonObject body = message == null ? new JsonObject() : message;
        ChatCompletionMessage.Builder parsed = ChatCompletionMessage.builder()
                .role(string(body, "role", "assistant"))
                .content(nullableString(body, "content"))
                .refusal(nullableString(body, "refusal"));
        // Tool calls come from "toolCalls" if that member is an array, otherwise from
        // "tool_calls"; they are added in array order.
        for (ChatCompletionMessageToolCall call : toolCalls(array(body, "toolCalls", "tool_calls"))) {
            parsed.addToolCall(call);
        }
        return parsed.build();
    }

    // Tool calls without a "function" object are skipped; a missing name or id is rejected.
    private static List<ChatCompletionMessageToolCall> toolCalls(JsonArray array) {
        // Each call is validated after building, so one bad entry throws and discards the calls
        // parsed before it.
        List<ChatCompletionMessageToolCall> result = new ArrayList<>();
        for (JsonElement element : array.asList()) {
            JsonObject object = element.getAsJsonObject();
            // getAsJsonObject returns null for an absent member, which triggers the skip below.
            JsonObject function = object.getAsJsonObject("function");
            if (function == null) {
                continue;
            }
            ChatCompletionMessageToolCall.FunctionCall call = ChatCompletionMessageToolCall.FunctionCall.builder()
                    .name(string(function, "name", ""))
                    .arguments(string(function, "arguments", ""))
                    .extraFields(extra(function, "name", "arguments"))
                    .build();
            // A missing name and an explicit empty name both end up as "", so both are rejected.
            if (call.name().isEmpty()) {
                throw new IllegalStateException("name is required");
            }
            ChatCompletionMessageToolCall.Function toolCall = ChatCompletionMessageToolCall.Function.builder()
                    .id(string(object, "id", ""))
                    .function(call)
                    .extraFields(extra(object, "id", "type", "function"))
                    .build();
            if (toolCall.id().isEmpty()) {
                throw new IllegalStateException("id is required");
            }
            result.add(toolCall);
        }
        return result;
    }

    private static ChatCompletionChunk.Delta delta(JsonObject delta) {
        // A chunk's delta is a fragment, so unlike message() the role has no default and stays
        // null when absent.
        JsonObject body = delta == null ? new JsonObject() : delta;
        ChatCompletionChunk.Delta.Builder parsed = ChatCompletionChunk.Delta.builder()
                .role(nullableString(body, "role"))
                .content(nullableString(body, "content"))
                .refusal(nullableString(body, "refusal"));
        // Streamed tool-call pieces are not validated: name, arguments, id and type may all be
        // null, and the index defaults to 0.
        for (JsonElement element : array(body, "toolCalls", "tool_calls").asList()) {
            JsonObject object = element.getAsJsonObject();
            // A missing function member becomes an empty object, so the function fields below come
            // out null instead of the call being skipped.
            JsonObject function = object.has("function")
                    ? object.getAsJsonObject("function")
                    : new JsonObject();
            ChatCompletionChunk.Delta.ToolCall.Function parsedFunction = ChatCompletionChunk.Delta.ToolCall.Function.builder()
                    .name(nullableString(function, "name"))
                    .arguments(nullableString(function, "arguments"))
                    .extraFields(extra(function, "name", "arguments"))
                    .build();
            parsed.addToolCall(ChatCompletionChunk.Delta.ToolCall.builder()
                    .index(integer(object, "index", 0))
                    .id(nullableString(object, "id"))
                    .type(nullableString(object, "type"))
                    .function(parsedFunction)
                    .extraFields(extra(object, "index", "id", "type", "function"))
                    .build());
        }
        return parsed.build();
    }

    private static ChatCompletionChunk.ChoiceLogprobs logprobs(JsonObject logprobs) {
        // The same ChoiceLogprobs type is used for both chat and chunk choices; content and
        // refusal entries are parsed with identical per-token rules.
        ChatCompletionChunk.ChoiceLogprobs.Builder parsed = ChatCompletionChunk.ChoiceLogprobs.builder()
                .extraFields(extra(logprobs, "content", "refusal"));
        for (JsonElement element : array(logprobs, "content").asList()) {
            parsed.addContent(tokenLogprob(element.getAsJsonObject()));
        }
        for (JsonElement element : array(logprobs, "refusal").asList()) {
            parsed.addRefusal(tokenLogprob(element.getAsJsonObject()));
        }
        return parsed.build();
    }

    private static ChatCompletionChunk.TokenLogprob tokenLogprob(JsonObject object) {
        // The token defaults to "" and logprob to 0.0; a missing bytes array deserializes to an
        // empty list.
        ChatCompletionChunk.TokenLogprob.Builder parsed = ChatCompletionChunk.TokenLogprob.builder()
                .token(string(object, "token", ""))
                .logprob(doubleValue(object, "logprob", 0D))
                .bytes((List<Integer>) GSON.fromJson(array(object, "bytes"), TypeToken.get(new TypeToken<List<Integer>>() {
                }.getType())))
                .extraFields(extra(object, "token", "logprob", "bytes", "topLogprobs", "top_logprobs"));
        List<ChatCompletionChunk.TopLogprob> top = new ArrayList<>();
        // Alternatives come from topLogprobs or, failing that, top_logprobs; each alternative
        // keeps its own token, logprob, bytes and extra members.
        for (JsonElement element : array(object, "topLogprobs", "top_logprobs").asList()) {
            JsonObject logprob = element.getAsJsonObject();
            top.add(ChatCompletionChunk.TopLogprob.builder()
                    .token(string(logprob, "token", ""))
                    .logprob(doubleValue(logprob, "logprob", 0D))
                    .bytes((List<Integer>) GSON.fromJson(array(logprob, "bytes"), TypeToken.get(new TypeToken<List<Integer>>() {
                    }.getType())))
                    .extraFields(extra(logprob, "token", "logprob", "bytes"))
                    .build());
        }
        return parsed.topLogprobs(top).build();
    }

    private static ChatCompletion.Usage completionUsage(JsonObject usage) {
        // Each count prefers the camelCase member and falls back to snake_case, then 0. For
        // example {"prompt_tokens":12,"promptTokens":10} gives 10, and {} gives 0.
        ChatCompletion.Usage.Builder parsed = ChatCompletion.Usage.builder()
                .promptTokens(integer(usage, "promptTokens", integer(usage, "prompt_tokens", 0)))
                .completionTokens(integer(usage, "completionTokens", integer(usage, "completion_tokens", 0)))
                .totalTokens(integer(usage, "totalTokens", integer(usage, "total_tokens", 0)))
                .extraFields(extra(usage, "promptTokens", "prompt_tokens", "completionTokens", "completion_tokens",
                        "totalTokens", "total_tokens", "promptTokensDetails", "prompt_tokens_details",
                        "completionTokensDetails", "completion_tokens_details"));
        // Detail objects are optional; each spelling pair is tried camelCase first, and a null
        // result leaves the builder field unset.
        JsonObject prompt = child(usage, "promptTokensDetails", "prompt_tokens_details");
        JsonObject completion = child(usage, "completionTokensDetails", "completion_tokens_details");
        if (prompt != null) {
            parsed.promptTokensDetails(promptDetails(prompt));
        }
        if (completion != null) {
            parsed.completionTokensDetails(completionDetails(completion));
        }
        return parsed.build();
    }

    private static ChatCompletionChunk.Usage chunkUsage(JsonObject usage) {
        ChatCompletionChunk.Usage.Builder parsed = ChatCompletionChunk.Usage.builder()
                .promptTokens(integer(usage, "promptTokens", integer(usage, "prompt_tokens", 0)))
                .completionTokens(integer(usage, "completionTokens", integer(usage, "completion_tokens", 0)))
                .totalTokens(integer(usage, "totalTokens", integer(usage, "total_tokens", 0)));
        JsonObject prompt = child(usage, "promptTokensDetails", "prompt_tokens_details");
        if (prompt != null) {
            // Prompt details here use the same reads and exclusions as promptDetails(), producing
            // the same CompletionUsage type.
            parsed.promptTokensDetails(CompletionUsage.PromptTokensDetails.builder()
                    .cachedTokens(integerObject(prompt, "cachedTokens", "cached_tokens"))
                    .audioTokens(integerObject(prompt, "audioTokens", "audio_tokens"))
                    .extraFields(extra(prompt, "cachedTokens", "cached_tokens", "audioTokens", "audio_tokens"))
                    .build());
        }
        JsonObject completion = child(usage, "completionTokensDetails", "completion_tokens_details");
        if (completion != null) {
            parsed.completionTokensDetails(completionDetails(completion));
        }
        // Extra fields are taken from the usage object itself, with both spellings of every known
        // member and of both detail objects removed.
        parsed.extraFields(extra(usage, "promptTokens", "prompt_tokens", "completionTokens", "completion_tokens",
                "totalTokens", "total_tokens", "promptTokensDetails", "prompt_tokens_details",
                "completionTokensDetails", "completion_tokens_details"));
        return parsed.build();
    }

    private static ImageUsage imageUsage(JsonObject usage) {
        // Image token counts are boxed Longs, so an absent count stays null instead of becoming 0.
        ImageUsage.Builder parsed = ImageUsage.builder()
                .inputTokens(longObject(usage, "inputTokens", "input_tokens"))
                .outputTokens(longObject(usage, "outputTokens", "output_tokens"))
                .totalTokens(longObject(usage, "totalTokens", "total_tokens"));
        JsonObject inputDetails = child(usage, "inputTokensDetails", "input_tokens_details");
        JsonObject outputDetails = child(usage, "outputTokensDetails", "output_tokens_details");
        if (inputDetails != null) {
            parsed.inputTokensDetails(imageTokenDetails(inputDetails));
        }
        if (outputDetails != null) {
            parsed.outputTokensDetails(imageTokenDetails(outputDetails));
        }
        return parsed.build();
    }

    /**
     * Input and output detail objects share this shape; a missing image or text count stays null.
     */
    private static ImageUsage.TokenUsageDetails imageTokenDetails(JsonObject object) {
        return ImageUsage.TokenUsageDetails.builder()
                .imageTokens(longObject(object, "imageTokens", "image_tokens"))
                .textTokens(longObject(object, "textTokens", "text_tokens"))
                .build();
    }

    private static CompletionUsage.PromptTokensDetails promptDetails(JsonObject object) {
        // Counts stay null when absent, which lets callers tell a missing count from a real 0.
        return CompletionUsage.PromptTokensDetails.builder()
                .cachedTokens(integerObject(object, "cachedTokens", "cached_tokens"))
                .audioTokens(integerObject(object, "audioTokens", "audio_tokens"))
                .extraFields(extra(object, "cachedTokens", "cached_tokens", "audioTokens", "audio_tokens"))
                .build();
    }

    private static CompletionUsage.CompletionTokensDetails completionDetails(JsonObject object) {
        // Each of the four counts is tried camelCase first, then snake_case; both spellings are
        // excluded from extraFields.
        return CompletionUsage.CompletionTokensDetails.builder()
                .reasoningTokens(integerObject(object, "reasoningTokens", "reasoning_tokens"))
                .audioTokens(integerObject(object, "audioTokens", "audio_tokens"))
                .acceptedPredictionTokens(integerObject(object, "acceptedPredictionTokens", "accepted_prediction_tokens"))
                .rejectedPredictionTokens(integerObject(object, "rejectedPredictionTokens", "rejected_prediction_tokens"))
                .extraFields(extra(object, "reasoningTokens", "reasoning_tokens", "audioTokens", "audio_tokens",
                        "acceptedPredictionTokens", "accepted_prediction_tokens", "rejectedPredictionTokens",
                        "rejected_prediction_tokens"))
                .build();
    }

    private static TiledLogConsistencyStatus consistency(JsonObject root) {
        // Only the camelCase member is checked, and a non-object value returns null just as a
        // missing one does.
        JsonObject object = child(root, "tiledLogConsistencyStatus");
        if (object == null) {
            return null;
        }
        return TiledLogConsistencyStatus.builder()
                .health(string(object, "health", "UNKNOWN"))
                .failureKind(string(object, "failureKind", "UNKNOWN"))
                .lastVerifiedAtMillis(longObject(object, "lastVerifiedAtMillis"))
                .failureSinceMillis(longObject(object, "failureSinceMillis"))
                .gracePeriodMillis(number(object, "gracePeriodMillis", 0L))
                .graceEndsAtMillis(longObject(object, "graceEndsAtMillis"))
                .build();
    }

    private static JsonObject object(String responseJson) {
        // Malformed text makes the Gson parser throw before the type check below runs.
        JsonElement element = com.google.gson.JsonParser.parseString(responseJson);
        // Valid JSON whose top level is not an object, such as an array or a bare string, is
        // rejected here so later lookups can assume object members.
        if (!(element instanceof JsonObject)) {
            throw new IllegalArgumentException("Invalid SPAC response");
        }
        return element.getAsJsonObject();
    }

    // Returns the first of the given members that is a JSON object, or null.
    private static JsonObject child(JsonObject object, String... names) {
        // Names are tried in the order given, so the first one wins when both spellings are
        // present.
        for (String name : names) {
            if (object.has(name) && object.get(name) instanceof JsonObject) {
                return object.getAsJsonObject(name);
            }
        }
        return null;
    }

    // Returns the first of the given members that is a JSON array, or an empty array.
    private static JsonArray array(JsonObject object, String... names) {
        // A later name is tried when an earlier one is present but not an array, for example
        // "toolCalls": null.
        for (String name : names) {
            if (object.has(name) && object.get(name) instanceof JsonArray) {
                return (JsonArray) object.get(name);
            }
        }
        return new JsonArray();
    }

    /**
     * Returns the first listed member that is present and not JSON null. A numeric value comes
     * back as its text, so 5 becomes "5".
     */
    private static String nullableString(JsonObject object, String... names) {
        for (String name : names) {
            if (object.has(name) && !(object.get(name) instanceof JsonNull)) {
                return object.get(name).getAsString();
            }
        }
        return null;
    }

    /**
     * Only a missing or JSON null member takes the fallback; an explicit "" is returned as "".
     */
    private static String string(JsonObject object, String name, String fallback) {
        String value = nullableString(object, name);
        return value == null ? fallback : value;
    }

    /**
     * Reads one name only; callers get snake_case support by nesting a second call as the
     * fallback, as in the usage parsers.
     */
    private static int integer(JsonObject object, String name, int fallback) {
        return object.has(name) && !(object.get(name) instanceof JsonNull)
                ? object.get(name).getAsInt()
                : fallback;
    }

    private static long number(JsonObject object, String name, long fallback) {
        return object.has(name) && !(object.get(name) instanceof JsonNull)
                ? object.get(name).getAsLong()
                : fallback;
    }

    private static double doubleValue(JsonObject object, String name, double fallback) {
        return object.has(name) && !(object.get(name) instanceof JsonNull)
                ? object.get(name).getAsDouble()
                : fallback;
    }

    /**
     * Same lookup order as nullableString, but it returns a boxed Long so that null can mean
     * absent.
     */
    private static Long longObject(JsonObject object, String... names) {
        for (String name : names) {
            if (object.has(name) && !(object.get(name) instanceof JsonNull)) {
                return object.get(name).getAsLong();
            }
        }
        return null;
    }

    /**
     * Boxed counterpart of integer() that accepts several names; it returns null when none is
     * present with a non-null value.
     */
    private static Integer integerObject(JsonObject object, String... names) {
        for (String name : names) {
            if (object.has(name) && !(object.get(name) instanceof JsonNull)) {
                return object.get(name).getAsInt();
            }
        }
        return null;
    }

    // Converts every member except the given names into a plain map.
    private static Map<String, Object> extra(JsonObject object, String... names) {
        // The removals run on a deep copy, so the parsed response object keeps every member for
        // the lookups that follow.
        JsonObject copy = object.deepCopy();
        for (String name : names) {
            copy.remove(name);
        }
        // Conversion uses a raw Map, so Gson's default handling applies and JSON numbers come back
        // as Double. For example {"seed":7} becomes seed=7.0.
        Map<String, Object> values = GSON.fromJson(copy, TypeToken.get(Map.class));
        return values == null ? Collections.emptyMap() : values;
    }
}
