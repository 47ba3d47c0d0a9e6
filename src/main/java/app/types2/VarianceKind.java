/*
 * Three variance kinds, each printing as its keyword; INV prints as an empty string.
 */
package app.types2;

import app.enums.EntryList;

public enum VarianceKind {
    IN("in"),
    OUT("out"),
    INV("");

    private static final EntryList ENTRIES = com.bumptech.glide.c_2.m(values());

    private final String presentation;

    private VarianceKind(String str) {
        this.presentation = str;
    }

    /**
     * Returns the keyword, not the constant name.
     */
    @Override
    public final String toString() {
        return this.presentation;
    }
}
