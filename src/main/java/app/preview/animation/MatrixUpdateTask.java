/*
 * Carries a surface generation, a rotation and a layer-to-surface matrix onto the render thread.
 * It applies them to the animation view only while that generation is still current and the view
 * is neither cancelled nor finished, then marks the view ready and asks it to schedule a frame.
 */
package app.preview.animation;

import android.graphics.Matrix;

public final class MatrixUpdateTask implements Runnable {
    public final VisionIntelligenceAnimationView view;
    public final int generation;
    public final float rotation;
    public final Matrix matrix;

    public MatrixUpdateTask(VisionIntelligenceAnimationView visionIntelligenceAnimationView, int generation, float rotation, Matrix matrix) {
        this.view = visionIntelligenceAnimationView;
        this.generation = generation;
        this.rotation = rotation;
        this.matrix = matrix;
    }

    @Override // java.lang.Runnable
    public final void run() {
        VisionIntelligenceAnimationView visionIntelligenceAnimationView = this.view;
        int generation = this.generation;
        float rotation = this.rotation;
        Matrix matrix = this.matrix;
        // Ignore updates from a surface that has since been recreated or destroyed
        if (!visionIntelligenceAnimationView.cancelled && !visionIntelligenceAnimationView.finished && generation == visionIntelligenceAnimationView.generation) {
            visionIntelligenceAnimationView.rotation = rotation;
            // Copies the values into the view's own matrix rather than keeping a reference to this
            // snapshot.
            visionIntelligenceAnimationView.matrix.set(matrix);
            visionIntelligenceAnimationView.ready = true;
            visionIntelligenceAnimationView.scheduleFrame();
        }
    }
}
