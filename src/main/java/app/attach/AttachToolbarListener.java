/*
 * Serves the attach screen's toolbar in two roles. It pads the floating toolbar layout by the
 * system-bar and display-cutout insets, and it routes the retry and okay menu items to the
 * fragment, the same way AttachClickListener's actions 1 and 2 do.
 */
package app.attach;

import android.util.LayoutDirection;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.SemBlurCompat;
import androidx.core.view.WindowInsetsCompat;

import app.analytics.SaLogUtil;
import settings.ShootingMethodFragment;

import com.sec.android.app.camera.R;

public final class AttachToolbarListener implements Toolbar.OnMenuItemClickListener, OnApplyWindowInsetsListener {
    public final AttachFragment fragment;

    public AttachToolbarListener(AttachFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
        View findViewById = this.fragment.binding.getRoot().findViewById(R.id.sesl_floating_toolbar_layout);
        if (findViewById != null) {
            Insets insets2 = insets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());
            // Top padding comes from the top inset. Right padding uses the left inset in
            // right-to-left layouts and the right inset otherwise; left and bottom stay 0.
            findViewById.setPadding(0, insets2.top, this.fragment.getResources().getConfiguration().getLayoutDirection() == LayoutDirection.RTL ? insets2.left : insets2.right, 0);
        }
        // Insets are returned unconsumed, so later listeners and child views still receive them.
        return insets;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        SemBlurCompat.CurveParameter blurCurve = AttachFragment.blurCurve;
        if (item.getItemId() == R.id.retry) {
            SaLogUtil.sendEvent(ShootingMethodFragment.ATTACH_CAMERA_RETRY);
            this.fragment.processBack();
            return true;
        }
        // Unknown item ids return false, leaving the click to other handlers.
        if (item.getItemId() != R.id.okay) {
            return false;
        }
        this.fragment.confirmOkay();
        return true;
    }
}
