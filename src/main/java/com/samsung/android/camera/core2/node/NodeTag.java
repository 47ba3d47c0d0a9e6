package com.samsung.android.camera.core2.node;

import androidx.annotation.NonNull;

/**
 * The tag a node logs under: its name, with a prefix telling which processing the node belongs to
 * (draft, draft recovery, thumbnail) and a postfix telling which chain (dual or single bokeh).
 */
public class NodeTag {

    public enum Prefix {
        UNDEFINED(""),
        DRAFT("Draft"),
        DRAFT_RECOVERY("DraftRecovery"),
        THUMBNAIL("Thumbnail");

        private final String label;

        Prefix(String label) {
            this.label = label;
        }
    }

    public enum Postfix {
        UNDEFINED(""),
        DUAL_BOKEH("DualBokeh"),
        SINGLE_BOKEH("SingleBokeh");

        private final String label;

        Postfix(String label) {
            this.label = label;
        }
    }

    private final String name;
    private final Prefix prefix;
    private final Postfix postfix;

    public NodeTag(@NonNull String name, @NonNull Prefix prefix, @NonNull Postfix postfix) {
        this.name = name;
        this.prefix = prefix;
        this.postfix = postfix;
    }

    /**
     * For example DRAFT with "SecFilterNode" gives "Draft/SecFilterNode", and DUAL_BOKEH with
     * "SecDualBokehNode" gives "SecDualBokehNode/DualBokeh".
     */
    @NonNull
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (!prefix.label.isEmpty()) {
            builder.append(prefix.label).append('/');
        }
        builder.append(name);
        if (!postfix.label.isEmpty()) {
            builder.append('/').append(postfix.label);
        }
        return builder.toString();
    }
}
