package app.appbar;

import com.google.android.material.appbar.AppBarLayout;

/**
 * Callback notified when the app bar's vertical offset changes.
 */
public interface OffsetListener extends AppBarLayout.OnOffsetChangedListener {
    /**
     * Receives the layout whose offset changed and the new offset.
     */
    void onOffsetChanged(AppBarLayout appBarLayout, int offset);
}
