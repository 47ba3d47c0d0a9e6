/*
 * One object serves four listener interfaces, and each method casts target to the type that method
 * needs, so an instance works only through the interface that matches the target it was built
 * with. consume passes an image buffer and its extras to the draft composer's static setter.
 * launch allows only one onboarding at a time on a camera session. onApplyWindowInsets lays out
 * the save screen. onCancel does nothing. Only onCancel and onApplyWindowInsets read kind, and
 * each has just a default branch, so kind does not change behaviour here.
 */
package app.animation;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.camera.settings.ResultListener;
import app.databinding.ImageSaveBinding;
import elrelia.save.ImageSaveController;
import app.camera.action.CameraSession;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.oneui.floatingactioncontainer.FloatingBottomLayout;
import com.samsung.android.app.sdk.deepsky.textextraction.translate.SamsungAccountLauncher;
import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.node.DynamicFunctionNode;
import com.samsung.android.camera.core2.processor.nodeController.composer.OriginalDraftNodeChainComposer;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.scanner.multi.ElreLiaImageSaveActivity;

import java.util.function.Consumer;
import kotlin.jvm.functions.Function2;

// Shared callback whose behaviour is selected by kind; target holds the object the callback acts on.
public final class DispatchingCallback implements ResultListener, OnApplyWindowInsetsListener, SamsungAccountLauncher, DynamicFunctionNode.FunctionConsumer {
    public final int kind;
    public final Object target;

    /**
     * The arguments arrive as (target, kind) but are stored in the reverse order; callers must
     * pass the object first.
     */
    public DispatchingCallback(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // com.samsung.android.camera.core2.node.DynamicFunctionNode.FunctionConsumer
    public final void consume(ImageBuffer imageBuffer, ExtraBundle extraBundle) {
        // Throws ClassCastException if this instance was built with any target other than a draft
        // composer.
        OriginalDraftNodeChainComposer.setOriginalDraft((OriginalDraftNodeChainComposer) this.target, imageBuffer, extraBundle);
    }

    /**
     * The lens menu's cancel (built only by dispatch2's LensSelectMenuPresenter) is that
     * presenter's own onPreviewChangeCancel.
     */
    @Override // app.camera.settings.ResultListener
    public final void onCancel() {
        // The switch has no cases, so every kind returns without acting.
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            default:
                return;
        }
    }

    @Override // com.samsung.android.app.sdk.deepsky.textextraction.translate.SamsungAccountLauncher
    public final void launch(Intent intent, Function2 callback) {
        CameraSession cameraSession = (CameraSession) this.target;
        // A non-null callback means an earlier launch is still pending. The new caller is answered
        // at once with code 0 and no data, and the stored callback is left in place.
        if (((Function2) cameraSession.onboardingCallback) != null) {
            Log.w("TranslationOnboardingResultBridge", "launch : onboarding is already in progress");
            callback.invoke(0, null);
            return;
        }
        // Stored before the intent is sent so that the result path can find it. If no activity
        // handles the intent, the failure goes through the session's notifyResult with code 0 and
        // no data, not straight to callback.
        cameraSession.onboardingCallback = callback;
        try {
            ((Consumer) cameraSession.eventListener).accept(intent);
        } catch (ActivityNotFoundException unused) {
            Log.e("TranslationOnboardingResultBridge", "launch : activity is not found");
            cameraSession.notifyResult(0, null);
        }
    }

    /**
     * Lays out the multi-scan save screen from the system-bar and display-cutout insets. It returns the insets it
     * received, unconsumed.
     */
    @Override // androidx.core.view.OnApplyWindowInsetsListener
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            default:
                ImageSaveController imageSaveController = ((ElreLiaImageSaveActivity) obj).viewController;
                ImageSaveBinding imageSaveBinding = imageSaveController.binding;
                // Uses the union of system bars and cutout, so a notch deeper than the status bar
                // still pushes content inward.
                int types = WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout();
                Insets insets = windowInsetsCompat.getInsets(types);
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
                // Only the side insets become margins. The top and bottom margins are zeroed
                // because the vertical insets go into padding below.
                marginLayoutParams.setMargins(insets.left, 0, insets.right, 0);
                view.setLayoutParams(marginLayoutParams);
                // Extra top padding applies only when something occupies the top edge. When
                // insets.top is 0, the padding is 0 and the app bar keeps its plain toolbar
                // height.
                int dimensionPixelSize = insets.top == 0 ? 0 : imageSaveController.getContext2().getResources().getDimensionPixelSize(R.dimen.multi_scan_image_save_app_bar_top_padding_portrait);
                AppBarLayout appBarLayout = imageSaveBinding.appBarLayout;
                RecyclerView recyclerView = imageSaveBinding.recyclerView;
                FloatingBottomLayout floatingBottomLayout = imageSaveBinding.floatingBottomLayout;
                View view2 = imageSaveBinding.button;
                // The collapsed height includes the same top padding given to the content
                // container, so the two stay aligned.
                appBarLayout.seslSetCustomCollapsedHeight(appBarLayout.seslGetToolbarHeight() + dimensionPixelSize, true);
                imageSaveBinding.appBarLayout.l();
                imageSaveBinding.contentContainer.setPadding(0, dimensionPixelSize, 0, 0);
                ViewGroup.MarginLayoutParams marginLayoutParams2 = (ViewGroup.MarginLayoutParams) view2.getLayoutParams();
                // Base margin plus bottom inset. For example, a 24px dimension with a 48px
                // navigation bar gives a 72px margin.
                marginLayoutParams2.bottomMargin = imageSaveController.getContext2().getResources().getDimensionPixelSize(R.dimen.multi_scan_image_save_as_pdf_button_bottom_margin) + insets.bottom;
                view2.setLayoutParams(marginLayoutParams2);
                floatingBottomLayout.setPadding(0, imageSaveController.getContext2().getResources().getDimensionPixelSize(R.dimen.multi_scan_image_save_floating_bottom_bar_top_padding), 0, imageSaveController.getContext2().getResources().getDimensionPixelSize(R.dimen.multi_scan_image_save_floating_bottom_bar_bottom_padding) + insets.bottom);
                floatingBottomLayout.setWindowBottomInset(insets.bottom);
                // The bottom padding adds the bar's top padding, the bar's bottom padding, the
                // action bar height and the bottom inset, so the last items can scroll clear of
                // the floating bottom bar.
                recyclerView.setPadding(recyclerView.getPaddingLeft(), 0, recyclerView.getPaddingRight(), imageSaveController.getContext2().getResources().getDimensionPixelSize(R.dimen.multi_scan_image_save_floating_bottom_bar_top_padding) + imageSaveController.getContext2().getResources().getDimensionPixelSize(R.dimen.multi_scan_image_save_floating_bottom_bar_bottom_padding) + imageSaveController.getContext2().getResources().getDimensionPixelSize(R.dimen.action_bar_height) + insets.bottom);
                // Orientation value 2 is landscape; in landscape the scrollbar's earlier vertical
                // padding is left unchanged.
                if (imageSaveController.getContext2().getResources().getConfiguration().orientation != 2) {
                    recyclerView.seslSetScrollbarVerticalPadding(0, imageSaveController.getContext2().getResources().getDimensionPixelSize(R.dimen.multi_scan_image_save_recycler_view_scrollbar_bottom_padding_adjustment_portrait));
                }
                // Decorations are recomputed after the padding changes above.
                recyclerView.invalidateItemDecorations();
                return windowInsetsCompat;
        }
    }

}
