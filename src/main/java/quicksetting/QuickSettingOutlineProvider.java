/*
 * Clips the outlined view to a rounded rectangle covering the quick-setting header; each
 * getOutline call reads the header's current position and the expanded-list radius.
 */
package quicksetting;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.annotation.NonNull;

import com.sec.android.app.camera.layer.keyscreen.quicksetting.QuickSettingView;

/**
 * Gives the outlined view a rounded outline matching the bounds of the quick-setting header view,
 * expressed relative to the outlined view.
 */
public final class QuickSettingOutlineProvider extends ViewOutlineProvider {

    public final QuickSettingView quickSettingView;

    public QuickSettingOutlineProvider(@NonNull final QuickSettingView quickSettingView) {
        super();
        this.quickSettingView = quickSettingView;
    }

    @Override
    public final void getOutline(@NonNull final View view, @NonNull final Outline outline) {
        final View headerView = quickSettingView.binding.header;
        final float headerRadius = QuickSettingView.expandedListRadiusOf(quickSettingView);
        // getLeft and getTop are parent-relative, so the difference is the header's offset inside
        // the view when both share a parent: header left 40, view left 10 gives 30.
        final int headerLeftInPanel = headerView.getLeft() - view.getLeft();
        final int headerTopInPanel = headerView.getTop() - view.getTop();
        // Width and height extend that offset, keeping right and bottom in the view's coordinates.
        final int headerRightInPanel = headerLeftInPanel + headerView.getWidth();
        final int headerBottomInPanel = headerTopInPanel + headerView.getHeight();
        outline.setRoundRect(headerLeftInPanel, headerTopInPanel, headerRightInPanel, headerBottomInPanel, headerRadius);
    }
}
