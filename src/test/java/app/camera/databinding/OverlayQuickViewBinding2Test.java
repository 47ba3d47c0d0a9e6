/*
 * Checks that OverlayQuickViewBinding2.inflate attaches the quick view layout to a given parent
 * and fills each field of the returned binding with the view that has the matching id. The context
 * is the Robolectric application wrapped in an AppCompat theme, and the parent is a bare
 * FrameLayout. Every check compares identities with assertSame, so a binding that held a different
 * view object than the one inflated into the parent would fail.
 */
package app.camera.databinding;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.appcompat.view.ContextThemeWrapper;

import com.sec.android.app.camera.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The quick view popup (popup_overlay_quick_view, which no mapper case binds) is inflated by
 * OverlayQuickViewBinding2 itself: each view reaches OverlayQuickView under the name it reads,
 * and the guideline frame holds the guidelines the tablet layout places.
 */
@RunWith(RobolectricTestRunner.class)
public class OverlayQuickViewBinding2Test {

    @Test
    public void quickViewInflatesWithEachViewInItsPlace() {
        // The wrapper gives the inflater an AppCompat theme, so layout attributes that resolve
        // through the theme have values while inflating.
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
                androidx.appcompat.R.style.Theme_AppCompat);
        FrameLayout parent = new FrameLayout(context);

        // Passing true attaches the inflated root to parent, which is why the checks below can
        // search from parent and expect the root as its first child.
        OverlayQuickViewBinding binding = OverlayQuickViewBinding2.inflate(
                LayoutInflater.from(context), parent, true, null);

        // The root being the parent's first child shows the inflation attached it rather than
        // returning a detached tree.
        assertSame(parent.getChildAt(0), binding.getRoot());
        // The root itself serves as guidelineView, so the two guideline lookups at the end search
        // the whole layout.
        assertSame(binding.getRoot(), binding.guidelineView);
        assertSame(parent.findViewById(R.id.image), binding.imageView);
        assertSame(parent.findViewById(R.id.left_button_bg), binding.galleryImage);
        assertSame(parent.findViewById(R.id.loading_view_extract_text), binding.postProcessingView);
        assertSame(parent.findViewById(R.id.overlay_quick_view_background), binding.backgroundView);
        assertSame(parent.findViewById(R.id.overlay_quick_view_sub_group), binding.quickViewContainer);
        assertSame(parent.findViewById(R.id.overlay_quick_view_sub_group_container), binding.contentFrame);
        assertSame(parent.findViewById(R.id.shutter_area_center_guideline), binding.shutterAreaGuideline);
        assertSame(parent.findViewById(R.id.video), binding.videoView);
        // The guidelines have no binding fields of their own, so only their presence under
        // guidelineView is checked.
        assertNotNull(binding.guidelineView.findViewById(R.id.top_guideline));
        assertNotNull(binding.guidelineView.findViewById(R.id.bottom_guideline));
    }
}
