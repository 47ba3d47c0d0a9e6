package animators;

import android.view.View;

import com.sec.android.app.camera.scanner.multi.ui.ScanFlattenEffectView;
import com.sec.android.app.camera.shootingmode.common.zoomrocker.ZoomRockerTextView;
import com.sec.android.app.camera.shootingmode.common.zoomrocker.ZoomRockerView;

import app.camera.dispatch.EventRunner;

/**
 * Shared layout-change listener. type decides how target is cast, so a type paired with the wrong
 * target class throws ClassCastException on the first layout pass. (Type 8, the attach screen's
 * post-layout step, stands in its one builder, app.attach.AttachFragment, and type 5, the other
 * edit pager's frame size, in imageedit.ImageViewHolder.)
 */
public final class ScanLayoutChangeListener implements View.OnLayoutChangeListener {
    public final int type;
    public final Object target;

    public ScanLayoutChangeListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    // View.OnLayoutChangeListener
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        int type = this.type;
        Object target = this.target;
        switch (type) {
            case 2:
                ZoomRockerView zoomRockerView = (ZoomRockerView) target;
                // The listener sits on the zoom text layout (the ZoomRockerTextView); its position
                // follows the layout's width on every layout. Its bottom margin stays 0: the other
                // version's controller lifted it only for a state its pro video client never set.
                ZoomRockerTextView zoomRockerTextView = zoomRockerView.binding.zoomTextLayout;
                zoomRockerTextView.updatePosition(right - left, zoomRockerTextView.getHeight());
                return;
            case 7:
                ScanFlattenEffectView scanFlattenEffectView = (ScanFlattenEffectView) target;
                int noFlags = ScanFlattenEffectView.NO_FLAGS;
                // The flag is set before posting, so further bound changes queue nothing more
                // while it stays true.
                if ((left != oldLeft || top != oldTop || right != oldRight || bottom != oldBottom) && scanFlattenEffectView.targetView != null && !scanFlattenEffectView.flattenRequested) {
                    scanFlattenEffectView.flattenRequested = true;
                    scanFlattenEffectView.post(new EventRunner(scanFlattenEffectView, 6));
                    return;
                }
                return;
        }
    }
}
