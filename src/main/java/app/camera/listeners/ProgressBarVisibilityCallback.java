package app.camera.listeners;

import android.view.View;

import com.samsung.android.app.sdk.deepsky.textextraction.selectionui.TextExtractionDrawHelper;

public final class ProgressBarVisibilityCallback implements TextExtractionDrawHelper.ProgressBarCallback {
    public final TextScanHolder fragment;

    public ProgressBarVisibilityCallback(TextScanHolder fragment) {
        this.fragment = fragment;
    }

    // Shows the progress bar (the interface's a(), as ProgressBarCallbackImpl's onProgressStarted)
    public final void a() {
        TextScanFragment textScanFragment = this.fragment.fragment;
        // A callback that arrives while the fragment is not added is ignored, so its views are not
        // touched.
        if (!textScanFragment.isAdded()) {
            return;
        }
        textScanFragment.binding.progressCircle.setVisibility(View.VISIBLE);
    }

    // Hides the progress bar (the interface's b())
    public final void b() {
        TextScanFragment textScanFragment = this.fragment.fragment;
        // Same guard as for showing: nothing happens unless the fragment is added.
        if (!textScanFragment.isAdded()) {
            return;
        }
        textScanFragment.binding.progressCircle.setVisibility(View.INVISIBLE);
    }
}
