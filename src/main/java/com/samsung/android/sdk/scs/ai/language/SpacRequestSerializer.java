/*
 * Turns chat-completion and image-edit request objects into one JSON string plus a set of file
 * descriptors that travel beside it. Each public serialize call creates a fresh
 * AttachmentCollector and walks the request into a Gson tree. Whenever media arrives as a
 * descriptor, as raw bytes or as an oversized string, it stores a descriptor under a generated id,
 * and the JSON refers to that id through attachmentId or stringAttachmentId. Raw bytes are
 * streamed into pipes by background threads, and the read ends created that way are tracked as
 * owned. If a RuntimeException escapes while building, the owned descriptors are closed before the
 * error is rethrown; otherwise the JSON text, the id map and the owned list are handed over
 * together in a SpacRequestPayload.
 */
package com.samsung.android.sdk.scs.ai.language;

import android.os.ParcelFileDescriptor;

import com.google.gson.JsonObject;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.Gson;

import com.samsung.android.sdk.scs.ai.language.spac.chat.completions.ChatCompletionStreamOptions;
import com.samsung.android.sdk.scs.ai.language.spac.chat.model.ChatCompletionAllowedTools;
import com.samsung.android.sdk.scs.ai.language.spac.chat.model.ChatCompletionContentPart;
import com.samsung.android.sdk.scs.ai.language.spac.chat.model.ChatCompletionCreateParams;
import com.samsung.android.sdk.scs.ai.language.spac.chat.model.ChatCompletionMessageParam;
import com.samsung.android.sdk.scs.ai.language.spac.chat.model.ChatCompletionMessageToolCall;
import com.samsung.android.sdk.scs.ai.language.spac.chat.model.ChatCompletionTool;
import com.samsung.android.sdk.scs.ai.language.spac.chat.model.ChatCompletionToolChoiceOption;
import com.samsung.android.sdk.scs.ai.language.spac.chat.model.FunctionDefinition;
import com.samsung.android.sdk.scs.ai.language.spac.common.SpacComputeOptions;
import com.samsung.android.sdk.scs.ai.language.spac.image.model.ImageData;
import com.samsung.android.sdk.scs.ai.language.spac.image.model.ImageEditParams;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class SpacRequestSerializer {
    /**
     * One Gson instance is shared by every call; Gson is thread-safe, so concurrent serialize
     * calls can use it without locking.
     */
    private static final Gson GSON = new Gson();
    /**
     * Inline limit in UTF-8 bytes, 65,536; a media string whose encoded length exceeds this is
     * piped instead of embedded in the JSON text.
     */
    private static final int INLINE_MEDIA_BYTES = 64 * 1024;

    private SpacRequestSerializer() {
    }

    /**
     * Gives the nested collector access to the same shared instance when it renders the final JSON
     * text.
     */
    static Gson gson() {
        return GSON;
    }

    /**
     * Builds the chat request tree and collects its attachments; operation, model and messages
     * come first, then each optional setting in a fixed order.
     */
    public static SpacRequestPayload serialize(ChatCompletionCreateParams params) {
        AttachmentCollector attachments = new AttachmentCollector();
        try {
            JsonObject root = new JsonObject();
            // The operation is computed by a separate scan of the messages before they are
            // serialized, so this scan registers no attachments.
            root.addProperty("operation", typedChatOperation(params));
            if (params.model() != null) {
                root.addProperty("model", params.model());
            }
            JsonArray messages = new JsonArray();
            // Messages are serialized in list order, so attachment ids are numbered in the order
            // their media appears across messages and their parts.
            for (ChatCompletionMessageParam message : params.messages()) {
                messages.add(serializeTypedMessage(message, attachments));
            }
            root.add("messages", messages);
            // Each optional setting is written only when present; an absent value leaves no key at
            // all rather than a JSON null.
            params.maxTokens().ifPresent(value -> putMaxTokens(root, value));
            params.temperature().ifPresent(value -> putTemperature(root, value));
            params.topP().ifPresent(value -> putTopP(root, value));
            params.n().ifPresent(value -> putN(root, value));
            params.stop().ifPresent(value -> putStop(root, value));
            params.presencePenalty().ifPresent(value -> putPresencePenalty(root, value));
            params.frequencyPenalty().ifPresent(value -> putFrequencyPenalty(root, value));
            params.user().ifPresent(value -> putUser(root, value));
            params.additionalParameters().ifPresent(value -> putAdditionalParameters(root, value));
            params.tools().ifPresent(value -> putTools(root, value));
            params.toolChoice().ifPresent(value -> putToolChoice(root, value));
            params.parallelToolCalls().ifPresent(value -> putParallelToolCalls(root, value));
            params.streamOptions().ifPresent(value -> putStreamOptions(root, value));
            params.spacComputeOptions().ifPresent(value -> putComputeOptions(root, value));
            // On success nothing is closed here; the owned pipe read ends pass into the payload
            // along with the id map.
            return attachments.payload(root);
        } catch (RuntimeException error) {
            // Only pipe read ends created by the collector are closed; descriptors supplied by the
            // caller through file() are registered but not owned, so they stay open.
            attachments.closeOwned();
            throw error;
        }
    }

    /**
     * Builds an image edit request with the fixed operation image.edit, the prompt, every input
     * image, an optional mask and optional extra parameters.
     */
    public static SpacRequestPayload serialize(ImageEditParams params) {
        AttachmentCollector attachments = new AttachmentCollector();
        try {
            JsonObject root = new JsonObject();
            String model = params.model().orElse(null);
            root.addProperty("operation", "image.edit");
            if (model != null) {
                root.addProperty("model", model);
            }
            root.addProperty("prompt", params.prompt());
            JsonArray images = new JsonArray();
            // Images are registered before the mask, so two file-backed images and a file-backed
            // mask get attachment-0, attachment-1 and attachment-2 in that order.
            params.image().forEach(image -> addImage(images, attachments, image));
            root.add("images", images);
            params.mask().ifPresent(value -> putMask(root, attachments, value));
            // additionalParameters is a plain map here rather than an Optional; an empty map adds
            // no key.
            if (!params.additionalParameters().isEmpty()) {
                root.add("additionalParameters", GSON.toJsonTree(params.additionalParameters()));
            }
            return attachments.payload(root);
        } catch (RuntimeException error) {
            attachments.closeOwned();
            throw error;
        }
    }

    /**
     * Writes role first, then the fields of the concrete message subtype, then content. A message
     * that matches none of the five handled subtypes gets only its role; content stays null and no
     * content key is written.
     */
    private static JsonObject serializeTypedMessage(ChatCompletionMessageParam message, AttachmentCollector attachments) {
        JsonObject json = new JsonObject();
        json.addProperty("role", message.role().asString());
        ChatCompletionMessageParam.Content content = null;
        if (message instanceof ChatCompletionMessageParam.Developer developer) {
            content = developer.content();
            developer.name().ifPresent(value -> putDeveloperName(json, value));
            developer.extraFields().ifPresent(value -> putDeveloperExtraFields(json, value));
        } else if (message instanceof ChatCompletionMessageParam.System system) {
            content = system.content();
            system.name().ifPresent(value -> putSystemName(json, value));
            system.extraFields().ifPresent(value -> putSystemExtraFields(json, value));
        } else if (message instanceof ChatCompletionMessageParam.User user) {
            content = user.content();
            user.name().ifPresent(value -> putUserName(json, value));
            user.extraFields().ifPresent(value -> putUserExtraFields(json, value));
        } else if (message instanceof ChatCompletionMessageParam.Assistant assistant) {
            content = assistant.content();
            assistant.name().ifPresent(value -> putAssistantName(json, value));
            assistant.toolCalls().ifPresent(value -> putToolCalls(json, value));
            assistant.extraFields().ifPresent(value -> putAssistantExtraFields(json, value));
        } else if (message instanceof ChatCompletionMessageParam.Tool tool) {
            content = tool.content();
            // toolCallId is written unconditionally for tool messages, unlike the optional name
            // and extra fields of the other roles.
            json.addProperty("toolCallId", tool.toolCallId());
            tool.extraFields().ifPresent(value -> putToolMessageExtraFields(json, value));
        }
        // Text content becomes a plain JSON string and Parts content an array of part objects; any
        // other or null content leaves the key out.
        if (content instanceof ChatCompletionMessageParam.Content.Text text) {
            json.addProperty("content", text.text());
        } else if (content instanceof ChatCompletionMessageParam.Content.Parts parts) {
            JsonArray contentParts = new JsonArray();
            parts.parts().forEach(part -> addContentPart(contentParts, attachments, part));
            json.add("content", contentParts);
        }
        return json;
    }

    /**
     * Maps one content part to an object whose type is text, image, video or audio. Raw byte parts
     * (Image, Video) are always piped whatever their size. URL strings and audio data go through
     * addMediaString and are piped only above the inline limit. ImageUrl shares type image with
     * Image, and VideoUrl shares type video with Video.
     */
    private static JsonObject serializeTypedContent(ChatCompletionContentPart part, AttachmentCollector attachments) {
        JsonObject content = new JsonObject();
        if (part instanceof ChatCompletionContentPart.Text text) {
            content.addProperty("type", "text");
            content.addProperty("text", text.text());
        } else if (part instanceof ChatCompletionContentPart.Image image) {
            content.addProperty("type", "image");
            // addBytes starts its writer thread at once, so bytes begin flowing into the pipe
            // before the rest of the JSON is built.
            content.addProperty("attachmentId", attachments.addBytes(image.data()));
            content.addProperty("mimeType", image.mimeType());
            image.detail().ifPresent(value -> putImageDetail(content, value));
        } else if (part instanceof ChatCompletionContentPart.Video video) {
            content.addProperty("type", "video");
            content.addProperty("attachmentId", attachments.addBytes(video.data()));
            content.addProperty("mimeType", video.mimeType());
        } else if (part instanceof ChatCompletionContentPart.ImageUrl image) {
            content.addProperty("type", "image");
            if (image.file().isPresent()) {
                content.addProperty("attachmentId", attachments.add(image.file().get()));
                // A file-backed image without a mimeType is labeled image/jpeg; the URL branch
                // writes no mimeType at all.
                content.addProperty("mimeType", image.mimeType().orElse("image/jpeg"));
            } else {
                addMediaString(content, "url", image.url(), attachments);
            }
            image.detail().ifPresent(value -> putImageUrlDetail(content, value));
        } else if (part instanceof ChatCompletionContentPart.VideoUrl video) {
            content.addProperty("type", "video");
            if (video.file().isPresent()) {
                content.addProperty("attachmentId", attachments.add(video.file().get()));
                // A file-backed video without a mimeType defaults to video/mp4.
                content.addProperty("mimeType", video.mimeType().orElse("video/mp4"));
            } else {
                addMediaString(content, "url", video.url(), attachments);
            }
            video.detail().ifPresent(value -> putVideoUrlDetail(content, value));
        } else if (part instanceof ChatCompletionContentPart.InputAudio audio) {
            content.addProperty("type", "audio");
            if (audio.file().isPresent()) {
                // Audio carries no mimeType in either branch; only the optional format describes
                // it.
                content.addProperty("attachmentId", attachments.add(audio.file().get()));
            } else {
                addMediaString(content, "data", audio.data(), attachments);
            }
            audio.format().ifPresent(value -> putFormat(content, value));
        } else {
            // This is a RuntimeException, so the enclosing serialize closes pipes already opened
            // for earlier parts before rethrowing.
            throw new IllegalArgumentException("Unsupported content part");
        }
        return content;
    }

    /**
     * Each call is read through asFunction and always written with type function; the function's
     * extra fields go inside the nested function object, while the call's own extra fields sit on
     * the outer object.
     */
    private static JsonArray serializeToolCalls(List<ChatCompletionMessageToolCall> toolCalls) {
        JsonArray array = new JsonArray();
        for (ChatCompletionMessageToolCall toolCall : toolCalls) {
            ChatCompletionMessageToolCall.Function function = toolCall.asFunction();
            JsonObject json = new JsonObject();
            json.addProperty("id", function.id());
            json.addProperty("type", "function");
            JsonObject functionJson = new JsonObject();
            functionJson.addProperty("name", function.function().name());
            functionJson.addProperty("arguments", function.function().arguments());
            function.function().extraFields().ifPresent(value -> putToolCallFunctionExtraFields(functionJson, value));
            function.extraFields().ifPresent(value -> putToolCallExtraFields(json, value));
            json.add("function", functionJson);
            array.add(json);
        }
        return array;
    }

    /**
     * Builds the nested function object first, then wraps it in a tool object of type function.
     * Only name is always written; description, parameters, strict and extra fields appear when
     * present.
     */
    private static JsonObject serializeTypedTool(ChatCompletionTool tool) {
        ChatCompletionTool.Function value = tool.asFunction();
        FunctionDefinition function = value.function();
        JsonObject functionJson = new JsonObject();
        functionJson.addProperty("name", function.name());
        function.description().ifPresent(field -> putDescription(functionJson, field));
        function.parameters().ifPresent(field -> putParameters(functionJson, field));
        function.strict().ifPresent(field -> putStrict(functionJson, field));
        function.extraFields().ifPresent(field -> putFunctionDefinitionExtraFields(functionJson, field));
        JsonObject toolJson = new JsonObject();
        toolJson.addProperty("type", "function");
        toolJson.add("function", functionJson);
        value.extraFields().ifPresent(field -> putToolExtraFields(toolJson, field));
        return toolJson;
    }

    /**
     * Returns a bare JSON string for the auto case and an object for the named, named custom and
     * allowed-tools forms.
     */
    private static JsonElement serializeTypedToolChoice(ChatCompletionToolChoiceOption choice) {
        if (choice.isAuto()) {
            // The mode's enum constant name is lowercased with Locale.ROOT so the result does not
            // depend on the device locale; a constant named AUTO would become the JSON string
            // "auto".
            return GSON.toJsonTree(choice.asAuto().mode().name().toLowerCase(Locale.ROOT));
        }
        JsonObject json = new JsonObject();
        if (choice.isNamedToolChoice()) {
            json.addProperty("type", "function");
            JsonObject function = new JsonObject();
            function.addProperty("name", choice.asNamedToolChoice().function().name());
            json.add("function", function);
        } else if (choice.isNamedToolChoiceCustom()) {
            json.addProperty("type", "custom");
            JsonObject custom = new JsonObject();
            custom.addProperty("name", choice.asNamedToolChoiceCustom().custom().name());
            json.add("custom", custom);
        } else if (choice.isAllowedToolChoice()) {
            json.addProperty("type", "allowed_tools");
            ChatCompletionAllowedTools allowed = choice.asAllowedToolChoice().allowedTools();
            JsonObject allowedTools = new JsonObject();
            // The allowed-tools mode uses the same lowercasing of its enum constant name.
            allowedTools.addProperty("mode", allowed.mode().name().toLowerCase(Locale.ROOT));
            JsonArray tools = new JsonArray();
            allowed.tools().forEach(value -> addAllowedTool(tools, value));
            allowedTools.add("tools", tools);
            json.add("allowedTools", allowedTools);
        } else {
            // Any other choice kind is rejected; the enclosing serialize closes owned pipes before
            // the error propagates.
            throw new IllegalArgumentException("Unsupported tool choice");
        }
        return json;
    }

    /**
     * Picks the operation from the first media part found in user messages, scanning messages and
     * then parts in order; other roles are ignored even when they hold parts. For user parts
     * [Text, VideoUrl, ImageUrl] the VideoUrl is met first, so the result is chat.video, not
     * chat.image. With no media part, or an empty message list, the result is chat.text.
     */
    private static String typedChatOperation(ChatCompletionCreateParams params) {
        for (ChatCompletionMessageParam message : params.messages()) {
            ChatCompletionMessageParam.Content content = null;
            if (message instanceof ChatCompletionMessageParam.User user) {
                content = user.content();
            }
            if (!(content instanceof ChatCompletionMessageParam.Content.Parts parts)) {
                continue;
            }
            for (ChatCompletionContentPart part : parts.parts()) {
                if (part instanceof ChatCompletionContentPart.ImageUrl || part instanceof ChatCompletionContentPart.Image) {
                    return "chat.image";
                }
                if (part instanceof ChatCompletionContentPart.VideoUrl || part instanceof ChatCompletionContentPart.Video) {
                    return "chat.video";
                }
                if (part instanceof ChatCompletionContentPart.InputAudio) {
                    return "chat.audio";
                }
            }
        }
        return "chat.text";
    }

    private static void addToolToArray(JsonArray array, ChatCompletionTool tool) {
        array.add(serializeTypedTool(tool));
    }

    /**
     * Each allowed tool is written as the JSON tree of its additionalProperties map, with no
     * fields added around it.
     */
    private static void addAllowedTool(JsonArray array, ChatCompletionAllowedTools.Tool tool) {
        array.add(GSON.toJsonTree(tool.additionalProperties()));
    }

    private static void addContentPart(JsonArray array, AttachmentCollector attachments, ChatCompletionContentPart part) {
        array.add(serializeTypedContent(part, attachments));
    }

    // Strings larger than INLINE_MEDIA_BYTES are sent through a pipe attachment instead of inline.
    private static void addMediaString(JsonObject json, String field, String value, AttachmentCollector attachments) {
        // The limit is compared with the UTF-8 byte length, not the character count: 40,000
        // characters of a three-byte script make 120,000 bytes and are piped, while exactly 65,536
        // ASCII characters stay inline because the test is strictly greater than. A piped value is
        // written under stringAttachmentId, not under the given field name.
        if (value.getBytes(StandardCharsets.UTF_8).length > INLINE_MEDIA_BYTES) {
            json.addProperty("stringAttachmentId", attachments.addString(value));
        } else {
            json.addProperty(field, value);
        }
    }

    private static void addImage(JsonArray array, AttachmentCollector attachments, ImageData image) {
        array.add(serializeImageData(image, attachments));
    }

    /**
     * Writes mimeType, then either an attachment id for a file-backed image or the base64 string,
     * which goes inline or through a pipe depending on its byte size.
     */
    private static JsonObject serializeImageData(ImageData image, AttachmentCollector attachments) {
        JsonObject json = new JsonObject();
        json.addProperty("mimeType", image.mimeType());
        if (image.file().isPresent()) {
            json.addProperty("attachmentId", attachments.add(image.file().get()));
        } else {
            addMediaString(json, "bytesBase64Encoded", image.bytesBase64Encoded(), attachments);
        }
        return json;
    }

    private static void putDeveloperName(JsonObject json, String value) {
        json.addProperty("name", value);
    }

    private static void putDeveloperExtraFields(JsonObject json, Map<String, ?> value) {
        json.add("extraFields", GSON.toJsonTree(value));
    }

    private static void putSystemName(JsonObject json, String value) {
        json.addProperty("name", value);
    }

    private static void putSystemExtraFields(JsonObject json, Map<String, ?> value) {
        json.add("extraFields", GSON.toJsonTree(value));
    }

    private static void putUserName(JsonObject json, String value) {
        json.addProperty("name", value);
    }

    private static void putUserExtraFields(JsonObject json, Map<String, ?> value) {
        json.add("extraFields", GSON.toJsonTree(value));
    }

    private static void putAssistantName(JsonObject json, String value) {
        json.addProperty("name", value);
    }

    private static void putToolCalls(JsonObject json, List<ChatCompletionMessageToolCall> value) {
        json.add("toolCalls", serializeToolCalls(value));
    }

    private static void putAssistantExtraFields(JsonObject json, Map<String, ?> value) {
        json.add("extraFields", GSON.toJsonTree(value));
    }

    private static void putToolMessageExtraFields(JsonObject json, Map<String, ?> value) {
        json.add("extraFields", GSON.toJsonTree(value));
    }

    private static void putImageDetail(JsonObject json, String value) {
        json.addProperty("detail", value);
    }

    private static void putImageUrlDetail(JsonObject json, String value) {
        json.addProperty("detail", value);
    }

    private static void putVideoUrlDetail(JsonObject json, String value) {
        json.addProperty("detail", value);
    }

    private static void putFormat(JsonObject json, String value) {
        json.addProperty("format", value);
    }

    private static void putDescription(JsonObject json, String value) {
        json.addProperty("description", value);
    }

    private static void putParameters(JsonObject json, Map<String, ?> value) {
        json.add("parameters", GSON.toJsonTree(value));
    }

    private static void putStrict(JsonObject json, Boolean value) {
        json.addProperty("strict", value);
    }

    private static void putToolExtraFields(JsonObject json, Map<String, ?> value) {
        json.add("extraFields", GSON.toJsonTree(value));
    }

    private static void putFunctionDefinitionExtraFields(JsonObject json, Map<String, ?> value) {
        json.add("extraFields", GSON.toJsonTree(value));
    }

    private static void putToolCallFunctionExtraFields(JsonObject json, Map<String, ?> value) {
        json.add("extraFields", GSON.toJsonTree(value));
    }

    private static void putToolCallExtraFields(JsonObject json, Map<String, ?> value) {
        json.add("extraFields", GSON.toJsonTree(value));
    }

    private static void putMask(JsonObject json, AttachmentCollector attachments, ImageData mask) {
        json.add("mask", serializeImageData(mask, attachments));
    }

    private static void putMaxTokens(JsonObject json, Integer value) {
        json.addProperty("maxTokens", value);
    }

    private static void putTemperature(JsonObject json, Double value) {
        json.addProperty("temperature", value);
    }

    private static void putTopP(JsonObject json, Double value) {
        json.addProperty("topP", value);
    }

    private static void putN(JsonObject json, Integer value) {
        json.addProperty("n", value);
    }

    /**
     * The stop list becomes a JSON array of strings in list order.
     */
    private static void putStop(JsonObject json, List<String> value) {
        json.add("stop", GSON.toJsonTree(value));
    }

    private static void putPresencePenalty(JsonObject json, Double value) {
        json.addProperty("presencePenalty", value);
    }

    private static void putFrequencyPenalty(JsonObject json, Double value) {
        json.addProperty("frequencyPenalty", value);
    }

    private static void putUser(JsonObject json, String value) {
        json.addProperty("user", value);
    }

    private static void putAdditionalParameters(JsonObject json, Map<String, ?> value) {
        json.add("additionalParameters", GSON.toJsonTree(value));
    }

    private static void putTools(JsonObject json, List<ChatCompletionTool> value) {
        JsonArray array = new JsonArray();
        value.forEach(tool -> addToolToArray(array, tool));
        json.add("tools", array);
    }

    private static void putToolChoice(JsonObject json, ChatCompletionToolChoiceOption value) {
        json.add("toolChoice", serializeTypedToolChoice(value));
    }

    private static void putParallelToolCalls(JsonObject json, Boolean value) {
        json.addProperty("parallelToolCalls", value);
    }

    /**
     * The streamOptions object is always added once options are present; a null includeUsage
     * yields an empty object {}.
     */
    private static void putStreamOptions(JsonObject json, ChatCompletionStreamOptions value) {
        JsonObject streamOptions = new JsonObject();
        if (value.includeUsage() != null) {
            streamOptions.addProperty("includeUsage", value.includeUsage());
        }
        json.add("streamOptions", streamOptions);
    }

    /**
     * allowComputeNodeAffinity is always written inside a computeOptions object whenever compute
     * options are present.
     */
    private static void putComputeOptions(JsonObject json, SpacComputeOptions value) {
        JsonObject computeOptions = new JsonObject();
        computeOptions.addProperty("allowComputeNodeAffinity", value.allowComputeNodeAffinity());
        json.add("computeOptions", computeOptions);
    }

    /**
     * Gathers descriptors for one request. values maps each generated id to its descriptor in
     * insertion order; owned lists the pipe read ends this collector created and must close on
     * failure. A new collector is made for each serialize call and is used from that calling
     * thread; writer threads touch only their own pipe and byte array.
     */
    public static final class AttachmentCollector {
        private final LinkedHashMap<String, ParcelFileDescriptor> values = new LinkedHashMap<>();
        private final ArrayList<ParcelFileDescriptor> owned = new ArrayList<>();

        private AttachmentCollector() {
        }

        /**
         * Ids are built from the current map size, and entries are never removed, so ids run
         * attachment-0, attachment-1 and so on without repeats. Adding the same descriptor twice
         * gives two ids that point to it.
         */
        private String add(ParcelFileDescriptor value) {
            String id = "attachment-" + values.size();
            values.put(id, value);
            return id;
        }

        // Bytes are written to the write end of a pipe on a daemon thread; the read end is attached.
        private String addBytes(byte[] bytes) {
            try {
                // createPipe returns the read end at index 0 and the write end at index 1. The
                // read end is recorded as owned before it is registered, so a later failure in
                // this request still closes it.
                ParcelFileDescriptor[] pipe = ParcelFileDescriptor.createPipe();
                owned.add(pipe[0]);
                String id = add(pipe[0]);
                // A pipe buffers only a limited amount, so writing large media on the calling
                // thread could block until someone reads, and no reader exists until the payload
                // is delivered. Marking the writer as a daemon keeps a writer stalled on an unread
                // pipe from holding the VM open.
                Thread writer = new Thread(() -> writeBytes(pipe, bytes), "SCS-SPAC-media");
                writer.setDaemon(true);
                writer.start();
                return id;
            } catch (IOException error) {
                // Pipe creation failure becomes an IllegalArgumentException, a RuntimeException,
                // so the catch in serialize releases pipes opened earlier.
                throw new IllegalArgumentException("Unable to transport media", error);
            }
        }

        private String addString(String value) {
            return addBytes(value.getBytes(StandardCharsets.UTF_8));
        }

        /**
         * AutoCloseOutputStream closes the write end when the try block ends, which signals end of
         * file to the reader. Write errors, for example after closeOwned has closed the read end,
         * are dropped and the thread simply ends.
         */
        private static void writeBytes(ParcelFileDescriptor[] pipe, byte[] bytes) {
            try (FileOutputStream out = new ParcelFileDescriptor.AutoCloseOutputStream(pipe[1])) {
                out.write(bytes);
            } catch (IOException ignored) {
            }
        }

        /**
         * Closes every owned read end and ignores close errors so that one failure does not skip
         * the rest. It then clears the list so a repeated call closes nothing twice. Descriptors
         * that entered values only through add are not touched.
         */
        private void closeOwned() {
            for (ParcelFileDescriptor value : owned) {
                try {
                    value.close();
                } catch (IOException ignored) {
                }
            }
            owned.clear();
        }

        /**
         * Renders the tree with the shared Gson and passes the collector's own map and owned list,
         * not copies made here, so the payload takes over the pipe read ends.
         */
        private SpacRequestPayload payload(JsonObject json) {
            return new SpacRequestPayload(gson().toJson(json), values, owned);
        }
    }
}
