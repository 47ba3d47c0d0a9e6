/*
 * Records a position for one screen rotation into a histogram layout created by the owning
 * presenter. It then hands the built layout to the key screen layer manager as its state listener.
 * The landscape flag fixed at construction is passed to each layout request.
 */
package camera.pro;

import app.accessibility.delegate.HistogramLayout;

import com.sec.android.app.camera.Camera;

/**
 * 회전 각도별 좌표 갱신.
 */
public final class ZoomRectUpdater {
    public final boolean landscape;

    public ZoomRectUpdater(final ProBasePresenter owner, final boolean landscape) {
        this.owner = owner;
        this.landscape = landscape;
    }

    public final ProBasePresenter owner;

    public final void updateRect(final int rotation, final int posX, final int topY) { // 회전 각도에 해당하는 좌표를 갱신한다.
        // rotation에 따라 rot0/rot90/rot-90 좌표 중 하나에 저장
        final ProBasePresenter self = this.owner;
        final HistogramLayout rect = self.createHistogramLayout(this.landscape);
        // Only exactly 90 and -90 have their own slots; 0, 180 or any other angle writes the
        // default coordinates.
        if (rotation == 90) {
            rect.rot90X = posX;
            rect.rot90Y = topY;
        } else if (rotation == -90) {
            rect.rotMinus90X = posX;
            rect.rotMinus90Y = topY;
        } else {
            rect.defaultX = posX;
            rect.defaultY = topY;
        }
        // 업데이트된 좌표를 레이어에 반영한다.
        final var context = (Camera) self.activity;
        final var keyScreen = context.getLayerManagerView().getKeyScreenLayerManager();
        rect.dirty = true;
        final var built = rect.build();
        keyScreen.setStateListener(built);
    }
}
