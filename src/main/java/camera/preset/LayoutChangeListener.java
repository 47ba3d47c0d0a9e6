package camera.preset;

import android.graphics.Rect;
import android.view.View;

import com.sec.android.app.camera.shootingmode.pro.proslidercontainer.DralaTiaContainerView;

/**
 * Handles layout changes of preset bar views.
 *
 * <p>Each {@code action} value selects the behaviour:
 * <ul>
 *   <li>0 - clips the view bounds from (0,0) to (width,height).</li>
 *   <li>Any other value - offsets the view vertically by half the difference between its
 *       height and width.</li>
 * </ul>
 */
public final class LayoutChangeListener implements View.OnLayoutChangeListener {

    public final int action;

    public LayoutChangeListener(int option) {
        this.action = option;
    }

    @Override
    public void onLayoutChange(View view, int v0, int v1, int v2, int v3, int v4, int v5,
                               int v6, int v7) {
        switch (action) {
            case 0:
                // The clip is recomputed on every layout, so it always matches the current size.
                Rect bounds = new Rect(0, 0, view.getWidth(), view.getHeight());
                view.setClipBounds(bounds);
                break;
            default:
                int unsetId = DralaTiaContainerView.UNSET_ID;
                int height = view.getHeight();
                int width = view.getWidth();
                // For example, height 300 and width 100 give an offset of 100. A view wider than
                // it is tall moves up instead.
                float offset = (height - width) / 2.0f;
                view.setTranslationY(offset);
                break;
        }
    }
}
