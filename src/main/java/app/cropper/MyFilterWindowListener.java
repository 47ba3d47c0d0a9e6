/*
 * Serves MyFilterActivity as both a window-insets listener and a toolbar menu listener. Insets pad
 * the floating toolbar layout, when it exists, by the top and end edges of the system bars and
 * display cutout combined. Menu clicks pass the item id to handleButtonClick, whose result reports
 * whether the click was handled.
 */
package app.cropper;

import android.content.res.Configuration;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.cropper.MyFilterActivity;

public final class MyFilterWindowListener implements OnApplyWindowInsetsListener, Toolbar.OnMenuItemClickListener {
    public final MyFilterActivity activity;

    public MyFilterWindowListener(final MyFilterActivity activity) {
        this.activity = activity;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(final View v, final WindowInsetsCompat insets) {
        // Requesting both types together yields, per side, whichever of bar or cutout reaches
        // further in.
        final Insets insetI = insets.getInsets(
                WindowInsetsCompat.Type.systemBars()
                        | WindowInsetsCompat.Type.displayCutout()
        );

        final View floatingToolbarLayout = activity.findViewById(R.id.sesl_floating_toolbar_layout);
        if (floatingToolbarLayout != null) {
            final Configuration configuration = activity.getResources().getConfiguration();
            final int layoutDirection = configuration.getLayoutDirection();
            final int right;

            /* In RTL layouts the end padding comes from the left inset */
            if (layoutDirection == 1) {
                right = insetI.left;
            } else {
                right = insetI.right;
            }

            // Only top and end padding are set; start and bottom are reset to 0 on every pass.
            floatingToolbarLayout.setPadding(0, insetI.top, right, 0);
        }

        // Returned unconsumed, so other views still receive the same insets.
        return insets;
    }

    @Override
    public boolean onMenuItemClick(final MenuItem item) {
        final int itemId = item.getItemId();
        return activity.handleButtonClick(itemId);
    }
}
