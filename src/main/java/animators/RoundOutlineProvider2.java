/*
 * Supplies a rounded-rectangle outline covering the whole view, with the corner radius chosen by
 * the int passed at construction.
 */
package animators;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.scanner.multi.SingleScanImageEditActivity;

public final class RoundOutlineProvider2 extends ViewOutlineProvider {
    public final SingleScanImageEditActivity activity;
    /**
     * 0 picks the remove-background radius; any other value picks the filter-background radius.
     */
    public final int onClick;

    public RoundOutlineProvider2(SingleScanImageEditActivity singleScanImageEditActivity, int i) {
        this.onClick = i;
        this.activity = singleScanImageEditActivity;
    }

    @Override // android.view.ViewOutlineProvider
    public final void getOutline(View view, Outline outline) {
        switch (this.onClick) {
            case 0:
                // Width and height are read at each call, so a recomputed outline follows the
                // view's current size.
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), this.activity.getResources().getDimension(R.dimen.scan_remove_background_radius));
                return;
            default:
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), this.activity.getResources().getDimension(R.dimen.scan_filter_background_radius));
                return;
        }
    }
}
