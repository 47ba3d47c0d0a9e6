package app.animation;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.layer.menu.dualrecordinglensselect.LensView;
import com.sec.android.app.camera.shootingmode.common.evnefen.IntelligentView;
import com.sec.android.app.camera.shootingmode.pro.custom.ProCustomOptionView;
import filtermenu.FilterListAdapter;
import zennetia.ZenneTiaMenuView2;

/**
 * Outline provider shared by several views; the index passed to the
 * constructor selects which target it handles.
 */
public final class OutlineProvider extends ViewOutlineProvider {
    /**
     * Selects the outline shape. Values 1, 2, 3 and 6 have their own cases, and any other value uses the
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
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), ((ProCustomOptionView) this.target).getResources().getDimension(R.dimen.pro_custom_option_background_blur_radius));
                return;
            case 2:
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), ((LensView) this.target).getResources().getDimension(R.dimen.dual_recording_v2_lens_select_view_lens_view_radius));
                return;
            case 3:
                int width = view.getWidth();
                int height = view.getHeight();
                Camera camera = (Camera) ((FilterListAdapter) this.target).host;
                camera.getClass();
                outline.setRoundRect(0, 0, width, height, camera.getResources().getDimension(R.dimen.create_my_filter_item_thumbnail_radius));
                return;
            case 6:
                // This reuses the corner radius of the video resolution chooser.
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), ((ZenneTiaMenuView2) this.target).getResources().getDimension(R.dimen.video_resolution_chooser_background_corner_radius));
                return;
            default:
                float dimension = ((IntelligentView) this.target).getResources().getDimension(R.dimen.dynamic_frame_composition_thumbnail_radius);
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), dimension);
                return;
        }
    }
}
