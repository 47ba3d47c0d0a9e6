/*
 * Stand-in for the vendor member android.view.SurfaceView#semResetRenderNodePosition() of the
 * phone's firmware: the surface is placed again where the view's render node is now.
 * build/SemFramework.java adds it to SurfaceView.
 */
package android.view;

public final class SurfaceViewSem {

    private SurfaceViewSem() {
    }

    public static void semResetRenderNodePosition(SurfaceView self) {
        self.requestUpdateSurfacePositionAndScale();
    }
}
