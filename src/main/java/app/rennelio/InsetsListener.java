/*
 * Forwards each window-insets dispatch to RenameMyFilterView.applyInsets and returns the insets
 * unconsumed; MyFilterNameFilter also holds one just to reach that view.
 */
package app.rennelio;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

public final class InsetsListener implements OnApplyWindowInsetsListener {
    public final RenameMyFilterView layer;

    public InsetsListener(RenameMyFilterView layer) {
        this.layer = layer;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        this.layer.applyInsets(insets);
        return insets;
    }
}
