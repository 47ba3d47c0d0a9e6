/*
 * Lists the five message roles, each paired with the lowercase string used for it, and converts
 * between the two.
 */
package com.samsung.android.sdk.scs.ai.language.spac.chat.model;

import androidx.annotation.NonNull;

public enum ChatCompletionRole {
    DEVELOPER("developer"),
    SYSTEM("system"),
    USER("user"),
    ASSISTANT("assistant"),
    TOOL("tool");

    private final String value;

    /**
     * Returns the string value of this role.
     */
    @NonNull
    public String value() {
        return this.value;
    }

    @NonNull
    public String asString() {
        return this.value();
    }

    ChatCompletionRole(final String value) {
        this.value = value;
    }

    /**
     * Linear search over values() with an exact, case-sensitive match: "tool" gives TOOL, while
     * "Tool" or an unknown string throws IllegalArgumentException naming the value.
     */
    @NonNull
    public static ChatCompletionRole fromValue(@NonNull final String value) {
        for (final ChatCompletionRole e : ChatCompletionRole.values()) {
            if (e.value.equals(value)) {
                return e;
            }
        }
        throw new IllegalArgumentException("Unknown chat completion role: " + value);
    }
}
