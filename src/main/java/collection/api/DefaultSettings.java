/*
 * Exposes Defaults.kind as a static constant captured at class initialization.
 */
package collection.api;

import defaults.Defaults;

import text.token.DataKind;

public abstract class DefaultSettings {
    public static final DataKind defaultKind = Defaults.kind;
}
