package app.animation;

import android.graphics.Rect;
import android.media.Image;
import android.view.View;


import app.camera.zoom.CameraActionConsumer;
import app.camera2.BlurHelper;
import app.camera2.DeviceUtils;
import app.dorlabex.DorlaBexMenuView;

import com.samsung.android.sdk.quickshare.QuickShareImpl$registerTapToShare$1;
import com.samsung.vcore.sum.core.channel.SurfaceChannelImpl;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.shootingmode.pro.custom.ProCustomOptionView;


/**
 * A single Runnable type carries many deferred actions. The kind picks the action, and first and
 * second are cast inside each branch, so the pair must match what that kind expects or run()
 * throws ClassCastException.
 */
public final class DispatchRunnable implements Runnable {

    public final int kind;
    public final Object first;
    public final Object second;

    public DispatchRunnable(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                ShootingModeChooserMenuView menuView = (ShootingModeChooserMenuView) first;
                PositionedLayoutTask task = (PositionedLayoutTask) second;
                // Wait for the pending layout pass before running the task
                if (menuView.binding.chooserView.isLayoutRequested()) {
                    // When no layout is pending, the task runs at once on the calling thread.
                    // Otherwise it is handed to a global layout listener that carries both the
                    // menu view and the task.
                    menuView.binding.chooserView.getViewTreeObserver()
                            .addOnGlobalLayoutListener(new LayoutListenerDispatch(0, menuView, task));
                } else {
                    task.run();
                }
                return;
            }
            case 3: {
                ProCustomOptionView view = (ProCustomOptionView) first;
                CameraActionConsumer consumer = (CameraActionConsumer) second;
                Rect rect = new Rect();
                // The consumer receives the list's visible area in global coordinates. It receives
                // null when the option layout is not VISIBLE or when the list has no visible part
                // on screen.
                consumer.accept(view.mBinding.customOptionLayout.getVisibility() == View.VISIBLE
                        && view.mBinding.customOptionList.getGlobalVisibleRect(rect) ? rect : null);
                return;
            }
            // From here on, most kinds only forward both values to a static helper. The casts fix
            // the types each kind must be given.
            case 15: {
                DorlaBexMenuView menuView = (DorlaBexMenuView) first;
                Rect bounds = (Rect) second;
                boolean highContrast = DeviceUtils.isHighContrastMode(menuView.getContext());
                int listTop = DeviceUtils.computeListTop(menuView.binding.listContainer, menuView.anchorView,
                        menuView.getHeight());
                // A list reaching past the bounds uses the dark assets; only a light, non-high-contrast list is blurred
                boolean overflows = menuView.binding.listContainer.getHeight() + listTop > bounds.bottom;
                boolean useBlur = !highContrast && !overflows;
                menuView.binding.closeButton.setImageResource(overflows ? R.drawable.quick_close_dark : R.drawable.quick_close_light);
                menuView.binding.listContainer.setBackgroundResource(overflows ? R.drawable.quick_setting_list_background_dark
                        : highContrast ? R.drawable.quick_setting_list_background_high_contrast
                        : R.drawable.quick_setting_list_background_light);
                if (useBlur) {
                    // The background resource set just above is cleared so it does not draw under
                    // the blur. Without blur, that resource stays in place.
                    menuView.binding.listContainer.setBackground(null);
                    BlurHelper.applyBlur(menuView.binding.listContainer,
                            menuView.getResources().getDimension(R.dimen.quick_setting_list_background_radius),
                            menuView.getResources().getDimension(R.dimen.gradient_stroke_width_thin));
                } else {
                    BlurHelper.clearBlur(menuView.binding.listContainer);
                }
                return;
            }
            default:
                SurfaceChannelImpl.j((SurfaceChannelImpl) first, (Image) second);
        }
    }
}
