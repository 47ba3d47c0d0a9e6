/*
 * Enumerates three constraint origins; ENTRIES is built once from values().
 */
package app.types2;

import app.enums.EntryList;

public enum ConstraintOrigin {
    FOR_SUBTYPING,
    FOR_INCORPORATION,
    FROM_EXPRESSION;

    private static final EntryList ENTRIES = com.bumptech.glide.c_2.m(values());
}
