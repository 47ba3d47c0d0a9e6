/*
 * Captures the arguments of a service request so it can be issued once the final argument arrives
 * through accept. Kind 0 asks a Suggester for a suggestion, kind 1 asks a Translator for a
 * translation, and any other kind collects a graph node into lists held for an MFGraph. The same
 * six generic fields carry different roles for each kind, so each constructor must place values
 * where accept reads them.
 */
package com.samsung.android.sdk.scs.ai.language;

import com.samsung.android.sdk.scs.ai.language.service.LlmServiceObserver2;
import com.samsung.vcore.sum.core.graph.GraphNode;
import com.samsung.vcore.sum.core.graph.MFGraph;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Map;
import java.util.function.Consumer;

public final class LlmRequestConsumer implements Consumer {
    public final Object appInfo;
    public final Object extra;
    /**
     * Typed Serializable so it can hold a String or SuggestionCategory for kinds 0 and 1, or an
     * ArrayList for the graph case; text works the same way.
     */
    public final Serializable category;
    // Selects which handler receives the value.
    public final int kind;
    public final Object options;
    public final Object owner;
    public final Serializable text;

    public LlmRequestConsumer(Object owner, Object extra, Object appInfo, Serializable text, Serializable category, Object options, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.extra = extra;
        this.appInfo = appInfo;
        this.text = text;
        this.category = category;
        this.options = options;
    }

    /**
     * Fixes kind to 1 and takes its arguments in requestTranslation's order (appInfo, text, extra,
     * category, options), unlike the general constructor, where extra comes right after owner.
     */
    public LlmRequestConsumer(Translator translator, AppInfo appInfo, String text, String extra, String category, Map options) {
        this.kind = 1;
        this.owner = translator;
        this.appInfo = appInfo;
        this.text = text;
        this.extra = extra;
        this.category = category;
        this.options = options;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object value) {
        int kind = this.kind;
        Object options = this.options;
        Object category = this.category;
        Object text = this.text;
        Object appInfo = this.appInfo;
        Object owner = this.owner;
        Object extra = this.extra;
        switch (kind) {
            case 0:
                Suggester.requestSuggestion((Suggester) owner, (AppInfo.RequestType) extra, (AppInfo) appInfo, (String) text, (SuggestionCategory) category, (Map) options, (LlmServiceObserver2) value);
                return;
            case 1:
                Translator.requestTranslation((Translator) owner, (AppInfo) appInfo, (String) text, (String) extra, (String) category, (Map) options, (LlmServiceObserver2) value);
                return;
            default:
                // All kinds other than 0 and 1 end here, so owner must be an MFGraph, extra an
                // MFGraph.Builder, the four middle fields ArrayLists, and the accepted value a
                // GraphNode.
                MFGraph.collectNode((MFGraph) owner, (MFGraph.Builder) extra, (ArrayList) appInfo, (ArrayList) text, (ArrayList) category, (ArrayList) options, (GraphNode) value);
                return;
        }
    }
}
