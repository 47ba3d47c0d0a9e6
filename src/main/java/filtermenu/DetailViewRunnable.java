/*
 * Runnable whose action picks the job: 0 asks the controller to post the styling pass, and any
 * other value styles the original-view button. That button loses its blur when hidden, gets a
 * high-contrast background instead of blur when that setting is on, and otherwise gets a blurred
 * background with a foreground drawable.
 */
package filtermenu;

import android.view.View;

import app.camera2.BlurHelper;
import app.camera2.DeviceUtils;
import app.databinding.FilterEditBaseBinding;

import com.sec.android.app.camera.R;

public final class DetailViewRunnable implements Runnable {
    public final OriginalViewController owner;
    public final int action;

    public DetailViewRunnable(OriginalViewController owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0:
        owner.postShow();
                break;
            default:
        FilterMenuHolder screenState = owner.screenState;
        FilterEditBaseBinding binding = screenState.binding;
        View menuView = screenState.menuView;
        View originalView = binding.detailViewOriginal;
        if (originalView.getVisibility() != View.VISIBLE) {
            BlurHelper.clearBlur(originalView);
        } else if (DeviceUtils.isHighContrastEnabled(menuView.getContext())) {
            BlurHelper.clearBlur(originalView);
            originalView.setBackgroundResource(R.drawable.filter_detail_view_original_background_high_contrast);
        } else {
            // The background is cleared first so a high-contrast background set on an earlier pass
            // does not stay under the blur.
            originalView.setBackground(null);
            float blurRadius = menuView.getResources().getDimension(R.dimen.filter_list_text_view_background_radius);
            BlurHelper.applyBlurWithForeground(originalView, blurRadius, 0.0f);
            originalView.setForeground(menuView.getResources().getDrawable(R.drawable.filter_detail_view_original_foreground, null));
        }
}
    }
}
