/*
 * One listener object plays one of three roles, and the code that registers it decides which
 * callback fires. As a window-insets listener it lays out the image-save screen around the system
 * bars and the display cutout. As a task-completion listener it forwards the finished task to one
 * of three language-service classes, picked by kind. As a touch-exploration listener it switches
 * the accessibility importance of a popup's target view. Each callback casts owner to a different
 * type, so the owner passed in must match the role that fires.
 */
package elrelia;

import elrelia.save.ImageSaveController;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.accessibility.AccessibilityManagerCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.oneui.floatingactioncontainer.FloatingBottomLayout;
import com.samsung.android.sdk.scs.ai.language.SuggesterForExternal;
import com.samsung.android.sdk.scs.ai.language.Summarizer;
import com.samsung.android.sdk.scs.ai.language.ToneConverter;
import com.samsung.android.sdk.scs.base.tasks.OnCompleteListener;
import com.samsung.android.sdk.scs.base.tasks.Task;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.scanner.multi.ElreLiaImageSaveActivity;

import popup.PopupHolder;

import app.databinding.ImageSaveBinding;

public final class ElreLiaListener implements OnCompleteListener, AccessibilityManagerCompat.TouchExplorationStateChangeListener,
        OnApplyWindowInsetsListener {
    /**
     * Read only by onComplete: 0 and 1 select the first two handlers and any other value selects
     * the third.
     */
    public final int kind;
    public final Object owner;

    public ElreLiaListener(Object owner, int perspectiveAware) {
        this.kind = perspectiveAware;
        this.owner = owner;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        // The insets callback assumes owner is the image-save activity; any other owner makes this
        // cast throw ClassCastException.
        ElreLiaImageSaveActivity activity = (ElreLiaImageSaveActivity) this.owner;
        int n = ElreLiaImageSaveActivity.NO_RESULT_CODE;
        // The listener unregisters itself first, so this layout runs on the first insets dispatch
        // only and later inset changes are not handled here.
        ViewCompat.setOnApplyWindowInsetsListener(view, null);
        ImageSaveController viewModel = activity.viewController;

        ImageSaveBinding binding = viewModel.binding;
        Insets innerPadding = windowInsetsCompat.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        // Only the side insets become margins on the root view; the top and bottom insets are
        // applied below as padding and margins on the header, button, bar and list.
        marginLayoutParams.setMargins(innerPadding.left, 0, innerPadding.right,
                0);
        view.setLayoutParams(marginLayoutParams);
        int statusBarPadding = 0;
        // Extra header padding is added only when there is a top inset; with no top inset the
        // header keeps zero top padding.
        if (innerPadding.top != 0) {
            statusBarPadding = viewModel.getContext2().getResources().getDimensionPixelSize(R.dimen.multi_scan_image_save_app_bar_top_padding_portrait);
        }
        AppBarLayout appBarLayout = binding.appBarLayout;
        RecyclerView iamgeGallerySthRecyclerView = binding.recyclerView;
        FloatingBottomLayout floatingBottomLayout = binding.floatingBottomLayout;
        View text = binding.saveAsPdfButton;
        appBarLayout.k(appBarLayout.j() + statusBarPadding, true);
        binding.appBarLayout.l(0.0f);
        binding.headerView.setPadding(0, statusBarPadding, 0, 0);
        // The save-as-PDF button's resource margin is raised by the bottom inset so that the inset
        // does not cover it.
        marginLayoutParams = (ViewGroup.MarginLayoutParams) text.getLayoutParams();
        marginLayoutParams.bottomMargin = viewModel.getContext2().getResources().getDimensionPixelSize(R.dimen.multi_scan_image_save_as_pdf_button_bottom_margin) +
                innerPadding.bottom;
        text.setLayoutParams(marginLayoutParams);
        floatingBottomLayout.setPadding(0, viewModel.getContext2().getResources().getDimensionPixelSize(R.dimen.multi_scan_image_save_floating_bottom_bar_top_padding), 0,
                viewModel.getContext2().getResources().getDimensionPixelSize(R.dimen.multi_scan_image_save_floating_bottom_bar_bottom_padding) + innerPadding.bottom);
        floatingBottomLayout.setWindowBottomInset(innerPadding.bottom);
        // The list's bottom padding is the bar's bottom padding plus the bottom inset plus an
        // action bar height plus the bar's top padding, e.g. 24 + 48 + 56 + 16 = 144 px, so the
        // last item can scroll above the floating bar.
        iamgeGallerySthRecyclerView.setPadding(iamgeGallerySthRecyclerView.getPaddingLeft(), 0, iamgeGallerySthRecyclerView.getPaddingRight(),
                viewModel.getContext2().getResources().getDimensionPixelSize(R.dimen.multi_scan_image_save_floating_bottom_bar_bottom_padding) +
                        (innerPadding.bottom + viewModel.getContext2().getResources().getDimensionPixelSize(R.dimen.action_bar_height)) +
                        viewModel.getContext2().getResources().getDimensionPixelSize(R.dimen.multi_scan_image_save_floating_bottom_bar_top_padding));
        // Orientation 2 is landscape, so the scrollbar bottom adjustment is applied only in any
        // other orientation.
        if (viewModel.getContext2().getResources().getConfiguration().orientation != 2) {
            iamgeGallerySthRecyclerView.seslSetScrollbarVerticalPadding(0, viewModel.getContext2().getResources().getDimensionPixelSize(R.dimen.multi_scan_image_save_recycler_view_scrollbar_bottom_padding_adjustment_portrait));
        }
        // Item decorations are invalidated so that they are measured again against the new
        // padding.
        iamgeGallerySthRecyclerView.invalidateItemDecorations();
        return windowInsetsCompat;
    }

    @Override
    public void onComplete(Task task) {
        // Each kind calls a static handler on the owner's class with the owner cast to that class;
        // an owner of the wrong class throws ClassCastException.
        switch (this.kind) {
            case 0 -> SuggesterForExternal.a((SuggesterForExternal) this.owner, task);
            case 1 -> Summarizer.b((Summarizer) this.owner, task);
            default -> ToneConverter.b((ToneConverter) this.owner, task);
        }
    }

    @Override
    public void onTouchExplorationStateChanged(boolean z) {
        // Acts only when the popup has a text view with input type 0. The target view is then set
        // to not important for accessibility (2) while touch exploration is on, and important (1)
        // while it is off. A null text view leaves the target unchanged.
        PopupHolder holder = (PopupHolder) this.owner;
        TextView textView = holder.textView;
        if (textView != null) {
            if (textView.getInputType() != 0) {
                return;
            }
            ViewCompat.setImportantForAccessibility(holder.targetView, z ? 2 : 1);
        }
    }
}
