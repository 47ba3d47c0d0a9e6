/*
 * Immutable pair of a float scale factor and an integer step.
 */
package app.accessibility.delegate;

public final class ScaleStep {
    public final float scale;
    public final int step;

    public ScaleStep(float scale, int step) {
        this.scale = scale;
        this.step = step;
    }
}
