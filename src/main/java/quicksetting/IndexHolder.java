/*
 * Immutable value holder carrying one int position fixed at construction.
 */
package quicksetting;

public final class IndexHolder {
    public final int position;

    public IndexHolder(int position) {
        this.position = position;
    }
}
