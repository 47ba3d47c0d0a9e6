package app.scope;

/**
 * Pairs a mask code with a label.
 */
public final class CodeLabel {
    /**
     * Set once in the constructor. Neither field is checked, so label may be null.
     */
    public final int code;
    public final String label;
    public CodeLabel(int code, String label) {
        this.code = code;
        this.label = label;
    }
}
