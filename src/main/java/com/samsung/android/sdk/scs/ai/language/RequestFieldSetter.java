/*
 * Turns each optional request setting into a Consumer that writes it into a u_2 builder, so a
 * caller can apply a value only when one is present. Kind chooses both the SpacRequestSerializer
 * put method and the type the value is cast to: String, Map, List, Integer, Double, Boolean or a
 * request option class. A value of the wrong boxed type fails with ClassCastException at accept,
 * not at construction.
 */
package com.samsung.android.sdk.scs.ai.language;

import b4.u_2;

import com.samsung.android.sdk.scs.ai.language.spac.chat.completions.ChatCompletionStreamOptions;
import com.samsung.android.sdk.scs.ai.language.spac.chat.model.ChatCompletionToolChoiceOption;
import com.samsung.android.sdk.scs.ai.language.spac.common.SpacComputeOptions;

import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

public final class RequestFieldSetter implements Consumer {
    public final u_2 builder;
    // Selects which request field the value is written to.
    public final int kind;

    public RequestFieldSetter(u_2 builder, int kind) {
        this.kind = kind;
        this.builder = builder;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object value) {
        int kind = this.kind;
        u_2 builder = this.builder;
        // A null value passes every cast below and reaches the put method unchanged.
        switch (kind) {
            case 0:
                // Kinds 0 to 5 come in model and extra-parameter pairs: 0 and 1 for chat, 2 and 3
                // for image, 4 and 5 for consistency.
                SpacRequestSerializer.putChatModel(builder, (String) value);
                return;
            case 1:
                SpacRequestSerializer.putChatExtraParams(builder, (Map) value);
                return;
            case 2:
                SpacRequestSerializer.putImageModel(builder, (String) value);
                return;
            case 3:
                SpacRequestSerializer.putImageExtraParams(builder, (Map) value);
                return;
            case 4:
                SpacRequestSerializer.putConsistencyModel(builder, (String) value);
                return;
            case 5:
                SpacRequestSerializer.putConsistencyExtraParams(builder, (Map) value);
                return;
            case 6:
                SpacRequestSerializer.putUser(builder, (String) value);
                return;
            case 7:
                // Kinds 7, 20 and 25 cast to a raw List, so the element types are not checked
                // here.
                SpacRequestSerializer.putMessages(builder, (List) value);
                return;
            case 8:
                SpacRequestSerializer.putMetadata(builder, (Map) value);
                return;
            case 9:
                SpacRequestSerializer.putLogitBias(builder, (Map) value);
                return;
            case 10:
                SpacRequestSerializer.putResponseFormat(builder, (Map) value);
                return;
            case 11:
                // Needs a boxed Integer: accept(256) works, but accept(256L) boxes to Long and the
                // cast throws.
                SpacRequestSerializer.putMaxTokens(builder, (Integer) value);
                return;
            case 12:
                SpacRequestSerializer.putToolChoice(builder, (ChatCompletionToolChoiceOption) value);
                return;
            case 13:
                SpacRequestSerializer.putParallelToolCalls(builder, (Boolean) value);
                return;
            case 14:
                SpacRequestSerializer.putStreamOptions(builder, (ChatCompletionStreamOptions) value);
                return;
            case 15:
                SpacRequestSerializer.putComputeOptions(builder, (SpacComputeOptions) value);
                return;
            case 16:
                // For example, new RequestFieldSetter(builder, 16).accept(0.7) calls
                // putTemperature(builder, 0.7), while accept(1) passes an Integer and fails the
                // Double cast; kinds 17, 21 and 22 behave the same way.
                SpacRequestSerializer.putTemperature(builder, (Double) value);
                return;
            case 17:
                SpacRequestSerializer.putTopP(builder, (Double) value);
                return;
            case 18:
                // Kind 18 also takes an Integer, like kind 11; kinds 13 and 19 take Boolean.
                SpacRequestSerializer.putCandidateCount(builder, (Integer) value);
                return;
            case 19:
                SpacRequestSerializer.putStream(builder, (Boolean) value);
                return;
            case 20:
                SpacRequestSerializer.putStop(builder, (List) value);
                return;
            case 21:
                SpacRequestSerializer.putFrequencyPenalty(builder, (Double) value);
                return;
            case 22:
                SpacRequestSerializer.putPresencePenalty(builder, (Double) value);
                return;
            case 23:
                SpacRequestSerializer.putPrompt(builder, (String) value);
                return;
            case 24:
                SpacRequestSerializer.putImageOptions(builder, (Map) value);
                return;
            case 25:
                SpacRequestSerializer.putImages(builder, (List) value);
                return;
            case 26:
                SpacRequestSerializer.putPredictionOptions(builder, (Map) value);
                return;
            case 27:
                SpacRequestSerializer.putAudioOptions(builder, (Map) value);
                return;
            case 28:
                SpacRequestSerializer.putWebSearchOptions(builder, (Map) value);
                return;
            // Kind 29 and any other unlisted number, including negatives, write extra headers, so
            // an out-of-range kind given a Map value writes headers instead of failing.
            default:
                SpacRequestSerializer.putExtraHeaders(builder, (Map) value);
                return;
        }
    }
}
