/*
 * Shows a bottom-sheet dialog with a three-column grid of lenses, a title, a discover button and a
 * dismiss button. Everything the sheet needs from outside goes through the
 * BottomSheetLensInterface given to the constructor: the grid adapter, orientation updates, popup
 * touches, discover clicks and the dismiss notice. onCreateDialog builds the layout and the sheet
 * behavior, and onStart collapses the sheet each time the fragment starts. Dragging the sheet
 * hidden dismisses the fragment, which then reports to the callback from onDismiss.
 * updateOrientation depends on the binding that onCreateDialog creates.
 */
package com.sec.android.app.camera.shootingmode.fun;


import app.camera.listeners.DispatchTouchListener;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.sec.android.app.camera.AppResources;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.util.Util;

import app.camera.databinding.MoreLensBinding;


public class BottomSheetLens extends BottomSheetDialogFragment {
    /**
     * Assigned in onCreateDialog. onStart and the state callback both rely on it being set there
     * first.
     */
    private BottomSheetBehavior mBottomSheetBehavior;
    private BottomSheetLensInterface mBottomSheetLensCallback;
    private MoreLensBinding mMoreLensPopupBinding;

    public interface BottomSheetLensInterface {
        void onBottomSheetDismiss();

        void onDiscoverButtonClicked();

        void onPopupTouch(View view, MotionEvent event);

        LensAdapter getLensAdapter();

        void updateLayoutOrientation();
    }

    /**
     * The callback is fixed for the fragment's life, and every handler below calls it without a
     * null check.
     */
    public BottomSheetLens(BottomSheetLensInterface bottomSheetLensInterface) {
        this.mBottomSheetLensCallback = bottomSheetLensInterface;
    }

    /**
     * These static entry points let listener classes outside this fragment reach the private
     * handlers.
     */
    public static boolean dispatchPopupTouch(BottomSheetLens lens, View view, MotionEvent event) {
        return lens.handlePopupTouch(view, event);
    }

    public static void dispatchDismiss(BottomSheetLens lens, View view) {
        lens.handleDismiss(view);
    }

    public static void dispatchDiscoverClick(BottomSheetLens lens, View view) {
        lens.handleDiscoverClick(view);
    }

    @Override
    public int getTheme() {
        return AppResources.style.BottomSheetDialogTheme;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Applies the theme returned by getTheme so the dialog uses the bottom-sheet dialog style.
        setStyle(0, getTheme());
    }

    private boolean handlePopupTouch(View view, MotionEvent motionEvent) {
        // Forwards the parent of the touched view rather than the view itself. Returning false
        // leaves the touch unconsumed, so the view's own handling still runs.
        this.mBottomSheetLensCallback.onPopupTouch((View) view.getParent(), motionEvent);
        return false;
    }

    private void handleDiscoverClick(View view) {
        this.mBottomSheetLensCallback.onDiscoverButtonClicked();
    }

    private void handleDismiss(View view) {
        dismiss();
    }

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) super.onCreateDialog(bundle);
        bottomSheetDialog.getWindow().setFlags(1024, 1024);
        // The view is inflated with no parent. It gets one only through setContentView below,
        // which is why the behavior lookup and the background change come after that call.
        View inflate = View.inflate(getContext(), R.layout.shooting_mode_fun_lens_popup, null);
        this.mMoreLensPopupBinding = (MoreLensBinding) DataBindingUtil.bind(inflate);
        bottomSheetDialog.setContentView(inflate);
        // The behavior is taken from the sheet container that wraps the inflated layout, not from
        // the layout itself.
        this.mBottomSheetBehavior = BottomSheetBehavior.from((View) inflate.getParent());
        ((View) inflate.getParent()).setBackgroundResource(R.drawable.dialog_background);
        this.mBottomSheetBehavior.setPeekHeight((int) getResources().getDimension(R.dimen.fun_morepage_popup_peek_height));
        // The layout's minimum height is the full display height reported by the system resources,
        // so the expanded sheet is at least screen-tall.
        this.mMoreLensPopupBinding.popupLayout.setMinimumHeight(Resources.getSystem().getDisplayMetrics().heightPixels);
        // Called after the binding is assigned, so an orientation update reached from this
        // callback finds the layout already bound.
        this.mBottomSheetLensCallback.updateLayoutOrientation();
        this.mMoreLensPopupBinding.discoverButton.setText(getResources().getString(AppResources.string.discover_more, getResources().getString(AppResources.string.snapchat)));
        this.mMoreLensPopupBinding.titleText.setText(getResources().getString(AppResources.string.more_lenses_by_snapchat, getResources().getString(AppResources.string.snapchat)));
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
        this.mMoreLensPopupBinding.lensRecyclerView.setLayoutManager(gridLayoutManager);
        // The grid shows whatever adapter the callback returns, and that adapter owns the lens
        // items and their clicks.
        this.mMoreLensPopupBinding.lensRecyclerView.setAdapter(this.mBottomSheetLensCallback.getLensAdapter());
        this.mMoreLensPopupBinding.dismissButton.setOnTouchListener(new DispatchTouchListener(this, 10));
        BottomSheetBehavior.BottomSheetCallback bottomSheetCallback = new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View view, int i) {
                // On reaching the hidden state (5), the fragment is dismissed and the behavior is
                // set back to collapsed (4), so the sheet does not stay hidden for a later
                // showing.
                if (5 == i) {
                    BottomSheetLens.this.dismiss();
                    BottomSheetLens.this.mBottomSheetBehavior.setState(4);
                }
            }

            @Override
            public void onSlide(View view, float f) {
            }
        };
        // Replaces every registered callback with this one only
        this.mBottomSheetBehavior.setBottomSheetCallback(bottomSheetCallback);
        this.mMoreLensPopupBinding.discoverButton.setOnClickListener(new BottomSheetLensClickListener(this, 0));
        this.mMoreLensPopupBinding.dismissButton.setOnClickListener(new BottomSheetLensClickListener(this, 1));
        return bottomSheetDialog;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        // The callback learns of every dismissal here, whether it comes from the buttons, a drag
        // to hidden or onStop.
        super.onDismiss(dialogInterface);
        this.mBottomSheetLensCallback.onBottomSheetDismiss();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The sheet opens collapsed at the peek height each time the fragment starts.
        this.mBottomSheetBehavior.setState(4);
    }

    @Override
    public void onStop() {
        super.onStop();
        // When the fragment stops without being removed, it dismisses itself anyway. The
        // state-loss variant avoids the exception a normal dismiss throws once state has been
        // saved.
        if (!isRemoving()) {
            dismissAllowingStateLoss();
        }
    }

    /**
     * Does nothing while the fragment is detached from an activity. It reads the binding, so
     * onCreateDialog must have run first. Orientation 0 sets the container width to the screen
     * width, and any other value sets it to the screen height. For example, if the screen reports
     * 1080 by 2340, orientation 0 gives 1080 and orientation 90 gives 2340.
     */
    public void updateOrientation(int i) {
        if (getActivity() != null) {
            if (i != 0) {
                ((View) this.mMoreLensPopupBinding.popupLayout.getParent()).getLayoutParams().width = Util.getScreenPixels(getContext()).getHeight();
            } else {
                ((View) this.mMoreLensPopupBinding.popupLayout.getParent()).getLayoutParams().width = Util.getScreenPixels(getContext()).getWidth();
            }
            // Changing the layout params alone does not resize the view, so a layout pass is
            // requested.
            this.mMoreLensPopupBinding.popupLayout.requestLayout();
        }
    }
}
