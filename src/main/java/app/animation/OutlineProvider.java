package app.animation;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.shootingmode.common.evnefen.IntelligentView;

/**
 * Outline provider shared by several views; the index passed to the
 * constructor selects which target it handles.
 */
public final class OutlineProvider extends ViewOutlineProvider {
    /**
     * Selects the outline shape. Values 1 and 2 have their own cases (kinds 3 and 6 stand in their only builders, filtermenu/FilterListAdapter and zennetia/ZenneTiaMenuView2), and any other value uses the
     * IntelligentView radius.
     */
    public final int $opcode;
    public final Object target;

    public OutlineProvider(Object obj, int i) {
        this.$opcode = i;
        this.target = obj;
    }

    @Override
    public final void getOutline(View view, Outline outline) {
        switch (this.$opcode) {
            case 1:
                // Built by ProCustomOptionView and by layer's captureview BottomMenuView: any view
                // supplies the resources.
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), ((View) this.target).getResources().getDimension(R.dimen.pro_custom_option_background_blur_radius));
                return;
            case 2:
                // Built by LensView and by layer's captureview ListBottomOverlayView.
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), ((View) this.target).getResources().getDimension(R.dimen.dual_recording_v2_lens_select_view_lens_view_radius));
                return;
            default:
                float dimension = ((IntelligentView) this.target).getResources().getDimension(R.dimen.dynamic_frame_composition_thumbnail_radius);
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), dimension);
                return;
        }
    }
}
