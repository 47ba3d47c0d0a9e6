/*
 * Two-valued choice, ENABLE or SKIP, with no fields.
 */
package app.evnefen;

public enum ScanPromptChoice {
    ENABLE,
    SKIP;

    ScanPromptChoice() {
    }
}
